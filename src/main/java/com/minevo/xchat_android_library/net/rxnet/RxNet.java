package com.minevo.xchat_android_library.net.rxnet;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit service factory: OkHttp + Gson + RxJava 3 adapters against the base URL and the
 * interceptors that the Application hands in at start.
 */
public final class RxNet {

    private static final long TIMEOUT_SECONDS = 15;

    private static volatile Retrofit retrofit;

    private RxNet() {
    }

    /**
     * Sets the base URL (ending in "/") and the interceptors every request passes through; the
     * services created after this call use them.
     */
    public static synchronized void init(String baseUrl, Interceptor... interceptors) {
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        for (Interceptor interceptor : Arrays.asList(interceptors)) {
            client.addInterceptor(interceptor);
        }
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build();
    }

    public static <T> T create(Class<T> service) {
        Retrofit current = retrofit;
        if (current == null) {
            throw new IllegalStateException("RxNet.init has not been called");
        }
        return current.create(service);
    }
}
