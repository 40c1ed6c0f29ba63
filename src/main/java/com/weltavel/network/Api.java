/*
 * Declares the backend's read endpoints as a Retrofit service interface. Retrofit builds the
 * implementation at runtime from the annotations. Each method returns a Call that sends nothing
 * until the caller executes or enqueues it, and the response body is converted into a list of the
 * named model type. Every endpoint is a GET whose arguments travel only as query-string
 * parameters, so the method name and parameter order here fix the URL that reaches the server.
 */
package com.weltavel.network;

import com.weltavel.BarangTerbaru.BarangTerbaruModel;
import com.weltavel.BarangToko.BarangTokoModel;
import com.weltavel.Batal.BatalModel;
import com.weltavel.BelumBayar.Bank.BankModel;
import com.weltavel.BelumBayar.BelumBayarModel;
import com.weltavel.BelumBayar.ItemModel;
import com.weltavel.BelumBayar.MetodeBayar.MetodeModel;
import com.weltavel.DaftarRekening.RekeningModel;
import com.weltavel.DataAlamat.KabupatenModel;
import com.weltavel.DataAlamat.KecamatanModel;
import com.weltavel.DataAlamat.ProvinsiModel;
import com.weltavel.Dikirim.DikirimModel;
import com.weltavel.Dikirim.UlasanModel;
import com.weltavel.Event.EventModel;
import com.weltavel.Iklan.IklanModel;
import com.weltavel.KategoriTerpopular.KategoriTerpopularModel;
import com.weltavel.KategoriTerpopular.SubKategoriModel;
import com.weltavel.Komoditi.KomoditiModel;
import com.weltavel.Loker.LokerModel;
import com.weltavel.Penghasilan.RiwayatModel;
import com.weltavel.PenjualanSaya.PenjualanSayaModel;
import com.weltavel.PerluDikirim.PerluDikirimModel;
import com.weltavel.Pesan.PesanItem;
import com.weltavel.Timeline.TimelineModel;
import com.weltavel.Transaksi.TransaksiModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Paths have no leading slash, so Retrofit resolves them relative to the base URL of the Retrofit
 * instance that creates this interface. Each path is sent with exactly the letter case written, as
 * with android/categories and android/Categories/sub_categories.
 */
public interface Api {

    @GET("android/Rekening")
    Call<List<RekeningModel>> getRekening(@Query("index") int index);

    @GET("android/Rekening/data_bank")
    Call<List<BankModel>> getDataBank();

    /**
     * This overloads getRekening with an extra user_id but is bound to a different path, which
     * Retrofit allows because each method carries its own annotation. Calling getRekening(0, "7")
     * requests android/Rekening/rekening_user?index=0&user_id=7.
     */
    @GET("android/Rekening/rekening_user")
    Call<List<RekeningModel>> getRekening(@Query("index") int index, @Query("user_id") String user_id);

    @GET("android/Rekening/metode_bayar")
    Call<List<MetodeModel>> getMetodeBayar();

    @GET("android/categories")
    Call<List<KategoriTerpopularModel>> getKategoriTerpopular(@Query("index") int index);

    @GET("android/Categories/sub_categories")
    Call<List<SubKategoriModel>> getSubKategori(@Query("category_id") String category_id);

    @GET("android/Categories/sub_categories_terpopuler")
    Call<List<SubKategoriModel>> getSubKategoriTerpopuler(@Query("index") int index, @Query("category_id") String category_id);

    @GET("android/product")
    Call<List<BarangTerbaruModel>> getBarangTerbaru(@Query("index") int index);

    @GET("android/product/timeline")
    Call<List<TimelineModel>> getTimeline(@Query("index") int index);

    @GET("android/Wilayah/data_provinsi")
    Call<List<ProvinsiModel>> getDataProvinsi();

    /**
     * Calling getDataKabupaten("32") sends GET android/Wilayah/data_kabupaten?province_id=32.
     * Retrofit drops a null String query argument from the URL instead of sending it empty.
     */
    @GET("android/Wilayah/data_kabupaten")
    Call<List<KabupatenModel>> getDataKabupaten(@Query("province_id") String province_id);

    @GET("android/Wilayah/data_kecamatan")
    Call<List<KecamatanModel>> getDataKecamatan(@Query("city_id") String city_id);

