/*
 * Collects payment proof for one transaction and uploads it as a multipart request. The
 * transaction id and total arrive as intent extras; the total is shown formatted and sent raw. The
 * user picks a photo, which is cropped and its path stored, then picks a date, types a sender
 * name, and chooses the method and banks from dialogs whose lists load from the server after the
 * dialog opens. The send button checks the inputs in a fixed order and only then calls
 * initSimpanBukti, which posts all values and returns to MainActivity on success.
 */
package com.weltavel.BelumBayar;

import android.app.DatePickerDialog;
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
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.weltavel.BelumBayar.Bank.BankKirimAdapter;
import com.weltavel.BelumBayar.Bank.BankModel;
import com.weltavel.BelumBayar.Bank.BankTerimaAdapter;
import com.weltavel.BelumBayar.MetodeBayar.MetodeAdapter;
import com.weltavel.BelumBayar.MetodeBayar.MetodeModel;
import com.weltavel.Constant.SharedPrefManager;
import com.weltavel.CurrencyRupiah.CurrencyRupiah;
import com.weltavel.MainActivity;
import com.weltavel.R;
import com.weltavel.apihelper.BaseApiService;
import com.weltavel.apihelper.UtilsApi;
import com.weltavel.network.Api;
import com.weltavel.network.ServiceGenerator;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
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

public class UploadBayarActivity extends AppCompatActivity {

    private static final String TAG = "UPLOAD BUKTI";
    Context mContext;
    BaseApiService mApiService;
    ProgressDialog loading;
    SharedPrefManager sharedPrefManager;
    /**
     * These labels are public static, so they can be reached without a reference to the activity.
     * initCheck reads their text, and a label still holding its placeholder text counts as not
     * chosen.
     */
    public static TextView metode,bank_kirim,bank_terima;
    /**
     * Holds whichever selection dialog was opened last. Each show method overwrites it, and the
     * close buttons dismiss whatever it references at click time.
     */
    public static Dialog dialog;

    @BindView(R.id.totalbayar)
    TextView totalbayar;
    @BindView(R.id.jmltf)
    TextView jmltf;
    @BindView(R.id.tglbayar)
    TextView tglbayar;
    @BindView(R.id.namapengirim)
    EditText namapengirim;
    @BindView(R.id.metodetf)
    RelativeLayout metodetf;
    @BindView(R.id.bankkirim)
    RelativeLayout bankkirim;
    @BindView(R.id.bankterima)
    RelativeLayout bankterima;
    @BindView(R.id.btnkirimbukti)
    Button btnkirimbukti;
    @BindView(R.id.bt_back)
    ImageButton bt_back;

