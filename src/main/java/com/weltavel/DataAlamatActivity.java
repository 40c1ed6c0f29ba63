/*
 * Shows and edits the user's delivery address. On creation it binds the views, fills each field
 * from values stored in shared preferences, and wires three region pickers. Each picker opens a
 * full-screen dialog whose list is loaded from the server. The regency list is fetched with the
 * province id currently shown and the district list with the regency id, so picks go top down.
 * Saving checks four text fields in order and sends all values to the address update endpoint.
 * Only when the server reports no error does it write them back to preferences and return to the
 * account screen.
 */
package com.weltavel;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weltavel.Constant.SharedPrefManager;
import com.weltavel.DataAlamat.Kabupaten2Adapter;
import com.weltavel.DataAlamat.KabupatenModel;
import com.weltavel.DataAlamat.Kecamatan2Adapter;
import com.weltavel.DataAlamat.KecamatanModel;
import com.weltavel.DataAlamat.Provinsi2Adapter;
import com.weltavel.DataAlamat.ProvinsiModel;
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

public class DataAlamatActivity extends AppCompatActivity {
    /**
     * A single dialog slot shared by the three pickers; each picker replaces it, and every close
     * button dismisses whatever dialog the field holds at click time.
     */
    public static Dialog dialog;

    @BindView(R.id.bt_back)
    ImageButton bt_back;

    @BindView(R.id.namaalamat)
    AutoCompleteTextView namaalamat;

    /**
     * These views are static and public, so they are reachable through the class without an
     * instance. The id views and postcode carry the values sent to the server, while the name
     * views are only written to preferences after a successful update.
     */
    public static TextView kecamatan_id,kabupaten_id,provinsi_id,seller_poscode,provinsi,kabupaten,kecamatan ;

    @BindView(R.id.namapenerima)
    AutoCompleteTextView namapenerima;

    @BindView(R.id.nohppenerima)
    AutoCompleteTextView nohppenerima;

    @BindView(R.id.alamatpenerima)
    AutoCompleteTextView alamatpenerima;

    /**
     * Set to this activity in onCreate and used to build the picker dialogs and the progress
     * dialog.
     */
    Context mContext;
    BaseApiService mApiService;
    /**
     * Created only when validation passes, just before the request; every response and failure
     * path dismisses it.
     */
    ProgressDialog loading;
    SharedPrefManager sharedPrefManager;

    @BindView(R.id.btnsimpan)
    Button btnsimpan;

    @BindView(R.id.pilihprovinsi)
    RelativeLayout pilihprovinsi;

    @BindView(R.id.pilihkabupaten)
    RelativeLayout pilihkabupaten;