    @GET("android/Promo/iklan")
    Call<List<IklanModel>> getDataIklan(@Query("index") int index);

    @GET("android/Promo/event")
    Call<List<EventModel>> getDataEvent(@Query("index") int index);

    @GET("android/Promo/komoditi")
    Call<List<KomoditiModel>> getDataKomoditi(@Query("index") int index);

    @GET("android/Promo/loker")
    Call<List<LokerModel>> getDataLoker(@Query("index") int index);

    @GET("android/Transaksi/transaksi_saya")
    Call<List<TransaksiModel>> getTransaksiSaya(@Query("index") int index, @Query("idpembeli") String idpembeli);

    /**
     * Unlike most list methods here, the two item lookups take no index. The seller variant adds
     * seller_id ahead of idtransaksi on its own path.
     */
    @GET("android/Transaksi/produk_belum_bayar")
    Call<List<ItemModel>> getAllDataProduk(@Query("idtransaksi") String idtransaksi);

    @GET("android/Transaksi/produk_belum_bayar_toko")
    Call<List<ItemModel>> getAllDataProdukSeller(@Query("seller_id") String seller_id, @Query("idtransaksi") String idtransaksi);

    @GET("android/Transaksi/belum_bayar")
    Call<List<BelumBayarModel>> getDataBelumBayar(@Query("idpembeli") String idpembeli);

    @GET("android/Transaksi/perlu_dikirim")
    Call<List<PerluDikirimModel>> getDataPerluDikirim(@Query("index") int index, @Query("idseller") String idseller);

    @GET("android/Transaksi/dikirim")
    Call<List<DikirimModel>> getDataDikirim(@Query("index") int index, @Query("user_id") String user_id);

    @GET("android/Transaksi/batal_beli")
    Call<List<BatalModel>> getDataBatalBeli(@Query("index") int index, @Query("user_id") String user_id);

    @GET("android/Transaksi/batal_toko")
    Call<List<BatalModel>> getDataBatal(@Query("index") int index, @Query("seller_id") String seller_id);

    /**
     * The three parameters are appended in declared order, giving for example
     * android/Promo/pesan?index=0&user_id=5&seller_id=9.
     */
    @GET("android/Promo/pesan")
    Call<List<PesanItem>> getDatapesan(@Query("index") int index, @Query("user_id") String user_id, @Query("seller_id") String seller_id);

    @GET("android/Product/toko")
    Call<List<BarangTokoModel>> getBarangTokoTerbaru(@Query("index") int index, @Query("seller_id") String seller_id);

    @GET("android/Transaksi/detail_count_penjualan")
    Call<List<PenjualanSayaModel>> getDetailPenjualan(@Query("index") int index, @Query("seller_id") String seller_id);

    @GET("android/Transaksi/riwayat_penarikan")
    Call<List<RiwayatModel>> getDataRiwayat(@Query("index") int index, @Query("seller_id") String seller_id);

    @GET("android/Transaksi/belum_bayar_toko")
    Call<List<BelumBayarModel>> getDataBelumBayarToko(@Query("index") int index, @Query("seller_id") String seller_id);

    /**
     * getUlasan and getUlasan2 return the same model from different paths. Only getUlasan sends an
     * index.
     */
    @GET("android/Ulasan")
    Call<List<UlasanModel>> getUlasan(@Query("index") int index, @Query("idtransaksi") String idtransaksi, @Query("seller_id") String seller_id);

    @GET("android/Ulasan/getulasan")
    Call<List<UlasanModel>> getUlasan2(@Query("idtransaksi") String idtransaksi, @Query("seller_id") String seller_id);

    /**
     * Retrofit URL-encodes the query value, so spaces and reserved characters typed into a search
     * are escaped before being sent as the query parameter.
     */
    @GET("android/Notifikasi/cari_data")
    Call<List<BarangTerbaruModel>> cariData(@Query("index") int index, @Query("query") String query);

    /**
     * This shares the BarangTerbaruModel result type with getBarangTerbaru and cariData, so all
     * three responses are converted into the same model.
     */
    @GET("android/Product/product_bysubcategory")
    Call<List<BarangTerbaruModel>> cariDataSubKategori(@Query("index") int index, @Query("sub_category_id") String sub_category_id);
}
