package com.weltavel;

import android.app.Activity;

import org.junit.Test;

/** Splash, the welcome on the first launch only, then the home with its tabs. */
public class StartTest extends AppTest {

    @Test
    public void firstLaunchShowsWelcomeLaterLaunchesGoStraightHome() {
        Activity welcome = waitForScreen(start(SplashSreen.class), WelcomeActivity.class);
        welcome.findViewById(R.id.btn_mulai).performClick();
        MainActivity home = (MainActivity) waitForScreen(welcome, MainActivity.class);
        waitForText(home, "Produk Terbaru");

        Activity again = waitForScreen(start(SplashSreen.class), WelcomeActivity.class);
        waitForScreen(again, MainActivity.class);
    }
}
