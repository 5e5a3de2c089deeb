/*
 * Builds a queued task that reports one custom event over HTTP. When executed, the task fills a
 * Bundle and a JSON body from stored preferences, configuration and the event data, then posts the
 * body. It next submits a result task built from the response code and the Bundle; any exception
 * instead yields a result task with a fixed code.
 */
package com.cmic.data.sdk.log;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class EventTaskFactory {

    protected synchronized static TaskQueue.Task createEventTask(final Context context, final String eventName, final HashMap<String, String> data) {
        // Passed to the Task constructor and also filled by execute(), then handed to whichever
        // result task is built.
        final Bundle bundle = new Bundle();
        return new TaskQueue.Task(context, bundle) {
            @Override
            final protected void execute() {
                synchronized (this){
                    // A null or empty event name makes execute() do nothing and submit no result
                    // task.
                    if (!TextUtils.isEmpty(eventName)){
                        bundle.putString("startTime", CommonUtils.currentTime());
                        bundle.putString("requestType", "AndroidCollectCustomEvents");
                        bundle.putString("event_name", eventName);
                        JSONObject object = new JSONObject();

                        try {
                            // TID and aid come from the preferences written by TYRZDataAgent.init,
                            // with empty strings as fallback.
                            object.put("TID", TYRZDataAgent.preferences.get("mm_tid", ""));
                            object.put("pid", CommonUtils.getPid());
                            object.put("sdkVersion", "cmcc_tracking_android_1.4.0");
                            object.put("appId", ConfigStore.getAppId());
                            // Captured once, so the same time goes into both the body and the
                            // signature string.
                            String sendTime = CommonUtils.currentTime();
                            object.put("sendTime", sendTime);
                            object.put("protocolVersion", "1.0");
                            String aid = (String) TYRZDataAgent.preferences.get("mm_aid", "");
                            object.put("aid", aid);

                            object.put("eventName", eventName);

                            if (data != null && data.size() > 0) {
                                String paramsEncodeStr = ParamEncoder.encode(data);
                                object.put("data", paramsEncodeStr);
                                bundle.putString("label", paramsEncodeStr);
                            }
                            String packageName = context.getPackageName();
                            String appSign = CommonUtils.getAppSignature(context, packageName);//获取app签名
                            object.put("appsign", SignUtils.signatureDigest(appSign));
                            // The signature input joins app id, protocol version, sdk version
                            // string, sendTime, aid and event name in that order, so it must stay
                            // in step with the body fields above.
                            String sign_all = ConfigStore.getAppId() + "1.0" + "cmcc_tracking_android_1.4.0" + sendTime + aid + eventName;
                            object.put("sign", SignUtils.digest(sign_all));

                            String postUrl = (String) TYRZDataAgent.preferences.get("posteventlogURL", "");
                            // A stored URL replaces the built-in endpoint; an empty one falls back
                            // to it.
                            postUrl = TextUtils.isEmpty(postUrl) ? "https://da.mmarket.com/udata_v5/appsdk/posteventlog" : postUrl;

                            String traceId = CommonUtils.generateTraceId();
                            int httpResponseCode = HttpUploader.post(postUrl, traceId, object.toString());

                            bundle.putString("traceId", traceId);
                            TaskQueue.submit(ResultBuilder.build(context, String.valueOf(httpResponseCode), bundle, null));

                        } catch (Exception e) {
                            TaskQueue.submit(ResultBuilder.build(context, "200025", bundle, e));

                        }
                    }
                }
            }
        };
    }


}