    @BindView(R.id.pilihkecamatan)
    RelativeLayout pilihkecamatan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_alamat);
        // Binding must follow setContentView, since the bound views are looked up in the content
        // just set.
        ButterKnife.bind(this);
        sharedPrefManager = new SharedPrefManager(this);
        mContext = this;
        mApiService = UtilsApi.getAPIService();


        // These views are not covered by the annotations and are looked up here instead; they must
        // be assigned before the preference values below are written into them.
        provinsi = findViewById(R.id.provinsi);
        kabupaten = findViewById(R.id.kabupaten);
        kecamatan = findViewById(R.id.kecamatan);

        provinsi_id = findViewById(R.id.provinsi_id);
        kabupaten_id = findViewById(R.id.kabupaten_id);
        kecamatan_id = findViewById(R.id.kecamatan_id);
        seller_poscode = findViewById(R.id.seller_poscode);

        // Each field starts with the value last stored for it, so submitting an unedited form
        // resends the stored address.
        provinsi_id.setText(sharedPrefManager.getSpProvinceDelivery());
        kabupaten_id.setText(sharedPrefManager.getSpRegencyDelivery());
        kecamatan_id.setText(sharedPrefManager.getSpDistrictDelivery());
        namaalamat.setText(sharedPrefManager.getSpLabelDelivery());
        namapenerima.setText(sharedPrefManager.getSpNamaDelivery());
        nohppenerima.setText(sharedPrefManager.getSpNohpDelivery());
        alamatpenerima.setText(sharedPrefManager.getSpAdressDelivery());
        seller_poscode.setText(sharedPrefManager.getSpPostcodeDelivery());

        provinsi.setText(sharedPrefManager.getSpNameProvinceDelivery());
        kabupaten.setText(sharedPrefManager.getSpNameRegencyDelivery());
        kecamatan.setText(sharedPrefManager.getSpNameDistrictDelivery());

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

        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Only attaches the save handler; nothing is sent until the button is pressed.
        initCheck();
    }

    /**
     * Validation stops at the first empty field in the order label, recipient name, phone,
     * address, sets an error on it and moves focus there. Only when all four are filled does it
     * show the progress dialog and send. Region ids and postcode are not checked. For example,
     * with the label filled and the recipient name empty, the second branch marks the name field
     * and the phone and address are not examined.
     */
    private void initCheck() {

        btnsimpan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (namaalamat.getText().toString().equals("")) {
                    namaalamat.setError("Nama Alamat Diperlukan");
                    namaalamat.requestFocus();
                }
                else if (namapenerima.getText().toString().equals("")) {
                    namapenerima.setError("Nama Penerima Diperlukan");
                    namapenerima.requestFocus();
                }
                else if (nohppenerima.getText().toString().equals("")) {
                    nohppenerima.setError("Nomor Diperlukan");
                    nohppenerima.requestFocus();
                }
                else if (alamatpenerima.getText().toString().equals("")) {
                    alamatpenerima.setError("Alamat Penerima Diperlukan");
                    alamatpenerima.requestFocus();
                }
                else {
                    // The dialog is indeterminate and not cancelable, so the user cannot close it.
                    // It must exist before initSimpanAlamat runs because the callbacks dismiss it.
                    loading = ProgressDialog.show(mContext, null, " Harap Tunggu...", true, false);
                initSimpanAlamat();
            }
            }
        });



    }

    /**
     * Sends the user id from preferences and the current text of the form, region id and postcode
     * views as one asynchronous update request, with results handled in the callback.
     */
    private void initSimpanAlamat() {
        mApiService.updatealamat(
                sharedPrefManager.getSPIdUserSting(),
                namaalamat.getText().toString(),
                namapenerima.getText().toString(),
                nohppenerima.getText().toString(),
                alamatpenerima.getText().toString(),
                provinsi_id.getText().toString(),
                kabupaten_id.getText().toString(),
                kecamatan_id.getText().toString(),
                seller_poscode.getText().toString())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // The progress dialog is dismissed before the body is parsed, so a
                        // malformed body only prints a stack trace and the user gets no message.
                        if (response.isSuccessful()) {
                            loading.dismiss();
                            try {
                                JSONObject jsonRESULTS = new JSONObject(response.body().string());
                                // getString also turns a JSON boolean into its text, so both false
                                // and "false" pass; any other value fails. A missing key throws
                                // and ends in the catch below.
                                if (jsonRESULTS.getString("error").equals("false")) {
                                    // Preferences are updated only after the server accepted the
                                    // change, keeping stored values in step with what was sent.
                                    sharedPrefManager.saveSPString("spLabelDelivery", namaalamat.getText().toString());
                                    sharedPrefManager.saveSPString("spNamaDelivery", namapenerima.getText().toString());
                                    sharedPrefManager.saveSPString("spNohpDelivery", nohppenerima.getText().toString());
                                    sharedPrefManager.saveSPString("spAdressDelivery", alamatpenerima.getText().toString());
                                    sharedPrefManager.saveSPString("spPostDelivery", seller_poscode.getText().toString());
                                    sharedPrefManager.saveSPString("spNameProvinceDelivery", provinsi.getText().toString());
                                    sharedPrefManager.saveSPString("spNameRegencyDelivery", kabupaten.getText().toString());
                                    sharedPrefManager.saveSPString("spNameDistrictDelivery", kecamatan.getText().toString());
                                    sharedPrefManager.saveSPString("spProvinceDelivery", provinsi_id.getText().toString());
                                    sharedPrefManager.saveSPString("spRegencyDelivery", kabupaten_id.getText().toString());
                                    sharedPrefManager.saveSPString("spDistrictDelivery", kecamatan_id.getText().toString());
                                    Toast.makeText(DataAlamatActivity.this, "Berhasil Diubah", Toast.LENGTH_SHORT).show();
                                    // When an account screen is already in the task, CLEAR_TOP
                                    // finishes the activities above it, this one included, so back
                                    // does not return to this form.
                                    startActivity(new Intent(DataAlamatActivity.this, AkunSayaActivity.class).
                                            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                                } else {
                                    // A rejection shows the message the server returned under
                                    // error_msg.
                                    String error_message = jsonRESULTS.getString("error_msg");
                                    Toast.makeText(getApplication(), error_message, Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // For a non-success status the body is not read; only a generic
                            // failure toast is shown.
                            loading.dismiss();
                            Toast.makeText(DataAlamatActivity.this, "Gagal Diubah", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A network or conversion failure ends the same way as a bad status.
                        loading.dismiss();
                        Toast.makeText(DataAlamatActivity.this, "Gagal Diubah", Toast.LENGTH_SHORT).show();

                    }
                });
    }

    /**
     * Opens the regency picker, a full-screen dialog whose list starts empty and fills when the
     * request for the current province id returns. The list and adapter are local to this call, so
     * each opening starts empty and fetches again.
     */
    private void showDialogKabupaten() {
        dialog = new Dialog(mContext, R.style.AppTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The placeholder view added here is replaced by the layout set on the next line.
        dialog.addContentView(new View(mContext), new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT));
        dialog.setContentView(R.layout.dialog_kabupaten);
        // Shown before the request is made, so the list appears empty until the response arrives.
        dialog.show();

        ImageButton imageButton = (ImageButton) dialog.findViewById(R.id.bt_close);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.listKabupaten);
        final List<KabupatenModel> kabupaten = new ArrayList<>();
        final Kabupaten2Adapter kabupatenadapter = new Kabupaten2Adapter(mContext, kabupaten);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager LayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(LayoutManager);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setFocusable(false);
        recyclerView.setAdapter(kabupatenadapter);
        recyclerView.setVisibility(View.VISIBLE);

        final Api apiService = ServiceGenerator.createService(Api.class);
        // Reads the province id text at the moment the dialog opens, so the regency list follows
        // whichever province is currently shown.
        Call<List<KabupatenModel>> call = apiService.getDataKabupaten(provinsi_id.getText().toString());
        call.enqueue(new Callback<List<KabupatenModel>>() {
            @Override
            public void onResponse(Call<List<KabupatenModel>> call, Response<List<KabupatenModel>> response) {
                if (response.isSuccessful()) {
                    // Appends to the list the adapter already holds, then tells the adapter to
                    // redraw. A failed status or network error only logs and leaves the list
                    // empty.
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
     * Follows the same flow as the regency picker but is keyed by the regency id shown when it
     * opens, so the district list depends on the regency picked before it.
     */
    private void showDialogKecamatan() {
        dialog = new Dialog(mContext, R.style.AppTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.addContentView(new View(mContext), new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT));
        dialog.setContentView(R.layout.dialog_kecamatan);
        dialog.show();

        ImageButton imageButton = (ImageButton) dialog.findViewById(R.id.bt_close);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.listKecamatan);
        final List<KecamatanModel> kecamatan = new ArrayList<>();
        final Kecamatan2Adapter kecamatanadapter = new Kecamatan2Adapter(mContext, kecamatan);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager LayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(LayoutManager);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setFocusable(false);
        recyclerView.setAdapter(kecamatanadapter);
        recyclerView.setVisibility(View.VISIBLE);

        final Api apiService = ServiceGenerator.createService(Api.class);
        Call<List<KecamatanModel>> call = apiService.getDataKecamatan(kabupaten_id.getText().toString());
        call.enqueue(new Callback<List<KecamatanModel>>() {
            @Override
            public void onResponse(Call<List<KecamatanModel>> call, Response<List<KecamatanModel>> response) {
                if (response.isSuccessful()) {
                    kecamatan.addAll(response.body());
                    kecamatanadapter.notifyDataChanged();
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
     * The province picker is the only list fetched without a parameter, as provinces are the top
     * of the chain.
     */
    private void showDialogProvinsi() {
        dialog = new Dialog(mContext, R.style.AppTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.addContentView(new View(mContext), new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT));
        dialog.setContentView(R.layout.dialog_provinsi);
        dialog.show();

        ImageButton imageButton = (ImageButton) dialog.findViewById(R.id.bt_close);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.listProvinsi);
        final List<ProvinsiModel> provinsi = new ArrayList<>();
        final Provinsi2Adapter provinsikirimadapter = new Provinsi2Adapter(mContext, provinsi);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager LayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(LayoutManager);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setFocusable(false);
        recyclerView.setAdapter(provinsikirimadapter);
        recyclerView.setVisibility(View.VISIBLE);

        final Api apiService = ServiceGenerator.createService(Api.class);
        Call<List<ProvinsiModel>> call = apiService.getDataProvinsi();
        call.enqueue(new Callback<List<ProvinsiModel>>() {
            @Override
            public void onResponse(Call<List<ProvinsiModel>> call, Response<List<ProvinsiModel>> response) {
                if (response.isSuccessful()) {
                    provinsi.addAll(response.body());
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
     * Only delegates to the default behaviour; the header's back button also ends up here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
