/*
 * Feeds a RecyclerView from a list of RiwayatModel rows: rows of type "riwayat" use item_riwayat,
 * and any other type shows row_load. Binding fills the amount, formatted through CurrencyRupiah,
 * along with the account and the date. It maps status 0 to "Pending", status 1 to "Berhasil" and
 * any other number to "Gagal". Reaching the last row calls the OnLoadMoreListener once, until
 * notifyDataChanged clears isLoading; setMoreDataAvailable(false) stops further calls.
 */
package com.weltavel.Penghasilan;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weltavel.CurrencyRupiah.CurrencyRupiah;
import com.weltavel.R;
import com.weltavel.network.Api;

import java.util.List;

public class RiwayatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final int TYPE_FIRST = 0;
    public final int TYPE_LOAD = 1;
    public static Api api;
    List<RiwayatModel> riwayat;
    boolean isLoading = false, isMoreDataAvailable = true;
    /**
     * Static, so every instance inflates rows with the context passed to the adapter constructed
     * last.
     */
    static Context context;
    OnLoadMoreListener loadMoreListener;
    public RiwayatAdapter(Context mContext, List<RiwayatModel> posts) {

        context = mContext;
        riwayat = posts;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        ButterKnife.bind(this, parent);
        if (viewType == TYPE_FIRST) {
            return new TransaksiHolder( mLayoutInflater.inflate(R.layout.item_riwayat,parent,false));
        }
        return new LoadHolder(mLayoutInflater.inflate(R.layout.row_load,parent,false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With 5 rows, binding position 4 triggers the load; isLoading is set first, so rebinding
        // that row before new data arrives does nothing.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener!= null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }
        if (getItemViewType(position) == TYPE_FIRST) {
            ((RiwayatAdapter.TransaksiHolder) holder).bindData(riwayat.get(position));
        }
    }


    @Override
    public int getItemViewType(int position) {
        // type must be non-null; anything but "riwayat" becomes a footer that onBindViewHolder
        // leaves unbound.
        if (riwayat.get(position).type.equals("riwayat")){
            return TYPE_FIRST;
        } else {
            return TYPE_LOAD;
        }

    }


    @Override
    public int getItemCount() {
        return riwayat.size();
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /**
     * Must follow each appended batch, since only this call clears isLoading and lets the last row
     * trigger the next load.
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

        TextView jmltarikan;
        TextView rekening;
        TextView tglpenarikan;
        TextView status2;


        public TransaksiHolder(View itemView) {
            super(itemView);

            jmltarikan = (TextView) itemView.findViewById(R.id.jmltarikan);
            rekening = (TextView) itemView.findViewById(R.id.rekening);
            tglpenarikan = (TextView) itemView.findViewById(R.id.tglpenarikan);
            status2 = (TextView) itemView.findViewById(R.id.status);

        }


        void bindData(final RiwayatModel getdata){
            jmltarikan.setText(CurrencyRupiah.currencyRupiah(getdata.jmlpenarikan));
            rekening.setText(getdata.rekening);
            tglpenarikan.setText(getdata.tgl_penarikan);
            // status is parsed as an int, so a null or non-numeric value throws
            // NumberFormatException; "2" and "-1" both fall through to "Gagal".
            int stts = Integer.valueOf(getdata.status);
            if (stts == 0) {
                status2.setText("Pending");
            } else if (stts == 1) {
                status2.setText("Berhasil");
            } else {
                status2.setText("Gagal");
            }
        }


    }


    static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View itemView) {
            super(itemView);
        }
    }
}
