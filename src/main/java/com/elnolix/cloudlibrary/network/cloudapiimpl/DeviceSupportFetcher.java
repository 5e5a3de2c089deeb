/*
 * Gets a device's capability list as a JSON object and answers feature questions from it. Two
 * asynchronous fetches exist. One GETs list_interface.json from the LAN host over plain HTTP; the
 * other POSTs the device id to the apps server with the access token in the query string. Both
 * report through OnGetDeviceSupportListener on OkHttp's callback thread and do not store the
 * result themselves. The isSupport checks read whatever ServerProperty.getDeviceSupportJson()
 * holds when they are called, and each returns false while nothing is stored.
 */
package com.elnolix.cloudlibrary.network.cloudapiimpl;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.elnolix.cloudlibrary.CloudSdk;
import com.elnolix.cloudlibrary.network.SSLSocketClient;
import com.elnolix.cloudlibrary.network.ServerProperty;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class DeviceSupportFetcher {

    /**
     * Callback pair for both fetches. onGetSuccess can receive null: getDeviceConfig passes null
     * for a 400 status or an empty body, so implementations must handle a null object.
     */
    public interface OnGetDeviceSupportListener{
        void onGetSuccess(JsonObject deviceSupport);
        void onGetFail();
    }

    /**
     * 从局域网设备读取其支持的接口列表
     */
    public static void getDeviceConfig(OnGetDeviceSupportListener listener) {
        // TextUtils.isEmpty covers both null and the empty string. The exception is thrown
        // synchronously on the caller's thread, before any request is made, and the listener is
        // not called.
        if (TextUtils.isEmpty(ServerProperty.getHost())){
            throw new IllegalArgumentException("HOST IS NOT RIGHT");
        }
        OkHttpClient client = new OkHttpClient
                .Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30,TimeUnit.SECONDS)
                .build();
        final String url = "http://" + ServerProperty.getHost() + "/list_interface.json";


        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        // enqueue returns at once; onFailure or onResponse runs later on an OkHttp worker thread,
        // so listener code must not assume the main thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onGetFail();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body into memory and closes it, so the body cannot be
                // read a second time in this callback.
                String strResult = response.body().string();
                System.out.println("response ----->" + strResult);

                // A 400 status and an empty body are both reported as success with null, not as
                // failure. Any other status, including other 4xx and 5xx codes, falls through and
                // its body is parsed like a normal list.
                if (response.code() == 400) {
                    listener.onGetSuccess(null);
                    return;
                }

                if (strResult == null || strResult.isEmpty()) {
                    listener.onGetSuccess(null);
                    return;
                }

                Gson gson = new Gson();
                try {
                    // A body that is not a JSON object, such as an array or malformed text, makes
                    // fromJson throw, and that is reported through onGetFail.
                    JsonObject deviceSupport = gson.fromJson(
                            strResult,
                            JsonObject.class);
                    if (listener != null) {
                        listener.onGetSuccess(deviceSupport);
                    }
                } catch (Exception exception) {
                    listener.onGetFail();
                }

            }
        });
    }

    /**
     * Fetches the same kind of capability object from the apps server instead of the LAN device.
     * The device is identified by deviceId in the JSON body, and accessToken is appended as is to
     * the query string.
     */
    public static void getDeviceConfigV2(String accessToken, String deviceId, OnGetDeviceSupportListener listener) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30,TimeUnit.SECONDS);

        // In the test environment the client uses the hostname verifier, socket factory and trust
        // manager from SSLSocketClient; elsewhere OkHttp's default TLS handling applies.
        if (CloudSdk.getInstance().isTestEnvironment()) {
            builder
                    .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                    .sslSocketFactory(SSLSocketClient.getSSLSocketFactory(), SSLSocketClient.getX509TrustManager());
        }
        OkHttpClient client = builder.build();

        String url = ServerProperty.APPS_BASE_URL + "app/api/lexar/v3/devFunc" + "?accessToken=" + accessToken;
        // The logged string is the endpoint without the query, so the token does not appear in
        // this log line.
        Log.i("AccountApi-->", ServerProperty.APPS_BASE_URL + "app/api/lexar/v3/devFunc");

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("deviceId", deviceId);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null) {
                    listener.onGetFail();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only status 200 is parsed; any other code, including other 2xx codes, closes the
                // response and reports failure. Gson returns null for an empty 200 body, and that
                // null reaches onGetSuccess.
                if (response.code() == 200) {
                    String strResult = response.body().string();
                    Log.d("MAIN", "response -----> " + strResult);

                    Gson gson = new Gson();
                    try {
                        JsonObject deviceSupport = gson.fromJson(
                                strResult,
                                JsonObject.class);
                        if (listener != null) {
                            listener.onGetSuccess(deviceSupport);
                        }
                    } catch (Exception exception) {
                        if (listener != null) {
                            listener.onGetFail();
                        }
                    }
                } else {
                    // The body is never read on this branch, so close is what releases the
                    // connection.
                    response.close();
                    if (listener != null) {
                        listener.onGetFail();
                    }
                }
            }
        });
    }

    /**
     * True until a capability object has been stored in ServerProperty; every isSupport check
     * returns false in that state.
     */
    public static boolean isSupportJsonEmpty() {
        return ServerProperty.getDeviceSupportJson() == null;
    }

    /**
     * ppc_set_log_report_unlogin
     * 未登录状态下设置是否启动log上报
     */
    public static boolean isSupportUnLoginReportLog() {
        // Both the ppclib key and the nested opt= key must be present. ppclib must hold a JSON
        // object, otherwise the getAsJsonObject lookup throws instead of returning false.
        JsonObject deviceSupport = ServerProperty.getDeviceSupportJson();
        if (deviceSupport!=null && deviceSupport.has("ppclib")) {
            JsonObject ppclib = deviceSupport.getAsJsonObject("ppclib");
            if (ppclib != null && ppclib.has("opt=ppc_set_log_report_unlogin")) {
                return true;
            }
        }
        return false;
    }

    /**
     * ppc_get_device_network_status_unlogin
     * 未登录状态下确认设备网络环境是否正常
     */
    public static boolean isSupportUnLoginCheckNetStatus() {
        JsonObject deviceSupport = ServerProperty.getDeviceSupportJson();
        if (deviceSupport!=null && deviceSupport.has("ppclib")) {
            JsonObject ppclib = deviceSupport.getAsJsonObject("ppclib");
            if (ppclib != null && ppclib.has("opt=ppc_get_device_network_status_unlogin")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Like most checks below, this only tests whether the key exists. Its value is ignored, so a
     * key present with false or null still counts as support.
     */
    public static boolean isSupportFavorite() {
        JsonObject deviceSupport = ServerProperty.getDeviceSupportJson();
        if (deviceSupport!=null && deviceSupport.has("favorites")) {
            return true;
        }
        return false;
    }
    public static boolean isSupportTag() {
        JsonObject deviceSupport = ServerProperty.getDeviceSupportJson();
        if (deviceSupport!=null && deviceSupport.has("tags")) {
            return true;
        }
        return false;
    }
    public static boolean isSupportEntSpace() {
        JsonObject deviceSupport = ServerProperty.getDeviceSupportJson();
        if (deviceSupport!=null && deviceSupport.has("efs")) {
            return true;
        }
        return false;
    }

    /**
     * http接口拟支持简单搜索
     */
    public static boolean isSupportHttpSearchFile() {
        // Needs the nested opt=search_by_dir key under file; a file key on its own is not enough.
        JsonObject deviceSupport = ServerProperty.getDeviceSupportJson();
        if (deviceSupport!=null && deviceSupport.has("file")) {
            JsonObject file = deviceSupport.getAsJsonObject("file");
            if (file != null && file.has("opt=search_by_dir")) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSupportRecycle() {
        JsonObject deviceSupport = ServerProperty.getDeviceSupportJson();
        if (deviceSupport!=null && deviceSupport.has("recycle")) {
            return true;
        }
        return false;
    }

    public static boolean isSupportKeepAlive() {
        JsonObject deviceSupport = ServerProperty.getDeviceSupportJson();
        if (deviceSupport!=null && deviceSupport.has("keep-alive")) {
            return true;
        }
        return false;
    }

    public static boolean isSupportRestApi() {
        JsonObject deviceSupport = ServerProperty.getDeviceSupportJson();
        if (deviceSupport!=null && deviceSupport.has("rest_api")) {
            return true;
        }
        return false;
    }


    public static boolean isSupportCloudV2() {
        JsonObject deviceSupport = ServerProperty.getDeviceSupportJson();
        if (deviceSupport!=null && deviceSupport.has("cloud2.0")) {
            return true;
        }
        return false;
    }


    /**
     * Selects which plat_support values count in isSupportLedControl: M1 accepts 1 or 3, and M2
     * accepts 2 or 3.
     */
    public enum DeviceType{M1, M2}

    /**
     * Reads rest_api, then its opt=get_led_control object, then the integer plat_support inside
     * it. For example, plat_support 3 answers true for both types, 2 answers true only for M2, and
     * 0 answers false for both. If plat_support is absent or not a number, the calls throw instead
     * of returning false.
     */
    public static boolean isSupportLedControl(DeviceType type) {
        JsonObject deviceSupport = ServerProperty.getDeviceSupportJson();
        if (deviceSupport!=null && deviceSupport.has("rest_api")) {
            JsonObject rest_api = deviceSupport.getAsJsonObject("rest_api");
            if (rest_api != null && rest_api.has("opt=get_led_control")) {
                JsonObject get_led_control = rest_api.getAsJsonObject("opt=get_led_control");

                int support_plat = get_led_control.get("plat_support").getAsInt();
                if (type == DeviceType.M1 && (support_plat == 1 || support_plat == 3)) {
                    return true;
                }else if (type == DeviceType.M2 && (support_plat == 2 || support_plat == 3)){
                    return true;
                }
            }
        }
        return false;
    }
    public static boolean isSupportHideAlbum() {
        JsonObject deviceSupport = ServerProperty.getDeviceSupportJson();
        if (deviceSupport!=null && deviceSupport.has("hide_album")) {
            return true;
        }
        return false;
    }

    public static boolean isSupportShareDownload() {
        JsonObject deviceSupport = ServerProperty.getDeviceSupportJson();
        if (deviceSupport!=null && deviceSupport.has("share_file_download")) {
            return true;
        }
        return false;
    }

    public static boolean isSupportOtaV2() {
        JsonObject deviceSupport = ServerProperty.getDeviceSupportJson();
        if (deviceSupport!=null && deviceSupport.has("ota2.0")) {
            return true;
        }
        return false;
    }

    /**
     * Any pub_net_api key counts, so every device that passes the V2, V3 or V4 check also passes
     * this one.
     */
    public static boolean isSupportNetApiV1() {
        JsonObject deviceSupport = ServerProperty.getDeviceSupportJson();
        if (deviceSupport!=null && deviceSupport.has("pub_net_api")) {
            return true;
        }
        return false;
    }

    /**
     * Falls back to isSupportNetApiV3, so a device that advertises only opt=phase_3 is also
     * reported as V2. V4 has no such fallback and implies neither V2 nor V3. pub_net_api must be a
     * JSON object here, because getAsJsonObject throws for any other value.
     */
    public static boolean isSupportNetApiV2() {
        JsonObject deviceSupport = ServerProperty.getDeviceSupportJson();
        if (deviceSupport!=null && deviceSupport.has("pub_net_api") && deviceSupport.get("pub_net_api").getAsJsonObject().has("opt=phase_2")) {
            return true;
        }
        return isSupportNetApiV3();
    }

    public static boolean isSupportNetApiV3() {
        JsonObject deviceSupport = ServerProperty.getDeviceSupportJson();
        if (deviceSupport!=null && deviceSupport.has("pub_net_api") && deviceSupport.get("pub_net_api").getAsJsonObject().has("opt=phase_3")) {
            return true;
        }
        return false;
    }

    public static boolean isSupportNetApiV4() {
        JsonObject deviceSupport = ServerProperty.getDeviceSupportJson();
        if (deviceSupport!=null && deviceSupport.has("pub_net_api") && deviceSupport.get("pub_net_api").getAsJsonObject().has("opt=phase_4")) {
            return true;
        }
        return false;
    }

    public static boolean isSupportFileDetailApi() {
        JsonObject deviceSupport = ServerProperty.getDeviceSupportJson();
        if (deviceSupport!=null && deviceSupport.has("get_file_attr_and_list_detail")) {
            return true;
        }
        return false;
    }

    public static boolean isSupportShareAlbumV2() {
        JsonObject deviceSupport = ServerProperty.getDeviceSupportJson();
        if (deviceSupport!=null && deviceSupport.has("share_album2.0")) {
            return true;
        }
        return false;
    }

    public static boolean isSupportAlbumContainVideo() {
        JsonObject deviceSupport = ServerProperty.getDeviceSupportJson();
        if (deviceSupport!=null && deviceSupport.has("album_contains_video")) {
            return true;
        }
        return false;
    }

    public static boolean isSupportEfsPublicConsume() {
        JsonObject deviceSupport = ServerProperty.getDeviceSupportJson();
        if (deviceSupport!=null && deviceSupport.has("efs_public_consumption")) {
            return true;
        }
        return false;
    }

    public static boolean isSupportAutoUpgrade() {
        JsonObject deviceSupport = ServerProperty.getDeviceSupportJson();
        if (deviceSupport!=null && deviceSupport.has("auto_upgrade")) {
            return true;
        }
        return false;
    }

    public static boolean isSupportClearRecent() {
        JsonObject deviceSupport = ServerProperty.getDeviceSupportJson();
        if (deviceSupport!=null && deviceSupport.has("recent")) {
            return true;
        }
        return false;
    }

    public static boolean isSupportShareV2() {
        JsonObject deviceSupport = ServerProperty.getDeviceSupportJson();
        if (deviceSupport!=null && deviceSupport.has("share2.0")) {
            return true;
        }
        return false;
    }

    public static boolean isSupportHdmi() {
        JsonObject deviceSupport = ServerProperty.getDeviceSupportJson();
        if (deviceSupport!=null && deviceSupport.has("hdmi")) {
            return true;
        }
        return false;
    }

    /**
     * OkHttp interceptor that repeats a request while the status is outside 200 to 299, up to
     * maxRetry extra attempts. With maxRetry 2 and responses 500, 503 and 200, it makes three
     * calls and returns the 200; if all three are 500, it returns the last 500. An IOException
     * from proceed is not caught, so a network error ends the loop at once without a retry.
     */
    public static class RetryIntercepter implements Interceptor {
        public int maxRetry;//最大重试次数
        private int retryNum = 0;//假如设置为3次重试的话，则最大可能请求4次（默认1次+3次重试）

        public RetryIntercepter(int maxRetry) {
            this.maxRetry = maxRetry;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // The counter is local to each intercept call, so every request starts again from zero
            // attempts.
            int retryNum = 0;
            System.out.println("retryNum=" + retryNum);
            Response response  = chain.proceed(request);
            // A maxRetry of zero or less means this loop never runs, which leaves a single
            // attempt.
            while (!response.isSuccessful()&&retryNum<maxRetry){
                retryNum++;
                System.out.println("retryNum=" + retryNum);
                // The previous response is closed before proceeding again so its connection is
                // released; only the final response is returned open to the caller.
                response.close();
                response  = chain.proceed(request);
            }
            return response;
        }
    }
}
