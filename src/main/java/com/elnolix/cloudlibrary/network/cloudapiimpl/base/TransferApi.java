/*
 * Singleton whose base URL is ServerProperty's transfer host, read once at creation. It has no
 * timeout overload, so its clients use the 60-second default.
 */
package com.elnolix.cloudlibrary.network.cloudapiimpl.base;

import com.elnolix.cloudlibrary.network.ServerProperty;

public class TransferApi extends BaseApi {
    private static volatile TransferApi sInstatnce;

    protected TransferApi(String baseUrl) {
        super(baseUrl);
    }

    public static TransferApi getInstance() {

        if (sInstatnce == null) {
            synchronized (TransferApi.class) {
                if (sInstatnce == null) {
                    sInstatnce = new TransferApi(ServerProperty.getTransferHost());
                }
            }
        }

        return sInstatnce;
    }

    /**
     * Uses the singleton's Retrofit via getInstance().
     */
    public <T> T getService(Class<T> service) {

        return getInstance().getRetrofit(service).create(service);
    }
}
