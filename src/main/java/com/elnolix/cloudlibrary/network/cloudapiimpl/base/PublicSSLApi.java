/*
 * Singleton with the same base URL as PublicApi but its own instance. BaseApi's cache is keyed
 * only by URL and service name, so both classes share cached Retrofits, and whichever builds one
 * first fixes its timeout.
 */
package com.elnolix.cloudlibrary.network.cloudapiimpl.base;

import com.elnolix.cloudlibrary.network.ServerProperty;

public class PublicSSLApi extends BaseApi {

    private static volatile PublicSSLApi sInstatnce;

    public PublicSSLApi() {
        super(ServerProperty.APPS_BASE_URL);
    }

    public PublicSSLApi(int timeout) {
        super(ServerProperty.APPS_BASE_URL, timeout);
    }

    public static PublicSSLApi getInstance() {

        if (sInstatnce == null) {
            synchronized (PublicSSLApi.class) {
                if (sInstatnce == null) {
                    sInstatnce = new PublicSSLApi();
                }
            }
        }

        return sInstatnce;
    }

    /**
     * Ignores the timeout when an instance already exists.
     */
    public static PublicSSLApi getInstance(int timeout) {

        if (sInstatnce == null) {
            synchronized (PublicSSLApi.class) {
                if (sInstatnce == null) {
                    sInstatnce = new PublicSSLApi(timeout);
                }
            }
        }

        return sInstatnce;
    }

    public <T> T getService(Class<T> service) {

        // Goes through getInstance(), not the receiver.
        return getInstance().getRetrofit(service).create(service);
    }

}
