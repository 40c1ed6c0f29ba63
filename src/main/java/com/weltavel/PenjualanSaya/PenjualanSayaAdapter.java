/*
 * Feeds a RecyclerView from a list of PenjualanSayaModel rows: rows of type "detail" use
 * item_penjualan_saya, and any other type shows the row_load footer. Binding writes the product
 * name, buyer, quantity and two dates into labelled strings and loads the thumbnail with Glide.
 * Binding the last row asks the OnLoadMoreListener for more data once. isLoading blocks further
 * requests until notifyDataChanged is called, and setMoreDataAvailable(false) stops them.
 */
package com.weltavel.PenjualanSaya;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.weltavel.R;
import com.weltavel.network.Api;

import java.util.List;

public class PenjualanSayaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final int TYPE_FIRST = 0;
    public final int TYPE_LOAD = 1;
    public static Api api;
    List<PenjualanSayaModel> penjualan;
    boolean isLoading = false, isMoreDataAvailable = true;
    /**
     * Static and shared by every instance: both inflation and the Glide calls in the static
     * TransaksiHolder use the context given to the adapter constructed last.
     */
    static Context context;
    OnLoadMoreListener loadMoreListener;
    public PenjualanSayaAdapter(Context mContext, List<PenjualanSayaModel> posts) {

        context = mContext;
        penjualan = posts;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        ButterKnife.bind(this, parent);
        if (viewType == TYPE_FIRST) {
            return new TransaksiHolder( mLayoutInflater.inflate(R.layout.item_penjualan_saya,parent,false));
        }
        return new LoadHolder(mLayoutInflater.inflate(R.layout.row_load,parent,false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only the last position qualifies: with 20 rows, position 19 triggers the load. isLoading
        // is set before the callback, so the listener runs once per batch.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener!= null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }
        // Footer rows are inflated but never bound; only "detail" rows are cast to
        // TransaksiHolder.
        if (getItemViewType(position) == TYPE_FIRST) {
            ((PenjualanSayaAdapter.TransaksiHolder) holder).bindData(penjualan.get(position));
        }
    }


    @Override
    public int getItemViewType(int position) {
        // type must be non-null, as equals is called on it.
        if (penjualan.get(position).type.equals("detail")){
            return TYPE_FIRST;
        } else {
            return TYPE_LOAD;
        }

    }


    @Override
    public int getItemCount() {
        return penjualan.size();
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /**
     * Call after appending each batch; this is the only place isLoading is reset, so skipping it
     * stops all later loads.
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


    static class TransaksiHolder extends RecyclerView.ViewHolder{

        TextView product_name;
        TextView qty;
        TextView tglinvoice;
        TextView tglselesai;
        TextView user_name;
        ImageView gbrproduk;

        public TransaksiHolder(View itemView) {
            super(itemView);

            product_name = (TextView) itemView.findViewById(R.id.product_name);
            qty = (TextView) itemView.findViewById(R.id.qty);
            tglinvoice = (TextView) itemView.findViewById(R.id.tglinvoice);
            tglselesai = (TextView) itemView.findViewById(R.id.tglselesai);
            user_name = (TextView) itemView.findViewById(R.id.user_name);
            gbrproduk = (ImageView) itemView.findViewById(R.id.gbrproduk);


        }


        void bindData(final PenjualanSayaModel getdata){

            product_name.setText(getdata.product_name);
            // Fields are concatenated as they are, so a null qty shows as "Jumlah Pesanan : null
            // Produk".
            qty.setText("Jumlah Pesanan : "+getdata.qty+" Produk");
            tglinvoice.setText("Tanggal Order : "+getdata.tgl_invoice);
            tglselesai.setText("Tanggal Selesai : "+getdata.tglselesai);
            user_name.setText("Pembeli : "+getdata.user_name);
            // no_image is shown while the thumbnail loads and when loading fails; fitCenter scales
            // the image into gbrproduk.
            RequestOptions requestOptions = new RequestOptions();
            Glide.with(context)
                    .load(getdata.product_thumbnail)
                    .apply(requestOptions.error(R.drawable.no_image).placeholder(R.drawable.no_image).fitCenter())
                    .into(gbrproduk);
        }


    }


    static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View itemView) {
            super(itemView);
        }
    }
}
