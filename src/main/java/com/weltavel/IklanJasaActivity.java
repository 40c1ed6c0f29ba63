/*
 * Shows a paged list of IklanModel items from Api.getDataIklan in a RecyclerView. onCreate wires
 * IklanAdapter to the shared iklan list and loads offset 0. Later pages load when the adapter's
 * load-more listener fires, using the current list size as the offset. loadMoreIklan adds a
 * placeholder row before each request and removes it when the call ends. An empty page, an error
 * code or a failure turns further paging off. Back opens MainActivity and finishes this screen.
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
import com.weltavel.Iklan.IklanAdapter;
import com.weltavel.Iklan.IklanModel;
import com.weltavel.apihelper.BaseApiService;
import com.weltavel.apihelper.UtilsApi;
import com.weltavel.network.Api;
import com.weltavel.network.ServiceGenerator;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IklanJasaActivity extends AppCompatActivity {

    /**
     * Prefix for every Log.e call from this screen.
     */
    private static final String TAG = "Iklan Saya - " ;

    Api api;
    /**
     * Backing list shared with adapter_iklan; both loaders append to it, and its size is the next
     * page offset.
     */
    List<IklanModel> iklan;
    RecyclerView list_item_iklan;
    BaseApiService mApiService;
    IklanAdapter adapter_iklan;
    SharedPrefManager sharedPrefManager;
    /**
     * Empty-state label: shown at start and hidden only after the first page succeeds, so it stays
     * visible if that call fails.
     */
    TextView kosong;
    protected Context context;
    ProgressBar mProgressBar;

    @BindView(R.id.bt_back)
    ImageButton bt_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_iklan_jasa);

        // Must run after setContentView and before bt_back is used below, because binding is what
        // assigns bt_back.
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

        list_item_iklan = findViewById(R.id.list_item_iklan);
        mProgressBar =  findViewById(R.id.progress_iklan);
        kosong = findViewById(R.id.kosong);
        kosong.setVisibility(View.VISIBLE);
        // The progress bar is hidden again further down, before any request starts, so it is never
        // visible while data loads.
        mProgressBar.setVisibility(View.VISIBLE);


        iklan = new ArrayList<>();
        adapter_iklan = new IklanAdapter(context,iklan );
        adapter_iklan.setLoadMoreListener(new IklanAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Posting defers the insert to the RecyclerView's message queue, so the adapter is
                // not changed inside its own bind or scroll callback.
                list_item_iklan.post(new Runnable() {
                    @Override
                    public void run() {

                        // The offset is taken before the placeholder is added, so it counts only
                        // real items; after a first page of 10 items, index is 10.
                        int index = iklan.size();
                        loadMoreIklan(index);
                        Log.e(TAG," Response = " + index);
                    }
                });
            }
        });

        list_item_iklan.setHasFixedSize(true);
        list_item_iklan.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        list_item_iklan.setNestedScrollingEnabled(true);
        list_item_iklan.setFocusable(false);
        list_item_iklan.setAdapter(adapter_iklan);
        list_item_iklan.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);

        // api must exist before loadIklan and before any load-more callback can run.
        api = ServiceGenerator.createService(Api.class);

        loadIklan(0);
    }

    /**
     * Fetches the first page and appends the whole body. On an error code or failure it only logs,
     * so the list stays empty and kosong stays shown.
     */
    private void loadIklan(int index) {
        api.getDataIklan(index).enqueue(new Callback<List<IklanModel>>() {
            @Override
            public void onResponse(Call<List<IklanModel>> call, Response<List<IklanModel>> response) {
                if (response.isSuccessful()) {
                    iklan.addAll(response.body());
                    adapter_iklan.notifyDataChanged();
                    kosong.setVisibility(View.GONE);
                } else {
                    Log.e(TAG," Response Error conn 1"+String.valueOf(response.code()));
                }
            }

            @Override
            public void onFailure(Call<List<IklanModel>> call, Throwable t) {
                Log.e(TAG," Response Error conn 2 "+t.getMessage());
            }
        });
    }

    private void loadMoreIklan(final int index) {

        // The placeholder row goes at the end. Each callback removes the last item on the
        // assumption that it is still this placeholder.
        iklan.add(new IklanModel("load"));
        adapter_iklan.notifyItemInserted(iklan.size()-1);


        api.getDataIklan(index).enqueue(new Callback<List<IklanModel>>() {
            @Override
            public void onResponse(Call<List<IklanModel>> call, Response<List<IklanModel>> response) {
                if (response.isSuccessful()) {
                    // The placeholder is removed here and, with paging stopped, on an error code
                    // or failure.
                    iklan.remove(iklan.size()-1);
                    List<IklanModel> iklanModelList = response.body();
                    // An empty page, such as [] at offset 20, means the server has no more items,
                    // so paging stops.
                    if (iklanModelList.size() > 0) {
                        iklan.addAll(iklanModelList);
                    }else{
                        adapter_iklan.setMoreDataAvailable(false);
                    }
                    adapter_iklan.notifyDataChanged();
                } else {
                    Log.e(TAG," Load More Response Error 1 "+String.valueOf(response.code()));
                    iklan.remove(iklan.size() - 1);
                    adapter_iklan.setMoreDataAvailable(false);
                    adapter_iklan.notifyDataChanged();
                }
            }

            @Override
            public void onFailure(Call<List<IklanModel>> call, Throwable t) {
                Log.e(TAG," Load More Response Error 2 "+t.getMessage());
                iklan.remove(iklan.size() - 1);
                adapter_iklan.setMoreDataAvailable(false);
                adapter_iklan.notifyDataChanged();

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Starts a new MainActivity and finishes this one, instead of returning to whatever screen
        // is below it on the stack.
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
        finish();
    }
}
