/*
 * Shows a list of InvoiceItem records in a RecyclerView, with one item_invoice row each, copying
 * four string fields into TextViews.
 */
package com.weltavel.Invoice;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weltavel.R;

import java.util.List;

public class InvoiceAdapter extends RecyclerView.Adapter<InvoiceAdapter.ViewHolder> {

    /**
     * Kept by reference, so the caller's later changes appear once the adapter is notified.
     */
    private List<InvoiceItem> invoiceItems;
    private Context mContext;

    public InvoiceAdapter(Context mContext, List<InvoiceItem> invoiceItems) {
        this.mContext = mContext;
        this.invoiceItems = invoiceItems;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_invoice, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Maps fields to views: imei to tvNamaBarang, seller_id to seller_name, qty to tvHargaBarang
     * and product_id to tvJumlahPesan. Each getter returns a String, so setText treats it as text
     * rather than a resource id.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        InvoiceItem item = invoiceItems.get(position);

        holder.tvNamaBarang.setText(item.getImei());

        holder.seller_name.setText(item.getSeller_id());

        holder.tvHargaBarang.setText(item.getQty());

        holder.tvJumlahPesan.setText(item.getProduct_id());

    }

    @Override
    public int getItemCount() {
        return invoiceItems.size();
    }

    /**
     * Looks up the four TextViews once per inflated row so that each bind reuses them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvNamaBarang, tvHargaBarang, tvJumlahPesan,seller_name;

        ViewHolder(View itemView) {
            super(itemView);

            tvNamaBarang = itemView.findViewById(R.id.tvNamaBarang);
            seller_name = itemView.findViewById(R.id.seller_name);
            tvHargaBarang = itemView.findViewById(R.id.tvHargaBarang);
            tvJumlahPesan = itemView.findViewById(R.id.tvJumlahPesan);
        }
    }
}
