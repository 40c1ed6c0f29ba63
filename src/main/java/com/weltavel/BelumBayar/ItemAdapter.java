/*
 * Renders a list of ItemModel rows, each showing product name, quantity, seller, a thumbnail and a
 * currency-formatted line subtotal. The adapter keeps a reference to the caller's list rather than
 * its own copy, so callers change that list and then call notifyDataChanged to redraw. Every
 * position uses the same row layout and the same holder, whose bindData does the per-row work.
 */
package com.weltavel.BelumBayar;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.weltavel.CurrencyRupiah.CurrencyRupiah;
import com.weltavel.R;

import java.util.List;

public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int CONTENT_VIEW = 2;
    public static final int FOOTER = 3;
    public static final int SECTION_VIEW = 1;
    private Context mContext;
    List<ItemModel> itemModelList;

    public class SectionViewHolder extends RecyclerView.ViewHolder {
        TextView tvNamaBarang,qtyproduk, hrgproduk,seller_name;
        ImageView gbrproduk;

        public SectionViewHolder(View itemView) {
            super(itemView);
            this.tvNamaBarang = (TextView) itemView.findViewById(R.id.tvNamaBarang);
            this.qtyproduk = (TextView) itemView.findViewById(R.id.qtyproduk);
            this.hrgproduk = (TextView) itemView.findViewById(R.id.hrgproduk);
            this.gbrproduk = (ImageView) itemView.findViewById(R.id.gbrproduk);
            this.seller_name = (TextView) itemView.findViewById(R.id.seller_name);


        }

        void bindData(final ItemModel sectionModel) {

            this.tvNamaBarang.setText(sectionModel.product_name);
            this.qtyproduk.setText(sectionModel.qty);

            // The subtotal is qty times price, both parsed as doubles; for qty "2" and price
            // "15000" it is 30000.0, which is passed as the string "30000.0" to the rupiah
            // formatter. A qty or price that is not numeric makes parseDouble throw.
            Double jumlah = Double.parseDouble(sectionModel.qty);
            Double harga = Double.parseDouble(sectionModel.price);
            Double subtotal = jumlah * harga;
            this.hrgproduk.setText(CurrencyRupiah.currencyRupiah(String.valueOf(subtotal)));
            this.seller_name.setText(sectionModel.seller_name);


            // Glide loads the thumbnail with the adapter's context; the no_image drawable shows
            // while loading and also when loading fails.
            Glide.with(mContext)
                    .load(sectionModel.thumbnail)
                    .apply(new RequestOptions().error(R.drawable.no_image).placeholder(R.drawable.no_image).fitCenter())
                    .into(gbrproduk);


        }
    }

    public ItemAdapter(Context mContext, List<ItemModel> itemModelList) {
        this.mContext = mContext;
        this.itemModelList = itemModelList;
    }

    /**
     * viewType is not consulted, so every row gets a SectionViewHolder, which is what lets
     * onBindViewHolder cast without checking.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SectionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_belum_bayar_detail, parent, false));
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((SectionViewHolder) holder).bindData(itemModelList.get(position));

    }

    public int getItemCount() {
        return itemModelList.size();
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }
}
