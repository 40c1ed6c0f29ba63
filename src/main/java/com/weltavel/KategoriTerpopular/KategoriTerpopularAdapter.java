/*
 * Shows category rows in a RecyclerView and asks a listener for more data when the last row is
 * bound; entries whose type is not "kategori" get a loading row. Each category row shows its name
 * and a Glide thumbnail, opens SubKategoriActivity with the category's id, name and thumbnail on
 * tap, and requests the category's item count from the API to fill its button. The constructor
 * stores the Context in a static field that the static holder class reads, so the most recently
 * built adapter's context is the one every holder uses. After appending items, the caller must
 * call notifyDataChanged so another load can be requested.
 */
package com.weltavel.KategoriTerpopular;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.weltavel.R;
import com.weltavel.SubKategoriActivity;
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

public class KategoriTerpopularAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Static, so shared by every adapter and holder instance; each new holder copies context into
     * mContext and sets mApiService.
     */
    static Context mContext,context;
    static BaseApiService mApiService;

    /**
     * View type codes returned by getItemViewType and checked by onCreateViewHolder and
     * onBindViewHolder.
     */
    public final int TYPE_FIRST = 0;
    public final int TYPE_LOAD = 1;

    KategoriTerpopularAdapter.OnLoadMoreListener loadMoreListener;


    /**
     * isLoading blocks repeat requests between onLoadMore and notifyDataChanged;
     * isMoreDataAvailable stops them entirely while false.
     */
    boolean isLoading = false, isMoreDataAvailable = true;
    List<KategoriTerpopularModel> kategoris;


    /**
     * The list is kept by reference, so items the caller adds to it appear after a notify call.
     */
    public KategoriTerpopularAdapter(Context context, List<KategoriTerpopularModel> kategoris) {
        this.context = context;
        this.kategoris = kategoris;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        ButterKnife.bind(this, parent);

        // Category rows inflate item_kategori; every other type inflates row_load.
        if (viewType == TYPE_FIRST) {
            return new KategoriTerpopularHolder(inflater.inflate(R.layout.item_kategori, parent, false));
        } else {
            return new KategoriTerpopularAdapter.LoadHolder(inflater.inflate(R.layout.row_load, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With 10 items, binding position 9 (9 >= 10 - 1) calls onLoadMore once; binding it again
        // before notifyDataChanged does nothing because isLoading is now true.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }
        // Loading rows have no data, so only category rows reach bindData.
        if (getItemViewType(position) == TYPE_FIRST) {
            ((KategoriTerpopularHolder) holder).bindData(kategoris.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the exact string "kategori" gives a category row; any other type gets the loading
        // layout, and a null type throws NullPointerException.
        if (kategoris.get(position).type.equals("kategori")) {
            return TYPE_FIRST;
        } else {
            return TYPE_LOAD;
        }
    }

    @Override
    public int getItemCount() {
        return kategoris.size();
    }


    /**
     * While false, onBindViewHolder never calls the listener, even when the last row is bound.
     */
    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }


    /* notifyDataSetChanged is final method so we can't override it
         call adapter.notifyDataChanged(); after update the list
         */
    public void notifyDataChanged() {
        // isLoading is reset after the redraw is requested, so the next bind of the last row may
        // ask for another page.
        notifyDataSetChanged();
        isLoading = false;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * If it is never set, no load requests are made.
     */
    public void setLoadMoreListener(KategoriTerpopularAdapter.OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Static nested class, so it reaches adapter state only through the static context, mContext
     * and mApiService fields.
     */
    static class KategoriTerpopularHolder extends RecyclerView.ViewHolder {
        public KategoriTerpopularHolder(View view) {
            super(view);
            // Each new holder overwrites the shared mContext and API service.
            mContext = context;
            mApiService = UtilsApi.getAPIService();

            // Fields are filled with findViewById here, so they are set even when no binding
            // object is created.
            title = (TextView) view.findViewById(R.id.title);
            image_bg = (ImageView) view.findViewById(R.id.image_bg);
            brief = (Button) view.findViewById(R.id.brief);
            lyt_parent = (LinearLayout) view.findViewById(R.id.lyt_parent);
        }

        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.image_bg)
        ImageView image_bg;
        @BindView(R.id.brief)
        Button brief;

        LinearLayout lyt_parent;

        /**
         * Runs on every bind: text and image are set at once, and the count request fills brief
         * later.
         */
        void bindData(final KategoriTerpopularModel getdata){
            title.setText(getdata.category_name);
            // The same no_image drawable is shown while loading and when the load fails.
            Glide.with(context)
                    .load(getdata.category_thumbnail)
                    .apply(new RequestOptions()
                            .error(R.drawable.no_image)
                            .placeholder(R.drawable.no_image)
                            .fitCenter())
                    .into(image_bg);
            lyt_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,  SubKategoriActivity.class);
                    intent.putExtra("category_id",getdata.category_id);
                    intent.putExtra("category_name",getdata.category_name);
                    intent.putExtra("category_thumbnail",getdata.category_thumbnail);
                    context.startActivity(intent);
                }
            });
            // Retrofit on Android delivers this callback on the main thread, so it may update
            // views directly.
            mApiService.getCountKategori(getdata.category_id).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {

                        try {
                            JSONObject jsonRESULTS = new JSONObject(response.body().string());
                            // "error" is compared as text;
                            // {"error":"false","count":{"count_categori":"12"}} sets brief to "12
                            // Items", and any other value shows a toast.
                            if (jsonRESULTS.getString("error").equals("false")) {
                                String count_kategori = jsonRESULTS.getJSONObject("count").getString("count_categori");

                                brief.setText(count_kategori + "  Items");
                            } else {
                                Toast.makeText(mContext, "Gagal Mengambil Data", Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            // Malformed JSON or a failed body read is only logged, and brief keeps
                            // its old text.
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }

                // Network failures are ignored, leaving brief unchanged.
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
