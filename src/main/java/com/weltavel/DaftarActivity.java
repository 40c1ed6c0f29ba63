/*
 * Runs a sign-up screen. It collects text fields, a two-option choice and a provinsi, kabupaten
 * and kecamatan location chain, shows a policy text, and then registers the user through the API.
 * Each location picker opens a dialog whose list comes from a request filtered by the id the
 * previous picker left in a shared static view. After the form passes validation, a progress
 * dialog stays up while the policy text loads. Continuing sends the registration request. On
 * success, 31 profile strings and a logged-in flag go to shared preferences, the phone number is
 * made the chat credential, MainActivity starts, and a chat-user record is created if it is
 * missing.
 */
package com.weltavel;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.firebase.client.Firebase;
import com.weltavel.Constant.SharedPrefManager;
import com.weltavel.DataAlamat.KabupatenAdapter;
import com.weltavel.DataAlamat.KabupatenModel;
import com.weltavel.DataAlamat.KecamatanAdapter;
import com.weltavel.DataAlamat.KecamatanModel;
import com.weltavel.DataAlamat.ProvinsiAdapter;
import com.weltavel.DataAlamat.ProvinsiModel;
import com.weltavel.RealtimeChat.UserDetails;
import com.weltavel.apihelper.BaseApiService;
import com.weltavel.apihelper.UtilsApi;
import com.weltavel.network.Api;
import com.weltavel.network.ServiceGenerator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity that owns the whole flow. It has no state beyond its fields, so everything lives in the
 * bound views and the shared static TextViews until the registration request reads them.
 */
