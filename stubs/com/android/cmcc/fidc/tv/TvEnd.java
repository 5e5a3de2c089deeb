// Stand-in for the TV end: the app on a TV of the virtual network (a device, which can't be had
// here). A plain stand-in: each address answers WKControl as a TV with its own installed packages
// (the TV app itself at first), which it opens, removes, adds and cleans up after, and takes keys.
// A TV that joins a network (join) is also a peer there, on a node of its own: it answers the
// phone's projection requests (node messages, JSON): remote control streams its screen (what it
// shows: its name, foreground app and last key) at its address; a screen mirror is watched through
// a ScreenClient session to the phone's address, one at a time (another is answered busy). It
// checks SMS codes against the code it last issued, and shares its screen with a phone (share).
package com.android.cmcc.fidc.tv;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.android.cmcc.fidc.sdk.Node;
import com.android.cmcc.fidc.sdk.VirtualNetworkConfig;
import com.android.screen.stream.ScreenClient;
import com.android.screen.stream.ScreenSender;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class TvEnd {
    private static final Map<String, TvEnd> TVS = new ConcurrentHashMap<>();
    private static final long MESSAGE_PROJECTION = 1;
    private static final long MESSAGE_SMS_CODE = 2;
    private static final int WIDTH = 1280;
    private static final int HEIGHT = 720;

    private String ip;
    private final List<String> packages = new ArrayList<>();
    private String foreground;
    private int lastKey;
    private String name;
    private Node node;
    private long networkId;
    private ScreenSender screen;
    private ScreenClient mirror;
    private String mirrorFrom;
    private int mirrorWidth;
    private int mirrorHeight;
    private String code;

    private TvEnd(String ip) {
        this.ip = ip;
        packages.add("com.android.cmcc.fidc.tv");
    }

    /** The TV at this address; null for an empty address. */
    public static TvEnd connect(String ip) {
        return ip == null || ip.isEmpty() ? null : TVS.computeIfAbsent(ip, TvEnd::new);
    }

    /** A TV that joins the network as a peer, at the address the network gives it. */
    public static TvEnd join(long networkId, String name) {
        TvEnd tv = new TvEnd(null);
        tv.name = name;
        tv.networkId = networkId;
        tv.node = new Node(System.currentTimeMillis(), (socket, remote, data, ttl) -> -1, event -> {
        }, tv::onNetworkConfig, tv::onMessage);
        tv.node.join(networkId);
        return tv;
    }

    /** Leaves the network: its stream and the screen it shows end. */
    public void leave() {
        TVS.remove(ip, this);
        synchronized (this) {
            if (screen != null) {
                screen.stop();
            }
            if (mirror != null) {
                ScreenClient.stop(mirror);
            }
        }
        node.leave(networkId);
        node.close();
    }

    private void onNetworkConfig(long networkId, VirtualNetworkConfig config) {
        ip = config.assignedAddresses()[0].getAddress().getHostAddress();
        TVS.put(ip, this);
    }

    public String getIp() {
        return ip;
    }

    public long nodeId() {
        return node.address();
    }

    public synchronized List<String> apps() {
        return new ArrayList<>(packages);
    }

    public synchronized boolean open(String pkg) {
        if (!packages.contains(pkg)) {
            return false;
        }
        foreground = pkg;
        show();
        return true;
    }

    public synchronized boolean uninstall(String pkg) {
        return packages.remove(pkg);
    }

    /** Installs the package an APK address names (its file name less ".apk"). */
    public synchronized boolean install(String url) {
        String name = url.substring(url.lastIndexOf('/') + 1);
        if (!name.endsWith(".apk") || name.length() == 4) {
            return false;
        }
        String pkg = name.substring(0, name.length() - 4);
        if (!packages.contains(pkg)) {
            packages.add(pkg);
        }
        return true;
    }

    /** Closes the foreground app. */
    public synchronized boolean clean() {
        foreground = null;
        show();
        return true;
    }

    public synchronized void key(int keyCode) {
        lastKey = keyCode;
        show();
    }

    public synchronized int lastKey() {
        return lastKey;
    }

    /** Plays a VR video address in the TV app. */
    public synchronized boolean play(String url) {
        foreground = packages.get(0);
        show();
        return url != null && !url.isEmpty();
    }

    public synchronized String foreground() {
        return foreground;
    }

    /** The sessions watching this TV's screen. */
    public synchronized int viewers() {
        return screen == null ? 0 : screen.sessions();
    }

    /** The address whose shared screen this TV shows, and that screen's size; null for none. */
    public synchronized String mirroring() {
        return mirrorFrom == null ? null : mirrorFrom + " " + mirrorWidth + "x" + mirrorHeight;
    }

    /** Shows a new SMS code on the TV, which a phone's request must carry. */
    public synchronized String issueCode() {
        code = String.valueOf(100000 + new SecureRandom().nextInt(900000));
        return code;
    }

    /** Shares this TV's screen with the phone whose node id is given. */
    public synchronized void share(long phone) throws JSONException {
        stream();
        send(phone, MESSAGE_PROJECTION, projection(1, ""));
    }

    private void onMessage(long source, long type, byte[] data) {
        try {
            JSONObject message = new JSONObject(new String(data, StandardCharsets.UTF_8));
            if (type == MESSAGE_PROJECTION) {
                JSONObject request = message.getJSONObject("d");
                send(source, MESSAGE_PROJECTION, answer(request));
            } else if (type == MESSAGE_SMS_CODE) {
                boolean valid = check(message.optString("code"));
                send(source, MESSAGE_SMS_CODE, new JSONObject().put("code", valid ? 200 : 401)
                        .put("message", valid ? "验证成功" : "验证码错误").put("loopid", message.optString("loopid")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private synchronized boolean check(String given) {
        return code != null && code.equals(given);
    }

    private synchronized JSONObject answer(JSONObject request) throws JSONException {
        int type = request.optInt("type");
        if (type == 0) {
            stream();
            return projection(0, "start");
        }
        if (mirror != null) {
            return projection(type, "busy");
        }
        String phone = request.optString("ip");
        mirror = new ScreenClient();
        mirrorFrom = phone;
        ScreenClient session = mirror;
        session.listener = new ScreenClient.StreamListener() {
            @Override
            public void onSizeChanged(int width, int height) {
                synchronized (TvEnd.this) {
                    mirrorWidth = width;
                    mirrorHeight = height;
                }
            }

            @Override
            public void onInterrupt() {
                ended(session);
            }
        };
        session.start2(null, phone, request.optInt("resolutionY"), request.optInt("resolutionX"), connected -> {
            if (!connected) {
                ended(session);
            }
            return kotlin.Unit.INSTANCE;
        });
        return projection(type, "start");
    }

    private synchronized void ended(ScreenClient session) {
        if (mirror == session) {
            mirror = null;
            mirrorFrom = null;
        }
    }

    private JSONObject projection(int type, String status) throws JSONException {
        JSONObject data = new JSONObject().put("deviceName", name).put("ip", ip).put("resolutionX", WIDTH)
                .put("resolutionY", HEIGHT).put("type", type).put("myId", node.address()).put("status", status);
        return new JSONObject().put("d", data).put("t", type);
    }

    private void send(long peer, long type, JSONObject message) {
        node.sendUserMessage(peer, type, message.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Streams this TV's screen at its address. */
    private void stream() {
        if (screen == null) {
            screen = new ScreenSender(ip, WIDTH, HEIGHT);
            show();
        }
    }

    private void show() {
        if (screen == null) {
            return;
        }
        Bitmap frame = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        canvas.drawColor(Color.rgb(0x0D, 0x47, 0xA1));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(56);
        canvas.drawText(String.valueOf(name), 64, 120, paint);
        paint.setTextSize(40);
        canvas.drawText("应用: " + (foreground == null ? "主页" : foreground), 64, 220, paint);
        canvas.drawText("按键: " + lastKey, 64, 290, paint);
        screen.send(frame);
    }
}
