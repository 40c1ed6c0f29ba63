/*
 * Feeds a RecyclerView from a list of LokerModel rows: rows of type "loker" use item_loker, and
 * any other type shows the row_load footer. Binding a row fills its text views, loads its logo
 * with Glide and makes a tap open DetailLokerActivity with that row's fields as extras. Binding
 * the last position asks the OnLoadMoreListener for more data once. The isLoading flag blocks
 * repeat requests until the caller appends rows and calls notifyDataChanged, and
 * setMoreDataAvailable(false) stops requests altogether.
 */
package com.weltavel.Loker;

import android.content.Context;
import android.content.Intent;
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
import com.weltavel.DetailLokerActivity;
import com.weltavel.R;

import java.util.List;

public class LokerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and tested in onCreateViewHolder; a TYPE_LOAD
     * row is inflated but never bound.
     */
    public final int TYPE_FIRST = 0;
    public final int TYPE_LOAD = 1;
    /**
     * Held by reference, so the caller appends new rows to this same list before calling
     * notifyDataChanged.
     */
    List<LokerModel> loker;
    /**
     * isLoading is set when a load is requested and cleared only by notifyDataChanged;
     * isMoreDataAvailable starts true, so the first time the end is reached a load is requested.
     */
    boolean isLoading = false, isMoreDataAvailable = true;
    OnLoadMoreListener loadMoreListener;
    /**
     * This adapter's context, which its LokerHolders use.
     */
    Context context;

    public LokerAdapter(Context mContext, List<LokerModel> posts) {

        context = mContext;
        loker = posts;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        ButterKnife.bind(this, parent);
        if (viewType == TYPE_FIRST) {
            return new LokerHolder(mLayoutInflater.inflate(R.layout.item_loker, parent, false));
        }
        return new LoadHolder(mLayoutInflater.inflate(R.layout.row_load, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only the last position qualifies: with 10 rows, binding position 9 passes 9 >= 9.
        // isLoading is set before the callback, so rebinding that row before new data arrives
        // doesn't request again.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }
        if (getItemViewType(position) == TYPE_FIRST) {
            ((LokerHolder) holder).bindData(loker.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // type must be non-null because equals is called on it; any value other than "loker"
        // becomes a footer row.
        if (loker.get(position).type.equals("loker")){
            return TYPE_FIRST;
        } else {
            return TYPE_LOAD;
        }

    }

    @Override
    public int getItemCount() {
        return loker.size();
    }


    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /**
     * Refreshes every row and then re-arms the load-more trigger; without this call after each
     * batch, reaching the end never asks for more.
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

    class LokerHolder extends RecyclerView.ViewHolder{

        TextView namabagian;
        TextView instansi;
        TextView alamat;
        TextView waktupost;
        TextView jamkerja;
        ImageView logoinstansi;
        LinearLayout lokerlayout;

        public LokerHolder(View itemView) {
            super(itemView);

            namabagian = (TextView) itemView.findViewById(R.id.namabagian);
            instansi = (TextView) itemView.findViewById(R.id.instansi);
            alamat = (TextView) itemView.findViewById(R.id.alamat);
            waktupost = (TextView) itemView.findViewById(R.id.waktupost);
            jamkerja = (TextView) itemView.findViewById(R.id.jamkerja);
            logoinstansi = (ImageView) itemView.findViewById(R.id.logoinstansi);
            lokerlayout = (LinearLayout) itemView.findViewById(R.id.lokerlayout);

        }

        /**
         * Glide shows no_image while the logo loads and when loading fails, and scales the image
         * with fitCenter.
         */
        void bindData(final LokerModel getdata){
            namabagian.setText(getdata.bagian);
            instansi.setText(getdata.instansi);
            alamat.setText(getdata.alamat);
            waktupost.setText(getdata.tglpost);
            jamkerja.setText(getdata.jamkerja);
            RequestOptions requestOptions = new RequestOptions();
            Glide.with(context)
                    .load(getdata.logo)
                    .apply(requestOptions.error(R.drawable.no_image).placeholder(R.drawable.no_image).fitCenter())
                    .into(logoinstansi);

            // The listener captures this row's model, so the extras describe the row last bound to
            // this holder; id is not among the eight extras.
            lokerlayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, DetailLokerActivity.class);
                    intent.putExtra("instansi", getdata.instansi);
                    intent.putExtra("alamat", getdata.alamat);
                    intent.putExtra("bagian", getdata.bagian);
                    intent.putExtra("logo", getdata.logo);
                    intent.putExtra("jamkerja", getdata.jamkerja);
                    intent.putExtra("tglpost", getdata.tglpost);
                    intent.putExtra("keterangan", getdata.keterangan);
                    intent.putExtra("post_url", getdata.post_url);
                    context.startActivity(intent);
                }
            });
        }
    }

    static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View itemView) {
            super(itemView);
        }
    }
}
