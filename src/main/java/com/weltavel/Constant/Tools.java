/*
 * Offers two static helpers that style the given activity's status bar. Each one does nothing
 * below the API level its call needs.
 */
package com.weltavel.Constant;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Pengaturan warna status bar untuk layar detail.
 */
public class Tools {

    public static void setSystemBarColor(Activity act, int color) {
        // Status bar colour needs API 21; it takes effect only with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and the translucent flag cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = act.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // color is a colour resource id, resolved through ContextCompat.
            window.setStatusBarColor(ContextCompat.getColor(act, color));
        }
    }

    public static void setSystemBarLight(Activity act) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View view = act.findViewById(android.R.id.content);
            // OR-ing into the current flags keeps the other visibility flags; the light flag (API
            // 23) draws dark status bar icons.
            int flags = view.getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            view.setSystemUiVisibility(flags);
        }
    }
}
