/*
 * Lists subdistricts in a paged RecyclerView. Items whose type is "kecamatan" show as tappable
 * cards, and any other item shows as a loading row. Binding the last position calls the load-more
 * listener and sets isLoading, so the request fires once. The caller then appends items and calls
 * notifyDataChanged, and calls setMoreDataAvailable(false) when no pages remain. A tap copies the
 * subdistrict name and id into DataTokoActivity and dismisses its dialog.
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

import com.weltavel.DataTokoActivity;
import com.weltavel.R;

import java.util.List;

public class Kecamatan3Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Static, so every instance shares the context from the most recent constructor call, and
     * onCreateViewHolder inflates with it.
     */
    static Context context;
    List<KecamatanModel> kecamatan;
    public final int TYPE_FIRST = 0;
    public final int TYPE_LOAD = 1;
    boolean isLoading = false, isMoreDataAvailable=true;
    OnLoadMoreListener loadMoreListener;

    public Kecamatan3Adapter(Context context, List<KecamatanModel> kecamatan) {
        this.context = context;
        this.kecamatan = kecamatan;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder=null;
        LayoutInflater inflater= LayoutInflater.from(context);
        ButterKnife.bind(this, parent);
        if (viewType == TYPE_FIRST){
            holder = new KecamatanHolder(inflater.inflate(R.layout.item_metode, parent, false));
        }
        else{
            holder = new LoadHolder(inflater.inflate(R.layout.row_load, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only the last position triggers a request. With 10 items, position 9 gives 9 >= 9 and
        // asks for a page, while position 8 does not.
        if(position >= getItemCount()-1 && isMoreDataAvailable && !isLoading && loadMoreListener != null){
            isLoading = true;
            loadMoreListener.onLoadMore();
        }

        // Loading rows bind nothing. The cast matches onCreateViewHolder, which picked the holder
        // class by this same view type.
        if (getItemViewType(position) == TYPE_FIRST){
            ((Kecamatan3Adapter.KecamatanHolder)holder).bindData(kecamatan.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // type must be non-null because equals is called on it. Any other value, even one
        // differing only in letter case, gives the loading row.
        if (kecamatan.get(position).type.equals("kecamatan")){
            return TYPE_FIRST;
        }else{
            return TYPE_LOAD;
        }
    }

    @Override
    public int getItemCount() {
        return  kecamatan.size();
    }

    static class LoadHolder extends RecyclerView.ViewHolder{

        public LoadHolder(View itemView) {
            super(itemView);
        }
    }

    static class KecamatanHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.metode_transfer) TextView subdistrict_name;
        @BindView(R.id.cvMetode) CardView cvMetode;

        public KecamatanHolder(View itemView) {
            super(itemView);
            subdistrict_name = itemView.findViewById(R.id.metode_transfer);
            cvMetode = itemView.findViewById(R.id.cvMetode);
        }

        void bindData(final KecamatanModel getdata){
            subdistrict_name.setText(getdata.subdistrict_name);

            cvMetode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // DataTokoActivity's static kecamatan, kecamatan_id and dialog must already
                    // exist when a tap reaches here.
                    DataTokoActivity.kecamatan.setText(getdata.subdistrict_name);
                    DataTokoActivity.kecamatan_id.setText(getdata.subdistrict_id);
                    DataTokoActivity.dialog.dismiss();


                }
            });
        }

    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /* notifyDataChanged - panggil ini setelah Anda selesai memuat data tambahan
    untuk memberi tahu adaptor untuk melanjutkan didefinisikan sebelumnya
     */
    public void notifyDataChanged(){
        notifyDataSetChanged();
        // Cleared after the refresh so that binding the new last row can request the next page.
        isLoading = false;
    }

    public interface OnLoadMoreListener{
        void onLoadMore();
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

}
