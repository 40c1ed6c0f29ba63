/*
 * Feeds a RecyclerView from a list of IklanModel rows: rows whose type is "iklan" are drawn as ad
 * cards, and any other row as a loading row. Binding the last position asks the registered
 * OnLoadMoreListener for more data once. It then stays quiet until the caller appends rows and
 * calls notifyDataChanged, or stops it for good with setMoreDataAvailable(false). Tapping a card
 * opens DeskripsiIklanActivity with that ad's fields as Intent extras.
 */
package com.weltavel.Iklan;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.weltavel.R;

import java.util.List;

public class IklanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This adapter's context, which its inner IklanHolder reaches.
     */
    Context context;
    /**
     * The constructor stores the caller's list itself, so rows the caller appends show up after
     * notifyDataChanged.
     */
    List<IklanModel> iklan;
    /**
     * These are the view type codes that getItemViewType returns and onCreateViewHolder checks.
     */
    public final int TYPE_FIRST = 0;
    public final int TYPE_LOAD = 1;
    /**
     * isLoading blocks repeat load requests while one is pending; isMoreDataAvailable turns load
     * requests off entirely.
     */
    boolean isLoading = false, isMoreDataAvailable = true;
    OnLoadMoreListener loadMoreListener;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }


    public IklanAdapter(Context context, List<IklanModel> iklan) {
        this.context = context;
        this.iklan = iklan;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Binds any ButterKnife-annotated fields of this adapter against the parent; the holders
        // below find their own views.
        ButterKnife.bind(this, parent);

        if (viewType == TYPE_FIRST) {
            return new IklanHolder(inflater.inflate(R.layout.item_iklan, parent, false));
        } else {
            return new LoadHolder(inflater.inflate(R.layout.row_load, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Fires when the last row is bound. With 10 rows, binding position 9 calls onLoadMore and
        // sets isLoading, so later binds skip the call until notifyDataChanged clears it.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }

        if (getItemViewType(position) == TYPE_FIRST) {
            // normal data
            ((IklanHolder) holder).bindData(iklan.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Add Loading row
        if (iklan.get(position).type.equals("iklan")) {
            return TYPE_FIRST;
        } else {
            return TYPE_LOAD;
        }
    }

    class IklanHolder extends RecyclerView.ViewHolder {
        TextView nmiklan, judul, deskripsi,tgliklan ;

        LinearLayout iklanlayout;
        ImageView logo;

        public IklanHolder(View view) {
            super(view);
            nmiklan = view.findViewById(R.id.nmiklan);
            judul = view.findViewById(R.id.judul);
            deskripsi = view.findViewById(R.id.deskripsi);
            tgliklan = view.findViewById(R.id.tgliklan);
            iklanlayout = view.findViewById( R.id.iklanlayout );
            logo  = view.findViewById( R.id.logo );

        }

        /**
         * Fills the card from the model and sets a click listener. The listener copies judul,
         * notelp, nmpengiklan, tgliklan, deskripsi, alamat, logo and post_url into extras under
         * the keys DeskripsiIklanActivity reads.
         */
        void bindData(final IklanModel getdata) {
            judul.setText(getdata.judul);
            nmiklan.setText(getdata.nmpengiklan);
            deskripsi.setText(getdata.deskripsi);
            tgliklan.setText(getdata.tgliklan);

            Glide.with(context)
                    .load(getdata.logo)
                    .apply(new RequestOptions()
                            .error(R.drawable.no_image)
                            .placeholder(R.drawable.no_image)
                            .fitCenter())
                    .into(logo);

            iklanlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, DeskripsiIklanActivity.class);
                    intent.putExtra("judul", getdata.judul);
                    intent.putExtra("notelp", getdata.notelp);
                    intent.putExtra("nmpengiklan", getdata.nmpengiklan);
                    intent.putExtra("tgliklan", getdata.tgliklan);
                    intent.putExtra("deskripsi", getdata.deskripsi);
                    intent.putExtra("alamat", getdata.alamat);
                    intent.putExtra("logo",getdata.logo);
                    intent.putExtra("post_url",getdata.post_url);
                    // Starts from the adapter's context; if that is not an Activity, Android
                    // needs FLAG_ACTIVITY_NEW_TASK.
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return iklan.size();
    }

    /**
     * Holds only the row_load view; onBindViewHolder binds nothing into it.
     */
    static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View view) {
            super(view);
        }
    }

    /**
     * Pass false once the source has no more pages, so reaching the end no longer calls
     * onLoadMore.
     */
    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /* notifyDataChanged - panggil method ini jika Anda selesai memuat data */
    public void notifyDataChanged() {
        // Clearing isLoading after the refresh re-arms the end-of-list trigger for the next page.
        notifyDataSetChanged();
        isLoading = false;
    }

    /**
     * With no listener set, the end-of-list check never fires.
     */
    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }
}
