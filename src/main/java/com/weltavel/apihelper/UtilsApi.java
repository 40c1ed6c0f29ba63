package com.weltavel.apihelper;

public class UtilsApi {
//    Disini kita membuat fungsi static yang nantinya bisa kita panggil dengan mudah dari Activity lain
    public static BaseApiService getAPIService(){
        // A new service proxy is created on every call; the base URL ends with a slash so the
        // relative paths above resolve under it.
        return RetrofitClient.getClient("https://shop.example/app/").create(BaseApiService.class);
    }

}
