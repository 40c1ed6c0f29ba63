/*
 * Renders shipped orders as rows plus a trailing loading row, and asks a listener for the next
 * page when the last row is bound. Each order row shows invoice, dates, tracking number, total and
 * seller logo. Its button opens the review screen or shows a toast, depending on the order's
 * status. Tapping the purchase detail area opens a full-screen dialog. The dialog is filled from
 * the order, then from two requests: one for the order's products and one for the user's delivery
 * address. Holders share the static context, API service and preferences that the constructors
 * store.
 */
package com.weltavel.Dikirim;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.weltavel.BelumBayar.ItemAdapter;
import com.weltavel.BelumBayar.ItemModel;
import com.weltavel.Constant.SharedPrefManager;
import com.weltavel.CurrencyRupiah.CurrencyRupiah;
import com.weltavel.MainActivity;
import com.weltavel.R;
import com.weltavel.apihelper.BaseApiService;
import com.weltavel.apihelper.UtilsApi;
import com.weltavel.network.Api;
import com.weltavel.network.ServiceGenerator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DikirimAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<DikirimModel> dikirim;

    public final int TYPE_FIRST = 0;
    public final int TYPE_LOAD = 1;
    OnLoadMoreListener loadMoreListener;
    /**
     * isLoading blocks repeated page requests until notifyDataChanged runs. isMoreDataAvailable,
     * once set false, stops them for good.
     */
    boolean isLoading=false,isMoreDataAvailable=true;

    /**
     * These fields are static, so all holders read the context of the most recently built adapter.
     * They use it for inflating, image loading, dialogs and starting activities.
     */
    static Context context;
    static ProgressDialog loading;
    static BaseApiService mApiService;
    static Context mContext;
    static SharedPrefManager sharedPrefManager;

    public DikirimAdapter(Context context, List<DikirimModel> dikirim) {
        this.context = context;
        this.dikirim = dikirim;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        ButterKnife.bind(this, parent);
        if (viewType == TYPE_FIRST) {
            return new DikirimHolder(inflater.inflate(R.layout.item_dikirim, parent, false));
        } else {
            return new LoadHolder(inflater.inflate(R.layout.row_load, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Load more data
        if(position >= getItemCount()-1 && isMoreDataAvailable && !isLoading && loadMoreListener != null){
            isLoading = true;
            loadMoreListener.onLoadMore();
        }

        // Loading rows have no data to show, and only order rows are cast to DikirimHolder.
        if (getItemViewType(position) == TYPE_FIRST) {
            DikirimHolder dikirimHolder = (DikirimHolder) holder;
            dikirimHolder.bindData(dikirim.get(position));
        }
    }

    static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View v) {
            super(v);
        }
    }

    /**
     * Views are looked up once per holder. bindData runs on every rebind and replaces all click
     * listeners, so a recycled holder acts on its current order.
     */
    static class DikirimHolder extends RecyclerView.ViewHolder {
        TextView noinvoice, tglorder, tglkirim, resi, totalbayar, seller_name;
        CircleImageView seller_logo;
        LinearLayout detailpembelian;
        Button terima;

        public DikirimHolder(View itemView) {
            super(itemView);
            // Each holder construction resets the shared static service and preferences from the
            // current context.
            mContext = context;
            mApiService = UtilsApi.getAPIService();
            sharedPrefManager = new SharedPrefManager(context);
            noinvoice = (TextView) itemView.findViewById(R.id.noinvoice);
            tglorder = (TextView) itemView.findViewById(R.id.tglorder);
            tglkirim = (TextView) itemView.findViewById(R.id.tglkirim);
            resi = (TextView) itemView.findViewById(R.id.resi);
            seller_name = (TextView) itemView.findViewById(R.id.seller_name);
            seller_logo = (CircleImageView) itemView.findViewById(R.id.seller_logo);
            totalbayar = (TextView) itemView.findViewById(R.id.totalbayar);
            detailpembelian = (LinearLayout) itemView.findViewById(R.id.detailpembelian);
            terima = (Button) itemView.findViewById(R.id.terima);
        }

        void bindData(final DikirimModel getdata) {
            noinvoice.setText(getdata.invoice_name);
            tglorder.setText(getdata.tglorder);
            tglkirim.setText(getdata.tglkirim);
            resi.setText(getdata.resi);
            totalbayar.setText(CurrencyRupiah.currencyRupiah(String.valueOf(getdata.totalbayar)));

            seller_name.setText(getdata.seller_name);
            // The logo URL is a fixed base path plus the order's seller_logo file name. no_image
            // shows while loading and when the load fails.
            Glide.with(context)
                    .load("http://shop.example/app/assets/images/seller/logo/"+getdata.seller_logo)
                    .apply(new RequestOptions()
                            .error(R.drawable.no_image)
                            .placeholder(R.drawable.no_image)
                            .fitCenter())
                    .into(seller_logo);


            // Status "0" enables the button, which opens the review screen with the seller,
            // transaction and order ids. Any other status only shows a toast.
            if (getdata.status.equals("0")) {
                terima.setEnabled(true);
                terima.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(context, UlasanBarangActivity.class);
                        i.putExtra("seller_id",getdata.idseller);
                        i.putExtra("idtransaksi",getdata.idtransaksi);
                        i.putExtra("id",getdata.id);
                        context.startActivity(i);
                        ((Activity)context).finish();
                    }
                });
            } else {
                terima.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Toast.makeText(context, "Anda Sudah Membuat Ulasan", Toast.LENGTH_LONG).show();
                    }
                });
            }

            detailpembelian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the app theme with no title bar, so the detail layout fills the screen.
                    final Dialog dialog = new Dialog(context, R.style.AppTheme);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.addContentView(new View(context), new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    dialog.setContentView(R.layout.dialog_detail_barang_toko);
                    dialog.show();

                    TextView namaexpedisi = (TextView) dialog.findViewById(R.id.namaexpedisi);
                    namaexpedisi.setText(getdata.nmkurir + " : " + getdata.resi);

                    TextView hargakirim = (TextView) dialog.findViewById(R.id.hargakirim);
                    hargakirim.setText(CurrencyRupiah.currencyRupiah(getdata.hargakirim));
                    TextView kodebayar = (TextView) dialog.findViewById(R.id.kodebayar);
                    kodebayar.setText(CurrencyRupiah.currencyRupiah(getdata.kodebayar));
                    TextView total = (TextView) dialog.findViewById(R.id.total);
                    total.setText(CurrencyRupiah.currencyRupiah(getdata.totalharga));
                    TextView waktukirim = (TextView) dialog.findViewById(R.id.waktukirim);
                    waktukirim.setText(getdata.tglkirim);

                    // Adds the three amounts as ints: for example, 50000 + 15000 + 123 gives
                    // 65123. A non-numeric string throws NumberFormatException, and a sum past
                    // Integer.MAX_VALUE wraps around.
                    int totalbesar = Integer.parseInt(getdata.totalharga) + Integer.parseInt(getdata.hargakirim) + Integer.parseInt(getdata.kodebayar);
                    TextView totalpesanan = (TextView) dialog.findViewById(R.id.totalpesanan);
                    totalpesanan.setText(CurrencyRupiah.currencyRupiah(String.valueOf(totalbesar)));

                    ImageButton bt_close = (ImageButton) dialog.findViewById(R.id.bt_close);
                    bt_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    // A fresh list and adapter are made for each dialog, so products from an
                    // earlier dialog never show here. Final lets the callback fill them.
                    final List<ItemModel> itemproduk = new ArrayList<>();
                    final ItemAdapter itemAdapter;
                    RecyclerView produkList = (RecyclerView) dialog.findViewById(R.id.list_item_belum_bayar);
                    itemAdapter = new ItemAdapter(context, itemproduk);
                    produkList.setHasFixedSize(true);
                    produkList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                    produkList.setNestedScrollingEnabled(true);
                    produkList.setFocusable(false);
                    produkList.setAdapter(itemAdapter);
                    produkList.setVisibility(View.VISIBLE);

                    Api produkApi = ServiceGenerator.createService(Api.class);
                    // The products are fetched for this order's seller and transaction, then
                    // appended to the dialog's list before the item adapter refreshes.
                    produkApi.getAllDataProdukSeller(getdata.idseller, getdata.idtransaksi)
                            .enqueue(new Callback<List<ItemModel>>() {
                                @Override
                                public void onResponse(Call<List<ItemModel>> call, Response<List<ItemModel>> response) {
                                    if (response.isSuccessful()){
                                        itemproduk.addAll(response.body());
                                        itemAdapter.notifyDataChanged();
                                    } else {
                                        Log.e("Data Produk  - ", " Response Error conn 1" + String.valueOf(response.code()));
                                    }
                                }
                                @Override
                                public void onFailure(Call<List<ItemModel>> call, Throwable t) {
                                    Log.e("Data Produk  - ", " Response Error conn 2 " + t.getMessage());
                                }
                            });

                    // Reads the user id from MainActivity's static sharedPrefManager, not this
                    // adapter's, so that field must be set before a dialog opens.
                    mApiService.getDataAlamat(MainActivity.sharedPrefManager.getSPIdUserSting())
                            .enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    if (response.isSuccessful()) {
                                        JSONObject jsonRESULTS = null;
                                        try {
                                            jsonRESULTS = new JSONObject(response.body().string());
                                            // The body must be JSON whose "error" string is
                                            // "false", with an "alamat" object holding the address
                                            // fields. The detail line is built as regency -
                                            // district, province - postcode, for example "Bandung
                                            // - Coblong, Jawa Barat - 40132".
                                            if (jsonRESULTS.getString("error").equals("false")) {
                                                JSONObject jsonObjectAlamat =jsonRESULTS.getJSONObject("alamat");
                                                String nama_penerima = jsonObjectAlamat.getString("user_delivery_receiver_name");
                                                String no_penerima = jsonObjectAlamat.getString("user_delivery_receiver_phone");
                                                String provinsi = jsonObjectAlamat.getString("user_delivery_province");
                                                String kota = jsonObjectAlamat.getString("user_delivery_regency");
                                                String kecamatan = jsonObjectAlamat.getString("user_delivery_district");
                                                String alamat_lengkap = jsonObjectAlamat.getString("user_delivery_address");
                                                String kodepos = jsonObjectAlamat.getString("user_delivery_poscode");
                                                TextView namapenerima = (TextView) dialog.findViewById(R.id.namapenerima);
                                                namapenerima.setText(nama_penerima + " | " + no_penerima);
                                                TextView alamat = (TextView) dialog.findViewById(R.id.alamat);
                                                alamat.setText(alamat_lengkap);
                                                TextView detailalamat = (TextView) dialog.findViewById(R.id.detailalamat);
                                                detailalamat.setText(kota + " - " + kecamatan + ", "
                                                        + provinsi + " - " + kodepos);
                                            } else {
                                                // When error is anything but "false", the server's
                                                // error_msg is shown as a toast and the address
                                                // views stay as laid out.
                                                String error_msg = jsonRESULTS.getString("error_msg");
                                                Toast.makeText(context, error_msg, Toast.LENGTH_LONG).show();
                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                }
                            });
                }
            });
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Only the type "dikirim" gives an order row. Other strings, such as the activity's "load"
        // placeholder, give the loading row, and a null type throws.
        if (dikirim.get(position).type.equals("dikirim")) {
            return TYPE_FIRST;
        } else {
            return TYPE_LOAD;
        }
    }

    @Override
    public int getItemCount() {
        return dikirim.size();
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /* notifyDataSetChanged is final method so we can't override it
         call adapter.notifyDataChanged(); after update the list
         */
    public void notifyDataChanged(){
        notifyDataSetChanged();
        isLoading = false;
    }

    public interface OnLoadMoreListener{
        void onLoadMore();
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener){
        this.loadMoreListener = loadMoreListener;
    }
}
