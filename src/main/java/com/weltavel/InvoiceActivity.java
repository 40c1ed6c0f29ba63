/*
 * Shows an invoice summary. Amounts come from Intent extras and are formatted through
 * CurrencyRupiah.currencyRupiah. The delivery address comes from getAlamat, and the item list from
 * getInvoice into the rincianBeli RecyclerView. Both requests are keyed by the user id from
 * SharedPrefManager. Tapping rekening opens a full-screen dialog with a paged RekeningModel list,
 * which uses the same placeholder load-more scheme. Back clears the stack to MainActivity.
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
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weltavel.Constant.SharedPrefManager;
import com.weltavel.CurrencyRupiah.CurrencyRupiah;
import com.weltavel.DaftarRekening.AdapterRekening;
import com.weltavel.DaftarRekening.RekeningModel;
import com.weltavel.Invoice.InvoiceAdapter;
import com.weltavel.Invoice.InvoiceItem;
import com.weltavel.Invoice.ResponseInvoice;
import com.weltavel.apihelper.BaseApiService;
import com.weltavel.apihelper.UtilsApi;
import com.weltavel.network.Api;
import com.weltavel.network.ServiceGenerator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InvoiceActivity extends AppCompatActivity {
    String TAG = "Invoice  - ";
    /**
     * These fields are bound by ButterKnife, and onCreate then reassigns several of them with
     * findViewById on the same ids.
     */
    @BindView(R.id.rincianBeli)
    RecyclerView rvRincianBeli;
    @BindView(R.id.tvNoTagihan)
    TextView tvNoTagihan;
    @BindView(R.id.tvTotalTagihan)
    TextView tvTotalTagihan;
    @BindView(R.id.grandtotalbelanja)
    TextView grandtotalbelanja;
    @BindView(R.id.tvHargaOngkosKirim)
    TextView tvHargaOngkosKirim;
    @BindView(R.id.tvHargaTotal)
    TextView tvHargaTotal;
    @BindView(R.id.HargaKode)
    TextView HargaKode;
    @BindView(R.id.rekening)
    TextView rekening;
    @BindView(R.id.namapembeli)
    TextView namapembeli;
    @BindView(R.id.nohp)
    TextView nohp;
    @BindView(R.id.alamatpembeli)
    TextView alamatpembeli;

    InvoiceAdapter invoiceAdapter;
    List<InvoiceItem> invoiceItems = new ArrayList<>();
    /**
     * Shown by getResultInvoice and dismissed in every callback branch, because it cannot be
     * cancelled by the user.
     */
    ProgressDialog loading;
    BaseApiService mApiService;
    Context mContext;
    SharedPrefManager sharedPrefManager;

    /**
     * Recreated on every showDialog call, so reopening the dialog starts from an empty list at
     * offset 0.
     */
    AdapterRekening adapterRekening;
    List<RekeningModel> rekenings;
    /**
     * Assigned only in showDialog, so loadRekening and loadMore depend on the dialog having been
     * opened first.
     */
    Api api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_invoice);

        final ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setElevation(0);

        mApiService = UtilsApi.getAPIService();
        mContext = this;
        sharedPrefManager = new SharedPrefManager(this);
        // Bound after setContentView, because it looks up views in the decor view.
        ButterKnife.bind(this);

        getIntent().getStringExtra("idtransaksi");
        final String noinvoice = getIntent().getStringExtra("invoice");
        // Each amount extra is read as a String. The goods total uses the key "tottalbeli", so the
        // sender must use that exact key.
        final String totalharga = getIntent().getStringExtra("totalharga");
        final String totalongkir = getIntent().getStringExtra("totalongkir");
        final String totalkode = getIntent().getStringExtra("totalkode");
        final String totalbeli = getIntent().getStringExtra("tottalbeli");


        rvRincianBeli= (RecyclerView) findViewById(R.id.rincianBeli);
        tvHargaOngkosKirim = (TextView) findViewById(R.id.tvHargaOngkosKirim);
        // Unlike the lines below, the shipping extra is passed without String.valueOf, so a
        // missing extra reaches the formatter as null.
        tvHargaOngkosKirim.setText(CurrencyRupiah.currencyRupiah(totalongkir));

        tvNoTagihan = (TextView) findViewById(R.id.tvNoTagihan);
        tvNoTagihan.setText(noinvoice);

        grandtotalbelanja= (TextView) findViewById(R.id.grandtotalbelanja);
        // String.valueOf turns a missing extra into the text "null" before formatting.
        // grandtotalbelanja and tvTotalTagihan both show totalharga.
        grandtotalbelanja.setText(CurrencyRupiah.currencyRupiah(String.valueOf(totalharga)));

        tvTotalTagihan = (TextView) findViewById(R.id.tvTotalTagihan);
        tvTotalTagihan.setText(CurrencyRupiah.currencyRupiah(String.valueOf(totalharga)));

        tvHargaTotal = (TextView) findViewById(R.id.tvHargaTotal);
        tvHargaTotal.setText(CurrencyRupiah.currencyRupiah(String.valueOf(totalbeli)));

        HargaKode = (TextView) findViewById(R.id.HargaKode);
        HargaKode.setText(CurrencyRupiah.currencyRupiah(String.valueOf(totalkode)));

        rekening = (TextView) findViewById(R.id.rekening);
        rekening.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });

        // The two requests run at the same time and may finish in either order; they update
        // different views.
        initAlamat();
        getResultInvoice();
    }

    /**
     * Parses the raw body as JSON. A success is signalled by the string "error" equal to "false",
     * and the recipient fields are then read from the nested "alamat" object.
     */
    private void initAlamat() {
        mApiService.getAlamat(sharedPrefManager.getSPIdUserSting()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // string() reads the body stream, so an IOException is possible and is
                        // caught below.
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if (jsonObject.getString("error").equals("false")) {
                            String namapenerima = jsonObject.getJSONObject("alamat").getString("user_delivery_receiver_name");
                            String hp = jsonObject.getJSONObject("alamat").getString("user_delivery_receiver_phone");
                            String provinsi = jsonObject.getJSONObject("alamat").getString("user_delivery_province");
                            String kabupaten = jsonObject.getJSONObject("alamat").getString("user_delivery_regency");
                            String kecamatan = jsonObject.getJSONObject("alamat").getString("user_delivery_district");
                            String lengkap = jsonObject.getJSONObject("alamat").getString("user_delivery_address");
                            String kodepos = jsonObject.getJSONObject("alamat").getString("user_delivery_poscode");

                            namapembeli.setText(namapenerima);
                            nohp.setText(hp);
                            // The parts are joined as address, regency - district, province -
                            // poscode; for example A, B, C, D and 123 give "A, B - C, D - 123".
                            alamatpembeli.setText(lengkap + ", " + kabupaten + " - " + kecamatan + ", " + provinsi + " - " + kodepos);
                        } else {
                            // When "error" is anything but "false", the server's error_msg is
                            // shown as a toast.
                            String error_msg = jsonObject.getString("error_msg");
                            Toast.makeText(getApplication(), error_msg, Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Shown for any non-2xx status.
                    Toast.makeText(getApplication(), "Gagal Mengambil Data", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(getApplication(), "Tidak Ada Koneksi", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Opens a full-screen dialog with the activity_daftar_rekening layout, wires its close button,
     * builds a fresh adapter over a new list, and loads offset 0.
     */
    private void showDialog() {
        final Dialog dialog = new Dialog(InvoiceActivity.this, R.style.AppTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.addContentView(new View(InvoiceActivity.this), new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));

        dialog.setContentView(R.layout.activity_daftar_rekening);
        dialog.show();

        ImageButton bt_close = dialog.findViewById(R.id.bt_close);
        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        final RecyclerView recyclerViewRekening = dialog.findViewById(R.id.listRekening);
        ProgressBar progressBar = dialog.findViewById(R.id.progress_bar);

        // The progress bar is hidden again before loadRekening runs, so it does not cover the
        // request.
        progressBar.setVisibility(View.VISIBLE);
        rekenings = new ArrayList<>();
        adapterRekening = new AdapterRekening(mContext, rekenings);
        adapterRekening.setLoadMoreListener(new AdapterRekening.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Posting defers the insert so that the adapter is not modified inside its own
                // scroll or bind callback.
                recyclerViewRekening.post(new Runnable() {
                    @Override
                    public void run() {

                        int index = 0;
                        // The offset equals the current row count; for example, 10 accounts give
                        // index 10. It is read before the placeholder is added.
                        index = rekenings.size() + index ;
                        loadMore(index);
                        Log.e(TAG," Response =  " + index);
                    }
                });
            }
        });

        recyclerViewRekening.setHasFixedSize(true);
        recyclerViewRekening.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerViewRekening.setNestedScrollingEnabled(true);
        recyclerViewRekening.setFocusable(false);
        recyclerViewRekening.setAdapter(adapterRekening);
        recyclerViewRekening.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

        api = ServiceGenerator.createService(Api.class);

        loadRekening(0);
    }

    /**
     * Loads the first page of accounts. An error code or failure is only logged, which leaves the
     * list empty.
     */
    private void loadRekening(int index) {
        api.getRekening(index).enqueue(new Callback<List<RekeningModel>>() {
            @Override
            public void onResponse(Call<List<RekeningModel>> call, Response<List<RekeningModel>> response) {
                if (response.isSuccessful()) {
                    rekenings.addAll(response.body());
                    adapterRekening.notifyDataChanged();
                } else {
                    Log.e(TAG," Response Error conn 1"+String.valueOf(response.code()));
                }
            }

            @Override
            public void onFailure(Call<List<RekeningModel>> call, Throwable t) {
                Log.e(TAG," Response Error conn 2 "+t.getMessage());
            }
        });
    }

    /**
     * The placeholder row is added at the end. Each branch removes the last item, then calls
     * notifyDataChanged.
     */
    private void loadMore(final int index) {
        rekenings.add(new RekeningModel("load"));
        adapterRekening.notifyItemInserted(rekenings.size()-1);

        api.getRekening(index).enqueue(new Callback<List<RekeningModel>>() {
            @Override
            public void onResponse(Call<List<RekeningModel>> call, Response<List<RekeningModel>> response) {
                if (response.isSuccessful()) {
                    rekenings.remove(rekenings.size()-1);
                    List<RekeningModel> rekeningModels = response.body();
                    // An empty page stops paging; a non-empty one is appended after the
                    // placeholder has been removed.
                    if (rekeningModels.size() > 0) {
                        rekenings.addAll(rekeningModels);
                    } else{
                        adapterRekening.setMoreDataAvailable(false);
                    }
                    adapterRekening.notifyDataChanged();
                } else {
                    Log.e(TAG," Load More Response Error 1 "+String.valueOf(response.code()));
                    rekenings.remove(rekenings.size() - 1);
                    // An error code or a failure also turns paging off, so no retry happens while
                    // this adapter lives.
                    adapterRekening.setMoreDataAvailable(false);
                    adapterRekening.notifyDataChanged();
                }
            }

            @Override
            public void onFailure(Call<List<RekeningModel>> call, Throwable t) {
                Log.e(TAG," Load More Response Error 2 "+t.getMessage());
                rekenings.remove(rekenings.size() - 1);
                adapterRekening.setMoreDataAvailable(false);
                adapterRekening.notifyDataChanged();
            }
        });
    }

    /**
     * The local rvRincianBeli refers to the same view id as the field. A new InvoiceAdapter is
     * built from each response list.
     */
    private void getResultInvoice(){
        final RecyclerView rvRincianBeli = (RecyclerView) findViewById(R.id.rincianBeli);

        // The dialog is indeterminate and not cancelable, so only the callbacks below can dismiss
        // it.
        loading = ProgressDialog.show(this, null, "Mohon Tunggu", true, false);

        mApiService.getInvoice(sharedPrefManager.getSPIdUserSting())
            .enqueue(new Callback<ResponseInvoice>() {
                @Override
                public void onResponse(Call<ResponseInvoice> call, Response<ResponseInvoice> response) {
                    ResponseInvoice validasi = response.body();

                    // Any value of "error" other than "true" counts as success; for example
                    // "false" fills the list.
                    if (!validasi.getError().equals("true")) {
                        loading.dismiss();
                        List<InvoiceItem> list = response.body().getInvoice();
                        invoiceAdapter = new InvoiceAdapter(mContext, list);
                        rvRincianBeli.setAdapter(invoiceAdapter);
                        invoiceAdapter.notifyDataSetChanged();
                    } else if(!validasi.getError().equals("false")){

                        loading.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<ResponseInvoice> call, Throwable t) {
                    loading.dismiss();
                    Toast.makeText(mContext,"Koneksi Bermasalah",Toast.LENGTH_SHORT).show();
                }
            });
    }

    @Override
    public void onBackPressed() {
        // CLEAR_TOP brings an existing MainActivity in the task to the front and drops the
        // activities above it.
        Intent i = new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();    }
}
