/*
 * Carries a prebuilt SqlCommand and transaction flag instead of reading arguments, and answers
 * success and error directly on the given MethodChannel.Result.
 */
package com.c.sql.handler;

import com.c.sql.SqlCommand;

import io.flutter.plugin.common.MethodChannel;

public final class ResultRequest extends AbstractSqlCall {

  private final MethodChannel.Result result;
  private final SqlCommand sqlCommand;
  /**
   * May be null; inTransaction() returns it as is.
   */
  private final Boolean inTransaction;

  public ResultRequest(MethodChannel.Result result, SqlCommand sqlCommand, Boolean inTransaction) {
    this.result = result;
    this.sqlCommand = sqlCommand;
    this.inTransaction = inTransaction;
  }

  @Override
  public final SqlCommand sqlCommand() {
    return sqlCommand;
  }

  @Override
  public final void error(String code, String message, Object details) {
    result.error(code, message, details);
  }

  @Override
  public final Boolean inTransaction() {
    return inTransaction;
  }

  @Override
  public final void success(Object data) {
    result.success(data);
  }

  /**
   * No arguments are held, so every name yields null, and the inherited noResult therefore returns
   * false.
   */
  @Override
  public final <T> T argument(String key) {
    return null;
  }

  @Override
  protected final ResultSink delegate() {
    return null;
  }
}
