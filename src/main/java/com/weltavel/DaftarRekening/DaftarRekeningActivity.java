/*
 * Shows the account list screen by inflating activity_daftar_rekening; onCreate does nothing else.
 */
package com.weltavel.DaftarRekening;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.weltavel.R;

public class DaftarRekeningActivity extends AppCompatActivity {
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daftar_rekening);
		
	}

}
