/*
 * Shows the checkout screen for the local cart and turns it into an order on the server. onCreate
 * groups cart rows by seller for the list, fills the price views from the cart helper and
 * MainActivity.kode, derives the totals and starts loading the delivery address. buatPesanan reads
 * those views and posts the transaction. It then posts one courier record per stored shipping row
 * and one detail record per cart row, each carrying the returned transaction id, and deletes a
 * local row when its call succeeds. showDialogMetode opens a dialog listing payment methods
 * fetched from the server.
 */
package com.weltavel;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weltavel.BelumBayar.MetodeBayar.MetodeCheckoutAdapter;
import com.weltavel.BelumBayar.MetodeBayar.MetodeModel;
import com.weltavel.Checkout.CheckoutAdapter;
import com.weltavel.Checkout.KurirItem;
import com.weltavel.Constant.SharedPrefManager;
import com.weltavel.CurrencyRupiah.CurrencyRupiah;
import com.weltavel.Keranjang.GroupTitleModel;
import com.weltavel.Keranjang.ItemInterface;
import com.weltavel.SQLITENew.CartItem;
import com.weltavel.SQLITENew.ItemDetails;
import com.weltavel.SQLITENew.dbhelper;
import com.weltavel.apihelper.BaseApiService;
import com.weltavel.apihelper.UtilsApi;
import com.weltavel.network.Api;
import com.weltavel.network.ServiceGenerator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps the computed totals only as text in its views; later steps parse or send that text instead
 * of holding the numbers in fields.
 */
