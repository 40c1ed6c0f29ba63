/*
 * Lists a buyer's cancelled purchases: models typed "batalbeli" become detail rows with the summed
 * total, invoice, order date and reason, and any other model becomes an unbound loading row.
 * Reaching the last position asks an OnLoadMoreListener for the next page, with isLoading blocking
 * repeat requests until notifyDataChanged runs; setMoreDataAvailable(false) ends paging. The
 * context, mContext and API service fields are static, so all instances and the static BatalHolder
 * share whichever values were set last. A row's detail button opens a full-screen dialog filled
 * from the model, then two asynchronous requests add the purchased items and the receiver's name,
 * phone and address.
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
 * Holds the caller's list itself; the owner appends new rows to that list and they appear after
 * notifyDataChanged.
 */
public class BatalBeliAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Returned by getItemViewType only for models whose type is exactly "batalbeli".
     */
    public final int TYPE_FIRST = 0;
    /**
     * Type for all other models; their row_load rows are never bound to data.
     */
    public final int TYPE_LOAD = 1;
    /**
     * Raised when onLoadMore fires and cleared only by notifyDataChanged, so onLoadMore is not
     * called again in between.
     */
    boolean isLoading = false;
    /**
     * Set false through setMoreDataAvailable once the last page is reached, after which the paging
     * check never passes.
     */
    boolean isMoreDataAvailable = true;

    /**
     * Static: each constructor call overwrites context for every BatalBeliAdapter, and the static
     * BatalHolder reads it here for its dialogs, the item adapter and toasts.
     */
    static Context context,mContext;
    /**
     * Shared static service, reassigned from UtilsApi whenever a BatalHolder is created and used
     * later for the address request.
     */
    static BaseApiService mApiService;
    static ProgressDialog loading;
    /**
     * Indexed directly by position; getItemCount is its size.
     */
    List<BatalModel> batal;

    // Adapter constructor
    public BatalBeliAdapter(Context context, List<BatalModel> batalBeli) {
        this.context = context;
        this.batal = batalBeli;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        ButterKnife.bind(this, parent);
        if (viewType == TYPE_FIRST){
            viewHolder = new BatalHolder(layoutInflater.inflate(R.layout.item_batal, parent, false));
        } else {
            viewHolder = new LoadHolder(layoutInflater.inflate(R.layout.row_load, parent, false));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // With 5 items, binding position 4 meets 4 >= 5 - 1; if paging is still allowed, nothing
        // is loading and a listener is set, isLoading is raised before onLoadMore runs so a
        // re-bind of the last row cannot request the same page twice.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }

        // Only detail rows are bound; the cast holds because onCreateViewHolder built a
        // BatalHolder for this same view type.
        if (getItemViewType(position) == TYPE_FIRST){
            // Set data pada subview
            ((BatalBeliAdapter.BatalHolder) holder).bindData(batal.get(position));
        }
    }
    @Override
    public int getItemViewType(int position) {
        // Calls equals on the model's type, so every model needs a non-null type; a model typed
        // "bataltoko", for example, is shown as a load row here.
        if (batal.get(position).type.equals("batalbeli")) {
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
     * Clears isLoading after refreshing, so the owner calls this rather than plain
     * notifyDataSetChanged once a page is added, or the next bottom bind will not page.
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
     * Stays null until setLoadMoreListener is called; without one the adapter never pages.
     */
    BatalBeliAdapter.OnLoadMoreListener loadMoreListener;

    public void setLoadMoreListener(BatalBeliAdapter.OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Static nested class, which is why it can reach only the adapter's static fields such as
     * context and mApiService, not the list or the paging flags.
     */
    static class BatalHolder extends RecyclerView.ViewHolder {

        TextView jmlbayar,noinvoice,tglorder,tglbatal,alasan;
        Button detailpembelian;

        /**
         * Runs once per created row view, re-pointing the shared mContext and mApiService for all
         * instances.
         */
        public BatalHolder(View view) {
            super(view);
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
         * hargakirim and totalharga must both parse as doubles or this throws while binding; the
         * row total is their sum.
         */
        void bindData(final BatalModel getdata){

            final Double kurir= Double.parseDouble(getdata.hargakirim);
            final Double total= Double.parseDouble(getdata.totalharga);

            // E.g. hargakirim "12000" and totalharga "50000" give 62000.0, formatted from the text
            // "62000.0".
            Double hargatotal = kurir+total;
            jmlbayar.setText(CurrencyRupiah.currencyRupiah(String.valueOf(hargatotal)));
            noinvoice.setText(getdata.invoice_name);
            tglorder.setText(getdata.tglorder);
            alasan.setText(getdata.alasan);

            // Replaced on every bind, so a recycled holder's button opens the detail of the model
            // it now shows.
            detailpembelian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Dialog dialog = new Dialog(context, R.style.AppTheme);
                    // Must run before any content is added to the dialog, as Android rejects
                    // feature requests afterwards.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.addContentView(new View(context), new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
                    // Replaces the placeholder from addContentView with the detail layout that the
                    // lookups below search.
                    dialog.setContentView(R.layout.dialog_detail_barang_toko);
                    dialog.show();

                    TextView totalharga = (TextView) dialog.findViewById(R.id.total);
                    totalharga.setText(CurrencyRupiah.currencyRupiah(getdata.totalharga));

                    TextView ketpesan = (TextView) dialog.findViewById(R.id.keterangan);
                    ketpesan.setText("Pesanan Dibatalkan");

                    TextView ketpesan1 = (TextView) dialog.findViewById(R.id.tempo);
                    ketpesan1.setText("Pesanan ini telah dibatalkan");

                    // Summed as doubles like bindData, so decimals such as "15000.0" are taken.
                    double total2= Double.parseDouble(getdata.totalharga);
                    double kurir2= Double.parseDouble(getdata.hargakirim);
                    double hargatotal2 = kurir2+total2;

                    TextView totalpesanan = (TextView) dialog.findViewById(R.id.totalpesanan);
                    totalpesanan.setText(CurrencyRupiah.currencyRupiah(String.valueOf(hargatotal2)));

                    TextView namaexpedisi = (TextView) dialog.findViewById(R.id.namaexpedisi);
                    namaexpedisi.setText(getdata.nmkurir);

                    TextView hargakirim = (TextView) dialog.findViewById(R.id.hargakirim);
                    hargakirim.setText(CurrencyRupiah.currencyRupiah(getdata.hargakirim));

                    ImageButton bt_close = (ImageButton) dialog.findViewById(R.id.bt_close);
                    bt_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });

                    // Empty at first; the product request adds into this same list, which
                    // itemAdapter already displays.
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
                    // Loads this transaction's items from this seller while the dialog is already
                    // open; on an error code or a failure only a log line is written and the list
                    // stays empty.
                    mApi.getAllDataProdukSeller(getdata.idseller,getdata.idtransaksi).enqueue(new Callback<List<ItemModel>>() {
                        @Override
                        public void onResponse(Call<List<ItemModel>> call, Response<List<ItemModel>> response) {
                            if (response.isSuccessful()){
                                // Retrofit on Android runs this on the main thread, so updating
                                // the adapter here is allowed.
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

                    // Requests the buyer's address by idpembeli and parses the raw JSON body
                    // itself.
                    mApiService.getDataAlamat(getdata.idpembeli).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if(response.isSuccessful()){
                                try {
                                    // string() consumes the body, so it is read exactly once into
                                    // the JSON object.
                                    JSONObject finalObject = new JSONObject(response.body().string());
                                    // All seven address fields are read before any view is
                                    // touched, so one missing key in "alamat" throws JSONException
                                    // and leaves every address view unchanged.
                                    if(finalObject.getString("error").equals("false")){
                                        String user_delivery_receiver_name = finalObject.getJSONObject("alamat").getString("user_delivery_receiver_name");
                                        String user_delivery_receiver_phone = finalObject.getJSONObject("alamat").getString("user_delivery_receiver_phone");
                                        String user_delivery_province = finalObject.getJSONObject("alamat").getString("user_delivery_province");
                                        String user_delivery_regency = finalObject.getJSONObject("alamat").getString("user_delivery_regency");
                                        String user_delivery_district = finalObject.getJSONObject("alamat").getString("user_delivery_district");
                                        String user_delivery_address = finalObject.getJSONObject("alamat").getString("user_delivery_address");
                                        String user_delivery_poscode = finalObject.getJSONObject("alamat").getString("user_delivery_poscode");
                                        final TextView namapenerima = (TextView) dialog.findViewById(R.id.namapenerima);
                                        // Name and phone share one view, e.g. "Receiver" and "123"
                                        // show as "Receiver | 123".
                                        namapenerima.setText(user_delivery_receiver_name+" | "+user_delivery_receiver_phone);
                                        final TextView alamat = (TextView) dialog.findViewById(R.id.alamat);
                                        alamat.setText(user_delivery_address);

                                        final TextView kecamatan = (TextView) dialog.findViewById(R.id.detailalamat);
                                        // Builds regency - district, province - poscode, e.g. "R -
                                        // D, P - 10000".
                                        kecamatan.setText(user_delivery_regency+" - "+user_delivery_district+", "+user_delivery_province+" - "+user_delivery_poscode);
                                    }
                                    else{
                                        // When the error flag is anything but "false", error_msg
                                        // is shown as a long toast using the shared static
                                        // context.
                                        String error_message = finalObject.getString("error_msg");
                                        Toast.makeText(context, error_message, Toast.LENGTH_LONG).show();
                                    }

                                } catch (JSONException e) {
                                    // Parse and read errors are only printed; the dialog stays
                                    // open with default address text.
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // A failed address request is silent and nothing in the dialog changes.
                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {

                        }
                    });


                }
            });

        }
    }
}
