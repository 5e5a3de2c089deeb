/*
 * Glide URL model whose cache key keeps only the path and thumbnail size, dropping the host and
 * other query values, so one image maps to one cache entry. It also carries a switch flag and a
 * thumbnail size ordinal that UrlSwitchDataFetcher reads when it resolves the real download
 * address.
 */
package com.elnolix.cloudlibrary.ui.imageload;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;

import java.net.URL;

public class MyGlideUrl extends GlideUrl {

    private boolean isNeedToSwitchUrl;
    private int sizeType;

    public MyGlideUrl(URL url) {
        super(url);
    }

    public MyGlideUrl(String url) {
        super(url);
    }

    public MyGlideUrl(String url, boolean needToSwitch, int sizeType) {
        super(url);
        this.isNeedToSwitchUrl = needToSwitch;
        this.sizeType = sizeType;
    }

    public MyGlideUrl(URL url, Headers headers) {
        super(url, headers);
    }

    public MyGlideUrl(String url, Headers headers) {
        super(url, headers);
    }


    @Override
    public String getCacheKey() {
        String url = toStringUrl();
        if (url.startsWith("http")) {
            String headUrl = url.replace("http://", "");
            String path = headUrl.substring(headUrl.indexOf("/"));
            String thumbName = "";
            if (path.contains("&kid")) {
                path = path.substring(0, path.lastIndexOf("&kid"));
            } else if (path.contains("?") && path.contains("&THUMBNAIL")) {
                path = path.substring(0, path.lastIndexOf("?"));
                int lastIndex = url.lastIndexOf("&THUMBNAIL");
                if (lastIndex != -1) {
                    thumbName = url.substring(lastIndex);
                }
            }
            return path + thumbName;
        } else {
            if (isNeedToSwitchUrl) {
                if (url.contains("?")) {
                    url = url.substring(0, url.lastIndexOf("?"));
                }
                url = url + "&THUMBNAIL=" + (sizeType == ThumbSize.TYPE_MIDIAN.ordinal() ? "median" : "small");
            }
            return url;
        }

    }

    public boolean isNeedToSwitchUrl() {
        return isNeedToSwitchUrl;
    }

    public int getSizeType() {
        return sizeType;
    }
}
