/*
 * Shows an account menu whose five rows each start a different activity, and always leaves for
 * MainActivity. onCreate inflates activity_akun_saya, binds bt_back through ButterKnife, finds the
 * rows by id and attaches their listeners. It then reads two stored values through
 * SharedPrefManager and paints the address and shop rows with the Warning colour when those values
 * are missing. The back button and the system back key both go through the overridden
 * onBackPressed.
 */
package com.weltavel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weltavel.Constant.SharedPrefManager;

public class AkunSayaActivity extends AppCompatActivity{
    Context context;

    RelativeLayout datadiri;
    RelativeLayout dataalamat;
    RelativeLayout toko;
    RelativeLayout rekening;
    RelativeLayout ubahkatasandi;

    @BindView(R.id.bt_back)
    ImageButton bt_back;

    SharedPrefManager sharedPrefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_akun_saya);
        context = this;
        // Must follow setContentView, because the binding looks up bt_back in the window's view
        // tree; the bt_back listener set below needs that field filled.
        ButterKnife.bind(this);
        datadiri = (RelativeLayout) findViewById(R.id.datadiri);
        dataalamat = (RelativeLayout) findViewById(R.id.dataalamat);
        toko = (RelativeLayout) findViewById(R.id.toko);
        rekening = (RelativeLayout) findViewById(R.id.rekening);
        sharedPrefManager = new SharedPrefManager(this);
        ubahkatasandi = (RelativeLayout) findViewById(R.id.ubahkatasandi);

        datadiri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, DataDiriActivity.class));
            }
        });

        dataalamat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, DataAlamatActivity.class));
            }
        });

        toko.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, DataTokoActivity.class));
            }
        });

        rekening.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, UbahRekeningActivity.class));
            }
        });

        ubahkatasandi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, UbahSandiActivity.class));
            }
        });

        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The stored address is compared with the four-letter text "null", not with a null
        // reference; equals is called on the returned value, so that value itself must not be
        // null.
        if (sharedPrefManager.getSpAdressDelivery().equals("null")){
            dataalamat.setBackgroundColor(getResources().getColor(R.color.Warning));
        }

        if (sharedPrefManager.getSpSellerInfo().equals("")){
            toko.setBackgroundColor(getResources().getColor(R.color.Warning));
        }
    }

    /**
     * super is not called: a new MainActivity is started and this one finished, so leaving lands
     * on MainActivity rather than on the screen that opened this one.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
