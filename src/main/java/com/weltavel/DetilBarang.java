/*
 * Shows one product's detail screen, built almost entirely from the launching Intent's extras,
 * which several methods read again rather than caching. onCreate binds views, fills them through
 * setComponent, starts an asynchronous Volley request whose response fills the image slider and
 * its dot indicators, and wires the buy, favorite, store, cart, chat and share actions. The
 * favorite and cart actions write through the shared MainActivity.dbHelpercart. Some state is
 * static (request_url, product_thumbnail_, footer, btnbeli), so it is shared by every instance of
 * this screen. request_url must be set before sendRequest runs, and a support action bar must be
 * set before setTitle reads it.
 */
package com.weltavel;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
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
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.weltavel.Constant.SharedPrefManager;
import com.weltavel.CurrencyRupiah.CurrencyRupiah;
import com.weltavel.RealtimeChat.ChatActivity;
import com.weltavel.RealtimeChat.UserDetails;
import com.weltavel.SQLITENew.ItemDetails;
import com.weltavel.SlideShowBanner.CustomVolleyRequest;
import com.weltavel.SlideShowBanner.SliderUtils;
import com.weltavel.SlideShowBanner.ViewPagerAdapter;
import com.weltavel.SqlLite.DatabaseHelper;
import com.weltavel.apihelper.BaseApiService;
import com.weltavel.apihelper.UtilsApi;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import me.shaohui.bottomdialog.BottomDialog;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Product detail activity; the fields below marked with BindView are filled by ButterKnife.bind in
 * onCreate and are null before that call.
 */
