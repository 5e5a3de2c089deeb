/*
 * Returns the PromoCache update for a pull reply to PromoPush.callBackOnMainThread, with the
 * parsed promos as the old list and the cache's list as the new one, so each pulled promo is
 * reported and marked loaded.
 */
package com.cmic.promopush;

import android.content.Context;

import com.cmic.promopush.bean.PromoContentBean;

import java.util.List;

final class PullCacheCallback implements PromoCache.PromoCallback {

  final PullContentCallback callback;
  final List promos;

  PullCacheCallback(PullContentCallback callback, List promos) {
    this.callback = callback;
    this.promos = promos;
  }

  @Override
  public final void onResult(String resultCode, List<PromoContentBean> list, String desc) {
    PromoPush promoPush = this.callback.task.promoPush;
    Context context = promoPush.mContext;
    List oldList = this.promos;
    PullContentTask task = this.callback.task;
    promoPush.callBackOnMainThread(context, oldList, task.eventBundle, task.requestBundle, task.callback,
        resultCode, list, desc);
  }
}
