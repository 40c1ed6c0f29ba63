/*
 * Lets the user post an advert: a photo picked through EasyImage's chooser and then cropped, plus
 * five text fields, all uploaded as one multipart request. Tapping the image starts the picker.
 * onActivityResult sends the picked file to the crop screen, and when the crop screen returns it
 * stores the cropped file in the file field and shows it. The save button requires that file and
 * non-empty fields before initSimpanIklan sends the request behind a blocking progress dialog and
 * reads the reply.
 */
package com.weltavel;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.weltavel.apihelper.BaseApiService;
import com.weltavel.apihelper.UtilsApi;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.IOException;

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

public class TambahIklanActivity extends AppCompatActivity {
    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.judul)
    EditText judul;
    @BindView(R.id.deskripsi)
    EditText deskripsi;
    @BindView(R.id.nmpengiklan)
    EditText nmpengiklan;
    @BindView(R.id.notelp)
    EditText notelp;
    @BindView(R.id.alamat)
    EditText alamat;
    @BindView(R.id.tambahfoto)
    ImageView tambahfoto;
    @BindView(R.id.bt_close)
    ImageButton bt_close;
    @BindView(R.id.bt_simpan)
    ImageButton bt_simpan;
    public static TextView idkategori,namasubkategori,idsubkategori;
    /**
     * This picker type is passed to EasyImage and handed back in onImagePicked, where only this
     * value leads on to cropping.
     */
    private static final int PICK_GAMBAR=1;
    private static final String TAG = "UPLOAD DATA";
    BaseApiService mApiService;
    Context mContext;
    public static Dialog dialog;
    ProgressDialog loading;
    /**
     * The picture chosen on this opening of the screen; a new opening starts without one.
     */
    public File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tambah_iklan);
        // This must run after setContentView so that the bound ids can be found in the inflated
        // layout.
        ButterKnife.bind(this);

        mContext = this;
        mApiService = UtilsApi.getAPIService();

        initPickFoto();
        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves the screen the same way as the back key, without sending anything.
                TambahIklanActivity.this.onBackPressed();
            }
        });

        bt_simpan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picture is checked before any text, so without one the toast is the only
                // feedback and no field gets an error.
                if (file==null){
                    Toast.makeText(TambahIklanActivity.this, "Silahkan Pilih Gambar", Toast.LENGTH_SHORT).show();
                }else {
                    // Fields are checked from top to bottom, and the first empty one gets the
                    // error and the focus; for example, an empty description and an empty address
                    // mark only the description. Only an exactly empty string fails.
                    if (judul.getText().toString().equals("")) {
                        judul.setError("Judul Iklan Diperlukan");
                        judul.requestFocus();
                        return;
                    }
                    if (deskripsi.getText().toString().equals("")) {
                        deskripsi.setError("Deskripsi Iklan Diperlukan");
                        deskripsi.requestFocus();
                        return;
                    }
                    if (nmpengiklan.getText().toString().equals("")) {
                        nmpengiklan.setError("Nama Pengiklan Diperlukan");
                        nmpengiklan.requestFocus();
                        return;
                    }
                    if (notelp.getText().toString().equals("")) {
                        notelp.setError("No Telpon Diperlukan");
                        notelp.requestFocus();
                        return;
                    }
                    if (alamat.getText().toString().equals("")) {
                        alamat.setError("Alamat Diperlukan");
                        alamat.requestFocus();
                        return;
                    }
                    // Reached only with a cropped file and five non-empty fields.
                    initSimpanIklan();
                }
            }
        });
    }
    private void initPickFoto(){
        // This is the same view that ButterKnife bound to tambahfoto.
        ImageView bGallery = (ImageView) findViewById(R.id.tambahfoto);
        bGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGallery(PICK_GAMBAR);
            }
        });
    }

    private void openGallery(int pickerType){
        // The chosen picture comes back through onActivityResult.
        EasyImage.openChooserWithGallery(this, "Pilih Foto :", pickerType);


    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes first to EasyImage, which reacts only to its own requests; the crop
        // check below runs in the same call.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onImagePicked(File file, EasyImage.ImageSource source, int type) {
                // type is the value given to openChooserWithGallery, so here it can only be
                // PICK_GAMBAR.
                if (type == PICK_GAMBAR) {
                    Log.i(TAG, "GAMBAR: " + file.getAbsolutePath());
                    // Hides the placeholder icon layout as soon as a picture is picked, before the
                    // crop is confirmed.
                    LinearLayout buttonVisi = (LinearLayout) findViewById(R.id.icon);
                    buttonVisi.setVisibility(View.GONE);

                    // The picked file itself is not kept; only the crop result, which comes back
                    // to this method under CROP_IMAGE_ACTIVITY_REQUEST_CODE, sets the file field.
                    CropImage.activity(Uri.fromFile(file))
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .setCropShape(CropImageView.CropShape.RECTANGLE)
                            .setFixAspectRatio(true)
                            .start(TambahIklanActivity.this);
                }
            }

            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                super.onImagePickerError(e, source, type);
                Toast.makeText(TambahIklanActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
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
                File filegambar = new File(resultUri.getPath());
                // The cropped file is what initSimpanIklan uploads.
                TambahIklanActivity.this.file = filegambar;
                // Shows the cropped file in the picture view, scaled with centerCrop to fill it.
                Glide.with(this).load(filegambar).apply(new RequestOptions()
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)).into((ImageView) findViewById(R.id.tambahfoto));
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // A cancelled crop matches neither branch and leaves any earlier file in place.
                Toast.makeText(this, result.getError().toString(), Toast.LENGTH_SHORT).show();
            }
        }


    }

    /**
     * Set only through setFile_gambar and read through getFile_iklan; the upload uses file
     * instead.
     */
    private String file_gambar;
    private void initSimpanIklan(){
        // file is non-null here because the save button checks it before calling this method.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), TambahIklanActivity.this.file);
        // Sends the image under the form field name iklan_image, with the cropped file's own name.
        MultipartBody.Part imageGambar = MultipartBody.Part.createFormData("iklan_image", TambahIklanActivity.this.file.getName(), requestBody);
        RequestBody kjudul=RequestBody.create(MediaType.parse("text/plain"),judul.getText().toString());
        RequestBody kdeskripsi=RequestBody.create(MediaType.parse("text/plain"),deskripsi.getText().toString());
        RequestBody kpengiklan=RequestBody.create(MediaType.parse("text/plain"),nmpengiklan.getText().toString());
        RequestBody knotelpo=RequestBody.create(MediaType.parse("text/plain"),notelp.getText().toString());
        RequestBody kalamat=RequestBody.create(MediaType.parse("text/plain"),alamat.getText().toString());
        // The user id comes from the shared preferences manager held by MainActivity.
        RequestBody kiduser=RequestBody.create(MediaType.parse("text/plain"),MainActivity.sharedPrefManager.getSPIdUserSting());
        // The dialog is indeterminate and not cancellable, so it stays on screen until one of the
        // callbacks below dismisses it.
        loading = ProgressDialog.show(this, null, "Mohon Tunggu", true, false);
        // The argument order must match the parameter order of simpaniklan in BaseApiService,
        // since the parts are matched by position.
        mApiService.simpaniklan(imageGambar,kjudul,kdeskripsi,kpengiklan,knotelpo,kalamat,kiduser).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Closes the screen on a successful HTTP response, before the body is read; toasts
                // still appear afterwards. An error status keeps the form open.
                if (response.isSuccessful()){
                    TambahIklanActivity.this.onBackPressed();
                    loading.dismiss();
                    try{

                        // The body is read once as a string; a JSON or read error only prints a
                        // stack trace, so the user then sees no toast.
                        JSONObject jsonRESULTS = new JSONObject(response.body().string());
                        // The error value is compared as the string false: for example,
                        // {"error":"false"} toasts success, while any other value shows error_msg.
                        if (jsonRESULTS.getString("error").equals("false")){
                            Toast.makeText(TambahIklanActivity.this, "Berhasil Dismpan", Toast.LENGTH_SHORT).show();

                        } else {
                            String error_message = jsonRESULTS.getString("error_msg");

                            // The long toast is shown through the application context.
                            Toast.makeText(TambahIklanActivity.this.getApplication(), error_message, Toast.LENGTH_LONG).show();

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    loading.dismiss();
                    Toast.makeText(TambahIklanActivity.this, "Gagal Dismpan", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a network or conversion failure the dialog is dismissed and the form stays
                // open for another try.
                loading.dismiss();
                Toast.makeText(TambahIklanActivity.this, "Gagal Dismpan", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public String getFile_iklan() {
        return file_gambar;
    }

    public void setFile_gambar(String file_gambar) {
        this.file_gambar = file_gambar;
    }
}
