/*
 * Displays the activity_list_pesan layout and adds no behaviour of its own.
 */
package com.weltavel;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class ListPesanActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_pesan);
    }
}
