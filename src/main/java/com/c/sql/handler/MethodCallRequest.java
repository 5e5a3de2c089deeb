/*
 * Adapts a Flutter MethodCall and its MethodChannel.Result into a SqlRequest: arguments are read
 * straight from the call, and replies pass through ResultAdapter to the channel result.
 */
package com.c.sql.handler;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public final class MethodCallRequest extends ForwardingResult {
  final ResultAdapter sink;
  final MethodCall call;

  public MethodCallRequest(MethodCall call, MethodChannel.Result result) {
    this.call = call;
    this.sink = new ResultAdapter(result);
  }

  @Override
  public final <T> T argument(String name) {
    return call.argument(name);
  }

  @Override
  public final ResultSink delegate() {
    return sink;
  }

  /**
   * Forwards each success or error unchanged to the channel result given at construction.
   */
  final class ResultAdapter implements ResultSink {
    final MethodChannel.Result result;

    ResultAdapter(MethodChannel.Result result) {
      this.result = result;
    }

    @Override
    public final void success(Object data) {
      result.success(data);
    }

    @Override
    public final void error(String code, String message, Object details) {
      result.error(code, message, details);
    }
  }
}
