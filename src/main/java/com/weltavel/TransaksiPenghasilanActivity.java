/*
 * Shows a seller's income history as a paged list. onCreate wires the back button, builds the
 * RecyclerView around the shared riwayat list and asks for the first page at offset 0. Later pages
 * are requested through the adapter's load-more callback, which passes the current list size as
 * the next offset. Both loaders append to the same list the adapter was built on, then notify the
 * adapter from Retrofit's callbacks, which run on the main thread. Before each later page a 'load'
 * placeholder row is appended, and it is removed again before any new rows are added.
 */
package com.weltavel;

import android.content.Context;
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
import com.weltavel.Penghasilan.RiwayatAdapter;
import com.weltavel.Penghasilan.RiwayatModel;
import com.weltavel.apihelper.BaseApiService;
import com.weltavel.apihelper.UtilsApi;
import com.weltavel.network.Api;
import com.weltavel.network.ServiceGenerator;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransaksiPenghasilanActivity extends AppCompatActivity{

    @BindView(R.id.bt_back)
    ImageButton bt_back;

    RecyclerView recycleview_riwayat;
    ProgressBar mProgressBar;
    TextView kosong;

    BaseApiService mApiService;
    SharedPrefManager sharedPrefManager;
    Api api;

    RiwayatAdapter adapter_riwayat;
    /**
     * Backing list owned by this activity and shared by reference with adapter_riwayat; rows are
     * only added or removed here, and each change is followed by an adapter notify call.
     */
    List<RiwayatModel> riwayat;
    protected Context context;

    private static final String TAG = "Riwayat Saya - ";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaksi_penghasilan);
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

        recycleview_riwayat = (RecyclerView) findViewById(R.id.list_item_transaksi);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_transaksi);
        kosong = (TextView) findViewById(R.id.kosong);

        // The empty-state label starts visible and is hidden only once the first page comes back
        // with at least one row.
        kosong.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);

        riwayat = new ArrayList<>();
        adapter_riwayat = new RiwayatAdapter(context,riwayat);
        adapter_riwayat.setLoadMoreListener(new RiwayatAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Posting defers the load to a later UI-thread message, outside the RecyclerView
                // pass that fired the callback, since RecyclerView rejects adapter changes made
                // while it is computing a layout or scrolling.
                recycleview_riwayat.post(new Runnable() {
                    @Override
                    public void run() {
                        // The offset is the number of rows already held, read before the
                        // placeholder is appended: with 10 rows loaded, index is 10 and that value
                        // is sent as the page argument.
                        int index = riwayat.size()+0;
                        loadmoreRiwayat(index);
                        Log.e(TAG," Response =  "+index);
                    }
                });
            }
        });

        recycleview_riwayat.setHasFixedSize(true);
        recycleview_riwayat.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        recycleview_riwayat.setNestedScrollingEnabled(true);
        recycleview_riwayat.setFocusable(false);

        recycleview_riwayat.setAdapter(adapter_riwayat);

        recycleview_riwayat.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);

        api = ServiceGenerator.createService(Api.class);
        // Offset 0 requests the first page; api must be created on the line above before this
        // call.
        loadRiwayat(0);
    }

    /**
     * Fetches one page for the seller id stored in shared preferences and appends it; failures are
     * only logged and leave the list and the label as they were.
     */
    private void loadRiwayat(int index_list) {
        api.getDataRiwayat(index_list,sharedPrefManager.getSpIdSeller()).enqueue(new Callback<List<RiwayatModel>>() {
            @Override
            public void onResponse(Call<List<RiwayatModel>> call, Response<List<RiwayatModel>> response) {
                if (response.isSuccessful()) {

                    riwayat.addAll(response.body());
                    kosong.setVisibility(riwayat.isEmpty() ? View.VISIBLE : View.GONE);
                    adapter_riwayat.notifyDataChanged();

                } else {
                    Log.e(TAG," Response Error conn 1" + String.valueOf(response.code()));
                }
            }

            @Override
            public void onFailure(Call<List<RiwayatModel>> call, Throwable t) {
                Log.e(TAG," Response Error conn 2 " + t.getMessage());
            }
        });
    }

    /**
     * Appends a placeholder row, then requests the page at index_list; each response path removes
     * that last row again, so the placeholder lasts only as long as the request.
     */
    private void loadmoreRiwayat(int index_list) {

        // placeholder row shown while the next page loads
        riwayat.add(new RiwayatModel("load"));
        adapter_riwayat.notifyItemInserted(riwayat.size()-1);
        api.getDataRiwayat(index_list,sharedPrefManager.getSpIdSeller()).enqueue(new Callback<List<RiwayatModel>>() {
            @Override
            public void onResponse(Call<List<RiwayatModel>> call, Response<List<RiwayatModel>> response) {
                if (response.isSuccessful()) {
                    // Drops the placeholder before appending, so new rows follow the previous page
                    // directly; this relies on nothing else having been appended since it was
                    // added.
                    riwayat.remove(riwayat.size()-1);

                    List<RiwayatModel> results = response.body();
                    // An empty page means the history is exhausted, so the adapter's more-data
                    // flag is set to false.
                    if(results.size()>0){
                        riwayat.addAll(results);

                    } else {
                        adapter_riwayat.setMoreDataAvailable(false);
                    }

                    adapter_riwayat.notifyDataChanged();

                } else {
                    Log.e(TAG," Load More Response Error 1 " + String.valueOf(response.code()));
                    // HTTP errors and network failures also remove the placeholder and set the
                    // more-data flag to false.
                    riwayat.remove(riwayat.size() - 1);
                    adapter_riwayat.setMoreDataAvailable(false);
                    adapter_riwayat.notifyDataChanged();
                }
            }

            @Override
            public void onFailure(Call<List<RiwayatModel>> call, Throwable t) {
                Log.e(TAG," Load More Response Error 2 " + t.getMessage());
                riwayat.remove(riwayat.size() - 1);
                adapter_riwayat.setMoreDataAvailable(false);
                adapter_riwayat.notifyDataChanged();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
