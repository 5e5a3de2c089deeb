/*
 * Converts a request's SqlCommand into a map with "sql" and "arguments" keys, and returns null
 * when the request has no command.
 */
package com.c.sql.handler;

import com.c.sql.SqlCommand;

import java.util.HashMap;
import java.util.Map;

public final class SqlCommandMaps {

  public static Map<String, Object> toMap(SqlRequest call) {
    SqlCommand sqlCommand = call.sqlCommand();
    if (sqlCommand != null) {
      Map<String, Object> result = new HashMap<>();
      result.put("sql", sqlCommand.sql);
      result.put("arguments", sqlCommand.arguments);
      return result;
    }
    return null;
  }
}
