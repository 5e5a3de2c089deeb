/*
 * Wraps an argument map as a SqlRequest whose replies are recorded, not sent. The inner
 * RecordingSink keeps the last success value and error fields, and addResult or addError later
 * appends them as a map to a caller's list. The constructor's noResult flag replaces the
 * argument-based one and suppresses those appends.
 */
package com.c.sql.handler;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MapRequest extends ForwardingResult {

  public final Map<String, Object> map;
  final boolean noResult;
  final RecordingSink sink = new RecordingSink();

  public MapRequest(Map<String, Object> map, boolean noResult) {
    this.map = map;
    this.noResult = noResult;
  }

  @Override
  @SuppressWarnings("unchecked")
  public final <T> T argument(String key) {
    return (T) map.get(key);
  }

  @Override
  public final ResultSink delegate() {
    return sink;
  }

  /**
   * Produces a map with the single key "result"; its value is null if success was never called.
   */
  private Map<String, Object> resultMap() {
    Map<String, Object> result = new HashMap<>();
    result.put("result", sink.result);
    return result;
  }

  /**
   * Nests code, message and details under the "error" key, with details stored as "data".
   */
  private Map<String, Object> errorMap() {
    Map<String, Object> errorMap = new HashMap<>();
    Map<String, Object> result = new HashMap<>();
    result.put("code", sink.code);
    result.put("message", sink.message);
    result.put("data", sink.details);
    errorMap.put("error", result);
    return errorMap;
  }

  public final void reply(MethodChannel.Result result) {
    result.error(sink.code, sink.message, sink.details);
  }

  @Override
  public final boolean noResult() {
    return noResult;
  }

  public final void addResult(List<Map<String, Object>> results) {
    if (!noResult) results.add(resultMap());
  }

  public final void addError(List<Map<String, Object>> results) {
    if (!noResult) results.add(errorMap());
  }

  public final class RecordingSink implements ResultSink {
    /**
     * Each call overwrites earlier values of its own fields; success and error fields are kept
     * independently.
     */
    Object result;
    String code;
    String message;
    Object details;

    @Override
    public final void success(Object result) {
      this.result = result;
    }

    @Override
    public final void error(String errorCode, String errorMessage, Object errorDetails) {
      code = errorCode;
      message = errorMessage;
      details = errorDetails;
    }
  }
}
