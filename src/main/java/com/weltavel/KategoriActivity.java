/*
 * Lists popular categories in a one-column grid that pages in more entries from the API. onCreate
 * builds the adapter over the kategoris list and loads offset 0. Each load-more callback then uses
 * the current list size as the next offset. loadMore adds a placeholder row as the last element
 * and removes it on success, error status or failure, then either appends the results or clears
 * the adapter's more-data flag.
 */
package com.weltavel;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.weltavel.KategoriTerpopular.KategoriTerpopularAdapter;
import com.weltavel.KategoriTerpopular.KategoriTerpopularModel;
import com.weltavel.network.Api;
import com.weltavel.network.ServiceGenerator;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KategoriActivity extends AppCompatActivity {

    Api api;
    private static final String TAG = "Kategori - ";

    KategoriTerpopularAdapter adapter;
    RecyclerView recyclerView;
    ProgressBar mProgressBar;
    /**
     * Given to the adapter at construction; both loaders only add to and remove from this same
     * list.
     */
    List<KategoriTerpopularModel> kategoris;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kategori);

        context = this;

        recyclerView = findViewById(R.id.recycler_view);
        mProgressBar = findViewById(R.id.progress_bar);

        mProgressBar.setVisibility(View.VISIBLE);

        kategoris = new ArrayList<>();
        adapter = new KategoriTerpopularAdapter(this, kategoris);
        adapter.setLoadMoreListener(new KategoriTerpopularAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The offset equals the rows held before the placeholder is appended; with
                        // 30 rows loaded the request asks for index 30.
                        int index = 0 + kategoris.size();
                        loadMore(index);
                        Log.e(TAG, " Response =  " + String.valueOf(index));
                    }
                });
            }
        });
        recyclerView.setHasFixedSize(true);
        // A GridLayoutManager with span count 1 lays the rows out in a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setFocusable(false);
        recyclerView.setAdapter(adapter);
        recyclerView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);

        api = ServiceGenerator.createService(Api.class);
        // The first page starts at offset 0, and its results are appended without a placeholder.
        load(0);
    }

    /**
     * Errors here are only logged, so the list stays as it was.
     */
    private void load(int index) {
        api.getKategoriTerpopular(index).enqueue(new Callback<List<KategoriTerpopularModel>>() {
            @Override
            public void onResponse(Call<List<KategoriTerpopularModel>> call, Response<List<KategoriTerpopularModel>> response) {
                if (response.isSuccessful()) {
                    kategoris.addAll(response.body());
                    adapter.notifyDataChanged();
                } else Log.e(TAG, " Response Error conn 1" + response.code());
            }

            @Override
            public void onFailure(Call<List<KategoriTerpopularModel>> call, Throwable t) {
                Log.e(TAG, " Response Error conn 2 " + t.getMessage());
            }
        });
    }

    private void loadMore(int index) {
        // The placeholder must stay last until the callback, because each branch below removes the
        // element at size minus 1.
        kategoris.add(new KategoriTerpopularModel("load"));
        adapter.notifyItemInserted(kategoris.size() - 1);

        api.getKategoriTerpopular(index).enqueue(new Callback<List<KategoriTerpopularModel>>() {
            @Override
            public void onResponse(Call<List<KategoriTerpopularModel>> call, Response<List<KategoriTerpopularModel>> response) {
                if (response.isSuccessful()) {
                    kategoris.remove(kategoris.size() - 1);
                    List<KategoriTerpopularModel> result = response.body();
                    // Example: 30 rows plus the placeholder is 31; removing it gives 30, and a
                    // page of 10 makes 40. An empty page clears the more-data flag instead.
                    if (result.size() > 0) {
                        kategoris.addAll(result);
                    } else {
                        adapter.setMoreDataAvailable(false);
                    }
                    adapter.notifyDataChanged();
                } else {
                    Log.e(TAG, " Load More Response Error 1 " + response.code());
                    // An error status ends paging the same way as an empty page, after the
                    // placeholder is removed.
                    kategoris.remove(kategoris.size() - 1);
                    adapter.setMoreDataAvailable(false);
                    adapter.notifyDataChanged();
                }
            }

            @Override
            public void onFailure(Call<List<KategoriTerpopularModel>> call, Throwable t) {
                Log.e(TAG, " Load More Response Error 2 " + t.getMessage());
                // A network failure gets the same cleanup: the placeholder is removed and the
                // more-data flag cleared.
                kategoris.remove(kategoris.size() - 1);
                adapter.setMoreDataAvailable(false);
                adapter.notifyDataChanged();
            }
        });
    }

}
