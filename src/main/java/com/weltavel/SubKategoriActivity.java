/*
 * Shows the subcategories of one category in a three-column grid, with the category's name and
 * image at the top, and pages more subcategories in as the user scrolls. The category id, name and
 * thumbnail come from Intent extras, and the id is kept in a static field that each page request
 * reads. The first page starts at index 0. Later pages start at the list's current size, with a
 * "load" placeholder row appended while each page is fetched and removed when the call ends.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.weltavel.KategoriTerpopular.SubKategoriModel;
import com.weltavel.KategoriTerpopular.SubKategoriTerpopulerAdapter;
import com.weltavel.network.Api;
import com.weltavel.network.ServiceGenerator;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubKategoriActivity extends AppCompatActivity {

    private static final String TAG = "Kategori - ";
    RecyclerView recyclerView;
    SubKategoriTerpopulerAdapter adapter;
    Context context;
    ProgressBar mProgressBar;
    TextView judultoolbar, title;
    ImageButton bt_back;

    List<SubKategoriModel> kategoris;

    Api api;
    /**
     * Static, so it is shared by all instances of this activity. Each onCreate overwrites it with
     * its own extra, and load and loadMore send whatever value it holds when they run.
     */
    static String category_id_;
    Context mContext;
    ImageView image_bg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_kategori);
        mContext = this;

        category_id_  = getIntent().getStringExtra("category_id");
        String category_name_  = getIntent().getStringExtra("category_name");
        String category_thumbnail_  = getIntent().getStringExtra("category_thumbnail");

        judultoolbar = findViewById(R.id.judultoolbar);
        judultoolbar.setText(category_name_);

        title = findViewById(R.id.title);
        title.setText(category_name_);

        image_bg = findViewById(R.id.image_bg);

        //tombol kembali
        bt_back = findViewById(R.id.bt_back);
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The no_image drawable is shown while the thumbnail loads and stays if the load fails.
        Glide.with(mContext)
                .load(category_thumbnail_)
                .apply(new RequestOptions()
                        .error(R.drawable.no_image)
                        .placeholder(R.drawable.no_image)
                        .fitCenter())
                .into(image_bg);

        recyclerView = findViewById(R.id.recycler_view);
        mProgressBar = findViewById(R.id.progress_bar);

        // Visible only during setup. It is hidden again before load(0) is called.
        mProgressBar.setVisibility(View.VISIBLE);

        kategoris = new ArrayList<>();
        adapter = new SubKategoriTerpopulerAdapter(this, kategoris);

        adapter.setLoadMoreListener(new SubKategoriTerpopulerAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Posting runs the request later on the view's thread rather than inside the
                // listener call, so the list changes after the adapter's current call returns.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {

                        //Update Data
                        int index = 0 + kategoris.size();
                        loadMore(index);
                        Log.e(TAG, " Response =  " + index);

                    }
                });

            }
        });

        recyclerView.setHasFixedSize(true);
        // Three columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setFocusable(false);

        recyclerView.setAdapter(adapter);
        recyclerView.setVisibility(View.VISIBLE);

        mProgressBar.setVisibility(View.GONE);

        api = ServiceGenerator.createService(Api.class);
        load(0);
    }

    /**
     * Appends the page at index without a placeholder. Error statuses and failures are only logged
     * and never call setMoreDataAvailable.
     */
    private void load(final int index) {
        api.getSubKategoriTerpopuler(index, category_id_)
                .enqueue(new Callback<List<SubKategoriModel>>() {
                    @Override
                    public void onResponse(Call<List<SubKategoriModel>> call, Response<List<SubKategoriModel>> response) {
                        if (response.isSuccessful()){
                            // Appends to kategoris, the list passed to the adapter's constructor,
                            // before notifying it.
                            kategoris.addAll(response.body());
                            adapter.notifyDataChanged();
                        } else {
                            Log.e(TAG, " Response Error conn 1" + String.valueOf(response.code()));

                        }
                    }

                    @Override
                    public void onFailure(Call<List<SubKategoriModel>> call, Throwable t) {
                        Log.e(TAG, " Response Error conn 2 " + t.getMessage());

                    }
                });

    }

    /**
     * Adds the "load" placeholder and notifies its insertion at the last position, then fetches
     * the page at index. Each outcome below removes the last item again, which must still be that
     * placeholder.
     */
    private void loadMore(final int index) {

        //Add loading item
        kategoris.add(new SubKategoriModel("load"));
        adapter.notifyItemInserted(kategoris.size() - 1);

        api.getSubKategoriTerpopuler(index, category_id_)
                .enqueue(new Callback<List<SubKategoriModel>>() {
                    @Override
                    public void onResponse(Call<List<SubKategoriModel>> call, Response<List<SubKategoriModel>> response) {
                        if (response.isSuccessful()){

                            //Remove Loading item
                            kategoris.remove(kategoris.size()-1);

                            List<SubKategoriModel> result = response.body();
                            // An empty page is taken as the end of the list, and the adapter gets
                            // setMoreDataAvailable(false).
                            if (result.size() > 0) {
                                kategoris.addAll(result);
                            } else {
                                adapter.setMoreDataAvailable(false);
                            }
                            adapter.notifyDataChanged();

                        } else {
                            Log.e(TAG, " Load More Response Error 1 " + String.valueOf(response.code()));
                            // An error status, like a network failure below, drops the placeholder
                            // and turns paging off, the same as an empty page.
                            kategoris.remove(kategoris.size() - 1);
                            adapter.setMoreDataAvailable(false);
                            adapter.notifyDataChanged();
                        }

                    }

                    @Override
                    public void onFailure(Call<List<SubKategoriModel>> call, Throwable t) {
                        Log.e(TAG, " Load More Response Error 2 " + t.getMessage());
                        kategoris.remove(kategoris.size() - 1);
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
