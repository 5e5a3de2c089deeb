package com.c.sql.handler;

import com.c.sql.SqlCommand;

public interface SqlRequest extends ResultSink {

  /**
   * @return Returns the argument named by name or null, if there is no value for the given name.
   */
  <T> T argument(String name);

  SqlCommand sqlCommand();

  boolean noResult();

  /**
   * Null means the request does not say whether it runs in a transaction.
   */
  Boolean inTransaction();
}
