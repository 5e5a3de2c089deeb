/*
 * Builds analytics events as string maps and sends them over HTTP through
 * ThreadUtils.executeSubThread. Each public method posts a runnable that assembles the same body
 * fields and headers. That runnable then submits an HttpRequest.RequestTask on a further sub
 * thread, with an EventCallback attached. reportEvent and reportAppStart create their own
 * eventName, data and sendTime and enable caching on failure, while reportEventWithoutRetry takes
 * these from the caller and disables caching. All three send to the shared remoteUrl, which
 * EventCallback may replace from a server reply.
 */
package com.cmic.promopush;

import android.content.Context;
import android.text.TextUtils;

import com.cmic.tyrz_android_common.http.HttpRequest;
import com.cmic.tyrz_android_common.utils.ConcurrentBundle;
import com.cmic.tyrz_android_common.utils.EncUtil;
import com.cmic.tyrz_android_common.utils.JsonUtils;
import com.cmic.tyrz_android_common.utils.MD5STo16Byte;
import com.cmic.tyrz_android_common.utils.RzDensityUtil;
import com.cmic.tyrz_android_common.utils.RzPackageUtils;
import com.cmic.tyrz_android_common.utils.RzTelephonyUtils;
import com.cmic.tyrz_android_common.utils.SPUtils;
import com.cmic.tyrz_android_common.utils.SignUtil;
import com.cmic.tyrz_android_common.utils.ThreadUtils;
import com.cmic.tyrz_android_common.utils.TimeUtils;
import com.cmic.tyrz_android_common.utils.UmcUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 事件上报器
 */
public final class EventReporter {
    /**
     * Sent in the body and the protocolVersion header and also folded into sign, so all three
     * places must carry the same value.
     */
    private static String protocolVersion = "1.0";
    private static String interfaceVersion = "2.0";


    /**
     * Fallback used only when no URL has been saved under event_remote_url.
     */
    private static String defaultUrl = "https://events.example/udata_v5/appsdk/posteventlog";

    /**
     * Log tag shared with EventCallback.
     */
    static String TAG = "com.cmic.promopush.e";

    /**
     * Read from shared preferences once, when the class loads. EventCallback rewrites both this
     * field and the stored value, so a URL received from the server replaces defaultUrl from then
     * on, including after a restart.
     */
    static String remoteUrl = SPUtils.getInstance("event_configsp").getString("event_remote_url", defaultUrl);


