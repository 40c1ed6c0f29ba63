/*
 * Binds each unpaid order to a card showing invoice, amount and due date, and opens full-screen
 * dialogs from the card and from its pay button. The card's dialog loads the order's products and
 * offers cancellation, which confirms, collects a comment, posts it and restarts
 * BelumBayarActivity. The pay dialog shows the total, a bank account picker that pages accounts
 * from the server, and a link to UploadBayarActivity. The adapter and its static nested holder
 * share the context, orders, accounts, account adapter and api client through static fields: one
 * set per process, overwritten by each new adapter or picker.
 */
package com.weltavel.BelumBayar;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.android.volley.VolleyLog;
import com.weltavel.CurrencyRupiah.CurrencyRupiah;
import com.weltavel.DaftarRekening.AdapterRekening;
import com.weltavel.DaftarRekening.RekeningModel;
import com.weltavel.R;
import com.weltavel.apihelper.BaseApiService;
import com.weltavel.apihelper.UtilsApi;
import com.weltavel.network.Api;
import com.weltavel.network.ServiceGenerator;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BelumBayarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Static, so the static holder class can read it; each constructor call overwrites it for
     * every instance, and the holder builds all dialogs and toasts from it. The cancel flow casts
     * it to Activity, so it must be an Activity.
     */
    static Context context;
    static List<BelumBayarModel> belumbayar;
    /**
     * Account list and adapter for the picker; both are replaced each time the picker dialog
     * opens, and both are read by loadRekening and loadMore.
     */
    static List<RekeningModel> rekenings;
    static AdapterRekening adapterRekening;
    static ItemAdapter mAdapter;
    /**
     * Client for the account requests; it is assigned when the picker opens and must be set before
     * loadRekening or loadMore runs.
     */
    public static Api api;

    public BelumBayarAdapter(Context context, List<BelumBayarModel> belumBayarModels) {
        this.context = context;
        this.belumbayar = belumBayarModels;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        ButterKnife.bind(this, parent);
        // One layout serves every row, so viewType is ignored.
        return new BelumBayarHolder(layoutInflater.inflate(R.layout.item_belum_bayar_header, parent, false));
    }

    public static class BelumBayarHolder extends RecyclerView.ViewHolder {

        public TextView noinvoice, tgl_tempo, jmlbayar;
        /**
         * Static, so it points at the account field of the most recently opened pay dialog, across
         * all holders.
         */
        public static TextView rekening;
        Button bayarsekarang, batal, detailpembelian;
        ArrayList<ItemBelumBayarInterface> mUsersAndSectionList;
        BaseApiService mApiService;

        CardView cvDetail;

        /**
         * Finds the card's views once per holder; rekening is not looked up here but is set when a
         * pay dialog opens.
         */
        public BelumBayarHolder(View itemView) {
            super(itemView);

            noinvoice = (TextView) itemView.findViewById(R.id.noinvoice);
            bayarsekarang = (Button) itemView.findViewById(R.id.bayarsekarang);
            tgl_tempo = (TextView) itemView.findViewById(R.id.tgl_tempo);
            jmlbayar = (TextView) itemView.findViewById(R.id.jmlbayar);
            cvDetail = (CardView) itemView.findViewById(R.id.cvDetail);
            // Service used for the cancel request; the product and account lists use clients from
            // ServiceGenerator instead.
            mApiService = UtilsApi.getAPIService();
        }

        /**
         * Fills the card's texts and installs both click handlers; the handlers capture getdata,
         * so each rebinding of a recycled holder replaces them, and every dialog works on the
         * order bound at that moment.
         */
        void bindData(final BelumBayarModel getdata) {

            noinvoice.setText(getdata.invoice_name);
            // Amounts arrive as strings and are formatted by CurrencyRupiah.
            jmlbayar.setText(CurrencyRupiah.currencyRupiah(getdata.totalbayar));
            tgl_tempo.setText("Bayar sebelum "+getdata.tgl_tempo);

            cvDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Each dialog here follows one pattern: full-screen AppTheme, no title bar,
                    // and a placeholder view sized MATCH_PARENT, then setContentView swaps in the
                    // real layout before showing.
                    final Dialog dialog = new Dialog(context, R.style.AppTheme);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.addContentView(new View(context),
                            new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    dialog.setContentView(R.layout.dialog_detail_barang);
                    dialog.show();

                    final TextView idtransaksi = (TextView) dialog.findViewById(R.id.idtransaksi);
                    idtransaksi.setText(getdata.idtransaksi);

                    final TextView tempo = (TextView) dialog.findViewById(R.id.tempo);
                    // The due-date warning embeds tgl_tempo exactly as received.
                    tempo.setText("Mohon melakukan pembayaran sebelum " +getdata.tgl_tempo+". Jika belum, pesanan ini akan dibatalkan secara otomatis.");

                    TextView waktupesan = (TextView) dialog.findViewById(R.id.waktupesan);
                    waktupesan.setText("Waktu Pesanan "+getdata.tglorder);

                    TextView nama = (TextView) dialog.findViewById(R.id.nama);
                    nama.setText(getdata.namapenerima+" | "+getdata.nohp);

                    TextView alamat = (TextView) dialog.findViewById(R.id.alamat);
                    alamat.setText(getdata.alamat);

                    TextView alamat2 = (TextView) dialog.findViewById(R.id.alamat2);
                    alamat2.setText(getdata.alamat2);

                    TextView hargakirim = (TextView) dialog.findViewById(R.id.hargakirim);

                    TextView kodebayar = (TextView) dialog.findViewById(R.id.kodebayar);
                    kodebayar.setText(CurrencyRupiah.currencyRupiah(getdata.kodebayar));

                    // The shown total is the amount due minus the payment code; for example,
                    // totalbayar "150123" and kodebayar "123" give 150000. If either string is
                    // empty or non-numeric, parseInt throws NumberFormatException.
                    int hasil_total = Integer.parseInt(getdata.totalbayar) - Integer.parseInt(getdata.kodebayar);
                    TextView total = (TextView) dialog.findViewById(R.id.total);
                    total.setText(CurrencyRupiah.currencyRupiah(String.valueOf(hasil_total)));

                    RelativeLayout biayapengiriman = (RelativeLayout) dialog.findViewById(R.id.biayapengiriman);
                    // The shipping fee row is hidden in this dialog.
                    biayapengiriman.setVisibility(View.GONE);

                    TextView totalpesanan = (TextView) dialog.findViewById(R.id.totalpesanan);
                    // The order total here is the full amount due, payment code included.
                    totalpesanan.setText(CurrencyRupiah.currencyRupiah(String.valueOf(getdata.totalbayar)));

                    ImageButton bt_close = (ImageButton) dialog.findViewById(R.id.bt_close);
                    bt_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });

                    // Cancelling runs through three steps: this confirmation, a comment dialog,
                    // then the request; each step opens only from the one before.
                    final Button batalpesan = (Button) dialog.findViewById(R.id.batalpesan);
                    batalpesan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Confirmation cannot be dismissed by tapping outside; only Iya or
                            // Tidak closes it.
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setCancelable(false);
                            builder.setMessage("Anda Yakin Ingin Membatalkan Pesanan Ini?");
                            builder.setPositiveButton("Iya",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialogInterface, int i) {

                                            // Closes the confirmation before opening the comment
                                            // dialog; this inner dialog shadows the detail dialog
                                            // variable, and the detail dialog stays open beneath
                                            // it.
                                            dialogInterface.dismiss();
                                            final Dialog dialog = new Dialog(context, R.style.AppTheme);
                                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                            dialog.addContentView(new View(context),
                                                    new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                            dialog.setContentView(R.layout.dialog_batal);
                                            dialog.show();

                                            ImageButton bt_back = (ImageButton) dialog.findViewById(R.id.bt_back);
                                            bt_back.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    dialog.dismiss();
                                                }
                                            });

                                            final EditText komentar = (EditText) dialog.findViewById(R.id.komentar);

                                            final Button btnsimpan = (Button) dialog.findViewById(R.id.btnsimpan);
                                            btnsimpan.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Sends the transaction id, the buyer id and the
                                                    // typed comment; a blank field is sent as an empty
                                                    // string.
                                                    mApiService.setBatal(getdata.idtransaksi,getdata.idpembeli, komentar.getText().toString())
                                                            .enqueue(new Callback<ResponseBody>() {

                                                                @Override
                                                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                                                    // A non-success code and a network failure show the
                                                                    // same error toast and leave every dialog open.
                                                                    if (!response.isSuccessful()) {
                                                                        Toast.makeText(context, "OKKKKKKKK FIX GAGAL", Toast.LENGTH_LONG).show();
                                                                        return;
                                                                    }
                                                                    Toast.makeText(context, "Terimakasih Permintaan Anda akan diproses", Toast.LENGTH_LONG).show();

                                                                    // On success the activity starts a fresh copy of
                                                                    // itself and finishes, so the unpaid list is fetched
                                                                    // again; the cast requires context to be an
                                                                    // Activity.
                                                                    Intent i = new Intent(context, BelumBayarActivity.class);
                                                                    context.startActivity(i);
                                                                    ((Activity) context).finish();

                                                                }

                                                                @Override
                                                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                                                    Toast.makeText(context, "OKKKKKKKK FIX GAGAL", Toast.LENGTH_LONG).show();
                                                                }
                                                            });

                                                }
                                            });

                                        }
                                    });

                            builder.setNegativeButton("Tidak",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // Tidak cancels only the confirmation and leaves the
                                            // detail dialog open.
                                            dialogInterface.cancel();
                                        }
                                    });

                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    });


                    // Product rows for this order, filled by the request below; the adapter is a
                    // local one, separate from the static mAdapter field.
                    final List<ItemModel> itemproduk = new ArrayList<>();

                    RecyclerView recyclerViewItem = (RecyclerView) dialog.findViewById(R.id.list_item_belum_bayar);
                    final ItemAdapter mAdapter = new ItemAdapter(context, itemproduk);
                    recyclerViewItem.setHasFixedSize(true);

                    recyclerViewItem.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                    recyclerViewItem.setNestedScrollingEnabled(true);
                    recyclerViewItem.setFocusable(false);
                    recyclerViewItem.setAdapter(mAdapter);
                    recyclerViewItem.setVisibility(View.VISIBLE);


                    Api api2 = ServiceGenerator.createService(Api.class);
                    // Products are requested by transaction id; on success they are appended and
                    // the list refreshed, otherwise the error is only logged and the list stays
                    // empty.
                    Call <List<ItemModel>> call = api2.getAllDataProduk(getdata.idtransaksi);
                    call.enqueue(new Callback<List<ItemModel>>() {

                        @Override
                        public void onResponse(Call<List<ItemModel>> call, Response<List<ItemModel>> response) {
                            if (response.isSuccessful()){
                                itemproduk.addAll(response.body());
                                mAdapter.notifyDataChanged();
                            } else {
                                Log.e("Data Produk  - ", " Response Error conn 1" + String.valueOf(response.code()));
                            }
                        }

                        @Override
                        public void onFailure(Call<List<ItemModel>> call, Throwable t) {
                            Log.e("Data Produk  - ", " Response Error conn 2 "+ t.getMessage());
                        }
                    });


                }
            });


            // The pay dialog offers two next steps: the account picker and the upload screen.
            bayarsekarang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    final Dialog dialog = new Dialog(context, R.style.AppTheme);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.addContentView(new View(context),
                            new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    dialog.setContentView(R.layout.dialog_bayar_sekarang);
                    dialog.show();

                    ImageButton bt_close = (ImageButton) dialog.findViewById(R.id.bt_close);
                    bt_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });

                    final TextView tvTotalTagihan = (TextView) dialog.findViewById(R.id.tvTotalTagihan);
                    // Shows the full amount due, payment code included.
                    tvTotalTagihan.setText(CurrencyRupiah.currencyRupiah(getdata.totalbayar));

                    rekening = (TextView) dialog.findViewById(R.id.rekening);
                    rekening.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This picker dialog opens over the pay dialog, which stays open under
                            // it.
                            final Dialog dialog = new Dialog(context, R.style.AppTheme);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.addContentView(new View(context),
                                    new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            dialog.setContentView(R.layout.activity_daftar_rekening);
                            dialog.show();

                            ImageButton bt_close = (ImageButton) dialog.findViewById(R.id.bt_close);
                            bt_close.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });

                            final RecyclerView recyclerViewRekening = (RecyclerView) dialog.findViewById(R.id.listRekening);
                            final ProgressBar progress_bar = (ProgressBar) dialog.findViewById(R.id.progress_bar);
                            progress_bar.setVisibility(View.VISIBLE);

                            // Fresh list and adapter for this picker, replacing whatever an
                            // earlier picker left in the static fields.
                            rekenings = new ArrayList<>();
                            adapterRekening = new AdapterRekening(context, rekenings);
                            // The adapter calls this when more rows are wanted; each call appends
                            // one placeholder and sends one page request.
                            adapterRekening.setLoadMoreListener(new AdapterRekening.OnLoadMoreListener() {
                                @Override
                                public void onLoadMore() {
                                    // Posted so the list is changed on a later pass of the UI
                                    // thread, not inside the RecyclerView callback that triggered
                                    // the load.
                                    recyclerViewRekening.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            int isi = 0;
                                            // The index passed on is the current row count, since
                                            // isi adds 0; with 10 accounts shown, loadMore(10) is
                                            // called.
                                            int index = rekenings.size();
                                            index = index + isi;
                                            loadMore(index);

                                            Log.e(VolleyLog.TAG, " Response =  " + index);
                                        }
                                    });
                                }
                            });

                            recyclerViewRekening.setHasFixedSize(true);

                            recyclerViewRekening.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                            recyclerViewRekening.setNestedScrollingEnabled(true);
                            recyclerViewRekening.setFocusable(false);
                            recyclerViewRekening.setAdapter(adapterRekening);
                            recyclerViewRekening.setVisibility(View.VISIBLE);

                            progress_bar.setVisibility(View.GONE);

                            // Must be assigned before loadRekening below, which reads this static
                            // client.
                            api = ServiceGenerator.createService(Api.class);

                            int isi = 0;

                            // Index 0 loads the first page; later pages come through onLoadMore.
                            loadRekening(isi);

                        }
                    });


                    LinearLayout uploadbukti = (LinearLayout) dialog.findViewById(R.id.uploadbukti);
                    uploadbukti.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes the amount due, transaction id and invoice id to the upload
                            // screen as string extras.
                            Intent i = new Intent(context, UploadBayarActivity.class);
                            i.putExtra("totalbayar",getdata.totalbayar);

                            i.putExtra("idtransaksi",getdata.idtransaksi);
                            i.putExtra("invoice_id",getdata.invoice_id);

                            context.startActivity(i);

                        }
                    });

                }
            });

        }

        /**
         * Appends one page of accounts starting at index and refreshes the whole list; errors are
         * only logged.
         */
        private void loadRekening(int index) {

            Call<List<RekeningModel>> call = api.getRekening(index);
            call.enqueue(new Callback<List<RekeningModel>>() {
                @Override
                public void onResponse(Call<List<RekeningModel>> call, Response<List<RekeningModel>> response) {
                if (response.isSuccessful()) {
                    rekenings.addAll(response.body());
                    adapterRekening.notifyDataChanged();
                } else {
                    Log.e(VolleyLog.TAG, " Response Error conn 1" + String.valueOf(response.code()));
                }
            }

                @Override
                public void onFailure(Call<List<RekeningModel>> call, Throwable t) {
                    Log.e(VolleyLog.TAG, " Response Error conn 2 " + t.getMessage());
                }
            });

        }

        private void loadMore(int index) {

            // placeholder row shown while the next page loads
            rekenings.add(new RekeningModel("load"));
            // Announced as a single insert, so only the placeholder row animates in.
            adapterRekening.notifyItemInserted(rekenings.size() - 1);

            // index was taken before the placeholder was added, so it equals the count of real
            // rows.
            Call<List<RekeningModel>> call = api.getRekening(index);
            call.enqueue(new Callback<List<RekeningModel>>() {
                @Override
                public void onResponse(Call<List<RekeningModel>> call, Response<List<RekeningModel>> response) {
                if (response.isSuccessful()) {
                    // Removes the placeholder before appending so it never ends up in the middle.
                    rekenings.remove(rekenings.size() - 1);

                    List<RekeningModel> result = response.body();

                    // An empty page switches paging off in the adapter; otherwise the rows are
                    // appended, so 10 rows followed by a page of 5 gives 15.
                    if (result.size() > 0) {
                        rekenings.addAll(result);
                    } else {
                        adapterRekening.setMoreDataAvailable(false);
                    }
                    adapterRekening.notifyDataChanged();
                } else {
                    // On an error code, as on a failure below, the placeholder is removed and
                    // paging stops for this picker, so later scrolling does not retry.
                    Log.e(VolleyLog.TAG, " Load More Response Error 1 " + String.valueOf(response.code()));
                    rekenings.remove(rekenings.size() - 1);
                    adapterRekening.setMoreDataAvailable(false);
                    adapterRekening.notifyDataChanged();
                }
            }

                @Override
                public void onFailure(Call<List<RekeningModel>> call, Throwable t) {
                    Log.e(VolleyLog.TAG, " Load More Response Error 2 " + t.getMessage());
                    rekenings.remove(rekenings.size() - 1);
                    adapterRekening.setMoreDataAvailable(false);
                    adapterRekening.notifyDataChanged();
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever builds BelumBayarHolder.
        BelumBayarModel model = belumbayar.get(position);
        ((BelumBayarHolder) holder).bindData(model);
    }

    @Override
    public int getItemCount() {
        // Reads the static list, so it reflects the list the latest adapter was constructed with.
        return belumbayar.size();
    }

    /**
     * Full refresh with no item-level change info; callers use it after appending a whole
     * response.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
    }
}
