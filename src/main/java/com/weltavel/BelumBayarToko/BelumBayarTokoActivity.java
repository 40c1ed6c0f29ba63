/*
 * Shows a paged list of BelumBayarModel rows fetched with the seller id stored in
 * SharedPrefManager. onCreate wires the views, adapter and load-more listener, then fetches the
 * first page at offset 0. Each later page starts at the current list size. loadMoreBelumBayar
 * appends a "load" placeholder row, requests the page, then removes the placeholder. It then
 * appends the results, or on an empty page, error code or failure it turns further paging off. The
 * list object is shared with the adapter, so every change here is followed by a notify call on it.
 */
package com.weltavel.BelumBayarToko;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weltavel.BelumBayar.BelumBayarModel;
import com.weltavel.Constant.SharedPrefManager;
import com.weltavel.R;
import com.weltavel.apihelper.BaseApiService;
import com.weltavel.apihelper.UtilsApi;
import com.weltavel.network.Api;
import com.weltavel.network.ServiceGenerator;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BelumBayarTokoActivity extends AppCompatActivity {

    @BindView(R.id.list_item_belum_bayar_toko)
    RecyclerView list_belum_bayar;
    @BindView(R.id.bt_back) ImageButton bt_back;

    @BindView(R.id.progress_belum_bayar) ProgressBar mProgressBar;

    private ArrayList<BelumBayarModel> listBelumBayar;
    private BelumBayarTokoAdapter belumBayarAdapter;

    SharedPrefManager sharedPrefManager;

    BaseApiService mApiService;
    Context context;
    String  TAG  = "Belum Bayar Toko  - ";

    Api api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_belum_bayar_toko);

        sharedPrefManager = new SharedPrefManager(this);
        mApiService = UtilsApi.getAPIService();
        context =  this;
        ButterKnife.bind(this);

        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        mProgressBar.setVisibility(View.VISIBLE);


        listBelumBayar = new ArrayList<>();
        belumBayarAdapter = new BelumBayarTokoAdapter(context, listBelumBayar) ;

        belumBayarAdapter.setLoadMoreListener(new BelumBayarTokoAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Posting defers the placeholder insertion and request until after the current
                // layout pass, because the adapter may call onLoadMore while binding a row, and
                // RecyclerView rejects structural notify calls while it is computing a layout.
                list_belum_bayar.post(new Runnable() {
                    @Override
                    public void run() {
                        // Read before the placeholder is added, so it counts only real rows: after
                        // a first page of 10, the next request uses offset 10.
                        int offset = listBelumBayar.size() + 0;
                        loadMoreBelumBayar(offset);
                        Log.e(TAG, " Response =  "+ offset );
                    }
                });
            }
        });

        // Tells RecyclerView that item changes don't alter its own size, so it can skip
        // re-measuring itself when rows are inserted or removed.
        list_belum_bayar.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        list_belum_bayar.setLayoutManager(layoutManager);
        list_belum_bayar.setNestedScrollingEnabled(true);
        list_belum_bayar.setFocusable(false);

        list_belum_bayar.setAdapter(belumBayarAdapter);

        list_belum_bayar.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);

        // Must be assigned before the first request below; the load-more path can only run once
        // rows exist, which is after this line.
        api = ServiceGenerator.createService(Api.class);
        LoadBelumBayar(0);
    }

    /**
     * Fetches the first page and appends it. On an error code or failure it only logs, leaving the
     * list empty so no row is ever bound and paging never starts.
     */
    private void LoadBelumBayar(int offset){
        api.getDataBelumBayarToko(offset, sharedPrefManager.getSpIdSeller()).enqueue(new Callback<List<BelumBayarModel>>() {
            @Override
            public void onResponse(Call<List<BelumBayarModel>> call, Response<List<BelumBayarModel>> response) {
                if (response.isSuccessful()){
                    listBelumBayar.addAll(response.body());
                    belumBayarAdapter.notifyDataChanged();
                } else {
                    Log.e(TAG, " Response Error conn 1" + String.valueOf(response.code()));
                }
            }

            @Override
            public void onFailure(Call<List<BelumBayarModel>> call, Throwable t) {
                Log.e(TAG, " Response Error conn 2 "+t.getMessage() );
            }
        });
    }

    private void loadMoreBelumBayar(int offset){
        // The placeholder goes at the end and is announced at index size - 1, e.g. index 10 after
        // 10 real rows.
        listBelumBayar.add(new BelumBayarModel("load"));
        belumBayarAdapter.notifyItemInserted(listBelumBayar.size() -1);

        api.getDataBelumBayarToko(offset, sharedPrefManager.getSpIdSeller()).enqueue(new Callback<List<BelumBayarModel>>() {
            @Override
            public void onResponse(Call<List<BelumBayarModel>> call, Response<List<BelumBayarModel>> response) {
                if (response.isSuccessful()){
                    // Drops the last row, which is the placeholder added above, before the new
                    // page is appended.
                    listBelumBayar.remove(listBelumBayar.size() -1);

                    List<BelumBayarModel> result = response.body();
                    // An empty page ends paging, and nothing in this activity turns the flag back
                    // on.
                    if (result.size() > 0 ) {
                        listBelumBayar.addAll(result);
                    } else {
                        belumBayarAdapter.setMoreDataAvailable(false);
                    }

                    // One full refresh covers both the removal and the append.
                    belumBayarAdapter.notifyDataChanged();
                } else {
                    // The placeholder row goes on an error code, and also on failure below, and
                    // paging stops.
                    Log.e(TAG, " Load More Response Error 1 " + String.valueOf(response.code()));
                    listBelumBayar.remove(listBelumBayar.size() - 1);
                    belumBayarAdapter.setMoreDataAvailable(false);
                    belumBayarAdapter.notifyDataChanged();
                }
            }

            @Override
            public void onFailure(Call<List<BelumBayarModel>> call, Throwable t) {

                Log.e(TAG, " Load More Response Error 2 "+t.getMessage() );
                // Runs when the request could not be sent or its response not processed; rows from
                // earlier pages stay in the list.
                listBelumBayar.remove(listBelumBayar.size() - 1);
                belumBayarAdapter.setMoreDataAvailable(false);
                belumBayarAdapter.notifyDataChanged();
            }
        });
    }

    /**
     * Only delegates to the default back handling, which the back button in onCreate also reaches.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
