/*
 * Shows the current seller's products in a two-column grid and pages more of them in as the user
 * scrolls. onCreate builds an empty list, passes it to the adapter, requests the first page from
 * offset 0 and asks separately for the product count. When the adapter's load-more listener fires,
 * the next offset is the list's current size. A "load" placeholder row is appended while that page
 * is fetched and removed when the call ends. Each change to the list is followed by an adapter
 * notification so the grid matches the list.
 */
package com.weltavel;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.weltavel.BarangToko.BarangSayaAdapter;
import com.weltavel.BarangToko.BarangTokoModel;
import com.weltavel.Constant.SharedPrefManager;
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

public class ProdukSayaActivity extends AppCompatActivity {

    private static final String TAG = "Produk Saya - ";
    Context context;
    BaseApiService mApiService;
    ProgressBar mProgressBar;
    SharedPrefManager sharedPrefManager;
    /**
     * kosong is made visible during setup and hidden once any page arrives. totalproduk receives
     * the count text.
     */
    TextView kosong, totalproduk;

    RecyclerView recyclerView_barang;
    BarangSayaAdapter adapter_barang;

    /**
     * The list given to the adapter's constructor. Its size is taken as the offset of the next
     * page, so a placeholder row still in it would be counted.
     */
    List<BarangTokoModel> toko;

    Api api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_produk_saya);
        // Fills the fields known to PenjualanSayaActivity_ViewBinding. totalproduk is then looked
        // up again below by the same id.
        ButterKnife.bind(this);
        context = this;
        mApiService = UtilsApi.getAPIService();
        sharedPrefManager = new SharedPrefManager(this);


        recyclerView_barang = findViewById(R.id.recycler_view_barang);
        mProgressBar = findViewById(R.id.progress_barang);
        kosong = findViewById(R.id.kosong);
        totalproduk = findViewById(R.id.totalproduk);



        // The progress bar stays visible only while the list and adapter are set up. It is hidden
        // before any request is made, so it does not follow network loading.
        mProgressBar.setVisibility(View.VISIBLE);
        kosong.setVisibility(View.VISIBLE);

        toko = new ArrayList<>();
        adapter_barang = new BarangSayaAdapter(context, toko);
        adapter_barang.setLoadMoreListener(new BarangSayaAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Posting runs the request later on the view's thread instead of inside the
                // listener call, so the list changes after the adapter's current call has
                // returned.
                recyclerView_barang.post(new Runnable() {
                    @Override
                    public void run() {

                        //Update Data
                        int index = 0 + toko.size();
                        loadMoreBarangTerbaru(index);
                        Log.e(TAG, " Response =  " + index);

                        kosong.setVisibility(View.GONE);

                    }
                });

            }
        });

        recyclerView_barang.setHasFixedSize(true);
        // Two columns per row.
        final GridLayoutManager layoutManager2 = new GridLayoutManager(this, 2);
        recyclerView_barang.setLayoutManager(layoutManager2);
        recyclerView_barang.setNestedScrollingEnabled(true);
        recyclerView_barang.setFocusable(false);

        recyclerView_barang.setAdapter(adapter_barang);
        recyclerView_barang.setVisibility(View.VISIBLE);

        mProgressBar.setVisibility(View.GONE);

        api = ServiceGenerator.createService(Api.class);
        // Results of this first page are appended to toko rather than replacing it.
        loadBarangTerbaru(0);


        //kembali
        ImageButton bt_back = findViewById(R.id.bt_back);
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Runs independently of the page requests, so the count may arrive before or after the
        // products.
        getCountProduk();

    }

    private void getCountProduk() {
        // The seller id here comes from this activity's own SharedPrefManager, while the page
        // requests read it from MainActivity's static sharedPrefManager.
        mApiService.getCountProduk(sharedPrefManager.getSpIdSeller())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()){
                            try {
                                // The body must be a JSON object whose string field "error" equals
                                // "false". The count is then read from count.count_produk, so "12"
                                // is shown as "12 Produk".
                                JSONObject jsonRESULTS = new JSONObject(response.body().string());
                                if (jsonRESULTS.getString("error").equals("false")){
                                    JSONObject jsonOBJECT = jsonRESULTS.getJSONObject("count");
                                    String count = jsonOBJECT.getString("count_produk");
                                    totalproduk.setText(count+" Produk");
                                } else {
                                    Toast.makeText(context, "Gagal", Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }

    /**
     * Appends one page starting at offset. Unlike loadMoreBarangTerbaru, it adds no placeholder
     * and never calls setMoreDataAvailable.
     */
    private void loadBarangTerbaru(final int offset) {
        api.getBarangTokoTerbaru(offset, MainActivity.sharedPrefManager.getSpIdSeller())
                .enqueue(new Callback<List<BarangTokoModel>>() {
                    @Override
                    public void onResponse(Call<List<BarangTokoModel>> call, Response<List<BarangTokoModel>> response) {
                        if (response.isSuccessful()){
                            // Appends to toko, the list passed to the adapter's constructor, then
                            // notifies the adapter.
                            toko.addAll(response.body());
                            kosong.setVisibility(View.GONE);
                            adapter_barang.notifyDataChanged();
                        } else {
                            Log.e(TAG, " Response Error conn 1" + String.valueOf(response.code()));
                            // A non-success status keeps kosong visible. A network failure in
                            // onFailure only logs.
                            kosong.setVisibility(View.VISIBLE);

                        }
                    }

                    @Override
                    public void onFailure(Call<List<BarangTokoModel>> call, Throwable t) {
                        Log.e(TAG, " Response Error conn 2 " + t.getMessage());

                    }
                });

    }

    /**
     * Appends a "load" placeholder and notifies its insertion at the last position before
     * requesting the page at index. Each outcome below removes the last item again, which must
     * still be that placeholder.
     */
    private void loadMoreBarangTerbaru(final int index) {

        //Add loading item
        toko.add(new BarangTokoModel("load"));
        adapter_barang.notifyItemInserted(toko.size() - 1);

        api.getBarangTokoTerbaru(index, MainActivity.sharedPrefManager.getSpIdSeller())
                .enqueue(new Callback<List<BarangTokoModel>>() {
                    @Override
                    public void onResponse(Call<List<BarangTokoModel>> call, Response<List<BarangTokoModel>> response) {
                        if (response.isSuccessful()){

                            //Remove Loading item
                            toko.remove(toko.size()-1);

                            List<BarangTokoModel> result = response.body();
                            // An empty page counts as the end of the listing, and the adapter is
                            // given setMoreDataAvailable(false).
                            if (result.size() > 0) {

                                toko.addAll(result);
                                kosong.setVisibility(View.GONE);

                            } else {
                                adapter_barang.setMoreDataAvailable(false);
                            }
                            adapter_barang.notifyDataChanged();

                        } else {
                            // An error status, like a network failure below, also drops the
                            // placeholder and turns paging off, the same as an empty page.
                            Log.e(TAG, " Load More Response Error 1 " + String.valueOf(response.code()));
                            toko.remove(toko.size() - 1);
                            adapter_barang.setMoreDataAvailable(false);
                            adapter_barang.notifyDataChanged();
                        }

                    }

                    @Override
                    public void onFailure(Call<List<BarangTokoModel>> call, Throwable t) {
                        Log.e(TAG, " Load More Response Error 2 " + t.getMessage());
                        toko.remove(toko.size() - 1);
                        adapter_barang.setMoreDataAvailable(false);
                        adapter_barang.notifyDataChanged();

                    }
                });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
