package com.c.sql.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;

public class SqlRequestTest {

  static final class Reply implements MethodChannel.Result {
    final List<Object> got = new ArrayList<>();

    @Override public void success(Object result) { got.add(result); }

    @Override public void error(String code, String message, Object details) {
      got.addAll(Arrays.asList(code, message, details));
    }

    @Override public void notImplemented() { got.add("notImplemented"); }
  }

  @Test
  public void methodCallIsReadAsSqlAndAnsweredOnItsChannel() {
    Map<String, Object> args = new HashMap<>();
    args.put("sql", "SELECT * FROM t WHERE id = ?");
    args.put("arguments", Arrays.<Object>asList(7));
    args.put("noResult", true);
    args.put("inTransaction", "yes");
    Reply reply = new Reply();
    MethodCallRequest request = new MethodCallRequest(new MethodCall("query", args), reply);

    Map<String, Object> command = SqlCommandMaps.toMap(request);
    assertEquals("SELECT * FROM t WHERE id = ?", command.get("sql"));
    assertEquals(Arrays.asList(7), command.get("arguments"));
    assertTrue(request.noResult());
    assertNull(request.inTransaction());

    request.success(3);
    request.error("sqlite_error", "no such table", "t");
    assertEquals(Arrays.<Object>asList(3, "sqlite_error", "no such table", "t"), reply.got);
  }

  @Test
  public void batchEntriesGatherTheirOutcomesUnlessNoResult() {
    Map<String, Object> entry = new HashMap<>();
    entry.put("sql", "INSERT INTO t VALUES (?)");
    MapRequest ok = new MapRequest(entry, false);
    MapRequest failed = new MapRequest(entry, false);
    MapRequest silent = new MapRequest(entry, true);
    ok.success(1L);
    failed.error("sqlite_error", "constraint", null);
    silent.success(2L);

    List<Map<String, Object>> results = new ArrayList<>();
    ok.addResult(results);
    failed.addError(results);
    silent.addResult(results);

    assertEquals(2, results.size());
    assertEquals(1L, results.get(0).get("result"));
    Map<?, ?> error = (Map<?, ?>) results.get(1).get("error");
    assertEquals("sqlite_error", error.get("code"));
    assertEquals("constraint", error.get("message"));
  }
}
