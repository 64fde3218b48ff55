/*
 * Lazily builds one Retrofit instance for the server address and exposes the ApiServer proxy made
 * from it. getInstance builds it under a class lock on the first call, so every caller shares the
 * same client, converter and proxy. BASE_URL is read once, when the class loads, so setting the
 * property later has no effect.
 */
package com.garterex.antwriter.http;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit (OkHttp + Gson) for the app's server. The server's address is a setting: the
 * system property "antwriter.server.url" (ends with '/'); without it, the server stand-in
 * (stubs/com/garterex/server/WriterServer) on this machine at its default port.
 */
public class RetrofitClient {

    private static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/";

    /**
     * Retrofit.Builder rejects a base URL whose path does not end in '/', so a property value
     * without the slash makes the first getInstance call throw.
     */
    private static final String BASE_URL = System.getProperty("antwriter.server.url", DEFAULT_BASE_URL);

    private static RetrofitClient sRetrofitClient = null;

    private final ApiServer mApiServer;

    private RetrofitClient(String baseUrl) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(new OkHttpClient.Builder().build())
                .addConverterFactory(GsonConverterFactory.create())
                // 回调在主线程（Retrofit 只在 Dalvik 上自己这样做）
                .callbackExecutor(mainHandler::post)
                .build();
        // create is called once here, and the resulting proxy is reused for every request.
        mApiServer = retrofit.create(ApiServer.class);
    }

    public static RetrofitClient getInstance() {
        synchronized (RetrofitClient.class) {
            if (sRetrofitClient == null) {
                sRetrofitClient = new RetrofitClient(BASE_URL);
            }
            return sRetrofitClient;
        }
    }

    public ApiServer getApiServer() {
        return mApiServer;
    }
}
