/*
 * Lists RekeningModel rows for the user id stored in shared preferences as a paged RecyclerView,
 * and opens TambahRekeningActivity when the bound layout is tapped. onCreate binds the views,
 * wires the close button and the layout row, then requests page 0. The adapter's load-more
 * callback requests further pages at an offset equal to the number of rows already held. Both
 * loaders append to the rekening list the adapter was built on and then notify it. Later pages use
 * a 'load' placeholder row that each response path removes first.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weltavel.Constant.SharedPrefManager;
import com.weltavel.DaftarRekening.AdapterRekeningUser;
import com.weltavel.DaftarRekening.RekeningModel;
import com.weltavel.apihelper.BaseApiService;
import com.weltavel.apihelper.UtilsApi;
import com.weltavel.network.Api;
import com.weltavel.network.ServiceGenerator;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UbahRekeningActivity extends AppCompatActivity {

    RecyclerView recycleview_rekening;
    ProgressBar mProgressBar;

    BaseApiService mApiService;
    SharedPrefManager sharedPrefManager;
    Api api;

    AdapterRekeningUser adapter_rekening;
    /**
     * Shared by reference with adapter_rekening; change it only on the UI thread and notify the
     * adapter after each change.
     */
    List<RekeningModel> rekening;
    protected Context context;
    TextView kosong;

    @BindView(R.id.bt_close)
    ImageButton bt_close;

    @BindView(R.id.layout)
    LinearLayout layout;

    private static final String TAG = "Rekening Saya - ";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ubah_rekening);
        // Binding must come before the listeners below, since bt_close and layout are null until
        // this call.
        ButterKnife.bind(this);

        mApiService = UtilsApi.getAPIService();
        context = this;
        sharedPrefManager = new SharedPrefManager(context);

        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts TambahRekeningActivity on top of this one; this activity stays on the
                // back stack.
                Intent i = new Intent(UbahRekeningActivity.this, TambahRekeningActivity.class);
                startActivity(i);
            }
        });

        recycleview_rekening = (RecyclerView) findViewById(R.id.list_item_rekening);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_rekening);
        kosong = (TextView)findViewById(R.id.kosong);

        // The empty-state label is made visible here, and neither loader changes it afterwards.
        kosong.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);

        rekening = new ArrayList<>();
        adapter_rekening = new AdapterRekeningUser(context,rekening);
        adapter_rekening.setLoadMoreListener(new AdapterRekeningUser.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Defers the load to a later UI-thread message, so the placeholder insert does not
                // happen inside the RecyclerView pass that triggered load-more.
                recycleview_rekening.post(new Runnable() {
                    @Override
                    public void run() {
                        // The offset equals the rows already loaded, read before the placeholder
                        // is added: after two pages of 10, index is 20.
                        int index = rekening.size()+0;
                        loadmoreRekening(index);
                        Log.e(TAG," Response =  "+index);
                    }
                });
            }
        });

        recycleview_rekening.setHasFixedSize(true);
        recycleview_rekening.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        recycleview_rekening.setNestedScrollingEnabled(true);
        recycleview_rekening.setFocusable(false);

        recycleview_rekening.setAdapter(adapter_rekening);

        recycleview_rekening.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);

        api = ServiceGenerator.createService(Api.class);
        loadRekening(0);
    }

    /**
     * Requests the page at index_list for the stored user id; only a successful response changes
     * the list, and any other outcome is only logged.
     */
    private void loadRekening(int index_list) {
        api.getRekening(index_list,sharedPrefManager.getSPIdUserSting()).enqueue(new Callback<List<RekeningModel>>() {
            @Override
            public void onResponse(Call<List<RekeningModel>> call, Response<List<RekeningModel>> response) {
                if (response.isSuccessful()) {

                    rekening.addAll(response.body());
                    adapter_rekening.notifyDataChanged();

                } else {
                    Log.e(TAG," Response Error conn 1" + String.valueOf(response.code()));
                }
            }

            @Override
            public void onFailure(Call<List<RekeningModel>> call, Throwable t) {
                Log.e(TAG," Response Error conn 2 " + t.getMessage());
            }
        });
    }

    /**
     * Shows a placeholder row at the end, then fetches the page at index_list. A page with rows
     * appends them, while an empty page, an HTTP error or a network failure each set the more-data
     * flag to false. Every path removes the placeholder first.
     */
    private void loadmoreRekening(int index_list) {

        // placeholder row shown while the next page loads
        rekening.add(new RekeningModel("load"));
        adapter_rekening.notifyItemInserted(rekening.size()-1);
        api.getRekening(index_list,sharedPrefManager.getSPIdUserSting()).enqueue(new Callback<List<RekeningModel>>() {
            @Override
            public void onResponse(Call<List<RekeningModel>> call, Response<List<RekeningModel>> response) {
                if (response.isSuccessful()) {
                    // Removes the last row, which is the placeholder added above, before the
                    // results are appended.
                    rekening.remove(rekening.size()-1);

                    List<RekeningModel> results = response.body();
                    if(results.size()>0){
                        rekening.addAll(results);

                    } else {
                        adapter_rekening.setMoreDataAvailable(false);
                    }

                    adapter_rekening.notifyDataChanged();

                } else {
                    Log.e(TAG," Load More Response Error 1 " + String.valueOf(response.code()));
                    rekening.remove(rekening.size() - 1);
                    adapter_rekening.setMoreDataAvailable(false);
                    adapter_rekening.notifyDataChanged();
                }
            }

            @Override
            public void onFailure(Call<List<RekeningModel>> call, Throwable t) {
                Log.e(TAG," Load More Response Error 2 " + t.getMessage());
                rekening.remove(rekening.size() - 1);
                adapter_rekening.setMoreDataAvailable(false);
                adapter_rekening.notifyDataChanged();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
