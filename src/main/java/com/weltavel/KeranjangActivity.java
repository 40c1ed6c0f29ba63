/*
 * Shows the shopping cart grouped by seller, along with the total price and a checkout button.
 * Cart items are read from the local database, sorted by seller name and interleaved with one
 * header row per seller into a single list for MyAdapter. The checkout button's behaviour is fixed
 * when the activity is created. An empty cart only shows a message; otherwise a click opens
 * checkout for a logged-in user, or a dialog offering login or registration. Back returns to
 * MainActivity and closes this screen.
 */
package com.weltavel;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.weltavel.Constant.SharedPrefManager;
import com.weltavel.CurrencyRupiah.CurrencyRupiah;
import com.weltavel.Keranjang.GroupTitleModel;
import com.weltavel.Keranjang.ItemInterface;
import com.weltavel.Keranjang.MyAdapter;
import com.weltavel.SQLITENew.CartItem;
import com.weltavel.SQLITENew.CheckoutAdapterCopy;
import com.weltavel.SQLITENew.dbhelper;
import com.weltavel.apihelper.BaseApiService;
import com.weltavel.apihelper.UtilsApi;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class KeranjangActivity extends AppCompatActivity {
    public static TextView tvTotalHarga;
    public static Button btnCheckout;
    BaseApiService mApiService;
    private dbhelper databaseHelper;
    protected Context context;
    SharedPrefManager sharedPrefManager;

    private RecyclerView recyclerView;
    private MyAdapter mAdapter;
    /**
     * Mixed list of GroupTitleModel headers and CartItem rows in display order, filled once by
     * getSectionalList before the adapter is created.
     */
    private ArrayList<ItemInterface> mUsersAndSectionList;
    private ArrayList<CartItem> listData;
    private CheckoutAdapterCopy cartItemAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keranjang);

        //ActionBar
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setElevation(0);

        mApiService = UtilsApi.getAPIService();

        context = this;
        sharedPrefManager = new SharedPrefManager(this);
        databaseHelper = new dbhelper(this);

        recyclerView = findViewById(R.id.list_item);

        ArrayList<CartItem> cartItemLists= new ArrayList<>();
        // The database rows go into a local list so that getSectionalList can sort them before
        // building sections.
        cartItemLists.addAll(dbhelper.getAllData());

        mUsersAndSectionList = new ArrayList<>();

        // Must run before MyAdapter is built, since the adapter receives the filled section list.
        getSectionalList(cartItemLists);

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(llm);
        recyclerView.setLayoutManager(llm);
        mAdapter = new MyAdapter(mUsersAndSectionList, this);
        recyclerView.setAdapter(mAdapter);

        tvTotalHarga = findViewById(R.id.tvTotalHarga);
        // The database total is turned into a decimal string with BigDecimal.valueOf, and
        // CurrencyRupiah then formats that string for display.
        tvTotalHarga.setText(CurrencyRupiah.currencyRupiah(BigDecimal.valueOf(databaseHelper.gettotalprice()).toString()));

        btnCheckout = findViewById(R.id.btnCheckout);

        // The cart count is read only once, here. The listener chosen does not change if the cart
        // changes while this screen stays open.
        if (MainActivity.dbHelpercart.count() == 0) {
            btnCheckout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(context, "Silahkan Pilih Produk Terlebih Dahulu", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            btnCheckout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The login state is read on each click, so a login done elsewhere takes
                    // effect on the next tap.
                    boolean sudahLogin = sharedPrefManager.getSPSudahLogin();

                    if (sudahLogin) {
                        Intent checkout = new Intent(context, CheckoutActivity.class);
                        context.startActivity(checkout);
                    } else {
                        // A full-screen dialog using the AppTheme style; its content_akun layout
                        // supplies the cancel, login and register controls looked up below.
                        final Dialog dialog = new Dialog(context, R.style.AppTheme);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        View viewdialog = new View(context);
                        dialog.addContentView(viewdialog, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
                        // setContentView replaces the empty view added just above with the
                        // content_akun layout.
                        dialog.setContentView(R.layout.content_akun);
                        dialog.show();

                        TextView btnbatal;
                        btnbatal = dialog.findViewById(R.id.tvBatal);

                        btnbatal.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        Button login = dialog.findViewById(R.id.login_button);
                        login.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Login and registration both start with NEW_TASK and CLEAR_TOP,
                                // which clear any activities above an existing instance of the
                                // target in its task.
                                startActivity(new Intent(KeranjangActivity.this, LoginActivity.class)
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                            }
                        });

                        Button daftar = dialog.findViewById(R.id.daftar_button);
                        daftar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(KeranjangActivity.this, DaftarActivity.class)
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Sorts the items by seller name, then walks them in order. A header is added whenever the
     * seller name differs from the last header, followed by the item itself. Example: sellers B,
     * A, A sort to A, A, B, giving header A, item, item, header B, item. The sort is what keeps
     * each seller's items adjacent under one header.
     */
    private void getSectionalList(ArrayList<CartItem> userDetailsList) {
        Collections.sort(userDetailsList, new Comparator<CartItem>() {
            @Override
            public int compare(CartItem lhs, CartItem rhs) {
                return lhs.getProduct().getNmseller().compareTo(rhs.getProduct().getNmseller());
            }
        });
        String currentHeader = "";
        String title = "";
        String image = "";
        String qty = "";
        String sellerId = "";
        for (CartItem userDetails : userDetailsList) {

            title = userDetails.getProduct().getNmseller();
            image = userDetails.getProduct().getGbrseller();
            // The header's quantity and seller id come from the first item of each seller group
            // only.
            qty = "" + userDetails.getQuantity();
            sellerId = userDetails.getProduct().getIdseller();

            // A new header is added only when the seller name changes from the previous group's.
            if (!TextUtils.equals(currentHeader, title)) {
                mUsersAndSectionList.add(new GroupTitleModel(title, image, qty, sellerId));
                currentHeader = title;
            }

            mUsersAndSectionList.add(userDetails);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is overridden to start MainActivity explicitly and finish this activity, rather
        // than returning to whichever screen opened the cart.
        startActivity(new Intent(KeranjangActivity.this, MainActivity.class));
        finish();
    }
}
