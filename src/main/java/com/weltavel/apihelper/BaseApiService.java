/*
 * Declares the app's HTTP endpoints as a Retrofit interface; Retrofit generates the
 * implementation, so each method only describes a request and returns an unexecuted Call. Paths
 * have no leading slash, so they resolve relative to the base URL of the Retrofit instance that
 * creates this interface, keeping its path prefix. Form methods send @Field values as an
 * application/x-www-form-urlencoded body, @Query values go into the URL, and multipart methods
 * send each @Part as its own body part. A Call runs only when execute or enqueue is called, and it
 * can run once; clone it to retry.
 */
package com.weltavel.apihelper;

import com.weltavel.Invoice.ResponseInvoice;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface BaseApiService {
    @FormUrlEncoded
    @POST("android/Auth/login/")
    Call<ResponseBody> loginRequest(@Field("user_email") String username,
                                    @Field("user_password") String password,
                                    @Field("app_key") String key);

    /**
     * Posts seller_id alone; the raw ResponseBody comes back unparsed, so the caller must read and
     * close it, and string() consumes it and can be called only once.
     */
    @FormUrlEncoded
    @POST("android/Auth/alamat_seller")
    Call<ResponseBody> getDataAlamatSeller(@Field("seller_id") String aseller_id);

    //    Request Register
    @FormUrlEncoded
    @POST("android/auth/register/")
    Call<ResponseBody> RegisterRequest(@Field("nama_lengkap") String nama_lengkap,
                                       @Field("jenkel") String jenkel,
                                       @Field("email") String email,
                                       @Field("nohp") String nohp,
                                       @Field("password") String password,
                                       @Field("provinsi") String provinsi,
                                       @Field("kabupaten") String kabupaten,
                                       @Field("kecamatan") String kecamatan,
                                       @Field("seller_poscode") String seller_poscode,
                                       @Field("kebijakan") String kebijakan,
                                       @Field("app_key") String key);


    /**
     * Posts only seller_id and hands back the raw body, so whatever it contains must be parsed by
     * the caller.
     */
    @FormUrlEncoded
    @POST("android/Invoice/saldo")
    Call<ResponseBody> getDataSaldo(@Field("seller_id") String aseller_id);

    //    Request Ubah Password
    @FormUrlEncoded
    @POST("android/auth/ubahpassword/")
    Call<ResponseBody> ubahpasword(@Field("user_id") String user_id ,
                                   @Field("password_sekarang") String password_sekarang ,
                                   @Field("password_baru") String password_baru ,
                                   @Field("password_konfirmasi") String password_konfirmasi);

    /**
     * The only method here with a typed result: the Retrofit instance needs a converter factory to
     * turn the body into ResponseInvoice, or calling this method throws. user_id goes into the
     * URL, e.g. invoice?user_id=7.
     */
    @GET("android/Invoice/invoice")
    Call<ResponseInvoice> getInvoice(@Query("user_id") String user_id);

    /**
     * Every value, including jmlpenarikan, is a String, so the caller formats numbers before the
     * call; the form body carries user_password and app_key together with both seller_id and
     * user_id.
     */
    @FormUrlEncoded
    @POST("android/Invoice/reqpenarikan/")
    Call<ResponseBody> requestPenarikan(@Field("norekening") String norekening ,
                                        @Field("seller_id") String aseller_id ,
                                        @Field("user_id") String user_id ,
                                        @Field("jmlpenarikan") String jmlpenarikan ,
                                        @Field("user_password") String user_password ,
                                        @Field("app_key") String app_key);

    @Multipart
    @POST("android/Promo/simpan_iklan/")
    Call<ResponseBody> simpaniklan(@Part MultipartBody.Part file,
                                   @Part("judul") RequestBody judul,
                                   @Part("deskripsi") RequestBody deskripsi,
                                   @Part("nmpengiklan") RequestBody nmpengiklan,
                                   @Part("notelp") RequestBody notelp,
                                   @Part("alamat") RequestBody alamat,
                                   @Part("user_id") RequestBody user_id);

    /**
     * Same multipart layout as simpaniklan: one file part followed by six named text parts, each
     * of which the caller has to wrap as a RequestBody first.
     */
    @Multipart
    @POST("android/Rekening/simpan_resi/")
    Call<ResponseBody> simpanresi(@Part MultipartBody.Part file,
                                  @Part("resi") RequestBody resi,
                                  @Part("tglresi") RequestBody tglresi,
                                  @Part("idtransaksi") RequestBody idtransaksi,
                                  @Part("idseller") RequestBody idseller,
                                  @Part("idpembeli") RequestBody idpembeli,
                                  @Part("idkurir") RequestBody idkurir);

    /**
     * Differs from setBatal below only by the extra seller_id field and the set_batal_seller path;
     * both post the comment text in komentar.
     */
    @FormUrlEncoded
    @POST("android/Transaksi/set_batal_seller")
    Call<ResponseBody> setBatalSeller(@Field("idtransaksi") String idtransaksi ,
                                      @Field("idpembeli") String idpembeli ,
                                      @Field("seller_id") String seller_id ,
                                      @Field("komentar") String komentar);

    /**
     * Posts three fields; a null komentar is left out of the body, not sent empty.
     */
    @FormUrlEncoded
    @POST("android/Transaksi/set_batal")
    Call<ResponseBody> setBatal(@Field("idtransaksi") String idtransaksi ,
                                @Field("idpembeli") String idpembeli ,
                                @Field("komentar") String komentar);


    // data keranjang
    @FormUrlEncoded
    @POST("android/Keranjang")
    Call<ResponseBody> Transaksi(@Field("totalbayar") String totalbayar,
                                 @Field("idpembeli") String idpembeli,
                                 @Field("metodebayar") String metodebayar,
                                 @Field("namapenerima") String namapenerima,
                                 @Field("nohppenerima") String nohppenerima,
                                 @Field("alamatpembeli") String alamatpembeli,
                                 @Field("alamatpembeli2") String alamatpembeli2,
                                 @Field("totalbayarori") String totalbayarori,
                                 @Field("kodebayar") String kodebayar);

    /**
     * Takes one product row; qty and prices travel as Strings, so qty "2" and price "45000" become
     * qty=2&price=45000 in the body.
     */
    @FormUrlEncoded
    @POST("android/TransaksiDetail")
    Call<ResponseBody> Detail(@Field("idtransaksi") String idtransaksi,
                              @Field("product_id") String product_id,
                              @Field("seller_id") String seller_id,
                              @Field("qty") String qty,
                              @Field("price") String price,
                              @Field("price_ori") String price_ori);

    /**
     * Posted under DetailTransaksi, which differs from Detail's TransaksiDetail path only in word
     * order; mixing the two up sends the fields to the other endpoint.
     */
    @FormUrlEncoded
    @POST("android/DetailTransaksi")
    Call<ResponseBody> Kurir(@Field("nmkurir") String nmkurir,
                          @Field("lamakirim") String lamakirim,
                          @Field("hargakirim") String hargakirim,
                          @Field("idseller") String idseller,
                          @Field("idtransaksi") String idtransaksi,
                          @Field("totalharga") String totalharga,
                          @Field("totalhargaori") String totalhargaori);

    //    Request Update Alamat
    @FormUrlEncoded
    @POST("android/Auth/update_alamat/")
    Call<ResponseBody> updatealamat(@Field("user_id") String user_id,
                                    @Field("namaalamat") String namaalamat,
                                    @Field("namapenerima") String namapenerima,
                                    @Field("nohppenerima") String nohppenerima,
                                    @Field("alamatpenerima") String alamatpenerima,
                                    @Field("provinsi_id") String provinsi_id,
                                    @Field("kabupaten_id") String kabupaten_id,
                                    @Field("kecamatan_id") String kecamatan_id,
                                    @Field("seller_poscode") String seller_poscode);

    @FormUrlEncoded
    @POST("android/Product/detail_product/")
    Call<ResponseBody> DetailBarang(@Field("product_id") String product_id);

    /**
     * Keyed only by product_id; a non-2xx reply still arrives through onResponse, not onFailure,
     * so the caller must check isSuccessful and the body.
     */
    @FormUrlEncoded
    @POST("android/Product/delete_produk/")
    Call<ResponseBody> DeleteProduk(@Field("product_id") String aproduct_id);

    //    Request Simpan Produk

    @Multipart
    @POST("android/Product/simpan_product/")
    Call<ResponseBody> simpanproduk(@Part MultipartBody.Part file,
                                    @Part("product_name") RequestBody product_name,
                                    @Part("product_info_description") RequestBody product_info_description,
                                    @Part("category_id") RequestBody category_id,
                                    @Part("sub_category_id") RequestBody sub_category_id,
                                    @Part("price") RequestBody price,
                                    @Part("product_info_stock") RequestBody product_info_stock,
                                    @Part("product_info_weight") RequestBody product_info_weight,
                                    @Part("product_info_condition") RequestBody product_info_condition,
                                    @Part("product_status") RequestBody product_status,
                                    @Part("variasi") RequestBody variasi,
                                    @Part("seller_id") RequestBody seller_id);

    //    Request Get Alamat
    @GET("android/Invoice/alamat/")
    Call<ResponseBody> getDataAlamat(@Query("user_id") String user_id);

    /**
     * Same path as getDataAlamat except for the trailing slash, so the server sees two distinct
     * URLs; both send user_id as a query parameter.
     */
    @GET("android/Invoice/alamat")
    Call<ResponseBody>getAlamat(@Query("user_id") String user_id);

    /**
     * The count GETs below each put their single id in the query string, and the count comes back
     * inside the raw body for the caller to parse.
     */
    @GET("android/Categories/total_produk_kategori")
    Call<ResponseBody> getCountKategori(@Query("category_id") String category_id);

    @GET("android/Product/count_produk")
    Call<ResponseBody> getCountProduk(@Query("seller_id") String seller_id);

    @GET("android/Transaksi/count_penjualan")
    Call<ResponseBody> getCountPenjualan(@Query("seller_id") String seller_id);

    /**
     * Parameterless GETs: each call sends the same request, differing only in path.
     */
    @GET("android/Auth/bantuan")
    Call<ResponseBody> getBantuan();

    @GET("android/Auth/kebijakan")
    Call<ResponseBody> getKebijakan();

    @FormUrlEncoded
    @POST("android/Transaksi/set_diterima")
    Call<ResponseBody> setDiterima(@Field("id") String id ,
                                   @Field("idtransaksi") String idtransaksi ,
                                   @Field("idseller") String idseller);


    /**
     * Uses the Rekening path rather than Transaksi, and sends idseller where setBatal sends no
     * seller id.
     */
    @FormUrlEncoded
    @POST("android/Rekening/batal_transaksi/")
    Call<ResponseBody> BatalTransaksi(@Field("idtransaksi") String idtransaksi ,
                                      @Field("idpembeli") String idpembeli ,
                                      @Field("idseller") String idseller);

    /**
     * File part first, then seven named text parts; each text value must be a RequestBody the
     * caller creates.
     */
    @Multipart
    @POST("android/Rekening/simpan_bukti/")
    Call<ResponseBody> simpanbukti(@Part MultipartBody.Part file,
                                   @Part("idtransaksi") RequestBody idtransaksi,
                                   @Part("totalbayar") RequestBody totalbayar,
                                   @Part("tglbayar") RequestBody tglbayar,
                                   @Part("namapengirim") RequestBody namapengirim,
                                   @Part("bankkirim") RequestBody bankkirim,
                                   @Part("bankterima") RequestBody bankterima,
                                   @Part("metode") RequestBody metode);

    /**
     * Ten parts in all, the file plus nine named RequestBody values; a null argument is skipped,
     * so a field can be left out without sending an empty part.
     */
    @Multipart
    @POST("android/Auth/update_toko/")
    Call<ResponseBody> updatetoko(@Part MultipartBody.Part file,
                                  @Part("seller_id") RequestBody seller_id,
                                  @Part("namatoko") RequestBody namatoko,
                                  @Part("infotoko") RequestBody infotoko,
                                  @Part("catatantoko") RequestBody catatantoko,
                                  @Part("alamattoko") RequestBody alamattoko,
                                  @Part("seller_poscode") RequestBody seller_poscode,
                                  @Part("provinsi_id") RequestBody provinsi_id,
                                  @Part("kabupaten_id") RequestBody kabupaten_id,
                                  @Part("kecamatan_id") RequestBody kecamatan_id);

    /**
     * Six form fields all sent as Strings; norekening stays text, so no numeric conversion touches
     * it here.
     */
    @FormUrlEncoded
    @POST("android/Rekening/simpan_rekening")
    Call<ResponseBody> simpanrekening(@Field("namarekening") String namarekening,
                                      @Field("bank") String bank,
                                      @Field("norekening") String norekening,
                                      @Field("cabang") String cabang,
                                      @Field("kota") String kota,
                                      @Field("user_id") String user_id);
    /**
     * Multipart update keyed by the part named id; tgllahir is plain text, so its date format is
     * whatever string the caller builds.
     */
    @Multipart
    @POST("android/Auth/update_profil/")
    Call<ResponseBody> updateprofil(@Part MultipartBody.Part file,
                                    @Part("id") RequestBody id,
                                    @Part("nama") RequestBody nama,
                                    @Part("tgllahir") RequestBody tgllahir,
                                    @Part("email") RequestBody email,
                                    @Part("nohp") RequestBody nohp);

    /**
     * Two query parameters in argument order, giving a URL such as
     * count_penjualan2?product_id=5&seller_id=9.
     */
    @GET("android/Transaksi/count_penjualan2")
    Call<ResponseBody> getCount2(@Query("product_id") String product_id,@Query("seller_id") String seller_id);

    @GET("android/Transaksi/count_categori_produk")
    Call<ResponseBody> getCountKategoriProduk(@Query("sub_category_id") String sub_category_id);


    /**
     * GET keyed by product_id, the same key SimpanUlasan below posts along with rate and komentar.
     */
    @GET("android/Rating")
    Call<ResponseBody> getRating(@Query("product_id") String product_id);

    /**
     * rate travels as a String, so a rating of 4 is passed as "4".
     */
    @FormUrlEncoded
    @POST("android/Ulasan/simpan_ulasan")
    Call<ResponseBody> SimpanUlasan(@Field("product_id") String product_id,
                                    @Field("rate") String rate,
                                    @Field("komentar") String komentar);

    /**
     * Both values go into the query string, e.g. set_utama?user_id=3&id=12; as a GET it carries no
     * body.
     */
    @GET("android/Rekening/set_utama")
    Call<ResponseBody> setRekeningUtama(@Query("user_id") String user_id,
                                    @Query("id") String id);

    @GET("android/Invoice/kode")
    Call<ResponseBody>getKode();

    @FormUrlEncoded
    @POST("android/Notifikasi/update_token")
    Call<ResponseBody> updatetoken(@Query("id") String id,
                                       @Field("token") String token);

}
