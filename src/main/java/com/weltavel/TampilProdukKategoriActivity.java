/*
 * Lists the products of the sub-category whose id arrives in the "sub_category_id" extra, titled
 * with the "sub_category_name" extra, in a two-column paged grid. Each request re-reads the id
 * from the launching intent instead of keeping it in a field. The first page starts at offset 0,
 * and later pages use the current item count as the offset, with a loading placeholder at the end
 * while a request runs. An empty page, an HTTP error or a network failure stops further paging.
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

import com.weltavel.BarangTerbaru.BarangTerbaruAdapter;
import com.weltavel.BarangTerbaru.BarangTerbaruModel;
import com.weltavel.apihelper.BaseApiService;
import com.weltavel.apihelper.UtilsApi;
import com.weltavel.network.Api;
import com.weltavel.network.ServiceGenerator;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Products of one sub-category, reusing the search layout and adapter; paging matches
 * TampilPencarianActivity but goes through cariDataSubKategori.
 */
public class TampilProdukKategoriActivity extends AppCompatActivity {
    private static final String TAG = "CARI - ";
    ProgressBar progress_bar;
    RecyclerView recyclerView_barang_terbaru;
    List<BarangTerbaruModel> terbarus;
    BarangTerbaruAdapter adapter_barang_terbaru;
    TextView query;
    Context context;
    ImageButton bt_back;
    Api api;
    BaseApiService mApiService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tampil_pencarian);

        String sub_category_id = getIntent().getStringExtra("sub_category_id");
        String sub_category_name = getIntent().getStringExtra("sub_category_name");

        mApiService = UtilsApi.getAPIService();
        context = this;

        recyclerView_barang_terbaru = (RecyclerView) findViewById(R.id.recycler_view_barang_terbaru);
        progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
        query = (TextView) findViewById(R.id.query);
        // The name is only displayed; every request uses the id instead.
        query.setText(sub_category_name);
        bt_back = (ImageButton) findViewById(R.id.bt_back);
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        terbarus = new ArrayList<>();
        adapter_barang_terbaru = new BarangTerbaruAdapter(context, terbarus);
        adapter_barang_terbaru.setLoadMoreListener(new BarangTerbaruAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Deferred onto the UI thread's queue, so the list is not changed inside the
                // adapter's own callback.
                recyclerView_barang_terbaru.post(new Runnable() {
                    @Override
                    public void run() {
                        // The offset equals the item count before the placeholder is added. For
                        // example, with 20 items loaded the next request asks for offset 20.
                        int index = terbarus.size() - 0;
                        loadMoreBarangTerbaru(index);
                        Log.e(TAG, " Response =  " + String.valueOf(index));
                    }
                });
            }
        });
        recyclerView_barang_terbaru.setHasFixedSize(true);
        recyclerView_barang_terbaru.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerView_barang_terbaru.setNestedScrollingEnabled(true);
        recyclerView_barang_terbaru.setFocusable(false);
        recyclerView_barang_terbaru.setAdapter(adapter_barang_terbaru);
        recyclerView_barang_terbaru.setVisibility(View.VISIBLE);
        progress_bar.setVisibility(View.GONE);
        api = ServiceGenerator.createService(Api.class);
        loadBarangTerbaru(0);
    }

    /**
     * Loads the first page. On an HTTP error or a failure it only logs, and the grid keeps
     * whatever it already shows.
     */
    private void loadBarangTerbaru(int num) {
        // If the activity was launched without this extra, getStringExtra returns null, and that
        // null goes into the request as is.
        String sub_category_id = getIntent().getStringExtra("sub_category_id");

        //proses request data dari server
        Call<List<BarangTerbaruModel>> rcall = api.cariDataSubKategori(num, sub_category_id);
        rcall.enqueue(new Callback<List<BarangTerbaruModel>>() {
            @Override
            public void onResponse(Call<List<BarangTerbaruModel>> call, Response<List<BarangTerbaruModel>> response) {
                if (response.isSuccessful()) {
                    terbarus.addAll(response.body());
                    adapter_barang_terbaru.notifyDataChanged();
                } else {
                    Log.e(TAG, " Response Error conn 1" + String.valueOf(response.code()));
                }
            }

            @Override
            public void onFailure(Call<List<BarangTerbaruModel>> call, Throwable t) {
                Log.e(TAG, " Response Error conn 2 " + t.getMessage());
            }
        });
    }

    private void loadMoreBarangTerbaru(int index) {
        String sub_category_id = getIntent().getStringExtra("sub_category_id");

        // Loading placeholder at the end; it is removed before the next page is added, or with
        // paging stopped when the request fails.
        terbarus.add(new BarangTerbaruModel("load"));
        adapter_barang_terbaru.notifyItemInserted(terbarus.size() - 1);

        api.cariDataSubKategori(index, sub_category_id).enqueue(new Callback<List<BarangTerbaruModel>>() {
            @Override
            public void onResponse(Call<List<BarangTerbaruModel>> call, Response<List<BarangTerbaruModel>> response) {
                if (response.isSuccessful()) {
                    // The placeholder is removed before the page is appended, so it never ends up
                    // between two pages.
                    terbarus.remove(terbarus.size() - 1);
                    List<BarangTerbaruModel> beranda = response.body();
                    // An empty page means no more results, so the adapter stops asking for further
                    // pages.
                    if (beranda.size() > 0) {
                        terbarus.addAll(beranda);
                    } else {
                        adapter_barang_terbaru.setMoreDataAvailable(false);
                    }
                    adapter_barang_terbaru.notifyDataChanged();
                } else {
                    Log.e(TAG, " Load More Response Error 1 " + String.valueOf(response.code()));
                    // An HTTP error status drops the placeholder and turns paging off, just as an
                    // empty page does.
                    terbarus.remove(terbarus.size() - 1);
                    adapter_barang_terbaru.setMoreDataAvailable(false);
                    adapter_barang_terbaru.notifyDataChanged();
                }
            }

            @Override
            public void onFailure(Call<List<BarangTerbaruModel>> call, Throwable t) {
                Log.e(TAG, " Load More Response Error 2 " + t.getMessage());
                terbarus.remove(terbarus.size() - 1);
                adapter_barang_terbaru.setMoreDataAvailable(false);
                adapter_barang_terbaru.notifyDataChanged();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Unlike the search screen, back keeps the default behavior and returns to the previous
        // activity.
        super.onBackPressed();
    }

}
