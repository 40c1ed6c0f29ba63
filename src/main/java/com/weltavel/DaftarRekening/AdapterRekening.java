/*
 * Shows a read-only bank account list in a RecyclerView, with a loading row for paging. Each
 * item's type string picks the account layout or the row_load layout. Account rows only display
 * name, bank and number and have no tap handling. When the last position is bound the listener is
 * asked for more data; further requests stay blocked until notifyDataChanged() clears the loading
 * flag, or stop entirely after setMoreDataAvailable(false).
 */
package com.weltavel.DaftarRekening;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weltavel.R;

import java.util.List;

public class AdapterRekening extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<RekeningModel> rekenings;
    /**
     * Static, so the most recently constructed adapter's context is used by every instance when
     * inflating rows.
     */
    static Context context;

    public final int TYPE_FIRST = 0;
    public final int TYPE_LOAD = 1;
    OnLoadMoreListener loadMoreListener;
    /**
     * Loading starts false and more data is assumed available until a caller says otherwise.
     */
    boolean isLoading = false, isMoreDataAvailable = true;

    public AdapterRekening(Context ctx, List<RekeningModel> rekenings) {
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

        // With 5 items, binding position 4 satisfies 4 >= 4 and triggers onLoadMore() once;
        // earlier positions never do.
        if(position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }

        // Load rows are left as inflated; only TYPE_FIRST holders get data.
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

        public RekeningHolder(View itemView) {
            super(itemView);
            namarekening = (TextView) itemView.findViewById(R.id.namarekening);
            bank = (TextView) itemView.findViewById(R.id.bank);
            norekening = (TextView) itemView.findViewById(R.id.norekening);
        }

        void bindData(RekeningModel getdata) {
            namarekening.setText(getdata.namarekening);
            bank.setText(getdata.bank);
            norekening.setText(getdata.norekening);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Items whose type is not exactly "rekening" become load rows; a null type throws
        // NullPointerException.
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
        // Cleared after the refresh so that the next time the last row is bound, a new request can
        // start.
        isLoading = false;
    }

    public interface OnLoadMoreListener{
        void onLoadMore();
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener){
        this.loadMoreListener = loadMoreListener;
    }
}
