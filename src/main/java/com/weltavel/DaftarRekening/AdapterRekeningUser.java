/*
 * Lists the user's own bank accounts in a RecyclerView and opens RekeningBankActivity for the
 * tapped one. Items with type "rekening" get the item_rekening_user layout and the rest get a
 * loading row. Account rows show bank and number, mark the "utama" account, and pass all their
 * fields as intent extras on tap. Reaching the last position asks the load-more listener for data
 * once, until notifyDataChanged() re-arms it.
 */
package com.weltavel.DaftarRekening;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weltavel.R;
import com.weltavel.RekeningBankActivity;

import java.util.List;

public class AdapterRekeningUser extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<RekeningModel> rekenings;
    /**
     * Static because the static RekeningHolder's click listener reads it to build and start the
     * intent; the context of the last constructed adapter is the one used.
     */
    static Context context;

    public final int TYPE_FIRST = 0;
    public final int TYPE_LOAD = 1;
    OnLoadMoreListener loadMoreListener;
    boolean isLoading = false, isMoreDataAvailable = true;

    public AdapterRekeningUser(Context ctx, List<RekeningModel> rekenings) {
        this.context = ctx;
        this.rekenings = rekenings;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        ButterKnife.bind(this, parent);
        if (viewType == TYPE_FIRST)
            return new RekeningHolder(inflater.inflate(R.layout.item_rekening_user, parent, false));
        else
            return new LoadHolder(inflater.inflate(R.layout.row_load, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // With 3 items, position 2 gives 2 >= 2 and fires onLoadMore() once while
        // isMoreDataAvailable is true and no load is pending.
        if(position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }

        if (getItemViewType(position) == TYPE_FIRST)
            ((RekeningHolder) holder).bindData(rekenings.get(position));
    }

    static class RekeningHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.bank)
        TextView bank;
        @BindView(R.id.norekening)
        TextView norekening;
        @BindView(R.id.status)
        TextView status;
        @BindView(R.id.layout)
        LinearLayout layout;

        public RekeningHolder(View itemView) {
            super(itemView);
            bank = (TextView) itemView.findViewById(R.id.bank);
            norekening = (TextView) itemView.findViewById(R.id.norekening);
            status = (TextView) itemView.findViewById(R.id.status);
            layout = (LinearLayout) itemView.findViewById(R.id.layout);
        }

        void bindData(final RekeningModel getdata) {
            bank.setText(getdata.bank);
            norekening.setText(getdata.norekening);
            // Only the exact string "utama" shows the "[Utama]" label. Any other value hides the
            // view, so a recycled holder does not keep an old label, and a null status throws
            // NullPointerException.
            if(getdata.status.equals("utama")) {
                status.setVisibility(View.VISIBLE);
                status.setText("[Utama]");
            } else
                status.setVisibility(View.GONE);

            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, RekeningBankActivity.class);
                    // Extra keys match the model field names, so the receiving screen reads them
                    // back under "id", "bank" and so on.
                    intent.putExtra("id", getdata.id);
                    intent.putExtra("namarekening", getdata.namarekening);
                    intent.putExtra("bank", getdata.bank);
                    intent.putExtra("norekening", getdata.norekening);
                    intent.putExtra("cabang", getdata.cabang);
                    intent.putExtra("kota", getdata.kota);
                    intent.putExtra("status", getdata.status);
                    intent.putExtra("jenis", getdata.jenis);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The comparison is case-sensitive; anything but "rekening" becomes a loading row.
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
        // Reset after notifying so that a later bind of the new last row can request again.
        isLoading = false;
    }

    public interface OnLoadMoreListener{
        void onLoadMore();
    }

    /**
     * The listener may stay null, in which case no load-more request is ever made.
     */
    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener){
        this.loadMoreListener = loadMoreListener;
    }
}
