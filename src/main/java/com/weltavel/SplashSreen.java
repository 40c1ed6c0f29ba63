/*
 * Shows a splash layout with two animated sections, then after about half a second opens
 * WelcomeActivity and finishes itself. The wait runs on a separate thread, so onCreate returns at
 * once and the animations play in the meantime.
 */
package com.weltavel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.weltavel.Constant.SharedPrefManager;

public class SplashSreen extends AppCompatActivity {

    Context mContext;
    SharedPrefManager sharedPrefManager;

    LinearLayout l1, l2;
    Animation uptodown, dowmtoup;

    private int Value = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_sreen);
        //none actionbar
        getSupportActionBar().hide();

        l1 = (LinearLayout) findViewById(R.id.l1);
        l2 = (LinearLayout) findViewById(R.id.l2);
        // Both animations load the same fade resource as separate instances, one for each layout.
        uptodown = AnimationUtils.loadAnimation(this, R.anim.fade);
        dowmtoup = AnimationUtils.loadAnimation(this, R.anim.fade);

        l1.setAnimation(uptodown);
        l2.setAnimation(dowmtoup);

        Thread timer = new Thread(){
            public void run(){

                try{
                    sleep(500);
                } catch (InterruptedException e){
                    e.printStackTrace();
                } finally {
                    startActivity(new Intent(SplashSreen.this, WelcomeActivity.class));
                    finish();
                }
            }
        };

        timer.start();



    }
}