public class CheckoutActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    private dbhelper databaseHelper;
    @BindView(R.id.namapenerima)
    TextView namapenerima;
    @BindView(R.id.nohppenerima)
    TextView nohppenerima;
    @BindView(R.id.alamatpembeli)
    TextView alamatpembeli;
    @BindView(R.id.alamatpembeli2)
    TextView alamatpembeli2;
    @BindView(R.id.metode)
    RelativeLayout metode;
    private CheckoutAdapter mAdapter;
    /**
     * Cart rows loaded in onCreate; getSectionalList sorts this same list in place by seller name.
     */
    private ArrayList<CartItem> listData;
    /**
     * Mixed list for the adapter: a GroupTitleModel header followed by that seller's CartItem
     * rows, repeated for each seller.
     */
    private ArrayList<ItemInterface> mUsersAndSectionList;
    /**
     * Shipping rows from the local database, reloaded in buatPesanan just before the courier
     * calls.
     */
    List<KurirItem> myList = new ArrayList<>();
    /**
     * Cart rows reloaded in buatPesanan just before the detail calls.
     */
    List<CartItem> myList2 = new ArrayList<>();
    /**
     * Payment-method dialog, replaced by a new one each time showDialogMetode runs; being public
     * static, it can be reached from other classes.
     */
    public static Dialog dialog;
    /**
     * The hitung views, totalbayarori and subtotalhitungbayar hold plain numbers that onCreate
     * parses and buatPesanan sends, while subtotal, subtotal2 and kodepembayaran show the same
     * amounts formatted by CurrencyRupiah.
     */
    public static TextView subtotal,subtotal2,subtotal3,subtotalhitung,subtotalhitungbayar,metodebayar,totalpengiriman,totalpengirimanhitung,kodepembayaran,kodepembayaranhitung,totalbayarori;
    public static Button btnBuatPesanan;

    Context context;

    BaseApiService mApiService;
    Context mContext;
    /**
     * Non-cancelable progress dialog for the transaction call; it is dismissed on the address
     * check and in both transaction callbacks.
     */
    ProgressDialog loading;
    SharedPrefManager sharedPrefManager;

        @Override
        protected void onCreate(Bundle savedInstance){
            super.onCreate(savedInstance);
            setContentView(R.layout.activity_checkout);
            //INISIALISASI TOOLBAR AKTIF
            ActionBar actionBar = getSupportActionBar();
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setElevation(0f); //Gapake bayangan
            mApiService = UtilsApi.getAPIService();
            this.mContext = this;
            sharedPrefManager = new SharedPrefManager(this);
            // Must run after setContentView, or the annotated views cannot be found; until it
            // runs, namapenerima, nohppenerima, alamatpembeli, alamatpembeli2 and metode are null.
            ButterKnife.bind(this);

        metodebayar = (TextView) findViewById(R.id.metodebayar);

        databaseHelper = new dbhelper(this);
        recyclerView = (RecyclerView) findViewById(R.id.list_item2);
            listData = new ArrayList<CartItem>();
            // getAllData is called on the dbhelper class itself, not on the databaseHelper
            // instance created above.
            listData.addAll(dbhelper.getAllData());
            mUsersAndSectionList = new ArrayList<>();
            // Must run before the adapter is built, because the adapter receives
            // mUsersAndSectionList as filled here.
            getSectionalList(listData);
            recyclerView.setHasFixedSize(true);
            LinearLayoutManager manager2 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(manager2);
            recyclerView.setLayoutManager(manager2);
            mAdapter = new CheckoutAdapter(mUsersAndSectionList,this);
            recyclerView.setAdapter(mAdapter);

        subtotal = (TextView) findViewById(R.id.subtotal);
        subtotal.setText(CurrencyRupiah.currencyRupiah(String.valueOf(MainActivity.dbHelpercart.gettotalprice())));
        subtotal3 = (TextView) findViewById(R.id.subtotal3);
        subtotal3.setText(String.valueOf(MainActivity.dbHelpercart.gettotalpriceori()));

        subtotalhitung = (TextView) findViewById(R.id.subtotalhitung);
        subtotalhitung.setText(String.valueOf(MainActivity.dbHelpercart.gettotalprice()));
        totalpengiriman = (TextView) findViewById(R.id.totalpengiriman);
        totalpengirimanhitung = (TextView) findViewById(R.id.totalpengirimanhitung);
        kodepembayaran = (TextView) findViewById(R.id.kodepembayaran);
        kodepembayaranhitung = (TextView) findViewById(R.id.kodepembayaranhitung);
        btnBuatPesanan = (Button) findViewById(R.id.btnBuatPesanan);

        subtotal2 = (TextView) findViewById(R.id.subtotal2);
        totalbayarori = (TextView) findViewById(R.id.totalbayarori);

        subtotalhitungbayar = (TextView) findViewById(R.id.subtotalhitungbayar);

        // MainActivity.kode appears twice: formatted for display, and as plain text that is parsed
        // below and later sent with the order.
        kodepembayaran.setText(CurrencyRupiah.currencyRupiah(String.valueOf(MainActivity.kode)));
        kodepembayaranhitung.setText(String.valueOf(MainActivity.kode));

        // All four values must be plain numeric text, or parseDouble throws during onCreate. The
        // shipping view still holds whatever the layout gives it at this point.
        Double TotalHargaAwal = Double.parseDouble(subtotalhitung.getText().toString());
        // Two cart totals are used: gettotalprice feeds the amount that includes the payment code,
        // while gettotalpriceori feeds the ori total, which adds shipping but no code.
        Double TotalHargaOri = Double.parseDouble(String.valueOf(MainActivity.dbHelpercart.gettotalpriceori()));
        Double TotalPengiriman = Double.parseDouble(totalpengirimanhitung.getText().toString());
        Double TotalKodeBayar = Double.parseDouble(kodepembayaranhitung.getText().toString());

        // Example: subtotal 100000, shipping 20000 and code 123 give 120123 here and 120000 for
        // the ori total on the next line.
        Double TotalHargaSeleruh = TotalHargaAwal+TotalPengiriman+TotalKodeBayar;
        Double TotalHargaSeleruhOri = TotalHargaOri+TotalPengiriman;
        subtotal2.setText(CurrencyRupiah.currencyRupiah(String.valueOf(TotalHargaSeleruh)));
        totalbayarori.setText(String.valueOf(TotalHargaSeleruhOri));
        // String.valueOf on a Double keeps the decimal part, so this view holds text such as
        // "120123.0", and buatPesanan sends it as is.
        subtotalhitungbayar.setText(String.valueOf(TotalHargaSeleruh));

        btnBuatPesanan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buatPesanan();

            }
        });
        metode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogMetode();
            }
        });

        // Runs last and asynchronously; until its response arrives, the receiver and address views
        // keep their layout text, and that text is what buatPesanan would send.
        initAlamat();

        }




    /**
     * Places the order in stages. The transaction call must succeed first, because its idtransaksi
     * goes into every courier and detail call. Those follow-up calls are only enqueued, not
     * awaited, and the activity finishes and opens InvoiceActivity before any of them answer.
     */
    private void buatPesanan() {

        // The last argument false makes the dialog non-cancelable, so it covers the screen until a
        // branch below dismisses it.
        loading = ProgressDialog.show(this, null, "Mohon Tunggu", true, false);
        // The stored delivery address is compared with the text "null", not with a null reference;
        // a missing address stops the order before any request is made.
        if (sharedPrefManager.getSpAdressDelivery().equals("null")) {
            loading.dismiss();
            Toast.makeText(mContext, "Silahkan Lengkapi Data Alamat Anda", Toast.LENGTH_LONG).show();
        } else {
            // The nine texts are sent in this order: total with code, user id, payment method,
            // receiver name, phone, both address lines, ori total, then code.
            mApiService.Transaksi(
                    subtotalhitungbayar.getText().toString(),
                    sharedPrefManager.getSPIdUserSting(),
                    metodebayar.getText().toString(),
                    namapenerima.getText().toString(),
                    nohppenerima.getText().toString(),
                    alamatpembeli.getText().toString(),
                    alamatpembeli2.getText().toString(),
                    totalbayarori.getText().toString(),
                    kodepembayaranhitung.getText().toString())
                    .enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    loading.dismiss();
                    // A non-successful HTTP status only dismisses the dialog; no message is shown.
                    if (response.isSuccessful()) {
                        try {
                            JSONObject jsonRESULTS = new JSONObject(response.body().string());
                            // The server marks success with the string "false" in its error field;
                            // any other value shows "Gagal".
                            if (jsonRESULTS.getString("error").equals("false")) {

                                final  String idtransaksi = jsonRESULTS.getJSONObject("transaksi").getString("idtransaksi");
                                final  String invoice = jsonRESULTS.getJSONObject("transaksi").getString("invoice");
                                //menjalankan kurir

                                dbhelper db = new dbhelper(getApplicationContext());

                                    // Each courier row is deleted locally once its Kurir call has
                                    // been accepted; a failed call leaves the row.
                                    myList = dbhelper.getAllDataKurir();

                                KurirItem item = new KurirItem();
                                // One Kurir call per stored shipping row, all enqueued together,
                                // so their results may arrive in any order.
                                for (int i = 0; i < myList.size(); i++) {
                                    item.setNmkurir(myList.get(i).getNmkurir());
                                    item.setEstimasi(myList.get(i).getEstimasi());
                                    item.setHargaongkir(myList.get(i).getHargaongkir());
                                    item.setSeller_id(myList.get(i).getSeller_id());
                                    // Captured per iteration so that each callback deletes the
                                    // shipping row of its own seller.
                                    final long sellerId = myList.get(i).getSeller_id();


                                    mApiService.Kurir(
                                            myList.get(i).getNmkurir(),
                                            myList.get(i).getEstimasi(),
                                            myList.get(i).getHargaongkir(),
                                            String.valueOf(myList.get(i).getSeller_id()),
                                            idtransaksi,
                                            myList.get(i).getTotalharga(),
                                            myList.get(i).getTotalhargaori()
                                    ).enqueue(new Callback<ResponseBody>() {
                                        @Override
                                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                            if (!response.isSuccessful()) {
                                                Toast.makeText(mContext, "Gagal", Toast.LENGTH_SHORT).show();
                                                return;
                                            }
                                            // Deletes the local shipping record keyed by this
                                            // seller id; the payment toast then appears once for
                                            // each accepted courier call.
                                            db.DeleteRecordOngkir(sellerId);
                                            Toast.makeText(mContext, "Silahkan Lakukan Pembayaran", Toast.LENGTH_LONG).show();
                                        }

                                        @Override
                                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                                            Toast.makeText(mContext, "Gagal",
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }


                                // finish only schedules the close, so the invoice screen replaces
                                // checkout in the back stack and the detail loop below still runs.
                                finish();
                                Intent intent = new Intent(CheckoutActivity.this, InvoiceActivity.class);
                                intent.putExtra("idtransaksi", idtransaksi);
                                intent.putExtra("invoice", invoice);
                                // The getText() values use the CharSequence overload of putExtra,
                                // so they are stored as CharSequence extras, not String extras.
                                intent.putExtra("totalharga", subtotalhitungbayar.getText());
                                intent.putExtra("totalongkir", totalpengirimanhitung.getText());
                                intent.putExtra("totalkode", kodepembayaranhitung.getText());
                                intent.putExtra("tottalbeli", subtotalhitung.getText());
                                startActivity(intent);
                                finish();


                                //menjalankan detail
                                myList2 = dbhelper.getAllData();
                                // Each cart row is deleted locally once its Detail call has been
                                // accepted; a failed call leaves the row in the cart.
                                ItemDetails detail = new ItemDetails();
                                // Detail calls are enqueued after the invoice screen has been
                                // started; their callbacks still run and remove each accepted
                                // product from the cart.
                                for (int i = 0; i < myList2.size(); i++) {
                                    detail.setProduct_id(myList2.get(i).getProduct().getProduct_id());
                                    detail.setNmproduk(myList2.get(i).getProduct().getNmproduk());
                                    detail.setPrice(myList2.get(i).getProduct().getPrice());
                                    detail.setPriceOri(myList2.get(i).getProduct().getPriceOri());
                                    detail.setQty(myList2.get(i).getProduct().getQty());
                                    // Captured per iteration so that each callback deletes its own
                                    // cart row.
                                    final long productId = myList2.get(i).getProduct().getProduct_id();
                                    // Product id and quantity are converted to strings here, while
                                    // the seller id, price and ori price are passed as the product
                                    // returns them.
                                    mApiService.Detail(
                                            idtransaksi,
                                            String.valueOf(myList2.get(i).getProduct().getProduct_id()),
                                            myList2.get(i).getProduct().getIdseller(),
                                            String.valueOf(myList2.get(i).getProduct().getQty()),
                                            myList2.get(i).getProduct().getPrice(),
                                            myList2.get(i).getProduct().getPriceOri()
                                    ).enqueue(new Callback<ResponseBody>() {
                                        @Override
                                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                            if (response.isSuccessful()) {
                                                db.DeleteRecord(productId);
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<ResponseBody> call, Throwable t) {

                                        }
                                    });
                                }

                            } else {
                                Toast.makeText(mContext, "Gagal",
                                        Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // Malformed JSON or a missing key such as transaksi ends up here, with
                            // the dialog already dismissed and no message shown.
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    loading.dismiss();
                    Toast.makeText(mContext, "Gagal",
                            Toast.LENGTH_SHORT).show();
                }
            });
        }
    }



    /**
     * Builds a full-screen payment-method dialog and fills its list through a separate Api client
     * from ServiceGenerator, not through mApiService. Each call creates a new dialog, list and
     * request.
     */
    private void showDialogMetode() {
        dialog = new Dialog(mContext, R.style.AppTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // setContentView below replaces this placeholder view with the dialog layout.
        dialog.addContentView(new View(mContext),
                new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.FILL_PARENT,
                        WindowManager.LayoutParams.FILL_PARENT));
        dialog.setContentView(R.layout.dialog_metode_bayar);
        // Shown before the list is loaded, so it stays empty until the method request answers.
        dialog.show();
        ImageButton bt_close = (ImageButton) dialog.findViewById(R.id.bt_close);
        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        final RecyclerView listMetode = (RecyclerView) dialog.findViewById(R.id.listMetode);
        // Shared by the adapter and the callback: the callback appends to this list and then tells
        // the adapter to refresh.
        final List<MetodeModel> metodes = new ArrayList<>();
        final MetodeCheckoutAdapter metodeadapter = new MetodeCheckoutAdapter(mContext, metodes);
        listMetode.setHasFixedSize(true);
        listMetode.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        listMetode.setNestedScrollingEnabled(true);
        listMetode.setFocusable(false);
        listMetode.setAdapter(metodeadapter);

        listMetode.setVisibility(View.VISIBLE);
        Api service = ServiceGenerator.createService(Api.class);
        Call<List<MetodeModel>> call = service.getMetodeBayar();
        call.enqueue(new Callback<List<MetodeModel>>() {
            @Override
            public void onResponse(Call<List<MetodeModel>> call, Response<List<MetodeModel>> response) {
                if (response.isSuccessful()) {
                    metodes.addAll(response.body());
                    metodeadapter.notifyDataChanged();

                } else {
                    // Errors are only logged; the dialog stays open with an empty list.
                    Log.e("Metode Transfer  - "," Response Error conn 1" + String.valueOf(response.code()));
                }



            }

            @Override
            public void onFailure(Call<List<MetodeModel>> call, Throwable t) {
                Log.e("Metode Transfer  - ", " Response Error conn 2 " + t.getMessage());

            }
        });

    }

    /**
     * Fetches the delivery address for the user id stored in preferences and writes it into the
     * four receiver views that buatPesanan later sends.
     */
    private void initAlamat() {

        mApiService.getAlamat(
                sharedPrefManager.getSPIdUserSting())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            try {
                                JSONObject jsonRESULTS = new JSONObject(response.body().string());

                                //check error
                                if (jsonRESULTS.getString("error").equals("false")) {

                                    // All seven values are read before any view is set, so one
                                    // missing key leaves every view unchanged.
                                    String nama = jsonRESULTS.getJSONObject("alamat").getString("user_delivery_receiver_name");
                                    String nohp = jsonRESULTS.getJSONObject("alamat").getString("user_delivery_receiver_phone");
                                    String province = jsonRESULTS.getJSONObject("alamat").getString("user_delivery_province");
                                    String regency = jsonRESULTS.getJSONObject("alamat").getString("user_delivery_regency");
                                    String district = jsonRESULTS.getJSONObject("alamat").getString("user_delivery_district");
                                    String address = jsonRESULTS.getJSONObject("alamat").getString("user_delivery_address");
                                    String poscode = jsonRESULTS.getJSONObject("alamat").getString("user_delivery_poscode");

                                    namapenerima.setText(nama);
                                    nohppenerima.setText(nohp);
                                    alamatpembeli.setText(address);
                                    // The second line follows the format regency - district,
                                    // province - poscode, for example "A - B, C - 12345".
                                    alamatpembeli2.setText(regency + " - " + district + ", "+ province + " - " +poscode);


                                } else {
                                    //get error message
                                    String error_message = jsonRESULTS.getString("error_msg");
                                    // On a server-side error the error_msg text is shown and the
                                    // views keep their layout text.
                                    Toast.makeText(getApplication(), error_message, Toast.LENGTH_LONG).show();

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(getApplication(), "Gagal Mengambil Data", Toast.LENGTH_LONG).show();
                        }


                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Toast.makeText(getApplication(), "Tidak Ada Koneksi", Toast.LENGTH_LONG).show();

                    }
                });
    }

    // Sort cart items by seller and insert a seller header before each seller's items
    private void getSectionalList(ArrayList<CartItem> mItems) {
        // Collections.sort is stable, so items of one seller keep their cart order; a null seller
        // name on either side throws here.
        Collections.sort(mItems, new Comparator<CartItem>() {
            @Override
            public int compare(CartItem lhs, CartItem rhs) {
                return lhs.getProduct().getNmseller().compareTo(rhs.getProduct().getNmseller());
            }
        });
        String prevSeller = "";
        // Example: sellers B, A, B sort to A, B, B and produce header A, item, header B, item,
        // item.
        for (int i = 0; i < mItems.size(); i++) {
            CartItem user = mItems.get(i);
            String seller = user.getProduct().getNmseller();
            String sellerLogo = user.getProduct().getGbrseller();
            // Only the first item of each seller supplies the qty stored in that seller's header.
            String qty = user.getQuantity() + "";
            String sellerid = user.getProduct().getIdseller();
            // Because the list is sorted, each distinct seller name starts exactly one header;
            // TextUtils.equals also accepts null on either side.
            if (!TextUtils.equals(prevSeller, seller)) {
                prevSeller = seller;
                mUsersAndSectionList.add(new GroupTitleModel(seller, sellerLogo,qty,sellerid));
            }
            mUsersAndSectionList.add(user);
        }
    }

}
