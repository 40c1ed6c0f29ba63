/*
 * Lists the records that Api.getDataBatal returns for the stored seller id, one page at a time,
 * with the same layout, log tag and paging flow as BatalBeliActivity but with BatalAdapter.
 * onCreate builds the batal list and adapter, wires load-more, and requests the first page with
 * skip 0. loadmoreBatal fetches each further page, using the row count as skip and wrapping the
 * request with a placeholder row. An empty page, an error code or a failure switches paging off.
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

import com.weltavel.Batal.BatalAdapter;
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

public class BatalJualActivity extends AppCompatActivity {
    private static final String TAG = "Batal Saya - ";

    protected Context context;
    Api api;
    SharedPrefManager sharedPrefManager;

    RecyclerView recycleview_batal;
    BatalAdapter adapter_batal;
    /**
     * The activity appends pages and adds and removes placeholders here, and each change is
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

        // kosong starts visible and is hidden only once loadBatal brings at least one row; an
        // error or failure on that first request leaves it showing.
        kosong.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);

        batal = new ArrayList<BatalModel>();
        adapter_batal = new BatalAdapter(context, batal);

        adapter_batal.setLoadMoreListener(
                new BatalAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        // Posting defers the load until the adapter's callback has returned, so
                        // the list is not changed from inside that call.
                        recycleview_batal.post(new Runnable() {
                            @Override
                            public void run() {
                                // With 20 rows present and no placeholder yet, skip is 20, and end
                                // is the same number because 0 is added.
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
        // The bar is hidden before loadBatal sends its request, so it is not shown during loading.
        mProgressBar.setVisibility(View.GONE);

        api = ServiceGenerator.createService(Api.class);
        loadBatal(0);
    }

    private void loadBatal(int skip) {
        // Queries by the seller id from SharedPrefManager, where BatalBeliActivity uses the user
        // id.
        api.getDataBatal(skip, sharedPrefManager.getSpIdSeller()).enqueue(new Callback<List<BatalModel>>() {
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

    private void loadmoreBatal(final int skip) {
        // The "load" placeholder goes at the end and is taken back off on a successful reply;
        // failed or error replies take it off too.
        batal.add(new BatalModel("load"));
        adapter_batal.notifyItemInserted(batal.size() - 1);

        api.getDataBatal(skip, sharedPrefManager.getSpIdSeller()).enqueue(new Callback<List<BatalModel>>() {
            @Override
            public void onResponse(Call<List<BatalModel>> call, Response<List<BatalModel>> response) {
                if (response.isSuccessful()) {
                    batal.remove(batal.size() - 1);
                    List<BatalModel> item = response.body();
                    // Only a non-empty page is appended. An empty one marks the end, and nothing
                    // here turns paging back on.
                    if (item.size() > 0) {
                        batal.addAll(item);
                    } else {
                        adapter_batal.setMoreDataAvailable(false);
                    }
                    adapter_batal.notifyDataChanged();
                } else {
                    Log.e(TAG, " Load More Response Error 1 " + String.valueOf(response.code()));
                    // A non-success code drops the placeholder and ends paging, so one bad page
                    // stops later loads.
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
     * Calls only the default, so bt_back and the system back key both just close this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
