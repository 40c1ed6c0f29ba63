/*
 * Shows the seller's orders awaiting shipment as a paged list. onCreate wires the adapter to
 * listPerluDikirim, the same list object both of them read, and then loadPerluDikirim(0) fetches
 * the first page. When the adapter binds the last row, it calls back into loadMorePerluDikirim.
 * That method appends a "load" placeholder row, requests the next page at an offset equal to the
 * orders already held, and then swaps the placeholder for the results. Each response path ends
 * with notifyDataChanged, which also lets the adapter ask for another page.
 */
package com.weltavel.PerluDikirim;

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

import com.weltavel.Constant.SharedPrefManager;
import com.weltavel.R;
import com.weltavel.apihelper.BaseApiService;
import com.weltavel.apihelper.UtilsApi;
import com.weltavel.network.Api;
import com.weltavel.network.ServiceGenerator;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class PerluDikirimActivity extends AppCompatActivity {

    String TAG ="Perlu Dikirim  - ";
    Api api;
    SharedPrefManager sharedPrefManager;
    BaseApiService mApiService;
    Context context;

    @BindView(R.id.list_item_perlu_dikirim) RecyclerView list_perlu_dikirim;
    @BindView(R.id.progress_perlu_dikirim) ProgressBar mProgressBar;
    @BindView(R.id.bt_back) ImageButton bt_back;

    /**
     * Shared by reference with the adapter, so adding or removing items here changes what it shows
     * once one of the adapter's notify methods runs.
     */
    private ArrayList<PerluDikirimModel> listPerluDikirim;
    private PerluDikirimAdapter perludikirimadapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perlu_dikirim);

        sharedPrefManager = new SharedPrefManager(this);
        mApiService = UtilsApi.getAPIService();
        context = this;

        ButterKnife.bind(this);

        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        mProgressBar.setVisibility(View.VISIBLE);

        listPerluDikirim = new ArrayList<>();
        perludikirimadapter = new PerluDikirimAdapter(context,listPerluDikirim);
        perludikirimadapter.setLoadMoreListener(new PerluDikirimAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The listener is called from onBindViewHolder during layout, and the loader
                // inserts a row and notifies the adapter; posting defers that work until after the
                // current layout pass.
                list_perlu_dikirim.post(new Runnable() {
                    @Override
                    public void run() {
                        // Read before the placeholder is added, so it counts only loaded orders:
                        // with 10 rows held, the next request uses offset 10.
                        int index = listPerluDikirim.size();
                        loadMorePerluDikirim(index);
                        Log.e(TAG, " Response =  " + index);
                    }
                });
            }
        });

        list_perlu_dikirim.setHasFixedSize(true);
        list_perlu_dikirim.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        list_perlu_dikirim.setNestedScrollingEnabled(true);
        list_perlu_dikirim.setFocusable(false);
        list_perlu_dikirim.setAdapter(perludikirimadapter);
        list_perlu_dikirim.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);

        // Created before the first load because both loaders call through api; the seller id for
        // each request comes from sharedPrefManager.
        api = ServiceGenerator.createService(Api.class);
        loadPerluDikirim(0);
    }

    private void loadPerluDikirim(int offset) {
        api.getDataPerluDikirim(offset, sharedPrefManager.getSpIdSeller()).enqueue(new retrofit2.Callback<List<PerluDikirimModel>>() {
            @Override
            public void onResponse(Call<List<PerluDikirimModel>> call, Response<List<PerluDikirimModel>> response) {
                // On success the first page is appended and isLoading is cleared. On an error the
                // list stays empty, so no row is ever bound and no further page is requested.
                if (response.isSuccessful()) {
                    listPerluDikirim.addAll(response.body());
                    perludikirimadapter.notifyDataChanged();
                } else {
                    Log.e(TAG, " Response Error conn 1" + String.valueOf(response.code()));
                }
            }

            @Override
            public void onFailure(Call<List<PerluDikirimModel>> call, Throwable t) {
                Log.e(TAG," Response Error conn 2 "+t.getMessage());
            }
        });
    }

    private void loadMorePerluDikirim(int index) {
        // The placeholder's type is not "perludikirim", so the adapter renders it as the loading
        // row rather than an order.
        listPerluDikirim.add(new PerluDikirimModel("load"));
        perludikirimadapter.notifyItemInserted(listPerluDikirim.size() - 1);
        api.getDataPerluDikirim(index, sharedPrefManager.getSpIdSeller()).enqueue(new retrofit2.Callback<List<PerluDikirimModel>>() {
            @Override
            public void onResponse(Call<List<PerluDikirimModel>> call, Response<List<PerluDikirimModel>> response) {
                if (response.isSuccessful()) {
                    // Removes the placeholder added before the request, which is assumed to still
                    // be last. An error or failure removes it too and stops paging.
                    listPerluDikirim.remove(listPerluDikirim.size() - 1);
                    List<PerluDikirimModel> result =response.body();
                    // An empty page means the end of the list: paging is switched off, so binding
                    // the last row no longer triggers a request.
                    if(result.size()>0) {
                        listPerluDikirim.addAll(result);
                    } else {
                        perludikirimadapter.setMoreDataAvailable(false);
                    }
                    perludikirimadapter.notifyDataChanged();
                } else {
                    Log.e(TAG, " Load More Response Error 1 "+String.valueOf(response.code()));
                    listPerluDikirim.remove(listPerluDikirim.size() - 1);
                    perludikirimadapter.setMoreDataAvailable(false);
                    perludikirimadapter.notifyDataChanged();
                }
            }

            @Override
            public void onFailure(Call<List<PerluDikirimModel>> call, Throwable t) {
                Log.e(TAG," Load More Response Error 2 "+t.getMessage());
                listPerluDikirim.remove(listPerluDikirim.size() - 1);
                perludikirimadapter.setMoreDataAvailable(false);
                perludikirimadapter.notifyDataChanged();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
