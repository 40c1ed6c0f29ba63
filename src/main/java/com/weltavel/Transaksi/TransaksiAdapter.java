/*
 * Lists transactions in a RecyclerView with a load-more cycle: binding the last row asks the
 * listener for more once, and notifyDataChanged refreshes the rows and allows the next request.
 * Entries whose type is "transaksi" become cards showing invoice, seller, date, tracking number
 * and payment status; any other entry becomes an empty load row. The adapter keeps the caller's
 * list itself, so added entries go into that list before notifyDataChanged is called.
 */
package com.weltavel.Transaksi;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.weltavel.R;
import com.weltavel.network.Api;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class TransaksiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    OnLoadMoreListener loadMoreListener;
    public final int TYPE_FIRST = 0;
    public final int TYPE_LOAD = 1;
    /**
     * isLoading blocks repeat requests until notifyDataChanged clears it; isMoreDataAvailable set
     * to false stops requests until it is set back to true.
     */
    boolean isLoading = false, isMoreDataAvailable = true;
    List<TransaksiModel> transaksi;
    /**
     * Static so the static holder classes can pass it to Glide; each new adapter replaces it for
     * all holders.
     */
    static Context context;
    public static Api api;

    public TransaksiAdapter(Context context, List<TransaksiModel> transaksi) {
        this.context = context;
        this.transaksi = transaksi;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
         ButterKnife.bind(this, parent);

        if (viewType == TYPE_FIRST) {
            return new TransaksiHolder(inflater.inflate(R.layout.item_transaksi, parent, false));
        } else {
            return new LoadHolder(inflater.inflate(R.layout.row_load, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With 5 entries, binding position 4 sets isLoading and calls onLoadMore; while isLoading
        // is true or isMoreDataAvailable is false, reaching the end again requests nothing.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();

        }
        // Load rows show only their layout and receive no data.
        if (getItemViewType(position) == TYPE_FIRST)
            ((TransaksiHolder) holder).bindData(transaksi.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        // Only the exact type "transaksi" makes a card; any other type string gives the load row.
        if (transaksi.get(position).type.equals("transaksi")) {
            return TYPE_FIRST;
        } else {
            return TYPE_LOAD;
        }
    }

    @Override
    public int getItemCount() {
        return transaksi.size();
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /* notifyDataChanged - panggil metod ini untuk memperbaharui data tambahan */
    public void notifyDataChanged() {
        // Clears isLoading after refreshing, so the next bind of the last row can request again.
        notifyDataSetChanged();
        isLoading = false;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }


    static class TransaksiHolder extends RecyclerView.ViewHolder {
        TextView invoice;
        TextView status;
        CircleImageView gbrseller;
        TextView seller_name;
        TextView tglinvoice;
        LinearLayout detailpembelian;
        TextView resi;


        public TransaksiHolder(View view) {
            super(view);

            invoice = (TextView) view.findViewById(R.id.invoice);
            status = (TextView) view.findViewById(R.id.status);
            gbrseller = (CircleImageView) view.findViewById(R.id.gbrseller);
            detailpembelian = (LinearLayout) view.findViewById(R.id.detailpembelian);
            resi = (TextView) view.findViewById(R.id.resi);
            seller_name = (TextView) view.findViewById(R.id.seller_name);
            tglinvoice = (TextView) view.findViewById(R.id.tglinvoice);
        }

        void bindData(TransaksiModel transaksiModel) {
            invoice.setText(transaksiModel.invoice_name);
            seller_name.setText("Beli dari : "+transaksiModel.seller_name);
            tglinvoice.setText(transaksiModel.tgl_invoice);
            // Visibility is set both ways because holders are reused: a row that showed a tracking
            // number must hide it again for an entry whose resi is null.
            if(transaksiModel.resi==null){
                resi.setVisibility(View.GONE);
            }else {
                resi.setVisibility(View.VISIBLE);
                resi.setText("Nomot Resi "+transaksiModel.resi);
            }
            // The logo is the seller_logo file name appended to a fixed base path, with no_image
            // shown while loading and on failure.
            Glide.with(context)
                    .load("http://images.example/app/assets/images/seller/logo/" + transaksiModel.seller_logo)
                    .apply(new RequestOptions()
                            .error(R.drawable.no_image)
                            .placeholder(R.drawable.no_image)
                            .fitCenter()).into(gbrseller);
            // Status "1" shows "DIBAYAR", "2" shows "BATAL", and any other value, such as "0",
            // shows "BELUM DIBAYAR".
            if(transaksiModel.status.equals("1")){
                status.setText("DIBAYAR");
            }else if(transaksiModel.status.equals("2")){
                status.setText("BATAL");
            }else {
                status.setText("BELUM DIBAYAR");
            }
        }

    }

    static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View itemView) {
            super(itemView);
        }
    }
}
