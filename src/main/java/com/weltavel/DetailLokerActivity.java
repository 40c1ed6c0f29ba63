/*
 * Shows a detail screen filled entirely from string extras of the launching Intent. onCreate sets
 * up the toolbar, binds each extra to its view, loads the logo URL through Glide and wires the
 * share button. The share handler rereads the Intent extras rather than the views, and it also
 * needs a post_url extra that onCreate never displays.
 */
package com.weltavel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.weltavel.Constant.Tools;

import de.hdodenhof.circleimageview.CircleImageView;

public class DetailLokerActivity extends AppCompatActivity{
    TextView instansi, alamat, bagian, jamkerja, tglpost, keterangan;
    CircleImageView image;
    ImageButton bt_share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_loker);
        initToolbar();
        // Extras are read without checks, so an absent key gives null, and setText(null) leaves
        // that view empty.
        String instansiii = getIntent().getStringExtra("instansi");
        String alamatt = getIntent().getStringExtra("alamat");
        String bagianku = getIntent().getStringExtra("bagian");
        String logoku = getIntent().getStringExtra("logo");
        String jamkerja = getIntent().getStringExtra("jamkerja");
        String tglpost = getIntent().getStringExtra("tglpost");
        String keterangan = getIntent().getStringExtra("keterangan");
        instansi = (TextView)findViewById(R.id.instansi);
        alamat = (TextView)findViewById(R.id.alamat);
        bagian = (TextView)findViewById(R.id.bagian);
        // The local strings jamkerja, tglpost and keterangan shadow the fields of the same names,
        // so this. is needed to reach the views.
        this.jamkerja = (TextView)findViewById(R.id.jamkerja);
        this.tglpost = (TextView)findViewById(R.id.tglpost);
        image = (CircleImageView)findViewById(R.id.image);
        this.keterangan = (TextView)findViewById(R.id.keterangan);
        bt_share = (ImageButton) findViewById(R.id.bt_share);

        instansi.setText(instansiii);
        alamat.setText(alamatt);
        bagian.setText(bagianku);
        this.jamkerja.setText(jamkerja);
        this.tglpost.setText(tglpost);
        this.keterangan.setText(keterangan);
        // no_image shows while loading and again if the load fails; fitCenter scales the logo to
        // fit inside the circular view.
        Glide.with(DetailLokerActivity.this).load(logoku)
                .apply(new RequestOptions()
                .error(R.drawable.no_image)
                .placeholder(R.drawable.no_image)
                .fitCenter())
                .into(image);
        bt_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareApp();
            }
        });
    }

    private void shareApp() {
        // Values come from the Intent again, not from the TextViews.
        String instansiii = getIntent().getStringExtra("instansi");
        String bagianku = getIntent().getStringExtra("bagian");
        String post_url = getIntent().getStringExtra("post_url");
        // The text is instansi, a space, bagian, " - ", then the URL; for example
        // ".../android/promo/12" is sent as ".../website/12".
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // The shared link points to the website path instead of the app path
        share.putExtra(Intent.EXTRA_TEXT, instansiii+" "+bagianku+" - "+post_url.replace("android/promo","website"));
        // The chooser asks the user to pick a target app on every share.
        startActivity(Intent.createChooser(share, "Share link using"));
    }
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // A null title leaves only the up arrow on the toolbar.
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Tools.setSystemBarColor(this, R.color.colorPrimaryDark);
        Tools.setSystemBarLight(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up acts like back, and returning true marks the navigation as handled.
        onBackPressed();
        return true;
    }
}
