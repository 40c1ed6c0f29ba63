/*
 * Shows a paged list of PesanItem rows for the seller id from the intent and the user id stored in
 * SharedPrefManager. loadPesan fetches the first page at offset 0 and appends it to the pesan
 * list, which the adapter reads directly. When the adapter binds its last row it calls back here.
 * loadMorePesan then requests the next page using the current list size as offset, showing a
 * "load" placeholder row until the answer arrives. During load-more, an empty page, an error code
 * or a failure ends paging.
 */
package com.weltavel.Pesan;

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
import retrofit2.Callback;
import retrofit2.Response;

public class PesanActivity extends AppCompatActivity {
    private static final String TAG = "Pesan Saya - ";

    @BindView(R.id.bt_back)
    ImageButton bt_back;

    BaseApiService mApiService;

    RecyclerView recyclerview_pesan;
    ProgressBar mProgressBar;
    /**
     * Shared with the adapter by reference; each add or remove here is followed by an adapter
     * notification so the view matches the list.
     */
    List<PesanItem> pesan;
    PesanAdapter adapter_pesan;
    protected Context context;
    SharedPrefManager sharedPrefManager;
    Api api;

    /**
     * The seller id this screen was opened with.
     */
    public String seller_id_;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pesan);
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

        // Read before the first request, which sends it as the third argument of getDatapesan.
        seller_id_ = getIntent().getStringExtra("seller_id");

        recyclerview_pesan = (RecyclerView) findViewById(R.id.recycler_view_pesan);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_pesan);
        mProgressBar.setVisibility(View.VISIBLE);

        pesan = new ArrayList<>();
        adapter_pesan = new PesanAdapter(context, pesan);
        adapter_pesan.setLoadMoreListener(new PesanAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {


                // Posting defers the placeholder insert until after the current bind pass, since
                // RecyclerView does not allow its data to change while it binds rows.
                recyclerview_pesan.post(new Runnable() {
                    @Override
                    public void run() {

                        // The offset is taken before the placeholder is added: with ten rows
                        // loaded the request asks from 10, and the placeholder then sits at
                        // position 10.
                        int index = pesan.size();
                        loadMorePesan(index);
                        Log.e(TAG, " Response =  " + index);

                    }
                });
                //Calling load more method When SCrolled
            }


        });



        recyclerview_pesan.setHasFixedSize(true);
        recyclerview_pesan.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview_pesan.setNestedScrollingEnabled(true);
        recyclerview_pesan.setFocusable(false);
        recyclerview_pesan.setAdapter(adapter_pesan);
        recyclerview_pesan.setVisibility(View.VISIBLE);

        mProgressBar.setVisibility(View.GONE);

        api = ServiceGenerator.createService(Api.class);
        // Offset 0 fetches the first page. If it comes back empty or fails, no row is ever bound,
        // so load-more is never triggered.
        loadPesan(0);

    }

    private void loadPesan(int index) {




        Call<List<PesanItem>> call = api.getDatapesan(index,sharedPrefManager.getSPIdUserSting(),seller_id_);
        call.enqueue(new Callback<List<PesanItem>>() {
            @Override
            public void onResponse(Call<List<PesanItem>> call, Response<List<PesanItem>> response) {

                if (response.isSuccessful()) {
                    // Appends to the list; notifyDataChanged also resets the adapter's loading
                    // flag.
                    pesan.addAll(response.body());
                    adapter_pesan.notifyDataChanged();

                } else {
                    // A failed first page is only logged; paging is not switched off here.
                    Log.e(TAG, " Response Error conn 1"+ String.valueOf(response.code()) );
                }
            }

            @Override
            public void onFailure(Call<List<PesanItem>> call, Throwable t) {
                Log.e(TAG, " Response Error conn 2 "+ t.getMessage() );
            }
        });

    }

    //ambil data loadmore atau data pelengkap
    private void loadMorePesan(int index) {

        // Placeholder row with type "load", which the adapter renders with the loading layout.
        pesan.add(new PesanItem("load"));
        adapter_pesan.notifyItemInserted(pesan.size() - 1);




        Call<List<PesanItem>> call = api.getDatapesan(index, sharedPrefManager.getSPIdUserSting(),seller_id_);
        call.enqueue(new Callback<List<PesanItem>>() {
            @Override
            public void onResponse(Call<List<PesanItem>> call, Response<List<PesanItem>> response) {
                if (response.isSuccessful()) {
                    // The placeholder was added last and the adapter's loading flag blocks another
                    // load-more while this call is pending, so the last element is the
                    // placeholder.
                    pesan.remove(pesan.size() - 1);
                    List<PesanItem> result = response.body();
                    if (result.size() > 0) {

                        pesan.addAll(result);
                    } else {
                        // An empty page marks the end; the flag stops any further onLoadMore calls
                        // from the adapter.
                        adapter_pesan.setMoreDataAvailable(false);

                    }
                    // Also resets isLoading, so the next bind of the last row can request again.
                    adapter_pesan.notifyDataChanged();

                } else {
                    // On an error response the placeholder goes and paging stops.
                    Log.e(TAG, " Load More Response Error 1 " + String.valueOf(response.code()));
                    pesan.remove(pesan.size() - 1);
                    adapter_pesan.setMoreDataAvailable(false);
                    adapter_pesan.notifyDataChanged();
                }
            }

            @Override
            public void onFailure(Call<List<PesanItem>> call, Throwable t) {
                Log.e(TAG, " Load More Response Error 2 "+ t.getMessage() );
                // Same cleanup as the error-code branch: drop the placeholder and stop paging.
                pesan.remove(pesan.size() - 1);
                adapter_pesan.setMoreDataAvailable(false);
                adapter_pesan.notifyDataChanged();

            }
        });


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}
