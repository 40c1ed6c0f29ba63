/*
 * Shows one event's details, read entirely from string extras on the launching intent, and offers
 * two actions. onCreate sets up the toolbar, fills the text views, and loads the same logo URL
 * with Glide into both the round header image and the description image. It then wires the
 * buttons. The route button opens navigation to the coordinate extra and is limited to the maps
 * app package. The share button builds a plain-text message from extras it reads again from the
 * intent. Up navigation in the toolbar behaves like the back button.
 */
package com.weltavel.Event;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.weltavel.Constant.Tools;
import com.weltavel.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class DetailEventActivity extends AppCompatActivity {

    /**
     * These views are bound in onCreate after setContentView, so they are null before that.
     */
    TextView namaevent, tglmulai, deskripsi, lokasi, penyelenggara;
    ImageButton bt_share;
    CircleImageView image;
    ImageView imagedeskripsi;
    Button gmaps;
    /**
     * gmmIntentUri and mapIntent are rebuilt on every route click, so they only hold the values
     * from the most recent click.
     */
    Uri gmmIntentUri;
    /**
     * Passed to setPackage so the navigation intent can resolve only to this package and no app
     * chooser appears.
     */
    String goolgeMap = "com.google.android.apps.maps";
    Intent mapIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_event);


        // Must run after setContentView because it looks up the toolbar in the inflated layout.
        initToolbar();

        // Every key here matches one that EventAdapter puts on the intent. getStringExtra returns
        // null for a key that is absent.
        final String namaeventnya = getIntent().getStringExtra("namaevent");
        final String tglmulainya = getIntent().getStringExtra("tglmulai");
        final String tglselesainya = getIntent().getStringExtra("tglselesai");
        final String deskripsinya = getIntent().getStringExtra("deskripsi");
        final String lokasinya = getIntent().getStringExtra("lokasi");
        final String koordinatnya = getIntent().getStringExtra("koordinat");
        final String penyelenggaranya = getIntent().getStringExtra("penyelenggara");
        final String logo = getIntent().getStringExtra("logo");

        namaevent = findViewById(R.id.namaevent);
        tglmulai = findViewById(R.id.tglmulai);
        deskripsi = findViewById(R.id.deskripsi);
        lokasi = findViewById(R.id.lokasi);
        image = findViewById(R.id.image);
        penyelenggara = findViewById(R.id.penyelenggara);
        imagedeskripsi = findViewById(R.id.imagedeskripsi);
        bt_share = findViewById(R.id.bt_share);

        namaevent.setText(namaeventnya);
        // Joins the start and end extras with the literal " s/d " separator, so "X" and "Y"
        // display as "X s/d Y".
        tglmulai.setText(tglmulainya+" s/d "+tglselesainya);
        deskripsi.setText(deskripsinya);
        lokasi.setText(lokasinya);
        penyelenggara.setText(penyelenggaranya);

        // While loading and on failure the image shows no_image; the loaded image is scaled with
        // fitCenter.
        Glide.with(DetailEventActivity.this)
                .load(logo)
                .apply(new RequestOptions()
                        .error(R.drawable.no_image)
                        .placeholder(R.drawable.no_image)
                        .fitCenter())
                .into(image);

        // Loads the same logo URL a second time, into the larger description image.
        Glide.with(DetailEventActivity.this)
                .load(logo)
                .apply(new RequestOptions()
                        .error(R.drawable.no_image)
                        .placeholder(R.drawable.no_image)
                        .fitCenter())
                .into(imagedeskripsi);


        gmaps = findViewById(R.id.gmaps);
        gmaps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Built at click time from the captured final local. For example, "-6.2,106.8"
                // becomes "google.navigation:q=-6.2,106.8", which requests navigation to that
                // point.
                gmmIntentUri = Uri.parse("google.navigation:q="+koordinatnya);

                // Create an Intent from gmmIntentUri. Set the action to ACTION_VIEW
                mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                // Make the Intent explicit by setting the Google Maps package
                mapIntent.setPackage(goolgeMap);

// Attempt to start an activity that can handle the Intent
                if (mapIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(mapIntent);
                }
                else{
                    // Reached when no installed activity in that package can handle the URI.
                    // Calling startActivity in that case would throw ActivityNotFoundException, so
                    // a long toast is shown instead.
                    Toast.makeText(DetailEventActivity.this, "Google Maps Belum Terinstal. Install Terlebih dahulu.", Toast.LENGTH_LONG).show();
                }
            }
        });

        bt_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareApp();
            }
        });

    }
    /**
     * Reads the extras again rather than reusing the onCreate locals. String.replace swaps every
     * occurrence of "android/promo". For example, "base/android/promo/5" is sent as "A - B
     * base/website/5".
     */
    private void shareApp() {
        final String namaeventnya = getIntent().getStringExtra("namaevent");
        final String penyelenggaranya = getIntent().getStringExtra("penyelenggara");
        final String post_url = getIntent().getStringExtra("post_url");
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, namaeventnya+" - "+penyelenggaranya+" "+post_url.replace("android/promo","website"));
        // createChooser shows the system picker on every share, with the given title.
        startActivity(Intent.createChooser(sendIntent, "Share link using"));
    }

    /**
     * Clears the title so only the toolbar layout shows. Home-as-up adds the back arrow, which
     * onSupportNavigateUp handles.
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        Tools.setSystemBarColor(this, R.color.colorPrimaryDark);
        Tools.setSystemBarLight(this);
    }

    /**
     * Delegates to the back behaviour and returns true so the up event counts as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
