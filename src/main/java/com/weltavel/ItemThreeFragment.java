/*
 * Shows the signed-in user's transactions as a vertical list that loads more pages on demand.
 * onCreateView builds the shared backing list, its adapter and a load-more listener, then fetches
 * the first page. Both fetch methods call getTransaksiSaya with a row offset and the user id read
 * from SharedPrefManager. That manager is created in onCreateView, so neither fetch may run before
 * it. Load-more adds a temporary "load" placeholder row and removes it again in each callback.
 */
package com.weltavel;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.weltavel.Constant.SharedPrefManager;
import com.weltavel.SQLITENew.dbhelper;
import com.weltavel.Transaksi.TransaksiAdapter;
import com.weltavel.Transaksi.TransaksiModel;
import com.weltavel.apihelper.BaseApiService;
import com.weltavel.apihelper.UtilsApi;
import com.weltavel.network.Api;
import com.weltavel.network.ServiceGenerator;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ItemThreeFragment extends Fragment {

    /**
     * Set in onAttach and set again from getContext() in onCreateView; the adapter and
     * SharedPrefManager are built from it.
     */
    protected Context context;
    private dbhelper databaseHelper;

    private static final String TAG = "Transaksi - ";

    /*
    transaksi saya
    transaksi adapter
     */
    RecyclerView recycleview_transaksi;
    /**
     * Backing list shared with adapter_transaksi; while a load-more is in flight, its last element
     * is the "load" placeholder.
     */
    List<TransaksiModel> transaksi;
    TransaksiAdapter adapter_transaksi;
    ProgressBar mProgressBar;
    BaseApiService mApiService;
    Api api;
    /**
     * Supplies the user id sent with every transaction request.
     */
    SharedPrefManager sharedPrefManager;


    public static ItemThreeFragment newInstance() {

        return new ItemThreeFragment();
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

        View view = inflater.inflate(R.layout.fragment_item_three, container, false);

        mApiService = UtilsApi.getAPIService();
        context = this.getContext();
        // Must exist before loadTransaksi(0) runs below, since the request reads the user id from
        // it.
        sharedPrefManager = new SharedPrefManager(context);

        databaseHelper = new dbhelper(getContext());

        //transaksi saya
        recycleview_transaksi = (RecyclerView) view.findViewById(R.id.list_item_transaksi);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progress_transaksi);

        mProgressBar.setVisibility(View.VISIBLE);

        transaksi = new ArrayList<>();
        adapter_transaksi = new TransaksiAdapter(context, transaksi);
        adapter_transaksi.setLoadMoreListener(new TransaksiAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Posting defers the fetch to a later main-thread turn, outside the adapter
                // callback that asked for it.
                recycleview_transaksi.post(new Runnable() {
                    @Override
                    public void run() {
                        // Offset equals the rows already held; e.g. 20 transactions request index
                        // 20.
                        int index = transaksi.size()+0;
                        loadmoreTransaksi(index);

                        Log.e(TAG, " Response =  "+ index);
                    }
                });

            }
        });

        recycleview_transaksi.setHasFixedSize(true);
        recycleview_transaksi.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recycleview_transaksi.setNestedScrollingEnabled(true);
        recycleview_transaksi.setFocusable(false);
        recycleview_transaksi.setAdapter(adapter_transaksi);

        recycleview_transaksi.setVisibility(View.VISIBLE);
        // The progress bar is hidden before the first page answers, so it does not reflect the
        // request.
        mProgressBar.setVisibility(View.GONE);

        api = ServiceGenerator.createService(Api.class);
        loadTransaksi(0);

        return view;
    }

    /**
     * Fetches the first page for the current user. Success appends the body and refreshes the
     * adapter; an HTTP error or network failure is only logged, leaving the list empty.
     */
    private void loadTransaksi(int index){
        api.getTransaksiSaya(index, sharedPrefManager.getSPIdUserSting()).enqueue(new Callback<List<TransaksiModel>>() {
            @Override
            public void onResponse(Call<List<TransaksiModel>> call, Response<List<TransaksiModel>> response) {

                if(response.isSuccessful()){
                    transaksi.addAll(response.body());
                    adapter_transaksi.notifyDataChanged();
                } else {
                    Log.e(TAG, " Response Error conn 1" + String.valueOf(response.code()));
                }

            }

            @Override
            public void onFailure(Call<List<TransaksiModel>> call, Throwable t) {
                Log.e(TAG, " Response Error conn 2 "+ t.getMessage());

            }
        });
    }

    /**
     * Appends the placeholder and notifies its insertion, then requests the page at index. Each
     * outcome removes the last element first, which assumes the placeholder is still last.
     * Example: 20 rows plus the placeholder makes 21; a 10-row page brings the list back to 20 and
     * then to 30.
     */
    private void loadmoreTransaksi(int index){
        transaksi.add(new TransaksiModel("load"));
        adapter_transaksi.notifyItemInserted(transaksi.size()-1);

        api.getTransaksiSaya(index, sharedPrefManager.getSPIdUserSting()).enqueue(new Callback<List<TransaksiModel>>() {
            @Override
            public void onResponse(Call<List<TransaksiModel>> call, Response<List<TransaksiModel>> response) {
                if(response.isSuccessful()){
                    transaksi.remove(transaksi.size()-1);

                    List<TransaksiModel> result = response.body();

                    // An empty page switches load-more off, so the adapter stops asking for
                    // further pages.
                    if (result.size() > 0){
                        transaksi.addAll(result);

                    } else {
                        adapter_transaksi.setMoreDataAvailable(false);
                    }

                    adapter_transaksi.notifyDataChanged();
                } else {
                    Log.e(TAG, " Load More Response Error 1 "+ String.valueOf(response.code()));
                    // An HTTP error drops the placeholder and switches load-more off, so no later
                    // scroll retries it.
                    transaksi.remove(transaksi.size() - 1);
                    adapter_transaksi.setMoreDataAvailable(false);
                    adapter_transaksi.notifyDataChanged();

                }
            }

            @Override
            public void onFailure(Call<List<TransaksiModel>> call, Throwable t) {
                Log.e(TAG, " Load More Response Error 2 " + t.getMessage());
                // A network failure ends paging the same way as an HTTP error.
                transaksi.remove(transaksi.size() - 1);
                adapter_transaksi.setMoreDataAvailable(false);
                adapter_transaksi.notifyDataChanged();

            }
        });
    }

}
