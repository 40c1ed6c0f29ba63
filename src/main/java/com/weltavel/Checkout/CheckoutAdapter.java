/*
 * Renders checkout as seller header rows mixed with item rows, and hands the item rows to a
 * CheckoutAdapterCopy built over just the non-header entries. Each header gets a courier spinner
 * whose options are loaded once per seller by chaining shipping-cost POST requests, one courier at
 * a time. Choosing a priced option stores it through MainActivity.dbHelpercart and rewrites the
 * shipping and grand totals in CheckoutActivity's static views. The maps opsiSeller and
 * pilihanSeller keep the loaded options and the chosen index per seller, so a recycled header
 * shows the same state when rebound.
 */
package com.weltavel.Checkout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.weltavel.CheckoutActivity;
import com.weltavel.Constant.SharedPrefManager;
import com.weltavel.CurrencyRupiah.CurrencyRupiah;
import com.weltavel.Keranjang.GroupTitleModel;
import com.weltavel.Keranjang.ItemInterface;
import com.weltavel.MainActivity;
import com.weltavel.R;
import com.weltavel.SQLITENew.CartItem;
import com.weltavel.SQLITENew.CheckoutAdapterCopy;
import com.weltavel.SQLITENew.dbhelper;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Daftar checkout: satu header per penjual (nama, logo, pilihan kurir) diikuti barang-barangnya.
 * Pilihan kurir disimpan di tabel Ongkir dan total di CheckoutActivity dihitung ulang.
 */