public class DetilBarang extends AppCompatActivity {
    @BindView(R.id.product_name)
    TextView product_name;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.product_info_description)
    TextView product_info_description;
    @BindView(R.id.product_info_stock)
    TextView product_info_stock;
    @BindView(R.id.post_image)
    ImageView product_thumbnail;
    @BindView(R.id.favorite)
    ImageView favorite;
    @BindView(R.id.favoriteaktif)
    ImageView favoriteaktif;
    @BindView(R.id.seller_logo)
    CircleImageView seller_logo;
    @BindView(R.id.seller_name)
    TextView seller_name;
    @BindView(R.id.seller_address)
    TextView seller_address;
    @BindView(R.id.chat)
    ImageButton chat;
    @BindView(R.id.informasi_barang)
    TextView informasi_barang;
    @BindView(R.id.judul)
    TextView judul;
    @BindView(R.id.pemberitahuan_badge)
    TextView count;
    @BindView(R.id.btn_kunjungitoko)
    Button btn_kunjungitoko;
    private Toolbar mTopToolbar;
    private Toolbar toolbar;
    /**
     * Static, so the footer view of the most recently created instance is what any other code sees
     * through this field.
     */
    public static LinearLayout footer ;
    /**
     * Created while the field initialises, passing this activity as its context before onCreate
     * has run.
     */
    DatabaseHelper SQLite = new DatabaseHelper(this);
    ArrayList<String> al = new ArrayList<String>();
    BaseApiService mApiService;
    Context mContext;
    ItemDetails  mItems;
    Dialog dialog;
    /**
     * Static buy button, assigned in onCreate; it is hidden for one seller id and disabled on
     * click for the signed-in seller's own product.
     */
    public static Button btnbeli;
    SharedPrefManager sharedPrefManager;
    //Slide SHOW BANNER CLASS
    static  String request_url ;
    ViewPagerAdapter viewPagerAdapter ;
    LinearLayout sliderDotspanel;
    /**
     * Number of slider pages and their indicator dots, both set only when the slider response
     * arrives; until then dotscount is 0.
     */
    private int dotscount;
    private ImageView[] dots;
    RequestQueue rq ;
    List<SliderUtils> sliderImg;
    public static TextView textPemberitahuanItemCount; // keranjang JUMLAH
    /**
     * Static thumbnail URL taken from the extras in onCreate and read later by the favorite click
     * listener.
     */
    static String product_thumbnail_;
    ViewPager viewPager;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.BIND_NOTIFICATION_LISTENER_SERVICE
    };


    /**
     * Order matters here: views are bound before use, the slider URL is built before sendRequest,
     * and a support action bar is set before setTitle calls getSupportActionBar.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detil_barang);
        // Binding must precede any access to the annotated view fields, including those touched by
        // setComponent below.
        ButterKnife.bind(this);
        mTopToolbar =  findViewById(R.id.toolbar);
        // Makes the layout toolbar the action bar; later the same view id is looked up again and
        // set once more as the action bar.
        setSupportActionBar(mTopToolbar);
        mContext = this;

        ButterKnife.bind(this);
        mApiService = UtilsApi.getAPIService();
        sharedPrefManager = new SharedPrefManager(this);
        footer = findViewById(R.id.footer);


        // Every value comes from an Intent extra; an extra that was not put on the Intent is read
        // as null.
        String product_id = getIntent().getStringExtra("product_id");
        final String seller_id_ = getIntent().getStringExtra("seller_id");
        final String seller_address_ = getIntent().getStringExtra("seller_address");
        final String seller_logo_ = getIntent().getStringExtra("seller_logo");
        final String seller_info_ = getIntent().getStringExtra("seller_info");
        final String product_name_ = getIntent().getStringExtra("product_name");
        final String price_ = getIntent().getStringExtra("price");
        final String price_ori_ = getIntent().getStringExtra("price_ori");
        final String product_info_description_ = getIntent().getStringExtra("product_info_description");
        final String product_info_stock_ = getIntent().getStringExtra("product_info_stock");
        product_thumbnail_ = getIntent().getStringExtra("product_thumbnail");
        final String seller_name_ = getIntent().getStringExtra("seller_name");
        final String id_kelurahan = getIntent().getStringExtra("id_district");
        final String id_kecamatan = getIntent().getStringExtra("id_regency");
        final String id_provinsi = getIntent().getStringExtra("id_province");
        final String name_kelurahan = getIntent().getStringExtra("name_district");
        final String name_kecamatan = getIntent().getStringExtra("name_regency");
        final String name_provinsi = getIntent().getStringExtra("name_address");
        final String id_villages = getIntent().getStringExtra("id_village");
        final String berat_ = getIntent().getStringExtra("product_info_weight");
        final String kategori_ = getIntent().getStringExtra("category_name");
        final String kategori_id_ = getIntent().getStringExtra("category_id");
        final String kondisi_ = getIntent().getStringExtra("product_info_condition");
        final String variasi_ = getIntent().getStringExtra("variasi");

        // The product id is appended as a query parameter, so a null id becomes the literal text
        // null in the URL.
        request_url = "http://shop.example/app/android/product/images_slider/?product_id="+product_id;

        // The queue comes from the CustomVolleyRequest singleton; sendRequest adds its request
        // through that same singleton.
        rq = CustomVolleyRequest.getInstance(this).getRequestQueue();
        sliderImg = new ArrayList<>();
        viewPager =  findViewById(R.id.viewPager);
        sliderDotspanel =  findViewById(R.id.SliderDots);

        // Returns at once; the slider and its dots are filled only when the response callback runs
        // on the main thread.
        sendRequest();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            @Override
            public void onPageSelected(int position) {

                for (int i = 0; i < dotscount; i++) {
                    dots[i].setImageDrawable(getResources().getDrawable(R.drawable.nonactive_dot));
                }
                dots[position].setImageDrawable(getResources().getDrawable(R.drawable.active_dot));

            }
            @Override
            public void onPageScrollStateChanged(int state) {}

        });

        footer =  findViewById(R.id.footer);
        btnbeli =  findViewById(R.id.btnbeli);
        // Comparing on the literal means a null seller id extra simply leaves the button visible
        // instead of throwing.
        if ("12".equals(seller_id_)) {
            btnbeli.setVisibility(View.GONE);
        }

        // When the stored seller id matches this product's seller, the user is viewing their own
        // product, so the whole footer is hidden.
        if (sharedPrefManager.getSpIdSeller().equals(seller_id_) ) {
            footer.setVisibility(View.GONE);

        }else{
            footer.setVisibility(View.VISIBLE);
        }
        // Relies on the support action bar set above; getSupportActionBar would return null
        // without it.
        setTitle();
        setComponent();

        final CollapsingToolbarLayout collapsingToolbarLayout =  findViewById(R.id.collapsingToolbarLayout);

        AppBarLayout appBarLayout =  findViewById(R.id.appBarLayout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            // isShow records whether the expanded-state branch still has to run, so that branch
            // runs once per change from collapsed to expanded and not on every scroll tick.
            boolean isShow = true;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The total scroll range is read once on the first callback and cached for later
                // calls.
                if(scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset runs from 0 when fully expanded down to minus the range when
                // collapsed; with a range of 400, an offset of -400 sums to 0 and selects the
                // collapsed branch.
                if(scrollRange + verticalOffset == 0) {
                    // In the collapsed state the name is re-read from the extras and parsed as
                    // HTML for the toolbar title, while the plain text goes into judul.
                    String product_name = getIntent().getStringExtra("product_name");
                    collapsingToolbarLayout.setTitle(Html.fromHtml(product_name));
                    collapsingToolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.White));
                    mTopToolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    judul.setText(product_name);
                    judul.setVisibility(View.VISIBLE);
                    sliderDotspanel.setVisibility(View.GONE);
                    isShow = true;
                } else if(isShow) {
                    // A single space, not an empty string, is set as the title so that no title
                    // text shows while expanded.
                    collapsingToolbarLayout.setTitle(" ");
                    sliderDotspanel.setVisibility(View.VISIBLE);
                    mTopToolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
                   judul.setVisibility(View.GONE);
                    isShow = false;
                }
            }

        });
        // This finds the same toolbar id as mTopToolbar and makes it the action bar again;
        // inflateMenu puts menu_detil items straight on the toolbar, apart from
        // onCreateOptionsMenu.
        toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.inflateMenu(R.menu.menu_detil);

        // Inflate menu to add items to action bar if it is present.



        informasi_barang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogInformasiBarang();
            }
        });

        btnbeli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks ownership again at click time; the seller's own product disables the
                // button instead of opening the purchase dialog.
                if (sharedPrefManager.getSpIdSeller().equals(seller_id_)) {
                    btnbeli.setEnabled(false);
                }else {
                    showDialogBeli();
                }
            }
        });

        // Opens the store page and finishes this screen, so Back from the store does not return
        // here.
        btn_kunjungitoko.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent gotoko=new Intent(DetilBarang.this,HalamTokoActivity.class);
                gotoko.putExtra("seller_id", seller_id_);
                // The seller name is taken from the displayed TextView rather than the extra, so
                // it carries whatever setComponent put there.
                gotoko.putExtra("seller_name", seller_name.getText());
                gotoko.putExtra("seller_address",seller_address_);
                gotoko.putExtra("seller_logo", seller_logo_);
                gotoko.putExtra("seller_info",seller_info_);
                startActivity(gotoko);
                finish();
            }
        });

        // A result of 0 means the product is not yet a favorite; only in that case does the
        // outline icon get a click listener, and the filled icon gets none here.
        if (MainActivity.dbHelpercart.cekfavorite(product_id) == 0) {
            favoriteaktif.setVisibility(View.GONE);
            favorite.setVisibility(View.VISIBLE);
            favorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // product_id must be a numeric string; Integer.parseInt throws
                    // NumberFormatException otherwise.
                    MainActivity.dbHelpercart.insertRecordFavorite( Integer.parseInt(product_id),
                            product_name_, product_thumbnail_,
                            product_info_stock_,berat_,
                            seller_id_, seller_name_, seller_logo_,
                            name_provinsi ,id_provinsi, name_kecamatan,
                            name_kelurahan, id_villages, price_,
                            product_info_description_,kategori_id_,kategori_,variasi_,kondisi_);
                    Toast.makeText(getApplication(), "Anda menambahkan "+product_name_+" di Favorite Anda", Toast.LENGTH_SHORT).show();

                    // Swapping the icons hides the clickable outline icon, so a second tap cannot
                    // insert the same favorite again on this screen.
                    favoriteaktif.setVisibility(View.VISIBLE);
                    favorite.setVisibility(View.GONE);

                }
            });


        }else {
            favoriteaktif.setVisibility(View.VISIBLE);
            favorite.setVisibility(View.GONE);




        }

        // The cart badge shows the row count from the cart helper and is hidden when that count is
        // 0.
        String valuekeranjang =  Integer.toString(MainActivity.dbHelpercart.countRecord());
        count.setText(valuekeranjang);
        if (valuekeranjang.equals("0")){
            count.setVisibility(View.GONE);
        }else {
            count.setVisibility(View.VISIBLE);
        }


        FrameLayout pemberitahuancountFrame = (FrameLayout) findViewById(R.id.pemberitahuan_badge_frame);
        pemberitahuancountFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // CLEAR_TOP removes activities above an existing cart screen in the task, so the
                // cart is not stacked twice.
                startActivity(new Intent(DetilBarang.this, KeranjangActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });

        chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chat partner is stored in the static UserDetails.chatWith from the
                // user_phone extra before ChatActivity starts.
                UserDetails.chatWith = getIntent().getStringExtra("user_phone").toString();
                startActivity(new Intent(DetilBarang.this,ChatActivity.class));
            }
        });


    }
    /**
     * Issues a GET for a JSON array of slider images; on success it builds the adapter and one dot
     * per page, and on error nothing happens, so the slider stays empty.
     */
    public void sendRequest() {

        JsonArrayRequest jsArrayRequest = new JsonArrayRequest
                (Request.Method.GET, request_url, null, new Response.Listener<JSONArray>() {

                    @Override
                    public void onResponse(JSONArray response) {
                        // Each array element adds one SliderUtils even when reading
                        // product_image_name fails, in which case no image URL is set; the page
                        // count therefore always equals the array length.
                        for (int i = 0; i < response.length(); i++) {
                            SliderUtils sliderUtils = new SliderUtils();
                            try {
                                sliderUtils.setSliderImageUrl(response.getJSONObject(i).getString("product_image_name"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            sliderImg.add(sliderUtils);
                        }

                        // A new adapter is built from the accumulated list; sliderImg only grows,
                        // so a second response would append to the pages already there.
                        viewPagerAdapter = new ViewPagerAdapter(sliderImg, mContext);
                        viewPager.setAdapter(viewPagerAdapter);
                        // One dot per adapter page; the page listener indexes dots by page
                        // position, so both arrays line up.
                        dotscount = viewPagerAdapter.getCount();
                        dots = new ImageView[dotscount];

                        for (int i = 0; i < dotscount; i++) {
                            dots[i] = new ImageView(mContext);
                            dots[i].setImageDrawable(getResources().getDrawable(R.drawable.nonactive_dot));
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                            // The margins are raw pixels, so dot spacing varies with screen
                            // density.
                            params.setMargins(8, 0, 8, 0);
                            sliderDotspanel.addView(dots[i], params);
                        }

                        // The first page is selected initially, so its dot starts active; a product
                        // without slider images has no dot.
                        if (dotscount > 0) {
                            dots[0].setImageDrawable(getResources().getDrawable(R.drawable.active_dot));
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }
                );
        // The request is only queued here; the listeners above run later.
        CustomVolleyRequest.getInstance(mContext).addToRequestQueue(jsArrayRequest);
    }
    /**
     * Opens the add-to-cart dialog with a quantity stepper bounded by the product's stock, and
     * inserts the chosen quantity into the cart.
     */
    private void showDialogBeli(){
        dialog=new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_keranjang);
        dialog.setCancelable(true);
        dialog.show();

        final TextView harga=dialog.findViewById(R.id.dialog_harga);
        final TextView stok=dialog.findViewById(R.id.tvstok);
        final TextView stok1=dialog.findViewById(R.id.stok);
        ImageView  product_thumbnail= dialog.findViewById(R.id.product_thumbnail_small);

        final TextView quantity=dialog.findViewById(R.id.quantity);
        Button btnbeli2=dialog.findViewById(R.id.btnbeli2);
        final TextView product_id=dialog.findViewById(R.id.product_id);
        final TextView seller_id=dialog.findViewById(R.id.seller_id);

        final String price_ = getIntent().getStringExtra("price");
        final String price_ori_ = getIntent().getStringExtra("price_ori");
        final String product_info_stock_ = getIntent().getStringExtra("product_info_stock");
        final String product_thumbnail_ = getIntent().getStringExtra("product_thumbnail");
        final String product_id_ = getIntent().getStringExtra("product_id");
        final String product_name_ = getIntent().getStringExtra("product_name");
        final String seller_id_ = getIntent().getStringExtra("seller_id");
        final String seller_name_ = getIntent().getStringExtra("seller_name");
        final String seller_logo_ = getIntent().getStringExtra("seller_logo");
        final String id_kelurahan = getIntent().getStringExtra("id_district");
        final String id_kecamatan  = getIntent().getStringExtra("id_regency");
        final String id_provinsi = getIntent().getStringExtra("id_province");
        final String name_provinsi = getIntent().getStringExtra("name_address");
        final String id_villages = getIntent().getStringExtra("id_village");
        final String berat_ = getIntent().getStringExtra("product_info_weight");

        harga.setText(CurrencyRupiah.currencyRupiah(price_));
        stok.setText(product_info_stock_);
        // The stock extra must parse as an integer, because it is the stepper's upper bound; a
        // non-numeric value throws NumberFormatException when the dialog opens.
        final int valuestok = Integer.parseInt(stok.getText().toString());
        stok1.setText(product_info_stock_);
        product_id.setText(product_id_);
        seller_id.setText(seller_id_);
        Glide.with(this)
                .load(product_thumbnail_)
                .apply(new RequestOptions()
                        .error(R.drawable.no_image)
                        .placeholder(R.drawable.no_image)
                        .fitCenter()
                ).into(product_thumbnail);



        btnbeli2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Product id and seller id are read back from the dialog's text views, while
                // product_name and seller_name here are the activity's bound TextViews, not
                // extras; quantity must hold a number for Integer.valueOf.
                MainActivity.dbHelpercart.inserRecord(Integer.valueOf(product_id.getText().toString()), product_name.getText().toString(),product_thumbnail_,
                        product_info_stock_, berat_,getIMEINumber(),
                        seller_id.getText().toString() , seller_name.getText().toString() , seller_logo_,
                        name_provinsi,id_provinsi ,id_kecamatan ,
                        id_kelurahan,id_villages, Integer.valueOf(quantity.getText().toString()),price_,price_ori_, "" , "" , product_info_stock_) ;
                Toast.makeText(mContext, "Produk Sudah Ditambahkan", Toast.LENGTH_SHORT).show();
// keranjang JUMLAH
                ItemOneFragment.count.setText(""+MainActivity.dbHelpercart.countRecord());
                // Relaunches this screen with its own Intent, so onCreate runs again and the badge
                // and views are rebuilt; NO_ANIMATION makes the restart look like an in-place
                // refresh.
                Intent intent = getIntent();
                finish();
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                dialog.dismiss();

            }
        });

        //onclik add
        final int[] total = {1};
        ImageButton plus = dialog.findViewById(R.id.btntambah);
        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The upper bound is the parsed stock, e.g. with stock 3 the quantity stops at 3
                // and a toast is shown; with stock 0 it does not grow at all.
                if (total[0] >= valuestok){
                    Toast.makeText(mContext, "pesanan maximal" + valuestok, Toast.LENGTH_SHORT).show();
                } else {
                    total[0] += 1;
                    quantity.setText(""+total[0]);
                }



            }

        });
        //onclik minus
        ImageButton minus = dialog.findViewById(R.id.btnkurang);
        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The lower bound is 1: at quantity 1 the minus tap only shows a toast, and at 2
                // it steps down to 1.
                if (total[0] == 1){
                    Toast.makeText(mContext, "pesanan minimal 1" , Toast.LENGTH_SHORT).show();
                } else {
                    total[0] -= 1;
                    quantity.setText(""+total[0]);
                }

            }

        });

    }
    /**
     * The lint warning is suppressed because the permission is checked at runtime inside the
     * method.
     */
    @SuppressLint("MissingPermission")
    private String getIMEINumber(){
        TelephonyManager telephonyManager;
        String imeiNumber = "";
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                imeiNumber = telephonyManager.getImei();
            } else {
                imeiNumber = telephonyManager.getDeviceId();
            }

        }
        return imeiNumber;
    }
    private void showDialogInformasiBarang() {
        // Shows a bottom sheet with the product information layout; initView fills it once its
        // view exists, and the background is dimmed to 0.9.
        BottomDialog.create(getSupportFragmentManager())
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        initView(v);
                    }
                })
                .setLayoutRes(R.layout.dialog_informasi_barang)
                .setDimAmount(0.9f)
                .setTag("BottomDialog")
                .show();

    }
    /**
     * Fills the information sheet from the extras; the weight gets a gram suffix, e.g. 250 is
     * shown as 250 gram.
     */
    private void initView(final View v) {

        final String stokbarang = getIntent().getStringExtra("product_info_stock");
        final String   berat= getIntent().getStringExtra("product_info_weight");
        final String   kategori= getIntent().getStringExtra("category_name");
        final String kategori_id=getIntent().getStringExtra("category_id");
        final String   kondisi= getIntent().getStringExtra("product_info_condition");
        final String deskripsi= getIntent().getStringExtra("product_info_description");
        final String variasi = getIntent().getStringExtra("variasi");

        TextView stock = (TextView) v.findViewById(R.id.stok);
        stock.setText(stokbarang);
        TextView berat_barang = (TextView) v.findViewById(R.id.berat);
        berat_barang.setText(berat+" gram");
        TextView kategoris = (TextView) v.findViewById(R.id.kategori);
        kategoris.setText(kategori);
        TextView kondisibarang = (TextView) v.findViewById(R.id.kondisibarang);
        kondisibarang.setText(kondisi);
        TextView deskripsibarang = (TextView) v.findViewById(R.id.deskripsi);
        deskripsibarang.setText(deskripsi);
        // Only category id 5 shows the variasi row with its text; every other id hides that row.
        if (kategori_id.equals("5")){
            TextView variasis = (TextView) v.findViewById(R.id.variasi);
            variasis.setText(variasi);
            LinearLayout baju = v.findViewById(R.id.baju);
            baju.setVisibility(View.VISIBLE);
        }else {
            LinearLayout baju = v.findViewById(R.id.baju);
            baju.setVisibility(View.GONE);
        }

    }
    /**
     * Inflates the share menu and returns true so the menu is displayed.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_detil, menu);

        MenuItem item = menu.findItem(R.id.action_share);
        MenuItemCompat.getActionView(item);

        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the share item is handled here; every other item, including the home button, goes
        // to the superclass.
        int id = item.getItemId();
        switch (id) {
            case R.id.action_share:
                shareApp();
                return true;
        }
        return super.onOptionsItemSelected(item);

    }
    private void shareApp(){
        String product_name = getIntent().getStringExtra("product_name");
        String seller_name = getIntent().getStringExtra("seller_name");
        String post_url = getIntent().getStringExtra("post_url");
        // Builds the shared text as name, dash, seller name and link, rewriting the path; for
        // example a/android/product/7 becomes a/products/7.
        String product_shared = product_name + " - " + seller_name + " "+post_url.replace("android/product","products");
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, product_shared);
        startActivity(Intent.createChooser(share, "Share link using"));
    }
    /**
     * Fills the visible product and seller views from the extras; the price is formatted by
     * CurrencyRupiah, and both images fall back to no_image while loading or on error.
     */
    private void setComponent(){

        String product_name = getIntent().getStringExtra("product_name");
        String price = getIntent().getStringExtra("price");
        String product_info_description =  getIntent().getStringExtra("product_info_description");
        String product_info_stock =  getIntent().getStringExtra("product_info_stock");
        String product_thumbnail =  getIntent().getStringExtra("product_thumbnail");
        String seller_logo =  getIntent().getStringExtra("seller_logo");
        String seller_name =  getIntent().getStringExtra("seller_name");
        String seller_address =  getIntent().getStringExtra("seller_address");

        this.product_name.setText(product_name);
        this.price.setText(CurrencyRupiah.currencyRupiah(price));
        this.product_info_description.setText(product_info_description);
        this.product_info_stock.setText(product_info_stock);

        Glide.with(this)
                .load(product_thumbnail)
                .apply(new RequestOptions()
                        .error(R.drawable.no_image)
                        .placeholder(R.drawable.no_image)
                        .fitCenter()
                ).into(this.product_thumbnail);

        // The seller logo extra holds only a file name, so it is appended to the fixed logo folder
        // URL.
        Glide.with(this)
                .load("http://shop.example/app/assets/images/seller/logo/"+seller_logo)
                .apply(new RequestOptions()
                        .error(R.drawable.no_image)
                        .placeholder(R.drawable.no_image)
                        .fitCenter()
                ).into(this.seller_logo);
        this.seller_name.setText(seller_name);
        this.seller_address.setText(seller_address);

    }


    /**
     * Shows the up arrow and removes the action bar shadow; it needs setSupportActionBar to have
     * run first, since it dereferences the action bar.
     */
    private void setTitle() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setElevation(0);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }


}
