// Stand-in for the China Mobile tyrz_android_common library (not served by any registry):
// the request log upload. The library's log server is not named anywhere in the project: the log goes
// as JSON (appid + fields) to the URL set with -Dtyrz.log.url (this machine); unset, to the debug log.
package com.cmic.tyrz_android_common.utils;

import android.content.Context;

import com.cmic.tyrz_android_common.http.HttpCallback;
import com.cmic.tyrz_android_common.http.HttpError;
import com.cmic.tyrz_android_common.http.HttpRequest;
import com.cmic.tyrz_android_common.http.HttpResponse;

import java.util.HashMap;
import java.util.Map;

public final class RzLogSender {
    public static void sendLog(Context context, String appId, ConcurrentBundle bundle) {
        Map<String, String> log = new HashMap<>();
        for (Map.Entry<String, Object> field : bundle.getValue().entrySet()) {
            log.put(field.getKey(), String.valueOf(field.getValue()));
        }
        log.put("appid", appId == null ? "" : appId);
        String url = System.getProperty("tyrz.log.url");
        if (url == null || url.isEmpty()) {
            RzLogUtils.d("RzLogSender", log.toString());
            return;
        }
        ThreadUtils.executeSubThread(new HttpRequest.RequestTask(new HttpRequest(), url, null, log, new HttpCallback() {
            @Override
            public void onSuccess(HttpResponse response) {
            }

            @Override
            public void onError(HttpError error) {
                RzLogUtils.d("RzLogSender", "log not sent: " + error.code);
            }
        }));
    }
}
