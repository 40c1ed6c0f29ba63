/*
 * Lists the records that Api.getDataBatalBeli returns for the stored user id, one page at a time.
 * onCreate builds the batal list and its BatalBeliAdapter, wires the adapter's load-more callback,
 * and asks for the first page with skip 0 through loadBatal. loadmoreBatal fetches each later
 * page, using the current row count as skip and wrapping the request with a placeholder row. An
 * empty page, an error code or a failure on a later page switches paging off for the rest of this
 * activity's life.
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

import com.weltavel.Batal.BatalBeliAdapter;
import com.weltavel.Batal.BatalModel;
import com.weltavel.Constant.SharedPrefManager;
import com.weltavel.apihelper.BaseApiService;
import com.weltavel.apihelper.UtilsApi;
import com.weltavel.network.Api;
import com.weltavel.network.ServiceGenerator;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BatalBeliActivity extends AppCompatActivity {
    private static final String TAG = "Batal Saya - ";

    protected Context context;
    Api api;
    SharedPrefManager sharedPrefManager;

    RecyclerView recycleview_batal;
    BatalBeliAdapter adapter_batal;
    /**
     * The activity appends pages here and adds and removes placeholder rows, and each change is
     * followed by a notify call on adapter_batal.
     */
    List<BatalModel> batal;

    @BindView(R.id.bt_back)
    ImageButton bt_back;

    BaseApiService mApiService;
    ProgressBar mProgressBar;
    TextView kosong;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batal_jual);

        ButterKnife.bind(this);
        mApiService = UtilsApi.getAPIService();
        context = this;
        sharedPrefManager = new SharedPrefManager(context);

        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        recycleview_batal =(RecyclerView) findViewById(R.id.list_item_batal);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_batal);
        kosong = (TextView) findViewById(R.id.kosong);

        // kosong is made visible here and hidden once the first page brings items.
        kosong.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);

        batal = new ArrayList<BatalModel>();
        adapter_batal = new BatalBeliAdapter(context, batal);

        adapter_batal.setLoadMoreListener(
                new BatalBeliAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        // The load is posted, so it runs after the adapter's callback has returned
                        // rather than changing the list from inside that callback.
                        recycleview_batal.post(new Runnable() {
                            @Override
                            public void run() {
                                // skip is the row count before the placeholder is added. With 10
                                // rows loaded, loadmoreBatal(10) asks for the rows after the first
                                // 10; end equals index because 0 is added.
                                int index = batal.size();
                                int end = index + 0;
                                loadmoreBatal(end);
                                Log.e(TAG, " Response =  "+end);
                            }
                        });
                    }
                }
        );

        recycleview_batal.setHasFixedSize(true);
        recycleview_batal.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycleview_batal.setNestedScrollingEnabled(true);
        recycleview_batal.setFocusable(false);
        recycleview_batal.setAdapter(adapter_batal);
        recycleview_batal.setVisibility(View.VISIBLE);
        // Hidden before the first request is even sent, so the bar is not on screen while data
        // loads.
        mProgressBar.setVisibility(View.GONE);

        api = ServiceGenerator.createService(Api.class);
        loadBatal(0);
    }

    /**
     * Appends the first page to batal. kosong is hidden only when the combined list has rows; on
     * an error code or a failure nothing is added and kosong keeps its earlier state.
     */
    private void loadBatal(int skip) {
        api.getDataBatalBeli(skip, sharedPrefManager.getSPIdUserSting()).enqueue(new Callback<List<BatalModel>>() {
            @Override
            public void onResponse(Call<List<BatalModel>> call, Response<List<BatalModel>> response) {
                if (response.isSuccessful()) {
                    batal.addAll(response.body());
                    kosong.setVisibility(batal.isEmpty() ? View.VISIBLE : View.GONE);
                    adapter_batal.notifyDataChanged();
                } else Log.e(TAG, " Response Error conn 1" + String.valueOf(response.code()));
            }

            @Override
            public void onFailure(Call<List<BatalModel>> call, Throwable t) {
                Log.e(TAG, " Response Error conn 2 " + t.getMessage());
            }
        });
    }

    /**
     * Every branch of both callbacks removes the placeholder first, so the new rows follow the
     * existing ones directly.
     */
    private void loadmoreBatal(final int skip) {
        batal.add(new BatalModel("load"));
        adapter_batal.notifyItemInserted(batal.size() - 1);

        api.getDataBatalBeli(skip, sharedPrefManager.getSPIdUserSting()).enqueue(new Callback<List<BatalModel>>() {
            @Override
            public void onResponse(Call<List<BatalModel>> call, Response<List<BatalModel>> response) {
                if (response.isSuccessful()) {
                    // This assumes the placeholder is still the last item.
                    batal.remove(batal.size() - 1);
                    List<BatalModel> item = response.body();
                    // An empty page is the end signal. Nothing in this class sets more data as
                    // available again, so loading stops for good.
                    if (item.size() > 0) {
                        batal.addAll(item);
                    } else {
                        adapter_batal.setMoreDataAvailable(false);
                    }
                    adapter_batal.notifyDataChanged();
                } else {
                    // An error code also ends paging, so a single failed page stops all further
                    // loads.
                    Log.e(TAG, " Load More Response Error 1 " + String.valueOf(response.code()));
                    batal.remove(batal.size() - 1);
                    adapter_batal.setMoreDataAvailable(false);
                    adapter_batal.notifyDataChanged();
                }
            }

            @Override
            public void onFailure(Call<List<BatalModel>> call, Throwable t) {
                Log.e(TAG, " Load More Response Error 2 " + t.getMessage());
                batal.remove(batal.size() - 1);
                adapter_batal.setMoreDataAvailable(false);
                adapter_batal.notifyDataChanged();
            }
        });
    }

    /**
     * Only defers to the default behaviour, so bt_back and the system back key both just close
     * this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
