package com.cmic.promopush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import com.cmic.promopush.push.base.MqttService;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PromoPushTest {
  private HttpServer server;
  private final Map<String, Function<String, byte[]>> answers = new ConcurrentHashMap<>();
  private final List<String> events = new CopyOnWriteArrayList<>();
  private final Application app = RuntimeEnvironment.getApplication();

  @Before
  public void setUp() throws Exception {
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", exchange -> {
      String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
      Function<String, byte[]> answer = answers.get(exchange.getRequestURI().getPath());
      byte[] reply = answer == null ? new byte[0] : answer.apply(body);
      exchange.sendResponseHeaders(answer == null ? 404 : 200, reply.length == 0 ? -1 : reply.length);
      exchange.getResponseBody().write(reply);
      exchange.close();
    });
    server.start();
    System.setProperty("tyrz.server", "http://127.0.0.1:" + server.getAddress().getPort());
    answers.put("/udata_v5/appsdk/posteventlog", body -> {
      events.add(body.replaceAll(".*\"eventName\":\"([^\"]*)\".*", "$1"));
      return "{\"resultcode\":\"1\"}".getBytes(StandardCharsets.UTF_8);
    });
    Field instance = PromoPush.class.getDeclaredField("mInstance");
    instance.setAccessible(true);
    instance.set(null, null);
    PromoCache.InstanceHolder.INSTANCE.cachedJson = null;
  }

  @After
  public void tearDown() {
    server.stop(0);
    System.clearProperty("tyrz.server");
    System.clearProperty("tyrz.rsa.publicKey");
  }

  @Test
  public void pulledPromoIsCachedThenShownAsPopup() throws Exception {
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    ImageIO.write(new BufferedImage(30, 40, BufferedImage.TYPE_INT_RGB), "png", png);
    answers.put("/ad/1.png", body -> png.toByteArray());
    answers.put("/personalized/getPushContent", body -> ("{\"resultCode\":\"103000\",\"desc\":\"ok\",\"data\":"
        + "[{\"actId\":\"a1\",\"contactId\":\"c1\",\"adPosType\":\"1\",\"creativeType\":\"1\","
        + "\"goUrl\":\"https://go.example/p\",\"adUrl\":\"https://img.example/ad/1.png\"}]}")
        .getBytes(StandardCharsets.UTF_8));
    PromoPush push = PromoPush.getInstance(app, "300011", "push1");
    AtomicReference<Object[]> result = new AtomicReference<>();
    push.rescPreload("push1", "", (code, data, desc) -> result.set(new Object[] {code, data}));
    await(() -> result.get() != null);

    assertEquals("103000", result.get()[0]);
    List<?> data = (List<?>) result.get()[1];
    assertEquals(1, data.size());
    String goUrl = ((JSONObject) data.get(0)).getString("goUrl");
    assertTrue(goUrl, goUrl.startsWith("https://go.example/p?rzzzid=" + push.getmRzzzId() + "&appid=300011"));
    await(() -> events.contains("$appStart") && events.contains("$eventReachbyPull"));

    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    AtomicReference<String> clicked = new AtomicReference<>();
    OnPromoDialogCallBack dialogCallBack = new OnPromoDialogCallBack() {
      @Override public void onClick(String url) { clicked.set(url); }

      @Override public void onClose() { clicked.set("closed"); }
    };
    assertEquals(-1, push.popup(activity, "push1", "c9", dialogCallBack));
    assertEquals(0, push.popup(activity, "push1", "c1", dialogCallBack));
    activity.getFragmentManager().executePendingTransactions();
    DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("promo");
    assertTrue(dialog.getDialog().isShowing());
    ImageView image = findImage(dialog.getDialog().getWindow().getDecorView());
    image.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("https://go.example/p", clicked.get());
  }

  @Test
  public void eventRefusedByTheServerIsKeptAndSentAgain() throws Exception {
    answers.put("/udata_v5/appsdk/posteventlog", body -> {
      events.add(body.replaceAll(".*\"eventName\":\"([^\"]*)\".*", "$1"));
      return "{\"resultcode\":\"0\"}".getBytes(StandardCharsets.UTF_8);
    });
    PromoPush.getInstance(app, "300011", "push1");
    await(() -> EventCache.getInstance().getCacheSize() == 1);
    assertTrue(events.contains("$appStart"));

    events.clear();
    EventCache.getInstance().uploadCachedEvents(app);
    await(() -> events.contains("$appStart"));
    assertEquals(0, EventCache.getInstance().getCacheSize());
  }

  @Test
  public void registerPushConnectsSubscribesAndHandsOnPushedPromos() throws Exception {
    KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
    System.setProperty("tyrz.rsa.publicKey", Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP));
    ServerSocket broker = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress());
    answers.put("/mqttlive/getConnInfo", body -> {
      try {
        String secret = URLDecoder.decode(body.replaceAll(".*reqSecrect=([^&]*).*", "$1"), "UTF-8");
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, keys.getPrivate());
        byte[] aesKey = rsa.doFinal(Base64.decode(secret, Base64.NO_WRAP));
        String config = "{\"host\":\"127.0.0.1\",\"port\":" + broker.getLocalPort() + ",\"clientId\":\"client-7\","
            + "\"username\":\"u\",\"topic\":\"promo/7\",\"keepAlive\":60,\"qos\":1,\"cleanSession\":true,"
            + "\"autoReconnectTimes\":0,\"autoReconnectInterval\":1}";
        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"));
        String resultdata = Base64.encodeToString(aes.doFinal(config.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        return ("{\"resultCode\":\"103000\",\"desc\":\"ok\",\"data\":{\"resultdata\":\"" + resultdata + "\"}}")
            .getBytes(StandardCharsets.UTF_8);
      } catch (Exception e) {
        throw new IllegalStateException(e);
      }
    });
    shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class),
        Robolectric.buildService(MqttService.class).create().get().onBind(new Intent()));

    PromoPush push = PromoPush.getInstance(app, "300011", "push1");
    AtomicReference<List<JSONObject>> pushed = new AtomicReference<>();
    push.registerPush("push1", (code, data, desc) -> pushed.set(data));
    AtomicReference<Socket> connection = new AtomicReference<>();
    new Thread(() -> {
      try {
        connection.set(broker.accept());
      } catch (Exception ignored) {
      }
    }).start();
    await(() -> connection.get() != null);
    InputStream in = connection.get().getInputStream();
    java.io.OutputStream out = connection.get().getOutputStream();
    byte[] connect = readPacket(in);
    assertEquals(0x10, connect[0] & 0xf0);
    assertTrue(new String(connect, StandardCharsets.ISO_8859_1).contains("client-7"));
    out.write(new byte[] {0x20, 2, 0, 0});
    byte[] subscribe = readPacket(in);
    assertEquals(0x80, subscribe[0] & 0xf0);
    assertTrue(new String(subscribe, StandardCharsets.ISO_8859_1).contains("promo/7"));
    out.write(new byte[] {(byte) 0x90, 3, subscribe[2], subscribe[3], 1});
    byte[] message = ("{\"data\":{\"actId\":\"a2\",\"contactId\":\"c2\",\"notifyTitle\":\"Hi\","
        + "\"goUrl\":\"https://go.example/q\"}}").getBytes(StandardCharsets.UTF_8);
    ByteArrayOutputStream publish = new ByteArrayOutputStream();
    publish.write(new byte[] {0, 7});
    publish.write("promo/7".getBytes(StandardCharsets.UTF_8));
    publish.write(message);
    out.write(new byte[] {0x30, (byte) publish.size()});
    publish.writeTo(out);
    await(() -> pushed.get() != null);
    assertEquals("a2", pushed.get().get(0).getString("actId"));

    push.closePush();
    assertEquals((byte) 0xe0, readPacket(in)[0]);
    connection.get().close();
    broker.close();
  }

  /** One MQTT packet (remaining length under 128), header included. */
  private static byte[] readPacket(InputStream in) throws java.io.IOException {
    byte[] packet = new byte[2 + 127];
    packet[0] = (byte) in.read();
    packet[1] = (byte) in.read();
    for (int read = 0; read < packet[1]; ) {
      read += in.read(packet, 2 + read, packet[1] - read);
    }
    return java.util.Arrays.copyOf(packet, 2 + packet[1]);
  }

  private static ImageView findImage(android.view.View view) {
    if (view instanceof ImageView) {
      return (ImageView) view;
    }
    if (view instanceof android.view.ViewGroup) {
      android.view.ViewGroup group = (android.view.ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        ImageView found = findImage(group.getChildAt(i));
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
    }
    assertTrue("timed out", done.getAsBoolean());
  }

  private static byte[] readAll(InputStream in) throws java.io.IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buffer = new byte[4096];
    for (int n; (n = in.read(buffer)) != -1; ) {
      out.write(buffer, 0, n);
    }
    return out.toByteArray();
  }
}