    /**
     * Sends one event described by the bundle, reading its map on the worker. eventName is taken
     * out and removed, and every remaining entry, rzzzid included, is serialized into data.
     * Example: {eventName:"push_click", pushid:"p1", rzzzid:"r9"} gives eventName "push_click",
     * data built from {pushid:"p1", rzzzid:"r9"}, and an rzzzid header of "r9".
     */
    public static void reportEvent(Context context, String appId, String tid, ConcurrentBundle bundle) {
        ThreadUtils.executeSubThread(new ThreadUtils.SafeRunnable() {
            @Override
            public void runSub() {
                ConcurrentHashMap<String, Object> value = bundle.getValue();
                String eventName = (String) value.get("eventName");
                // A missing or empty eventName is sent as "", and that empty value still enters
                // the sign string.
                eventName = TextUtils.isEmpty(eventName) ? "" : eventName;
                // Removing the key here keeps the event name out of the serialized data.
                value.remove("eventName");
                // 跟踪id
                String rzzzIdOut = (String) value.get("rzzzid");

                // 业务数据
                String data = JsonUtils.getJsonFromObjectMap(value);
                // One timestamp is taken and reused for the body, sign, the timestamp header and
                // the callback, so a cached copy carries the same values as the first send.
                String sendTime = TimeUtils.getCurrentTime();

                Map<String, String> requestBody = new HashMap<>();
                try {
                    requestBody.put("TID", tid);
                    requestBody.put("pid", "1");
                    requestBody.put("sdkVersion", "promo_push_android_2.1.0");
                    requestBody.put("appName", RzPackageUtils.getAppName(context));
                    requestBody.put("appVersion", RzPackageUtils.getVersionInformation(context));
                    requestBody.put("appId", appId);
                    requestBody.put("sendTime", sendTime);
                    requestBody.put("protocolVersion", protocolVersion);
                    requestBody.put("aid", RzTelephonyUtils.getAID());
                    requestBody.put("eventName", eventName);
                    requestBody.put("data", data);
                    // appsign is the MD5 of the signature string that SignUtil returns for this
                    // app's own package.
                    requestBody.put("appsign", EncUtil.getMD5String(SignUtil.getSign(context, context.getPackageName())));
                    // sign hashes appId, protocolVersion, the sdkVersion literal, sendTime, aid
                    // and eventName, joined in that order. Any change to one of these body values
                    // or to the order must be mirrored here, or sign stops matching the body.
                    requestBody.put("sign", MD5STo16Byte.getMD5Str32(appId + protocolVersion + "promo_push_android_2.1.0" + sendTime + RzTelephonyUtils.getAID() + eventName));

                    HashMap<String, String> header = new HashMap<>();
                    header.put("protocolVersion", protocolVersion);
                    header.put("interfaceVersion", interfaceVersion);
                    header.put("appId", appId);
                    // A fresh traceId is made for each request and, unlike sendTime, is not kept
                    // in the callback.
                    header.put("traceId", UmcUtils.getSimpleUUID());
                    header.put("timestamp", sendTime);
                    // The rzzzid header is added only when the id is non-empty, so null and ""
                    // both skip it.
                    if (!TextUtils.isEmpty(rzzzIdOut)) {
                        header.put("rzzzid", rzzzIdOut);
                    }

                    HttpRequest httpRequest = new HttpRequest();
                    // The URL is read once, at build time, so a remoteUrl change made by a
                    // concurrent reply affects only later events.
                    String url = remoteUrl;
                    // true makes a failed or rejected send go to EventCache with these same
                    // fields.
                    EventCallback httpCallback = new EventCallback(true, appId, tid, eventName, data, rzzzIdOut, sendTime);
                    ThreadUtils.executeSubThread(new HttpRequest.RequestTask(httpRequest, url, header, requestBody, httpCallback));
                } catch (Exception ignored) {
                }
            }
        });
    }


