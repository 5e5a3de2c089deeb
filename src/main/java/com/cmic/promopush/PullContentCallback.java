/*
 * Handles the reply to PullContentTask's pull request. With result code 103000 the data array is
 * parsed, the bundles record whether content came back and, for an empty pull, whether a stored
 * cache exists (eventDel) or not (eventKeep); then PromoCache.updateCache runs and
 * PullCacheCallback finishes the work. Any other code, a thrown exception or an HTTP error goes
 * straight to callBackOnMainThread with empty lists, so the caller is answered on every path.
 */
package com.cmic.promopush;

import android.text.TextUtils;

import com.cmic.promopush.bean.PromoContentBean;
import com.cmic.tyrz_android_common.http.HttpCallback;
import com.cmic.tyrz_android_common.http.HttpError;
import com.cmic.tyrz_android_common.http.HttpResponse;
import com.cmic.tyrz_android_common.utils.RzLogUtils;
import com.cmic.tyrz_android_common.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class PullContentCallback implements HttpCallback {

  final PullContentTask task;

  PullContentCallback(PullContentTask task) {
    this.task = task;
  }

  @Override
  public final void onSuccess(HttpResponse response) {
    try {
      JSONObject responseJson = new JSONObject(response.getBody());
      String resultCode = responseJson.getString("resultCode");
      String desc = responseJson.getString("desc");
      RzLogUtils.d(PromoPush.TAG, "updataCache resultCode :" + String.valueOf(resultCode));
      // Only 103000 counts as success; any other code passes its own code and desc to the caller.
      if ("103000".equals(resultCode)) {
        JSONArray data = responseJson.getJSONArray("data");
        String jsonStr = data.toString();
        final List<PromoContentBean> promos = PromoCache.parsePromoList(jsonStr);
        if (promos.size() == 0) {
          task.requestBundle.putString("isPullExist", "0");
          task.eventBundle.putString("isPullExist", "0");
          // contactId is recorded only when the pull asked for one.
          if (!TextUtils.isEmpty(task.contactId)) {
            PromoBundleKt.putContactId(task.eventBundle, task.contactId);
            ReportFields.setContactId(task.requestBundle, task.contactId);
          }
          //判断缓存是否存在：存在则本次拉取为空即删除缓存，不存在则保持
          // The stored list is read before updateCache runs. A non-empty list gives eventDel; an
          // empty value or "[]" gives eventKeep.
          String storedJson = SPUtils.getInstance("promo_push_content_file_V2").getString("key_promo_content", "[]");
          boolean isCacheExist = !TextUtils.isEmpty(storedJson) && !"[]".equals(storedJson);
          if (isCacheExist) {
            PromoBundleKt.putEventReachState(task.eventBundle, "eventDel");
            ReportFields.setEventReachState(task.requestBundle, "eventDel");
          } else {
            PromoBundleKt.putEventReachState(task.eventBundle, "eventKeep");
            ReportFields.setEventReachState(task.requestBundle, "eventKeep");
          }

        } else {
          // A non-empty pull is marked 1 and gets no reach state here.
          task.requestBundle.putString("isPullExist", "1");
          task.eventBundle.putString("isPullExist", "1");
        }
        RzLogUtils.d(PromoPush.TAG, "updataCache");
        // The parsed list goes along so that PullCacheCallback can pass it on as the old list.
        PromoCache.InstanceHolder.INSTANCE.updateCache(task.promoPush.mContext, promos, task.contactId, new PullCacheCallback(this, promos));
      } else {
        // 不等于103000都是错误
        PromoPush promoPush = task.promoPush;
        List emptyList = new ArrayList<>();
        promoPush.callBackOnMainThread(promoPush.mContext, emptyList, task.eventBundle, task.requestBundle, task.callback, resultCode, new ArrayList<>(), desc);
      }
    } catch (Exception e) {
      // Exceptions map to 102223, which callBackOnMainThread also stores as stack trace text; an
      // empty message becomes a fixed text.
      String message = TextUtils.isEmpty(e.getMessage()) ? "unknow error" : e.getMessage();
      RzLogUtils.e(PromoPush.TAG, e);
      // 处理返回数据时出现异常
      PromoPush promoPush = task.promoPush;
      List emptyList = new ArrayList<>();
      promoPush.callBackOnMainThread(promoPush.mContext, emptyList, task.eventBundle, task.requestBundle, task.callback, "102223", new ArrayList<>(), message);
    }
  }


  @Override
  public final void onError(HttpError error) {
    // The HTTP error code becomes the result code and its message becomes desc.
    int errorCode = error.code;
    PromoPush promoPush = this.task.promoPush;
    List emptyList = new ArrayList<>();
    promoPush.callBackOnMainThread(promoPush.mContext,
        emptyList, this.task.eventBundle, this.task.requestBundle,
        this.task.callback, String.valueOf(errorCode), new ArrayList<>(), error.message);
  }
}
