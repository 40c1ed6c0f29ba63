package com.weltavel.network;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Membuat layanan Retrofit untuk Api (daftar data) dengan konverter Gson, di alamat server yang
 * sama dengan UtilsApi. Jawaban diteruskan ke thread utama, tempat adapter dan view diubah.
 */
public class ServiceGenerator {

    private static final String BASE_URL = "https://shop.example/app/";

    /**
     * Built once, when the class loads; every service shares this instance, its Gson converter and
     * its main-thread executor.
     */
    private static Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .callbackExecutor(new Executor() {
                @Override
                public void execute(Runnable r) {
                    // Callbacks run on the main thread so adapters and views can be updated in
                    // them.
                    new Handler(Looper.getMainLooper()).post(r);
                }
            })
            .build();

    public static <S> S createService(Class<S> serviceClass) {
        // Each call returns a new service proxy, but all proxies share the one Retrofit above.
        return retrofit.create(serviceClass);
    }
}