public class CheckoutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int SECTION_VIEW = 1;
    public static final int CONTENT_VIEW = 2;
    private static final String URL_ONGKIR = "https://ongkir.example/starter/cost";
    /**
     * Couriers are queried in array order; getOngkir walks this array by index and stops past its
     * end.
     */
    private static final String[] KURIR = {"jne", "pos", "tiki"};

    /**
     * Mixed list of headers and items; adapter positions index this list.
     */
    private ArrayList<ItemInterface> mUsersAndSectionList;
    private Context mContext;
    /**
     * Only the item rows, in the same relative order as in the mixed list, so the inner adapter's
     * positions differ from this adapter's.
     */
    private ArrayList<CartItem> listBarang = new ArrayList<>();
    private CheckoutAdapterCopy barangAdapter;
    /**
     * One spinner adapter per seller_id; its presence means cost requests for that seller were
     * already started, so rebinding does not repeat them.
     */
    private Map<String, ArrayAdapter<Opsi>> opsiSeller = new HashMap<>();
    /**
     * Last priced index chosen per seller; a missing entry means index 0, the placeholder.
     */
    private Map<String, Integer> pilihanSeller = new HashMap<>();
    private RequestQueue rQueue;
    private SharedPrefManager sharedPrefManager;

    public CheckoutAdapter(ArrayList<ItemInterface> usersAndSectionList, Context context) {
        mUsersAndSectionList = usersAndSectionList;
        mContext = context;
        for (ItemInterface item : usersAndSectionList) {
            if (!item.isSection()) {
                listBarang.add((CartItem) item);
            }
        }
        barangAdapter = new CheckoutAdapterCopy(listBarang, context);
        rQueue = Volley.newRequestQueue(context);
        sharedPrefManager = new SharedPrefManager(context);

        // Pilihan kurir dari checkout sebelumnya dibuang, agar tabel Ongkir sama dengan total awal.
        List<KurirItem> kurirLama = dbhelper.getAllDataKurir();
        for (int i = 0; i < kurirLama.size(); i++) {
            // Clearing the table here keeps it in step with pilihanSeller, which also starts empty
            // for every new adapter.
            MainActivity.dbHelpercart.DeleteRecordOngkir(kurirLama.get(i).getSeller_id());
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (mUsersAndSectionList.get(position).isSection()) {
            return SECTION_VIEW;
        }
        return CONTENT_VIEW;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SECTION_VIEW) {
            return new SectionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_seller, parent, false));
        }
        // Item rows reuse the inner adapter's holders; viewType arrives as CONTENT_VIEW (2)
        // unchanged.
        return barangAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == CONTENT_VIEW) {
            // indexOf maps a mixed position to a listBarang index: for [seller A, item1, item2,
            // seller B, item3], position 4 maps to index 2.
            barangAdapter.onBindViewHolder((CheckoutAdapterCopy.CartItemViewHolder) holder,
                    listBarang.indexOf(mUsersAndSectionList.get(position)));
            return;
        }
        final SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;
        final GroupTitleModel seller = (GroupTitleModel) mUsersAndSectionList.get(position);
        sectionViewHolder.seller_name.setText(seller.title);
        Glide.with(mContext)
                .load("http://shop.example/app/assets/images/seller/logo/" + seller.seller_logo)
                .apply(new RequestOptions()
                        .error(R.drawable.no_image)
                        .placeholder(R.drawable.no_image)
                        .fitCenter())
                .into(sectionViewHolder.seller_logo);
        sectionViewHolder.opsiPengiriman.setVisibility(View.VISIBLE);

        ArrayAdapter<Opsi> opsiAdapter = opsiSeller.get(seller.seller_id);
        // The first bind for a seller creates the adapter with a placeholder at index 0 (null
        // price) and starts the request chain at courier 0. Results are appended to this same
        // adapter as they arrive, so the spinner's list grows while it is shown.
        if (opsiAdapter == null) {
            opsiAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, new ArrayList<Opsi>());
            opsiAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            opsiAdapter.add(new Opsi("Pilih Kurir", null, null));
            opsiSeller.put(seller.seller_id, opsiAdapter);
            getOngkir(seller.seller_id, opsiAdapter, 0);
        }
        final ArrayAdapter<Opsi> opsi = opsiAdapter;
        // A recycled holder still carries the previous seller's listener; removing it first keeps
        // that listener from reacting to this seller's adapter and selection.
        sectionViewHolder.spKurir.setOnItemSelectedListener(null);
        sectionViewHolder.spKurir.setAdapter(opsi);
        Integer pilihan = pilihanSeller.get(seller.seller_id);
        // Restores the saved index, or 0 when this seller has no choice yet.
        sectionViewHolder.spKurir.setSelection(pilihan == null ? 0 : pilihan, false);
        sectionViewHolder.spKurir.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int posisi, long id) {
                Opsi dipilih = opsi.getItem(posisi);
                // The placeholder is ignored, so selecting it again neither clears the stored
                // courier nor changes the totals.
                if (dipilih.harga == null) {
                    return;
                }
                pilihanSeller.put(seller.seller_id, posisi);
                simpanKurir(seller, dipilih);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Menanyakan ongkos kirim satu kurir (KURIR[urutan]) untuk barang seorang penjual, lalu kurir
     * berikutnya, sehingga pilihan tampil berurutan.
     */
    private void getOngkir(final String seller_id, final ArrayAdapter<Opsi> opsiAdapter, final int urutan) {
        // Ends the chain: starting at 0, requests go out for indexes 0, 1 and 2, and the call with
        // 3 returns.
        if (urutan >= KURIR.length) {
            return;
        }
        // Origin and weight come from the cart database for this seller; destination is the
        // session's delivery regency, "" if never saved.
        final String origin = MainActivity.dbHelpercart.getOrigin(seller_id);
        final String destination = sharedPrefManager.getSpRegencyDelivery();
        final String weight = String.valueOf(MainActivity.dbHelpercart.getBerat(seller_id));
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL_ONGKIR,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            // Expected shape: rajaongkir.results[], each with "code" and
                            // "costs[]"; each cost has "service" and a "cost" array whose first
                            // entry holds "value" and "etd".
                            JSONArray results = new JSONObject(s).getJSONObject("rajaongkir").getJSONArray("results");
                            for (int i = 0; i < results.length(); i++) {
                                JSONObject result = results.getJSONObject(i);
                                JSONArray costs = result.getJSONArray("costs");
                                for (int j = 0; j < costs.length(); j++) {
                                    JSONObject layanan = costs.getJSONObject(j);
                                    JSONObject cost = layanan.getJSONArray("cost").getJSONObject(0);
                                    // Label example: code "jne" and service "REG" become "JNE
                                    // REG"; the price is kept as whole-number text for later
                                    // parsing.
                                    opsiAdapter.add(new Opsi(
                                            result.getString("code").toUpperCase() + " " + layanan.getString("service"),
                                            cost.getString("etd"),
                                            String.valueOf(cost.getInt("value"))));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Options added before a parse error stay in the spinner.
                            Toast.makeText(mContext, "Gagal Mengambil Ongkos Kirim", Toast.LENGTH_SHORT).show();
                        }
                        // The next courier is requested whether or not parsing succeeded, so one
                        // bad reply does not stop the rest.
                        getOngkir(seller_id, opsiAdapter, urutan + 1);
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        System.out.println("" + volleyError);
                        Toast.makeText(mContext, "Gagal Mengambil Ongkos Kirim", Toast.LENGTH_SHORT).show();
                        // A network error also moves on to the next courier rather than ending the
                        // chain.
                        getOngkir(seller_id, opsiAdapter, urutan + 1);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("origin", origin);
                params.put("destination", destination);
                params.put("weight", weight);
                // urutan is captured per call, so each request carries its own courier code.
                params.put("courier", KURIR[urutan]);
                return params;
            }
        };
        // Volley delivers callbacks on the main thread, which lets the listeners modify the
        // ArrayAdapter directly.
        rQueue.add(stringRequest);
    }

    /**
     * Menyimpan kurir pilihan penjual ke tabel Ongkir, lalu menghitung ulang total checkout dengan
     * rumus yang sama seperti CheckoutActivity.onCreate.
     */
    private void simpanKurir(GroupTitleModel seller, Opsi dipilih) {
        // Writes this seller's choice with its current item totals; Long.parseLong throws
        // NumberFormatException if seller_id is not numeric.
        MainActivity.dbHelpercart.inserRecord2(Long.parseLong(seller.seller_id), seller.title,
                dipilih.nmkurir, dipilih.estimasi, dipilih.harga,
                String.valueOf(MainActivity.dbHelpercart.gettotalseller(seller.seller_id)),
                String.valueOf(MainActivity.dbHelpercart.gettotalsellerori(seller.seller_id)));

        // Sums every stored row, so the shipping total includes the other sellers' choices too.
        int totalOngkir = MainActivity.dbHelpercart.gettotalongkir();
        CheckoutActivity.totalpengiriman.setText(CurrencyRupiah.currencyRupiah(String.valueOf(totalOngkir)));
        CheckoutActivity.totalpengirimanhitung.setText(String.valueOf(totalOngkir));

        // These TextViews must hold plain numbers; formatted "Rp..." text would make parseDouble
        // throw.
        Double TotalHargaAwal = Double.parseDouble(CheckoutActivity.subtotalhitung.getText().toString());
        Double TotalHargaOri = Double.parseDouble(String.valueOf(MainActivity.dbHelpercart.gettotalpriceori()));
        Double TotalPengiriman = Double.parseDouble(CheckoutActivity.totalpengirimanhitung.getText().toString());
        Double TotalKodeBayar = Double.parseDouble(CheckoutActivity.kodepembayaranhitung.getText().toString());

        // Example: subtotal 100000, shipping 18000, payment code 123 gives 118123; the ori total
        // is price-ori plus shipping only, e.g. 95000 + 18000 = 113000.
        Double TotalHargaSeleruh = TotalHargaAwal + TotalPengiriman + TotalKodeBayar;
        Double TotalHargaSeleruhOri = TotalHargaOri + TotalPengiriman;
        // Shown formatted, while the other two views keep the raw Double text such as "118123.0"
        // for later parsing.
        CheckoutActivity.subtotal2.setText(CurrencyRupiah.currencyRupiah(String.valueOf(TotalHargaSeleruh)));
        CheckoutActivity.totalbayarori.setText(String.valueOf(TotalHargaSeleruhOri));
        CheckoutActivity.subtotalhitungbayar.setText(String.valueOf(TotalHargaSeleruh));
    }

    @Override
    public int getItemCount() {
        return mUsersAndSectionList.size();
    }

    /**
     * Satu layanan kurir; teksnya yang tampil di spinner.
     */
    static class Opsi {
        /**
         * A null harga marks the placeholder entry; the other entries carry response text.
         */
        String nmkurir, estimasi, harga;

        Opsi(String nmkurir, String estimasi, String harga) {
            this.nmkurir = nmkurir;
            this.estimasi = estimasi;
            this.harga = harga;
        }

        @Override
        public String toString() {
            // Example: Opsi("JNE REG", "2-3", "18000") shows "JNE REG - Rp18.000 (Estimasi 2-3)".
            if (harga == null) {
                return nmkurir;
            }
            return nmkurir + " - " + CurrencyRupiah.currencyRupiah(harga) + " (Estimasi " + estimasi + ")";
        }
    }

    /**
     * Header penjual: nama, logo dan pilihan pengiriman.
     */
    public class SectionViewHolder extends RecyclerView.ViewHolder {
        CircleImageView seller_logo;
        TextView seller_name;
        LinearLayout opsiPengiriman;
        Spinner spKurir;

        public SectionViewHolder(View itemView) {
            super(itemView);
            seller_name = (TextView) itemView.findViewById(R.id.seller_name);
            seller_logo = (CircleImageView) itemView.findViewById(R.id.seller_logo);
            opsiPengiriman = (LinearLayout) itemView.findViewById(R.id.opsiPengiriman);
            spKurir = (Spinner) itemView.findViewById(R.id.spKurir);
        }
    }
}
