/*
 * Adapts a list of CityEvent rows to a RecyclerView, using each row's getType value as its view
 * type. getItemViewType reports that type, onCreateViewHolder inflates a layout and holder for
 * types 0, 1 and 2, and onBindViewHolder casts the holder back by the same type to fill its text.
 * With the DummyData list, the Thai Tea row (type 1) gets item_produk_keranjang showing its name
 * and "Rp. 45.000".
 */
package com.weltavel.dummy;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weltavel.R;

import java.util.List;

public class DifferentRowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied, so later changes to the caller's list show only after a
     * notify call.
     */
    private List<CityEvent> mList;

    public DifferentRowAdapter(List<CityEvent> list) {
        this.mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_produk_checkout, parent, false);
                viewHolder = new CityViewHolder(view);
                break;
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_produk_keranjang, parent, false);
                viewHolder = new EventViewHolder(view);
                break;
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subtotal, parent, false);
                viewHolder = new HargaViewHolder(view);
                break;
            default:
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The casts below hold only because getItemViewType returned this same type, so the holder
        // was created to match; type 2 rows get no binding since HargaViewHolder has no views.
        CityEvent cityEvent = mList.get(position);

        if (cityEvent != null) {
            switch (cityEvent.getType()) {
                case 0:
                    ((CityViewHolder) holder).mTitle.setText(cityEvent.getName());
                    break;
                case 1:
//                    barang
                    EventViewHolder eventViewHolder = (EventViewHolder) holder;
                    eventViewHolder.mTitle.setText(cityEvent.getName());
                    eventViewHolder.mDescription.setText(cityEvent.getDescription());
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the other methods are never asked for a position.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (mList != null) {
            CityEvent event = mList.get(position);
            if (event != null) {
                return event.getType();
            }
        }

        // A null element falls back to type 0, and onBindViewHolder then skips it, leaving the
        // row's text unchanged.
        return 0;
    }

    public static class CityViewHolder extends RecyclerView.ViewHolder {

        private TextView mTitle;

        public CityViewHolder(View itemView) {
            super(itemView);
            mTitle = (TextView) itemView.findViewById(R.id.tvNama);
        }
    }

//    barang
    public static class EventViewHolder extends RecyclerView.ViewHolder {

        private TextView mTitle;
        private TextView mDescription;

        public EventViewHolder(View itemView) {
            super(itemView);
            // tvHargaBarang receives the description, which the dummy data fills with a price
            // string.
            mTitle = (TextView) itemView.findViewById(R.id.tvNamaBarang);
            mDescription = (TextView) itemView.findViewById(R.id.tvHargaBarang);
        }
    }


//    subtotal
    public static class HargaViewHolder extends RecyclerView.ViewHolder {

        public HargaViewHolder(View itemView) {
            super(itemView);
        }
    }
}
