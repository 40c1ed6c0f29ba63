/*
 * Lists FavoriteModel rows, using one card layout for every row. Each card shows the name, the
 * formatted price, the id_district value and a Glide thumbnail. The delete button removes the
 * product from MainActivity.dbHelpercart by id. It then relaunches FavoriteActivity and finishes
 * the current activity instead of editing the list in place. Tapping the card opens DetilBarang
 * with the row's fields as extras.
 */
package com.weltavel.Favorite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.weltavel.CurrencyRupiah.CurrencyRupiah;
import com.weltavel.DetilBarang;
import com.weltavel.FavoriteActivity;
import com.weltavel.MainActivity;
import com.weltavel.R;

import java.util.List;

public class FavoriteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<FavoriteModel> favorite;

    /**
     * Static so the static FavoriteHolder can use it, and each constructor call overwrites it. It
     * must be an Activity, because the delete handler casts it to one.
     */
    static Context context;

    public   FavoriteAdapter(Context context, List<FavoriteModel> favorite) {
        this.context = context;
        this.favorite = favorite;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        ButterKnife.bind(this, viewGroup);

        // There is a single view type, so every holder is a FavoriteHolder, which the cast in
        // onBindViewHolder relies on.
        return new FavoriteHolder(layoutInflater.inflate(R.layout.item_favorite, viewGroup, false));
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ((FavoriteHolder)viewHolder).bindData(favorite.get(position));

    }

    @Override
    public int getItemCount() {
        return favorite.size();
    }

    public static class FavoriteHolder extends RecyclerView.ViewHolder{

        TextView product_name, price, seller_location;
        ImageView product_thumbnail_small;
        ImageButton bt_delete;
        CardView product_cardview;

        public FavoriteHolder(@NonNull View itemView) {
            super(itemView);
            product_name = itemView.findViewById(R.id.product_name);
            price = itemView.findViewById(R.id.price);
            seller_location = itemView.findViewById(R.id.seller_location);
            product_thumbnail_small = itemView.findViewById(R.id.product_thumbnail_small);
            bt_delete = itemView.findViewById(R.id.bt_delete);
            product_cardview = itemView.findViewById(R.id.product_cardview);
        }

        void bindData(final FavoriteModel getdata){
            product_name.setText(getdata.getProduct_name());

            // The price is stored as text, and its display format comes entirely from
            // CurrencyRupiah.currencyRupiah.
            price.setText(CurrencyRupiah.currencyRupiah(getdata.getPrice()));

            // The location line shows the raw id_district string as stored.
            seller_location.setText(getdata.getId_district());

            Glide.with(context)
                    .load(getdata.getProduct_image())
                    .apply(new RequestOptions()
                            .error(R.drawable.no_image)
                            .placeholder(R.drawable.no_image)
                            .fitCenter())
                    .into(product_thumbnail_small);

            bt_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Deletes by the long product id. The adapter's list is not changed here.
                    MainActivity.dbHelpercart.DeleteFavorite(getdata.getProduct_id());
                    Toast.makeText(context, "Berhasil", Toast.LENGTH_SHORT).show();
                    // Relaunching FavoriteActivity and finishing the current activity is the only
                    // thing that removes the deleted row from view. Without the finish, the old
                    // list would stay on the back stack.
                    Intent intent = new Intent(context, FavoriteActivity.class);
                    context.startActivity(intent);
                    ((Activity)context).finish();
                }
            });

            product_cardview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent detilbarang = new Intent(context, DetilBarang.class);
                    // Only product_id is converted, for example the long 42 becomes "42". Some
                    // keys differ from the getter names: stok is sent as product_info_stock,
                    // product_image as product_thumbnail and seller_image as seller_logo.
                    detilbarang.putExtra("product_id", String.valueOf(getdata.getProduct_id()));
                    detilbarang.putExtra("product_name", getdata.getProduct_name());
                    detilbarang.putExtra("price", getdata.getPrice());
                    detilbarang.putExtra("product_info_description", getdata.getProduct_info_description());
                    detilbarang.putExtra("product_info_stock", getdata.getStok());
                    detilbarang.putExtra("product_thumbnail", getdata.getProduct_image());
                    detilbarang.putExtra("seller_logo", getdata.getSeller_image());
                    detilbarang.putExtra("seller_name", getdata.getSeller_name());
                    detilbarang.putExtra("seller_address", getdata.getSeller_address());
                    detilbarang.putExtra("seller_id", getdata.getSeller_id());
                    detilbarang.putExtra("id_village", getdata.getId_village());
                    detilbarang.putExtra("category_id", getdata.getCategory_id());
                    detilbarang.putExtra("category_name", getdata. getCategory_name());
                    detilbarang.putExtra("id_district", getdata.getId_district());
                    detilbarang.putExtra("id_regency", getdata.getId_regency());
                    detilbarang.putExtra("id_province", getdata.getId_province());
                    detilbarang.putExtra("product_info_weight", getdata.getProduct_info_weight());
                    detilbarang.putExtra("variasi", getdata.getVariasi());
                    detilbarang.putExtra("product_info_condition", getdata.getProduct_info_condition());
                    context.startActivity(detilbarang);

                }
            });
        }
    }

    /**
     * A plain wrapper; unlike EventAdapter, there is no loading flag to reset.
     */
    public void notifyDataChanged(){
        notifyDataSetChanged();
    }


}
