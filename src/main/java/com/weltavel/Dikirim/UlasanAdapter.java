/*
 * Turns a shared list of UlasanModel into RecyclerView rows: models typed "ulasan" get an editable
 * review row, and any other type gets a plain loading row. Binding the last row asks the load-more
 * listener for another page, at most once until notifyDataChanged clears isLoading, and not at all
 * after setMoreDataAvailable(false). Each review holder keeps the model it shows and writes the
 * typed comment and the chosen rating straight into it, so the list itself holds the user's input.
 * The context is stored statically and used for inflating and for image loading.
 */
package com.weltavel.Dikirim;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.weltavel.R;

import java.util.List;

public class UlasanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<UlasanModel> ulasans;
    /**
     * Static, so it is shared by every adapter and holder.
     */
    static Context mcontext;
    /**
     * When this is null, paging is off, because onBindViewHolder checks it before firing.
     */
    OnLoadMoreListener loadMoreListener;
    public final int TYPE_FIRST = 0;
    public final int TYPE_LOAD = 1;
    /**
     * Set when a load-more request fires and cleared only by notifyDataChanged, so the caller must
     * call notifyDataChanged after every page, including failed ones, or paging stalls.
     */
    boolean isLoading = false;
    /**
     * The caller sets this to false once a page comes back empty or fails, which stops all further
     * load-more calls.
     */
    boolean isMoreDataAvailable = true;

    public UlasanAdapter(Context context, List<UlasanModel> ulasanModels) {
        mcontext = context;
        this.ulasans = ulasanModels;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mcontext);
        ButterKnife.bind(this,parent);
        if (viewType == TYPE_FIRST) {
            return new UlasanHolder(inflater.inflate(R.layout.item_ulasan, parent, false));
        } else {
            return new LoadHolder(inflater.inflate(R.layout.row_load, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // This fires on the last position: with 10 rows, binding position 9 starts a fetch,
        // provided none is running and more data is expected.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }

        // Loading rows have nothing to fill, so only review rows are bound.
        if (getItemViewType(position) == TYPE_FIRST) {
            ((UlasanAdapter.UlasanHolder) holder).bindData(ulasans.get(position));
        }


    }

    @Override
    public int getItemViewType(int position) {
        // equals is called on the model's type, so every model in the list needs a non-null type.
        if (ulasans.get(position).type.equals("ulasan")) {
            return TYPE_FIRST;
        } else {
            return TYPE_LOAD;
        }
    }

    @Override
    public int getItemCount() {
        return ulasans.size();
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }


    /**
     * Redraws every row and then lets the next bind of the last row fetch again.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
        isLoading = false;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Wires one review row; the comment and rating typed on it are kept in the row's model.
     */
    static class UlasanHolder extends RecyclerView.ViewHolder {

        TextView product_name,product_qty;
        ImageView product_image;
        RatingBar ratingBar;
        TextView komentar;
        TextView rate;
        UlasanModel current;

        public UlasanHolder(View itemView) {
            super(itemView);
            product_name = (TextView) itemView.findViewById(R.id.product_name);
            product_image = (ImageView) itemView.findViewById(R.id.product_image);
            product_qty = (TextView) itemView.findViewById(R.id.product_qty);
            ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);
            komentar = (TextView) itemView.findViewById(R.id.komentar);
            rate = (TextView) itemView.findViewById(R.id.rate);
            // A single watcher is attached per holder for its whole life. Holders are recycled, so
            // current decides which model receives the text.
            komentar.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The check skips edits that arrive before the holder has been bound for the
                    // first time.
                    if (current != null) current.setKomentar(s.toString());
                }
            });


        }

        void bindData(final UlasanModel ulasanModel) {
            // current must change before setText, because setText fires the watcher. In the other
            // order the previous model would be overwritten with this model's comment.
            current = ulasanModel;
            komentar.setText(ulasanModel.getKomentar());
            product_name.setText(ulasanModel.product_name);
            product_qty.setText("qty : "+ulasanModel.qty_beli+" pcs");


            // The same no_image drawable is shown while loading and when the thumbnail fails.
            Glide.with(mcontext)
                    .load(ulasanModel.product_thumbnail_small)
                    .apply(new RequestOptions().error(R.drawable.no_image)
                            .placeholder(R.drawable.no_image)
                            .fitCenter())
                    .into(product_image);


            // The chosen star value is mirrored as text into the row's rating view and kept in
            // the row's model, which the submit step reads back.
            ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    String ratingVal = String.valueOf(rating);
                    ulasanModel.rate = ratingVal;

                    rate.setText(ratingVal);

                }
            });
            // parseFloat needs a numeric string. The model's default "0.0" is safe, but a null
            // rate throws NullPointerException and other text throws NumberFormatException.
            ratingBar.setRating(Float.parseFloat(ulasanModel.rate));
            rate.setText(ulasanModel.rate);



        }
    }

    /**
     * Has no views to look up; the row_load layout is shown as it is.
     */
    static class LoadHolder extends RecyclerView.ViewHolder {

        public LoadHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Called from inside onBindViewHolder, while the list is being laid out.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
