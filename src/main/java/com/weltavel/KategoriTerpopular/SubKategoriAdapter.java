/*
 * Lists subcategories in a RecyclerView so one can be picked. Tapping a row writes its name,
 * category id and subcategory id into static views of TambahProdukActivity, clears the name's
 * error, closes KategoriAdapter's dialog and shows or hides the size-variation view. Rows whose
 * type is not "subkategori" get the loading layout, and binding the last row asks the listener for
 * more until notifyDataChanged clears the flag. Those static views and KategoriAdapter.dialog must
 * be set before any row is tapped.
 */
package com.weltavel.KategoriTerpopular;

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
import com.weltavel.TambahProdukActivity;

import java.util.List;

public class SubKategoriAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Static and shared by every instance; the last adapter built supplies the context used for
     * inflating.
     */
    static Context context;

    public final int TYPE_FIRST = 0;
    public final int TYPE_LOAD = 1;

    SubKategoriAdapter.OnLoadMoreListener loadMoreListener;


    /**
     * isLoading prevents repeat requests until notifyDataChanged; isMoreDataAvailable stops them
     * while false.
     */
    boolean isLoading = false, isMoreDataAvailable = true;
    List<SubKategoriModel> subkategoris;

    public SubKategoriAdapter(Context context, List<SubKategoriModel> subkategoris) {
        this.context = context;
        this.subkategoris = subkategoris;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        ButterKnife.bind(this, parent);

        if (viewType == TYPE_FIRST) {
            return new SubKategoriAdapter.SubKategoriHolder(inflater.inflate(R.layout.item_sub_kategori, parent, false));
        } else {
            return new SubKategoriAdapter.LoadHolder(inflater.inflate(R.layout.row_load, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With 4 items, binding position 3 (3 >= 4 - 1) calls onLoadMore once, until
        // notifyDataChanged resets isLoading.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }
        if (getItemViewType(position) == TYPE_FIRST) {
            ((SubKategoriHolder) holder).bindData(subkategoris.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the exact string "subkategori" gives a selectable row; a null type throws
        // NullPointerException.
        if (subkategoris.get(position).type.equals("subkategori")) {
            return TYPE_FIRST;
        } else {
            return TYPE_LOAD;
        }
    }

    @Override
    public int getItemCount() {
        return subkategoris.size();
    }

     public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
     }


    /* notifyDataSetChanged is final method so we can't override it
         call adapter.notifyDataChanged(); after update the list
         */
    public void notifyDataChanged() {
        // isLoading is reset after the redraw is requested, letting the last row trigger another
        // load.
        notifyDataSetChanged();
        isLoading = false;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public void setLoadMoreListener(SubKategoriAdapter.OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    static class SubKategoriHolder extends RecyclerView.ViewHolder {
        public SubKategoriHolder(View view) {
            super(view);

            // Fields are set here with findViewById, independent of any binding object.
            sub_kategori_name = (TextView) view.findViewById(R.id.sub_kategori_name);
            cvSubKategori = (CardView) view.findViewById(R.id.cvSubKategori);
        }

        @BindView(R.id.sub_kategori_name)
        TextView sub_kategori_name;
        @BindView(R.id.cvSubKategori)
        CardView cvSubKategori;

        /**
         * Only sets the name and installs the tap handler; nothing is fetched from the network.
         */
        void bindData(final SubKategoriModel getdata){
            sub_kategori_name.setText(getdata.sub_category_name);
            cvSubKategori.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                     TambahProdukActivity.namasubkategori.setText(getdata.sub_category_name);
                     TambahProdukActivity.namasubkategori.setError(null);
                     TambahProdukActivity.idkategori.setText(getdata.category_id);
                     TambahProdukActivity.idsubkategori.setText(getdata.sub_category_id);
                    // The chooser dialog is closed after the form fields are filled.
                    KategoriAdapter.dialog.dismiss();
                    // Category id "5" shows ukuranvariasi and any other id hides it, so a later
                    // pick switches it back.
                    if (getdata.category_id.equals("5")){
                        TambahProdukActivity.ukuranvariasi.setVisibility(View.VISIBLE);
                    }else {
                        TambahProdukActivity.ukuranvariasi.setVisibility(View.GONE);
                    }

                }
            });
        }

    }

    /**
     * Holder for the loading row; it binds nothing.
     */
    static class LoadHolder extends RecyclerView.ViewHolder {

        public LoadHolder(View view) {
            super(view);
        }
    }


}
