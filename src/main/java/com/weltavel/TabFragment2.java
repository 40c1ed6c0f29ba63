/*
 * Builds the buyer account tab. It shows the stored name, profile image and favorite count, and
 * reads the stored delivery address to decide whether a logo is shown. It wires each row to open
 * another activity. The Context saved in onAttach is used for preferences, intents and the logout
 * dialog. Logout clears the stored login flag before returning to MainActivity.
 */
package com.weltavel;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.weltavel.BelumBayar.BelumBayarActivity;
import com.weltavel.Constant.SharedPrefManager;
import com.weltavel.Dikirim.DikirimActivity;

import de.hdodenhof.circleimageview.CircleImageView;

public class TabFragment2 extends Fragment {

    /**
     * Created in onCreateView and also read by the logout dialog's confirm action.
     */
    SharedPrefManager sharedPrefManager;
    LinearLayout dikirim, batal, btnbelumbayar;
    /**
     * Saved in onAttach, which runs before onCreateView, so it is already set when the views are
     * built.
     */
    protected Context context;


    public static ItemFourFragment newInstance() {
        return new ItemFourFragment();
    }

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

        View root_view = inflater.inflate(R.layout.tab_fragment_2, container, false);

        // Created on every view creation from the Context saved in onAttach.
        sharedPrefManager = new SharedPrefManager(context);


        //btn belum bayar
        btnbelumbayar = (LinearLayout) root_view.findViewById(R.id.btnbelumbayar);
        btnbelumbayar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, BelumBayarActivity.class));
            }
        });


        //btn dikirim
        dikirim = (LinearLayout) root_view.findViewById(R.id.dikirim);
        dikirim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, DikirimActivity.class));
            }
        });

        //btn pembelian batal
        batal = (LinearLayout) root_view.findViewById(R.id.batal);
        batal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, BatalBeliActivity.class));
            }
        });



        //show jumlah favorite
        TextView tvfavorite = root_view.findViewById(R.id.jmlfavorite);
        // Read once from the database helper held in MainActivity. Favorites changed later show up
        // only after the view is created again.
        tvfavorite.setText(String.valueOf(MainActivity.dbHelpercart.countFavorite()));

        ImageView logo = (ImageView) root_view.findViewById(R.id.logo);

        // The logo is shown only when the stored delivery address is the literal text "null". Any
        // other stored text hides it.
        if(sharedPrefManager.getSpAdressDelivery().equals("null")){

            logo.setVisibility(View.VISIBLE);
        }else {
            logo.setVisibility(View.GONE);
        }


        //nav logout
        RelativeLayout NavLogout = (RelativeLayout) root_view.findViewById(R.id.logout);
        NavLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navlogout();
            }
        });

        //nav favorite
        RelativeLayout NavFavorit = (RelativeLayout) root_view.findViewById(R.id.btnFavorit);
        NavFavorit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, FavoriteActivity.class));
            }
        });

        //nav akun saya
        RelativeLayout NavAkunSaya = (RelativeLayout) root_view.findViewById(R.id.akunsaya);
        NavAkunSaya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, AkunSayaActivity.class));
            }
        });

        //nav tambah iklan
        RelativeLayout NavIklan = (RelativeLayout) root_view.findViewById(R.id.tambahiklan);
        NavIklan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, TambahIklanActivity.class));
            }
        });

        //nav bantuan
        RelativeLayout NavBantuan = (RelativeLayout) root_view.findViewById(R.id.bantuan);
        NavBantuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, BantuanActivity.class));
            }
        });

        //nama akun
        TextView tvNama = root_view.findViewById(R.id.tvNama);
        tvNama.setText(sharedPrefManager.getSPNama());
        //gambar profile
        final CircleImageView gbrProfile = (CircleImageView) root_view.findViewById(R.id.gbr);
        // Glide.with(this) ties the load to this fragment's lifecycle. no_image is shown while
        // loading and if the stored file name gives no image.
        Glide.with(this)
                .load("http://store.example/storeapp/assets/images/seller/logo/" + sharedPrefManager.getSpImageProfile())
                .apply(new RequestOptions().error(R.drawable.no_image).placeholder(R.drawable.no_image).fitCenter())
                .into(gbrProfile);

        return root_view;

    }

    /**
     * Asks for confirmation. Only the positive button changes state.
     */
    private void navlogout() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        // Back and outside touches do not close the dialog, so one of the two buttons must be
        // chosen.
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setMessage("Anda Yakin Ingin Keluar Aplikasi?");
        alertDialogBuilder.setPositiveButton("Iya", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The login flag is saved false before MainActivity starts, so MainActivity can
                // read the logged-out state.
                sharedPrefManager.saveSPBoolean("spSudahLogin", false);
                Intent intent = new Intent(getActivity(), MainActivity.class);
                startActivity(intent);
            }
        });
        alertDialogBuilder.setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Closes the dialog and leaves every stored value as it was.
                dialogInterface.cancel();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }


}
