/*
 * Hosts the home screen, where a bottom navigation bar swaps one of five fragments into a single
 * frame. Before any fragment is shown, onCreate fills public static fields that any class can
 * reach: two database helpers, the preference store, the API service and the payment code. When
 * the preferences say the user is logged in, the chat identity is taken from the stored phone
 * number. The payment code is fetched asynchronously, so kode stays "0" until a successful reply
 * arrives.
 */
package com.weltavel;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;

import com.weltavel.Constant.SharedPrefManager;
import com.weltavel.RealtimeChat.UserDetails;
import com.weltavel.SQLITENew.dbhelper;
import com.weltavel.SqlLite.DatabaseHelper;
import com.weltavel.apihelper.BaseApiService;
import com.weltavel.apihelper.UtilsApi;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Beranda: lima tab (beranda, timeline, transaksi, akun, kategori) di bawah. Menyiapkan data
 * bersama (keranjang, sesi, layanan API, kode pembayaran) sebelum tab mana pun dibuat.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Static, so each new instance of this activity replaces these objects, and they stay
     * reachable for the life of the process.
     */
    public static dbhelper dbHelpercart;
    public static DatabaseHelper databaseHelper;
    public static SharedPrefManager sharedPrefManager;
    public static BaseApiService mApiService;
    /**
     * Keeps this default if the server reports an error, the reply cannot be parsed, or the call
     * fails.
     */
    public static String kode = "0";

    private static final String TAG = "MainActivity - ";

    BottomNavigationView bottomNavigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dbHelpercart = new dbhelper(this);
        databaseHelper = new DatabaseHelper(this);
        sharedPrefManager = new SharedPrefManager(this);
        mApiService = UtilsApi.getAPIService();
        // Has to come after sharedPrefManager is created above. When the user is not logged in,
        // UserDetails keeps whatever values it already had.
        if (sharedPrefManager.getSPSudahLogin()) {
            UserDetails.username = UserDetails.password = sharedPrefManager.getSpNohp();
        }

        setContentView(R.layout.activity_main);
        getSupportActionBar().hide();

        // Started before the navigation is wired. The reply arrives later on the main thread and
        // only updates kode.
        getKode();

        bottomNavigationView = (BottomNavigationView) findViewById(R.id.navigation);
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                Fragment selectedFragment = null;
                // Every tap builds a new fragment instance instead of reusing the previous one, so
                // a tab's state is not kept between switches.
                switch (item.getItemId()) {
                    case R.id.action_item1:
                        selectedFragment = ItemOneFragment.newInstance();
                        break;
                    case R.id.action_item2:
                        selectedFragment = ItemTwoFragment.newInstance();
                        break;
                    case R.id.action_item3:
                        selectedFragment = ItemThreeFragment.newInstance();
                        break;
                    case R.id.action_item4:
                        selectedFragment = ItemFourFragment.newInstance();
                        break;
                    case R.id.action_item5:
                        selectedFragment = ItemFiveFragment.newInstance();
                        break;
                }
                // replace removes whatever fragment was in frame_layout, and returning true marks
                // the tapped item as selected.
                getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, selectedFragment).commit();
                return true;
            }
        });

        //tab pertama: beranda
        if (savedInstanceState == null) {
            // Skipped on recreation, because the fragment manager restores the fragment that was
            // shown from the saved state.
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, ItemOneFragment.newInstance()).commit();
        }
    }

    /**
     * Mengambil kode unik pembayaran yang ditambahkan ke total belanja saat checkout.
     */
    private void getKode() {
        mApiService.getKode().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonRESULTS = new JSONObject(response.body().string());
                        // Success is signalled by the string "false" in the error key. Any other
                        // value counts as failure, and its error_msg is logged.
                        if (jsonRESULTS.getString("error").equals("false")) {
                            kode = jsonRESULTS.getString("kode");
                        } else {
                            Log.e(TAG, jsonRESULTS.getString("error_msg"));
                        }
                    } catch (JSONException e) {
                        // Malformed JSON or a failed body read leaves kode unchanged.
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.e(TAG, "Response Gagal");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, "onFailure: " + t.getMessage());
            }
        });
    }
}
