package com.weltavel.apihelper;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Satu Retrofit per alamat server, dengan konverter Gson untuk jawaban yang dibaca sebagai model.
 * Jawaban diteruskan ke thread utama, tempat view diubah.
 */
public class RetrofitClient {

    /**
     * One shared instance, rebuilt whenever a different base URL is asked for. Alternating between
     * two URLs rebuilds it on every call.
     */
    private static Retrofit retrofit = null;

    public static Retrofit getClient(String baseUrl) {
        // The comparison is on the parsed URL's text, so the argument must be written in that same
        // form, ending in '/', or the client is rebuilt each time.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable r) {
                            // Callbacks are posted to the main looper so response handlers can
                            // change views directly.
                            new Handler(Looper.getMainLooper()).post(r);
                        }
                    })
                    .build();
        }
        return retrofit;
    }
}
