/*
 * Sends a JSON body holding kid and url to one of two endpoints, choosing the route from the
 * stored device capability list. When that list has a pub_net_api key, the public SSL service
 * receives the access token and device id along with the body. Otherwise the LAN service receives
 * only the headers and body.
 */
package com.elnolix.cloudlibrary.network.cloudapiimpl;

import com.google.gson.JsonObject;
import com.elnolix.cloudlibrary.network.beans.xunlei.UrlSwitchResponse;
import com.elnolix.cloudlibrary.network.cloudapiimpl.base.LanApi;
import com.elnolix.cloudlibrary.network.cloudapiimpl.base.PublicSSLApi;
import com.elnolix.cloudlibrary.network.icloudapi.lanUrl.IAccountXunleiApi;
import com.elnolix.cloudlibrary.network.icloudapi.publicUrl.IPublicXunlei;

import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AccountXunleiApiModule {

    /**
     * Looked up from the shared API singleton on each call instead of being held in a field;
     * publicService works the same way.
     */
    private IAccountXunleiApi lanService() {
        return LanApi.getInstance().getService(IAccountXunleiApi.class);
    }

    private IPublicXunlei publicService() {
        return PublicSSLApi.getInstance().getService(IPublicXunlei.class);
    }

    /**
     * url切换
     */
    public Observable<UrlSwitchResponse> urlSwitch(String accessToken, String devId, String kid, String url) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("kid", kid);
        jsonObject.addProperty("url", url);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        // Locale.US keeps day and month names in English whatever the device locale, and the GMT
        // zone makes the clock fields agree with the literal GMT suffix.
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = dateFormat.format(new Date(System.currentTimeMillis()));

        Map<String, String> headers = new HashMap<>();
        headers.put("Date", date);
        headers.put("Content-Type", "application/json");

        if (DeviceSupportFetcher.isSupportNetApiV1()) {
            return publicService().xunleiUrlSwitch(headers, accessToken, devId, body);
        } else {
            return lanService().urlSwitch(headers, body);
        }
    }

}
