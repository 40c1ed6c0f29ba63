/*
 * Lets the user edit their name, birth date, email and phone and choose a new profile photo, then
 * sends everything in one multipart request. onCreate fills the fields from the session and wires
 * the photo picker. Picking goes from the gallery/camera chooser to the cropper, and the cropped
 * file lands in the static file field. The save button checks that a photo exists and the fields
 * are valid, then calls initUbahDataDiri. When the reply's flag is "false", the typed values and
 * the returned photo name are saved to the session, and the phone number is written to Firebase.
 */
package com.weltavel;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.firebase.client.Firebase;
import com.weltavel.Constant.SharedPrefManager;
import com.weltavel.RealtimeChat.UserDetails;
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

/**
 * Ubah data diri: nama, tanggal lahir, email, nomor HP dan foto profil, dikirim dalam satu
 * permintaan multipart.
 */
public class DataDiriActivity extends AppCompatActivity {

    @BindView(R.id.nama)
    AutoCompleteTextView nama;
    @BindView(R.id.tgllahir)
    AutoCompleteTextView tgllahir;
    @BindView(R.id.email)
    AutoCompleteTextView email;
    @BindView(R.id.nohp)
    AutoCompleteTextView nohp;
    @BindView(R.id.btnsimpan)
    Button btnsimpan;
    @BindView(R.id.bt_back)
    ImageButton bt_back;
    @BindView(R.id.img)
    ImageView img;

    SharedPrefManager sharedPrefManager;
    Context mContext;
    ProgressDialog loading;
    BaseApiService mApiService;

