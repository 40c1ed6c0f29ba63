/*
 * Fills a RecyclerView with rows from a caller-owned list of BarangTokoModel; each row is a
 * product card or a loading row, chosen by the item's type string. Binding the last position asks
 * a registered listener for more items once, and isLoading blocks repeats until notifyDataChanged
 * clears it. A card opens DetilBarang with the item's fields as extras. Its delete button asks for
 * confirmation and then sends a delete request by product id; on success it starts
 * ProdukSayaActivity and finishes the current activity. The constructor's context goes into a
 * static field, which the static holders read.
 */
package com.weltavel.BarangToko;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.weltavel.CurrencyRupiah.CurrencyRupiah;
import com.weltavel.DetilBarang;
import com.weltavel.ProdukSayaActivity;
import com.weltavel.R;
import com.weltavel.apihelper.BaseApiService;
import com.weltavel.apihelper.UtilsApi;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings("ALL")
public class BarangSayaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Returned for items whose type is exactly "terbaru"; every other type gets TYPE_LOAD.
     */
    public final int TYPE_FIRST = 0;
    public final int TYPE_LOAD = 1;
    /**
     * Static, so creating another adapter replaces the context for every existing adapter and
     * holder. The delete success path casts it to Activity, so it must be an Activity.
     */
    static Context context;
    /**
     * The adapter only reads this list; the caller changes it and then calls notifyDataChanged.
     */
    List<BarangTokoModel> toko;

    /**
     * While false, reaching the last row calls no listener.
     */
    boolean isMoreDataAvailable = true;
    /**
     * True from the moment a load is requested until notifyDataChanged, so binding the last row
     * again in between does not repeat the request.
     */
    boolean isLoading = false;
    OnLoadMoreListener loadMoreListener;

    public BarangSayaAdapter(Context c, List<BarangTokoModel> l) {
        context = c;
        this.toko = l;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the static context, not the parent's context.
        LayoutInflater inflater = LayoutInflater.from(BarangSayaAdapter.context);
        ButterKnife.bind(this, parent);

        // viewType comes from getItemViewType, so only "terbaru" items get the item_barang_saya
        // card layout.
        if (viewType == TYPE_FIRST) {
            return new BarangTokoHolder(inflater.inflate(R.layout.item_barang_saya, parent, false));
        }
        return new LoadHolder(inflater.inflate(R.layout.row_load, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Example: with 10 items, binding position 9 requests a load only if more data is
        // available, no load is running and a listener is set; binding position 8 requests
        // nothing.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            // The listener is called during the bind call itself.
            loadMoreListener.onLoadMore();
        }

        // Loading rows carry no data, so only product cards are filled.
        if (getItemViewType(position) == TYPE_FIRST) {
            ((BarangTokoHolder) holder).bindData(toko.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null type throws NullPointerException here, so every item needs a non-null type.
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

    /**
     * The caller passes false once it has nothing more to load.
     */
    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }
    /* notifyDataSetChanged is final method so we can't override it
         call adapter.notifyDataChanged(); after update the list
         */
    public void notifyDataChanged() {
        notifyDataSetChanged();
        // Cleared after the refresh is requested, so a later bind of the last row may ask for
        // another load.
        isLoading = false;
    }

    /**
     * Implemented by the caller to fetch further items and add them to the list.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Static, so it holds no adapter reference and reaches the context only through the static
     * field.
     */
    static class BarangTokoHolder extends RecyclerView.ViewHolder {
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
        @BindView(R.id.bt_delete)
        ImageButton bt_delete;

        /**
         * Taken once per holder from UtilsApi and used only for the delete request.
         */
        BaseApiService mApiService;

        public BarangTokoHolder(View itemView) {
            super(itemView);
            // Each cast fails if the layout holds a different view type under that id.
            product_name = (TextView) itemView.findViewById(R.id.product_name);
            price = (TextView) itemView.findViewById(R.id.price);
            seller_location = (TextView) itemView.findViewById(R.id.seller_location);
            product_thumbnail_small = (ImageView) itemView.findViewById(R.id.product_thumbnail_small);
            product_cardview = (CardView) itemView.findViewById(R.id.product_cardview);
            bt_delete = (ImageButton) itemView.findViewById(R.id.bt_delete);

            mApiService = UtilsApi.getAPIService();

        }

        void bindData(final BarangTokoModel getdata) {
            product_name.setText(getdata.product_name);
            // Only the display text is formatted; the click handler passes the raw price string
            // on.
            price.setText(CurrencyRupiah.currencyRupiah(getdata.price));
            // Example: district "A" and regency "B" show "A, B"; a null part prints as "null".
            seller_location.setText(getdata.name_district + ", " + getdata.name_regency);

            // The same drawable is shown while loading and when loading fails; fitCenter scales
            // the image to fit inside the view.
            Glide.with(BarangSayaAdapter.context)
                    .load(getdata.product_thumbnail_small)
                    .apply(new RequestOptions().error(R.drawable.no_image).placeholder(R.drawable.no_image).fitCenter())
                    .into(product_thumbnail_small);

            // Listeners are set again on every bind. A recycled holder therefore acts on the item
            // it now shows, captured through the final parameter.
            product_cardview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each extra is the item's raw string field, including both price and
                    // price_ori.
                    Intent i = new Intent(BarangSayaAdapter.context, DetilBarang.class);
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

                    BarangSayaAdapter.context.startActivity(i);
                }
            });

            bt_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(BarangSayaAdapter.context);
                    // The dialog can only be closed by one of its two buttons.
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Anda Yakin Ingin Menghapus Produk ini?");
                    alertDialog.setPositiveButton("Iya", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Runs asynchronously. An HTTP error status counts as a failure.
                            mApiService.DeleteProduk(getdata.product_id)
                                    .enqueue(new Callback<ResponseBody>() {
                                        @Override
                                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                            // A non-2xx status shows "Gagal" and leaves the screen
                                            // as it is.
                                            if (!response.isSuccessful()) {
                                                Toast.makeText(BarangSayaAdapter.context, "Gagal", Toast.LENGTH_SHORT).show();
                                                return;
                                            }
                                            // On success the list itself is not changed. A new
                                            // ProdukSayaActivity is started, and the current
                                            // context, cast to Activity, is finished.
                                            Toast.makeText(BarangSayaAdapter.context, "Berhasil", Toast.LENGTH_SHORT).show();
                                            Intent i = new Intent(BarangSayaAdapter.context, ProdukSayaActivity.class);
                                            BarangSayaAdapter.context.startActivity(i);
                                            (( Activity ) context).finish();
                                        }

                                        @Override
                                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                                            // Network or conversion failures reach this branch,
                                            // and the list stays as it was.
                                            Toast.makeText(BarangSayaAdapter.context, "Gagal", Toast.LENGTH_SHORT).show();
                                        }
                                    });

                        }
                    });

                    alertDialog.setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Closes the dialog without sending any request.
                            dialog.cancel();
                        }
                    });
                    alertDialog.create().show();
                }
            });
        }
    }

    /**
     * Wraps the row_load layout and binds no data.
     */
    static class LoadHolder extends RecyclerView.ViewHolder {

        public LoadHolder(View view) {
            super(view);
        }
    }
}
