/*
 * Shows a shopping cart as a RecyclerView list that mixes seller header rows and cart item rows
 * from one ItemInterface list, choosing each row's kind by isSection(). Header rows show the
 * seller title and logo. Item rows show the product name, quantity, line total (quantity times
 * unit price) and thumbnail, with buttons that keep the quantity between 1 and the stock. Each
 * quantity change is written to MainActivity.dbHelpercart and the static total in
 * KeranjangActivity is refreshed from it. Delete removes the database record and restarts
 * KeranjangActivity, and tapping a row opens DetilBarangKeranjang with the product's fields as
 * extras.
 */
package com.weltavel.Keranjang;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.weltavel.CurrencyRupiah.CurrencyRupiah;
import com.weltavel.KeranjangActivity;
import com.weltavel.MainActivity;
import com.weltavel.R;
import com.weltavel.SQLITENew.CartItem;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder to pick a
     * layout and holder.
     */
    public static final int SECTION_VIEW = 1;
    public static final int CONTENT_VIEW = 2;
    public static final int FOOTER = 3;
    /**
     * Weak handle to the hosting context: onBindViewHolder binds nothing once it has been cleared,
     * while Glide loads use the strong mContext instead.
     */
    WeakReference<Context> mContextWeakReference;
    /**
     * Rows in display order; section entries must be GroupTitleModel and the others CartItem,
     * because onBindViewHolder casts them to those types.
     */
    ArrayList<ItemInterface> mUsersAndSectionList;
    private Context mContext;

    public MyAdapter(ArrayList<ItemInterface> usersAndSectionList, Context context) {
        mUsersAndSectionList = usersAndSectionList;
        mContextWeakReference = new WeakReference<>(context);
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // May be null here; it is passed to MyViewHolder, whose constructor does not read it.
        Context context = mContextWeakReference.get();
        if (viewType == SECTION_VIEW) {
            return new  SectionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_seller, parent, false));
        }
        if (viewType == CONTENT_VIEW) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_produk_keranjang, parent, false), context);
        }
        if (viewType == FOOTER) {
            return new FooterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_footer, parent, false));
        }
        // Any view type other than the three codes also gets the footer layout.
        return new FooterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_footer, parent, false));
    }

    /**
     * Views of one cart item row; quantity_textview holds the current quantity as text, and the
     * click handlers read it back as their source of truth.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvNamaBarang;
        public TextView quantity_textview;
        public TextView tvHargaBarang;
        public ImageView imgProduk;
        Button decrease, increase;
        ImageButton bt_delete;
        LinearLayout cvKeranjang;

        public MyViewHolder(View itemView, Context context) {
            super(itemView);
            tvNamaBarang = (TextView) itemView.findViewById(R.id.tvNamaBarang);
            quantity_textview = (TextView) itemView.findViewById(R.id.quantity_textview);
            tvHargaBarang = (TextView) itemView.findViewById(R.id.tvHargaBarang);
            imgProduk = (ImageView) itemView.findViewById(R.id.imgProduk);
            decrease = (Button) itemView.findViewById(R.id.btnkurang);
            increase = (Button) itemView.findViewById(R.id.btntambah);
            bt_delete = (ImageButton) itemView.findViewById(R.id.bt_delete);
            cvKeranjang = (LinearLayout) itemView.findViewById(R.id.cvKeranjang);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Section entries map to SECTION_VIEW and non-section entries to CONTENT_VIEW.
        if (mUsersAndSectionList.get(position).isSection()) {
            return SECTION_VIEW;
        } else if (!mUsersAndSectionList.get(position).isSection()) {
            return CONTENT_VIEW;
        }
        return FOOTER;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final Context context = mContextWeakReference.get();
        // If the context has been collected the row keeps whatever it showed from its last bind.
        if (context == null)
            return;

        if (SECTION_VIEW == getItemViewType(position)) {
            SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;
            GroupTitleModel groupTitle = (GroupTitleModel) mUsersAndSectionList.get(position);
            sectionViewHolder.seller_name.setText(groupTitle.title);
            // The logo file name is appended to a fixed server path; no_image is shown while
            // loading and if the load fails.
            Glide.with(mContext)
                    .load("http://marketplace.example/app/assets/images/seller/logo/"+groupTitle.seller_logo)
                    .apply(new RequestOptions()
                            .error(R.drawable.no_image)
                            .placeholder(R.drawable.no_image)
                            .fitCenter()
                    )
                    .into(sectionViewHolder.seller_logo);
        } else if (CONTENT_VIEW == getItemViewType(position)) {
            final MyViewHolder myViewHolder = (MyViewHolder) holder;
            final CartItem currentUser = (CartItem) mUsersAndSectionList.get(position);
            myViewHolder.tvNamaBarang.setText(currentUser.getProduct().getNmproduk());
            myViewHolder.quantity_textview.setText(""+currentUser.getQuantity());
            // The quantity is parsed back from the text just set; for example quantity 3 and price
            // "15000" give 45000.0, which CurrencyRupiah formats for display.
            Double quantiti = Double.parseDouble(myViewHolder.quantity_textview.getText().toString());
            Double Gprice = Double.parseDouble(currentUser.getProduct().getPrice());

            Double final_price = quantiti * Gprice;
            myViewHolder.tvHargaBarang.setText(CurrencyRupiah.currencyRupiah(String.valueOf(final_price)));
            Glide.with(mContext)
                    .load(currentUser.getProduct().getGbrproduk())
                    .apply(new RequestOptions()
                            .error(R.drawable.no_image)
                            .placeholder(R.drawable.no_image)
                            .fitCenter()
                    )
                    .into(myViewHolder.imgProduk);
            // A recycled row starts with both buttons enabled again.
            myViewHolder.increase.setEnabled(true);
            myViewHolder.decrease.setEnabled(true);
            // Increase reads the shown quantity; at the stock limit it only disables itself,
            // otherwise it adds one, recomputes the line total, stores the new quantity and
            // refreshes the cart total.
            myViewHolder.increase.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int count;
                    // Decrease is re-enabled on each press, undoing a disable left from reaching
                    // quantity 1.
                    myViewHolder.decrease.setEnabled(true);
                    count = Integer.parseInt(myViewHolder.quantity_textview.getText().toString());
                    // Stock arrives as a string; with stok "5", quantity 5 disables increase and
                    // writes nothing, while quantity 4 becomes 5.
                    if(count == Integer.parseInt(currentUser.getProduct().getStok())){
                        myViewHolder.increase.setEnabled(false);
                    }else{
                        myViewHolder.quantity_textview.setText(String.valueOf(count + 1));
                        Double quantity = Double.valueOf(myViewHolder.quantity_textview.getText().toString());
                        Double Gprice = Double.valueOf(currentUser.getProduct().getPrice());
                        Double final_price = quantity * Gprice;
                        myViewHolder.tvHargaBarang.setText(CurrencyRupiah.currencyRupiah(final_price.toString()));
                        // The database is updated before the total is read, so gettotalprice
                        // already includes the new quantity.
                        MainActivity.dbHelpercart.update(currentUser.getProduct().getProduct_id(),myViewHolder.quantity_textview.getText().toString().trim(),myViewHolder.tvNamaBarang.getText().toString().trim());
                        KeranjangActivity.tvTotalHarga.setText(CurrencyRupiah.currencyRupiah(String.valueOf(MainActivity.dbHelpercart.gettotalprice())));
                    }
                }
            });

            // Decrease mirrors increase with a lower bound of 1 instead of the stock.
            myViewHolder.decrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int count;
                    myViewHolder.increase.setEnabled(true);
                    count = Integer.parseInt(myViewHolder.quantity_textview.getText().toString());
                    // Quantity never drops below 1 here: pressing at 1 only disables the button,
                    // and removing the item is left to bt_delete.
                    if(count == 1){
                        myViewHolder.decrease.setEnabled(false);
                    }else{
                        myViewHolder.quantity_textview.setText(String.valueOf(count - 1));
                        Double quantity = Double.parseDouble(myViewHolder.quantity_textview.getText().toString());
                        Double Gprice = Double.parseDouble(currentUser.getProduct().getPrice());
                        Double final_price = quantity * Gprice;
                        myViewHolder.tvHargaBarang.setText(CurrencyRupiah.currencyRupiah(final_price.toString()));
                        MainActivity.dbHelpercart.update(currentUser.getProduct().getProduct_id(),myViewHolder.quantity_textview.getText().toString().trim(),myViewHolder.tvNamaBarang.getText().toString().trim());
                        KeranjangActivity.tvTotalHarga.setText(CurrencyRupiah.currencyRupiah(String.valueOf(MainActivity.dbHelpercart.gettotalprice())));
                    }
                }
            });

            // After deleting, the adapter list is not edited; KeranjangActivity is started again
            // and this one finished, so the cart is rebuilt from the database. The cast requires
            // the context to be an Activity.
            myViewHolder.bt_delete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    MainActivity.dbHelpercart.DeleteRecord(currentUser.getProduct().getProduct_id());
                    context.startActivity(new Intent(context, KeranjangActivity.class));
                    ((Activity) context).finish();
                }
            });

            myViewHolder.cvKeranjang.setOnClickListener((new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent newActivity = new Intent(context, DetilBarangKeranjang.class);
                    // The product id is turned into a string; the other extras are passed as the
                    // product returns them.
                    newActivity.putExtra("product_id", String.valueOf(currentUser.getProduct().getProduct_id()));
                    newActivity.putExtra("product_name", currentUser.getProduct().getNmproduk());
                    newActivity.putExtra("seller_id", currentUser.getProduct().getIdseller());
                    newActivity.putExtra("product_thumbnail", currentUser.getProduct().getGbrproduk());
                    newActivity.putExtra("product_info_weight", currentUser.getProduct().getBerat());
                    newActivity.putExtra("seller_logo", currentUser.getProduct().getGbrseller());
                    newActivity.putExtra("province", currentUser.getProduct().getProvince());
                    newActivity.putExtra("regency", currentUser.getProduct().getRegency());
                    newActivity.putExtra("district", currentUser.getProduct().getDistrict());
                    newActivity.putExtra("price", currentUser.getProduct().getPrice());
                    newActivity.putExtra("price_ori", currentUser.getProduct().getPriceOri());
                    newActivity.putExtra("stok", currentUser.getProduct().getStok());
                    context.startActivity(newActivity);
                }
            }));
        }
    }

    @Override
    public int getItemCount() {
        return mUsersAndSectionList.size();
    }

    /**
     * Header row for one seller group, filled from a GroupTitleModel.
     */
    public class SectionViewHolder extends RecyclerView.ViewHolder {
        CircleImageView seller_logo;
        TextView seller_name;

        public SectionViewHolder(View itemView) {
            super(itemView);
            seller_name = (TextView) itemView.findViewById(R.id.seller_name);
            seller_logo = (CircleImageView) itemView.findViewById(R.id.seller_logo);
        }
    }

    /**
     * Footer row; onBindViewHolder sets nothing on tvKet.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView tvKet;

        public FooterViewHolder(View itemView) {
            super(itemView);
            tvKet = (TextView) itemView.findViewById(R.id.tvKet);
        }
    }

}
