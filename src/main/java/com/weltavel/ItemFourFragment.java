/*
 * Shows the account page: a ViewPager with two tabs and, for a signed-in user, the stored name and
 * a profile picture. onCreateView reads from SharedPrefManager whether the user is signed in. If
 * not, a full-screen dialog covers the page and offers login, registration and a way back to
 * MainActivity. Each choice starts another activity rather than closing the dialog. The dialog is
 * built on every onCreateView and dismissed in onDestroyView.
 */
package com.weltavel;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.weltavel.Constant.SharedPrefManager;
import com.weltavel.apihelper.BaseApiService;

import de.hdodenhof.circleimageview.CircleImageView;

public class ItemFourFragment extends Fragment {

    /**
     * Both bound fields are filled by ButterKnife.bind in onCreateView through
     * ItemFourFragment_ViewBinding and are null before that call.
     */
    @BindView(R.id.gbr)
    CircleImageView profil;
    @BindView(R.id.tvNama)
    TextView tvNama;

    Dialog dialog;
    BaseApiService mApiService;
    Context mContext;
    SharedPrefManager sharedPrefManager;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    public static ItemFourFragment newInstance() {
        return new ItemFourFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_item_four, container, false);
        tabLayout = v.findViewById(R.id.tab_layout);
        viewPager = v.findViewById(R.id.pager);
        setupViewPager(viewPager);
        // setupWithViewPager fills the tabs from the pager's adapter, so the adapter has to be set
        // first in setupViewPager.
        tabLayout.setupWithViewPager(viewPager);
        // Must come before the login check below, which writes to tvNama and profil.
        ButterKnife.bind(this, v);
        // inisialisasi Shared Prefs
        sharedPrefManager = new SharedPrefManager(getContext());

        // Inflated with a null parent because it becomes the dialog's content view, not part of
        // this fragment's layout.
        View contentView = getLayoutInflater().inflate(R.layout.content_akun, null);

        dialog = new Dialog(getContext(), android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        dialog.setContentView(contentView);
        // Back presses and touches outside do not close it. It goes away only when onDestroyView
        // dismisses it, after one of its actions has started another activity.
        dialog.setCancelable(false);

        TextView tvBatal = dialog.findViewById(R.id.tvBatal);
        tvBatal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CLEAR_TOP brings MainActivity to the front and finishes any activities above an
                // existing instance of it in the task.
                startActivity(new Intent(getActivity(), MainActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });

        // jika sudah login
        if (sharedPrefManager.getSPSudahLogin()) {
            dialog.dismiss();
            tvNama.setText(sharedPrefManager.getSPNama());

            // The stored image name is appended to a fixed folder URL. The same drawable stands in
            // while the image loads and if the load fails.
            Glide.with(this)
                    .load("http://images.example/app/assets/images/seller/logo/" + sharedPrefManager.getSpImageProfile())
                    .apply(new RequestOptions()
                            .error(R.drawable.no_image)
                            .placeholder(R.drawable.no_image)
                            .fitCenter())
                    .into(profil);
        }
        // jika belum login
        else {
            // Shown right away, covering the tabs until the user picks one of the dialog's
            // actions.
            dialog.show();

            // The login and register buttons get listeners only here, since this is the only
            // branch where the dialog is shown.
            Button login = dialog.findViewById(R.id.login_button);
            login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getActivity(), LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
            });

            Button daftar = dialog.findViewById(R.id.daftar_button);
            daftar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getActivity(), DaftarActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
            });
        }

        return v;
    }

    @Override
    public void onDestroyView() {
        // Dismissed before the view is torn down so the dialog window does not outlive the
        // fragment's view. In the signed-in case it was never shown.
        dialog.dismiss();
        super.onDestroyView();
    }

    private void setupViewPager(ViewPager viewPager) {
        // The child fragment manager keeps the tab fragments nested inside this fragment.
        PagerAdapter adapter = new PagerAdapter(getChildFragmentManager());
        adapter.addFragment(new TabFragment2(), "Beli");
        adapter.addFragment(new TabFragment3(), "Jual");
        viewPager.setAdapter(adapter);
    }

    private void nav_keluar() {
        AlertDialog.Builder dialogKeluar = new AlertDialog.Builder(getActivity());
        dialogKeluar.setCancelable(false);
        dialogKeluar.setMessage("Anda Yakin Ingin Keluar Aplikasi?");
        dialogKeluar.setPositiveButton("Iya", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sharedPrefManager.saveSPBoolean("spSudahLogin", false);

                startActivity(new Intent(getActivity(), MainActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        }).setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alert = dialogKeluar.create();
        alert.show();
    }

}
