/*
 * Shows a scrolling list of LokerModel items, fetched page by page through the Api service built
 * by ServiceGenerator. loadLoker fetches from offset 0 at startup. When the adapter asks for more,
 * loadMoreLoker requests from the current list size and shows a placeholder row while waiting. The
 * loker list is the adapter's data, so each change is followed by a notify call. An empty page or
 * any load-more error turns load-more off, and Back always goes to MainActivity.
 */
package com.weltavel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weltavel.Constant.SharedPrefManager;
import com.weltavel.Loker.LokerAdapter;
import com.weltavel.Loker.LokerModel;
import com.weltavel.apihelper.BaseApiService;
import com.weltavel.apihelper.UtilsApi;
import com.weltavel.network.Api;
import com.weltavel.network.ServiceGenerator;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LowkerActivity extends AppCompatActivity {
    private static final String TAG = "Loker Saya - ";

    /**
     * Backing list shared with adapter_loker. It is changed only from the callbacks and the posted
     * runnable in this class.
     */
    List<LokerModel> loker;
    LokerAdapter adapter_loker;
    RecyclerView recycleview_loker ;
    BaseApiService mApiService;
    protected Context context;
    Api api;
    SharedPrefManager sharedPrefManager;
    ProgressBar mProgressBar;
    /**
     * Shown until the first page arrives successfully. It stays visible if that first request
     * fails.
     */
    TextView kosong;

    @BindView(R.id.bt_back)
    ImageButton bt_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lowker);
        ButterKnife.bind(this);
        mApiService = UtilsApi.getAPIService();
        context = this;
        sharedPrefManager = new SharedPrefManager(context);

        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        recycleview_loker = (RecyclerView) findViewById(R.id.list_item_loker);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_loker);
        kosong = (TextView) findViewById(R.id.kosong);

        kosong.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);

        loker = new ArrayList<>();
        adapter_loker = new LokerAdapter(context,loker);

        adapter_loker.setLoadMoreListener(new LokerAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                // Posting delays the change until after the current RecyclerView pass. Adding a
                // row while RecyclerView is binding or scrolling makes it throw.
                recycleview_loker.post(new Runnable() {
                    @Override
                    public void run() {
                        // The offset is read before the placeholder is added. After a first page
                        // of 10 items it is 10, and the placeholder then becomes the 11th item.
                        int lokerindex = loker.size();

                        loadMoreLoker(lokerindex);

                        Log.e(TAG, " Response =  " + lokerindex);
                    }
                });

            }
        });

        recycleview_loker.setHasFixedSize(true);
        recycleview_loker.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycleview_loker.setNestedScrollingEnabled(true);
        recycleview_loker.setFocusable(false);
        recycleview_loker.setAdapter(adapter_loker);
        recycleview_loker.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);

        // Must be created before loadLoker below, which uses it.
        api = ServiceGenerator.createService(Api.class);

        loadLoker(0);



    }

    private void loadLoker(int index) {
        Call<List<LokerModel>> call = api.getDataLoker(index);
        call.enqueue(new Callback<List<LokerModel>>() {
            @Override
            public void onResponse(Call<List<LokerModel>> call, Response<List<LokerModel>> response) {
                // A successful page is appended and the empty-state text is hidden. The startup
                // call passes offset 0.
                if (response.isSuccessful()){
                    loker.addAll(response.body());
                    adapter_loker.notifyDataChanged();
                    kosong.setVisibility(View.GONE);
                } else {
                    // Errors are only logged. The list stays empty and kosong stays visible.
                    Log.e(TAG, " Response Error conn 1" + String.valueOf(response.code()));
                }
            }
            @Override
            public void onFailure(Call<List<LokerModel>> call, Throwable t) {
                Log.e(TAG, " Response Error conn 2 " + t.getMessage());
            }
        });
    }

    private void loadMoreLoker(int index) {

        // Placeholder item shown while the next page loads
        loker.add(new LokerModel("load"));
        // Notifies only the new last position, so only the placeholder row is inserted.
        adapter_loker.notifyItemInserted(loker.size() - 1);

        Call<List<LokerModel>> call = api.getDataLoker(index);
        call.enqueue(new Callback<List<LokerModel>>() {
            @Override
            public void onResponse(Call<List<LokerModel>> call, Response<List<LokerModel>> response) {
                if (response.isSuccessful()) {

                    // Removes the last item, the placeholder added above, before any new rows are
                    // appended.
                    loker.remove(loker.size() - 1);

                    List<LokerModel> result = response.body();
                    // An empty page marks the end: no rows are added, and the adapter stops asking
                    // for more.
                    if (result.size() > 0) {
                        loker.addAll(result);
                    } else {
                        adapter_loker.setMoreDataAvailable(false);
                    }

                    adapter_loker.notifyDataChanged();

                } else {
                    Log.e(TAG, " Load More Response Error 1 " + String.valueOf(response.code()));
                    // On an error response the placeholder is removed and load-more is turned off,
                    // so later scrolling does not retry.
                    loker.remove(loker.size() - 1);
                    adapter_loker.setMoreDataAvailable(false);
                    adapter_loker.notifyDataChanged();

                }


            }

            @Override
            public void onFailure(Call<List<LokerModel>> call, Throwable t) {
                Log.e(TAG, " Load More Response Error 2 " + t.getMessage());
                // A network failure is handled the same way as an error response.
                loker.remove(loker.size() - 1);
                adapter_loker.setMoreDataAvailable(false);
                adapter_loker.notifyDataChanged();

            }
        });
    }
    /**
     * Back always starts MainActivity and finishes this screen, instead of returning to whatever
     * opened it.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
