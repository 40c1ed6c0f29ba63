/*
 * Shows the reviewable items of one transaction, pages more in as the list is scrolled, and
 * submits the reviews. The transaction, seller and id extras from the launching intent are kept in
 * static fields and passed to every request. Pages are appended to ulasanModels, the same list the
 * adapter displays, with a temporary "load" row at the end while a later page is fetched. Sending
 * checks that every review row has a comment and calls setDiterima. When that answers, it posts
 * one SimpanUlasan request per row, and the first reply moves on to DikirimActivity.
 */
package com.weltavel.Dikirim;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weltavel.R;
import com.weltavel.apihelper.BaseApiService;
import com.weltavel.apihelper.UtilsApi;
import com.weltavel.network.Api;
import com.weltavel.network.ServiceGenerator;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UlasanBarangActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    UlasanAdapter adapter;

    Api api;
    List<UlasanModel> ulasanModels;
    BaseApiService mApiService;
    Context context;
    /**
     * These are static, so they are shared by every instance and overwritten by each onCreate.
     * They are null when the intent lacks the extra.
     */
    static String idtransaksi_, seller_id_,id_;
    UlasanAdapter ulasanAdapter;
    List<UlasanModel> myList   = new ArrayList<>();

    @BindView(R.id.bt_kirim)
    TextView bt_kirim;

    @BindView(R.id.bt_back)
    ImageButton bt_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ulasan_barang);
        context = this;
        ButterKnife.bind(this);
        mApiService = UtilsApi.getAPIService();
        idtransaksi_ = getIntent().getStringExtra("idtransaksi");
        seller_id_ = getIntent().getStringExtra("seller_id");
        id_ = getIntent().getStringExtra("id");

        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        recyclerView = findViewById(R.id.recycler_view);
        api = ServiceGenerator.createService(Api.class);
        ulasanModels = new ArrayList<>();
        // The adapter gets this same list object, so every later add or remove on ulasanModels
        // changes what it shows.
        adapter = new UlasanAdapter(context, ulasanModels);
        adapter.setLoadMoreListener(new UlasanAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The list change and notifyItemInserted are deferred until after the current
                // layout pass, because RecyclerView rejects change notifications while it is
                // computing a layout.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The offset is the number of rows already held, taken before loadMore
                        // appends its loading row: with 10 rows, the next page is asked for at
                        // offset 10.
                        int start = ulasanModels.size();
                        loadMore(start);

                    }
                });
            }
        });
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setFocusable(false);
        recyclerView.setAdapter(adapter);

        recyclerView.setVisibility(View.VISIBLE);
        // Fetches the first page. A failed response or network error leaves the list empty without
        // any message.
        loadUlasan(0);

        bt_kirim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Every review row needs its own comment; the first row without one is marked,
                // or scrolled to when it is off screen. Nothing is sent before a row is listed.
                int rows = 0;
                for (int i = 0; i < ulasanModels.size(); i++) {
                    if (!ulasanModels.get(i).type.equals("ulasan")) continue;
                    rows++;
                    String komentar = ulasanModels.get(i).getKomentar();
                    if (komentar == null || komentar.equals("")) {
                        // This returns null when the row is not laid out, which is why the
                        // off-screen case scrolls instead of marking the field.
                        UlasanAdapter.UlasanHolder row = (UlasanAdapter.UlasanHolder) recyclerView.findViewHolderForAdapterPosition(i);
                        if (row == null) {
                            recyclerView.scrollToPosition(i);
                        } else {
                            row.komentar.setError("Komentar Diperlukan");
                            row.komentar.requestFocus();
                        }
                        return;
                    }
                }
                if (rows > 0) initUlasan();
            }
        });


    }

    private void initUlasan() {
        // The review posts start from any HTTP answer, because the response code is not checked. A
        // network failure ends the flow silently.
        mApiService.setDiterima(id_,idtransaksi_, seller_id_).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {


                UlasanModel ulasanModel = new UlasanModel();
                int u;
                // Each row is posted with its own rating and comment.
                for (u = 0; u < ulasanModels.size(); u++) {
                    ulasanModel.setProduct_id(ulasanModels.get(u).product_id);
                    ulasanModel.setKomentar(ulasanModels.get(u).getKomentar());


                    mApiService.SimpanUlasan(ulasanModels.get(u).product_id, ulasanModels.get(u).rate, ulasanModels.get(u).getKomentar()).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            // The first review that answers shows this toast, opens
                            // DikirimActivity and finishes; later answers find it finishing.
                            if (isFinishing()) return;
                            Toast.makeText(context, "Terima Kasih Sudah Membuat Ulasan", Toast.LENGTH_LONG).show();
                            startActivity(new Intent(UlasanBarangActivity.this, DikirimActivity.class));
                            finish();
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            // Each failed review shows its own toast, and the screen stays open so
                            // the user can send again.
                            Toast.makeText(context, "Gagal Membuat Ulasan", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    private void loadUlasan(int offset) {
        api.getUlasan(offset, idtransaksi_, seller_id_).enqueue(new Callback<List<UlasanModel>>() {
            @Override
            public void onResponse(Call<List<UlasanModel>> call, Response<List<UlasanModel>> response) {
                if (response.isSuccessful()) {


                    // body() is the page on a successful response. It is appended after the rows
                    // already listed.
                    ulasanModels.addAll(response.body());

                    adapter.notifyDataChanged();
                }
            }

            @Override
            public void onFailure(Call<List<UlasanModel>> call, Throwable t) {

            }
        });
    }

    private void loadMore(int offset) {
        // The "load" type maps to TYPE_LOAD, so the end of the list shows the loading row while
        // the request runs.
        ulasanModels.add(new UlasanModel("load"));
        adapter.notifyItemInserted(ulasanModels.size() - 1);

        api.getUlasan(offset, idtransaksi_, seller_id_).enqueue(new Callback<List<UlasanModel>>() {
            @Override
            public void onResponse(Call<List<UlasanModel>> call, Response<List<UlasanModel>> response) {
                if (response.isSuccessful()) {
                    // The loading row was appended last, so removing index size-1 takes it away
                    // before the new page is added.
                    ulasanModels.remove(ulasanModels.size() - 1);

                    List<UlasanModel> result = response.body();
                    if (result.size() > 0) {
                        ulasanModels.addAll(result);
                    } else {
                        // An empty page means there is nothing further, so paging stops for good.
                        adapter.setMoreDataAvailable(false);
                    }

                    // This also clears isLoading, which allows the next fetch when the new last
                    // row is bound.
                    adapter.notifyDataChanged();
                } else {
                    // An unsuccessful response ends paging the same way an empty page does.
                    ulasanModels.remove(ulasanModels.size() - 1);
                    adapter.setMoreDataAvailable(false);
                    adapter.notifyDataChanged();
                }
            }

            @Override
            public void onFailure(Call<List<UlasanModel>> call, Throwable t) {
                // A network failure also removes the loading row and stops paging, so the list
                // does not keep retrying.
                ulasanModels.remove(ulasanModels.size() - 1);
                adapter.setMoreDataAvailable(false);
                adapter.notifyDataChanged();
            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
