/*
 * Lets a seller request a withdrawal of their balance. onCreate shows the balance passed in the
 * "saldo_penjual" extra and the bank account stored in SharedPrefManager. Tapping the account row
 * opens a full-screen dialog that pages through the user's accounts from Api. The confirm button
 * validates the amount before posting the request through BaseApiService. The account list, its
 * adapter, the dialog, the Api instance, the balance text and the account TextView are static, so
 * every instance of this class shares them, and onCreate or showDialogRekening replaces them each
 * time it runs.
 */
package com.weltavel;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyLog;
import com.weltavel.BelumBayar.ItemAdapter;
import com.weltavel.Constant.SharedPrefManager;
import com.weltavel.CurrencyRupiah.CurrencyRupiah;
import com.weltavel.DaftarRekening.AdapterPenarikan;
import com.weltavel.DaftarRekening.RekeningModel;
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

public class PenarikanActivity extends AppCompatActivity {

    /**
     * Holds the accounts shown in the dialog, plus at most one trailing "load" placeholder while
     * loadMore is waiting for a page; showDialogRekening recreates it each time the dialog opens.
     */
    static List<RekeningModel> rekenings;
    public static Api api;
    static AdapterPenarikan adapterRekening;

    SharedPrefManager sharedPrefManager;
    BaseApiService mApiService;
    public static TextView norekening;
    @BindView(R.id.bt_back)
    ImageButton bt_back;
    @BindView(R.id.saldo)
    TextView saldo;
    @BindView(R.id.jmlpenarikan)
    TextView jmlpenarikan;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.rekening)
    RelativeLayout rekening;
    @BindView(R.id.btnKonfirmasi)
    Button btnKonfirmasi;
    ProgressDialog loading;
    /**
     * Raw balance text from the intent. checkPenarikan parses it as an integer, so it must stay
     * the unformatted number and not the Rupiah text shown in saldo.
     */
    public static String saldo_penjual_;

    Context context;
    static ItemAdapter mAdapter;
    public static Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_penarikan);

        context = this;
        ButterKnife.bind(this);

        mApiService = UtilsApi.getAPIService();
        sharedPrefManager = new SharedPrefManager(this);
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Kept exactly as received; it is null when the extra is absent.
        saldo_penjual_ = getIntent().getStringExtra("saldo_penjual");

        // The literal text "null" is shown as Rp0 instead of being passed to the currency
        // formatter; any other value goes to CurrencyRupiah.currencyRupiah.
        if("null".equals(saldo_penjual_)){
            saldo.setText("Rp0");
        }else{
            saldo.setText(CurrencyRupiah.currencyRupiah(saldo_penjual_));
        }

        btnKonfirmasi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPenarikan();
            }
        });

        norekening = (TextView) findViewById(R.id.norekening);
        // initPengajuanPenarikan sends this text (bank name, then the account number in
        // parentheses) as the account, so the request carries the display string rather than a
        // separate id.
        norekening.setText(sharedPrefManager.getSpNmBank()+" ("+sharedPrefManager.getSpNoRek()+")");
        rekening.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogRekening();
            }
        });
    }

    /**
     * Builds a full-screen dialog over the account list layout, wires its close button, attaches a
     * fresh adapter with an on-scroll pager and then requests the first page. Each call replaces
     * the static list, adapter, dialog and Api, so reopening the dialog starts again from offset
     * 0.
     */
    private void showDialogRekening() {
        dialog = new Dialog(context, R.style.AppTheme);
        // The feature must be requested before any content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.addContentView(new View(context), new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
        dialog.setContentView(R.layout.activity_daftar_rekening);
        // The dialog is shown before its views are looked up; findViewById on the dialog searches
        // the layout set just above.
        dialog.show();
        ImageButton bt_close = (ImageButton) dialog.findViewById(R.id.bt_close);
        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        final RecyclerView recyclerViewRekening = (RecyclerView) dialog.findViewById(R.id.listRekening);
        final ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.progress_bar);

        progressBar.setVisibility(View.VISIBLE);

        rekenings = new ArrayList<>();

        adapterRekening = new AdapterPenarikan(context, rekenings);
        adapterRekening.setLoadMoreListener(new AdapterPenarikan.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Posting defers loadMore to a later message on the UI thread, so the placeholder
                // insert does not change the adapter inside the callback that asked for more.
                recyclerViewRekening.post(new Runnable() {
                    @Override
                    public void run() {
                        // The offset for the next page is the number of rows already held; with 10
                        // accounts loaded, the request asks from index 10. The "+ 0" leaves it
                        // unchanged.
                        int index = rekenings.size() + 0;
                        loadMore(index);
                        Log.e(VolleyLog.TAG, " Response =  " + index);
                    }
                });
            }
        });

        recyclerViewRekening.setHasFixedSize(true);
        recyclerViewRekening.setLayoutManager(new LinearLayoutManager( context, LinearLayoutManager.VERTICAL, false));
        recyclerViewRekening.setNestedScrollingEnabled(true);
        recyclerViewRekening.setFocusable(false);
        recyclerViewRekening.setAdapter(adapterRekening);
        recyclerViewRekening.setVisibility(View.VISIBLE);

        // Hidden as soon as setup finishes; the list itself fills in later, when loadRekening's
        // callback runs.
        progressBar.setVisibility(View.GONE);

        api = ServiceGenerator.createService(Api.class);

        loadRekening(0);
    }

    /**
     * Validates the typed amount against a minimum and then against the balance. It marks the
     * amount red on failure, and only when both checks pass does it reset the colour to black and
     * submit.
     */
    private void checkPenarikan() {
        // An empty or non-numeric amount counts as 0, and so does a balance that is missing or
        // the text "null".
        int jumlah_penarikan = 0, saldo_penjual = 0;
        try {
            jumlah_penarikan = Integer.valueOf(jmlpenarikan.getText().toString());
            saldo_penjual = Integer.valueOf(saldo_penjual_);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Worked cases: 5000 fails the minimum, 10000 passes it, 15000 with a balance of 12000
        // fails the second check, and 15000 with a balance of 20000 is submitted.
        if(jumlah_penarikan < 10000){
            Toast.makeText(context, "penarikan minimal Rp.10.000", Toast.LENGTH_SHORT).show();
            jmlpenarikan.setTextColor(Color.parseColor("#FF0000"));
        } else if(jumlah_penarikan > saldo_penjual){
            Toast.makeText(context, "Maaf Penarikan Anda Melebihi Saldo Anda",
                    Toast.LENGTH_SHORT).show();
            jmlpenarikan.setTextColor(Color.parseColor("#FF0000"));
        }else{
            jmlpenarikan.setTextColor(Color.parseColor("#000000"));
            initPengajuanPenarikan();
        }
    }

    /**
     * Shows a modal wait dialog that cannot be cancelled. It then posts the account text, seller
     * id, user id, the amount as typed, the password and a fixed app string. The wait dialog is
     * dismissed on a 2xx reply, a non-2xx reply and a network failure.
     */
    private void initPengajuanPenarikan() {
        loading = ProgressDialog.show(context, null, "Harap Tunggu", true, false);
        mApiService.requestPenarikan(norekening.getText().toString(),sharedPrefManager.getSpIdSeller(),
                sharedPrefManager.getSPIdUserSting(),
                jmlpenarikan.getText().toString(),
                etPassword.getText().toString(),
                "weltavel").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()){
                    // Dismissed before parsing, so a JSON or read error leaves the screen usable
                    // with only a stack trace printed.
                    loading.dismiss();
                    try {
                        JSONObject jsonRESULTS = new JSONObject(response.body().string());

                        // getString returns "false" both for the string and for a JSON boolean
                        // false, so either form counts as success. A missing "error" key throws
                        // JSONException, which is caught below.
                        if(jsonRESULTS.getString("error").equals("false")){
                            Toast.makeText(getApplication(), "Permintaan Anda Akan Diproses",
                                    Toast.LENGTH_LONG).show();

                            // Opens the earnings screen, which fetches the balance again. This
                            // screen is finished so that Back does not return to the submitted
                            // form.
                            startActivity(new Intent(PenarikanActivity.this, PenghasilanSayaActivity.class));
                            finish();
                        }else{
                            // The server's own message is shown, and the form stays filled so the
                            // user can correct it and retry.
                            String error_message = jsonRESULTS.getString("error_msg");
                            Toast.makeText(getApplication(), error_message,
                                    Toast.LENGTH_LONG).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    loading.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                loading.dismiss();
            }
        });
    }

    /**
     * Fetches one page at the given offset for the stored user id and appends it. HTTP errors and
     * failures are only logged, leaving the list as it was.
     */
    private void loadRekening(int index) {
        api.getRekening(index, sharedPrefManager.getSPIdUserSting()).enqueue(new Callback<List<RekeningModel>>() {
            @Override
            public void onResponse(Call<List<RekeningModel>> call, Response<List<RekeningModel>> response) {
                if (response.isSuccessful()) {
                    // Appended rather than replaced, since showDialogRekening created the list
                    // empty just before this call.
                    rekenings.addAll(response.body());
                    adapterRekening.notifyDataChanged();
                } else {
                    Log.e(VolleyLog.TAG, " Response Error conn 1" + String.valueOf(response.code()));
                }
            }

            @Override
            public void onFailure(Call<List<RekeningModel>> call, Throwable t) {
                Log.e(VolleyLog.TAG, " Response Error conn 2 " + t.getMessage());
            }
        });
    }

    /**
     * Appends a "load" placeholder row so the adapter can show progress, then requests the page at
     * index. Every outcome removes the last element, which assumes the placeholder is still last,
     * meaning nothing else was appended while the request was pending.
     */
    private void loadMore(int index) {
        //add loading progress view
        rekenings.add(new RekeningModel("load"));
        adapterRekening.notifyItemInserted(rekenings.size() - 1);

        api.getRekening(index, sharedPrefManager.getSPIdUserSting()).enqueue(new Callback<List<RekeningModel>>() {
            @Override
            public void onResponse(Call<List<RekeningModel>> call, Response<List<RekeningModel>> response) {
                if (response.isSuccessful()) {
                    //remove loading view
                    rekenings.remove(rekenings.size() - 1);

                    List<RekeningModel> result = response.body();
                    // An empty page marks the end; setMoreDataAvailable(false) stops the adapter
                    // from asking again.
                    if (result.size() > 0) {
                        //add loaded data
                        rekenings.addAll(result);
                    } else {
                        //result size 0 means there is no more data available at server
                        adapterRekening.setMoreDataAvailable(false);
                        //telling adapter to stop calling load more as no more server data available
                    }
                    adapterRekening.notifyDataChanged();
                    //should call the custom method adapter.notifyDataChanged here to get the correct loading status
                } else {

                    // On an error response the placeholder row goes and paging stops.
                    Log.e(VolleyLog.TAG, " Load More Response Error 1 " + String.valueOf(response.code()));
                    rekenings.remove(rekenings.size() - 1);
                    adapterRekening.setMoreDataAvailable(false);
                    adapterRekening.notifyDataChanged();
                }
            }

            @Override
            public void onFailure(Call<List<RekeningModel>> call, Throwable t) {
                Log.e(VolleyLog.TAG, " Load More Response Error 2 " + t.getMessage());
                rekenings.remove(rekenings.size() - 1);
                adapterRekening.setMoreDataAvailable(false);
                adapterRekening.notifyDataChanged();
            }
        });
    }

    /**
     * Adds nothing to the default Back handling; the back button set up in onCreate routes through
     * here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