    /**
     * myCalendar keeps the last picked date. It seeds the picker when it reopens and is formatted
     * by sdf as yyyy-MM-dd.
     */
    Calendar myCalendar = Calendar.getInstance();
    String dateFormat = "yyyy-MM-dd";
    SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.ENGLISH);
    DatePickerDialog.OnDateSetListener date;
    /**
     * Request code handed to EasyImage for the gallery chooser.
     */
    private static final int PICK_GAMBAR_BUKTI =1;
    /**
     * Absolute path of the cropped proof image. It is null until a crop succeeds, and initCheck
     * refuses to send while it is null.
     */
    private String file_gambar_bukti;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_bayar);
        mContext = this;
        ButterKnife.bind(this);
        mApiService = UtilsApi.getAPIService();
        sharedPrefManager = new SharedPrefManager(this);

        // The extras are read as strings. The same raw totalbayar is later sent as the transfer
        // amount, while only the display gets rupiah formatting.
        String totalbayar = getIntent().getStringExtra("totalbayar");
        String idtransaksi = getIntent().getStringExtra("idtransaksi");
        this.totalbayar.setText(CurrencyRupiah.currencyRupiah(totalbayar));
        this.jmltf.setText(CurrencyRupiah.currencyRupiah(totalbayar));

        // These static labels are looked up by hand instead of through @BindView.
        metode = (TextView) findViewById(R.id.metode);
        bank_kirim =(TextView) findViewById(R.id.bank_kirim);
        bank_terima =(TextView) findViewById(R.id.bank_terima);

        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts MainActivity without finishing this activity, so this activity stays on
                // the back stack.
                startActivity(new Intent(UploadBayarActivity.this, MainActivity.class));
            }
        });

        metodetf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogMetode();
            }
        });
        bankkirim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogBankKirim();
            }
        });
        bankterima.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogBankTerima();
            }
        });


        // All three init methods only attach listeners, so their order does not matter; nothing is
        // sent until the send button is pressed.
        initPickFoto();
        initTanggal();
        initCheck();



    }

    private void initCheck() {
        btnkirimbukti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in a fixed order and stop at the first failure, so only one message
                // appears per click. The name field gets an inline error and focus; the other
                // checks show a toast.
                if(getFile_gambar_bukti() == null){
                    Toast.makeText(UploadBayarActivity.this,"Silahkan Pilih Gambar",Toast.LENGTH_SHORT).show();

                }else if(namapengirim.getText().toString().equals("")){
                    namapengirim.setError("Nama Pengirim Diperlukan");
                    namapengirim.requestFocus();
                }else if( bank_kirim.getText().toString().equals("Pilih Bank")){
                    Toast.makeText(UploadBayarActivity.this,"Bank Diperlukan",Toast.LENGTH_SHORT).show();

                }else if( bank_terima.getText().toString().equals("Pilih Bank")){
                    Toast.makeText(UploadBayarActivity.this,"Bank Diperlukan",Toast.LENGTH_SHORT).show();
                }else if( metode.getText().toString().equals("Pilih Metode")){
                    Toast.makeText(UploadBayarActivity.this,"mETODE Diperlukan",Toast.LENGTH_SHORT).show();
                }else if( tglbayar.getText().toString().equals("0000-00-00")){
                    Toast.makeText(UploadBayarActivity.this,"Tanggal Bayar Diperlukan",Toast.LENGTH_SHORT).show();
                } else {
                    // This dialog is replaced at once by initSimpanBukti, which dismisses it
                    // before showing its own.
                    loading = ProgressDialog.show(mContext, null, " Harap Tunggu...", true, false);

                    initSimpanBukti();
                }


            }
        });
    }

    private void initTanggal() {

        // The picker reports the month zero-based, the same convention as Calendar.MONTH, so the
        // value is stored unchanged; month index 2 formats as 03 in the MM field.
        date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, month);
                myCalendar.set(Calendar.DAY_OF_MONTH, day);
                updateDate();
            }

        };
        tglbayar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the last chosen date, or on today before any pick.
                new DatePickerDialog(mContext, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
    }

    private void updateDate() {
        // Writes the date as yyyy-MM-dd, the same text that is later sent as tgl_bayar.
        this.tglbayar.setText(sdf.format(myCalendar.getTime()));
    }


    private void initSimpanBukti() {
        // replace an already showing progress dialog instead of leaving it on screen
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
        loading = ProgressDialog.show(mContext, null, "Mohon tunggu", true, false);
        // The extras are read again here instead of being passed in. If either extra is missing,
        // the null string makes RequestBody.create throw before any request is made.
        String idtransaksi = getIntent().getStringExtra("idtransaksi");
        String totalbayar = getIntent().getStringExtra("totalbayar");
        // Relies on the stored path being non-null, which initCheck guarantees before this method
        // is reached.
        File gambar = new File(getFile_gambar_bukti());
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), gambar);
        MultipartBody.Part bukti_image =
                MultipartBody.Part.createFormData("bukti_image", gambar.getName(), requestBody);

        // Each remaining value becomes a text/plain part. The parts are passed to simpanbukti by
        // position, so they must follow that method's parameter order. The bank and method parts
        // send the labels' visible text.
        RequestBody id_transaksi = RequestBody.create(MediaType.parse("text/plain"), idtransaksi);
        RequestBody jmlTransfer = RequestBody.create(MediaType.parse("text/plain"), totalbayar);
        RequestBody tgl_bayar = RequestBody.create(MediaType.parse("text/plain"), tglbayar.getText().toString());
        RequestBody nama_pengirim = RequestBody.create(MediaType.parse("text/plain"), namapengirim.getText().toString());
        RequestBody dariBank = RequestBody.create(MediaType.parse("text/plain"), bank_kirim.getText().toString());
        RequestBody keBank = RequestBody.create(MediaType.parse("text/plain"), bank_terima.getText().toString());
        RequestBody jenistransfer = RequestBody.create(MediaType.parse("text/plain"), metode.getText().toString());
      // enqueue runs the call off the UI thread, and Retrofit on Android delivers the callbacks on
      // the main thread, so the callbacks can touch views and dialogs directly.
      mApiService.simpanbukti(bukti_image, id_transaksi,jmlTransfer,tgl_bayar,nama_pengirim,dariBank,keBank,jenistransfer).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The progress dialog is dismissed on both paths before anything else is shown.
                loading.dismiss();
                // A non-2xx reply counts as failure. The user stays on this screen with every
                // input, including the image path, still set, so pressing send again retries.
                if (!response.isSuccessful()) {
                    Toast.makeText(UploadBayarActivity.this,"Gagal Dikirim", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(UploadBayarActivity.this,"Berhasil Dikirim", Toast.LENGTH_SHORT).show();
                // Success opens MainActivity and finishes this activity, so pressing back does not
                // return to the filled form.
                startActivity(new Intent(UploadBayarActivity.this, MainActivity.class));
                UploadBayarActivity.this.finish();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                loading.dismiss();
                Toast.makeText(UploadBayarActivity.this,"Gagal Dikirim", Toast.LENGTH_SHORT).show();

            }
        });

    }

    private void initPickFoto() {
        ((ImageView) findViewById(R.id.tambahfoto)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                UploadBayarActivity.this.openGallery(PICK_GAMBAR_BUKTI);
            }
        });

    }

    private void openGallery(int gambar_id) {
        // Opens a chooser that includes the gallery; the result comes back through
        // onActivityResult, tagged with gambar_id.
        EasyImage.openChooserWithGallery(this, "Pilih Foto :", gambar_id);

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A pick arrives in two rounds. EasyImage handles the chooser result and starts the crop
        // screen. The crop result then returns here again and is handled by the request-code check
        // below.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                LinearLayout icon = (LinearLayout) UploadBayarActivity.this.findViewById(R.id.icon);
                // The placeholder icon is hidden as soon as a photo is picked, even if the crop is
                // later cancelled.
                icon.setVisibility(View.GONE);

                Uri dataUri = Uri.fromFile(imageFile);
                // Cropping uses a fixed-ratio rectangle with guidelines, and its result comes back
                // to this activity under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                CropImage.activity(dataUri)
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .setCropShape(CropImageView.CropShape.RECTANGLE)
                        .setFixAspectRatio(true)
                        .start(UploadBayarActivity.this);

            }

            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                super.onImagePickerError(e, source, type);
                Toast.makeText(UploadBayarActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {
                super.onCanceled(source, type);
            }
        });

        // Only a successful crop sets the path. A cancelled crop leaves any earlier path
        // unchanged, and a crop error only shows the error text.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                String imagePath = new File(resultUri.getPath()).getAbsolutePath();
                setFile_gambar_bukti(imagePath);
                ImageView foto_bukti = (ImageView) findViewById(R.id.tambahfoto);
                // The preview reuses the tambahfoto view that started the pick, replacing the
                // picker image with the cropped photo.
                Glide.with(UploadBayarActivity.this).load(imagePath)
                        .apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into(foto_bukti);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(this, result.getError().toString(), Toast.LENGTH_SHORT).show();
            }

        }
    }

    private void showDialogBankKirim() {
        // Each open builds a fresh full-screen dialog, replaces the static reference and shows the
        // dialog before its list has data.
        dialog = new Dialog(mContext, R.style.AppTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.addContentView(new View(mContext), new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
        dialog.setContentView(R.layout.dialog_bank);
        dialog.show();

        ImageButton bt_close = (ImageButton) dialog.findViewById(R.id.bt_close);
        bt_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        RecyclerView listBank = (RecyclerView) dialog.findViewById(R.id.listBank);
        // The adapter is given this same list object, so getDataBankKirim fills it in place and
        // then tells the adapter to redraw. The list stays empty if the request fails.
        List<BankModel> bank = new ArrayList();
        final BankKirimAdapter bankkirimadapter = new BankKirimAdapter(mContext, bank);
        listBank.setHasFixedSize(true);
        listBank.setLayoutManager(new LinearLayoutManager( mContext, LinearLayoutManager.VERTICAL, false));
        listBank.setNestedScrollingEnabled(true);
        listBank.setFocusable(false);
        listBank.setAdapter(bankkirimadapter);
        listBank.setVisibility(View.VISIBLE);
        getDataBankKirim(bank, bankkirimadapter);
    }

    private void showDialogBankTerima() {
        // Follows the same flow as showDialogBankKirim but with BankTerimaAdapter; both dialogs
        // load the same bank list from getDataBank on every open.
        dialog = new Dialog(mContext, R.style.AppTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.addContentView(new View(mContext), new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
        dialog.setContentView(R.layout.dialog_bank);
        dialog.show();

        ImageButton bt_close = (ImageButton) dialog.findViewById(R.id.bt_close);
        bt_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        RecyclerView listBank = (RecyclerView) dialog.findViewById(R.id.listBank);
        List<BankModel> bank = new ArrayList();
        final BankTerimaAdapter bankterimaadapter = new BankTerimaAdapter(mContext, bank);
        listBank.setHasFixedSize(true);
        listBank.setLayoutManager(new LinearLayoutManager( mContext, LinearLayoutManager.VERTICAL, false));
        listBank.setNestedScrollingEnabled(true);
        listBank.setFocusable(false);
        listBank.setAdapter(bankterimaadapter);
        listBank.setVisibility(View.VISIBLE);
        getDataBankTerima(bank, bankterimaadapter);
    }

    private void showDialogMetode() {
        // Follows the same pattern with the dialog_metode_bayar layout and the listMetode view,
        // loading from getMetodeBayar.
        dialog = new Dialog(mContext, R.style.AppTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.addContentView(new View(mContext), new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
        dialog.setContentView(R.layout.dialog_metode_bayar);
        dialog.show();

        ImageButton bt_close = (ImageButton) dialog.findViewById(R.id.bt_close);
        bt_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        RecyclerView listMetode = (RecyclerView) dialog.findViewById(R.id.listMetode);
        List<MetodeModel> metodes = new ArrayList();
        final MetodeAdapter metodeadapter = new MetodeAdapter(mContext, metodes);
        listMetode.setHasFixedSize(true);
        listMetode.setLayoutManager(new LinearLayoutManager( mContext, LinearLayoutManager.VERTICAL, false));
        listMetode.setNestedScrollingEnabled(true);
        listMetode.setFocusable(false);
        listMetode.setAdapter(metodeadapter);
        listMetode.setVisibility(View.VISIBLE);
        getMetode(metodes, metodeadapter);
    }

    private void getMetode(final List<MetodeModel> metodes, final MetodeAdapter metodeadapter) {
        // A new Api service is created per call. The callback appends the server list to the
        // dialog's list and redraws; errors are only logged, which leaves the list empty.
        Api service = ServiceGenerator.createService(Api.class);
        service.getMetodeBayar().enqueue(new Callback<List<MetodeModel>>() {
            public void onResponse(Call<List<MetodeModel>> call, Response<List<MetodeModel>> response) {
                if (response.isSuccessful()) {
                    metodes.addAll( response.body());
                    metodeadapter.notifyDataChanged();
                } else {
                    Log.e("Metode Transfer  - ", " Response Error conn 1" + String.valueOf(response.code()));
                }
            }

            public void onFailure(Call<List<MetodeModel>> call, Throwable t) {
                Log.e("Metode Transfer  - ", " Response Error conn 2 " + t.getMessage());
            }
        });
    }


    private void getDataBankKirim(final List<BankModel> bank, final BankKirimAdapter bankkirimadapter) {
        // Appends to the list passed in; since each open passes a new empty list, rows do not
        // repeat across opens.
        Api service = ServiceGenerator.createService(Api.class);
        service.getDataBank().enqueue(new Callback<List<BankModel>>() {
            public void onResponse(Call<List<BankModel>> call, Response<List<BankModel>> response) {
                if (response.isSuccessful()) {
                    bank.addAll( response.body());
                    bankkirimadapter.notifyDataChanged();
                } else {
                    Log.e("Bank Kirim  - ", " Response Error conn 1" + String.valueOf(response.code()));
                }
            }

            public void onFailure(Call<List<BankModel>> call, Throwable t) {
                Log.e("Bank Kirim  - ", " Response Error conn 2 " + t.getMessage());
            }
        });
    }
    private void getDataBankTerima(final List<BankModel> bank, final BankTerimaAdapter bankterimaadapter) {
        // Identical to getDataBankKirim except for the adapter it notifies and the log tag.
        Api service = ServiceGenerator.createService(Api.class);
        service.getDataBank().enqueue(new Callback<List<BankModel>>() {
            public void onResponse(Call<List<BankModel>> call, Response<List<BankModel>> response) {
                if (response.isSuccessful()) {
                    bank.addAll( response.body());
                    bankterimaadapter.notifyDataChanged();
                } else {
                    Log.e("Bank Terima  - ", " Response Error conn 1" + String.valueOf(response.code()));
                }
            }

            public void onFailure(Call<List<BankModel>> call, Throwable t) {
                Log.e("Bank Terima  - ", " Response Error conn 2 " + t.getMessage());
            }
        });
    }


    /**
     * Read by initCheck as the has-image test and by initSimpanBukti to open the file.
     */
    public String getFile_gambar_bukti() {
        return this.file_gambar_bukti;
    }

    /**
     * Called only from onActivityResult after a successful crop.
     */
    public void setFile_gambar_bukti(String file_gambar_bukti) {
        this.file_gambar_bukti = file_gambar_bukti;
    }
}
