/*
 * Wraps the device update endpoints of the public SSL service. Each method packs its arguments
 * into a JSON body, builds a header map, and hands token, headers and body to the matching IOtaApi
 * method, returning that Observable unchanged. Nothing is stored between calls; the service is
 * fetched from the PublicSSLApi singleton on every call. Three of the four calls also send a Date
 * header holding the current time in GMT, while the auto-upgrade status read passes only the token
 * and the device UUID.
 */
package com.elnolix.cloudlibrary.network.cloudapiimpl;

import com.google.gson.JsonObject;
import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.encryption.StatusResponse;
import com.elnolix.cloudlibrary.network.beans.ota.OtaProgressResponse;
import com.elnolix.cloudlibrary.network.beans.ota.OtaUpdateResponse;
import com.elnolix.cloudlibrary.network.cloudapiimpl.base.PublicSSLApi;
import com.elnolix.cloudlibrary.network.icloudapi.publicUrl.IOtaApi;

import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class OtaApiModule {

    /**
     * Public so callers can reach IOtaApi methods that have no wrapper here; each call asks
     * PublicSSLApi.getInstance() again rather than keeping the service in a field.
     */
    public IOtaApi publicService() {
        return PublicSSLApi.getInstance().getService(IOtaApi.class);
    }

    /**
     * The body carries deviceId, deviceType and kid, while the token goes to the service method as
     * its own argument ahead of the headers.
     */
    public Observable<OtaUpdateResponse> upDateV2(String token, String deviceId, String deviceType,
                                                  String kid) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("deviceId", deviceId);
        jsonObject.addProperty("deviceType", deviceType);
        jsonObject.addProperty("kid", kid);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        // Locale.US keeps day and month names in English whatever the device language, and the GMT
        // zone set next makes the clock reading match the literal GMT suffix in the pattern.
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = dateFormat.format(new Date(System.currentTimeMillis()));
        Map<String, String> heardsMap = new HashMap<>();
        heardsMap.put("Date", date);
        heardsMap.put("Content-Type", "application/json");
        return publicService().upDateV2(token, heardsMap, body);
    }


    public Observable<OtaProgressResponse> queryProgress(String token, String deviceId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("deviceId", deviceId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = dateFormat.format(new Date(System.currentTimeMillis()));
        Map<String, String> heardsMap = new HashMap<>();
        heardsMap.put("Date", date);
        heardsMap.put("Content-Type", "application/json");
        return publicService().queryProgress(token, heardsMap, body);
    }

    /**
     * The only call here with no body or Date header; the device UUID goes straight to the service
     * method.
     */
    public Observable<StatusResponse> getAutoUpgradeStatus(String token, String deviceUUid) {
        return publicService().getAutoUpgradeStatus(token, deviceUUid);
    }

    public Observable<BaseResponse> setAutoUpgradeStatus(String token, String deviceID, boolean status) {
        JsonObject jsonObject = new JsonObject();
        // The server gets a number, not a JSON boolean: true is sent as 1 and false as 0.
        jsonObject.addProperty("status", status ? 1 : 0);
        jsonObject.addProperty("deviceId", deviceID);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = dateFormat.format(new Date(System.currentTimeMillis()));
        Map<String, String> heardsMap = new HashMap<>();
        heardsMap.put("Date", date);
        heardsMap.put("Content-Type", "application/json");
        return publicService().setAutoUpgradeStatus(token, heardsMap, body);
    }
}
