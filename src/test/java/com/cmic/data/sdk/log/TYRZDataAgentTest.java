package com.cmic.data.sdk.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TYRZDataAgentTest {

  @Test
  public void eventIsPostedSignedToTheConfiguredUrl() throws Exception {
    BlockingQueue<String> posted = new ArrayBlockingQueue<>(4);
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/udata_v5/appsdk/posteventlog", exchange -> {
      InputStream in = exchange.getRequestBody();
      ByteArrayOutputStream body = new ByteArrayOutputStream();
      for (int b; (b = in.read()) != -1; ) {
        body.write(b);
      }
      posted.add(body.toString("UTF-8"));
      exchange.sendResponseHeaders(200, -1);
      exchange.close();
    });
    server.start();
    try {
      Application app = RuntimeEnvironment.getApplication();
      PreferenceStore.getInstance(app).put("posteventlogURL",
          "http://127.0.0.1:" + server.getAddress().getPort() + "/udata_v5/appsdk/posteventlog");
      TYRZDataAgent.init(app, "300011", "tid-1");
      TYRZDataAgent.onEvent("bad#id", new HashMap<String, String>());
      HashMap<String, String> params = new HashMap<>();
      params.put("page", "home");
      TYRZDataAgent.onEvent("click", params);

      String body = posted.poll(10, TimeUnit.SECONDS);
      assertNotNull(body);
      JSONObject event = new JSONObject(body);
      assertEquals("click", event.getString("eventName"));
      assertEquals("tid-1", event.getString("TID"));
      assertEquals("home", new JSONObject(event.getString("data")).getString("page"));
      assertEquals(SignUtils.digest("300011" + "1.0" + "cmcc_tracking_android_1.4.0" + event.getString("sendTime")
          + event.getString("aid") + "click"), event.getString("sign"));
      assertEquals(null, posted.poll(300, TimeUnit.MILLISECONDS));
    } finally {
      server.stop(0);
    }
  }
}
