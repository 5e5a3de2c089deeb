package com.elnolix.cloudlibrary.network.cloudapiimpl.base;

import android.util.Log;

import com.elnolix.cloudlibrary.CloudSdk;
import com.elnolix.cloudlibrary.network.SSLSocketClient;
import com.elnolix.cloudlibrary.network.convert.ErrorGsonConverterFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.CertificatePinner;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.BuiltInConverters;
import retrofit2.CallAdapter;
import retrofit2.CompletableFutureCallAdapterFactory;
import retrofit2.Converter;
import retrofit2.DefaultCallAdapterFactory;
import retrofit2.OptionalConverterFactory;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Base for the API singletons. Retrofit instances are cached per base URL and service interface,
 * in one map shared by every subclass.
 */
public abstract class BaseApi {

    private String mBaseUrl;
    /**
     * Seconds, applied to the connect, write and read timeouts alike. It stays 60 unless the
     * two-argument constructor sets it.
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
     * Returns the cached Retrofit for this base URL and service, building it on first use. If
     * building throws, it returns null and caches nothing, so the next call tries again.
     */
    protected Retrofit getRetrofit(final Class service) {

        if (retrofitHashMap.get(mBaseUrl + service.getName()) == null) {
            HttpLoggingInterceptor mLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    // 文件分享下载接口不打印日志
                    if (service.getName().equals("com.elnolix.cloudlibrary.network.icloudapi.lanUrl.IFileShareDownload")) {
                        return;
                    }
                    if (CloudSdk.getInstance().isLogEnable()) {
                        Log.d("AccountAPI", message);
                    }
                }
            });
            // BODY logs headers and full bodies of requests and responses. Only the file share
            // download service is exempt.
            mLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder()
                    .connectTimeout(mTimeout, TimeUnit.SECONDS)
                    .writeTimeout(mTimeout, TimeUnit.SECONDS)
                    .readTimeout(mTimeout, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .certificatePinner(CertificatePinner.DEFAULT)
                    .addInterceptor(mLoggingInterceptor);

            OkHttpClient sClient = okHttpClientBuilder.build();
            if (CloudSdk.getInstance().isTestEnvironment()) {
                okHttpClientBuilder.hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                        .sslSocketFactory(SSLSocketClient.getSSLSocketFactory(), SSLSocketClient.getX509TrustManager());
            }

            try {
                Retrofit.Builder builder = new Retrofit.Builder();
                Objects.requireNonNull(mBaseUrl, "baseUrl == null");
                HttpUrl baseUrl = HttpUrl.get(mBaseUrl);
                Objects.requireNonNull(baseUrl, "baseUrl == null");
                List<String> pathSegments = baseUrl.pathSegments();
                if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
                    throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
                }
                builder.baseUrl = baseUrl;
                ErrorGsonConverterFactory converterFactory = ErrorGsonConverterFactory.create();
                Objects.requireNonNull(converterFactory, "factory == null");
                builder.converterFactories.add(converterFactory);
                builder.callAdapterFactories.add(new RxJava2CallAdapterFactory(null));
                Objects.requireNonNull(sClient, "client == null");
                Objects.requireNonNull(sClient, "factory == null");
                builder.callFactory = sClient;
                if (builder.baseUrl == null) {
                    throw new IllegalStateException("Base URL required.");
                }

                // 补齐默认的 CallFactory、回调线程、CallAdapter 和 Converter
                Call.Factory callFactory = builder.callFactory == null ? new OkHttpClient() : builder.callFactory;
                Executor callbackExecutor = builder.callbackExecutor == null
                        ? builder.platform.defaultCallbackExecutor() : builder.callbackExecutor;

                // Configured factories come before the defaults. Retrofit uses the first factory
                // that returns an adapter, so RxJava2 is asked first.
                List<CallAdapter.Factory> callAdapterFactories = new ArrayList<>(builder.callAdapterFactories);
                DefaultCallAdapterFactory defaultCallAdapterFactory = new DefaultCallAdapterFactory(callbackExecutor);
                callAdapterFactories.addAll(builder.platform.hasJava8Types
                        ? Arrays.asList(new CallAdapter.Factory[]{
                                CompletableFutureCallAdapterFactory.INSTANCE, defaultCallAdapterFactory})
                        : Collections.<CallAdapter.Factory>singletonList(defaultCallAdapterFactory));

                // Capacity is the configured converters, plus one built-in, plus one optional: 1 +
                // 1 + 1 = 3 when Java 8 types exist.
                List<Converter.Factory> converterFactories = new ArrayList<>(
                        builder.converterFactories.size() + 1 + (builder.platform.hasJava8Types ? 1 : 0));
                // Built-in converters go first so they get the first chance at a type; Gson
                // follows.
                converterFactories.add(new BuiltInConverters());
                converterFactories.addAll(builder.converterFactories);
                converterFactories.addAll(builder.platform.hasJava8Types
                        ? Collections.<Converter.Factory>singletonList(OptionalConverterFactory.INSTANCE)
                        : Collections.<Converter.Factory>emptyList());

                Retrofit retrofit = new Retrofit(
                        callFactory, builder.baseUrl, Collections.unmodifiableList(converterFactories),
                        Collections.unmodifiableList(callAdapterFactories), callbackExecutor,
                        builder.validateEagerly);
                // Only a fully built instance is cached.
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
     * A new base URL changes the cache key, so the next getRetrofit builds a new Retrofit. Entries
     * under the old URL stay in the map.
     */
    public void setBaseUrl(String baseUrl) {
        mBaseUrl = baseUrl;
    }
}
