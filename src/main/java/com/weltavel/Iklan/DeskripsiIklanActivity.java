/*
 * Shows one ad in detail using the string extras that an IklanAdapter row puts in its launch
 * Intent. onCreate sets up the toolbar, reads the extras, finds the views and fills them, then
 * loads the logo with Glide and wires the share button. shareApp reads the same Intent again to
 * build a plain-text share message. The toolbar's up arrow is routed to back navigation.
 */
package com.weltavel.Iklan;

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
import com.weltavel.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class DeskripsiIklanActivity extends AppCompatActivity {
    TextView nmpengiklan,alamat,tgliklan,judul,nohp,deskripsi;
    CircleImageView image;
    ImageButton bt_share;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deskripsi_iklan);

        initToolbar();

        // These keys match the putExtra calls in IklanAdapter's click listener, where notelp is
        // the key for the phone number; a missing key gives null, which setText shows as empty
        // text.
        String xnmpengiklan = getIntent().getStringExtra("nmpengiklan");
        String xtgliklan = getIntent().getStringExtra("tgliklan");
        String xjudul = getIntent().getStringExtra("judul");
        String xalamat = getIntent().getStringExtra("alamat");
        String xnotelp = getIntent().getStringExtra("notelp");
        String xdeskirpsi = getIntent().getStringExtra("deskripsi");
        String xlogo = getIntent().getStringExtra("logo");

        nmpengiklan = findViewById(R.id.nmpengiklan);
        alamat = findViewById(R.id.alamat);
        tgliklan = findViewById(R.id.tgliklan);
        judul = findViewById(R.id.judul);
        nohp = findViewById(R.id.nohp);
        image = findViewById(R.id.image);
        deskripsi = findViewById(R.id.deskripsi);
        bt_share = findViewById(R.id.bt_share);

        nmpengiklan.setText(xnmpengiklan);
        alamat.setText(xalamat);
        tgliklan.setText(xtgliklan);
        judul.setText(xjudul);
        nohp.setText(xnotelp);
        deskripsi.setText(xdeskirpsi);
        // Glide shows no_image while the logo loads and again if loading fails, and fitCenter
        // scales the picture to sit inside the circular view.
        Glide.with(this)
                .load( xlogo)
                .apply(new RequestOptions()
                        .error(R.drawable.no_image)
                        .placeholder(R.drawable.no_image)
                        .fitCenter())
                .into(image);

        bt_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareApp();
            }
        });
    }
    /**
     * The text is the title, " - ", the advertiser, a space, then post_url with "android/promo"
     * swapped for "website". For example, title A, advertiser B and post_url x/android/promo/7
     * give "A - B x/website/7". The chooser lets the user pick the receiving app.
     */
    private void shareApp() {
        String judul = getIntent().getStringExtra("judul");
        String namatoko = getIntent().getStringExtra("nmpengiklan");
        String post_url = getIntent().getStringExtra("post_url");

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, judul + " - " + namatoko + " " +  post_url.replace("android/promo","website"));
        startActivity(Intent.createChooser(shareIntent, "Share link using"));
    }
    /**
     * Clears the title so the toolbar shows none and enables the up arrow, whose press reaches
     * onSupportNavigateUp; then it passes colorPrimaryDark to Tools for the system bar.
     */
    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Tools.setSystemBarColor(this, R.color.colorPrimaryDark);
        Tools.setSystemBarLight(this);
    }

    /**
     * Treats up like back, and returning true reports that the navigation was handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
