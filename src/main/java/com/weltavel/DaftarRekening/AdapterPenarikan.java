/*
 * Lists bank accounts in a RecyclerView for choosing a withdrawal destination, with an optional
 * loading row. Each item's type string picks either an account row or a loading row. Account rows
 * are filled from the model; when tapped, they write the bank and number into PenarikanActivity's
 * static norekening view and dismiss its static dialog. Binding the last position asks the
 * listener for more data once, and notifyDataChanged() must be called after new data arrives to
 * allow the next request.
 */
package com.weltavel.DaftarRekening;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weltavel.PenarikanActivity;
import com.weltavel.R;

import java.util.List;

public class AdapterPenarikan extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<RekeningModel> rekenings;
    /**
     * Static, so every adapter instance shares the context of whichever one was constructed last.
     */
    static Context context;

    public final int TYPE_FIRST = 0;
    public final int TYPE_LOAD = 1;
    OnLoadMoreListener loadMoreListener;
    /**
     * isLoading blocks repeated load-more requests until notifyDataChanged() runs;
     * isMoreDataAvailable, set through setMoreDataAvailable, stops them entirely.
     */
    boolean isLoading = false, isMoreDataAvailable = true;

    public AdapterPenarikan(Context ctx, List<RekeningModel> rekenings) {
        this.context = ctx;
        this.rekenings = rekenings;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        ButterKnife.bind(this, parent);
        if (viewType == TYPE_FIRST)
            return new RekeningHolder(inflater.inflate(R.layout.item_rekening, parent, false));
        else
            return new LoadHolder(inflater.inflate(R.layout.row_load, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Fires only on the last position: with 10 items, binding position 9 meets 9 >= 9 and
        // calls onLoadMore() once, then isLoading stays true so rebinding position 9 does nothing.
        if(position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }

        // Loading rows carry no data, so only account rows are filled.
        if (getItemViewType(position) == TYPE_FIRST)
            ((RekeningHolder) holder).bindData(rekenings.get(position));
    }

    static class RekeningHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.namarekening)
        TextView namarekening;
        @BindView(R.id.bank)
        TextView bank;
        @BindView(R.id.norekening)
        TextView norekening;

        @BindView(R.id.product_thumbnail_small)
        ImageView product_thumbnail_small;

        @BindView(R.id.product_cardview)
        CardView product_cardview;

        LinearLayout layout;

        public RekeningHolder(View itemView) {
            super(itemView);
            namarekening = (TextView) itemView.findViewById(R.id.namarekening);
            bank = (TextView) itemView.findViewById(R.id.bank);
            norekening = (TextView) itemView.findViewById(R.id.norekening);
            layout = (LinearLayout) itemView.findViewById(R.id.layout);
        }

        void bindData(final RekeningModel getdata) {
            namarekening.setText(getdata.namarekening);
            bank.setText(getdata.bank);
            norekening.setText(getdata.norekening);

            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A bank "X" with number "123" shows as "X (123)"; PenarikanActivity's static
                    // norekening and dialog must already be set before any row is tapped.
                    PenarikanActivity.norekening.setText(getdata.bank + " (" + getdata.norekening + ")");
                    PenarikanActivity.dialog.dismiss();
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Any type other than "rekening" yields a loading row; a null type throws
        // NullPointerException here.
        if(rekenings.get(position).type.equals("rekening"))
            return TYPE_FIRST;
        else
            return TYPE_LOAD;
    }

    @Override
    public int getItemCount() {
        return rekenings.size();
    }

    static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View itemView) {
            super(itemView);
        }
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /* notifyDataChanged - call this method whenever
       notifyDataSetChanged() is called */
    public void notifyDataChanged(){
        notifyDataSetChanged();
        isLoading = false;
    }

    public interface OnLoadMoreListener{
        void onLoadMore();
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener){
        this.loadMoreListener = loadMoreListener;
    }
}
