/*
 * Shows each checkout cart item as a row in a RecyclerView. onCreateViewHolder inflates the row
 * layout, and the view holder looks up its widgets once. onBindViewHolder then fills those widgets
 * from the cart item at that position: it loads the product and seller images with Glide and shows
 * the line total, quantity times unit price, in rupiah format. The adapter keeps a reference to
 * the caller's list rather than a copy, so later changes to that list appear on the next bind.
 */
package com.weltavel.SQLITENew;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.weltavel.CurrencyRupiah.CurrencyRupiah;
import com.weltavel.R;

import java.util.ArrayList;

public class CheckoutAdapterCopy extends RecyclerView.Adapter<CheckoutAdapterCopy.CartItemViewHolder> {
    //data
    private ArrayList<CartItem> listData;
    private Context mContext;

    ProgressDialog loading;

    /**
     * Caches the row's widgets so findViewById runs once per inflated row instead of on every
     * bind.
     */
    public static class CartItemViewHolder extends RecyclerView.ViewHolder {
        public TextView tvNamaBarang;
        public TextView tvHargaBarang;
        public TextView tvIdBarang;
        public TextView tvJumlahPesan;
        public ImageView imgProduk;
        public ImageView seller_logo;
        public TextView seller_name;
        public TextView tvDeskripsi33;
        public LinearLayout opsiPengiriman;
        public Spinner spKurir;

        public CartItemViewHolder(View itemView) {
            super(itemView);
            imgProduk = (ImageView) itemView.findViewById(R.id.imgProduk);
            tvNamaBarang = (TextView) itemView.findViewById(R.id.tvNamaBarang);
            tvHargaBarang = (TextView) itemView.findViewById(R.id.tvHargaBarang);
            seller_name = (TextView) itemView.findViewById(R.id.seller_name);
            seller_logo = (ImageView) itemView.findViewById(R.id.seller_logo);
            tvIdBarang = (TextView) itemView.findViewById(R.id.tvIdBarang);
            tvJumlahPesan = (TextView) itemView.findViewById(R.id.tvJumlahPesan);
        }
    }

    /**
     * Stores the caller's list by reference; Glide uses the context to load images.
     */
    public CheckoutAdapterCopy(ArrayList<CartItem> listData, Context c) {
        this.listData = listData;
        mContext = c;
    }

    /**
     * Returns the same count as getItemCount; together with getItem it gives list-style access to
     * the backing data.
     */
    public int getCount() {
        return listData.size();
    }

    public CartItem getItem(int position) {
        return listData.get(position);
    }


    @Override
    public CartItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the returned row itself.
        View itemView = LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.item_produk_checkout, viewGroup, false);
        //adalah ViewHolder
        return new CartItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CartItemViewHolder holder, int position) {

        // The no_image drawable shows while the product image loads and stays in place if loading
        // fails.
        Glide.with(mContext)
                .load(listData.get(position).getProduct().getGbrproduk())
                .apply(new RequestOptions().error(R.drawable.no_image)
                        .placeholder(R.drawable.no_image)
                        .fitCenter())
                .into(holder.imgProduk);
        // Concatenating with an empty string turns the int quantity into text for the TextView.
        holder.tvJumlahPesan.setText(""+listData.get(position).getQuantity());
        //perhitungan harga
        Double quantity = Double.parseDouble(holder.tvJumlahPesan.getText().toString());
        Double price = Double.parseDouble(listData.get(position).getProduct().getPrice());

        // Example: quantity 3 and price "15000" give 45000.0, which reaches the rupiah formatter
        // as the string "45000.0".
        Double total = quantity * price;
        holder.tvHargaBarang .setText(CurrencyRupiah.currencyRupiah(String.valueOf(total)));
              holder.tvIdBarang.setText(String.valueOf(listData.get(position).getProduct().getProduct_id()));
        holder.tvNamaBarang.setText(listData.get(position).getProduct().getNmproduk());

        holder.seller_name.setText(listData.get(position).getProduct().getNmseller());

        // The logo address is a fixed folder path followed by the image name stored on the
        // product.
        Glide.with(mContext)
                .load("http://shop.example/app/assets/images/seller/logo/"+ listData.get(position).getProduct().getGbrseller())
                .apply(new RequestOptions().error(R.drawable.no_image)
                        .placeholder(R.drawable.no_image)
                        .fitCenter())
                .into(holder.seller_logo);
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }
}
