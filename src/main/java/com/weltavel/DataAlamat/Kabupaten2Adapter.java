/*
 * Lists KabupatenModel rows in a RecyclerView. When a city row is tapped, it writes that city's
 * name, id and postal code into static views on DataAlamatActivity and dismisses that activity's
 * dialog. Rows typed "kabupaten" use item_metode and are filled with data, and all other rows use
 * row_load and stay empty. Binding the last row asks the OnLoadMoreListener for more rows, and
 * isLoading blocks further requests until notifyDataChanged clears it.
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

public class Kabupaten2Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, so rows the caller adds to this list appear once notifyDataChanged is
     * called.
     */
    List<KabupatenModel> kabupaten;
    /**
     * Static, so every instance shares it and inflates with the context stored by the most recent
     * constructor.
     */
    static Context context ;
    public final int TYPE_FIRST = 0;
    public final int TYPE_LOAD = 1;
    boolean isLoading = false;
    boolean isMoreDataAvailable = true;


    public Kabupaten2Adapter(Context context, List<KabupatenModel> kabupaten) {
        this.context = context;
        this.kabupaten = kabupaten;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        ButterKnife.bind(this, parent);
        if (viewType == TYPE_FIRST)
            return new KabupatenHolder(inflater.inflate(R.layout.item_metode, parent, false));
        return new LoadHolder(inflater.inflate(R.layout.row_load, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With 20 rows, binding position 19 passes 19 >= 19 and requests more, but position 18
        // does not. isLoading is set before the call, so rebinding the last row does not send a
        // second request.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }
        // The cast matches because onCreateViewHolder built a KabupatenHolder for this same view
        // type.
        if (getItemViewType(position) == TYPE_FIRST)
            ((KabupatenHolder) holder).bindData(kabupaten.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        if (kabupaten.get(position).type.equals("kabupaten")) {
            return TYPE_FIRST;
        } else {
            // Any row whose type is not "kabupaten" gets the empty loading row, so a null type
            // throws here rather than falling through.
            return TYPE_LOAD;
        }
    }

    @Override
    public int getItemCount() {
        return kabupaten.size();
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /**
     * The only place isLoading is reset, so without this call no later load-more request fires.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
        isLoading = false;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    static class KabupatenHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.metode_transfer)
        TextView city_name;
        @BindView(R.id.cvMetode)
        CardView cvMetode;

        /**
         * The fields are filled by findViewById here, so the holder works without a ButterKnife
         * binding call.
         */
        public KabupatenHolder(View itemView) {
            super(itemView);
            city_name = (TextView) itemView.findViewById(R.id.metode_transfer);
            cvMetode = (CardView) itemView.findViewById(R.id.cvMetode);
        }
        void bindData(final KabupatenModel getdata){
            city_name.setText(getdata.city_name);
            // The listener is replaced on every bind, so a recycled row reports the item it was
            // last bound to.
            cvMetode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // These static views and the dialog on DataAlamatActivity must already be set
                    // when a row is clicked.
                    DataAlamatActivity.kabupaten.setText(getdata.city_name);
                    DataAlamatActivity.kabupaten_id.setText(getdata.city_id);
                    DataAlamatActivity.seller_poscode.setText(getdata.postal_code);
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

    OnLoadMoreListener loadMoreListener;

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }
}
