/*
 * Answers SqlRequest's command, no-result and transaction queries from named arguments, and leaves
 * argument lookup and the ResultSink delegate to subclasses.
 */
package com.c.sql.handler;

import com.c.sql.SqlCommand;

/** Base SqlRequest reading its values from named arguments. */
public abstract class AbstractSqlCall implements SqlRequest {

  @Override
  public SqlCommand sqlCommand() {
    return new SqlCommand(argument("sql"), argument("arguments"));
  }

  @Override
  public boolean noResult() {
    return Boolean.TRUE.equals(argument("noResult"));
  }

  @Override
  public Boolean inTransaction() {
    Object object = argument("inTransaction");
    // A missing or non-Boolean value yields null, unlike noResult, which treats anything but TRUE
    // as false.
    return object instanceof Boolean ? (Boolean) object : null;
  }

  // Delegate
  abstract protected ResultSink delegate();
}
