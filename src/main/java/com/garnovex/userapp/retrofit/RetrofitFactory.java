/*
 * Builds a fresh Retrofit service on each call, on constant.prefix for the backend or on
 * constant.ifscUrl for the IFSC lookup. Because nothing is cached, a changed base address takes
 * effect on the next call.
 */
package com.garnovex.userapp.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.garnovex.userapp.constant;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the services on the addresses in constant. Callbacks run on the main thread, since they
 * touch views.
 */
public class RetrofitFactory {
    public static ApiService getApiService() {
        return build(constant.prefix);
    }

    public static ApiService getIFSCApiService() {
        return build(constant.ifscUrl);
    }

    private static ApiService build(String baseUrl) {
        Handler mainThread = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainThread::post)
                .build()
                .create(ApiService.class);
    }
}
