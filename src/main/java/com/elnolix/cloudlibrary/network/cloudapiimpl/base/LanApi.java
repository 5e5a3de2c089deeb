package com.elnolix.cloudlibrary.network.cloudapiimpl.base;

import com.elnolix.cloudlibrary.network.ServerProperty;

public class LanApi extends BaseApi {
    private static volatile LanApi sInstatnce;

    public LanApi() {
        super("http://" + ServerProperty.getHost());
    }

    public LanApi(int timeout) {
        super("http://" + ServerProperty.getHost(), timeout);
    }

    public static LanApi getInstance() {

        if (sInstatnce == null) {
            synchronized (LanApi.class) {
                if (sInstatnce == null) {
                    sInstatnce = new LanApi();
                }
            }
        }

        return sInstatnce;
    }

    /**
     * The timeout only takes effect if this call creates the instance; otherwise the existing one
     * is returned unchanged.
     */
    public static LanApi getInstance(int timeout) {

        if (sInstatnce == null) {
            synchronized (LanApi.class) {
                if (sInstatnce == null) {
                    sInstatnce = new LanApi(timeout);
                }
            }
        }

        return sInstatnce;
    }

    /**
     * Always resolves through the singleton, not the receiver.
     */
    public <T> T getService(Class<T> service) {

        return getInstance().getRetrofit(service).create(service);
    }

}
