/*
 * Builds and sends the signed pull request for rescPreload on a worker thread. The sign combines
 * the MD5 of the app signature with sdk version, client type, pushId, traceId, appid and
 * timestamp, and the same traceId and timestamp go into the headers. The log bundle is filled
 * before sending, so that PullContentCallback and callBackOnMainThread can complete it with the
 * result.
 */
package com.cmic.promopush;

import android.text.TextUtils;

import com.cmic.tyrz_android_common.http.HttpClient;
import com.cmic.tyrz_android_common.utils.ConcurrentBundle;
import com.cmic.tyrz_android_common.utils.EncUtil;
import com.cmic.tyrz_android_common.utils.MD5STo16Byte;
import com.cmic.tyrz_android_common.utils.SignUtil;
import com.cmic.tyrz_android_common.utils.ThreadUtils;
import com.cmic.tyrz_android_common.utils.TimeUtils;
import com.cmic.tyrz_android_common.utils.UmcUtils;

import java.util.HashMap;
import java.util.Map;

final class PullContentTask extends ThreadUtils.SafeRunnable {

  final PromoPush promoPush;
  final String pushId;
  final String contactId;
  final ConcurrentBundle requestBundle;
  final ConcurrentBundle eventBundle;
  /**
   * The caller's callback, reached through PullContentCallback and PullCacheCallback.
   */
  final PromoPush.OnCallBack callback;

  PullContentTask(PromoPush promoPush, Thread.UncaughtExceptionHandler exceptionHandler, String pushId,
      String contactId, ConcurrentBundle requestBundle, ConcurrentBundle eventBundle, PromoPush.OnCallBack callback) {
    // The handler goes to SafeRunnable; rescPreload's handler answers the caller with
    // ExceptionUnknown.
    super(exceptionHandler);
    this.promoPush = promoPush;
    this.pushId = pushId;
    this.contactId = contactId;
    this.requestBundle = requestBundle;
    this.eventBundle = eventBundle;
    this.callback = callback;
  }

  @Override
  public void runSub() {
    String packageName = this.promoPush.mContext.getPackageName();
    String sign = SignUtil.getSign(this.promoPush.mContext,
        packageName);
    String md5Sign = EncUtil.getMD5String(sign);
    String traceId = UmcUtils.getSimpleUUID();
    String timestamp = TimeUtils.getCurrentTime();
    // After md5Sign comes the sdk version directly followed by clientType 1, then pushId, traceId,
    // appid and timestamp; contactId is not part of the sign.
    String signSource = md5Sign + "promo_push_android_2.1.01" + pushId + traceId + promoPush.mAppid + timestamp;
    String requestSign = MD5STo16Byte.getMD5Str32(signSource);

    // Lowercased before sending; a null result skips this step.
    if (requestSign != null) {
      requestSign = requestSign.toLowerCase();
    }
    // The headers carry interfaceVersion plus the traceId and timestamp used in the sign.
    Map<String, Object> headerParams = new HashMap<>();
    String interfaceVersion = "2.0";
    headerParams.put("interfaceVersion", interfaceVersion);
    headerParams.put("timestamp", timestamp);
    headerParams.put("traceId", traceId);

    HashMap<String, Object> params = new HashMap<>();
    params.put("sdkVersion", "promo_push_android_2.1.0");
    params.put("pushId", pushId);
    params.put("appid", promoPush.mAppid);
    params.put("clientType", "1");
    // contactId is sent only when it is non-empty.
    if (!TextUtils.isEmpty(contactId)) {
      params.put("contactId", contactId);
    }
    params.put("sign", requestSign);
    // The log bundle reuses the request's traceId so the log matches the request.
    ReportFields.setTraceId(requestBundle, traceId);
    requestBundle.putString("requestType", "eventReachbyPull");
    ReportFields.setPushId( requestBundle,pushId);
    ReportFields.setRequestTime( requestBundle,TimeUtils.getCurrentTime());
    requestBundle.putString("sdkVersion", "promo_push_android_2.1.0");
    (new HttpClient()).request("https://api.example/personalized/getPushContent", headerParams, params,
        new PullContentCallback(this));
  }
}
