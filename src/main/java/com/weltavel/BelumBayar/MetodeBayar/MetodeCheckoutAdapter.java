/*
 * Lists MetodeModel rows for CheckoutActivity. Rows typed "metode" show as a tappable card with
 * the method text, and any other type shows the row_load indicator. Reaching the last row calls
 * the OnLoadMoreListener once, then waits until the caller appends data and calls
 * notifyDataChanged, which clears isLoading. A tap writes the row's text into CheckoutActivity's
 * static metodebayar view and dismisses its static dialog, so both must be set while this list is
 * on screen.
 */
package com.weltavel.BelumBayar.MetodeBayar;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weltavel.CheckoutActivity;
import com.weltavel.R;

import java.util.List;

public class MetodeCheckoutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * Held by reference, not copied; the caller edits this list and then notifies.
     */
    List<MetodeModel> metodes;
    public final int TYPE_FIRST = 0;
    public final int TYPE_LOAD = 1;

    /**
     * True from the moment a load-more request fires until notifyDataChanged is called.
     */
    boolean isLoading = false;
    boolean isMoreDataAvailable = true;

    public MetodeCheckoutAdapter(Context context, List<MetodeModel> dataMetodes) {
        this.context = context;
        this.metodes = dataMetodes;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        ButterKnife.bind(this,parent);

        if (viewType == TYPE_FIRST) {
            return new MetodeHolder(inflater.inflate( R.layout.item_metode, parent, false));
        } else {
            // Load, show load data indicator
            return new LoadHolder(inflater.inflate(R.layout.row_load, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Trigger condition, e.g. with 5 items binding position 4 (4 >= 5 - 1) calls onLoadMore
        // unless a load is pending, paging is off, or no listener is registered.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }
        // Loading rows get no binding; their layout is shown as inflated.
        if (getItemViewType(position) == TYPE_FIRST) {

            MetodeHolder vh = (MetodeHolder) holder;
            MetodeModel getdata = metodes.get(position);

            vh.bindData(getdata);
           }
    }

    @Override
    public int getItemViewType(int position) {
        // Type must be non-null, otherwise this throws; only the exact string "metode" selects the
        // card row.
        if(metodes.get(position).type.equals("metode")){
            return TYPE_FIRST;
        }
        else{
            return TYPE_LOAD;
        }
    }

    @Override
    public int getItemCount() {
        return metodes.size();
    }

    class MetodeHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.metode_transfer) TextView metode_transfer;
        @BindView(R.id.cvMetode) CardView cvMetode;

        public MetodeHolder(View itemView) {
            super(itemView);

            metode_transfer = (TextView)itemView.findViewById(R.id.metode_transfer);
            cvMetode = (CardView)itemView.findViewById(R.id.cvMetode);
        }

        void  bindData(final MetodeModel getdata){
            metode_transfer.setText(getdata.metode);
            // A new listener per bind keeps the tap tied to this row's current model even after
            // the holder is recycled.
            cvMetode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CheckoutActivity.metodebayar.setText(getdata.metode);
                    CheckoutActivity.dialog.dismiss();
                }
            });
        }
    }
    static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View v) {
            super(v);
        }
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /* notifyDataChanged - to set isLoading to false when
     * data is loaded in the RecyclerView.
     */
    public void notifyDataChanged(){
        notifyDataSetChanged();
        isLoading = false;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    OnLoadMoreListener loadMoreListener;

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }
}
