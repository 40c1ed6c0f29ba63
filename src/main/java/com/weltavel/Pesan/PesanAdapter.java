/*
 * Renders PesanItem rows in three layouts chosen from each item's type string, and asks its
 * listener for more rows when the last row is bound. isLoading keeps that request from firing
 * again until notifyDataChanged resets it. Setting isMoreDataAvailable to false turns the request
 * off for good. The adapter holds the caller's list, so what it shows is whatever the caller put
 * there.
 */
package com.weltavel.Pesan;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weltavel.R;

import java.util.List;

public class PesanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    List<PesanItem> pesan;
    static Context context;
    /**
     * View type ids: "masuk" maps to 0, "keluar" to 2, and anything else, including the "load"
     * placeholder, to 1.
     */
    public final int TYPE_MASUK =0, TYPE_KELUAR =2, TYPE_LOAD =1;

    boolean isLoading = false, isMoreDataAvailable = true;
    OnLoadMoreListener loadMoreListener;


    public PesanAdapter(Context context, List<PesanItem> pesan) {
        this.context = context;
        this.pesan = pesan;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);

        ButterKnife.bind(this, parent);
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_MASUK) {
            View view = inflater.inflate(R.layout.item_pesan_masuk, parent, false);
            holder = new PesanHolder(view);
        } else if (viewType == TYPE_KELUAR) {
            View view = inflater.inflate(R.layout.item_pesan_keluar, parent, false);
            holder = new PesanHolder(view);
        } else {
            View view = inflater.inflate(R.layout.row_load, parent, false);
            holder = new LoadHolder(view);
        }



        return holder;

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Fires only at the last position; while isLoading is true, binding the placeholder row
        // does not start a second request.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }
        // The load row gets no data, so only the two message types are bound; both use PesanHolder
        // with different layouts.
        if (getItemViewType(position) == TYPE_MASUK) {
            ((PesanHolder) holder).bindData(pesan.get(position));
        }
        if (getItemViewType(position)==TYPE_KELUAR) {
            ((PesanHolder) holder).bindData(pesan.get(position));
        }
    }

    //Ambil tipe tampilan dari field type
    @Override
    public int getItemViewType(int position) {
        if (pesan.get(position).type.equals("masuk") ) {
            return TYPE_MASUK;
        } else if (pesan.get(position).type.equals("keluar") ) {
            return TYPE_KELUAR;
        } else {
            return TYPE_LOAD;
        }

    }

    @Override
    public int getItemCount() {
        return pesan.size();
    }


    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }


    /**
     * Use this instead of notifyDataSetChanged so the loading flag is cleared after each page.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
        isLoading = false;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }


    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }


    static class PesanHolder extends RecyclerView.ViewHolder  {

        TextView txtpesan;

        public PesanHolder(final View itemView) {
            super(itemView);

            txtpesan = (TextView) itemView.findViewById(R.id.txtpesan);

        }

        void bindData(PesanItem item) {

            txtpesan.setText(item.pesan);

        }
    }

    static class LoadHolder extends RecyclerView.ViewHolder {

        public LoadHolder(View view) {
            super(view);

        }
    }


}
