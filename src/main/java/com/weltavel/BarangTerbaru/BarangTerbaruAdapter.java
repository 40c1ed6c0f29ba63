/*
 * Feeds a RecyclerView from a list of BarangTerbaruModel: rows whose type is "terbaru" become
 * product cards and all others become a loading row. Binding the last row asks the load-more
 * listener for another page once, and further requests stay blocked until notifyDataChanged is
 * called. Each product bind fills the card from the model, starts two API requests for the sales
 * count and the star rating, and loads the thumbnail with Glide. A card click opens DetilBarang
 * with the model's fields as extras, or shows a toast when stock is "0". The Context is static, so
 * all adapters and holders share whichever one was passed to the most recent constructor.
 */
package com.weltavel.BarangTerbaru;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.weltavel.CurrencyRupiah.CurrencyRupiah;
import com.weltavel.DetilBarang;
import com.weltavel.MainActivity;
import com.weltavel.R;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BarangTerbaruAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static so the static holder classes can reach it for toasts, Glide and startActivity; each
     * new adapter overwrites it for every existing holder too.
     */
    static Context mcontext;
    /**
     * The caller's list itself is kept, not a copy, so a caller adds items to that list and then
     * calls notifyDataChanged.
     */
    List<BarangTerbaruModel> terbarus;

    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder.
     */
    public final int TYPE_FIRST = 0, TYPE_LOAD = 1;
    OnLoadMoreListener loadMoreListener;
    /**
     * isLoading blocks repeat load-more calls while a page is pending; isMoreDataAvailable stops
     * them for good once the caller reports the end.
     */
    boolean isLoading = false, isMoreDataAvailable = true;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }


    public BarangTerbaruAdapter(Context context, List<BarangTerbaruModel> model){
        mcontext = context;
        terbarus = model;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(mcontext);
        ButterKnife.bind(this,parent);
        if (viewType == TYPE_FIRST) {
            return new BarangTerbaruHolder(inflater.inflate(R.layout.item_barang, parent, false));
        } else {
            return new LoadHolder(inflater.inflate(R.layout.row_load, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Fires when the last row is bound, for example position 9 in a list of 10. isLoading is
        // set before the callback, so rebinding that row while the page is pending does not
        // request it again.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }

        // Loading rows show only their layout, so nothing is bound for them.
        if(getItemViewType(position) == TYPE_FIRST){
            ((BarangTerbaruHolder)holder).bindData(terbarus.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Any type other than "terbaru", such as a placeholder entry appended during loading,
        // yields the loading row; type must not be null here.
        if (terbarus.get(position).type.equals("terbaru")) {
            return TYPE_FIRST;
        } else {
            return TYPE_LOAD;
        }
    }

    @Override
    public int getItemCount() {
        return terbarus.size();
    }

    /**
     * Set this to false when a page comes back with nothing, so reaching the end no longer calls
     * the listener.
     */
    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /**
     * Refreshes first, then reopens the gate so that the next bind at the new end can request the
     * following page.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
        isLoading = false;
    }

    /**
     * With no listener set, reaching the end triggers nothing.
     */
    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }


    static class BarangTerbaruHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.product_name)
        TextView product_name;
        @BindView(R.id.price)
        TextView price;
        @BindView(R.id.seller_jual)
        TextView seller_jual;
        @BindView(R.id.seller_location)
        TextView seller_location;
        @BindView(R.id.product_thumbnail_small)
        ImageView product_thumbnail_small;
        @BindView(R.id.product_cardview)
        CardView product_cardview;
        /**
         * Not annotated, so it gets its value only from the lookup in the constructor.
         */
        RatingBar ratingBar;
        @BindView(R.id.habis)
        TextView habis;

        /**
         * Looks every view up directly, so the holder has its views whether or not a ButterKnife
         * binding runs.
         */
        public BarangTerbaruHolder (View item) {
            super(item);
            product_name = item.findViewById(R.id.product_name);
            price = item.findViewById(R.id.price);
            seller_jual = item.findViewById(R.id.seller_jual);
            seller_location = item.findViewById(R.id.seller_location);
            product_thumbnail_small = item.findViewById(R.id.product_thumbnail_small);
            product_cardview = item.findViewById(R.id.product_cardview);
            ratingBar = (RatingBar) item.findViewById(R.id.ratingBar);
            habis = item.findViewById(R.id.habis);
        }

        /**
         * Each bind starts two network requests whose callbacks write into this holder; a reply
         * for a row that the holder no longer shows is dropped.
         */
        void bindData(final BarangTerbaruModel getdata){
            // The tag records which model this holder currently shows; both request callbacks
            // compare against it by identity.
            itemView.setTag(getdata);
            // Clears the sold count and the stars so that a recycled holder does not show the
            // previous row's values until the new replies arrive.
            seller_jual.setText("");
            ratingBar.setRating(0);
            product_name.setText(getdata.product_name);
            price.setText(CurrencyRupiah.currencyRupiah(getdata.price));
            seller_location.setText(getdata.name_district + ", " + getdata.name_regency);

            // Sales count for this product and seller; the reply is written as "<count> terjual".
            MainActivity.mApiService.getCount2(getdata.product_id, getdata.seller_id)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            // For example, if the holder is rebound to model B while A's request
                            // is still pending, the tag is B and A's reply is skipped.
                            if(response.isSuccessful() && itemView.getTag() == getdata) {
                                try {
                                    JSONObject jsonRESULTS = new JSONObject(response.body().string());
                                    // The error flag is compared as the string "false"; any other
                                    // value is treated as a server error.
                                    if (jsonRESULTS.getString("error").equals("false")) {
                                        JSONObject count = jsonRESULTS.getJSONObject("count");
                                        String penjualan = count.getString("count_penjualan");
                                        seller_jual.setText(penjualan + " terjual");
                                    }else{
                                        String error_message = jsonRESULTS.getString("error_msg");
                                        // The server's error_msg is shown as a long toast, and the
                                        // count stays empty.
                                        Toast.makeText(mcontext, error_message, Toast.LENGTH_LONG).show();
                                    }

                                } catch (JSONException e) {
                                    // Parse and read failures are only logged, leaving the count
                                    // text empty.
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) { }
                    });
            //ratingBar
            MainActivity.mApiService.getRating(getdata.product_id)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if(response.isSuccessful() && itemView.getTag() == getdata) {
                                try {
                                    JSONObject jsonRESULTS = new JSONObject(response.body().string());
                                    if (jsonRESULTS.getString("error").equals("false")) {
                                        // The rating is read from count_rate.rating as a string
                                        // and parsed to a float below.
                                        JSONObject rate = jsonRESULTS.getJSONObject("count_rate");
                                        String star = rate.getString("rating");
                                        // A non-numeric rating leaves the stars at 0.
                                        Float star1 = Float.parseFloat(star);
                                        ratingBar.setRating(star1);
                                    }else{
                                        String error_message = jsonRESULTS.getString("error_msg");
                                        Toast.makeText(mcontext, error_message, Toast.LENGTH_LONG).show();
                                    }

                                } catch (JSONException | NumberFormatException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) { }
                    });

            // no_image is shown while loading and again if the load fails.
            Glide.with(mcontext)
                    .load(getdata.product_thumbnail_small)
                    .apply(new RequestOptions().error(R.drawable.no_image).placeholder(R.drawable.no_image).fitCenter())
                    .into(product_thumbnail_small);

            // Stock is compared as the string "0". Both branches set visibility and a click
            // listener, so a recycled card never keeps the previous row's state.
            if(getdata.product_info_stock.equals("0")){
                habis.setVisibility(View.VISIBLE);
                product_cardview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Toast.makeText(mcontext, "Maaf Produk Tidak Tersedia", Toast.LENGTH_SHORT).show();
                    }
                });
            }else{
                habis.setVisibility(View.GONE);
                product_cardview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each extra is copied from the model under a key of the same name, so the
                        // detail screen gets its data without another request.
                        Intent i = new Intent(mcontext, DetilBarang.class);
                        i.putExtra("product_id", getdata.product_id);
                        i.putExtra("product_name", getdata.product_name);
                        i.putExtra("price", getdata.price);
                        i.putExtra("price_ori", getdata.price_ori);
                        i.putExtra("product_info_description", getdata.product_info_description);
                        i.putExtra("product_info_stock", getdata.product_info_stock);
                        i.putExtra("product_thumbnail", getdata.product_thumbnail);
                        i.putExtra("seller_logo", getdata.seller_logo);
                        i.putExtra("seller_name", getdata.seller_name);
                        i.putExtra("seller_info", getdata.seller_info);
                        i.putExtra("seller_address", getdata.seller_address);
                        i.putExtra("seller_id", getdata.seller_id);
                        i.putExtra("user_phone", getdata.user_phone);
                        i.putExtra("id_village", getdata.id_village);
                        i.putExtra("id_district", getdata.id_district);
                        i.putExtra("name_district", getdata.name_district);
                        i.putExtra("name_regency", getdata.name_regency);
                        i.putExtra("id_regency", getdata.id_regency);
                        i.putExtra("id_province", getdata.id_province);

                        i.putExtra("product_info_weight", getdata.product_info_weight);
                        i.putExtra("category_name", getdata.category_name);
                        i.putExtra("category_id", getdata.category_id);
                        i.putExtra("variasi", getdata.variasi);
                        i.putExtra("post_url", getdata.post_url);
                        i.putExtra("product_info_condition", getdata.product_info_condition);
                        mcontext.startActivity(i);
                    }
                });
            }
        }
    }
    /**
     * Backs the row_load layout; it has nothing to bind.
     */
    static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View item) {
            super(item);
        }
    }
}
