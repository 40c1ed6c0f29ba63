/*
 * Lists a store's unpaid orders in a RecyclerView. Each order row shows the buyer, invoice, order
 * date and a Rupiah total of goods plus shipping, and any item whose type is not "belumbayar"
 * shows as a loading row. When the last position binds, onBindViewHolder calls the load-more
 * listener once and sets isLoading, which stays set until the caller appends data and calls
 * notifyDataChanged. Tapping a row's card opens a dialog that fills in the courier and totals at
 * once. It then starts two asynchronous requests: one for the order's products, shown through an
 * ItemAdapter, and one for the buyer's delivery address, written into the dialog's text views.
 */
package com.weltavel.BelumBayarToko;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.widget.CardView;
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.weltavel.BelumBayar.BelumBayarModel;
import com.weltavel.BelumBayar.ItemAdapter;
import com.weltavel.BelumBayar.ItemModel;
import com.weltavel.CurrencyRupiah.CurrencyRupiah;
import com.weltavel.R;
import com.weltavel.apihelper.BaseApiService;
import com.weltavel.apihelper.UtilsApi;
import com.weltavel.network.Api;
import com.weltavel.network.ServiceGenerator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BelumBayarTokoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor writes its context into this static field, and the static holder reads it to
     * inflate layouts, build dialogs and show toasts, so all instances share whichever context was
     * set last.
     */
    static Context context;
    static Context mContext;
    List<BelumBayarModel> belumbayar;
    static BaseApiService mApiService;
    static ProgressDialog loading;
    /**
     * View type codes returned by getItemViewType and tested in onCreateViewHolder and
     * onBindViewHolder.
     */
    public final int TYPE_FIRST = 0;
    public final int TYPE_LOAD = 1;
    OnLoadMoreListener loadMoreListener;
    /**
     * isLoading stops repeated onLoadMore calls while a page is pending; isMoreDataAvailable is
     * set by the caller to stop asking once no further pages exist.
     */
    boolean isLoading = false, isMoreDataAvailable = true;
    public BelumBayarTokoAdapter(Context context, List<BelumBayarModel> belumbayar){
        this.context = context;
        this.belumbayar = belumbayar;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater comes from the shared static context rather than from parent's context.
        LayoutInflater inflater = LayoutInflater.from(context);
        ButterKnife.bind(this, parent);
        // Any view type other than TYPE_FIRST, meaning any item whose type is not "belumbayar",
        // gets the row_load layout.
        if (viewType == TYPE_FIRST) {
            return new BelumBayarHolder(inflater.inflate(R.layout.item_belumbayar_toko, parent, false));
        } else {
            return new LoadHolder(inflater.inflate(R.layout.row_load, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With 10 items, binding position 9 sets isLoading and calls onLoadMore once; binding
        // position 9 again before notifyDataChanged does nothing because isLoading is still true.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }
        // Load rows have no data to bind, so only order rows are cast and filled.
        if (getItemViewType(position) == TYPE_FIRST) {
            ((BelumBayarHolder) holder).bindData(belumbayar.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The model's type must be non-null here, or equals throws; only the exact string
        // "belumbayar" maps to an order row.
        if (belumbayar.get(position).type.equals("belumbayar")) {
            return TYPE_FIRST;
        } else {
            return TYPE_LOAD;
        }
    }

    @Override
    public int getItemCount() {
        return belumbayar.size();
    }


    public void setMoreDataAvailable(boolean moreDataAvailable) {
        // Passing false disables all later onLoadMore calls, whatever position is bound.
        isMoreDataAvailable = moreDataAvailable;
    }

    /* notifyDataSetChanged is final method so we can't override it
         call adapter.notifyDataChanged(); after update the list
         */
    public void notifyDataChanged() {
        // The rows are refreshed first, then isLoading is cleared so that the next bind of the
        // last position can request another page.
        notifyDataSetChanged();
        isLoading = false;
    }

    /**
     * Implemented by the caller to fetch and append the next page; the adapter calls it at most
     * once until notifyDataChanged clears isLoading.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Static holder, so it reaches adapter state only through the static fields context, mContext
     * and mApiService.
     */
    static class BelumBayarHolder extends RecyclerView.ViewHolder {
        TextView jmlbayar;
        TextView noinvoice;
        TextView tglorder,nmpembeli;
        Button detailpengiriman;
        CardView detailpembelian;

        public BelumBayarHolder(View itemView) {
            super(itemView);
            mContext = context;
            // Every new holder resets the shared mApiService; the dialog's address request below
            // uses it.
            mApiService = UtilsApi.getAPIService();
            jmlbayar = (TextView) itemView.findViewById(R.id.jmlbayar);
            noinvoice = (TextView) itemView.findViewById(R.id.noinvoice);
            tglorder = (TextView) itemView.findViewById(R.id.tglorder);
            detailpembelian = (CardView) itemView.findViewById(R.id.detailpembelian);
            nmpembeli = (TextView) itemView.findViewById(R.id.nmpembeli);
        }

        /**
         * The click listener captures getdata, so the dialog shows the model that was last bound
         * to this holder.
         */
        void bindData(final BelumBayarModel getdata) {
            // Shipping cost and item total are summed as doubles here for the row, as in the
            // dialog.
            double totalbyr = Double.parseDouble(getdata.hargakirim) + Double.parseDouble(getdata.totalharga);
            // String.valueOf of a double keeps the decimal part, e.g. 170000.0 becomes "170000.0"
            // before it is passed to currencyRupiah.
            jmlbayar.setText(CurrencyRupiah.currencyRupiah(String.valueOf(totalbyr)));
            noinvoice.setText(getdata.invoice_name);
            tglorder.setText(getdata.tglorder);
            nmpembeli.setText("Dibeli Oleh : "+getdata.nmpembeli);
            detailpembelian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new dialog is built on every tap, so every tap repeats both network
                    // requests below.
                    final Dialog dialog = new Dialog(context,R.style.AppTheme);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    View decoreview = new View(context);
                    dialog.addContentView(decoreview,
                            new WindowManager.LayoutParams(
                                    WindowManager.LayoutParams.MATCH_PARENT,
                                    WindowManager.LayoutParams.MATCH_PARENT));
                    dialog.setContentView(R.layout.dialog_db_bb_toko);
                    dialog.show();

                    TextView namaexpedisi = (TextView) dialog.findViewById(R.id.namaexpedisi);
                    namaexpedisi.setText(getdata.nmkurir);
                    TextView hargakirim = (TextView) dialog.findViewById(R.id.hargakirim);
                    hargakirim.setText(CurrencyRupiah.currencyRupiah(getdata.hargakirim));
                    TextView total = (TextView) dialog.findViewById(R.id.total);
                    TextView totalpesanan = (TextView) dialog.findViewById(R.id.totalpesanan);
                    total.setText(CurrencyRupiah.currencyRupiah(getdata.totalharga));
                    // The dialog total is the item total plus shipping, e.g. "150000" + "20000"
                    // shows as 170000; both strings must be numbers here.
                    totalpesanan.setText(CurrencyRupiah.currencyRupiah(String.valueOf(Double.parseDouble(getdata.totalharga) + Double.parseDouble(getdata.hargakirim))));

                    ImageButton close = (ImageButton) dialog.findViewById(R.id.bt_close);
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });


                    // The list starts empty; the product response handler adds to this same list
                    // and then asks itemAdapter to refresh.
                    final List<ItemModel> itemproduk = new ArrayList<>();
                    RecyclerView listItem = (RecyclerView) dialog.findViewById(R.id.list_item_belum_bayar);
                    final ItemAdapter itemAdapter = new ItemAdapter(context, itemproduk);
                    listItem.setHasFixedSize(true);
                    listItem.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                    listItem.setNestedScrollingEnabled(true);
                    listItem.setFocusable(false);
                    listItem.setAdapter(itemAdapter);
                    listItem.setVisibility(View.VISIBLE);


                    Api api = ServiceGenerator.createService(Api.class);
                    // Products are requested with the bound order's seller id and transaction id.
                    Call<List<ItemModel>> call = api.getAllDataProdukSeller(getdata.idseller, getdata.idtransaksi);
                    call.enqueue(new Callback<List<ItemModel>>() {
                        @Override
                        public void onResponse(Call<List<ItemModel>> call, Response<List<ItemModel>> response) {
                            // if the request is successful
                            if (response.isSuccessful()) {
                                // On a successful response, the whole body list is appended in one
                                // step before the refresh.
                                itemproduk.addAll(response.body());
                                itemAdapter.notifyDataChanged();
                            } else {
                                // A non-successful HTTP status is only logged with its code, and
                                // the product list in the dialog stays empty.
                                Log.e("Data Produk Toko  - ", " Response Error conn 1" + String.valueOf(response.code()));
                            }
                        }

                        @Override
                        public void onFailure(Call<List<ItemModel>> call, Throwable t) {
                            // there is more than just a failing request (like: no internet connection)
                            Log.e("Data Produk Toko  - ", " Response Error conn 2 " + t.getMessage());
                        }
                    });

                    // The buyer's address is requested by buyer id, and the raw response body is
                    // parsed by hand as JSON.
                    mApiService.getDataAlamat(getdata.idpembeli).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (response.isSuccessful()){

                                try {
                                    JSONObject jsonRESULTS = new JSONObject(response.body().string());
                                    // The "error" field is compared as text, so only the exact
                                    // string "false" counts as success; any other value shows
                                    // error_msg in a toast.
                                    if (jsonRESULTS.getString("error").equals("false")){
                                        // All address fields are read from the nested "alamat"
                                        // object; a missing key throws JSONException, and none of
                                        // the views are then updated.
                                        String namapenerima = jsonRESULTS.getJSONObject("alamat").getString("user_delivery_receiver_name");
                                        String phone = jsonRESULTS.getJSONObject("alamat").getString("user_delivery_receiver_phone");
                                        String propinsi = jsonRESULTS.getJSONObject("alamat").getString("user_delivery_province");
                                        String kabupaten = jsonRESULTS.getJSONObject("alamat").getString("user_delivery_regency");
                                        String kecamatan = jsonRESULTS.getJSONObject("alamat").getString("user_delivery_district");
                                        String alamat = jsonRESULTS.getJSONObject("alamat").getString("user_delivery_address");
                                        String kodepos = jsonRESULTS.getJSONObject("alamat").getString("user_delivery_poscode");

                                        TextView namapenerima_ = (TextView) dialog.findViewById(R.id.namapenerima);
                                        namapenerima_.setText(namapenerima+" | "+phone);
                                        TextView alamat_ = (TextView) dialog.findViewById(R.id.alamat);
                                        alamat_.setText(alamat);
                                        TextView alamatdetail = (TextView) dialog.findViewById(R.id.detailalamat);
                                        // For regency "R", district "D", province "P" and postcode
                                        // "12345", this line shows "R - D, P - 12345".
                                        alamatdetail.setText(kabupaten+" - "+kecamatan+", "+propinsi+" - "+kodepos);

                                    } else {
                                        String error_message = jsonRESULTS.getString("error_msg");
                                        Toast.makeText(context, error_message, Toast.LENGTH_LONG).show();
                                    }
                                } catch (JSONException e) {
                                    // Parse errors and body read errors are only printed, and the
                                    // address views keep whatever the layout holds.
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

    /**
     * A holder with nothing to bind, used only for the row_load layout.
     */
    static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View itemView) {
            super(itemView);
        }
    }
}
