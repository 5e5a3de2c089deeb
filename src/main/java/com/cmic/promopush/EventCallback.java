/*
 * Handles the HTTP result of one event upload and, when enabled, hands the event to EventCache for
 * later resending. The fields keep the exact request values, so a failed event can be rebuilt as a
 * CachedEvent unchanged. A transport error arrives in onError. A reply arrives in onSuccess, which
 * also counts a resultcode other than "1" as a failure and otherwise may take a new upload URL
 * from the reply.
 */
package com.cmic.promopush;

import android.text.TextUtils;

import com.cmic.tyrz_android_common.http.HttpCallback;
import com.cmic.tyrz_android_common.http.HttpError;
import com.cmic.tyrz_android_common.http.HttpResponse;
import com.cmic.tyrz_android_common.utils.RzLogUtils;
import com.cmic.tyrz_android_common.utils.SPUtils;

import org.json.JSONObject;

/**
 * 事件上报器回调
 */
final class EventCallback implements HttpCallback {

    /**
     * True for reportEvent and reportAppStart and false for reportEventWithoutRetry, so events
     * sent on that last path are never cached again.
     */
    final boolean cacheOnFailure;

    final String appId;
    final String tid;
    final String eventName;
    final String data;
    final String rzzzId;
    final String sendTime;

    EventCallback(boolean cacheOnFailure, String appId, String tid, String eventName, String data, String rzzzId, String sendTime) {
        this.cacheOnFailure = cacheOnFailure;

        this.appId = appId;
        this.tid = tid;
        this.eventName = eventName;
        this.data = data;
        this.rzzzId = rzzzId;
        this.sendTime = sendTime;
    }

    @Override
    public void onError(HttpError error) {
        RzLogUtils.d(EventReporter.TAG, "event fail");
        if (cacheOnFailure) {
            EventCache.getInstance().cacheEvent(new EventCache.CachedEvent(appId, tid, eventName, data, rzzzId, sendTime));
        }
    }

    @Override
    public void onSuccess(HttpResponse response) {
        RzLogUtils.d(EventReporter.TAG, "event sentsucess");
        try {
            // If the body is not JSON or lacks resultcode, getString throws into the catch below,
            // and the event is neither cached nor counted as sent.
            JSONObject object = new JSONObject(response.getBody());
            if (!"1".equals(object.getString("resultcode"))) {
                // 事件上报失败执行缓存重传
                if (cacheOnFailure) {
                    EventCache.getInstance().cacheEvent(new EventCache.CachedEvent(appId, tid, eventName, data, rzzzId, sendTime));
                }
                return;
            }
            // 获取配置信息
            final String posteventlogURL = !TextUtils.isEmpty(object.optString("configlist"))
                    ? object.getJSONObject("configlist").optString("posteventlogURL")
                    : "";
            // 更新配置信息
            if (!TextUtils.isEmpty(posteventlogURL)) {
                // Both the live field and the stored value change, so later sends in this process
                // use the new URL and the next process start reads it back. For example,
                // {"resultcode":"1","configlist":{"posteventlogURL":"U"}} sets U, while a
                // configlist that is present but not an object makes getJSONObject throw.
                EventReporter.remoteUrl = posteventlogURL;
                SPUtils.getInstance("event_configsp").put("event_remote_url", posteventlogURL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
