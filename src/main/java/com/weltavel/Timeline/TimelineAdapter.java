/*
 * Shows a list of timeline entries in a RecyclerView and asks a listener for more data when the
 * last row is bound. Each entry's type string picks either a product card, filled by
 * TimelineHolder, or a load row that shows no data. The isLoading flag is set when a load is
 * requested and cleared by notifyDataChanged, so only one request is open at a time;
 * setMoreDataAvailable(false) stops further requests. The adapter keeps the caller's list itself,
 * so new entries go into that list before notifyDataChanged is called.
 */
package com.weltavel.Timeline;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.weltavel.MainActivity;
import com.weltavel.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class TimelineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Called at most once per load cycle; while null, the adapter never asks for more.
     */
    OnLoadMoreListener loadMoreListener;
    public final int TYPE_FIRST = 0;
    public final int TYPE_LOAD = 1;
    /**
     * isLoading blocks repeat load requests until notifyDataChanged clears it; isMoreDataAvailable
     * set to false stops requests until it is set back to true.
     */
    boolean isLoading = false, isMoreDataAvailable = true;
    List<TimelineModel> timeline;
    /**
     * Static so the static holder classes can pass it to Glide; each new adapter replaces it for
     * all holders.
     */
    static Context context;

    public TimelineAdapter(Context context, List<TimelineModel> timeline) {
        this.context = context;
        this.timeline = timeline;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        ButterKnife.bind(this, parent);

        if (viewType == TYPE_FIRST) {
            return new TimelineHolder(inflater.inflate(R.layout.item_timeline, parent, false));
        } else {
            return new LoadHolder(inflater.inflate(R.layout.row_load, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Fires when the last row is bound: with 10 entries, binding position 9 sets isLoading and
        // calls the listener once, and later binds skip this until notifyDataChanged runs.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();

        }
        // Load rows show only their layout, so only product cards receive data.
        if (getItemViewType(position) == TYPE_FIRST)
            ((TimelineHolder) holder).bindData(timeline.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        // Only the exact type "timeline" makes a product card; any other type string gives the
        // load row.
        if (timeline.get(position).type.equals("timeline")) {
            return TYPE_FIRST;
        } else {
            return TYPE_LOAD;
        }
    }

    @Override
    public int getItemCount() {
        return timeline.size();
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /* notifyDataChanged - panggil metod ini untuk memperbaharui data tambahan */
    public void notifyDataChanged() {
        notifyDataSetChanged();
        isLoading = false;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }


    static class TimelineHolder extends RecyclerView.ViewHolder {
        TextView namaseller;
        TextView alamatseller;
        TextView nmproduk;
        TextView date;
        ImageView gbrproduk;
        CircleImageView gbrseller;


        public TimelineHolder(View view) {
            super(view);

            namaseller = (TextView) view.findViewById(R.id.namaseller);
            alamatseller = (TextView) view.findViewById(R.id.alamatseller);
            nmproduk = (TextView) view.findViewById(R.id.nmproduk);
            date = (TextView) view.findViewById(R.id.date);
            gbrproduk = (ImageView) view.findViewById(R.id.gbrproduk);
            gbrseller = (CircleImageView) view.findViewById(R.id.gbrseller);
        }

        /**
         * Shows the seller name, or the fixed label "Anda" when it equals the seller name kept in
         * MainActivity's shared preferences.
         */
        void bindData(TimelineModel timelineModel) {
            if(MainActivity.sharedPrefManager.getSpNameSeller().equals(timelineModel.seller_name)){
                namaseller.setText("Anda");
            }else {
                namaseller.setText(timelineModel.seller_name);
            }
            // Location reads district, then regency, separated by a comma.
            alamatseller.setText(timelineModel.name_district + ", " + timelineModel.name_regency);
            nmproduk.setText(timelineModel.product_name);
            date.setText(timelineModel.date);
            // Both images show no_image while loading and on failure; the logo is the seller_logo
            // file name appended to a fixed base path.
            Glide.with(context)
                    .load(timelineModel.product_thumbnail)
                    .apply(new RequestOptions()
                            .error(R.drawable.no_image)
                            .placeholder(R.drawable.no_image)
                            .fitCenter()).into(gbrproduk);
            Glide.with(context)
                    .load("http://images.example/app/assets/images/seller/logo/" + timelineModel.seller_logo)
                    .apply(new RequestOptions()
                            .error(R.drawable.no_image)
                            .placeholder(R.drawable.no_image)
                            .fitCenter()).into(gbrseller);
        }

    }

    static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View itemView) {
            super(itemView);
        }
    }
}
