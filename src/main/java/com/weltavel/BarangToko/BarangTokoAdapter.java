/*
 * Fills a RecyclerView with product cards and loading rows from a caller-owned list, choosing each
 * row by the item's type string. When the last position is bound, the adapter asks a registered
 * listener for more data once; notifyDataChanged allows the next request after the caller updates
 * the list, and setMoreDataAvailable(false) stops requests. Clicking a card opens DetilBarang with
 * the item's fields as extras. Unlike the seller list, the context is an instance field, and the
 * holder is an inner class that reads it.
 */
package com.weltavel.BarangToko;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.weltavel.CurrencyRupiah.CurrencyRupiah;
import com.weltavel.DetilBarang;
import com.weltavel.R;

import java.util.List;

/**
 * Shop product list; same paging and row-type rules as the seller list, but the cards have no
 * delete button.
 */
public class BarangTokoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Used for items whose type is exactly "terbaru"; any other type maps to TYPE_LOAD.
     */
    public final int TYPE_FIRST = 0;
    public final int TYPE_LOAD = 1;
    /**
     * This adapter's context, shared with its holders.
     */
    Context context;
    List<BarangTokoModel> toko;

    /**
     * Set to false by the caller to stop load requests.
     */
    boolean isMoreDataAvailable = true;
    /**
     * True between a load request and the next notifyDataChanged, which stops duplicate requests.
     */
    boolean isLoading = false;
    OnLoadMoreListener loadMoreListener;

    public BarangTokoAdapter(Context c, List<BarangTokoModel> l) {
        context = c;
        this.toko = l;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        ButterKnife.bind(this, parent);

        if (viewType == TYPE_FIRST) {
            // Product cards use item_barang, a layout without a delete button.
            return new BarangTokoHolder(inflater.inflate(R.layout.item_barang, parent, false));
        }
        return new LoadHolder(inflater.inflate(R.layout.row_load, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Example: with 5 items, only binding position 4 (or later) can request a load, and only
        // while more data is available, no load is running and a listener is set.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }

        if (getItemViewType(position) == TYPE_FIRST) {
            ((BarangTokoHolder) holder).bindData(toko.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null type throws here, and only the exact string "terbaru" yields a product card.
        if (toko.get(position).type.equals("terbaru")) {
            return TYPE_FIRST;
        } else {
            return TYPE_LOAD;
        }
    }

    @Override
    public int getItemCount() {
        return toko.size();
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }
    /* notifyDataSetChanged is final method so we can't override it
         call adapter.notifyDataChanged(); after update the list
         */
    public void notifyDataChanged() {
        notifyDataSetChanged();
        // Reset after the refresh is requested, so the last row can trigger another load.
        isLoading = false;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Not static, so each holder keeps its adapter and reads that adapter's context field.
     */
    class BarangTokoHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.product_name)
        TextView product_name;
        @BindView(R.id.price)
        TextView price;
        @BindView(R.id.seller_location)
        TextView seller_location;
        @BindView(R.id.product_thumbnail_small)
        ImageView product_thumbnail_small;
        @BindView(R.id.product_cardview)
        CardView product_cardview;

        public BarangTokoHolder(View itemView) {
            super(itemView);
            product_name = (TextView) itemView.findViewById(R.id.product_name);
            price = (TextView) itemView.findViewById(R.id.price);
            seller_location = (TextView) itemView.findViewById(R.id.seller_location);
            product_thumbnail_small = (ImageView) itemView.findViewById(R.id.product_thumbnail_small);
            product_cardview = (CardView) itemView.findViewById(R.id.product_cardview);

        }

        void bindData(final BarangTokoModel getdata) {
            product_name.setText(getdata.product_name);
            // Shows the formatted price, while the click handler sends the raw string.
            price.setText(CurrencyRupiah.currencyRupiah(getdata.price));
            // Example: "A" and "B" display as "A, B"; null parts print as "null".
            seller_location.setText(getdata.name_district + ", " + getdata.name_regency);

            // One drawable serves as both placeholder and error image.
            Glide.with(context)
                    .load(getdata.product_thumbnail_small)
                    .apply(new RequestOptions().error(R.drawable.no_image).placeholder(R.drawable.no_image).fitCenter())
                    .into(product_thumbnail_small);

            // Set on every bind, so a reused holder opens the item it currently shows.
            product_cardview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, DetilBarang.class);
                    i.putExtra("product_id", getdata.product_id);
                    i.putExtra("product_name", getdata.product_name);
                    i.putExtra("price", getdata.price);
                    i.putExtra("price_ori", getdata.price_ori);
                    i.putExtra("product_info_description", getdata.product_info_description);
                    i.putExtra("product_info_stock", getdata.product_info_stock);
                    i.putExtra("product_thumbnail", getdata.product_thumbnail);
                    i.putExtra("seller_logo", getdata.seller_logo);
                    i.putExtra("seller_name", getdata.seller_name);
                    i.putExtra("seller_address", getdata.seller_address);
                    i.putExtra("seller_id", getdata.seller_id);
                    i.putExtra("user_phone", getdata.user_phone);
                    i.putExtra("id_village", getdata.id_village);
                    i.putExtra("category_id", getdata.category_id);
                    i.putExtra("category_name", getdata.category_name);
                    i.putExtra("id_district", getdata.id_district);
                    i.putExtra("id_regency", getdata.id_regency);
                    i.putExtra("id_province", getdata.id_province);
                    i.putExtra("product_info_weight", getdata.product_info_weight);
                    i.putExtra("variasi", getdata.variasi);
                    i.putExtra("product_info_condition", getdata.product_info_condition);
                    i.putExtra("post_url", getdata.post_url);

                    context.startActivity(i);
                }
            });
        }
    }

    /**
     * Holds the row_load layout and binds no data.
     */
    static class LoadHolder extends RecyclerView.ViewHolder {

        public LoadHolder(View view) {
            super(view);
        }
    }
}
