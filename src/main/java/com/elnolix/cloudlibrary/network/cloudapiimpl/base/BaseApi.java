/*
 * Builds and caches one Retrofit client per base URL and service interface for the API singletons
 * that extend this class. Each subclass fixes a base URL and optionally a timeout in its
 * constructor. getRetrofit either returns the cached Retrofit or builds a new one: an OkHttp
 * client with logging, header and cookie interceptors (plus SSLSocketClient TLS settings in the
 * test environment), wrapped with the error-reporting Gson converter and the RxJava2 adapter. The
 * result is stored in a map shared by every subclass.
 */
package com.elnolix.cloudlibrary.network.cloudapiimpl.base;

import android.util.Log;

import com.elnolix.cloudlibrary.CloudSdk;
import com.elnolix.cloudlibrary.network.SSLSocketClient;
import com.elnolix.cloudlibrary.network.convert.ErrorGsonConverterFactory;
import com.elnolix.cloudlibrary.network.interceptor.HeaderInterceptor;
import com.elnolix.cloudlibrary.network.interceptor.ReceivedCookiesInterceptor;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public abstract class BaseApi {

    private String mBaseUrl;
    /**
     * Seconds used for the connect, read and write timeouts alike; it stays 60 when the
     * one-argument constructor is used.
     */
    private int mTimeout = 60;
    private static final HashMap<String, Retrofit> retrofitHashMap = new HashMap<>();

    protected BaseApi(String baseUrl, int timeout) {
        mBaseUrl = baseUrl;
        mTimeout = timeout;
    }

    protected BaseApi(String baseUrl) {
        mBaseUrl = baseUrl;
    }

    /**
     * A cache miss builds and stores a new Retrofit; if building throws, null is returned and
     * nothing is cached, so the next call tries again.
     */
    protected Retrofit getRetrofit(final Class service) {

        if (retrofitHashMap.get(mBaseUrl + service.getName()) == null) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    // 文件分享下载接口不打印日志
                    if (service.getName().equals("com.elnolix.cloudlibrary.network.icloudapi.lanUrl.IFileShareDownload")) {
                        return;
                    }
                    // The level is always BODY, so output is gated per message here by the SDK log
                    // flag.
                    if (CloudSdk.getInstance().isLogEnable()) {
                        Log.d("AccountAPI", message);
                    }
                }
            });
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder()
                    .connectTimeout(mTimeout, TimeUnit.SECONDS)
                    .writeTimeout(mTimeout, TimeUnit.SECONDS)
                    .readTimeout(mTimeout, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .certificatePinner(CertificatePinner.DEFAULT)
                    .addInterceptor(loggingInterceptor)
                    .addInterceptor(new HeaderInterceptor())
                    .addInterceptor(new ReceivedCookiesInterceptor());

            // Only in the test environment are the hostname verifier and socket factory replaced
            // with the ones SSLSocketClient provides.
            if (CloudSdk.getInstance().isTestEnvironment()) {
                okHttpClientBuilder.hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                        .sslSocketFactory(SSLSocketClient.getSSLSocketFactory(), SSLSocketClient.getX509TrustManager());
            }
            OkHttpClient client = okHttpClientBuilder.build();

            try {
                // Configured factories come before Retrofit's defaults, so RxJava2 and the error
                // converter are asked first.
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(mBaseUrl)
                        .addConverterFactory(ErrorGsonConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .client(client)
                        .build();
                retrofitHashMap.put(mBaseUrl + service.getName(), retrofit);
                return retrofit;
            } catch (Exception e) {
                return null;
            }
        } else {
            return retrofitHashMap.get(mBaseUrl + service.getName());
        }
    }

    /**
     * Affects only later getRetrofit calls: the new URL forms new cache keys, while Retrofits
     * built for the old URL stay in the map.
     */
    public void setBaseUrl(String baseUrl) {
        mBaseUrl = baseUrl;
    }
}
