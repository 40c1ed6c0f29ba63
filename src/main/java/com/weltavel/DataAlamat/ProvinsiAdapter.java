/*
 * Shows a list of provinces in a RecyclerView, with an optional loading row at the end. Each
 * item's type string picks between a province row and a loading row. Binding the last position
 * asks the registered listener for more data. The isLoading flag blocks repeat requests until
 * notifyDataChanged clears it. Tapping a province copies its name and id into static views of
 * DaftarActivity and dismisses that activity's dialog.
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

import com.weltavel.DaftarActivity;
import com.weltavel.R;

import java.util.List;

public class ProvinsiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<ProvinsiModel> provinsi;

    public final int TYPE_FIRST = 0;
    public final int TYPE_LOAD = 1;
    /**
     * Static, so each new adapter overwrites the context that every instance uses to inflate rows.
     */
    static Context context;
    OnLoadMoreListener loadMoreListener;
    /**
     * isLoading is set when a load is requested and cleared only in notifyDataChanged.
     * isMoreDataAvailable stays true until setMoreDataAvailable(false), after which the listener
     * is never called again.
     */
    boolean isLoading=false,isMoreDataAvailable=true;

    public ProvinsiAdapter(Context context, List<ProvinsiModel> provinsi) {
        this.context = context;
        this.provinsi = provinsi;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        ButterKnife.bind(this, parent);
        if (viewType == TYPE_FIRST) {
            return new ProvinsiHolder(inflater.inflate(R.layout.item_metode, parent, false));
        } else  {
            return new LoadHolder(inflater.inflate(R.layout.row_load, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Load more data
        if(position >= getItemCount()-1 && isMoreDataAvailable && !isLoading && loadMoreListener != null){
            isLoading = true;
            loadMoreListener.onLoadMore();
        }

        // Loading rows get no data. The cast is sound because onCreateViewHolder chose the holder
        // class from this same type value.
        if (getItemViewType(position) == TYPE_FIRST) {
            ProvinsiHolder provinsiHolder = (ProvinsiHolder) holder;
            provinsiHolder.bindData(provinsi.get(position));
        }
    }

    static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View v) {
            super(v);
        }
    }

    static class ProvinsiHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.metode_transfer)
        TextView province_name;
        @BindView(R.id.cvMetode)
        CardView cvMetode;

        /**
         * The views are found directly by id here. The fields are always set when the holder is
         * created, whatever else binds them.
         */
        public ProvinsiHolder(View itemView) {
            super(itemView);
            province_name = (TextView) itemView.findViewById(R.id.metode_transfer);
            cvMetode = (CardView) itemView.findViewById(R.id.cvMetode);
        }

        void bindData(final ProvinsiModel getdata) {
            province_name.setText(getdata.province_name);

            // Assumes DaftarActivity's static provinsi, provinsi_id and dialog are already set.
            // The click fills both views from this item and then closes the picker dialog.
            cvMetode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DaftarActivity.provinsi.setText(getdata.province_name);
                    DaftarActivity.provinsi_id.setText(getdata.province_id);
                    DaftarActivity.dialog.dismiss();
                }
            });
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Only the type "provinsi" gives a province row. Any other string gives the loading row,
        // and a null type throws.
        if(provinsi.get(position).type.equals("provinsi")){
            return TYPE_FIRST;
        }else{
            return TYPE_LOAD;
        }
    }

    @Override
    public int getItemCount() {
        return provinsi.size();
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /* notifyDataSetChanged is final method so we can't override it
         call adapter.notifyDataChanged(); after update the list
         */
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
