/*
 * Shows the seller's current balance and leads to the withdrawal and transaction screens. onCreate
 * binds views and starts getDataSaldo. The withdrawal row gets its click handler only inside a
 * successful balance response, so it does nothing until the balance has loaded. When tapped, it
 * passes the unformatted balance text on to PenarikanActivity as "saldo_penjual".
 */
package com.weltavel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weltavel.Constant.SharedPrefManager;
import com.weltavel.CurrencyRupiah.CurrencyRupiah;
import com.weltavel.apihelper.BaseApiService;
import com.weltavel.apihelper.UtilsApi;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PenghasilanSayaActivity extends AppCompatActivity {
    SharedPrefManager sharedPrefManager;
    BaseApiService mApiService;
    @BindView(R.id.saldo)
    TextView saldo;
    @BindView(R.id.bt_back)
    ImageButton bt_back;
    @BindView(R.id.penarikan)
    LinearLayout penarikan;
    @BindView(R.id.transaksi)
    LinearLayout transaksi;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_penghasilan_saya);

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

        // Requested before the transaksi listener is set, but the call is asynchronous, so the
        // transaction row is usable at once while the balance is still loading.
        getDataSaldo();

        transaksi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, TransaksiPenghasilanActivity.class));
            }
        });
    }

    /**
     * Fetches the balance for the stored seller id. Only a 2xx reply whose "error" is "false"
     * updates the screen, and an error flag shows a short toast. Non-2xx replies, parse errors and
     * network failures leave the balance and the withdrawal row untouched.
     */
    private void getDataSaldo() {
        mApiService.getDataSaldo(
                sharedPrefManager.getSpIdSeller())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            try {
                                JSONObject jsonRESULTS = new JSONObject(response.body().string());
                                if (jsonRESULTS.getString("error").equals("false")) {
                                    // Declared final so the click handler below can capture it.
                                    // getString gives the text "null" for a JSON null, and the
                                    // next check shows that as Rp0.
                                    final String saldo_ = jsonRESULTS.getJSONObject("saldo").getString("saldo_akhir");
                                    if("null".equals(saldo_)){
                                        saldo.setText("Rp0");
                                    }else{
                                        saldo.setText(CurrencyRupiah.currencyRupiah(saldo_));
                                    }

                                    // Set here rather than in onCreate so the withdrawal screen
                                    // always receives a loaded balance. A later successful
                                    // response replaces the listener with one that carries the
                                    // newer value.
                                    penarikan.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(context, PenarikanActivity.class);
                                            intent.putExtra("saldo_penjual",saldo_);
                                            context.startActivity(intent);
                                        }
                                    });

                                } else {
                                    Toast.makeText(context, "Gagal", Toast.LENGTH_SHORT).show();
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

                    }
                });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
