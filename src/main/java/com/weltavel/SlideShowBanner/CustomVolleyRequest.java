/*
 * Creates one Volley RequestQueue on first use and returns the same wrapper to every caller.
 * getInstance is synchronized, so simultaneous first calls still produce a single instance.
 */
package com.weltavel.SlideShowBanner;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Satu antrean Volley untuk seluruh aplikasi, dipakai oleh slider promo dan slider gambar produk.
 */
public class CustomVolleyRequest {

    private static CustomVolleyRequest customVolleyRequest;
    private static Context context;
    private RequestQueue requestQueue;

    private CustomVolleyRequest(Context context) {
        // Only the application context is kept, so the static field never holds an activity.
        CustomVolleyRequest.context = context.getApplicationContext();
        this.requestQueue = getRequestQueue();
    }

    public static synchronized CustomVolleyRequest getInstance(Context context) {
        if (customVolleyRequest == null) {
            customVolleyRequest = new CustomVolleyRequest(context);
        }
        return customVolleyRequest;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // Relies on the static context, which the constructor sets before this first runs.
            requestQueue = Volley.newRequestQueue(context);
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }
}
