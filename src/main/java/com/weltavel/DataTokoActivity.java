/*
 * Lets a seller edit their store's profile: name, info, note, address, postal code, a cropped logo
 * image and a province, regency and district chosen from server-backed lists. onCreate fills the
 * form from SharedPrefManager, shows the stored logo and fetches the region names for the stored
 * ids. Tapping the image runs a two-step pick-then-crop flow that stores the result in the static
 * file. The save button checks the form in a fixed order and then sends a multipart update. On
 * success the sent values are written back to preferences and AkunSayaActivity is opened.
 */
package com.weltavel;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.weltavel.Constant.SharedPrefManager;
import com.weltavel.DataAlamat.Kabupaten3Adapter;
import com.weltavel.DataAlamat.KabupatenModel;
import com.weltavel.DataAlamat.Kecamatan3Adapter;
import com.weltavel.DataAlamat.KecamatanModel;
import com.weltavel.DataAlamat.Provinsi3Adapter;
import com.weltavel.DataAlamat.ProvinsiModel;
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

public class DataTokoActivity extends AppCompatActivity {

    @BindView(R.id.pilihprovinsi)
    RelativeLayout pilihprovinsi;
    @BindView(R.id.pilihkabupaten)
    RelativeLayout pilihkabupaten;
    @BindView(R.id.pilihkecamatan)
    RelativeLayout pilihkecamatan;
    @BindView(R.id.namatoko)
    AutoCompleteTextView namatoko;
    @BindView(R.id.infotoko)
    AutoCompleteTextView infotoko;
    @BindView(R.id.catatantoko)
    AutoCompleteTextView catatantoko;
    @BindView(R.id.alamattoko)
    AutoCompleteTextView alamattoko;
    /**
     * Holds whichever region picker was opened last; each showDialog method replaces it, and each
     * close button dismisses whatever dialog the field holds when it is tapped.
     */
    public static Dialog dialog;
    /**
     * Static, so they outlive any one activity instance. The *_id views carry the ids sent to the
     * server and used as lookup keys; the name views are what the save check requires to be
     * non-empty.
     */
    public static TextView provinsi, kabupaten, kecamatan, provinsi_id, kabupaten_id, kecamatan_id,seller_poscode;
    SharedPrefManager sharedPrefManager;
    @BindView(R.id.btnsimpan)
    Button btnsimpan;
    Context mContext;
    ProgressDialog loading;
    BaseApiService mApiService;
    @BindView(R.id.bt_back)
    ImageButton bt_back;
    @BindView(R.id.img)
    ImageView img;
    private static final String TAG = "UPLOAD PROFIL";

