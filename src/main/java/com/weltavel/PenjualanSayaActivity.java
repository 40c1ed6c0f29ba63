/*
 * Lists the seller's sales page by page. onCreate shows the "count" extra as the total, sets up
 * the list with an empty-state view and a scroll pager, and requests the first page at offset 0.
 * Each later page is requested from the number of rows already held. The list, adapter and Api are
 * instance fields used by both loaders, and loadmorePenjualan brackets each request with a
 * temporary "load" row in that same list.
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
import com.weltavel.PenjualanSaya.PenjualanSayaAdapter;
import com.weltavel.PenjualanSaya.PenjualanSayaModel;
import com.weltavel.apihelper.BaseApiService;
import com.weltavel.apihelper.UtilsApi;
import com.weltavel.network.Api;
import com.weltavel.network.ServiceGenerator;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PenjualanSayaActivity extends AppCompatActivity {

    BaseApiService mApiService;

    ProgressBar mProgressBar;
    @BindView(R.id.totalproduk)
    TextView totalproduk;
    @BindView(R.id.bt_back)
    ImageButton bt_back;

    /**
     * Sales rows in display order; while a later page is pending, the last element is the
     * placeholder added by loadmorePenjualan.
     */
    List<PenjualanSayaModel> penjualan;
    protected Context context;
    RecyclerView recycleview_penjualan;
    Api api;
    PenjualanSayaAdapter adapter_penjualan;
    TextView kosong;

    SharedPrefManager sharedPrefManager;
    private static final String TAG = "Penjualan Saya - ";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_penjualan_saya);

        ButterKnife.bind(this);
        mApiService = UtilsApi.getAPIService();

        context = this;
        sharedPrefManager = new SharedPrefManager(context);

        // Shown as received, without formatting, and never compared with the number of rows
        // loaded.
        String data = getIntent().getStringExtra("count");
        totalproduk.setText(data);
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        recycleview_penjualan = findViewById(R.id.list_item_penjualan);
        mProgressBar = findViewById(R.id.progress_penjualan);
        kosong = (TextView) findViewById(R.id.kosong);

        // The "kosong" empty-state view is made visible here and hidden once the first page
        // brings data.
        kosong.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);

        //list produk
        penjualan = new ArrayList<>();

        adapter_penjualan = new PenjualanSayaAdapter(context, penjualan);
        adapter_penjualan.setLoadMoreListener(new PenjualanSayaAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                recycleview_penjualan.post(new Runnable() {
                    @Override
                    public void run() {
                        // The offset equals the rows already loaded, so after a first page of 10
                        // the next call asks from 10. Posting defers the placeholder insert out of
                        // the adapter callback.
                        int index = penjualan.size() + 0;
                        loadmorePenjualan(index);

                        Log.e(TAG, " Response =  " + index);
                    }
                });
            }
        });

        recycleview_penjualan.setHasFixedSize(true);
        recycleview_penjualan.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycleview_penjualan.setNestedScrollingEnabled(true);
        recycleview_penjualan.setFocusable(false);
        recycleview_penjualan.setAdapter(adapter_penjualan);
        recycleview_penjualan.setVisibility(View.VISIBLE);

        // Hidden once setup ends, before the first page arrives; only the kosong view reflects
        // whether data has come.
        mProgressBar.setVisibility(View.GONE);

        api = ServiceGenerator.createService(Api.class);

        loadPenjualan(0);
    }

    /**
     * Loads the first page for the stored seller id and appends it. Errors are only logged, so
     * kosong stays visible and the list stays empty.
     */
    private void loadPenjualan(int index) {
        api.getDetailPenjualan(index,sharedPrefManager.getSpIdSeller())
                .enqueue(new Callback<List<PenjualanSayaModel>>() {
                    @Override
                    public void onResponse(Call<List<PenjualanSayaModel>> call, Response<List<PenjualanSayaModel>> response) {
                        if (response.isSuccessful()) {
                            //get data to list
                            penjualan.addAll(response.body());
                            // Checked after appending, so an empty first page keeps the
                            // empty-state view; later pages never change it.
                            kosong.setVisibility(penjualan.isEmpty() ? View.VISIBLE : View.GONE);

                            adapter_penjualan.notifyDataChanged();

                        } else {
                            Log.e(TAG, " Response Error conn 1" + String.valueOf(response.code()));

                        }
                    }

                    @Override
                    public void onFailure(Call<List<PenjualanSayaModel>> call, Throwable t) {
                        Log.e(TAG, " Response Error conn 2 " + t.getMessage());
                    }
                });
    }

    /**
     * Inserts a placeholder row, then fetches the page at index. Each outcome removes the last
     * element before notifying, relying on the placeholder still being last. An empty page, an
     * HTTP error and a network failure all stop further paging through
     * setMoreDataAvailable(false).
     */
    private void loadmorePenjualan(int index) {
        //add loading progress view
        penjualan.add(new PenjualanSayaModel("load"));
        adapter_penjualan.notifyItemInserted(penjualan.size() - 1);

        api.getDetailPenjualan(index,sharedPrefManager.getSpIdSeller())
                .enqueue(new Callback<List<PenjualanSayaModel>>() {
                    @Override
                    public void onResponse(Call<List<PenjualanSayaModel>> call, Response<List<PenjualanSayaModel>> response) {
                        if (response.isSuccessful()) {
                            //remove loading view
                            penjualan.remove(penjualan.size() - 1);

                            List<PenjualanSayaModel> result = response.body();
                            // An empty page at, say, offset 20 means the server had only the 20
                            // rows already shown, so nothing is added and paging ends.
                            if (result.size() > 0) {
                                //add loaded data
                                penjualan.addAll(result);
                            } else {
                                //result size 0 means there is no more data available at server
                                adapter_penjualan.setMoreDataAvailable(false);
                                //telling adapter to stop calling load more as no more server data available
                            }
                            adapter_penjualan.notifyDataChanged();
                            //should call the custom method adapter.notifyDataChanged here to get the correct loading status

                        } else {
                            // On an error response the placeholder row goes and paging stops.
                            Log.e(TAG, " Load More Response Error 1 " + String.valueOf(response.code()));
                            penjualan.remove(penjualan.size() - 1);
                            adapter_penjualan.setMoreDataAvailable(false);
                            adapter_penjualan.notifyDataChanged();
                        }
                    }

                    @Override
                    public void onFailure(Call<List<PenjualanSayaModel>> call, Throwable t) {
                        Log.e(TAG, " Load More Response Error 2 " + t.getMessage());
                        penjualan.remove(penjualan.size() - 1);
                        adapter_penjualan.setMoreDataAvailable(false);
                        adapter_penjualan.notifyDataChanged();
                    }
                });
    }

    /**
     * Adds nothing to the default Back behaviour; the back button set up in onCreate calls it.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
