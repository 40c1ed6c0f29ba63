/*
 * Lists a shop's cancelled orders in a RecyclerView: models whose type is "bataltoko" become rows
 * showing the summed total, invoice, order date and reason, and every other model becomes an
 * unbound loading row. Binding the last position asks an OnLoadMoreListener for more data, with
 * isLoading blocking repeat requests until the owner calls notifyDataChanged, and
 * setMoreDataAvailable(false) ending paging. A row's detail button opens a full-screen dialog
 * whose courier and price fields come straight from the model. Two asynchronous Retrofit calls
 * then fill in the product list and the buyer's delivery address when they return.
 */
package com.weltavel.Batal;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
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

/**
 * Keeps the caller's list object itself, not a copy, so the owner appends to that same list and
 * then calls notifyDataChanged to show the new rows and re-enable paging.
 */
public class BatalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * View type for a cancelled-order row; getItemViewType returns it only for models whose type
     * is exactly "bataltoko".
     */
    public final int TYPE_FIRST = 0;
    /**
     * View type for every other model, inflated from row_load with no data bound to it.
     */
    public final int TYPE_LOAD = 1;
    /**
     * True from the moment onLoadMore is called until notifyDataChanged runs; while true, binding
     * the last row requests nothing more.
     */
    boolean isLoading = false;
    /**
     * Set false by the owner through setMoreDataAvailable when no pages remain, after which
     * onLoadMore is never called again.
     */
    boolean isMoreDataAvailable = true;

    /**
     * The context is this adapter's own, which its holders and dialogs use.
     */
    Context context,mContext;
    /**
     * Static, so it is shared by every adapter instance; each new BatalHolder reassigns it from
     * UtilsApi, and the detail dialog uses it for the address request.
     */
    static BaseApiService mApiService;
    static ProgressDialog loading;
    /**
     * Backing list, read by position in getItemViewType and onBindViewHolder; its size is the item
     * count.
     */
    List<BatalModel> batal;


    // Adapter constructor
    public BatalAdapter(Context context, List<BatalModel> orderat) {
        this.context = context;
        this.batal = orderat;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        ButterKnife.bind(this, parent);
        // viewType is what getItemViewType returned for this position, so "bataltoko" models get
        // the full row layout and all others the load row.
        if (viewType == TYPE_FIRST){
            viewHolder = new BatalHolder(layoutInflater.inflate(R.layout.item_batal, parent, false));
        } else {
            viewHolder = new LoadHolder(layoutInflater.inflate(R.layout.row_load, parent, false));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Paging trigger: with 10 items, binding position 9 (9 >= 10 - 1) calls onLoadMore once;
        // isLoading then blocks repeats until notifyDataChanged clears it, so if notifyDataChanged
        // is never called, no further load is requested.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }
        // Load rows carry no data, so only cancelled-order rows are handed to bindData.
        if (getItemViewType(position) == TYPE_FIRST){
            // Set data pada subview
            ((BatalHolder) holder).bindData(batal.get(position));
        }
    }
    @Override
    public int getItemViewType(int position) {
        // equals is called on the model's type, so every model needs a non-null type; the match is
        // exact and case-sensitive.
        if (batal.get(position).type.equals("bataltoko")) {
            return TYPE_FIRST;
        } else {
            return TYPE_LOAD;
        }
    }
    @Override
    public int getItemCount() {
        return batal.size();
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /**
     * Owners call this rather than notifyDataSetChanged alone after adding a page, because it also
     * clears isLoading so the next bind of the last row can page again.
     */
    public void notifyDataChanged(){
        notifyDataSetChanged();
        isLoading = false;
    }

    static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View view) {
            super(view);
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Null until setLoadMoreListener is called; onBindViewHolder skips paging while it is null.
     */
    OnLoadMoreListener loadMoreListener;

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Inner, non-static holder, so it reads the enclosing adapter's context and writes that
     * adapter's mContext and the shared static mApiService.
     */
    class BatalHolder extends RecyclerView.ViewHolder {

        TextView jmlbayar,noinvoice,tglorder,tglbatal,alasan;
        Button detailpembelian;

        /**
         * Runs once per created row view, so every new holder re-fetches the shared mApiService
         * from UtilsApi.
         */
        public BatalHolder(View view) {
            super(view);
            // Copies the context of the adapter that built this holder.
            mContext = context;
            mApiService = UtilsApi.getAPIService();

            jmlbayar = (TextView)view.findViewById(R.id.jmlbayar);
            noinvoice = (TextView)view.findViewById(R.id.noinvoice);
            tglorder = (TextView)view.findViewById(R.id.tglorder);
            tglbatal = (TextView)view.findViewById(R.id.tglbatal);
            alasan = (TextView)view.findViewById(R.id.alasan);
            detailpembelian = (Button)view.findViewById(R.id.detailpembelian);
        }

        /**
         * hargakirim and totalharga must both be numeric strings: Double.parseDouble throws for
         * null or non-numeric text, which would fail the bind.
         */
        void bindData(final BatalModel getdata){

            final Double kurir= Double.parseDouble(getdata.hargakirim);
            final Double total= Double.parseDouble(getdata.totalharga);

            // Shipping plus goods: e.g. "9000" and "15000" give 24000.0, which reaches the
            // formatter as the text "24000.0".
            Double hargatotal = kurir+total;

            jmlbayar.setText(CurrencyRupiah.currencyRupiah(String.valueOf(hargatotal)));
            noinvoice.setText(getdata.invoice_name);
            tglorder.setText(getdata.tglorder);
            alasan.setText(getdata.alasan);

            // A new listener is set on every bind, replacing the one from any model this recycled
            // holder showed before, so the dialog always uses the current getdata.
            detailpembelian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Dialog dialog = new Dialog(context, R.style.AppTheme);
                    // Android requires window features to be requested before any content is
                    // added, so this must stay ahead of addContentView and setContentView.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.addContentView(new View(context), new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
                    // Replaces the placeholder view added just above with the detail layout, which
                    // every findViewById below searches.
                    dialog.setContentView(R.layout.dialog_detail_barang_toko);
                    dialog.show();

                    TextView namaexpedisi = (TextView) dialog.findViewById(R.id.namaexpedisi);
                    namaexpedisi.setText(getdata.nmkurir);

                    TextView hargakirim = (TextView) dialog.findViewById(R.id.hargakirim);
                    hargakirim.setText(CurrencyRupiah.currencyRupiah(getdata.hargakirim));

                    TextView totalbarang = (TextView) dialog.findViewById(R.id.total);
                    totalbarang.setText(CurrencyRupiah.currencyRupiah(getdata.totalharga));

                    TextView ketpesan = (TextView) dialog.findViewById(R.id.keterangan);
                    ketpesan.setText("Pesanan Dibatalkan");

                    TextView ketpesan1 = (TextView) dialog.findViewById(R.id.tempo);
                    ketpesan1.setText("Pesanan ini telah dibatalkan");


                    // Summed as doubles like the row above, so "15000.0" is taken too.
                    double total= Double.parseDouble(getdata.totalharga);
                    double kurir= Double.parseDouble(getdata.hargakirim);
                    double hargatotal = total+kurir;

                    TextView totalpesanan = (TextView) dialog.findViewById(R.id.totalpesanan);
                    totalpesanan.setText(CurrencyRupiah.currencyRupiah(String.valueOf(hargatotal)));

                    ImageButton bt_close = (ImageButton) dialog.findViewById(R.id.bt_close);
                    bt_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });

                    // Starts empty and is given to ItemAdapter as the same list object, so the
                    // product request below fills it in place and the list redraws on
                    // notifyDataChanged.
                    final List<ItemModel> itemproduk = new ArrayList<>();
                    RecyclerView itemRecycler;
                    ItemAdapter itemAdapter;
                    itemRecycler = (RecyclerView)dialog.findViewById(R.id.list_item_belum_bayar);
                    itemAdapter = new ItemAdapter(context,itemproduk);

                    itemRecycler.setHasFixedSize(true);
                    itemRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                    itemRecycler.setNestedScrollingEnabled(true);
                    itemRecycler.setFocusable(false);
                    itemRecycler.setAdapter(itemAdapter);
                    itemRecycler.setVisibility(View.VISIBLE);
                    Api mApi = ServiceGenerator.createService(Api.class);
                    // Asynchronous, so the dialog is already visible with an empty item list; on a
                    // non-2xx code or a failure only a log line is written and the list stays
                    // empty.
                    mApi.getAllDataProdukSeller(getdata.idseller,getdata.idtransaksi).enqueue(new Callback<List<ItemModel>>() {
                        @Override
                        public void onResponse(Call<List<ItemModel>> call, Response<List<ItemModel>> response) {
                            // Retrofit on Android delivers this callback on the main thread, which
                            // is why the adapter can be notified here directly.
                            if (response.isSuccessful()){
                                itemproduk.addAll(response.body());
                                itemAdapter.notifyDataChanged();
                            } else {
                                Log.e("Data Produk Toko  - ", " Response Error conn 1"+String.valueOf(response.code()));
                            }
                        }

                        @Override
                        public void onFailure(Call<List<ItemModel>> call, Throwable t) {
                            Log.e("Data Produk Toko  - ", " Response Error conn 2 "+ t.getMessage());
                        }
                    });

                    // Fetches the buyer's delivery address by idpembeli; the raw body is parsed by
                    // hand rather than mapped to a model type.
                    mApiService.getDataAlamat(getdata.idpembeli).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if(response.isSuccessful()){
                                try {
                                    // string() consumes the response body, so it is read only
                                    // once, straight into the JSON object.
                                    JSONObject finalObject = new JSONObject(response.body().string());
                                    // The error flag is compared as the text "false"; getString
                                    // coerces a JSON boolean to that text as well.
                                    if(finalObject.getString("error").equals("false")){
                                        final TextView namapenerima = (TextView) dialog.findViewById(R.id.namapenerima);
                                        String user_delivery_receiver_name = finalObject.getJSONObject("alamat").getString("user_delivery_receiver_name");

                                        String user_delivery_receiver_phone = finalObject.getJSONObject("alamat").getString("user_delivery_receiver_phone");

                                        final TextView al = (TextView) dialog.findViewById(R.id.alamat);
                                        String user_delivery_province = finalObject.getJSONObject("alamat").getString("user_delivery_province");
                                        final String user_delivery_regency = finalObject.getJSONObject("alamat").getString("user_delivery_regency");
                                        final String user_delivery_district = finalObject.getJSONObject("alamat").getString("user_delivery_district");
                                        final String user_delivery_address = finalObject.getJSONObject("alamat").getString("user_delivery_address");

                                        final String user_delivery_poscode = finalObject.getJSONObject("alamat").getString("user_delivery_poscode");
                                        namapenerima.setText(user_delivery_receiver_name);
                                        al.setText(user_delivery_address);
                                        final TextView kecamatan = (TextView) dialog.findViewById(R.id.detailalamat);
                                        // Joins the parts as regency - district, province -
                                        // poscode, e.g. "Kota A", "Kec B", "Prov C" and "12345"
                                        // give "Kota A - Kec B, Prov C - 12345".
                                        kecamatan.setText(user_delivery_regency+" - "+user_delivery_district+", "+user_delivery_province+" - "+user_delivery_poscode);
                                    }
                                    else{
                                        // On a reported error the address views keep the layout's
                                        // default text and the server's error_msg appears in a
                                        // long toast.
                                        String error_message = finalObject.getString("error_msg");
                                        Toast.makeText(context, error_message, Toast.LENGTH_LONG).show();
                                    }

                                } catch (JSONException e) {
                                    // Every address field is read before any setText, so a missing
                                    // key in "alamat" lands here and leaves all address views
                                    // unchanged.
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // Network failures are ignored, so the address views keep their layout
                        // defaults.
                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {

                        }
                    });


                }
            });

        }
    }
}
