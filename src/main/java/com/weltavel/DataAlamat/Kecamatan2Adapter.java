/*
 * Lists KecamatanModel rows in a RecyclerView, and tapping one writes its subdistrict name and id
 * into DataAlamatActivity's static views and dismisses that activity's dialog. Rows typed
 * "kecamatan" get a filled item_metode view, and all others get an empty row_load view. Binding
 * the last row asks the OnLoadMoreListener for more, and isLoading prevents a second request until
 * notifyDataChanged resets it.
 */
package com.weltavel.DataAlamat;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weltavel.DataAlamatActivity;
import com.weltavel.R;

import java.util.List;

public class Kecamatan2Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, so rows the caller adds show after notifyDataChanged.
     */
    List<KecamatanModel> kecamatan;
    /**
     * Static: every instance uses the context stored by the latest constructor.
     */
    static Context context ;
    public final int TYPE_FIRST = 0;
    public final int TYPE_LOAD = 1;
    /**
     * Set when onLoadMore is called and cleared only in notifyDataChanged.
     */
    boolean isLoading = false;
    boolean isMoreDataAvailable = true;


    public Kecamatan2Adapter(Context context, List<KecamatanModel> kecamatan) {
        this.context = context;
        this.kecamatan = kecamatan;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        ButterKnife.bind(this, parent);
        if (viewType == TYPE_FIRST)
            return new KecamatanHolder(inflater.inflate(R.layout.item_metode, parent, false));
        return new LoadHolder(inflater.inflate(R.layout.row_load, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With 8 rows, only binding position 7 satisfies 7 >= 7. The flag is raised before the
        // call, so rebinding that row sends no second request.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }
        // Load rows skip binding, and the cast matches the holder built for this view type.
        if (getItemViewType(position) == TYPE_FIRST)
            ((Kecamatan2Adapter.KecamatanHolder) holder).bindData(kecamatan.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        // Compares against "kecamatan", and a null type throws here.
        if (kecamatan.get(position).type.equals("kecamatan")) {
            return TYPE_FIRST;
        } else {
            return TYPE_LOAD;
        }
    }

    @Override
    public int getItemCount() {
        return kecamatan.size();
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /**
     * Skipping this after a load leaves isLoading true, which blocks every later request.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
        isLoading = false;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Holds one subdistrict row.
     */
    static class KecamatanHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.metode_transfer)
        TextView subdistrict_name;
        @BindView(R.id.cvMetode)
        CardView cvMetode;

        /**
         * findViewById fills the fields directly, so no ButterKnife binding call is needed.
         */
        public KecamatanHolder(View itemView) {
            super(itemView);
            subdistrict_name = (TextView) itemView.findViewById(R.id.metode_transfer);
            cvMetode = (CardView) itemView.findViewById(R.id.cvMetode);
        }
        /**
         * The click listener is replaced on each bind, so a recycled holder reports its latest
         * item.
         */
        void bindData(final KecamatanModel getdata){
            subdistrict_name.setText(getdata.subdistrict_name);
            cvMetode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // DataAlamatActivity's static kecamatan views and dialog must be set before a
                    // row is clicked.
                    DataAlamatActivity.kecamatan.setText(getdata.subdistrict_name);
                    DataAlamatActivity.kecamatan_id.setText(getdata.subdistrict_id);
                    DataAlamatActivity.dialog.dismiss();
                }
            });
        }
    }

    static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * When null, the load-more check never passes.
     */
    OnLoadMoreListener loadMoreListener;

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }
}
