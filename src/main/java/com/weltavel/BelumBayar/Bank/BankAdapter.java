/*
 * Shows a list of BankModel entries in a RecyclerView, drawing entries of type "bank" as tappable
 * cards and every other entry as a loading row. Binding the last position asks an optional
 * listener for more data; isLoading stays set until notifyDataChanged is called after the list has
 * been updated. Tapping a card copies its bank name into TambahRekeningActivity.tvbank and
 * dismisses that activity's dialog.
 */
package com.weltavel.BelumBayar.Bank;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weltavel.R;
import com.weltavel.TambahRekeningActivity;

import java.util.List;

public class BankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Static, so every instance inflates with the context passed to whichever adapter of this
     * class was constructed last.
     */
    static Context context;
    List<BankModel> bank;

    public final int TYPE_FIRST = 0;
    public final int TYPE_LOAD = 1;
    boolean isLoading=false, isMoreDataAvailable=true;
    OnLoadMoreListener loadMoreListener;

    public BankAdapter(Context con, List<BankModel> data) {
        context = con;
        this.bank = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        ButterKnife.bind(this, parent);
        if (viewType == TYPE_FIRST)
            return new BankTerimaHolder(inflater.inflate(R.layout.item_metode, parent, false));
        else
            return new LoadHolder(inflater.inflate(R.layout.row_load, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Fires only at the last position: with 10 entries, binding position 9 gives 9 >= 9.
        // Setting isLoading stops repeat requests while that row is rebound, until
        // notifyDataChanged clears it.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }
        // Loading rows show no data, so only bank cards are bound.
        if (getItemViewType(position) == TYPE_FIRST)
            ((BankTerimaHolder) holder).bindData(bank.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        // type must be non-null because equals is called on it; any value other than "bank" gives
        // a loading row.
        return bank.get(position).type.equals("bank") ? TYPE_FIRST : TYPE_LOAD;
    }

    @Override
    public int getItemCount() {
        return bank.size();
    }


    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /* notifyDataSetChanged is final method so we can't override it
         call adapter.notifyDataChanged(); after update the list
         */
    public void notifyDataChanged(){
        notifyDataSetChanged();
        // Clearing the flag re-arms the load-more check for the next time the end of the list is
        // bound.
        isLoading = false;
    }

    public interface OnLoadMoreListener{
        void onLoadMore();
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    static  class BankTerimaHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.metode_transfer)
        TextView bank_name;

        @BindView(R.id.cvMetode)
        CardView cvMetode;

        public BankTerimaHolder(View itemview) {
            super(itemview);
            bank_name = itemview.findViewById(R.id.metode_transfer);
            cvMetode = itemview.findViewById(R.id.cvMetode);
        }

        /**
         * The click listener captures this entry, and each bind replaces it, so a recycled card
         * always reports its current bank.
         */
        void bindData(final BankModel getdata){
            bank_name.setText(getdata.bank_name);
            cvMetode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TambahRekeningActivity.tvbank.setText(getdata.bank_name);
                    TambahRekeningActivity.dialog.dismiss();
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
