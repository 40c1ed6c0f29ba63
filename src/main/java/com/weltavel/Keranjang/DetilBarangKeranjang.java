/*
 * Shows a product's detail screen for the product id passed in the launching intent. It fetches
 * the product's detail JSON through the API service, fills the bound views, loads the images with
 * Glide, and shows the collapsing toolbar title only when the app bar is fully collapsed. The buy
 * button opens a dialog that copies price and stock from the views the response filled, so what
 * the dialog shows depends on whether that response has arrived. The dialog lets the user pick a
 * quantity between 1 and that stock, and its confirm button inserts a cart record through
 * MainActivity.dbHelpercart. That record mixes view text, intent extras and the device identifier.
 */
package com.weltavel.Keranjang;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.weltavel.CurrencyRupiah.CurrencyRupiah;
import com.weltavel.MainActivity;
import com.weltavel.R;
import com.weltavel.SQLITENew.ItemDetails;
import com.weltavel.SqlLite.DatabaseHelper;
import com.weltavel.apihelper.BaseApiService;
import com.weltavel.apihelper.UtilsApi;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;

import me.shaohui.bottomdialog.BottomDialog;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reads all its inputs from intent extras and the detail response; the only state kept across
 * clicks is in the fields below and in the listeners' captured values.
 */
public class DetilBarangKeranjang extends AppCompatActivity {
    private Toolbar mTopToolbar;
    private Toolbar toolbar;

   /**
    * Filled by DetilBarangKeranjang_ViewBinding when ButterKnife.bind runs, and null before
    * binding or after unbind.
    */
   @BindView(R.id.product_name)
    TextView product_name;
    @BindView(R.id.price)
    TextView price;

    @BindView(R.id.informasi_barang)
    TextView informasi_barang;

    @BindView(R.id.product_info_description)
    TextView product_info_description;

    @BindView(R.id.product_info_stock)
    TextView product_info_stock;

    @BindView(R.id.post_image)
    ImageView product_thumbnail;

    @BindView(R.id.seller_logo)
    CircleImageView seller_logo;

    @BindView(R.id.seller_name)
    TextView seller_name;

    @BindView(R.id.seller_address)
    TextView seller_address;

    @BindView(R.id.btnbeli)
    Button btnbeli;

    /**
     * Replaced on every buy click, and the confirm handler dismisses whichever dialog this field
     * holds when it runs.
     */
    Dialog dialog;

