/*
 * Handles the reply to the connection-info request that PromoPush.getConfigInfo sends. A
 * successful reply is decrypted with the AES key made for that request, its MQTT settings are
 * read, the reconnect count and interval are saved for the next request's retry settings, and
 * PromoPush.establishMQttConnection is called with a new report bundle. A transport error or a
 * non-success code posts a delayed resend on the same handler. The resend passes this same
 * callback, so every attempt shares one retryBean. Each path that reaches the end adds the result
 * code to the request's log bundle and sends it.
 */
package com.cmic.promopush;

import android.content.Context;
import android.os.Handler;

import com.cmic.promopush.bean.PushConfigBean;
import com.cmic.promopush.bean.RetryBean;
import com.cmic.tyrz_android_common.base.ResultCode;
import com.cmic.tyrz_android_common.http.HttpCallback;
import com.cmic.tyrz_android_common.http.HttpError;
import com.cmic.tyrz_android_common.http.HttpResponse;
import com.cmic.tyrz_android_common.utils.AESUtils;
import com.cmic.tyrz_android_common.utils.ConcurrentBundle;
import com.cmic.tyrz_android_common.utils.RzLogSender;
import com.cmic.tyrz_android_common.utils.RzLogUtils;
import com.cmic.tyrz_android_common.utils.SPUtils;
import com.cmic.tyrz_android_common.utils.TimeUtils;
import com.cmic.tyrz_android_common.utils.UmcUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

final class ConnInfoCallback implements HttpCallback {

  final PromoPush promoPush;
  /**
   * Key made in getConfigInfo and sent RSA-encrypted with the request; the server's resultdata is
   * decrypted with it, and resends keep the same formFields, so the key still matches their
   * replies.
   */
  final byte[] aesKey;
  final String pushId;
  final Context context;
  final Handler handler;
  /**
   * Built in getConfigInfo from the saved retry_times and retry_interval; useOne() decides whether
   * a resend is posted and getDuration() gives its delay.
   */
  final RetryBean retryBean;
  /**
   * Header parameters and form fields of the first request; resends post them unchanged, so
   * traceId, timestamp, sign and reqSecrect stay the same.
   */
  final HashMap params;
  final HashMap formFields;
  /**
   * Log bundle of the getConnInfo request; the result code is added once an error or reply
   * arrives.
   */
  final ConcurrentBundle bundle;

  ConnInfoCallback(PromoPush promoPush, byte[] aesKey, String pushId, Context context, Handler handler,
      RetryBean retryBean, HashMap params, HashMap formFields, ConcurrentBundle bundle) {
    this.promoPush = promoPush;
    this.aesKey = aesKey;
    this.pushId = pushId;
    this.context = context;
    this.handler = handler;
    this.retryBean = retryBean;
    this.params = params;
    this.formFields = formFields;
    this.bundle = bundle;
  }

  @Override
  public final void onError(HttpError error) {
    //  请求失败时，按重试配置延迟重试
    if (this.retryBean.useOne()) {
        // The runnable resends with this callback, so a failed resend comes back here and draws on
        // the same retryBean.
        this.handler.postDelayed(new ConnInfoRetryAfterError(this,
          this), this.retryBean.getDuration());
    }

    // The HTTP error code is reported even when a resend has been scheduled.
    ReportFields.setResultCode(this.bundle,
        String.valueOf(error.code));
    RzLogSender.sendLog(this.context,
        this.promoPush.mAppid,
        this.bundle);
  }

  @Override
  public final void onSuccess(HttpResponse response) {
    try {
      JSONObject responseJson = new JSONObject(response.getBody());
      String resultCode = responseJson.getString("resultCode");
      // The value is unused, but getString throws when desc is missing, which sends the reply to
      // the catch and skips the report at the end.
      responseJson.getString("desc");
      if (ResultCode.Success.equals(resultCode)) {
        JSONObject data = responseJson.getJSONObject("data");
        String resultData = data.optString("resultdata");
        String decrypted = AESUtils.decrypt(this.aesKey,
            resultData);
        JSONObject configJson = new JSONObject(decrypted);
        RzLogUtils.d(PromoPush.TAG,"configInfo"+configJson.toString());
        // getString, getInt and getBoolean throw JSONException on a missing or mistyped key, so
        // any absent setting skips both the connection and the report.
        String host = configJson.getString("host");
        int port = configJson.getInt("port");
        String clientId = configJson.getString("clientId");
        String userName = configJson.getString("username");
        String topic = configJson.getString("topic");
        int keepAlive = configJson.getInt("keepAlive");
        int qos = configJson.getInt("qos");
        boolean cleanSession = configJson.getBoolean("cleanSession");
        int autoReconnectTimes = configJson.getInt("autoReconnectTimes");
        int autoReconnectInterval = configJson.getInt("autoReconnectInterval");
        // These become retry_times and retry_interval read by the next getConfigInfo, which
        // multiplies the interval by 1000; an interval of 20 gives a 20000 ms delay there.
        SPUtils timesSp = SPUtils.getInstance("push_config_sp");
        timesSp.put("retry_times", autoReconnectTimes);
        SPUtils intervalSp = SPUtils.getInstance("push_config_sp");
        intervalSp.put("retry_interval", autoReconnectInterval);
        PushConfigBean pushConfig = new PushConfigBean(host, port, clientId, userName, topic,
            keepAlive, qos, cleanSession, autoReconnectTimes, autoReconnectInterval);
        // Separate bundle with its own traceId for the startConn log, kept apart from this
        // request's bundle.
        ConcurrentBundle connBundle = new ConcurrentBundle();
        ReportFields.setTraceId(connBundle,
            UmcUtils.getSimpleUUID());
        connBundle.putString("requestType",
            "startConn");
        connBundle.putString("sdkVersion",
            "promo_push_android_2.1.0");
        ReportFields.setAppId(connBundle,
            this.promoPush.mAppid);
        ReportFields.setPushId(connBundle,
            this.pushId);
        ReportFields.setRequestTime(connBundle,
            TimeUtils.getCurrentTime());
        this.promoPush.establishMQttConnection(this.context, this.handler, pushConfig, connBundle);
      } else {
        //  返回码非成功时，按重试配置延迟重试
        if (this.retryBean.useOne()) {
          // Resend for a non-success code, gated by the same retryBean as onError.
          this.handler.postDelayed(new ConnInfoRetryAfterResult(this,
              this), this.retryBean.getDuration());
        }
      }

      // Runs after both branches, so the server code is reported whether or not a connection was
      // started.
      ReportFields.setResultCode(this.bundle, resultCode);
      RzLogSender.sendLog(this.context, this.promoPush.mAppid, this.bundle);
    } catch (JSONException e) {
      // A parse failure only prints the stack; no resend is posted and nothing is reported.
      e.printStackTrace();
    }
  }
}
