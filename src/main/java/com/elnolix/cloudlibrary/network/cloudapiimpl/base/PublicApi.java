/*
 * Lazily created singleton bound to ServerProperty.APPS_BASE_URL that hands out Retrofit service
 * proxies built by BaseApi.
 */
package com.elnolix.cloudlibrary.network.cloudapiimpl.base;

import com.elnolix.cloudlibrary.network.ServerProperty;

public class PublicApi extends BaseApi {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile PublicApi sInstatnce;

    public PublicApi() {
        super(ServerProperty.APPS_BASE_URL);
    }

    public PublicApi(int timeout) {
        super(ServerProperty.APPS_BASE_URL, timeout);
    }

    public static PublicApi getInstance() {

        if (sInstatnce == null) {
            synchronized (PublicApi.class) {
                if (sInstatnce == null) {
                    sInstatnce = new PublicApi();
                }
            }
        }

        return sInstatnce;
    }

    /**
     * If the instance already exists, the timeout argument is ignored.
     */
    public static PublicApi getInstance(int timeout) {

        if (sInstatnce == null) {
            synchronized (PublicApi.class) {
                if (sInstatnce == null) {
                    sInstatnce = new PublicApi(timeout);
                }
            }
        }

        return sInstatnce;
    }

    /**
     * Builds the proxy from the singleton, so a separately constructed PublicApi still uses the
     * singleton's settings.
     */
    public <T> T getService(Class<T> service) {

        return getInstance().getRetrofit(service).create(service);
    }

}
