package com.weltavel.network;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Membuat layanan Retrofit untuk Api (daftar data) dengan konverter Gson, di alamat server yang
 * sama dengan UtilsApi.
 */
public class ServiceGenerator {

    private static final String BASE_URL = "https://shop.example/app/";

    private static Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build();

    public static <S> S createService(Class<S> serviceClass) {
        return retrofit.create(serviceClass);
    }
}
