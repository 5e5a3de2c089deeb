// Stand-in for the sending end of the remote screen stream (com.android.screen.stream), which a
// device runs to serve its screen to the ScreenClient sessions of its peers; the real stream can't
// be had here. The stream crosses this process (the loopback of this machine): a sender serves the
// address it is made for, a session to that address gets the stream's size and then each frame sent,
// and it is told when the sender stops. Frames are what arrives on the sender's surface (where a
// virtual display draws the screen), or bitmaps sent to it.
package com.android.screen.stream;

import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.media.Image;
import android.media.ImageReader;
import android.view.Surface;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ScreenSender {
    private static final Map<String, ScreenSender> SENDERS = new ConcurrentHashMap<>();

    private final String host;
    private final int width;
    private final int height;
    private final List<ScreenClient> sessions = new CopyOnWriteArrayList<>();
    private ImageReader reader;
    private volatile Bitmap frame;

    /** Serves a screen of this size at the host's address. */
    public ScreenSender(String host, int width, int height) {
        this.host = host;
        this.width = width;
        this.height = height;
        synchronized (SENDERS) {
            SENDERS.put(host, this);
            SENDERS.notifyAll();
        }
    }

    /** The surface the screen is drawn into; each image it gets is sent as a frame. */
    public synchronized Surface getSurface() {
        if (reader == null) {
            reader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2);
            reader.setOnImageAvailableListener(r -> {
                try (Image image = r.acquireLatestImage()) {
                    Image.Plane plane = image.getPlanes()[0];
                    Bitmap bitmap = Bitmap.createBitmap(plane.getRowStride() / plane.getPixelStride(), height, Bitmap.Config.ARGB_8888);
                    bitmap.copyPixelsFromBuffer(plane.getBuffer());
                    send(Bitmap.createBitmap(bitmap, 0, 0, width, height));
                } catch (RuntimeException e) {
                    // An image without readable planes carries no frame.
                }
            }, null);
        }
        return reader.getSurface();
    }

    public void send(Bitmap frame) {
        this.frame = frame;
        for (ScreenClient session : sessions) {
            session.show(frame);
        }
    }

    /** Ends the stream: its sessions are interrupted. */
    public void stop() {
        SENDERS.remove(host, this);
        for (ScreenClient session : sessions) {
            sessions.remove(session);
            session.interrupted();
        }
        synchronized (this) {
            if (reader != null) {
                reader.close();
                reader = null;
            }
        }
    }

    public int sessions() {
        return sessions.size();
    }

    /** The sender serving the host, waited for up to the timeout. */
    static ScreenSender await(String host, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        synchronized (SENDERS) {
            ScreenSender sender;
            while ((sender = host == null ? null : SENDERS.get(host)) == null && System.currentTimeMillis() < end) {
                SENDERS.wait(Math.max(1, end - System.currentTimeMillis()));
            }
            return sender;
        }
    }

    void attach(ScreenClient session) {
        sessions.add(session);
        session.sized(width, height);
        Bitmap last = frame;
        if (last != null) {
            session.show(last);
        }
    }

    void detach(ScreenClient session) {
        sessions.remove(session);
    }
}