    /**
     * Created during field initialization, as the activity instance is constructed.
     */
    DatabaseHelper SQLite = new DatabaseHelper(this);

    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.BIND_NOTIFICATION_LISTENER_SERVICE
    };

    /**
     * Set in onCreate and used as the Toast context inside the dialog's click listeners.
     */
    Context mContext;
    BaseApiService mApiService;
    ItemDetails mItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detil_barang_keranjang);
        // Binding must follow setContentView so the ids resolve in the inflated layout.
        ButterKnife.bind(this);

        mTopToolbar = (Toolbar) findViewById(R.id.toolbar);
        // Must come before setTitle(), which dereferences getSupportActionBar() and needs a
        // toolbar installed.
        setSupportActionBar(mTopToolbar);


        mContext = this;
        ButterKnife.bind(this);
        mApiService = UtilsApi.getAPIService();



        // The product id selects which detail the API returns; the thumbnail extra, not the JSON
        // value, is what gets displayed.
        String product_id = getIntent().getStringExtra("product_id");
        String product_thumnbail = getIntent().getStringExtra("product_thumbnail");

        setTitle();
        
        //Get JSON Detail Barang
        mApiService.DetailBarang(product_id)
                .enqueue(new Callback<ResponseBody>() {
                    // Only successful HTTP responses are parsed; any other status leaves the views
                    // at their layout defaults.
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if(response.isSuccessful()){
                            try {
                                // Reads the body stream once; an IOException here is caught below.
                                JSONObject jsonRESULTS = new JSONObject(response.body().string());
                                // org.json's getString coerces a boolean false to "false", so this
                                // accepts the flag as a string or as a boolean.
                                if(jsonRESULTS.getString("error").equals("false")){
                                    //variabel yang diambil dari JSON
                                    String namebarang = jsonRESULTS.getJSONObject("detail").getString("product_name");
                                    // The raw price string is formatted by CurrencyRupiah before
                                    // display.
                                    String hargabarang = jsonRESULTS.getJSONObject("detail").getString("price");
                                    String informasi_barang = jsonRESULTS.getJSONObject("detail").getString("product_info_description");
                                    String stok_barang = jsonRESULTS.getJSONObject("detail").getString("product_info_stock");
                                    String seller_name = jsonRESULTS.getJSONObject("detail").getString("seller_name");
                                    String seller_address = jsonRESULTS.getJSONObject("detail").getString("seller_address");
                                    // The value is not kept, but a missing key still throws
                                    // JSONException, which skips every view update below.
                                    jsonRESULTS.getJSONObject("detail").getString("product_thumbnail");
                                    String seller_logo = jsonRESULTS.getJSONObject("detail").getString("seller_logo");

                                    //set data yang diambil dari JSON kedalam TextView
                                    product_name.setText(namebarang);
                                    price.setText(CurrencyRupiah.currencyRupiah(hargabarang));
                                    product_info_description.setText(informasi_barang);
                                    product_info_stock.setText(stok_barang);


                                    // The image comes from the intent extra captured in onCreate,
                                    // with no_image as both placeholder and error image.
                                    Glide.with(getApplication())
                                            .load(product_thumnbail)
                                            .apply(new RequestOptions()
                                                    .error(R.drawable.no_image)
                                                    .placeholder(R.drawable.no_image)
                                                    .fitCenter())
                                            .into(DetilBarangKeranjang.this.product_thumbnail);

                                    // The logo URL is a fixed base path with the logo file name
                                    // from the JSON appended.
                                    Glide.with(getApplication())
                                            .load("http://shop.example/app/assets/images/seller/logo/"+seller_logo)
                                            .apply(new RequestOptions()
                                                    .error(R.drawable.no_image)
                                                    .placeholder(R.drawable.no_image)
                                                    .fitCenter())
                                            .into(DetilBarangKeranjang.this.seller_logo);

                                    // Qualified with the activity because the local strings above
                                    // shadow the view fields of the same names.
                                    DetilBarangKeranjang.this.seller_name.setText(seller_name);
                                    DetilBarangKeranjang.this.seller_address.setText(seller_address);


                                }else{
                                    // With the flag not "false", the server's error_msg is shown
                                    // and no views change.
                                    String error_message = jsonRESULTS.getString("error_msg");
                                    Toast.makeText(getApplication(), error_message, Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                // A malformed response leaves every view that was not yet set at
                                // its layout default.
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Network failures do nothing, so the screen keeps its layout defaults.
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
        //END GET JSON BARANG

//TOOLBAR IMAGE
        final CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsingToolbarLayout);
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            // isShow records whether the title is currently shown, so the blank title is set only
            // once per expand.
            boolean isShow = true;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The scroll range is captured on the first callback and reused afterwards.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset runs from 0 down to -scrollRange; with a range of 300, an offset
                // of -300 sums to 0 and shows the title, while -120 gives 180 and blanks it.
                if (scrollRange + verticalOffset == 0) {
                    // The title comes from the intent extra, not from the JSON, and Html.fromHtml
                    // renders any markup it contains.
                    String product_name = getIntent().getStringExtra("product_name");
                    collapsingToolbarLayout.setTitle(Html.fromHtml(product_name));
                    collapsingToolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.White));
                    isShow = true;
                } else if (isShow) {
                    // A single space rather than an empty title, and only once because isShow is
                    // then cleared.
                    collapsingToolbarLayout.setTitle(" ");
                    isShow = false;
                }
            }
        });
//END TOOLBAR IMAGE

        //Load Toolbar
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        // The same toolbar id as mTopToolbar, installed again and given the detail menu directly.
        setSupportActionBar(toolbar);
        toolbar.inflateMenu(R.menu.menu_detil);



//DETIL BARANG
        informasi_barang.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                showDialogInformasiBarang();
            }
        });