    /**
     * Passed to the chooser as its type value and handed back to the EasyImage callbacks.
     */
    private static final int PICK_GAMBAR = 1;
    /**
     * Static, so a cropped file persists across instances for the life of the process; the save
     * check passes if any earlier visit picked a photo.
     */
    static File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_diri);
        ButterKnife.bind(this);
        // Firebase needs its Android context before the callback creates a Firebase reference.
        Firebase.setAndroidContext(this);

        sharedPrefManager = new SharedPrefManager(this);
        mContext = this;
        mApiService = UtilsApi.getAPIService();

        // Keys never saved yield "", so the fields start empty.
        nama.setText(sharedPrefManager.getSPNama());
        tgllahir.setText(sharedPrefManager.getSpTglLhr());
        email.setText(sharedPrefManager.getSpEmail());
        nohp.setText(sharedPrefManager.getSpNohp());

        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Loads the current photo by its stored name; no_image shows while loading and on error.
        Glide.with(this).load("http://store.example/storeapp/assets/images/seller/logo/" + sharedPrefManager.getSpImageProfile())
                .apply(new RequestOptions()
                        .error(R.drawable.no_image)
                        .placeholder(R.drawable.no_image)
                        .fitCenter())
                .into(img);

        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EasyImage.openChooserWithGallery(DataDiriActivity.this, "Pilih Foto :", PICK_GAMBAR);
            }
        });

        initCheck();
    }

    private void initCheck() {
        btnsimpan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A photo is required even when only text changes; checks run in order, and the
                // first failing field gets the error and focus.
                if (file == null) {
                    Toast.makeText(DataDiriActivity.this, "Silahkan Pilih Gambar", Toast.LENGTH_SHORT).show();
                } else if (nama.getText().toString().equals("")) {
                    nama.setError("Nama Diperlukan");
                    nama.requestFocus();
                } else if (tgllahir.getText().toString().equals("")) {
                    tgllahir.setError("Tanggal Lahir Diperlukan");
                    tgllahir.requestFocus();
                } else if (email.getText().toString().equals("")) {
                    email.setError("Email Diperlukan");
                    email.requestFocus();
                } else if (!LoginActivity.isValidEmail(email.getText().toString())) {
                    email.setError("Format email salah");
                    email.requestFocus();
                } else if (nohp.getText().toString().equals("")) {
                    nohp.setError("Nomor HP Diperlukan");
                    nohp.requestFocus();
                } else {
                    // Non-cancelable dialog; both callbacks dismiss it in every branch.
                    loading = ProgressDialog.show(mContext, null, " Harap Tunggu...", true, false);
                    initUbahDataDiri();
                }
            }
        });
    }

    private void initUbahDataDiri() {
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        // Sent under the form field "profil_image" with the cropped file's own name.
        MultipartBody.Part multipart = MultipartBody.Part.createFormData("profil_image", file.getName(), requestBody);

        // Each text value is wrapped as its own text/plain part; the user id comes from the
        // session, not from a field.
        mApiService.updateprofil(multipart,
                getRequestBody(sharedPrefManager.getSPIdUserSting()),
                getRequestBody(nama.getText().toString()),
                getRequestBody(tgllahir.getText().toString()),
                getRequestBody(email.getText().toString()),
                getRequestBody(nohp.getText().toString()))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        Toast.makeText(DataDiriActivity.this, "Berhasil Diubah", Toast.LENGTH_SHORT).show();

                        Intent i = new Intent(mContext, AkunSayaActivity.class);
                        // CLEAR_TOP closes activities above an existing AkunSayaActivity in the
                        // task and brings it to the front.
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);

                        if (response.isSuccessful()) {
                            loading.dismiss();
                            try {
                                JSONObject jsonRESULTS = new JSONObject(response.body().string());
                                if (jsonRESULTS.getString("error").equals("false")) {
                                    // A missing "users" object or "user_photo" throws
                                    // JSONException, which is caught below before anything is
                                    // saved.
                                    String imgProfile = jsonRESULTS.getJSONObject("users").getString("user_photo");

                                    // These literal keys must match SharedPrefManager's constants
                                    // for its getters to return the new values.
                                    sharedPrefManager.saveSPString("spNama", nama.getText().toString());
                                    sharedPrefManager.saveSPString("spTglLhr", tgllahir.getText().toString());
                                    sharedPrefManager.saveSPString("spEmail", email.getText().toString());
                                    sharedPrefManager.saveSPString("spNohp", nohp.getText().toString());
                                    sharedPrefManager.saveSPString("spImgProfile", imgProfile);
                                    String phone = nohp.getText().toString();
                                    // The phone number becomes both the child key under users and
                                    // its stored password value, and is also copied into
                                    // UserDetails.
                                    new Firebase("https://chat-users.example/users").child(phone).child("password").setValue(phone);
                                    UserDetails.username = phone;
                                    UserDetails.password = phone;
                                } else {
                                    String error_message = jsonRESULTS.getString("error_msg");
                                    // Uses the application context for the toast.
                                    Toast.makeText(getApplication(), error_message, Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // A non-2xx reply only dismisses the dialog; nothing is saved to the
                            // session.
                            loading.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Toast.makeText(DataDiriActivity.this, "Gagal Diubah", Toast.LENGTH_SHORT).show();
                        loading.dismiss();
                    }
                });
    }

    @NonNull
    private RequestBody getRequestBody(String value) {
        // Wraps plain text as a text/plain form part.
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // EasyImage gets every result first; the crop result is checked separately below.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                // The picked image goes straight to the cropper; its result returns through this
                // same method under the crop request code.
                CropImage.activity(Uri.fromFile(imageFile))
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .setCropShape(CropImageView.CropShape.RECTANGLE)
                        .setFixAspectRatio(true)
                        .start(DataDiriActivity.this);
            }

            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                super.onImagePickerError(e, source, type);
                Toast.makeText(DataDiriActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                // The cropped file's path becomes the upload file, replacing any earlier pick.
                file = new File(result.getUri().getPath());
                // Shows the new photo center-cropped as a preview before it is uploaded.
                Glide.with(this).load(file).apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)).into(img);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // A crop error is shown as a toast and leaves the previous file in place.
                Toast.makeText(this, result.getError().toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
