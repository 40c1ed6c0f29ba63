/*
 * A RecyclerView adapter that draws each cart row from listData. For each row it loads the product
 * and seller images with Glide, then shows the names, the quantity and the line price (qty ×
 * price) formatted by CurrencyRupiah. Tapping the checkbox attaches + and − handlers, which keep
 * the shown quantity between 1 and the stock. Each change writes the new quantity through
 * MainActivity.databaseHelper.update and then reloads the cart-wide total into
 * ItemTwoFragment.tvTotalHarga from gettotalprice. The buttons change the TextView and the
 * database but not the Data object in listData.
 */
package com.weltavel.SqlLite;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.weltavel.CurrencyRupiah.CurrencyRupiah;
import com.weltavel.ItemTwoFragment;
import com.weltavel.MainActivity;
import com.weltavel.R;

import java.math.BigDecimal;
import java.util.ArrayList;

public class KeranjangAdapter extends RecyclerView.Adapter<KeranjangAdapter.KeranjangViewHolder> {
    public ImageView overflow;
    private Context mContext;
    /**
     * Built in the constructor; the click handlers below go through the static
     * MainActivity.databaseHelper instead.
     */
    DatabaseHelper SQLite;
    private ArrayList<Data> mFilteredData;
    private ArrayList<Data> listData;



    public KeranjangAdapter(ArrayList<Data> listData, Context context) {
        SQLite = new DatabaseHelper(context);
        this.listData = listData;
        this.mContext = context;

        // Points at the same list object as listData, so getItemCount and getCount report the same
        // size.
        this.mFilteredData = listData;
    }

    /**
     * Both helpers read listData directly and are not part of the RecyclerView contract.
     */
    public int getCount() {
        return listData.size();
    }

    public Data getItem(int position) {
        return listData.get(position);
    }

