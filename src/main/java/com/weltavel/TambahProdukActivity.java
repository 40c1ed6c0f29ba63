/*
 * Lets a seller add a product: pick one photo, crop it, fill in the fields, choose a category and
 * sub category, then upload everything in one multipart request. The photo passes through
 * EasyImage and then the cropper, and the cropped file is kept in file. The save button checks the
 * inputs in a fixed order and calls initSimpanProduk only when all pass. The category dialog fills
 * KategoriAdapter page by page, and the chosen ids come back through the static TextViews that the
 * save step reads.
 */
package com.weltavel;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.weltavel.Constant.SharedPrefManager;
import com.weltavel.KategoriTerpopular.KategoriAdapter;
import com.weltavel.KategoriTerpopular.KategoriTerpopularModel;
import com.weltavel.apihelper.BaseApiService;
import com.weltavel.apihelper.UtilsApi;
import com.weltavel.network.Api;
import com.weltavel.network.ServiceGenerator;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Tambah produk toko: satu gambar (dipilih lalu dipotong), isian produk, kategori dan
 * sub kategori dari dialog KategoriAdapter/SubKategoriAdapter, lalu disimpan sebagai multipart.
 */
public class TambahProdukActivity extends AppCompatActivity {
    /**
     * Bound by ButterKnife.bind in onCreate, so these fields are null before that call.
     */
    @BindView(R.id.product_name)
    EditText product_name;
    @BindView(R.id.product_info_description)
    EditText product_info_description;
    @BindView(R.id.price)
    EditText price;
    @BindView(R.id.product_info_stock)
    EditText product_info_stock;
    @BindView(R.id.product_info_weight)
    EditText product_info_weight;
    @BindView(R.id.variasi)
    EditText variasi;
    @BindView(R.id.kondisi)
    RadioGroup kondisi;
    @BindView(R.id.kategori)
    RelativeLayout kategori;
    @BindView(R.id.tambahfoto)
    ImageView tambahfoto;
    @BindView(R.id.bt_close)
    ImageButton bt_close;
    @BindView(R.id.bt_simpan)
    ImageButton bt_simpan;

    /**
     * Diisi oleh SubKategoriAdapter saat sub kategori dipilih; ukuranvariasi tampil untuk kategori 5.
     */
    public static TextView namasubkategori, idkategori, idsubkategori;
    /**
     * Static fields are reassigned in every onCreate, so they point at the views of the most
     * recently created screen.
     */
    public static LinearLayout ukuranvariasi;
    /**
     * Dialog pilihan kategori; ditutup oleh KategoriAdapter saat sebuah kategori diketuk.
     */
    public static Dialog dialog;

    /**
     * Passed to EasyImage and checked again in onImagePicked, so only picks started from this
     * screen go on to cropping.
     */
    private static final int PICK_GAMBAR = 1;
    private static final String TAG = "Tambah Produk - ";
    BaseApiService mApiService;
    SharedPrefManager sharedPrefManager;
    Context mContext;
    ProgressDialog loading;
    /**
     * Null until a crop succeeds; the save button refuses to continue while it is null.
     */
    File file;

