/*
 * Lists the signed-in user's shipped orders in a RecyclerView that loads pages on demand. onCreate
 * binds the views, wires the adapter's load-more listener, and then requests the first page at
 * offset 0. Each later request uses the current list size as the offset. A "load" placeholder item
 * shows a loading row while the request runs and is removed when it returns. An empty page or any
 * failure during paging turns paging off for good. All list changes go through listDikirim, which
 * the adapter holds and renders directly.
 */
package com.weltavel.Dikirim;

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

public class DikirimActivity extends AppCompatActivity {
    String TAG = "Dikirim  - ";

    Api api;
    private ArrayList<DikirimModel> listDikirim;
    private DikirimAdapter dikirimAdapter;
    SharedPrefManager sharedPrefManager;
    BaseApiService mApiService;
    Context context;

    @BindView(R.id.bt_back) ImageButton bt_back;
    @BindView(R.id.list_item_dikirim) RecyclerView list_dikirim;
    @BindView(R.id.progress_dikirim) ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dikirim);

        sharedPrefManager = new SharedPrefManager(this);
        mApiService = UtilsApi.getAPIService();
        context = this;
        // Must follow setContentView, since the views are looked up in that layout and used on the
        // next lines.
        ButterKnife.bind(this);

        mProgressBar.setVisibility(View.VISIBLE);
        listDikirim = new ArrayList<>();
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        dikirimAdapter = new DikirimAdapter(context, listDikirim);
        dikirimAdapter.setLoadMoreListener(new DikirimAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // onLoadMore is called from inside the adapter's onBindViewHolder. Posting moves
                // the list insert and notifyItemInserted out of that bind pass.
                list_dikirim.post(new Runnable() {
                    @Override
                    public void run() {
                        // Read before the placeholder is added, so the offset equals the number of
                        // orders already shown. For example, with 10 orders loaded, the request
                        // starts at 10.
                        int pos = listDikirim.size();
                        loadMoreDikirim(pos);
                        Log.e(TAG, " Response =  " + pos);
                    }
                });
            }
        });

        list_dikirim.setHasFixedSize(true);
        list_dikirim.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        list_dikirim.setNestedScrollingEnabled(true);
        list_dikirim.setFocusable(false);
        list_dikirim.setAdapter(dikirimAdapter);
        list_dikirim.setVisibility(View.VISIBLE);
        // Hidden right away, before the first page arrives, so no progress is shown during that
        // request.
        mProgressBar.setVisibility(View.GONE);

        // Must be created before loadDikirim, which calls it immediately.
        api = ServiceGenerator.createService(Api.class);
        loadDikirim(0);
    }

    private void loadDikirim(int start){
        api.getDataDikirim(start,sharedPrefManager.getSPIdUserSting())
                .enqueue(new retrofit2.Callback<List<DikirimModel>>() {
                    @Override
                    public void onResponse(Call<List<DikirimModel>> call, Response<List<DikirimModel>> response) {
                        if (response.isSuccessful()){
                            // The first page is appended as is, and notifyDataChanged also clears
                            // the adapter's isLoading. On an error or failure the list stays empty
                            // and only a log line is written.
                            listDikirim.addAll(response.body());
                            dikirimAdapter.notifyDataChanged();
                        } else {
                            Log.e(TAG, " Response Error conn 1" + String.valueOf(response.code()));
                        }
                    }
                    @Override
                    public void onFailure(Call<List<DikirimModel>> call, Throwable t) {
                        Log.e(TAG, " Response Error conn 2 " + t.getMessage());
                    }
                });
    }

    private void loadMoreDikirim(int start){
        // The "load" type makes the adapter render a loading row at the end while the page is
        // fetched.
        listDikirim.add(new DikirimModel("load")); // add loading item
        dikirimAdapter.notifyItemInserted(listDikirim.size()-1);

        api.getDataDikirim(start,sharedPrefManager.getSPIdUserSting())
                .enqueue(new retrofit2.Callback<List<DikirimModel>>() {
                    @Override
                    public void onResponse(Call<List<DikirimModel>> call, Response<List<DikirimModel>> response) {
                        if (response.isSuccessful()){
                            // The placeholder is still last, because nothing else is appended
                            // while isLoading blocks further requests. Removing it first keeps the
                            // new orders in sequence.
                            listDikirim.remove(listDikirim.size()-1); // remove loading item
                            List<DikirimModel> result = response.body();
                            // An empty page marks the end of the data, so the last-row trigger
                            // stops calling onLoadMore.
                            if (result.size()>0){
                                listDikirim.addAll(result);
                            } else {
                                dikirimAdapter.setMoreDataAvailable(false);
                            }
                            dikirimAdapter.notifyDataChanged();
                        } else {
                            Log.e(TAG, " Load More Response Error 1 " + String.valueOf(response.code()));
                            // An HTTP error also turns paging off, so the list does not keep
                            // re-requesting the same offset on every bind.
                            listDikirim.remove(listDikirim.size() - 1);
                            dikirimAdapter.setMoreDataAvailable(false);
                            dikirimAdapter.notifyDataChanged();
                        }
                    }
                    @Override
                    public void onFailure(Call<List<DikirimModel>> call, Throwable t) {
                        Log.e(TAG, " Load More Response Error 2 " + t.getMessage());
                        listDikirim.remove(listDikirim.size() - 1);
                        dikirimAdapter.setMoreDataAvailable(false);
                        dikirimAdapter.notifyDataChanged();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