    @Override
    public KeranjangViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_produk_keranjang, parent, false);
        return new KeranjangViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final KeranjangViewHolder holder, final int position) {

        //Glide untuk gambar produk
        Glide.with(mContext).load(listData.get(position).getGbrproduk())
                .apply(new RequestOptions().error(R.drawable.no_image).placeholder(R.drawable.no_image).fitCenter())
                .into(holder.imgProduk);
        //Nama Barang
        holder.tvNamaBarang.setText(listData.get(position).getNmproduk());

        //Quantity
        holder.quantity_textview.setText(listData.get(position).getQty());
        // The quantity is read back from the TextView just set, so it must be numeric text. For
        // example, qty "3" with price "12000" gives 36000.0, and "36000.0" is the text passed to
        // currencyRupiah.
        Double qty = Double.parseDouble(holder.quantity_textview.getText().toString());
        Double price = Double.parseDouble(listData.get(position).getPrice());
        Double hasil = (qty * price);
        //Harga Barang
        holder.tvHargaBarang.setText(CurrencyRupiah.currencyRupiah(hasil.toString()));

        //Nama Toko
        holder.seller_name.setText(listData.get(position).getNmseller());

        //Gambar Toko
        Glide.with(mContext).load("http://shop.example/app/assets/images/seller/logo/" + listData.get(position).getGbrseller())
                .apply(new RequestOptions().error(R.drawable.no_image).placeholder(R.drawable.no_image).fitCenter())
                .into(holder.seller_logo);

        // A recycled row drops the +/- listeners of the row it showed before.
        holder.increase.setOnClickListener(null);
        holder.decrease.setOnClickListener(null);

        //State Selected CheckBox
        holder.checkBarang.setChecked(listData.get(position).isSelected());

        //Tag CheckBox
        holder.checkBarang.setTag(listData.get(position));

        //State Checked
        holder.checkBarang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The +/- listeners are attached only after the checkbox is tapped, and each tap
                // replaces the previous pair. Both branches refresh the cart total label.
                if (holder.checkBarang.isChecked()) {
                    //untuk menambah quantity
                    holder.increase.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Re-enables −, which a press at quantity 1 may have disabled.
                            holder.decrease.setEnabled(true);

                            int quantCount = Integer.parseInt(holder.quantity_textview.getText().toString());

                            // The upper bound is the item's stok parsed as an int; at stock 5 with
                            // quantity 5, + is disabled instead of counting.
                            if (quantCount == Integer.parseInt(listData.get(position).getStok())) {

                                holder.increase.setEnabled(false);
                            } else {

                                holder.quantity_textview.setText(String.valueOf(quantCount + 1));

                                // The line price is recomputed from the new quantity just written
                                // to the TextView.
                                Double qty = Double.valueOf(holder.quantity_textview.getText().toString());
                                Double price = Double.valueOf(listData.get(position).getPrice());
                                Double hasilQty = qty * price;
                                holder.tvHargaBarang.setText(CurrencyRupiah.currencyRupiah(hasilQty.toString()));
                                // Saves the new quantity under the product id, so it survives a
                                // reload through getAllData.
                                MainActivity.databaseHelper.update(listData.get(position).getIdproduk(), holder.quantity_textview.getText().toString().trim());


                                // gettotalprice sums qty × price over every row in dborder,
                                // checked or not; the int is wrapped in a BigDecimal and then
                                // turned into plain digits (for example "35000") before
                                // formatting.
                                ItemTwoFragment.tvTotalHarga.setText(CurrencyRupiah.currencyRupiah(String.valueOf((BigDecimal.valueOf(MainActivity.databaseHelper.gettotalprice())))));

                            }
                        }

                    });

                    //untuk mengurangi quantity
                    holder.decrease.setOnClickListener(new View.OnClickListener() {
                        final int[] total2 = {0};

                        @Override
                        public void onClick(View v) {
                            // Re-enables +, which reaching the stock limit may have disabled.
                            holder.increase.setEnabled(true);

                            int quantCount = Integer.parseInt(holder.quantity_textview.getText().toString());

                            // The lower bound is 1: a press at 1 disables − rather than reaching
                            // 0, so these buttons never remove an item.
                            if (quantCount == 1) {

                                holder.decrease.setEnabled(false);
                            } else {

                                holder.quantity_textview.setText(String.valueOf(quantCount - 1));
                                // Same steps as the increase path: recompute the line price, save
                                // the quantity, then refresh the cart total.
                                Double qty = Double.parseDouble(holder.quantity_textview.getText().toString());
                                Double price = Double.parseDouble(listData.get(position).getPrice());
                                Double hasilQty = qty * price;
                                holder.tvHargaBarang.setText(CurrencyRupiah.currencyRupiah(hasilQty.toString()));
                                MainActivity.databaseHelper.update(listData.get(position).getIdproduk(), holder.quantity_textview.getText().toString().trim());

                                ItemTwoFragment.tvTotalHarga.setText(CurrencyRupiah.currencyRupiah(String.valueOf((BigDecimal.valueOf(MainActivity.databaseHelper.gettotalprice())))));


                            }
                        }
                    });
                } else {

                    //untuk menambah quantity
                    holder.increase.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The unchecked branch attaches handlers with exactly the same
                            // behaviour as the checked branch, so a tap in either direction
                            // enables + and −.
                            holder.decrease.setEnabled(true);

                            int quantCount = Integer.parseInt(holder.quantity_textview.getText().toString());

                            // Same stock limit as in the checked branch.
                            if (quantCount == Integer.parseInt(listData.get(position).getStok())) {

                                holder.increase.setEnabled(false);
                            } else {

                                holder.quantity_textview.setText(String.valueOf(quantCount + 1));
                                Double qty = Double.valueOf(holder.quantity_textview.getText().toString());
                                Double price = Double.valueOf(listData.get(position).getPrice());
                                Double hasilQty = qty * price;
                                holder.tvHargaBarang.setText(CurrencyRupiah.currencyRupiah(hasilQty.toString()));
                                MainActivity.databaseHelper.update(listData.get(position).getIdproduk(), holder.quantity_textview.getText().toString().trim());
                                ItemTwoFragment.tvTotalHarga.setText(CurrencyRupiah.currencyRupiah(String.valueOf((BigDecimal.valueOf(MainActivity.databaseHelper.gettotalprice())))));
                            }
                        }

                    });

                    //untuk mengurangi quantity
                    holder.decrease.setOnClickListener(new View.OnClickListener() {
                        final int[] total2 = {0};

                        @Override
                        public void onClick(View v) {
                            holder.increase.setEnabled(true);

                            int quantCount = Integer.parseInt(holder.quantity_textview.getText().toString());

                            // Same lower bound of 1 as in the checked branch.
                            if (quantCount == 1) {

                                holder.decrease.setEnabled(false);
                            } else {

                                holder.quantity_textview.setText(String.valueOf(quantCount - 1));

                                Double qty = Double.parseDouble(holder.quantity_textview.getText().toString());
                                Double price = Double.parseDouble(listData.get(position).getPrice());
                                Double hasilQty = qty * price;
                                holder.tvHargaBarang.setText(CurrencyRupiah.currencyRupiah(hasilQty.toString()));
                                MainActivity.databaseHelper.update(listData.get(position).getIdproduk(), holder.quantity_textview.getText().toString().trim());
                                ItemTwoFragment.tvTotalHarga.setText(CurrencyRupiah.currencyRupiah(String.valueOf((BigDecimal.valueOf(MainActivity.databaseHelper.gettotalprice())))));
                            }
                        }
                    });

                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Counts mFilteredData, which holds the same list as listData, so every position passed to
        // onBindViewHolder is valid in listData.
        return mFilteredData.size();
    }


    /**
     * Looks up the row's views once per inflated layout, so binding does not repeat the
     * findViewById searches.
     */
    public class KeranjangViewHolder extends RecyclerView.ViewHolder {

        public ImageView imgProduk;
        public TextView tvNamaBarang, tvHargaBarang, quantity_textview, seller_name;
        public CheckBox checkBarang;
        public ImageView seller_logo;
        /**
         * These are package-private, unlike the other views, and the adapter accesses them
         * directly when binding.
         */
        Button decrease, increase;

        public KeranjangViewHolder(View itemView) {
            super(itemView);
            imgProduk = (ImageView) itemView.findViewById(R.id.imgProduk);
            tvNamaBarang = (TextView) itemView.findViewById(R.id.tvNamaBarang);
            quantity_textview = (TextView) itemView.findViewById(R.id.quantity_textview);
            tvHargaBarang = (TextView) itemView.findViewById(R.id.tvHargaBarang);
            seller_name = (TextView) itemView.findViewById(R.id.seller_name);
            seller_logo = (ImageView) itemView.findViewById(R.id.seller_logo);
            checkBarang = (CheckBox) itemView.findViewById(R.id.checkBarang);
            decrease = (Button) itemView.findViewById(R.id.btnkurang);
            increase = (Button) itemView.findViewById(R.id.btntambah);
        }

    }
}
