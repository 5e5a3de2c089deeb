/*
 * Holds the settings for one request and chooses how it is sent by looking for a version marker in
 * the URL path.
 */
package com.huawei.hms.framework.network.grs.request;

import android.content.Context;
import android.net.Uri;

import com.huawei.hms.framework.network.grs.GrsBaseInfo;
import com.huawei.hms.framework.network.grs.config.GrsConfig;

public class GrsRequest {
    final int timeout;
    final Context context;
    final RequestCallback requestCallback;
    final String serviceName;
    final GrsBaseInfo baseInfo;
    final GrsConfig config;
    final String url;
    /**
     * Not set by the constructor, so it stays null until something assigns it.
     */
    protected ResultHandler callback;

    public GrsRequest(String url, int timeout, RequestCallback requestCallback, Context context, String serviceName, GrsBaseInfo baseInfo,
            GrsConfig config) {
        this.url = url;
        this.requestCallback = requestCallback;
        this.timeout = timeout;
        this.context = context;
        this.serviceName = serviceName;
        this.baseInfo = baseInfo;
        this.config = config;
    }

    /**
     * Only the path is searched, so a "1.0" in the host or query has no effect; "1.0" is tested
     * first, so a path such as "/a/1.0/2.0" gives GRSGET.
     */
    final RequestMethod resolveRequestMethod() {
        // An empty URL has no path to inspect, so it falls back to the default method.
        if (this.url.isEmpty()) {
            return RequestMethod.GRSDEFAULT;
        }

        String path = Uri.parse(this.url).getPath();

        if (path.contains("1.0")) {
            return RequestMethod.GRSGET;
        } else if (path.contains("2.0")) {
            return RequestMethod.GRSPOST;
        } else {
            return RequestMethod.GRSDEFAULT;
        }
    }

    enum RequestMethod {
        GRSPOST, // v2
        GRSGET,  // v1
        GRSDEFAULT
    }
}
