/*
 * Renders orders awaiting shipment plus a trailing loading row, and drives both paging and the
 * per-order actions. onBindViewHolder asks the listener for the next page when the last row binds,
 * guarded by isLoading and isMoreDataAvailable, which the activity resets through
 * notifyDataChanged and setMoreDataAvailable. Each order row sums its prices, shows a shipping
 * status, opens UploadResiActivity for entering a receipt, and opens a full-screen detail dialog.
 * That dialog loads the order's products and the buyer's delivery address. For unsent orders it
 * also offers cancellation with a comment, which on success restarts PerluDikirimActivity.
 */
package com.weltavel.PerluDikirim;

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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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

public class PerluDikirimAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Static, so every holder and dialog uses the context given to the most recently built
     * adapter; the cancel success path casts it to an Activity, so it has to be one.
     */
    static Context context,mContext;


    /**
     * Set again by each holder constructor and used for the cancel and address requests.
     */
    static BaseApiService mApiService;
    static ProgressDialog loading;

    /**
     * View types returned by getItemViewType: order rows and the loading placeholder.
     */
    public final int TYPE_FIRST = 0;
    public final int TYPE_LOAD = 1;

    /**
     * isLoading blocks repeat page requests while one is in flight; isMoreDataAvailable stays
     * false once the activity reports there are no further pages.
     */
    boolean isLoading=false;
    boolean isMoreDataAvailable =true;

    List<PerluDikirimModel> perludikirim;
    OnLoadMoreListener loadMoreListener;

    /**
     * The list is kept by reference, not copied, so the caller's later additions appear after a
     * notify call.
     */
    public PerluDikirimAdapter(Context context, List<PerluDikirimModel> perludikirim) {
        this.context = context;
        this.perludikirim = perludikirim;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        ButterKnife.bind(this, parent);
        // Order rows inflate item_perlu_dikirim; every other view type gets row_load.
        if (viewType == TYPE_FIRST) {
            return new PerluDikirimHolder(inflater.inflate(R.layout.item_perlu_dikirim, parent, false));
        } else {
            //TYPE_LOAD
            return new LoadHolder(inflater.inflate(R.layout.row_load, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Binding the last position starts a page request at most once until notifyDataChanged
        // clears isLoading. With 10 orders, binding position 9 triggers it; the placeholder then
        // bound at position 10 sees isLoading true and does nothing.
        if ((position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading)) {
            if (loadMoreListener != null) {
                isLoading = true;
                loadMoreListener.onLoadMore();
            }
        }

        // The loading row has no data to bind.
        if (getItemViewType(position) == TYPE_FIRST) {
            ((PerluDikirimHolder) holder).bindData(perludikirim.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the type "perludikirim" is an order row; any other value, including the activity's
        // "load" placeholder, becomes the loading row.
        if (perludikirim.get(position).type.equals("perludikirim")) {
            return TYPE_FIRST;
        } else {
            return TYPE_LOAD;
        }
    }

    @Override
    public int getItemCount() {
        return perludikirim.size();
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /**
     * Redraws every row and then re-arms paging; the activity calls this at the end of each
     * response, so the next bind of the last row can request again.
     */
    public void notifyDataChanged(){
        notifyDataSetChanged();
        isLoading = false;
    }

    public interface OnLoadMoreListener{
        void onLoadMore();
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Holds one order row's views; its constructor also refreshes the shared mContext and
     * mApiService.
     */
    static class PerluDikirimHolder extends RecyclerView.ViewHolder {

        TextView jmlbayar,noinvoice,tglorder,statuskirim,user_name;
        Button inputresi,batal;
        LinearLayout detailpembelian;

        public PerluDikirimHolder(View itemView) {
            super(itemView);
            mContext=context;
            mApiService= UtilsApi.getAPIService();

            jmlbayar = (TextView) itemView.findViewById(R.id.jmlbayar);
            noinvoice = (TextView) itemView.findViewById(R.id.noinvoice);
            tglorder = (TextView) itemView.findViewById(R.id.tglorder);
            statuskirim = (TextView) itemView.findViewById(R.id.resi);
            batal = (Button) itemView.findViewById(R.id.batal);
            user_name = (TextView) itemView.findViewById(R.id.user_name);
            detailpembelian = (LinearLayout) itemView.findViewById(R.id.detailpembelian);
            inputresi = (Button) itemView.findViewById(R.id.inputresi);

        }

        /**
         * Amounts arrive as strings and are summed as doubles: hargakirim "15000" plus totalharga
         * "250000" gives 265000.0, which is passed as "265000.0" to CurrencyRupiah.currencyRupiah.
         * A non-numeric value throws NumberFormatException.
         */
        void bindData(final PerluDikirimModel getdata) {

            Double hargakirim = Double.parseDouble(getdata.hargakirim);
            Double totalharga = Double.parseDouble(getdata.totalharga);
            Double total = hargakirim + totalharga;
            jmlbayar.setText(CurrencyRupiah.currencyRupiah(String.valueOf(total)));
            noinvoice.setText(getdata.invoice_name);
            tglorder.setText(getdata.tglorder);
            user_name.setText(getdata.nmpembeli);

            // Status "0" keeps the receipt button visible, while "1" and every other value hide
            // it, each with its own label.
            if(getdata.status_kirim.equals("0")){
                statuskirim.setText("Belum Dikirim");
                inputresi.setVisibility(View.VISIBLE);
            }else if(getdata.status_kirim.equals("1")) {
                statuskirim.setText("Dikirim");
                inputresi.setVisibility(View.GONE);
            }else{
                statuskirim.setText("Dibatalkan");
                inputresi.setVisibility(View.GONE);
            }

            // Passes the transaction, seller, courier and buyer ids to UploadResiActivity under
            // the extras keys written here.
            inputresi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent goInputResi = new Intent(context, UploadResiActivity.class);
                    goInputResi.putExtra("idtransaksi", getdata.idtransaksi);
                    goInputResi.putExtra("idseller", getdata.idseller);
                    goInputResi.putExtra("idkurir", getdata.idkurir);
                    goInputResi.putExtra("idpembeli", getdata.idpembeli);
                    context.startActivity(goInputResi);
                }
            });

            detailpembelian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A new dialog is built on each tap, and its content is replaced by
                    // dialog_perlu_kirim. The view lookups below depend on running after
                    // setContentView.
                    final Dialog dialog = new Dialog(context, R.style.AppTheme);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    View layout = new View(context);
                    dialog.addContentView(layout, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
                    dialog.setContentView(R.layout.dialog_perlu_kirim);

                    dialog.show();

                    final Button batal = (Button) dialog.findViewById(R.id.batalpesan) ;
                    final TextView keterangan = (TextView) dialog.findViewById(R.id.keterangan) ;

                    // Only an unsent order (status "0") shows the cancel button, matching the
                    // row's receipt button rule.
                    if(getdata.status_kirim.equals("0")) {
                        batal.setVisibility(View.VISIBLE);
                        keterangan.setText("Pesanan Perlu Dikirim");
                    }
                    else if(getdata.status_kirim.equals("1")) {
                        batal.setVisibility(View.GONE);
                        keterangan.setText("Pesanan Telah Dikirim");
                    }
                    else {
                        batal.setVisibility(View.GONE);
                        keterangan.setText("Pesanan Dibatalkan");
                    }

                    // Cancelling opens a second dialog for a comment; the request is sent only
                    // when its save button is tapped.
                    batal.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            final Dialog dialogbatal = new Dialog(context, R.style.AppTheme);
                            dialogbatal.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            View layoutbatal = new View(context);
                            dialogbatal.addContentView(layoutbatal, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
                            dialogbatal.setContentView(R.layout.dialog_batal);

                            dialogbatal.show();

                            final EditText komentar = (EditText) dialogbatal.findViewById(R.id.komentar) ;

                            Button simpan = (Button) dialogbatal.findViewById(R.id.btnsimpan);

                            simpan.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Sends the transaction, buyer and seller ids together with
                                    // the comment exactly as typed, which may be empty.
                                    mApiService.setBatalSeller(
                                            getdata.idtransaksi,
                                            getdata.idpembeli,
                                            getdata.idseller,
                                            komentar.getText().toString()).enqueue(new Callback<ResponseBody>() {
                                        @Override
                                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                                            // An HTTP error code counts as a failure. Otherwise
                                            // the screen is restarted so the list reloads from
                                            // offset 0.
                                            if (!response.isSuccessful()) {
                                                Toast.makeText(context, "OKKKKKKKK FIX GAGAL", Toast.LENGTH_LONG).show();
                                                return;
                                            }
                                            Toast.makeText(context, "Terimakasih Permintaan Anda akan diproses", Toast.LENGTH_LONG).show();

                                            Intent goPerluDikirim = new Intent(context, PerluDikirimActivity.class);
                                            context.startActivity(goPerluDikirim);
                                            ((Activity) context).finish();
                                        }

                                        @Override
                                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                                            // A network failure shows the same message as an HTTP
                                            // error and leaves both dialogs open.
                                            Toast.makeText(context, "OKKKKKKKK FIX GAGAL", Toast.LENGTH_LONG).show();
                                        }
                                    });
                                }
                            });
                        }
                    });

                    TextView namaexpedisi = (TextView) dialog.findViewById(R.id.namaexpedisi) ;
                    namaexpedisi.setText(getdata.nmkurir);


                    // Item total and shipping cost are each formatted from their original strings,
                    // separately from the summed total below.
                    TextView total = (TextView) dialog.findViewById(R.id.total) ;
                    total.setText(CurrencyRupiah.currencyRupiah(getdata.totalharga));

                    TextView hargakirim = (TextView) dialog.findViewById(R.id.hargakirim) ;
                    hargakirim.setText(CurrencyRupiah.currencyRupiah(getdata.hargakirim));

                    // Summed as doubles like the row, so a decimal string such as "15000.0" is taken.
                    double totalpesanan = Double.parseDouble(getdata.totalharga) + Double.parseDouble(getdata.hargakirim);
                    TextView totalpesan = (TextView) dialog.findViewById(R.id.totalpesanan) ;
                    totalpesan.setText(CurrencyRupiah.currencyRupiah(String.valueOf(totalpesanan)));

                    // Closing only dismisses the dialog; requests already sent still complete and
                    // write into its views.
                    ImageButton btclose = (ImageButton) dialog.findViewById(R.id.bt_close) ;
                    btclose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });



                    // The product list starts empty inside the dialog and fills when
                    // getAllDataProdukSeller answers for this seller and transaction; errors are
                    // only logged.
                    final List<ItemModel> itemproduk = new ArrayList<>();
                    RecyclerView list_item_belum_bayar = (RecyclerView) dialog.findViewById(R.id.list_item_belum_bayar);
                    final ItemAdapter itemadapter = new ItemAdapter(context, itemproduk);

                    list_item_belum_bayar.setHasFixedSize(true);
                    list_item_belum_bayar.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                    list_item_belum_bayar.setNestedScrollingEnabled(true);
                    list_item_belum_bayar.setFocusable(false);
                    list_item_belum_bayar.setAdapter(itemadapter);
                    list_item_belum_bayar.setVisibility(View.VISIBLE);

                    Api api = ServiceGenerator.createService(Api.class);
                    api.getAllDataProdukSeller(getdata.idseller,getdata.idtransaksi).enqueue(new retrofit2.Callback<List<ItemModel>>() {
                        @Override
                        public void onResponse(Call<List<ItemModel>> call, Response<List<ItemModel>> response) {
                            if (response.isSuccessful()) {
                                itemproduk.addAll(response.body());
                                itemadapter.notifyDataChanged();
                            } else {
                                Log.e("Data Produk Toko  - ", " Response Error conn 1" + String.valueOf(response.code()));
                            }
                        }

                        @Override
                        public void onFailure(Call<List<ItemModel>> call, Throwable t) {
                            Log.e("Data Produk Toko  - ", " Response Error conn 2 " + t.getMessage());
                        }
                    });

                    // Fetches the buyer's delivery address; the name, phone and address views are
                    // written only when the response reports no error.
                    mApiService.getDataAlamat(getdata.idpembeli).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                            if(response.isSuccessful()){
                                try {

                                    JSONObject jsonRESULTS = new JSONObject(response.body().string());
                                    // getString turns a JSON boolean into text, so both false and
                                    // "false" pass this check; otherwise the server's error_msg is
                                    // shown.
                                    if (jsonRESULTS.getString("error").equals("false")){

                                        String namapenerima = jsonRESULTS.getJSONObject("alamat").getString("user_delivery_receiver_name");
                                        String phone = jsonRESULTS.getJSONObject("alamat").getString("user_delivery_receiver_phone");
                                        String provinsi = jsonRESULTS.getJSONObject("alamat").getString("user_delivery_province");
                                        String kota = jsonRESULTS.getJSONObject("alamat").getString("user_delivery_regency");
                                        String kecamatan = jsonRESULTS.getJSONObject("alamat").getString("user_delivery_district");
                                        String alamat = jsonRESULTS.getJSONObject("alamat").getString("user_delivery_address");
                                        String kodepos = jsonRESULTS.getJSONObject("alamat").getString("user_delivery_poscode");


                                        TextView namapenerima1 = (TextView) dialog.findViewById(R.id.namapenerima) ;
                                        namapenerima1.setText(namapenerima+" | "+phone);

                                        TextView alamat1 = (TextView) dialog.findViewById(R.id.alamat) ;
                                        alamat1.setText(alamat);

                                        TextView detailalamat1 = (TextView) dialog.findViewById(R.id.detailalamat) ;
                                        // Composed in the order regency, district, province,
                                        // postcode, with " - " and ", " between them.
                                        detailalamat1.setText(kota+" - "+kecamatan+", "+provinsi+" - "+kodepos);

                                    } else {
                                        String error_msg = jsonRESULTS.getString("error_msg");
                                        Toast.makeText(context, error_msg, Toast.LENGTH_LONG).show();

                                    }
                                } catch (JSONException e) {
                                    // A malformed body or a missing key is printed here and leaves
                                    // the address views unchanged.
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                            }
                        }

                        // A failed address request changes nothing, so the dialog keeps whatever
                        // its layout shows.
                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {

                        }
                    });

                }
            });
        }
    }

    /**
     * Holder for the loading row, which binds no data.
     */
    static class LoadHolder extends RecyclerView.ViewHolder {

        public LoadHolder(View itemView) {
            super(itemView);
        }
    }

}
