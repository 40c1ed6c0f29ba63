/*
 * Shows a single-column, scrolling list of categories that Api.getKategoriTerpopular returns page
 * by page, where its argument is the offset of the first item wanted. onCreateView builds the
 * list, the adapter and the Api service, then load(0) fetches the first page. After that, the
 * adapter's load-more listener calls loadMore with the current row count as the next offset. The
 * list kategoris is handed to the adapter and is changed only on the main thread: in the posted
 * load-more runnable and in the Retrofit callbacks, which Retrofit delivers on the main thread on
 * Android.
 */
package com.weltavel;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.weltavel.KategoriTerpopular.KategoriTerpopularAdapter;
import com.weltavel.KategoriTerpopular.KategoriTerpopularModel;
import com.weltavel.network.Api;
import com.weltavel.network.ServiceGenerator;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ItemFiveFragment extends Fragment {

    private static final String TAG = "Kategori - ";
    RecyclerView recyclerView;
    KategoriTerpopularAdapter adapter;
    List<KategoriTerpopularModel> kategoris;
    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreateView, where it builds the
     * adapter and the layout manager.
     */
    Context context;
    ProgressBar mProgressBar;
    Api api;

    public static ItemFiveFragment newInstance() {
        return new ItemFiveFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_item_five, container, false);
        // initialize the Views
        recyclerView = v.findViewById(R.id.recycler_view);
        mProgressBar = v.findViewById(R.id.progress_bar);

        // progress bar visible
        mProgressBar.setVisibility(View.VISIBLE);
        // A fresh list is made each time the view is created, so a recreated view starts over from
        // load(0) instead of adding to earlier rows.
        kategoris = new ArrayList<>();
        adapter = new KategoriTerpopularAdapter(context, kategoris);
        adapter.setLoadMoreListener(new KategoriTerpopularAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Posting moves loadMore to a later turn of the main thread's message queue, so
                // the list and adapter are not changed while the adapter is still inside its call
                // to onLoadMore.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        //calling the method, that loads new data into the arraylist declared above
                        int index = kategoris.size() + 0;
                        // The offset is taken before loadMore adds its placeholder row, so it
                        // counts only real rows: with 20 rows shown, the request asks for items
                        // from offset 20.
                        loadMore(index);
                        Log.e(TAG, " Response =  " + index);
                    }
                });
            }
        });

        recyclerView.setHasFixedSize(true);
        // A span count of 1 lays the grid out as a plain vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 1));
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setFocusable(false);
        recyclerView.setAdapter(adapter);
        recyclerView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);

        api = ServiceGenerator.createService(Api.class);
        // The first page starts at offset 0, and the list is still empty, so after the response it
        // holds exactly this page's rows.
        load(0);
        return v;
    }

    /**
     * Requests the page at index and appends it to kategoris on a successful response. An error
     * code or a failed call is only logged, which leaves the list unchanged and sends no retry.
     */
    private void load(int index) {
        api.getKategoriTerpopular(index).enqueue(new Callback<List<KategoriTerpopularModel>>() {
            @Override
            public void onResponse(Call<List<KategoriTerpopularModel>> call, Response<List<KategoriTerpopularModel>> response) {
                if (response.isSuccessful()) {
                    kategoris.addAll(response.body());
                    adapter.notifyDataChanged();
                } else {
                    Log.e(TAG, " Response Error conn 1" + String.valueOf(response.code()));
                }
            }

            @Override
            public void onFailure(Call<List<KategoriTerpopularModel>> call, Throwable t) {
                Log.e(TAG, " Response Error conn 2 " + t.getMessage());
            }
        });
    }

    /**
     * Adds a placeholder model built with "load" as the last row, then requests the page starting
     * at index. On success that last row is removed before results are appended, so the
     * placeholder must still be last when the response arrives. On an error or failure it is
     * removed as well and paging stops.
     */
    private void loadMore(int index) {
        //add loading progress view
        kategoris.add(new KategoriTerpopularModel("load"));
        // The placeholder was just added at the end, so its position is size - 1: with 6 rows,
        // that is 5.
        adapter.notifyItemInserted(kategoris.size() - 1);

        //API Request here
        api.getKategoriTerpopular(index).enqueue(new Callback<List<KategoriTerpopularModel>>() {
            @Override
            public void onResponse(Call<List<KategoriTerpopularModel>> call, Response<List<KategoriTerpopularModel>> response) {
                if (response.isSuccessful()) {
                    //   remove loading view
                    kategoris.remove(kategoris.size() - 1);

                    List<KategoriTerpopularModel> result = response.body();
                    if (result.size() > 0) {
                        //add loaded data
                        kategoris.addAll(result);
                    } else {
                        //result size 0 means there is no more data available at server
                        adapter.setMoreDataAvailable(false);
                    }

                    // One refresh covers both changes, the removed placeholder and any appended
                    // rows.
                    adapter.notifyDataChanged();
                } else {
                    Log.e(TAG, " Load More Response Error 1 " + String.valueOf(response.code()));
                    kategoris.remove(kategoris.size() - 1);
                    adapter.setMoreDataAvailable(false);
                    adapter.notifyDataChanged();
                }
            }

            @Override
            public void onFailure(Call<List<KategoriTerpopularModel>> call, Throwable t) {
                Log.e(TAG, " Load More Response Error 2 " + t.getMessage());
                kategoris.remove(kategoris.size() - 1);
                adapter.setMoreDataAvailable(false);
                adapter.notifyDataChanged();
            }
        });
    }
}
