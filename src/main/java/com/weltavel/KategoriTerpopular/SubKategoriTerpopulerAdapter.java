/*
 * Shows popular subcategories in a RecyclerView. Each row shows the name and a Glide thumbnail,
 * opens TampilProdukKategoriActivity with the subcategory id and name on tap, and fetches the
 * product count from the API into a count label. Rows whose type is not "subkategori" get the
 * loading layout, and binding the last row asks the listener for more until notifyDataChanged
 * clears the flag. Holders read the context, API service and preference manager from static fields
 * that each new holder refreshes. The row's tag records the model it now shows, so a count reply
 * can be matched to its row.
 */
package com.weltavel.KategoriTerpopular;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.weltavel.Constant.SharedPrefManager;
import com.weltavel.R;
import com.weltavel.TampilProdukKategoriActivity;
import com.weltavel.apihelper.BaseApiService;
import com.weltavel.apihelper.UtilsApi;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubKategoriTerpopulerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Static and shared across instances; the latest adapter's context is used by every holder.
     */
    static Context mContext,context;
    static ProgressDialog loading;
    static BaseApiService mApiService;
    static SharedPrefManager sharedPrefManager;

    public final int TYPE_FIRST = 0;
    public final int TYPE_LOAD = 1;

    SubKategoriTerpopulerAdapter.OnLoadMoreListener loadMoreListener;


    /**
     * isLoading blocks repeat requests until notifyDataChanged; isMoreDataAvailable stops them
     * while false.
     */
    boolean isLoading = false, isMoreDataAvailable = true;
    List<SubKategoriModel> subkategoris;

    public SubKategoriTerpopulerAdapter(Context context, List<SubKategoriModel> subkategoris) {
        this.context = context;
        this.subkategoris = subkategoris;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        ButterKnife.bind(this, parent);

        if (viewType == TYPE_FIRST) {
            // Subcategory rows inflate item_subkategori; every other type inflates row_load.
            return new SubKategoriTerpopulerAdapter.SubKategoriHolder(inflater.inflate(R.layout.item_subkategori, parent, false));
        } else {
            return new SubKategoriTerpopulerAdapter.LoadHolder(inflater.inflate(R.layout.row_load, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With 20 items, binding position 19 calls onLoadMore once; later binds wait until
        // notifyDataChanged resets isLoading.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }
        // Loading rows carry no data, so only subcategory rows reach bindData.
        if (getItemViewType(position) == TYPE_FIRST) {
            ((SubKategoriTerpopulerAdapter.SubKategoriHolder) holder).bindData(subkategoris.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the exact string "subkategori" selects the data row; a null type throws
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
        notifyDataSetChanged();
        // isLoading is reset after the redraw is requested, so the last row can trigger the next
        // load.
        isLoading = false;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public void setLoadMoreListener(SubKategoriTerpopulerAdapter.OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    static class SubKategoriHolder extends RecyclerView.ViewHolder {
        public SubKategoriHolder(View view) {
            super(view);
            mContext = context;
            // Every new holder replaces the shared API service and preference manager, built from
            // the static context.
            mApiService = UtilsApi.getAPIService();

            sharedPrefManager = new SharedPrefManager(context);

            sub_kategori_name = (TextView) view.findViewById(R.id.sub_kategori_name);
            img = (ImageView) view.findViewById(R.id.img);
            layout = (LinearLayout) view.findViewById(R.id.layout);
            count = (TextView) view.findViewById(R.id.count);

        }

        /**
         * Not annotated; only the constructor assigns these.
         */
        TextView sub_kategori_name;
        ImageView img;
        LinearLayout layout;
        TextView count;

        void bindData(final SubKategoriModel getdata){
            // The tag is the model this row now shows; a recycled row gets its new item's tag, so
            // the old request's reply fails the check below.
            itemView.setTag(getdata);
            // Clears the previous item's count, so a recycled row shows no stale number until its
            // own reply arrives.
            count.setText("");
            sub_kategori_name.setText(getdata.sub_category_name);
            // photo_female_3 is shown both while loading and when the load fails.
            Glide.with(context)
                    .load(getdata.sub_category_thumbnail)
                    .apply(new RequestOptions()
                            .error(R.drawable.photo_female_3)
                            .placeholder(R.drawable.photo_female_3)
                            .fitCenter())
                    .into(img);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The next screen gets the subcategory id and name as extras.
                    Intent intent = new Intent(context,  TampilProdukKategoriActivity.class);
                    intent.putExtra("sub_category_id",getdata.sub_category_id);
                    intent.putExtra("sub_category_name",getdata.sub_category_name);
                    context.startActivity(intent);
                }
            });

            // The product count is fetched on every bind; a late reply for a row that has since
            // been recycled for another item is dropped.
            mApiService.getCountKategoriProduk(getdata.sub_category_id).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // The tag check uses identity (==), so even an equal-looking but different
                    // model instance rejects the reply.
                    if (response.isSuccessful() && itemView.getTag() == getdata) {

                        try {
                            JSONObject jsonRESULTS = new JSONObject(response.body().string());
                            // {"error":"false","count":{"count_product":"7"}} sets the label to "(
                            // 7 pcs )"; any other "error" value shows error_msg in a toast.
                            if (jsonRESULTS.getString("error").equals("false")) {
                                String product_count = jsonRESULTS.getJSONObject("count").getString("count_product");

                                count.setText("( "+product_count + " pcs )" );
                            } else {
                                // If error_msg is absent, getString throws JSONException, which is
                                // caught below and only logged.
                                String error_message = jsonRESULTS.getString("error_msg");
                                Toast.makeText(context, error_message, Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            // Parse and read failures are only logged, and the label stays empty.
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }

                // Network failures are ignored, and the label stays empty.
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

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
