/*
 * Shows products matching the search text from the "query" intent extra, in a two-column grid with
 * paging. The text is put into the query view and read back from it for every request, so that
 * view is the one source of the search term. The first page is requested at offset 0. When the
 * adapter asks for more, the current list size becomes the next offset, and a loading placeholder
 * stays at the end until the reply arrives. An empty page, an HTTP error or a network failure
 * turns further paging off, and back returns to MainActivity.
 */
package com.weltavel;

import android.content.Context;
import android.content.Intent;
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

public class TampilPencarianActivity extends AppCompatActivity {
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

        String q = getIntent().getStringExtra("query");

        mApiService = UtilsApi.getAPIService();
        context = this;

        recyclerView_barang_terbaru = (RecyclerView) findViewById(R.id.recycler_view_barang_terbaru);
        progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
        query = (TextView) findViewById(R.id.query);
        query.setText(q);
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
                // Posted so that the list change runs later on the UI thread, not inside the
                // adapter's callback.
                recyclerView_barang_terbaru.post(new Runnable() {
                    @Override
                    public void run() {
                        // The offset is the item count before the placeholder is added. After a
                        // first page of 10 items this sends 10, and the list grows to 11 until the
                        // reply removes the placeholder.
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
        // The bar is hidden at once, so the grid is simply empty until the first page arrives.
        progress_bar.setVisibility(View.GONE);
        api = ServiceGenerator.createService(Api.class);
        loadBarangTerbaru(0);
    }

    /**
     * Loads the first page. A failure here is only logged; there is no placeholder to remove, and
     * the adapter's paging state is left untouched.
     */
    private void loadBarangTerbaru(int num) {
        //proses request data dari server
        Call<List<BarangTerbaruModel>> rcall = api.cariData(num, query.getText().toString());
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
        // A placeholder row built from "load" marks the pending request at the end of the list.
        terbarus.add(new BarangTerbaruModel("load"));
        adapter_barang_terbaru.notifyItemInserted(terbarus.size() - 1);

        api.cariData(index, query.getText().toString()).enqueue(new Callback<List<BarangTerbaruModel>>() {
            @Override
            public void onResponse(Call<List<BarangTerbaruModel>> call, Response<List<BarangTerbaruModel>> response) {
                if (response.isSuccessful()) {
                    // The placeholder is removed here and, with paging stopped, on an HTTP error
                    // or network failure.
                    terbarus.remove(terbarus.size() - 1);
                    List<BarangTerbaruModel> beranda = response.body();
                    // A page of zero items ends paging. The placeholder has already been removed,
                    // so only real products remain.
                    if (beranda.size() > 0) {
                        terbarus.addAll(beranda);
                    } else {
                        adapter_barang_terbaru.setMoreDataAvailable(false);
                    }
                    adapter_barang_terbaru.notifyDataChanged();
                } else {
                    Log.e(TAG, " Load More Response Error 1 " + String.valueOf(response.code()));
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
        // Uses CLEAR_TOP with NEW_TASK, so activities above an existing MainActivity are closed.
        // This screen then finishes, instead of going back to whatever screen opened the search.
        startActivity(new Intent(TampilPencarianActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
        finish();
    }
}
