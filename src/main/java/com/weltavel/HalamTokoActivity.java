/*
 * Shows one seller's page: a header filled from the intent's seller extras, and a two-column grid
 * of that seller's products fetched from the server in pages. The toko list is shared with
 * BarangTokoAdapter. The first page is requested at offset 0, and each later page at the current
 * item count after a placeholder is added at the end. Each request reads seller_id from the
 * launching intent again instead of keeping it in a field. An empty, failed or error page removes
 * the placeholder and stops further paging.
 */
package com.weltavel;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.weltavel.BarangToko.BarangTokoAdapter;
import com.weltavel.BarangToko.BarangTokoModel;
import com.weltavel.network.Api;
import com.weltavel.network.ServiceGenerator;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HalamTokoActivity extends AppCompatActivity {

    private final static String TAG = "Produk Toko - ";
    BarangTokoAdapter adapter_barang_terbaru;
    ProgressBar mProgressBar;
    RecyclerView recyclerView_barang_terbaru;

    /**
     * Backing list passed to the adapter by reference, so changes here need an adapter notify call
     * before they show.
     */
    List<BarangTokoModel> toko;
    Api api;
    Context context;


    @BindView(R.id.bt_back)
    ImageButton bt_back;

    @BindView(R.id.img)
    ImageView img;

    @BindView(R.id.nmseller)
    TextView nmseller;

    @BindView(R.id.alamatseller)
    TextView alamatseller;

    @BindView(R.id.seller_info)
    TextView seller_info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_halam_toko);
        ButterKnife.bind(this);
        context = this;

        //get data toko
        String seller_id = getIntent().getStringExtra("seller_id");
        // Each header field shows its extra as given; the caller supplies seller_name,
        // seller_address, seller_logo and seller_info.
        String seller_name = getIntent().getStringExtra("seller_name");
        String seller_address = getIntent().getStringExtra("seller_address");
        String seller_logo = getIntent().getStringExtra("seller_logo");
        String seller_info1 = getIntent().getStringExtra("seller_info");

        //ViewPart View
        nmseller.setText(seller_name);
        alamatseller.setText(seller_address);
        seller_info.setText(seller_info1);
        // The logo extra is appended to a fixed base path. Glide shows no_image while loading and
        // also when the request fails, and fitCenter scales the image to fit the view without
        // cropping.
        Glide.with(this)
                .load("http://shop.example/shopapp/assets/images/seller/logo/"+seller_logo)
                .apply(new RequestOptions()
                        .error(R.drawable.no_image)
                        .placeholder(R.drawable.no_image)
                        .fitCenter())
                .into(img);

        //button back
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //get data
        recyclerView_barang_terbaru = (RecyclerView) findViewById(R.id.listProdukToko);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_barang_terbaru);
        mProgressBar.setVisibility(View.VISIBLE);

        //adapter
        toko = new ArrayList<>();
        adapter_barang_terbaru = new BarangTokoAdapter(context, toko);

        adapter_barang_terbaru.setLoadMoreListener(new BarangTokoAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Posted so the grid is changed after the current RecyclerView pass rather than
                // inside the adapter's callback.
                recyclerView_barang_terbaru.post(new Runnable() {
                    @Override
                    public void run() {
                        // Read before the placeholder is added, so it counts only real products:
                        // with 20 shown, the next request asks for offset 20.
                        int index = toko.size();
                        loadMoreBarangTerbaru(index);
                        Log.e(TAG, " Response =  " + index);
                    }
                });
            }
        });

        recyclerView_barang_terbaru.setHasFixedSize(true);
        recyclerView_barang_terbaru.setLayoutManager(new GridLayoutManager(this,2));
        recyclerView_barang_terbaru.setNestedScrollingEnabled(true);
        recyclerView_barang_terbaru.setFocusable(false);
        recyclerView_barang_terbaru.setAdapter(adapter_barang_terbaru);
        recyclerView_barang_terbaru.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);


        api = ServiceGenerator.createService(Api.class);
        // First page; after this, only the load-more listener fetches.
        loadBarangTerbaru(0);
    }


    /**
     * Requests one page for this seller at the given offset and appends it as is.
     */
    private void loadBarangTerbaru(int index) {
        String seller_id = getIntent().getStringExtra("seller_id");

        api.getBarangTokoTerbaru(index,seller_id).enqueue(new Callback<List<BarangTokoModel>>() {
            @Override
            public void onResponse(Call<List<BarangTokoModel>> call, Response<List<BarangTokoModel>> response) {
                if (response.isSuccessful()) {
                    toko.addAll(response.body());
                    adapter_barang_terbaru.notifyDataChanged();
                } else {
                    // Error replies and failures of this first request are only logged, and the
                    // list stays as it was.
                    Log.e(TAG, " Response Error conn 1" +
                            String.valueOf(response.code()));
                }
            }
            @Override
            public void onFailure(Call<List<BarangTokoModel>> call, Throwable t) {
                Log.e(TAG, " Response Error conn 2 " + t.getMessage());

            }
        });
    }

    private void loadMoreBarangTerbaru(int index) {
        String seller_id = getIntent().getStringExtra("seller_id");
        //add loading progress view
        toko.add(new BarangTokoModel("load"));
        adapter_barang_terbaru.notifyItemInserted(toko.size() - 1);

        api.getBarangTokoTerbaru(index,seller_id).enqueue(new Callback<List<BarangTokoModel>>() {
            @Override
            public void onResponse(Call<List<BarangTokoModel>> call,
                                   Response<List<BarangTokoModel>> response) {
                if (response.isSuccessful()) {
                    //remove loading view
                    toko.remove(toko.size() - 1);
                    List<BarangTokoModel> result = response.body();
                    if (result.size() > 0) {
                        //add loaded data
                        toko.addAll(result);
                    } else {
                        // An empty page means the seller has no products past this offset, so the
                        // adapter stops asking.
                        adapter_barang_terbaru.setMoreDataAvailable(false);
                    }
                    adapter_barang_terbaru.notifyDataChanged();
                } else {
                    Log.e(TAG, " Load More Response Error 1 " + String.valueOf(response.code()));
                    // Error replies and network failures also remove the placeholder and stop
                    // paging, so scrolling does not retry.
                    toko.remove(toko.size() - 1);
                    adapter_barang_terbaru.setMoreDataAvailable(false);
                    adapter_barang_terbaru.notifyDataChanged();
                }
            }

            @Override
            public void onFailure(Call<List<BarangTokoModel>> call, Throwable t) {
                Log.e(TAG, " Load More Response Error 2 " + t.getMessage());
                toko.remove(toko.size() - 1);
                adapter_barang_terbaru.setMoreDataAvailable(false);
                adapter_barang_terbaru.notifyDataChanged();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Only closes this screen, which returns to whichever screen launched it.
        finish();
    }

}
