/*
 * On a later launch, onCreate returns before setting any layout and goes straight to MainActivity.
 * On the first launch the layout shows, and the button takes the same route. launchHomeScreen
 * clears the first-launch flag before starting MainActivity. It then finishes, so back does not
 * return to this screen.
 */
package com.weltavel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.weltavel.network.PrefManager;

/**
 * Sambutan yang tampil hanya pada pembukaan pertama; pembukaan berikutnya langsung ke beranda.
 */
public class WelcomeActivity extends AppCompatActivity {

    PrefManager prefManager;
    Button btnMulai;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prefManager = new PrefManager(this);
        if (!prefManager.isFirsTimeLaunch()) {
            launchHomeScreen();
            // The return keeps a finishing activity from inflating its layout and wiring the
            // button.
            return;
        }

        setContentView(R.layout.activity_welcome);
        getSupportActionBar().hide();

        btnMulai = (Button) findViewById(R.id.btn_mulai);
        btnMulai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchHomeScreen();
            }
        });
    }

    private void launchHomeScreen() {
        // The flag is cleared before leaving, so the next onCreate takes the early path above.
        prefManager.setFirstTimeLaunch(false);
        startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
        finish();
    }
}