    List<KategoriTerpopularModel> kategoris;
    KategoriAdapter kategoriAdapter;
    Api api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tambah_produk);
        // Must follow setContentView, because binding looks the views up in the layout just set.
        ButterKnife.bind(this);

        mContext = this;
        mApiService = UtilsApi.getAPIService();
        sharedPrefManager = new SharedPrefManager(this);

        namasubkategori = (TextView) findViewById(R.id.namasubkategori);
        idkategori = (TextView) findViewById(R.id.idkategori);
        idsubkategori = (TextView) findViewById(R.id.idsubkategori);
        ukuranvariasi = (LinearLayout) findViewById(R.id.ukuranvariasi);

        tambahfoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen image comes back through onActivityResult.
                EasyImage.openChooserWithGallery(TambahProdukActivity.this, "Pilih Foto :", PICK_GAMBAR);
            }
        });

        kategori.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogKategori();
            }
        });

        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TambahProdukActivity.this.onBackPressed();
            }
        });

        bt_simpan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order and stop at the first failure, so only one error is
                // shown at a time, starting with the photo.
                if (file == null) {
                    Toast.makeText(TambahProdukActivity.this, "Silahkan Pilih Gambar", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (product_name.getText().toString().equals("")) {
                    product_name.setError("Nama Produk Diperlukan");
                    product_name.requestFocus();
                    return;
                }
                if (product_info_description.getText().toString().equals("")) {
                    product_info_description.setError("Deskripsi Produk Diperlukan");
                    product_info_description.requestFocus();
                    return;
                }
                // Checks the chosen id rather than the displayed name, so a sub category must have
                // been picked in the dialog. The error is shown on the name view.
                if (idsubkategori.getText().toString().equals("")) {
                    namasubkategori.setError("Kategori Diperlukan");
                    namasubkategori.requestFocus();
                    return;
                }
                // Price, stock and weight are checked only for emptiness and are sent as typed.
                if (price.getText().toString().equals("")) {
                    price.setError("Harga Diperlukan");
                    price.requestFocus();
                    return;
                }
                if (product_info_stock.getText().toString().equals("")) {
                    product_info_stock.setError("Stok Diperlukan");
                    product_info_stock.requestFocus();
                    return;
                }
                if (product_info_weight.getText().toString().equals("")) {
                    product_info_weight.setError("Berat Diperlukan");
                    product_info_weight.requestFocus();
                    return;
                }
                initSimpanProduk();
            }
        });
    }

    /**
     * Dialog daftar kategori (halaman demi halaman); sebuah kategori membuka dialog sub kategori.
     */
    private void showDialogKategori() {
        // Each open builds a new dialog and a fresh list, so categories load again from the first
        // page every time.
        dialog = new Dialog(mContext, R.style.AppTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.addContentView(new View(mContext), new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
        dialog.setContentView(R.layout.dialog_sub_kategorti);
        dialog.show();

        TextView nmkategori = dialog.findViewById(R.id.nmkategori);
        // The same layout is used for sub categories, so the title is set here.
        nmkategori.setText("Pilih Kategori");
        ImageButton bt_close = dialog.findViewById(R.id.bt_close);
        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        final RecyclerView listKategori = dialog.findViewById(R.id.listSubKategori);
        kategoris = new ArrayList<>();
        kategoriAdapter = new KategoriAdapter(mContext, kategoris);
        kategoriAdapter.setLoadMoreListener(new KategoriAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Posting defers the load until after the current layout or scroll pass, so the
                // adapter is not changed in the middle of it.
                listKategori.post(new Runnable() {
                    @Override
                    public void run() {
                        // The offset is the number of rows already held, counted before loadMore
                        // adds its loading row. With 10 categories loaded, the next request asks
                        // for index 10.
                        int index = kategoris.size();
                        loadMore(index);
                    }
                });
            }
        });
        listKategori.setHasFixedSize(true);
        listKategori.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        listKategori.setNestedScrollingEnabled(true);
        listKategori.setFocusable(false);
        listKategori.setAdapter(kategoriAdapter);
        listKategori.setVisibility(View.VISIBLE);

        api = ServiceGenerator.createService(Api.class);
        // First page from offset 0, with no loading row.
        load(0);
    }

    private void load(int index) {
        api.getKategoriTerpopular(index).enqueue(new Callback<List<KategoriTerpopularModel>>() {
            @Override
            public void onResponse(Call<List<KategoriTerpopularModel>> call, Response<List<KategoriTerpopularModel>> response) {
                if (response.isSuccessful()) {
                    // No loading row exists on this path, so nothing is removed before the page is
                    // appended.
                    kategoris.addAll(response.body());
                    kategoriAdapter.notifyDataChanged();
                } else Log.e(TAG, " Response Error conn 1" + response.code());
            }

            @Override
            public void onFailure(Call<List<KategoriTerpopularModel>> call, Throwable t) {
                Log.e(TAG, " Response Error conn 2 " + t.getMessage());
            }
        });
    }

    private void loadMore(int index) {
        // A "load" row is appended as a progress row. Every outcome below removes this last row
        // again.
        kategoris.add(new KategoriTerpopularModel("load"));
        kategoriAdapter.notifyItemInserted(kategoris.size() - 1);

        api.getKategoriTerpopular(index).enqueue(new Callback<List<KategoriTerpopularModel>>() {
            @Override
            public void onResponse(Call<List<KategoriTerpopularModel>> call, Response<List<KategoriTerpopularModel>> response) {
                if (response.isSuccessful()) {
                    kategoris.remove(kategoris.size() - 1);
                    List<KategoriTerpopularModel> result = response.body();
                    // An empty page marks the end, so load-more is switched off and the adapter
                    // stops asking for pages.
                    if (result.size() > 0) {
                        kategoris.addAll(result);
                    } else {
                        kategoriAdapter.setMoreDataAvailable(false);
                    }
                    kategoriAdapter.notifyDataChanged();
                } else {
                    // An error reply also switches load-more off, so one failure ends paging for
                    // this dialog.
                    Log.e(TAG, " Load More Response Error 1 " + response.code());
                    kategoris.remove(kategoris.size() - 1);
                    kategoriAdapter.setMoreDataAvailable(false);
                    kategoriAdapter.notifyDataChanged();
                }
            }

            @Override
            public void onFailure(Call<List<KategoriTerpopularModel>> call, Throwable t) {
                Log.e(TAG, " Load More Response Error 2 " + t.getMessage());
                kategoris.remove(kategoris.size() - 1);
                kategoriAdapter.setMoreDataAvailable(false);
                kategoriAdapter.notifyDataChanged();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // EasyImage gets every result first and calls back only for its own requests. The crop
        // result is checked separately below.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onImagePicked(File file, EasyImage.ImageSource source, int type) {
                // type carries the PICK_GAMBAR value passed to openChooserWithGallery.
                if (type == PICK_GAMBAR) {
                    Log.i(TAG, "GAMBAR: " + file.getAbsolutePath());
                    LinearLayout buttonVisi = (LinearLayout) findViewById(R.id.icon);
                    // The add-photo icon is hidden as soon as a photo is picked, before cropping
                    // finishes.
                    buttonVisi.setVisibility(View.GONE);

                    // Crops to a fixed rectangle ratio. The cropper's result comes back here with
                    // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                    CropImage.activity(Uri.fromFile(file))
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .setCropShape(CropImageView.CropShape.RECTANGLE)
                            .setFixAspectRatio(true)
                            .start(TambahProdukActivity.this);
                }
            }

            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                super.onImagePickerError(e, source, type);
                Toast.makeText(TambahProdukActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {
                super.onCanceled(source, type);
            }
        });
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                // Replaces any earlier file, so only the latest crop is uploaded.
                file = new File(resultUri.getPath());
                Glide.with(this).load(file).apply(new RequestOptions()
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)).into(tambahfoto);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(this, result.getError().toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void initSimpanProduk() {
        // The file is sent as the product_image part under its own file name.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part imageGambar = MultipartBody.Part.createFormData("product_image", file.getName(), requestBody);
        // The label text of the checked kondisi button is sent as the condition, not its id.
        RadioButton kondisiDipilih = (RadioButton) findViewById(kondisi.getCheckedRadioButtonId());
        RequestBody knama = RequestBody.create(MediaType.parse("text/plain"), product_name.getText().toString());
        RequestBody kdeskripsi = RequestBody.create(MediaType.parse("text/plain"), product_info_description.getText().toString());
        RequestBody kkategori = RequestBody.create(MediaType.parse("text/plain"), idkategori.getText().toString());
        RequestBody ksubkategori = RequestBody.create(MediaType.parse("text/plain"), idsubkategori.getText().toString());
        RequestBody kharga = RequestBody.create(MediaType.parse("text/plain"), price.getText().toString());
        RequestBody kstok = RequestBody.create(MediaType.parse("text/plain"), product_info_stock.getText().toString());
        RequestBody kberat = RequestBody.create(MediaType.parse("text/plain"), product_info_weight.getText().toString());
        RequestBody kkondisi = RequestBody.create(MediaType.parse("text/plain"), kondisiDipilih.getText().toString());
        // Status is always sent as "1".
        RequestBody kstatus = RequestBody.create(MediaType.parse("text/plain"), "1");
        RequestBody kvariasi = RequestBody.create(MediaType.parse("text/plain"), variasi.getText().toString());
        // The seller id comes from the saved session in SharedPrefManager.
        RequestBody kseller = RequestBody.create(MediaType.parse("text/plain"), sharedPrefManager.getSpIdSeller());

        // Not cancelable, so save cannot be tapped again until the reply or the failure dismisses
        // it.
        loading = ProgressDialog.show(this, null, "Mohon Tunggu", true, false);
        mApiService.simpanproduk(imageGambar, knama, kdeskripsi, kkategori, ksubkategori, kharga, kstok, kberat,
                kkondisi, kstatus, kvariasi, kseller).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Dismissed before any parsing, so it closes even if the JSON is malformed.
                loading.dismiss();
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonRESULTS = new JSONObject(response.body().string());
                        // Success means the error key holds the string "false"; otherwise
                        // error_msg is shown as a long toast and the form stays open.
                        if (jsonRESULTS.getString("error").equals("false")) {
                            Toast.makeText(mContext, "Produk Berhasil Disimpan", Toast.LENGTH_SHORT).show();
                            startActivity(new Intent(mContext, ProdukSayaActivity.class));
                            // Finishing removes this form from the back stack once the product is
                            // saved.
                            finish();
                        } else {
                            String error_message = jsonRESULTS.getString("error_msg");
                            Toast.makeText(getApplication(), error_message, Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                loading.dismiss();
                // On a network failure the form keeps its values and chosen photo, so saving can
                // be tried again.
                Toast.makeText(mContext, "Gagal Disimpan", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
