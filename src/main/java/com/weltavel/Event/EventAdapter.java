/*
 * Feeds a RecyclerView from the caller's list of EventModel rows and asks for more data when the
 * last row is bound. Each row's type string picks its layout: "event" rows get the event card, and
 * any other type gets the load row, which is left unbound. Two flags guard the load callback.
 * isLoading blocks repeat requests until notifyDataChanged clears it, and
 * setMoreDataAvailable(false) stops requests until it is set true again. Tapping an event card
 * starts DetailEventActivity with the row's fields as string extras.
 */
package com.weltavel.Event;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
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

public class EventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The adapter reads the list the caller passed in. The caller appends rows, including load
     * rows, and then calls notifyDataChanged.
     */
    List<EventModel> event;


    /**
     * Static so the static EventHolder can load images and start activities. Each constructor call
     * overwrites it.
     */
    static Context context;

    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder.
     */
    public final int TYPE_FIRST = 0;

    public final int TYPE_LOAD = 1;

    OnLoadMoreListener loadMoreListener;
    /**
     * isLoading is true from the moment onLoadMore fires until notifyDataChanged runs.
     * isMoreDataAvailable starts as true.
     */
    boolean isLoading = false, isMoreDataAvailable = true;

    public   EventAdapter(Context context, List<EventModel> event) {
        this.context = context;
        this.event = event;
    }

    /**
     * Redraws all rows and then reopens loading, so the next bind of the last row can fire another
     * request.
     */
    public void notifyDataChanged(){
        notifyDataSetChanged();
        isLoading = false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        ButterKnife.bind(this, viewGroup);

        return viewType == TYPE_FIRST ? new EventHolder(layoutInflater.inflate(R.layout.item_event, viewGroup, false)) :
                new LoadHolder(layoutInflater.inflate(R.layout.row_load, viewGroup, false));
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Fires only when the last row is bound. For example, with 10 rows, binding position 9
        // sets isLoading and calls onLoadMore once; later binds of position 9 do nothing until
        // notifyDataChanged.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }
        // Load rows receive no data and show their layout as inflated.
        if (getItemViewType(position) == TYPE_FIRST) {
            ((EventHolder) viewHolder).bindData(event.get(position));
        }

    }

    @Override
    public int getItemViewType(int position) {
        // The comparison is exact and case-sensitive, so "Event" or any other value produces a
        // load row.
        if (event.get(position).type.equals("event")){
            return TYPE_FIRST;
        }else{
            return TYPE_LOAD;
        }
    }
    @Override
    public int getItemCount() {
        return event.size();
    }

    static class EventHolder extends RecyclerView.ViewHolder{

        TextView namaevent, waktuevent, penyelenggara, deskripsi;
        ImageView logopenyelenggara;
        LinearLayout eventlayout;

        public  EventHolder(@NonNull View itemView) {
            super(itemView);
            namaevent = itemView.findViewById(R.id.namaevent);
            penyelenggara = itemView.findViewById(R.id.penyelenggara);
            deskripsi = itemView.findViewById(R.id.deskripsi);
            logopenyelenggara = itemView.findViewById(R.id.logopenyelenggara);
            eventlayout = itemView.findViewById(R.id.eventlayout);
            waktuevent = itemView.findViewById(R.id.waktuevent);
        }

        /**
         * The card shows only tglmulai. tglselesai, lokasi, koordinat and post_url reach the
         * screen only through the click extras.
         */
        void bindData(final EventModel getdata){
            namaevent.setText(getdata.namaevent);
            penyelenggara.setText(getdata.penyelenggara);
            deskripsi.setText(getdata.deskripsi);
            waktuevent.setText(getdata.tglmulai);
            Glide.with(context)
                    .load(getdata.logo)
                    .apply(new RequestOptions()
                            .error(R.drawable.no_image)
                            .placeholder(R.drawable.no_image)
                            .fitCenter())
                    .into(logopenyelenggara);

            // The listener captures this bind's model, and it is replaced on every bind, so a
            // recycled holder opens its current row.
            eventlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, DetailEventActivity.class);
                    intent.putExtra("namaevent", getdata.namaevent);
                    intent.putExtra("tglmulai", getdata.tglmulai);
                    intent.putExtra("tglselesai", getdata.tglselesai);
                    intent.putExtra("deskripsi", getdata.deskripsi);
                    intent.putExtra("lokasi", getdata.lokasi);
                    intent.putExtra("koordinat", getdata.koordinat);
                    intent.putExtra("penyelenggara", getdata.penyelenggara);
                    intent.putExtra("logo", getdata.logo);
                    intent.putExtra("post_url", getdata.post_url);
                    context.startActivity(intent);
                }
            });
        }
    }
    static class LoadHolder extends RecyclerView.ViewHolder {

        public LoadHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Set to false once no further pages exist. The load check in onBindViewHolder then never
     * fires.
     */
    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * If no listener is set, binding the last row never triggers a load.
     */
    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }


}
