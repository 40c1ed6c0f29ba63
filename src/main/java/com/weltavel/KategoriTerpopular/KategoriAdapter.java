/*
 * Lists categories in a RecyclerView; tapping a category card opens a full-screen dialog listing
 * that category's subcategories, fetched through Retrofit. Rows of type "kategori" become cards
 * and other rows a row_load view. Binding the last row asks the OnLoadMoreListener for more once,
 * until notifyDataChanged resets the flag. The context and the open dialog are static fields, so
 * the static KategoriHolder can reach them, and every instance shares the values set last.
 */
package com.weltavel.KategoriTerpopular;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weltavel.R;
import com.weltavel.TambahProdukActivity;
import com.weltavel.network.Api;
import com.weltavel.network.ServiceGenerator;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KategoriAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static, so each new adapter overwrites it for all instances; the static KategoriHolder uses
     * it to build the dialog and its sub-list.
     */
    static Context context;
    List<KategoriTerpopularModel> kategoris;
    public final int TYPE_FIRST = 0;
    public final int TYPE_LOAD = 1;
    boolean isLoading = false, isMoreDataAvailable = true;
    KategoriAdapter.OnLoadMoreListener loadMoreListener;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Holds the most recently opened subcategory dialog; the close button dismisses whatever it
     * holds at click time.
     */
    public static Dialog dialog;

    public KategoriAdapter(Context context, List<KategoriTerpopularModel> kategoris) {
        this.context = context;
        this.kategoris = kategoris;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        ButterKnife.bind(this, parent);

        if (viewType == TYPE_FIRST) {
            return new KategoriAdapter.KategoriHolder(inflater.inflate(R.layout.item_dialog_kategori, parent, false));
        }
        else {
            return new KategoriAdapter.LoadHolder(inflater.inflate(R.layout.row_load, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Same end trigger as a paging list: with 5 rows, binding position 4 calls onLoadMore and
        // sets isLoading until notifyDataChanged clears it.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }
        if (getItemViewType(position) == TYPE_FIRST) {
            // normal data
            KategoriTerpopularModel getdata = kategoris.get(position);
            ((KategoriAdapter.KategoriHolder) holder).bindData(getdata);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Add Loading row
        if (kategoris.get(position).type.equals("kategori")) {
            return TYPE_FIRST;
        } else {
            return TYPE_LOAD;
        }
    }

    static class KategoriHolder extends RecyclerView.ViewHolder  {
        @BindView(R.id.kategori_name)
        TextView kategori_name;
        @BindView(R.id.cvKategori)
        CardView cvKategori;

        /**
         * The constructor finds both views directly, so the holder works without a ButterKnife
         * bind call on it.
         */
        public KategoriHolder(View view) {
            super(view);
            kategori_name = view.findViewById(R.id.kategori_name);
            cvKategori = (CardView) view.findViewById(R.id.cvKategori);
        }
        void bindData(final KategoriTerpopularModel getdata) {
            kategori_name.setText(getdata.category_name);

            cvKategori.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds the dialog with the AppTheme style and no title. setContentView
                    // replaces the blank View added just before it, and show runs before the
                    // dialog's views are looked up.
                    dialog = new Dialog(context, R.style.AppTheme);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.addContentView(new View(context), new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
                    dialog.setContentView(R.layout.dialog_sub_kategorti);
                    dialog.show();

                    TextView nmkategori = dialog.findViewById(R.id.nmkategori);
                    nmkategori.setText(getdata.category_name);

                    ImageButton bt_close = dialog.findViewById(R.id.bt_close);
                    bt_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    // The sub-list starts empty, and its adapter wraps this same list object, so
                    // rows added in onResponse appear after the sub-adapter's notifyDataChanged.
                    RecyclerView listSubKategori = dialog.findViewById(R.id.listSubKategori);
                    List<SubKategoriModel> subkategoris = new ArrayList<>();
                    SubKategoriAdapter subadapter = new SubKategoriAdapter(context, subkategoris);
                    listSubKategori.setHasFixedSize(true);
                    listSubKategori.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                    listSubKategori.setNestedScrollingEnabled(true);
                    listSubKategori.setFocusable(false);
                    listSubKategori.setAdapter(subadapter);
                    listSubKategori.setVisibility(View.VISIBLE);

                    // The request runs asynchronously with the category's id, and Retrofit
                    // delivers the callback on Android's main thread, so the adapter can be
                    // updated there. Error codes and failures are only logged and leave the list
                    // empty.
                    Call<List<SubKategoriModel>> call = ServiceGenerator.createService(Api.class).getSubKategori(getdata.category_id);
                    call.enqueue(new Callback<List<SubKategoriModel>>() {
                        @Override
                        public void onResponse(Call<List<SubKategoriModel>> call, Response<List<SubKategoriModel>> response) {
                            if (response.isSuccessful()) {
                                subkategoris.addAll(response.body());
                                subadapter.notifyDataChanged();

                            } else {
                                Log.e("Sub Kategori  - ", " Response Error conn 1" + String.valueOf(response.code()));
                            }
                        }

                        @Override
                        public void onFailure(Call<List<SubKategoriModel>> call, Throwable t) {
                            Log.e("Sub Kategori  - ", " Response Error conn 2 " + t.getMessage());
                        }
                    });


                    // Runs right after the request is queued, before any response arrives, and
                    // closes the dialog stored in TambahProdukActivity.dialog.
                    TambahProdukActivity.dialog.dismiss();
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return kategoris.size();
    }

    static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View view) {
            super(view);
        }
    }
    /**
     * Passing false stops the end-of-list bind from calling onLoadMore.
     */
    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /* notifyDataChanged - panggil method ini jika Anda selesai memuat data */
    public void notifyDataChanged() {
        // Resets isLoading after the refresh so the next end-of-list bind can request again.
        notifyDataSetChanged();
        isLoading = false;
    }

    /**
     * Without a listener, the end-of-list check never calls out.
     */
    public void setLoadMoreListener(KategoriAdapter.OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }
}
