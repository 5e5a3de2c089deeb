/*
 * Runnable that ConnInfoCallback posts with a delay after a non-success result code: it resends
 * the connection-info request with the owner's parameters and form fields, and the reply returns
 * to callback, the owner itself.
 */
package com.cmic.promopush;

import com.cmic.tyrz_android_common.http.HttpCallback;
import com.cmic.tyrz_android_common.http.HttpClient;

final class ConnInfoRetryAfterResult implements Runnable {

  final ConnInfoCallback owner;
  final HttpCallback callback;

  ConnInfoRetryAfterResult(ConnInfoCallback owner, HttpCallback callback) {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public final void run() {
    (new HttpClient()).request("https://api.example/mqttlive/getConnInfo",
        this.owner.params,
        this.owner.formFields,
        this.callback);
  }
}
