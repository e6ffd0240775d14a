/*
 * Builds one OkHttp client and one Retrofit ApiService on the first getSingleton call, then hands
 * out that same service. The client's interceptor reads the saved Authorization value on every
 * request, so a token stored after login applies without rebuilding anything. The base url and the
 * Gson instance are read only once, in the constructor, so inspector.baseUrl must be set before
 * the first getSingleton call.
 */
package com.inspector.common.net;

import com.inspector.common.uitls.GsonUtils;
import com.inspector.common.uitls.SharedPreferencesHelper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 单例。每个请求都带上登录后保存的 Authorization 头（为空时不带）。
 */
public class RetrofitManager {
    private static volatile RetrofitManager singleton;
    private final ApiService apiService;

    private RetrofitManager() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    // getString returns "" for a missing key, so an empty value means no header is
                    // added.
                    String token = SharedPreferencesHelper.getInstance().getString("Authorization");
                    if (token != null && !token.isEmpty()) {
                        // header() replaces any Authorization header the call already carried
                        // instead of adding a second one.
                        request = request.newBuilder().header("Authorization", token).build();
                    }
                    return chain.proceed(request);
                })
                .build();
        apiService = new Retrofit.Builder()
                .baseUrl(NetUtils.getBaseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(GsonUtils.getInstance()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public static RetrofitManager getSingleton() {
        // Double-checked locking: the volatile field lets the unlocked check see a fully built
        // instance, and the second check inside the lock keeps two threads from each building one.
        if (singleton == null) {
            synchronized (RetrofitManager.class) {
                if (singleton == null) singleton = new RetrofitManager();
            }
        }
        return singleton;
    }

    public ApiService Apiservice() {
        return apiService;
    }
}
