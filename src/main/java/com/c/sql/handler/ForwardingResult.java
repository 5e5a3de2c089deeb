/*
 * Routes ResultSink success and error calls to the sink returned by delegate(); both are final, so
 * subclasses only choose that target.
 */
package com.c.sql.handler;

/** Continue implementing [ResultSink] delegating to instance from [delegate]. */
public abstract class ForwardingResult extends AbstractSqlCall {

  @Override
  public final void success(Object data) {
    delegate().success(data);
  }

  @Override
  public final void error(String code, String message, Object details) {
    delegate().error(code, message, details);
  }

  @Override
  abstract protected ResultSink delegate();
}
