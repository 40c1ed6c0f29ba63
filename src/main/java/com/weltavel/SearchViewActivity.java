/*
 * Reads a search phrase and opens TampilPencarianActivity with it. Both the keyboard's search
 * action and the search button go through cari. The screen finishes after launching the results.
 * Back, from the system key or the back button, starts MainActivity instead of only closing this
 * screen.
 */
package com.weltavel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Kolom pencarian produk; kata yang dicari dikirim ke TampilPencarianActivity sebagai extra "query".
 */
public class SearchViewActivity extends AppCompatActivity {

    EditText et_search;
    Button bt_cari;
    ImageButton bt_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_view);
        getSupportActionBar().hide();

        et_search = (EditText) findViewById(R.id.et_search);
        bt_cari = (Button) findViewById(R.id.bt_cari);
        bt_back = (ImageButton) findViewById(R.id.bt_back);

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions return false, so the default handling still runs for them.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    cari();
                    return true;
                }
                return false;
            }
        });

        bt_cari.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cari();
            }
        });

        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void cari() {
        // Trimmed first, so "  tas  " is sent as "tas" and a phrase of only spaces counts as
        // empty.
        String query = et_search.getText().toString().trim();
        if (query.isEmpty()) {
            Toast.makeText(this, "Masukkan Kata Pencarian", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(SearchViewActivity.this, TampilPencarianActivity.class);
        intent.putExtra("query", query);
        startActivity(intent);
        // Finishing removes this search screen from the back stack once results are opened.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Beranda ditutup saat layar ini dibuka, jadi kembali membukanya lagi.
        startActivity(new Intent(this, MainActivity.class));
        // The base onBackPressed is not called; this screen closes itself after starting a new
        // MainActivity.
        finish();
    }
}
