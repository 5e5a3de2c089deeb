/*
 * Receives either a success value or an error code, message and data.
 */
package com.c.sql.handler;

public interface ResultSink {
  void success(Object result);

  void error(String code, String message, Object data);
}
