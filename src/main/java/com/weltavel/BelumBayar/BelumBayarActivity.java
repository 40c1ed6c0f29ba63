/*
 * Shows the signed-in buyer's unpaid orders in a vertical list. onCreate wires up the back button
 * and the list, then calls getDataBelumBayar. That method attaches an empty adapter and fills its
 * backing list from one asynchronous request, keyed by the buyer id held in shared preferences.
 * Rows appear only after the response arrives, because the adapter and the callback share the same
 * list.
 */
package com.weltavel.BelumBayar;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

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

public class BelumBayarActivity extends AppCompatActivity {

    @BindView(R.id.bt_back) ImageButton bt_back;
    @BindView(R.id.list_item_belum_bayar) RecyclerView list_belum_bayar;

    private BelumBayarAdapter belumBayarAdapter;
    /**
     * Backing list handed to the adapter by reference; the network callback appends to this same
     * object, so it must not be swapped after the adapter is built.
     */
    private ArrayList<BelumBayarModel> listBelumBayar;

    BaseApiService mApiService;
    Context context;
    SharedPrefManager sharedPrefManager;
    Api api;

    String TAG = "Belum Bayar  - ";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_belum_bayar);

        sharedPrefManager = new SharedPrefManager(this);
        mApiService = UtilsApi.getAPIService();
        context = this;

        // Must run after setContentView, because the bound views are looked up in the inflated
        // layout; any use of bt_back or list_belum_bayar before this line finds null fields.
        ButterKnife.bind(this);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        list_belum_bayar.setLayoutManager(manager);
        list_belum_bayar.setItemAnimator(new DefaultItemAnimator());

        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();

            }
        });

        // Called last, so the list view is already bound and configured when the adapter is
        // attached.
        getDataBelumBayar();
    }

    private void getDataBelumBayar(){
        listBelumBayar = new ArrayList<>();

        belumBayarAdapter = new BelumBayarAdapter(context,listBelumBayar);
        list_belum_bayar.setHasFixedSize(true);

        // Replaces the layout manager set in onCreate with an equivalent vertical one.
        list_belum_bayar.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        list_belum_bayar.setNestedScrollingEnabled(true);
        list_belum_bayar.setFocusable(false);
        list_belum_bayar.setAdapter(belumBayarAdapter);
        list_belum_bayar.setVisibility(View.VISIBLE);

        api = ServiceGenerator.createService(Api.class);
        // The buyer id from shared preferences selects whose unpaid orders are requested.
        String idpembeli = sharedPrefManager.getSPIdUserSting();
        Call<List<BelumBayarModel>> call = api.getDataBelumBayar(idpembeli);
        call.enqueue(new Callback<List<BelumBayarModel>>() {
            @Override
            public void onResponse(Call<List<BelumBayarModel>> call, Response<List<BelumBayarModel>> response) {
                if (response.isSuccessful()) {
                    // Appends into the list the adapter already holds, then a full refresh redraws
                    // every row; an error code or a network failure only logs, leaving the list
                    // empty.
                    listBelumBayar.addAll(response.body());
                    belumBayarAdapter.notifyDataChanged();
                } else {
                    Log.e(TAG, " Response Error conn 1" + String.valueOf(response.code()));
                }

            }

            @Override
            public void onFailure(Call<List<BelumBayarModel>> call, Throwable t) {
                Log.e(TAG, " Response Error conn 2 "+ t.getMessage());
            }
        });


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
