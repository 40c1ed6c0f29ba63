/*
 * Lets the user enter a new bank account (holder name, account number, bank, branch and city) and
 * save it for the current user. ButterKnife binds the form fields, while the bank label is looked
 * up by hand and filled from a full-screen dialog that lists banks fetched from the server.
 * Pressing save checks the fields in a fixed order, shows a blocking progress dialog and posts the
 * values with the user id from shared preferences. A reply whose error field reads "false" opens
 * UbahRekeningActivity and closes this screen.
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

import com.weltavel.BelumBayar.Bank.BankAdapter;
import com.weltavel.BelumBayar.Bank.BankModel;
import com.weltavel.Constant.SharedPrefManager;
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

public class TambahRekeningActivity extends AppCompatActivity {
    /**
     * Created only once validation passes, and dismissed in every branch of the save callbacks.
     */
    ProgressDialog loading;
    Context mContext;
    @BindView(R.id.bt_back)
    ImageButton bt_close;
    BaseApiService mApiService;
    SharedPrefManager sharedPrefManager;
    /**
     * These are static, so each call to showDialogBankTerima or each onCreate overwrites the one
     * reference shared by the whole class.
     */
    public static Dialog dialog;
    public static TextView tvbank;

    @BindView(R.id.bank)
    RelativeLayout bank;
    @BindView(R.id.nama)
    AutoCompleteTextView nama;
    @BindView(R.id.norek)
    AutoCompleteTextView norek;
    @BindView(R.id.cabang)
    AutoCompleteTextView cabang;
    @BindView(R.id.kota)
    AutoCompleteTextView kota;
    @BindView(R.id.btnsimpan)
    Button btnsimpan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tambah_rekening);

        mContext = this;
        // This must follow setContentView, because the generated binding searches the window's
        // decor view for these ids. tvbank is not part of the binding and is found separately
        // below.
        ButterKnife.bind(this);
        mApiService = UtilsApi.getAPIService();

        sharedPrefManager = new SharedPrefManager(this);
        tvbank = (TextView) findViewById(R.id.tvbank);
        bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogBankTerima();
            }
        });
        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The save listener is attached last, after the API service and shared preferences it
        // relies on have been created.
        initCheck();
    }

    /**
     * Fields are checked in the order name, account number, bank, branch, city. Only the first
     * failing one gets an error and focus, so a form missing both name and city shows only the
     * name error. The progress dialog and request start only when all checks pass.
     */
    private void initCheck() {
        btnsimpan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nama.getText().toString().equals("")){
                    nama.setError("Nama Rekening Diperlukan");
                    nama.requestFocus();
                }
                else if (norek.getText().toString().equals("")){
                    norek.setError("Nomor Rekening Diperlukan");
                    norek.requestFocus();
                }
                else if (tvbank.getText().toString().equals("Bank")){
                    tvbank.setError("Bank Diperlukan");
                    tvbank.requestFocus();
                }
                else if (cabang.getText().toString().equals("")){
                    cabang.setError("Cabang Bank Diperlukan");
                    cabang.requestFocus();
                }
                else if (kota.getText().toString().equals("")){
                    kota.setError("Kota Bank Diperlukan");
                    kota.requestFocus();
                } else {
                    // The dialog is indeterminate and not cancelable, so save cannot be pressed
                    // again until a callback dismisses it.
                    loading = ProgressDialog.show(mContext, null, " Harap Tunggu...", true, false);
                    initSimpanRekening();
                }
            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    /**
     * Builds a full-screen, untitled dialog from the app theme and fills its list from the server.
     * On an HTTP error or network failure the problem is only logged and the list stays empty.
     */
    private void showDialogBankTerima() {
        dialog = new Dialog(mContext, R.style.AppTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.addContentView(new View(mContext), new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
        dialog.setContentView(R.layout.dialog_bank);
        dialog.show();

        final ImageButton bt_close = (ImageButton) dialog.findViewById(R.id.bt_close);
        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        RecyclerView banks = (RecyclerView) dialog.findViewById(R.id.listBank);
        // Inside this method, this local list hides the RelativeLayout field also named bank. The
        // adapter holds this same list, so adding to it and then notifying is what makes the banks
        // appear.
        final List<BankModel> bank = new ArrayList<>();
        final BankAdapter bankterimaadapter = new BankAdapter(mContext, bank);
        banks.setHasFixedSize(true);
        banks.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        banks.setNestedScrollingEnabled(true);
        banks.setFocusable(false);
        banks.setAdapter(bankterimaadapter);
        banks.setVisibility(View.VISIBLE);

        //proses request data dari server
        Api api = ServiceGenerator.createService(Api.class);
        Call<List<BankModel>> rcall = api.getDataBank();
        rcall.enqueue(new Callback<List<BankModel>>() {
            @Override
            public void onResponse(Call<List<BankModel>> call, Response<List<BankModel>> response) {
                if (response.isSuccessful()) {
                    bank.addAll(response.body());
                    bankterimaadapter.notifyDataChanged();
                } else {
                    Log.e("Bank Terima  - ", " Response Error conn 1" + String.valueOf(response.code()));
                }
            }

            @Override
            public void onFailure(Call<List<BankModel>> call, Throwable t) {
                Log.e("Bank Terima  - ", " Response Error conn 2 " + t.getMessage());
            }
        });
    }

    /**
     * The bank is sent as the label text itself. The reply body is parsed as JSON: an error field
     * of "false" shows a toast, opens UbahRekeningActivity and finishes this screen, and any other
     * value shows error_msg. A JSON or read error is only printed, and the user stays on the form.
     */
    private void initSimpanRekening() {
        mApiService.simpanrekening(
                nama.getText().toString(),
                tvbank.getText().toString(),
                norek.getText().toString(),
                cabang.getText().toString(),
                kota.getText().toString(),
                sharedPrefManager.getSPIdUserSting())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Dismissing before parsing means a malformed body still unblocks the
                        // screen.
                        if(response.isSuccessful()) {
                            loading.dismiss();
                            try {
                                JSONObject jsonRESULTS = new JSONObject(response.body().string());

                                if (jsonRESULTS.getString("error").equals("false")){
                                    loading.dismiss();
                                    Toast.makeText(TambahRekeningActivity.this, "Berhasil Disimpan", Toast.LENGTH_SHORT).show();
                                    startActivity(new Intent(TambahRekeningActivity.this, UbahRekeningActivity.class));
                                    finish();
                                } else {
                                    // Jika simpan gagal
                                    String error_message = jsonRESULTS.getString("error_msg");
                                    Toast.makeText(getApplication(), error_message, Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // On an HTTP error status the dialog closes with no message to the
                            // user.
                            loading.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A network failure closes the dialog and reports that the save failed.
                        loading.dismiss();
                        Toast.makeText(TambahRekeningActivity.this, "Gagal Disimpan", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