//END DETIL BARANG

        //onclick button beli
        btnbeli.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each click builds a new dialog, so the quantity and its counter start again for
                // every purchase.
                dialog = new Dialog(DetilBarangKeranjang.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_keranjang);
                dialog.setCancelable(true);

                dialog.show();

                // These ids belong to dialog_keranjang, so they are looked up on the dialog rather
                // than on the activity.
                final TextView dialog_harga = (TextView) dialog.findViewById(R.id.dialog_harga);
                final TextView tvstok = (TextView) dialog.findViewById(R.id.tvstok);
                final TextView stok = (TextView) dialog.findViewById(R.id.stok);
                final ImageView product_thumbnail_small = (ImageView) dialog.findViewById(R.id.product_thumbnail_small);
                final TextView quantity = (TextView) dialog.findViewById(R.id.quantity);
                Button btnbeli = (Button) dialog.findViewById(R.id.btnbeli2);
                final TextView product_id = (TextView) dialog.findViewById(R.id.product_id);
                final TextView seller_id = (TextView) dialog.findViewById(R.id.seller_id);

                // Extras are read at click time, and most are passed straight into the cart
                // record.
                final String product_idi = getIntent().getStringExtra("product_id");
                final String seller_id_ = getIntent().getStringExtra("seller_id");
                final String product_thumbnail_ = getIntent().getStringExtra("product_thumbnail");
                final String product_info_weight_ = getIntent().getStringExtra("product_info_weight");
                final String seller_logo_ = getIntent().getStringExtra("seller_logo");
                final String province = getIntent().getStringExtra("province");
                final String regency = getIntent().getStringExtra("regency");
                final String district = getIntent().getStringExtra("district");
                final String price_ = getIntent().getStringExtra("price");
                final String price_ori_ = getIntent().getStringExtra("price_ori");
                final String stok_ = getIntent().getStringExtra("stok");

                // Copies the text the detail response put into the activity's views; before it
                // arrives these are the layout's defaults.
                dialog_harga.setText(price.getText());
                tvstok.setText(product_info_stock.getText());
                // The dialog's stock limit is the stock text from the detail response; text that
                // is not a plain integer, for example the layout default before the response,
                // counts as no stock.
                final String stokText = tvstok.getText().toString();
                int stokParsed = 0;
                try {
                    stokParsed = Integer.parseInt(stokText);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // A final copy so the anonymous increment listener can capture the parsed stock.
                final int stokMax = stokParsed;
                stok.setText(product_info_stock.getText());
                product_id.setText(product_idi);
                seller_id.setText(seller_id_);

                Glide.with(getApplication())
                        .load(product_thumbnail_)
                        .apply(new RequestOptions()
                                .error(R.drawable.no_image)
                                .placeholder(R.drawable.no_image)
                                .fitCenter())
                        .into(product_thumbnail_small);


                //untuk insert ke sqlite database sementara
                btnbeli.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        // The product id and quantity texts must parse as integers for
                        // Integer.valueOf; the stock argument is the dialog's stock text, and the
                        // stok extra goes in last.
                        MainActivity.dbHelpercart.inserRecord(
                                Integer.valueOf(product_id.getText().toString()),
                                product_name.getText().toString(),
                                product_thumbnail_,
                                stokText,
                                product_info_weight_,
                                getIMEINumber(),
                                seller_id_,
                                seller_name.getText().toString(),
                                seller_logo_,
                                seller_address.getText().toString(),
                                province,
                                regency,
                                district,
                                "",
                                Integer.valueOf(quantity.getText().toString()),
                                price_,
                                price_ori_,
                                "0",
                                "",
                                stok_);

                        // The dialog is dismissed only after the insert call returns.
                        Toast.makeText(mContext, "Produk Sudah Ditambahkan", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();

                    }


                });



//tambah dan kurang
                final int total[] = {1};
                ImageButton tambah , kurang;
                tambah = (ImageButton) dialog.findViewById(R.id.btntambah);
                // With stokMax 3, taps take the count 1→2→3 and a fourth tap shows the limit
                // toast; with stokMax 0 the first tap already shows it and the count stays 1.
                tambah.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stops increments at the stock limit, also when stokMax is below 1.
                        if(total[0] >= stokMax){
                            Toast.makeText(mContext, "pesanan maximal"+stokMax, Toast.LENGTH_SHORT).show();
                        }else{
                            total[0]++;

                            quantity.setText(""+total[0]);
                        }
                    }
                });

                kurang = (ImageButton) dialog.findViewById(R.id.btnkurang);
                kurang.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The count never drops below 1; a decrement happens only from 2 or more.
                        if(total[0] == 1){
                            Toast.makeText(mContext, "pesanan minimal 1", Toast.LENGTH_SHORT).show();
                        }else{
                            total[0]--;

                            quantity.setText(""+total[0]);
                        }

                    }
                });




            }
        });

    }


    /**
     * Without READ_PHONE_STATE granted, returns its initial default without touching
     * TelephonyManager; otherwise uses getImei on API 26 and later, getDeviceId before that.
     */
    private String getIMEINumber(){
        String imei = "";
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {

            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // OREO API 26
                imei = telephonyManager.getImei();
            } else {
                imei = telephonyManager.getDeviceId();
            }

        }

      return imei;
    }







    /**
     * Shows dialog_informasi_barang as a bottom sheet with a 0.9 dim; bindView is empty, so the
     * layout appears exactly as inflated, with no product data bound.
     */
    private void showDialogInformasiBarang(){
        BottomDialog.create(getSupportFragmentManager())
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                    }
                })
                .setLayoutRes(R.layout.dialog_informasi_barang)
                .setDimAmount(0.9f)
                .setTag("BottomDialog")
                .show();


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated detail menu visible in the action bar.
        getMenuInflater().inflate(R.menu.menu_detil, menu);
        return true;
    }

    /**
     * Despite its name it sets no title text: it turns on the home-as-up arrow and removes the
     * action bar's shadow.
     */
    private void setTitle(){
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setElevation(0);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves like the back key, returning to the previous screen instead of a
        // parent activity.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Only delegates, so back closes the activity as default.
        super.onBackPressed();

    }

    /**
     * Leaves every menu item to the superclass, so the up arrow reaches onSupportNavigateUp.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}