    /**
     * 启动时调用
     */
    public static void reportAppStart(Context context, String appId, String tid, String rzzzIdOut) {
        // Sends the $appStart event. Its data is a snapshot of device, screen, locale, operator
        // and network details collected on the worker thread. The rest matches reportEvent,
        // including caching on failure.
        ThreadUtils.executeSubThread(new ThreadUtils.SafeRunnable() {
            @Override
            public void runSub() {
                Map<String, Object> dataObject = new HashMap<>();
                dataObject.put("brand", RzTelephonyUtils.getDeviceBrand());
                dataObject.put("deviceDetail", RzTelephonyUtils.getDeviceModel());
                dataObject.put("system", RzTelephonyUtils.getBuildVersion());
                dataObject.put("screenWidth", RzDensityUtil.getScreenWidth(context));
                dataObject.put("screenHeight", RzDensityUtil.getScreenHeight(context));
                dataObject.put("countryCode", RzTelephonyUtils.getCountryCode());
                dataObject.put("languageCode", RzTelephonyUtils.getLanguageCode());
                dataObject.put("operatorType", RzTelephonyUtils.getSimOperator(context));
                dataObject.put("networkType", RzTelephonyUtils.getNetWorkType(context));
                dataObject.put("networkClass", RzTelephonyUtils.getNetworkClass(context));

                // 事件标识
                String eventName = "$appStart";
                // 业务数据
                String data = JsonUtils.getJsonFromObjectMap(dataObject).toString();
                String sendTime = TimeUtils.getCurrentTime();

                Map<String, String> requestBody = new HashMap<>();
                try {
                    requestBody.put("TID", tid);
                    requestBody.put("pid", "1");
                    requestBody.put("sdkVersion", "promo_push_android_2.1.0");
                    requestBody.put("appName", RzPackageUtils.getAppName(context));
                    requestBody.put("appVersion", RzPackageUtils.getVersionInformation(context));
                    requestBody.put("appId", appId);
                    requestBody.put("sendTime", sendTime);
                    requestBody.put("protocolVersion", protocolVersion);
                    requestBody.put("aid", RzTelephonyUtils.getAID());
                    requestBody.put("eventName", eventName);
                    requestBody.put("data", data);
                    requestBody.put("appsign", EncUtil.getMD5String(SignUtil.getSign(context, context.getPackageName())));
                    requestBody.put("sign", MD5STo16Byte.getMD5Str32(appId + protocolVersion + "promo_push_android_2.1.0" + sendTime + RzTelephonyUtils.getAID() + eventName));

                    HashMap<String, String> header = new HashMap<>();
                    header.put("protocolVersion", protocolVersion);
                    header.put("interfaceVersion", interfaceVersion);
                    header.put("appId", appId);
                    header.put("traceId", UmcUtils.getSimpleUUID());
                    header.put("timestamp", sendTime);
                    if (!TextUtils.isEmpty(rzzzIdOut)) {
                        header.put("rzzzid", rzzzIdOut);
                    }

                    HttpRequest httpRequest = new HttpRequest();
                    String url = remoteUrl;
                    EventCallback httpCallback = new EventCallback(true, appId, tid, eventName, data, rzzzIdOut, sendTime);
                    ThreadUtils.executeSubThread(new HttpRequest.RequestTask(httpRequest, url, header, requestBody, httpCallback));
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * 事件上报(无失败重传)
     */
    public static void reportEventWithoutRetry(Context context, String appId, String tid, String eventName, String data, String rzzzIdOut, String sendTime) {
        // Sends an event whose name, data, rzzzid and sendTime are already fixed by the caller.
        // The given sendTime is reused for sign and the timestamp header instead of a new time
        // being taken.
        ThreadUtils.executeSubThread(new ThreadUtils.SafeRunnable() {
            @Override
            public void runSub() {
                Map<String, String> requestBody = new HashMap<>();
                try {
                    requestBody.put("TID", tid);
                    requestBody.put("pid", "1");
                    requestBody.put("sdkVersion", "promo_push_android_2.1.0");
                    requestBody.put("appName", RzPackageUtils.getAppName(context));
                    requestBody.put("appVersion", RzPackageUtils.getVersionInformation(context));
                    requestBody.put("appId", appId);
                    requestBody.put("sendTime", sendTime);
                    requestBody.put("protocolVersion", protocolVersion);
                    requestBody.put("aid", RzTelephonyUtils.getAID());
                    requestBody.put("eventName", eventName);
                    requestBody.put("data", data);
                    requestBody.put("appsign", EncUtil.getMD5String(SignUtil.getSign(context, context.getPackageName())));
                    requestBody.put("sign", MD5STo16Byte.getMD5Str32(appId + protocolVersion + "promo_push_android_2.1.0" + sendTime + RzTelephonyUtils.getAID() + eventName));

                    HashMap<String, String> header = new HashMap<>();
                    header.put("protocolVersion", protocolVersion);
                    header.put("interfaceVersion", interfaceVersion);
                    header.put("appId", appId);
                    header.put("traceId", UmcUtils.getSimpleUUID());
                    header.put("timestamp", sendTime);
                    if (!TextUtils.isEmpty(rzzzIdOut)) {
                        header.put("rzzzid", rzzzIdOut);
                    }

                    HttpRequest httpRequest = new HttpRequest();
                    String url = remoteUrl;
                    // false means a failed send is only logged, so this path never adds to
                    // EventCache.
                    EventCallback httpCallback = new EventCallback(false, appId, tid, eventName, data, rzzzIdOut, sendTime);
                    ThreadUtils.executeSubThread(new HttpRequest.RequestTask(httpRequest, url, header, requestBody, httpCallback));
                } catch (Exception ignored) {
                }
            }
        });
    }


}
