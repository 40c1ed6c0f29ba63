/*
 * Builds the seller shop tab. It shows the shop name and logo and a sales count fetched from the
 * API, and wires each row to open a seller activity. The count request starts in onCreateView and
 * fills jmlpenjualan when it succeeds. The sales row passes whatever text jmlpenjualan holds at
 * click time to the next screen. Failures leave the label unchanged, with at most a short toast.
 */
package com.weltavel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.weltavel.BelumBayarToko.BelumBayarTokoActivity;
import com.weltavel.Constant.SharedPrefManager;
import com.weltavel.PerluDikirim.PerluDikirimActivity;
import com.weltavel.apihelper.BaseApiService;
import com.weltavel.apihelper.UtilsApi;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TabFragment3 extends Fragment {

    SharedPrefManager sharedPrefManager;
    /**
     * Saved in onAttach before onCreateView runs, and used for preferences, intents, the toast and
     * the sales activity start.
     */
    protected Context context;

    public static TabFragment3  newInstance(){
        return new TabFragment3 ();
    }

    /**
     * View rows wired in onCreateView. jmlpenjualan is also written later by the count callback.
     */
    RelativeLayout tambahproduk, produksaya,penjualansaya,penghasilan;
    LinearLayout perludikirim,batal;
    CircleImageView gbrtoko;
    TextView tvNamaToko,jmlpenjualan;
    ProgressBar mProgressBar;
    /**
     * Retrofit service used only for the sales count request.
     */
    BaseApiService mApiService;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root_view = inflater.inflate(R.layout.tab_fragment_3,container,false);

        //inisialisasi fetch API
        mApiService = UtilsApi.getAPIService();
        // Supplies the seller id for the count request and the logo file name.
        sharedPrefManager = new SharedPrefManager(context);

        //btn tambah produk
        tambahproduk =  (RelativeLayout) root_view.findViewById(R.id.tambahproduk);
        //btn penghasilan
        penghasilan =  (RelativeLayout) root_view.findViewById(R.id.penghasilan);
        tambahproduk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, TambahProdukActivity.class));
            }
        });


        //perlu dikirim
        perludikirim = (LinearLayout) root_view.findViewById(R.id.perludikirim);
        perludikirim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, PerluDikirimActivity.class));
            }
        });


        //produk saya
        produksaya = (RelativeLayout) root_view.findViewById(R.id.produksaya);
        produksaya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, ProdukSayaActivity.class));
            }
        });

        //belum bayar toko
        LinearLayout btnbelumbayar = root_view.findViewById(R.id.btnbelumbayar);
        btnbelumbayar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, BelumBayarTokoActivity.class));
            }
        });

        //btn pembelian batal
        batal = (LinearLayout) root_view.findViewById(R.id.batal);
        batal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, BatalJualActivity.class));
            }
        });



        //nama toko
        tvNamaToko =  (TextView) root_view.findViewById(R.id.tvNamaToko);
        // The name comes from MainActivity's static SharedPrefManager, while the logo below uses
        // this fragment's own instance.
        tvNamaToko.setText(MainActivity.sharedPrefManager.getSpNameSeller());
        //gambar toko
        gbrtoko = (CircleImageView) root_view.findViewById(R.id.gbrtoko);
        // Lifecycle-bound load. no_image is shown while loading and if the stored seller image
        // does not load.
        Glide.with(this)
                .load("http://store.example/storeapp/assets/images/seller/logo/" + sharedPrefManager.getSpImageSeller())
                .apply(new RequestOptions().error(R.drawable.no_image).placeholder(R.drawable.no_image).fitCenter())
                .into(gbrtoko);

        //jumlah penjualan
        jmlpenjualan = root_view.findViewById(R.id.jmlpenjualan);
        //call method getCountPenjualan
        getCountPenjualan();

        //penjualan saya
        penjualansaya = root_view.findViewById(R.id.penjualansaya);
        // Opens the sales screen with the current count label as an extra.
        penjualansaya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, PenjualanSayaActivity.class);
                // Passes the CharSequence on screen at click time, such as "12 Produk". Before the
                // count response arrives, it is whatever text the layout set.
                i.putExtra("count", jmlpenjualan.getText());
                // Started through the saved Context rather than the fragment's own startActivity.
                context.startActivity(i);
            }
        });

        // penghasilan saya
        penghasilan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, PenghasilanSayaActivity.class));
            }
        });



        return root_view;
    }

    /**
     * Asks for this seller's sales count, keyed by the stored seller id, and writes it with the "
     * Produk" suffix.
     */
    private void getCountPenjualan() {
            mApiService.getCountPenjualan(sharedPrefManager.getSpIdSeller()).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Non-successful HTTP codes are ignored without a message.
                    if (response.isSuccessful()){
                        try {
                            // The raw body is read once as a string and parsed as one JSON object.
                            JSONObject jsonRESULTS = new JSONObject(response.body().string());
                            // The "error" field is compared as text, so only the string "false"
                            // counts as success.
                            if (jsonRESULTS.getString("error").equals("false")){
                                //show the sales count from the API response
                                String count2 = jsonRESULTS.getJSONObject("count2").getString("count_penjualan");
                                // For example, a count of "null" shows "0 Produk" and "12" shows
                                // "12 Produk".
                                if ("null".equals(count2)){
                                    jmlpenjualan.setText("0"+" Produk");
                                }else {
                                    jmlpenjualan.setText(count2+" Produk");
                                }


                            } else {
                                // The server reported an error, so a short toast is shown and the
                                // label keeps its text.
                                Toast.makeText(context, "Gagal", Toast.LENGTH_SHORT).show();

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Transport failures are ignored, and the label keeps its text.
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                }
            });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }


}