    private static final int PICK_GAMBAR = 1;
    /**
     * The cropped logo to upload. It stays null until a crop succeeds, and the save button refuses
     * to send while it is null. Being static, a value set by an earlier instance in the same
     * process is still seen here.
     */
    static File file;
    /**
     * Only read and written by the accessors at the end of the class.
     */
    private String file_gambar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_toko);
        // Must run before any injected field such as namatoko or img is used below.
        ButterKnife.bind(this);

        sharedPrefManager = new SharedPrefManager(this);
        mContext = this;
        mApiService = UtilsApi.getAPIService();

        // Looked up by hand rather than injected, so they are assigned to the static fields.
        provinsi = findViewById(R.id.provinsi);
        kabupaten = findViewById(R.id.kabupaten);
        kecamatan = findViewById(R.id.kecamatan);
        provinsi_id = findViewById(R.id.provinsi_id);
        kabupaten_id = findViewById(R.id.kabupaten_id);
        kecamatan_id = findViewById(R.id.kecamatan_id);
        seller_poscode = findViewById(R.id.seller_poscode);

        // Only the ids come from preferences; the matching names stay blank until
        // getDataAlamatSeller's response arrives.
        provinsi_id.setText(sharedPrefManager.getSpProvSeller());
        kabupaten_id.setText(sharedPrefManager.getSpRegencySeller());
        kecamatan_id.setText(sharedPrefManager.getSpDistrictSeller());

        namatoko.setText(sharedPrefManager.getSpNameSeller());
        infotoko.setText(sharedPrefManager.getSpSellerInfo());
        catatantoko.setText(sharedPrefManager.getSpSellerNote());
        alamattoko.setText(sharedPrefManager.getSpAddressSeller());
        seller_poscode.setText(sharedPrefManager.getSpPoscodeSeller());

        pilihprovinsi.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                showDialogProvinsi();
            }
        });

        pilihkabupaten.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                showDialogKabupaten();
            }
        });

        pilihkecamatan.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                showDialogKecamatan();
            }
        });

        bt_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });
        // Builds the logo address from the stored image file name; the fallback drawable is shown
        // both while loading and on any load error.
        final String url = "http://store.example/storeapp/assets/images/seller/logo/" + sharedPrefManager.getSpImageSeller();
        Glide.with(this).load(url)
                .apply(new RequestOptions()
                        .error(R.drawable.no_image)
                        .placeholder(R.drawable.no_image)
                        .fitCenter())
                .into(img);

        // Order here only wires listeners and starts the async address fetch; none of these calls
        // waits for another.
        getDataAlamatSeller();
        initPickFoto();
        initCheck();

    }

    /**
     * Wires the save button. The checks run in order and stop at the first failure. For example,
     * with a logo chosen and info left empty, infotoko gets the error and focus and nothing is
     * sent.
     */
    private void initCheck()
    {

        btnsimpan.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The logo is checked first, so a user with no new crop sees this toast even when
                // every text field is filled.
                if (file == null) {
                    Toast.makeText(DataTokoActivity.this, "Silahkan Pilih Gambar", Toast.LENGTH_SHORT).show();
                }
                else if(namatoko.getText().toString().equals("")){
                    namatoko.setError("Nama Toko Diperlukan");
                    namatoko.requestFocus();
                } else if(infotoko.getText().toString().equals("")){
                    infotoko.setError("Info Toko Diperlukan");
                    infotoko.requestFocus();
                } else if(catatantoko.getText().toString().equals("")){
                    catatantoko.setError("Catatan Toko Diperlukan");
                    catatantoko.requestFocus();
                } else if(alamattoko.getText().toString().equals("")){
                    alamattoko.setError("Alamat Toko Diperlukan");
                    alamattoko.requestFocus();
                }
                else if(provinsi.getText().toString().equals("")){
                    Toast.makeText(DataTokoActivity.this, "Silahkan Pilih Provinsi", Toast.LENGTH_SHORT).show();
                } else if (kabupaten.getText().toString().equals("")){
                    Toast.makeText(DataTokoActivity.this, "Silahkan Pilih Kabupaten", Toast.LENGTH_SHORT).show();
                } else if (kecamatan.getText().toString().equals("")){
                    Toast.makeText(DataTokoActivity.this, "Silahkan Pilih Kecamatan", Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog cannot be cancelled by the user, so every path of the request
                    // below must dismiss it.
                    loading = ProgressDialog.show(mContext, null, " Harap Tunggu...", true, false);
                    initUbahDataToko();
                }
            }
        });


    }

    /**
     * Sends one multipart request. The image part is named toko_image, and nine text parts follow
     * in the order updatetoko expects. It relies on file being non-null, which initCheck
     * guarantees before calling.
     */
    private void initUbahDataToko() {

        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part multipart = MultipartBody.Part.createFormData("toko_image", file.getName(), requestBody);

        // Values are taken as shown in the views at send time, including the region ids that came
        // from preferences.
        RequestBody storename = getRequestBody(namatoko.getText().toString());
        RequestBody storeinfo = getRequestBody(infotoko.getText().toString());
        RequestBody storenote = getRequestBody(catatantoko.getText().toString());
        RequestBody address = getRequestBody(alamattoko.getText().toString());
        RequestBody poscode = getRequestBody(seller_poscode.getText().toString());
        RequestBody provinsimodel = getRequestBody(provinsi_id.getText().toString());
        RequestBody kabupatenmodel = getRequestBody(kabupaten_id.getText().toString());
        RequestBody kecamatanmodel = getRequestBody(kecamatan_id.getText().toString());

        // The seller id comes from preferences, not from any form field.
        RequestBody sellerid = getRequestBody(sharedPrefManager.getSpIdSeller());

        mApiService.updatetoko(multipart,sellerid,storename, storeinfo, storenote,
                address,poscode,provinsimodel,kabupatenmodel,kecamatanmodel)
                .enqueue(new Callback<ResponseBody>()
                {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
                    {
                        // Only HTTP success leads to parsing; any other status shows the failure
                        // toast without reading the body.
                        if (response.isSuccessful())
                        {
                            // Dismissed before parsing, so a JSON or IO exception below leaves no
                            // spinner on screen.
                            loading.dismiss();
                            try {
                                JSONObject jsonRESULTS = new JSONObject(response.body().string());
                                // The server's "error" value, read as text, must equal "false";
                                // any other value is treated as a rejection and its error_msg is
                                // shown.
                                if (jsonRESULTS.getString("error").equals("false")) {
                                    // The server returns the stored logo name, which replaces the
                                    // local one so the next onCreate loads the new image.
                                    String imgSeller = jsonRESULTS.getJSONObject("users")
                                            .getString("seller_logo");

                                    // These keys mirror the getters used in onCreate, so reopening
                                    // the screen shows exactly what was just saved.
                                    sharedPrefManager.saveSPString("spNameSeller", namatoko.getText().toString());
                                    sharedPrefManager.saveSPString("spImgSeller",imgSeller);
                                    sharedPrefManager.saveSPString("spProvSeller",provinsi_id.getText().toString());
                                    sharedPrefManager.saveSPString("spRegencySeller",kabupaten_id.getText().toString());
                                    sharedPrefManager.saveSPString("spDistrictSeller",kecamatan_id.getText().toString());
                                    sharedPrefManager.saveSPString("spPoscodeSeller",seller_poscode.getText().toString());
                                    sharedPrefManager.saveSPString("spAddressSeller",alamattoko.getText().toString());
                                    sharedPrefManager.saveSPString("spSellerInfo",infotoko.getText().toString());
                                    sharedPrefManager.saveSPString("spSellerNote",catatantoko.getText().toString());
                                    Toast.makeText(DataTokoActivity.this, "Berhasil Diubah", Toast.LENGTH_SHORT).show();

                                    // CLEAR_TOP drops activities above an existing
                                    // AkunSayaActivity in the task, including this one, instead of
                                    // stacking a new copy.
                                    Intent i = new Intent(mContext, AkunSayaActivity.class);
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                            Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(i);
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
                        else {
                            loading.dismiss();
                            Toast.makeText(DataTokoActivity.this, "Gagal Diubah", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t)
                    {
                        // A network failure or an unparseable response also ends here, with the
                        // same message as an HTTP error.
                        Toast.makeText(DataTokoActivity.this, "Gagal Diubah", Toast.LENGTH_SHORT).show();
                        loading.dismiss();
                    }
                });

    }

    /**
     * Wraps a form value as a text/plain part; an empty string gives an empty part rather than
     * omitting the field.
     */
    @NonNull
    private RequestBody getRequestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }




    /**
     * Resolves the stored seller's address into display names. Only the three name views are
     * filled; the id views keep their preference values.
     */
    private void getDataAlamatSeller() {
        String sellerid = sharedPrefManager.getSpIdSeller();

        mApiService.getDataAlamatSeller(sellerid).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonRESULTS = new JSONObject(response.body().string());
                        // A rejected lookup shows a short toast and leaves the names empty, so
                        // saving stays blocked until the user picks each region.
                        if (jsonRESULTS.getString("error").equals("false")) {

                            final String province_name = jsonRESULTS.getJSONObject("alamat").getString("province_name");
                            final String city_name = jsonRESULTS.getJSONObject("alamat").getString("city_name");
                            final String subdistrict_name = jsonRESULTS.getJSONObject("alamat").getString("subdistrict_name");

                            // Written through the static fields, which this instance set in
                            // onCreate.
                            DataTokoActivity.provinsi.setText(province_name);
                            DataTokoActivity.kabupaten.setText(city_name);
                            DataTokoActivity.kecamatan.setText(subdistrict_name);

                        } else {
                            Toast.makeText(mContext, "Gagal", Toast.LENGTH_SHORT).show();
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
                Toast.makeText(mContext, "Gagal", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Opens a full-screen regency picker. The list starts empty and is filled when the request
     * keyed by the current provinsi_id text returns.
     */
    private void showDialogKabupaten() {

        // Uses the app theme as the dialog style, so with the MATCH_PARENT params it covers the
        // whole screen.
        dialog = new Dialog(mContext, R.style.AppTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.addContentView(new View(mContext), new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
        ));

        // Replaces the placeholder view added just above with the real picker layout; findViewById
        // only works after this.
        dialog.setContentView(R.layout.dialog_kabupaten);
        dialog.show();
        ImageButton bt_close = dialog.findViewById(R.id.bt_close);

        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        RecyclerView listKabupaten = dialog.findViewById(R.id.listKabupaten);

        // The adapter keeps this list, so appending to it and notifying updates the visible rows
        // without a new adapter.
        final List<KabupatenModel> listKabupatennya = new ArrayList<>();

        final Kabupaten3Adapter adapterKabupaten = new Kabupaten3Adapter(mContext, listKabupatennya);
        listKabupaten.setHasFixedSize(true);
        listKabupaten.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        listKabupaten.setNestedScrollingEnabled(true);
        listKabupaten.setFocusable(false);
        listKabupaten.setAdapter(adapterKabupaten);
        listKabupaten.setVisibility(View.VISIBLE);

        // Keyed by the province id text as it is at open time; with an empty id the request still
        // goes out with an empty parameter.
        ServiceGenerator.createService(Api.class).getDataKabupaten(provinsi_id.getText().toString()).enqueue(new Callback<List<KabupatenModel>>() {
            @Override
            public void onResponse(Call<List<KabupatenModel>> call, Response<List<KabupatenModel>> response) {
                // On an error status or a failure the list stays empty and the cause is only
                // logged.
                if (response.isSuccessful()) {
                    listKabupatennya.addAll(response.body());
                    adapterKabupaten.notifyDataChanged();
                } else {
                    Log.e("Kabupaten  - ", " Response Error conn 1" + String.valueOf(response.code()));
                }

            }

            @Override
            public void onFailure(Call<List<KabupatenModel>> call, Throwable t) {
                Log.e("Kabupaten  - ", " Response Error conn 2 " + t.getMessage());
            }
        });
    }

    /**
     * Same flow as the regency picker, but its list is keyed by the current kabupaten_id text.
     */
    private void showDialogKecamatan() {

        dialog = new Dialog(mContext, R.style.AppTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.addContentView(new View(mContext), new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
        ));

        dialog.setContentView(R.layout.dialog_kecamatan);
        dialog.show();
        ImageButton bt_close = dialog.findViewById(R.id.bt_close);

        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        RecyclerView listKecamatan = dialog.findViewById(R.id.listKecamatan);

        final List<KecamatanModel> listKecamatannya = new ArrayList<>();

        final Kecamatan3Adapter adapterKecamatan = new Kecamatan3Adapter(mContext, listKecamatannya);
        listKecamatan.setHasFixedSize(true);
        listKecamatan.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        listKecamatan.setNestedScrollingEnabled(true);
        listKecamatan.setFocusable(false);
        listKecamatan.setAdapter(adapterKecamatan);
        listKecamatan.setVisibility(View.VISIBLE);

        // Regency id is read when the dialog opens, so a later regency change needs the dialog
        // reopened to refresh.
        ServiceGenerator.createService(Api.class).getDataKecamatan(kabupaten_id.getText().toString()).enqueue(new Callback<List<KecamatanModel>>() {
            @Override
            public void onResponse(Call<List<KecamatanModel>> call, Response<List<KecamatanModel>> response) {
                if (response.isSuccessful()) {
                    listKecamatannya.addAll(response.body());
                    adapterKecamatan.notifyDataChanged();
                } else {
                    Log.e("Kecamatan  - ", " Response Error conn 1" + String.valueOf(response.code()));
                }

            }

            @Override
            public void onFailure(Call<List<KecamatanModel>> call, Throwable t) {
                Log.e("Kecamatan  - ", " Response Error conn 2 " + t.getMessage());
            }
        });
    }

    /**
     * Same flow as the other pickers, but the province request takes no parameter, so the list
     * does not depend on earlier choices.
     */
    private void showDialogProvinsi() {

        dialog = new Dialog(mContext, R.style.AppTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.addContentView(new View(mContext), new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
        ));

        dialog.setContentView(R.layout.dialog_provinsi);
        dialog.show();
        ImageButton bt_close = dialog.findViewById(R.id.bt_close);

        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        RecyclerView listProvinsi = dialog.findViewById(R.id.listProvinsi);

        final List<ProvinsiModel> listProvinsinya = new ArrayList<>();

        final Provinsi3Adapter adapterProvinsiKirim= new Provinsi3Adapter(mContext, listProvinsinya);
        listProvinsi.setHasFixedSize(true);
        listProvinsi.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        listProvinsi.setNestedScrollingEnabled(true);
        listProvinsi.setFocusable(false);
        listProvinsi.setAdapter(adapterProvinsiKirim);
        listProvinsi.setVisibility(View.VISIBLE);

        ServiceGenerator.createService(Api.class).getDataProvinsi().enqueue(new Callback<List<ProvinsiModel>>() {
            @Override
            public void onResponse(Call<List<ProvinsiModel>> call, Response<List<ProvinsiModel>> response) {
                if (response.isSuccessful()) {
                    listProvinsinya.addAll(response.body());
                    adapterProvinsiKirim.notifyDataChanged();
                } else {
                    // The log tag differs from the other pickers, but the handling is the same:
                    // log and leave the list empty.
                    Log.e("Bank Kirim  - ", " Response Error conn 1" + String.valueOf(response.code()));
                }

            }

            @Override
            public void onFailure(Call<List<ProvinsiModel>> call, Throwable t) {
                Log.e("Bank Kirim  - ", " Response Error conn 2 " + t.getMessage());
            }
        });
    }


    /**
     * Only delegates, so going back discards unsaved edits and any crop not yet uploaded.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Looks the image view up again rather than using the injected img; both refer to the same
     * R.id.img view.
     */
    private void initPickFoto() {
        ImageView img = findViewById(R.id.img);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGallery(PICK_GAMBAR);
            }
        });
    }

    private void openGallery(int type) {
        // PICK_GAMBAR is passed as the type and comes back in the picker callbacks, where it is
        // not checked.
        EasyImage.openChooserWithGallery(this, "Pilih Foto :", type);
    }

    /**
     * Handles two results in turn: EasyImage's pick result starts the crop activity, and the crop
     * result, returned later with CROP_IMAGE_ACTIVITY_REQUEST_CODE, sets file and the preview.
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                // The fixed aspect ratio with no explicit ratio uses the cropper's default; the
                // crop reports back to this activity's onActivityResult.
                CropImage.activity(Uri.fromFile(imageFile))
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .setCropShape(CropImageView.CropShape.RECTANGLE)
                        .setFixAspectRatio(true)
                        .start(DataTokoActivity.this);
            }

            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                super.onImagePickerError(e, source, type);
                Toast.makeText(DataTokoActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {
                super.onCanceled(source, type);
            }
        });
        // Checked after EasyImage so that the second round-trip, from the cropper, is recognised
        // here.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                // Only a successful crop replaces file; a cancelled crop keeps the previous value,
                // possibly null.
                file = new File(resultUri.getPath());
                // Caches on disk and centre-crops the preview; the upload still uses the file
                // itself, not the shown bitmap.
                Glide.with(this).load(file).apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)).into((ImageView) findViewById(R.id.img));
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // A crop error is only shown; file is not cleared, so an earlier successful crop
                // can still be sent.
                Toast.makeText(this, result.getError().toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Plain accessors for file_gambar; the upload path in this class does not use them.
     */
    public String getFile_gambar() {
        return file_gambar;
    }

    public void setFile_gambar(String file_gambar) {
        this.file_gambar = file_gambar;
    }

}
