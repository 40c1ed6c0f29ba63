/*
 * Lists the favourite products read through dbhelper in a two-column grid and shows their count in
 * the header. The count comes from MainActivity's static dbHelpercart, while the items come from
 * dbhelper's static getAllDataFavorite, so the two are read separately. Both are loaded once, in
 * onCreate.
 */
package com.weltavel;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.weltavel.Constant.SharedPrefManager;
import com.weltavel.Favorite.FavoriteAdapter;
import com.weltavel.Favorite.FavoriteModel;
import com.weltavel.SQLITENew.dbhelper;
import com.weltavel.apihelper.BaseApiService;
import com.weltavel.apihelper.UtilsApi;
import com.weltavel.network.Api;

import java.util.ArrayList;

public class FavoriteActivity extends AppCompatActivity {
    String TAG = "Favorite  - ";
    Api api;
    BaseApiService mApiService;
    ImageButton bt_back;
    SharedPrefManager sharedPrefManager;

    protected Context context;
    TextView kosong, totalproduk;
    private ArrayList<FavoriteModel> listFavorite;
    private RecyclerView list_favorite;
    private FavoriteAdapter favoriteAdapter;
    private dbhelper databaseHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);

        mApiService = UtilsApi.getAPIService();
        context = this;
        sharedPrefManager = new SharedPrefManager(this);
        databaseHelper = new dbhelper(this);

        bt_back = (ImageButton) findViewById(R.id.bt_back);
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        kosong = (TextView) findViewById(R.id.kosong);
        totalproduk = (TextView) findViewById(R.id.totalproduk);
        // Needs MainActivity.dbHelpercart to be set before this screen opens; for example, three
        // stored favourites give "3 Produk".
        totalproduk.setText(String.valueOf(MainActivity.dbHelpercart.countFavorite()) + " Produk");

        list_favorite = (RecyclerView) findViewById(R.id.list_item_favorite);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // This layout manager is replaced by a two-column grid in getDataFavorite, which runs
        // right after.
        list_favorite.setLayoutManager(linearLayoutManager);
        list_favorite.setItemAnimator(new DefaultItemAnimator());

        //getData
        getDataFavorite();

    }

    /**
     * Builds a fresh list and adapter on each call, so calling it again replaces the shown items
     * instead of adding duplicates.
     */
    private void getDataFavorite() {
        listFavorite = new ArrayList<>();
        favoriteAdapter = new FavoriteAdapter(context, listFavorite);

        list_favorite.setHasFixedSize(true);
        list_favorite.setLayoutManager(new GridLayoutManager(this, 2));
        list_favorite.setNestedScrollingEnabled(true);
        list_favorite.setFocusable(false);
        list_favorite.setAdapter(favoriteAdapter);
        list_favorite.setVisibility(View.VISIBLE);
        // The empty label is hidden before any data is read, whether or not any favourites exist.
        kosong.setVisibility(View.GONE);

        // Static read from dbhelper, not through the databaseHelper instance created in onCreate.
        listFavorite.addAll(dbhelper.getAllDataFavorite());
        favoriteAdapter.notifyDataChanged();
    }

    @Override
    public void onBackPressed() {
        // Plain back, which returns to the screen that opened this one.
        super.onBackPressed();


    }

}
