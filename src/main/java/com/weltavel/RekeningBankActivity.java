/*
 * Shows one bank account received through Intent extras and lets the user make it the primary
 * account. The displayed fields are copied straight from the extras. The account id from extra
 * "id" is sent together with the user id to setRekeningUtama. When any HTTP response comes back,
 * UbahRekeningActivity is opened. The account number, holder name and bank are then saved in
 * SharedPrefManager under spNoRek, spNmRek and spNmBank.
 */
package com.weltavel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weltavel.Constant.SharedPrefManager;
import com.weltavel.apihelper.BaseApiService;
import com.weltavel.apihelper.UtilsApi;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RekeningBankActivity extends AppCompatActivity {
    Context mContext;
    BaseApiService mApiService;
    SharedPrefManager sharedPrefManager;

    /**
     * Assigned by ButterKnife.bind in onCreate through RekeningBankActivity_ViewBinding. They are
     * null before that call and after unbind.
     */
    @BindView(R.id.nama) TextView nama;
    @BindView(R.id.norek) TextView norek;
    @BindView(R.id.bank) TextView bank;
    @BindView(R.id.kota) TextView kota;
    @BindView(R.id.cabang) TextView cabang;

    @BindView(R.id.bt_back) ImageButton bt_back;
    @BindView(R.id.utama) Button bt_utama;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rekening_bank);
        mContext = this;
        // Has to follow setContentView, because the binding looks the views up in the inflated
        // layout. The setText calls below depend on these fields being set.
        ButterKnife.bind(this);
        mApiService = UtilsApi.getAPIService();
        sharedPrefManager = new SharedPrefManager(this);

        final String namarekening_ = getIntent().getStringExtra("namarekening");
        final String bank_ = getIntent().getStringExtra("bank");
        final String norekening_ = getIntent().getStringExtra("norekening");
        final String cabang_ = getIntent().getStringExtra("cabang");
        final String kota_ = getIntent().getStringExtra("kota");
        final String status_ = getIntent().getStringExtra("status");
        final String jenis_ = getIntent().getStringExtra("jenis");
        // Declared final so the click listener below can capture it for the request.
        final String id_ = getIntent().getStringExtra("id");

        nama.setText(namarekening_);
        bank.setText(bank_);
        norek.setText(norekening_);
        kota.setText(kota_);
        cabang.setText(cabang_);

        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                finish();
            }
        });

        bt_utama.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mApiService.setRekeningUtama(sharedPrefManager.getSPIdUserSting(),
                        id_)
                        .enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                                Intent intent = new Intent(RekeningBankActivity.this, UbahRekeningActivity.class);
                                startActivity(intent);

                                // Saves the values shown on this screen, not anything read from
                                // the response body.
                                sharedPrefManager.saveSPString("spNoRek",norekening_);
                                sharedPrefManager.saveSPString("spNmRek", namarekening_);
                                sharedPrefManager.saveSPString("spNmBank", bank_);

                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {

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
