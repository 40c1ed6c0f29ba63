/*
 * Collects a cropped photo, a number typed into nomorresi and a send date, then posts them with
 * four ids from the launching intent as one multipart request to simpanresi. Tapping the image
 * opens an EasyImage chooser. The picked file goes to a fixed-ratio crop screen, and the crop's
 * path is stored in file_gambar_resi and shown in the same ImageView. The date field opens a
 * DatePickerDialog that writes into myCalendar and formats it into tglkirim. The save button
 * checks image, number and date in that order before uploading; a successful HTTP response opens
 * PerluDikirimActivity and finishes this screen.
 */
package com.weltavel.PerluDikirim;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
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
import com.weltavel.Constant.SharedPrefManager;
import com.weltavel.R;
import com.weltavel.apihelper.BaseApiService;
import com.weltavel.apihelper.UtilsApi;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadResiActivity extends AppCompatActivity {

    private static final String TAG = "UPLOAD RESI";
    /**
     * Request code handed to EasyImage for the chooser; onActivityResult never compares it and
     * relies on EasyImage and the crop library's own request code instead.
     */
    private static final int PICK_GAMBAR_RESI = 1;
    SharedPrefManager sharedPrefManager;

    public static Dialog dialog;
    Context mContext;
    BaseApiService mApiService;
    ProgressDialog loading;

    DatePickerDialog.OnDateSetListener date;
    /**
     * Starts at the current time and keeps the last picked date, so reopening the picker shows the
     * previous choice.
     */
    Calendar myCalendar = Calendar.getInstance();
    String dateFormat = "yyyy-MM-dd";
    /**
     * Formats myCalendar as zero-padded year-month-day; the English locale keeps the digits ASCII
     * whatever the device locale is.
     */
    SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.ENGLISH);

    /**
     * Absolute path of the cropped image; it stays null until a crop succeeds, which is what the
     * save check tests.
     */
    private String file_gambar_resi;

    @BindView(R.id.bt_back)
    ImageButton bt_back;

    @BindView(R.id.tglkirim)
    TextView tglkirim;

    @BindView(R.id.nomorresi)
    EditText nomorresi;

    @BindView(R.id.btnsimpanresi)
    Button btnsimpanresi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input_resi);
        mContext = this;
        ButterKnife.bind(this);
        mApiService = UtilsApi.getAPIService();
        sharedPrefManager = new SharedPrefManager(this);
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts PerluDikirimActivity on top without finishing this one, so the form stays
                // in the back stack.
                Intent intent = new Intent(UploadResiActivity.this, PerluDikirimActivity.class);
                startActivity(intent);
            }
        });

        initPickFoto();
        initTanggal();
        initCheck();
    }

    private void initCheck() {
        btnsimpanresi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order image, number, date, and only the first failing one is
                // reported; all three must pass before the upload starts.
                if (getFile_gambar_resi() == null) {
                    Toast.makeText(UploadResiActivity.this, "Silahkan Pilih Gambar", Toast.LENGTH_SHORT).show();
                } else if (nomorresi.getText().toString().equals("")) {
                    nomorresi.setError("Nomor Resi Diperlukan");
                    nomorresi.requestFocus();
                } else if (tglkirim.getText().toString().equals("")) {
                    Toast.makeText(UploadResiActivity.this, "Tanggal Kirim Diperlukan", Toast.LENGTH_SHORT).show();
                } else {
                    initSimpanBukti();
                }
            }
        });
    }

    private void initTanggal() {
        date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, month);
                myCalendar.set(Calendar.DAY_OF_MONTH, day);
                //method call to update tglkirim with selected date
                updateDate();
            }
        };

        tglkirim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens at the date held in myCalendar, which is today on first use.
                new DatePickerDialog(mContext, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
    }

    private void updateDate() {
        tglkirim.setText(sdf.format(myCalendar.getTime()));
    }

    private void initSimpanBukti() {

        // The four ids come as string extras from the intent that opened this screen and are sent
        // unchanged as text parts.
        String id_transaksi = getIntent().getStringExtra("idtransaksi");
        String user_id_seller = getIntent().getStringExtra("idseller");
        String user_id_pembeli = getIntent().getStringExtra("idpembeli");
        String id_kurir = getIntent().getStringExtra("idkurir");


        // initCheck only reaches this method once file_gambar_resi is set, so the File always gets
        // a path.
        File file = new File(getFile_gambar_resi());
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        // The image goes under the form name resi_image with the file's own name; the other fields
        // follow as text/plain parts in simpanresi's argument order.
        MultipartBody.Part resi_image = MultipartBody.Part.createFormData("resi_image", file.getName(), requestBody);

        RequestBody nomorresi_trs = RequestBody.create(MediaType.parse("text/plain"), nomorresi.getText().toString());
        RequestBody tanggalkirim = RequestBody.create(MediaType.parse("text/plain"), tglkirim.getText().toString());
        RequestBody id_trs = RequestBody.create(MediaType.parse("text/plain"), id_transaksi);
        RequestBody sellerid_trs = RequestBody.create(MediaType.parse("text/plain"), user_id_seller);
        RequestBody pembeliid_trs = RequestBody.create(MediaType.parse("text/plain"), user_id_pembeli);
        RequestBody kuririd_trs = RequestBody.create(MediaType.parse("text/plain"), id_kurir);


        // Indeterminate and not cancelable, so the form can't be touched until a callback
        // dismisses it.
        loading = ProgressDialog.show(mContext, null, " Harap Tunggu...", true, false);
        mApiService.simpanresi(resi_image, nomorresi_trs, tanggalkirim, id_trs, sellerid_trs, pembeliid_trs, kuririd_trs).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // An HTTP error code keeps the screen open, as a transport failure does.
                    loading.dismiss();
                    if (!response.isSuccessful()) {
                        Toast.makeText(UploadResiActivity.this, "Gagal Dikirim", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Toast.makeText(UploadResiActivity.this, "Berhasil Dikirim", Toast.LENGTH_SHORT).show();
                    // Success opens PerluDikirimActivity and finishes this screen, so back
                    // navigation does not return to the filled form.
                    Intent intent = new Intent(UploadResiActivity.this, PerluDikirimActivity.class);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    loading.dismiss();
                    Toast.makeText(UploadResiActivity.this, "Gagal Dikirim", Toast.LENGTH_SHORT).show();

                }
            });


    }

    private void initPickFoto() {
        // The same ImageView is both the tap target and the place where the cropped result is
        // shown later.
        ImageView foto = (ImageView) findViewById(R.id.tambahfoto);
        foto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openGallery(PICK_GAMBAR_RESI);
            }
        });
    }

    private void openGallery(int pick_gambar) {
        EasyImage.openChooserWithGallery(UploadResiActivity.this, "Pilih Foto :", pick_gambar);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is offered to EasyImage first; the crop screen's result is then handled by
        // the request-code check below.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onImagePicked(File file, EasyImage.ImageSource source, int type) {

                LinearLayout linearLayout = findViewById(R.id.icon);
                // Hides the placeholder icon layout as soon as a file is picked, before the crop
                // is confirmed.
                linearLayout.setVisibility(View.GONE);

                Uri uri = Uri.fromFile(file);
                // The crop screen's result comes back to onActivityResult under
                // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                CropImage.activity(uri)
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .setCropShape(CropImageView.CropShape.RECTANGLE)
                        .setFixAspectRatio(true)
                        .start(UploadResiActivity.this);

            }

            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                super.onImagePickerError(e, source, type);
                Toast.makeText(UploadResiActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {

                super.onCanceled(source, type);
            }
        });

        // Only a successful crop sets file_gambar_resi; a cancelled crop matches neither branch
        // and leaves the earlier path, or null, in place.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);

            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();

                File file = new File(resultUri.getPath());


                String path = file.getAbsolutePath();
                setFile_gambar_resi(path);

                // Shows the cropped file in the tap target, centre-cropped.
                Glide.with(this).load(path)
                        .apply(new RequestOptions()
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into((ImageView) findViewById(R.id.tambahfoto));


            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // Crop errors are shown as a toast with the error's text.
                Toast.makeText(UploadResiActivity.this, result.getError().toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public String getFile_gambar_resi() {
        return file_gambar_resi;
    }

    public void setFile_gambar_resi(String file_gambar_resi) {
        this.file_gambar_resi = file_gambar_resi;
    }
}