public class DaftarActivity extends AppCompatActivity {
    @BindView(R.id.etNamaLengkap)
    EditText etNamaLengkap;
    @BindView(R.id.etEmail)
    EditText etEmail;
    @BindView(R.id.etNoHP)
    EditText etNoHP;
    /**
     * Holds the option text chosen by the two card listeners in onCreate. Nothing else writes it,
     * and its text is sent as the second registration argument.
     */
    @BindView(R.id.jenkel)
    TextView jenkel;
    @BindView(R.id.lakilaki)
    CardView lakilaki;
    @BindView(R.id.imglaki)
    ImageView imglaki;
    @BindView(R.id.perempuan)
    CardView perempuan;
    @BindView(R.id.imgperempuan)
    ImageView imgperempuan;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.bregister)
    Button bregister;

    /**
     * Set to this activity in onCreate. It is used by dialogs, adapters and colour lookups inside
     * anonymous listeners, where a bare this would mean the listener.
     */
    Context mContext;
    /**
     * Client for the policy and registration calls. The location lists use a separate service
     * built per request through ServiceGenerator.
     */
    BaseApiService mApiService;
    SharedPrefManager sharedPrefManager;
    /**
     * Progress dialog shown once validation passes. It is replaced on continue and dismissed by
     * cancel, by Batal and by every outcome of the registration request.
     */
    ProgressDialog loading;
    /**
     * Static, so any class can reach these views. The id views are read as the filter for the next
     * location request and as registration arguments, while the name views are only assigned here.
     */
    public static TextView
            provinsi, provinsi_id,
            kabupaten, kabupaten_id,
            kecamatan, kecamatan_id,
            seller_poscode;
    @BindView(R.id.pilihkabupaten)
    RelativeLayout pilihkabupaten;
    @BindView(R.id.pilihkecamatan)
    RelativeLayout pilihkecamatan;
    @BindView(R.id.pilihprovinsi)
    RelativeLayout pilihprovinsi;

    /**
     * Shared by the three location pickers. Each opening overwrites it, and each close button
     * dismisses whatever this field holds at click time. The policy dialog uses its own local
     * instead.
     */
    public static Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daftar);
        getSupportActionBar().hide();
        setTitle("Login");
        // Must follow setContentView so the @BindView fields find their views. Every listener
        // below and initComponents would otherwise hit unset fields.
        ButterKnife.bind(this);
        sharedPrefManager = new SharedPrefManager(this);

        // These views are looked up by hand rather than bound, because ButterKnife cannot bind
        // into static fields.
        provinsi = findViewById(R.id.provinsi);
        provinsi_id = findViewById(R.id.provinsi_id);
        kabupaten = findViewById(R.id.kabupaten);
        kabupaten_id = findViewById(R.id.kabupaten_id);
        kecamatan = findViewById(R.id.kecamatan);
        kecamatan_id = findViewById(R.id.kecamatan_id);
        seller_poscode = findViewById(R.id.seller_poscode);
        // Has to run before any Firebase reference is built. The only one here is created later,
        // inside the registration callback.
        Firebase.setAndroidContext(this);
        mContext = this;
        mApiService = UtilsApi.getAPIService();

        // Attaches validation to the register button. It depends on bind having filled bregister.
        initComponents();

        // Each picker opens a fresh dialog and starts a new request every time it is tapped, so
        // the lists are never cached between openings.
        pilihprovinsi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogProvinsi();
            }
        });

        pilihkabupaten.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogKabupaten();
            }
        });

        pilihkecamatan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogKecamatan();
            }
        });

        // Selecting this card writes its label into jenkel and tints its icon with the primary
        // colour while greying the other. The last card tapped wins, and with no tap jenkel keeps
        // its layout text.
        perempuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jenkel.setText("Perempuan");
                imgperempuan.setColorFilter(ContextCompat.getColor(mContext, R.color.colorPrimary));
                imglaki.setColorFilter(ContextCompat.getColor(mContext, R.color.Gray));
            }
        });

        // Mirror of the listener above, with the tints swapped.
        lakilaki.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jenkel.setText("Laki-laki");
                imgperempuan.setColorFilter(ContextCompat.getColor(mContext, R.color.Gray));
                imglaki.setColorFilter(ContextCompat.getColor(mContext, R.color.colorPrimary));
            }
        });

    }

    /**
     * Opens the kecamatan list for the kabupaten id currently in kabupaten_id. The dialog is shown
     * at once with an empty list, and rows appear when the asynchronous response arrives.
     */
    private void showDialogKecamatan() {
        dialog = new Dialog(mContext, R.style.AppTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = new View(mContext);
        dialog.addContentView(view, new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
        ));
        // Replaces the whole dialog content, including the placeholder view added just above, with
        // the picker layout. findViewById calls after this resolve against that layout.
        dialog.setContentView(R.layout.dialog_kecamatan);
        dialog.show();
        ImageButton bt_close = dialog.findViewById(R.id.bt_close);
        // Dismisses through the static field, so it closes the picker that was opened last.
        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        final RecyclerView rv = dialog.findViewById(R.id.listKecamatan);
        // A new list per opening. Since the adapter is given this list, appending to it in the
        // callback is enough for the adapter to see the rows.
        final List<KecamatanModel> kecamatan = new ArrayList<>();
        final KecamatanAdapter kecamatanadapter = new KecamatanAdapter(mContext, kecamatan);
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rv.setNestedScrollingEnabled(true);
        rv.setFocusable(false);
        rv.setAdapter(kecamatanadapter);
        rv.setVisibility(View.VISIBLE);

        Api kecamatanservice = ServiceGenerator.createService(Api.class);
        // The filter is whatever text kabupaten_id holds when the dialog opens. Picking a new
        // kabupaten later does not refresh a kecamatan dialog that is already open.
        Call<List<KecamatanModel>> kecamatancall = kecamatanservice.getDataKecamatan(kabupaten_id.getText().toString());
        kecamatancall.enqueue(new Callback<List<KecamatanModel>>() {
            @Override
            public void onResponse(Call<List<KecamatanModel>> call, Response<List<KecamatanModel>> response) {
                if (response.isSuccessful()) {
                    // Appends to the list the adapter was built with, then tells the adapter to
                    // redraw. With an empty body, the dialog stays empty.
                    kecamatan.addAll(response.body());
                    kecamatanadapter.notifyDataChanged();
                } else {
                    // A non-2xx status leaves the list empty and only logs the code. The dialog
                    // stays open for the user to close.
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
     * Same pattern as the kecamatan picker, but this list is filtered by provinsi_id, and its rows
     * feed the kabupaten id that the kecamatan picker reads.
     */
    private void showDialogKabupaten() {
        dialog = new Dialog(mContext, R.style.AppTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = new View(mContext);
        dialog.addContentView(view, new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
        ));
        dialog.setContentView(R.layout.dialog_kabupaten);
        dialog.show();
        ImageButton bt_close = dialog.findViewById(R.id.bt_close);
        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        final RecyclerView rv = dialog.findViewById(R.id.listKabupaten);
        final List<KabupatenModel> kabupaten = new ArrayList<>();
        final KabupatenAdapter kabupatenadapter = new KabupatenAdapter(mContext, kabupaten);
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rv.setNestedScrollingEnabled(true);
        rv.setFocusable(false);
        rv.setAdapter(kabupatenadapter);
        rv.setVisibility(View.VISIBLE);

        Api kabupatenservice = ServiceGenerator.createService(Api.class);
        // Reads provinsi_id at opening time. The chain only narrows correctly if provinsi is
        // picked before kabupaten, and kabupaten before kecamatan.
        Call<List<KabupatenModel>> kabupatencall = kabupatenservice.getDataKabupaten(provinsi_id.getText().toString());
        kabupatencall.enqueue(new Callback<List<KabupatenModel>>() {
            @Override
            public void onResponse(Call<List<KabupatenModel>> call, Response<List<KabupatenModel>> response) {
                if (response.isSuccessful()) {
                    // Fresh list per opening, so reopening shows one copy of each row rather than
                    // appending to earlier results.
                    kabupaten.addAll(response.body());
                    kabupatenadapter.notifyDataChanged();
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
     * Start of the location chain. Its request takes no filter, so it can be opened at any time.
     */
    private void showDialogProvinsi() {
        dialog = new Dialog(mContext, R.style.AppTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = new View(mContext);
        dialog.addContentView(view, new WindowManager.LayoutParams(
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

        final RecyclerView rv = dialog.findViewById(R.id.listProvinsi);
        final List<ProvinsiModel> provinsi = new ArrayList<>();
        final ProvinsiAdapter provinsikirimadapter = new ProvinsiAdapter(mContext, provinsi);
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rv.setNestedScrollingEnabled(true);
        rv.setFocusable(false);
        rv.setAdapter(provinsikirimadapter);
        rv.setVisibility(View.VISIBLE);

        Api provinsiservice = ServiceGenerator.createService(Api.class);
        // The only list call without an argument. Both later pickers depend on the id this
        // picker's rows lead to.
        Call<List<ProvinsiModel>> provinsicall = provinsiservice.getDataProvinsi();
        provinsicall.enqueue(new Callback<List<ProvinsiModel>>() {
            @Override
            public void onResponse(Call<List<ProvinsiModel>> call, Response<List<ProvinsiModel>> response) {
                if (response.isSuccessful()) {
                    provinsi.addAll(response.body());
                    // Same append-then-notify step as the other pickers. Failures only log, so the
                    // list stays empty.
                    provinsikirimadapter.notifyDataChanged();
                } else {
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
     * Validates the form on each register tap and opens the policy dialog only when every check
     * passes.
     */
    private void initComponents() {
        bregister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in a fixed order: name, email empty, email format, phone, password.
                // The first failure sets its error, takes focus and stops, so only one message
                // shows per tap.
                if (etNamaLengkap.getText().toString().equals("")) {
                    etNamaLengkap.setError("Nama Lengkap diperlukan");
                    etNamaLengkap.requestFocus();
                } else if (etEmail.getText().toString().equals("")) {
                    etEmail.setError("Email diperlukan");
                    etEmail.requestFocus();
                } else if (!LoginActivity.isValidEmail(etEmail.getText().toString())) {
                    etEmail.setError("Format email salah");
                    etEmail.requestFocus();
                } else if (etNoHP.getText().toString().equals("")) {
                    etNoHP.setError("NoHP diperlukan");
                    etNoHP.requestFocus();
                } else if (etPassword.getText().toString().equals("")) {
                    etPassword.setError("Password diperlukan");
                    etPassword.requestFocus();
                } else {
                    // Non-cancelable and indeterminate. It stays behind the policy dialog until
                    // cancel, Batal or continue dismisses it.
                    loading = ProgressDialog.show(mContext, null, "Harap Tunggu", true, false);
                    showDialogKebijakan();
                }
            }
        });
    }

    /**
     * Shows the policy text and lets the user go back or continue. The text shown here is also
     * sent with the registration. The request is built only from what the views hold when Lanjut
     * is tapped.
     */
    private void showDialogKebijakan() {
        // A local that shadows the static picker field, so closing this dialog does not touch the
        // picker dialogs.
        final Dialog dialog = new Dialog(mContext, R.style.AppTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = new View(mContext);
        dialog.addContentView(view, new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
        ));
        dialog.setContentView(R.layout.dialog_kebijakan_privasi);
        dialog.show();

        Button btnLanjut = dialog.findViewById(R.id.btnLanjut);
        Button btnBatal = dialog.findViewById(R.id.btnBatal);
        // Final so the callbacks below can write and read it. Its text becomes the tenth
        // registration argument.
        final TextView kebijakan = dialog.findViewById(R.id.kebijakan);

        // Fetched every time the dialog opens. If this has not returned when Lanjut is tapped, the
        // layout's own text is what gets sent.
        mApiService.getKebijakan().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonRESULTS = new JSONObject(response.body().string());
                        String error = jsonRESULTS.getString("error");
                        // The error flag is compared as text. Only the literal false shows the
                        // policy, and any other value shows the server's error_msg as a toast.
                        if (error.equals("false")) {
                            kebijakan.setText(jsonRESULTS.getJSONObject("privasi").getString("kebijakan"));
                        } else {
                            String error_msg = jsonRESULTS.getString("error_msg");
                            Toast.makeText(getApplication(), error_msg, Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });

        // Batal closes both this dialog and the progress dialog behind it, returning the user to
        // the form with their input kept.
        btnBatal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                loading.dismiss();
            }
        });
        // Covers closing by the back key, which would otherwise leave the non-cancelable progress
        // dialog on screen.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                loading.dismiss();
            }
        });

        // Continue swaps the progress dialog for a fresh one and sends the registration with every
        // form value read at this moment.
        btnLanjut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The old instance is dismissed before loading is reassigned. After reassignment
                // the old reference is lost and could no longer be closed.
                loading.dismiss();
                loading = ProgressDialog.show(mContext, null, "Harap Tunggu", true, false);
                // Argument order must match the service method: name, jenkel, email, phone,
                // password, the three location ids, postcode, policy text and a fixed literal.
                mApiService.RegisterRequest(
                        etNamaLengkap.getText().toString(),
                        jenkel.getText().toString(),
                        etEmail.getText().toString(),
                        etNoHP.getText().toString(),
                        etPassword.getText().toString(),
                        provinsi_id.getText().toString(),
                        kabupaten_id.getText().toString(),
                        kecamatan_id.getText().toString(),
                        seller_poscode.getText().toString(),
                        kebijakan.getText().toString(),
                        "weltavel"
                ).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // The progress dialog is dismissed on each path: here, in the non-2xx
                        // branch and in onFailure.
                        if (response.isSuccessful()) {
                            loading.dismiss();
                            try {
                                // The body is a single JSON object. Reading it with string()
                                // consumes it, so it is parsed exactly once here.
                                JSONObject jsonRESULTS = new JSONObject(response.body().string());
                                String error = jsonRESULTS.getString("error");
                                if (error.equals("false")) {
                                    // All fields are read from the users object before anything is
                                    // saved. If any key is missing, getString throws, the catch
                                    // below runs, and no preference is written.
                                    String nama = jsonRESULTS.getJSONObject("users").getString("user_name");
                                    String email = jsonRESULTS.getJSONObject("users").getString("user_email");
                                    String idUser = jsonRESULTS.getJSONObject("users").getString("user_id");
                                    String imgProfile = jsonRESULTS.getJSONObject("users").getString("user_photo");
                                    String regency = jsonRESULTS.getJSONObject("users").getString("user_regency");
                                    String idSeller = jsonRESULTS.getJSONObject("users").getString("seller_id");
                                    String nameSeller = jsonRESULTS.getJSONObject("users").getString("seller_name");
                                    String imgSeller = jsonRESULTS.getJSONObject("users").getString("seller_logo");
                                    String tglLhr = jsonRESULTS.getJSONObject("users").getString("user_dateofbirt");
                                    String jenkel = jsonRESULTS.getJSONObject("users").getString("user_gender");
                                    final String phone = jsonRESULTS.getJSONObject("users").getString("user_phone");
                                    String labelDelivery = jsonRESULTS.getJSONObject("users").getString("user_delivery_label");
                                    String namaDelivery = jsonRESULTS.getJSONObject("users").getString("user_delivery_receiver_name");
                                    String nohpDelivery = jsonRESULTS.getJSONObject("users").getString("user_delivery_receiver_phone");
                                    String adressDelivery = jsonRESULTS.getJSONObject("users").getString("user_delivery_address");
                                    String postDelivery = jsonRESULTS.getJSONObject("users").getString("user_delivery_poscode");
                                    String provinceDelivery = jsonRESULTS.getJSONObject("users").getString("user_delivery_province_id");
                                    String regencyDelivery = jsonRESULTS.getJSONObject("users").getString("user_delivery_regency_id");
                                    String districtDelivery = jsonRESULTS.getJSONObject("users").getString("user_delivery_district_id");
                                    String nameProvinceDelivery = jsonRESULTS.getJSONObject("users").getString("user_delivery_province_name");
                                    String nameRegencyDelivery = jsonRESULTS.getJSONObject("users").getString("user_delivery_regency_name");
                                    String nameDistrictDelivery = jsonRESULTS.getJSONObject("users").getString("user_delivery_district_name");
                                    String provSeller = jsonRESULTS.getJSONObject("users").getString("seller_province_id");
                                    String regencySeller = jsonRESULTS.getJSONObject("users").getString("seller_regency_id");
                                    String districtSeller = jsonRESULTS.getJSONObject("users").getString("seller_district_id");
                                    String poscodeSeller = jsonRESULTS.getJSONObject("users").getString("seller_poscode");
                                    String addressSeller = jsonRESULTS.getJSONObject("users").getString("seller_address");
                                    String sellerInfo = jsonRESULTS.getJSONObject("users").getString("seller_info");
                                    String sellerNote = jsonRESULTS.getJSONObject("users").getString("seller_note");
                                    String noRek = jsonRESULTS.getJSONObject("users").getString("norekening");
                                    String nmRek = jsonRESULTS.getJSONObject("users").getString("namarekening");

                                    // Each string is stored under its own key so later screens can
                                    // restore the session without another request.
                                    sharedPrefManager.saveSPString("spNama", nama);
                                    sharedPrefManager.saveSPString("spEmail", email);
                                    sharedPrefManager.saveSPString("spIdUser", idUser);
                                    sharedPrefManager.saveSPString("spImgProfile", imgProfile);
                                    sharedPrefManager.saveSPString("spRegency", regency);
                                    sharedPrefManager.saveSPString("spIdSeller", idSeller);
                                    sharedPrefManager.saveSPString("spNameSeller", nameSeller);
                                    sharedPrefManager.saveSPString("spImgSeller", imgSeller);
                                    sharedPrefManager.saveSPString("spTglLhr", tglLhr);
                                    sharedPrefManager.saveSPString("spJenkel", jenkel);
                                    sharedPrefManager.saveSPString("spNohp", phone);
                                    sharedPrefManager.saveSPString("spLabelDelivery", labelDelivery);
                                    sharedPrefManager.saveSPString("spNamaDelivery", namaDelivery);
                                    sharedPrefManager.saveSPString("spNohpDelivery", nohpDelivery);
                                    sharedPrefManager.saveSPString("spAdressDelivery", adressDelivery);
                                    sharedPrefManager.saveSPString("spPostDelivery", postDelivery);
                                    sharedPrefManager.saveSPString("spNameProvinceDelivery", nameProvinceDelivery);
                                    sharedPrefManager.saveSPString("spNameRegencyDelivery", nameRegencyDelivery);
                                    sharedPrefManager.saveSPString("spNameDistrictDelivery", nameDistrictDelivery);
                                    sharedPrefManager.saveSPString("spProvinceDelivery", provinceDelivery);
                                    sharedPrefManager.saveSPString("spRegencyDelivery", regencyDelivery);
                                    sharedPrefManager.saveSPString("spDistrictDelivery", districtDelivery);
                                    sharedPrefManager.saveSPString("spProvSeller", provSeller);
                                    sharedPrefManager.saveSPString("spRegencySeller", regencySeller);
                                    sharedPrefManager.saveSPString("spDistrictSeller", districtSeller);
                                    sharedPrefManager.saveSPString("spPoscodeSeller", poscodeSeller);
                                    sharedPrefManager.saveSPString("spAddressSeller", addressSeller);
                                    sharedPrefManager.saveSPString("spSellerInfo", sellerInfo);
                                    sharedPrefManager.saveSPString("spSellerNote", sellerNote);
                                    sharedPrefManager.saveSPString("spNoRek", noRek);
                                    sharedPrefManager.saveSPString("spNmRek", nmRek);
                                    // Written after all profile strings, so the logged-in flag is
                                    // only set once the profile is stored.
                                    sharedPrefManager.saveSPBoolean("spSudahLogin", true);
                                    // The chat identity uses the phone number as both username and
                                    // password. The record created below stores the same value.
                                    UserDetails.username = phone;
                                    UserDetails.password = phone;

                                    // NEW_TASK with CLEAR_TOP starts the main screen and clears
                                    // any instance of it that is above it in the task.
                                    startActivity(new Intent(DaftarActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));

                                    // Add the phone number to the Firebase user list if it is not there yet
                                    StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://chat-users.example/users/" + phone + ".json",
                                            new com.android.volley.Response.Listener<String>() {
                                                @Override
                                                public void onResponse(String s) {
                                                    // A response of "null" means there is no record at
                                                    // that path. Then a password child is written, which
                                                    // creates the record.
                                                    Firebase firebase = new Firebase("https://chat-users.example/users");
                                                    if (s.equals("null")) {
                                                        firebase.child(phone).child("password").setValue(phone);
                                                    } else {
                                                        try {
                                                            JSONObject obj = new JSONObject(s);
                                                            // An existing record only gets a password written
                                                            // when it lacks one, so a stored password is never
                                                            // overwritten.
                                                            if (!obj.has("password")) {
                                                                firebase.child(phone).child("password").setValue(phone);
                                                            }
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
                                            },
                                            new com.android.volley.Response.ErrorListener() {
                                                @Override
                                                public void onErrorResponse(VolleyError volleyError) {
                                                    System.out.println("" + volleyError);
                                                }
                                            });

                                    // A new queue per registration. The lookup runs after
                                    // MainActivity has started, so its outcome does not affect
                                    // navigation.
                                    RequestQueue rQueue = Volley.newRequestQueue(DaftarActivity.this);
                                    rQueue.add(stringRequest);

                                    // Finishes this screen once the main screen is started, so
                                    // back from there does not return to the sign-up form.
                                    onBackPressed();
                                } else {
                                    // A server-side rejection shows its message and leaves the
                                    // user on the form with their input kept.
                                    String error_msg = jsonRESULTS.getString("error_msg");
                                    Toast.makeText(getApplication(), error_msg, Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException | IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // A non-2xx status only closes the progress dialog, with no message to
                            // the user.
                            loading.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A network failure is handled the same way as a non-2xx status.
                        loading.dismiss();
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
