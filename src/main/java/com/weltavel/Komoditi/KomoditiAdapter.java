/*
 * Lists KomoditiModel entries in a RecyclerView with endless loading. Entries whose type is
 * "komoditi" show name, description, address and logo, and entries of any other type show a plain
 * loading row. Binding the last position calls the OnLoadMoreListener once, provided a listener is
 * set, no load is pending and setMoreDataAvailable has not turned loading off. Calling
 * notifyDataChanged refreshes the list and clears the pending flag, so reaching the end again can
 * request the next batch.
 */
package com.weltavel.Komoditi;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.weltavel.R;

import java.util.List;

public class KomoditiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * TYPE_FIRST marks commodity rows and TYPE_LOAD every other entry; getItemViewType returns
     * them and onCreateViewHolder picks a layout from them.
     */
    public final int TYPE_FIRST = 0;
    public final int TYPE_LOAD = 1;
    List<KomoditiModel> komoditi;
    /**
     * This adapter's context, which its KomoditiHolder.bindData uses for Glide.
     */
    Context context;
    OnLoadMoreListener loadMoreListener;
    /**
     * isLoading blocks repeat onLoadMore calls until notifyDataChanged; isMoreDataAvailable set to
     * false stops further calls.
     */
    boolean isLoading = false, isMoreDataAvailable = true;

    public KomoditiAdapter(Context context, List<KomoditiModel> komoditi) {
        this.context = context;
        this.komoditi = komoditi;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        ButterKnife.bind(this, parent);
        if (viewType == TYPE_FIRST) {
            return new KomoditiHolder(layoutInflater.inflate(R.layout.item_komoditi, parent, false));
        } else {
            return new LoadHolder(layoutInflater.inflate(R.layout.row_load, parent, false));
        }
    }

    /**
     * Loading row with no views of its own; nothing is bound to it.
     */
    static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View v) {
            super(v);
        }
    }

    class KomoditiHolder extends RecyclerView.ViewHolder {
        TextView namabagian, instansi,alamat;
        ImageView logoinstansi;
        LinearLayout komoditilayout;
        public KomoditiHolder(View v) {
            super(v);
            namabagian = (TextView) v.findViewById(R.id.namabagian);
            instansi = (TextView) v.findViewById(R.id.instansi);
            alamat = (TextView) v.findViewById(R.id.alamat);
            logoinstansi = (ImageView)v.findViewById(R.id.logoinstansi);
        }
        /**
         * Fills the row's text fields and loads the logo with the adapter's context, showing
         * no_image while loading and on failure.
         */
        void bindData(KomoditiModel komoditiModel) {
            namabagian.setText(komoditiModel.namakomoditi);
            instansi.setText(komoditiModel.keterangan);
            alamat.setText(komoditiModel.alamat);
            Glide.with(context)
                    .load(komoditiModel.logo)
                    .apply(new RequestOptions()
                            .error(R.drawable.no_image)
                            .placeholder(R.drawable.no_image)
                            .fitCenter()
                    )
                    .into(logoinstansi);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Example: with 10 entries, binding position 9 sets isLoading and calls onLoadMore once;
        // binding it again before notifyDataChanged does nothing.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }

        // Loading rows get no data bound.
        if (getItemViewType(position) == TYPE_FIRST) {
            ((KomoditiHolder) holder).bindData(komoditi.get(position));
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Uses equals on type, so every entry needs a non-null type, as the KomoditiModel
        // constructor sets.
        if(komoditi.get(position).type.equals("komoditi")) {
            return TYPE_FIRST;
        } else  {
            return TYPE_LOAD;
        }
    }

    @Override
    public int getItemCount() {
        return komoditi.size();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /**
     * Clearing isLoading after the refresh lets the next bind of the last row ask for more.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
        isLoading = false;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

}
