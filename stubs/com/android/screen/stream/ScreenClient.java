// Stand-in for the remote screen stream client (com.android.screen.stream), which decodes the
// screen of a device on the virtual network into a Surface; the real stream can't be had here. A
// session to a host joins the ScreenSender serving that address (waiting up to ten seconds for it
// to come up), reports the stream's size, draws each frame onto the surface, and is interrupted when
// the sender stops; stop and connect end it.
package com.android.screen.stream;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ScreenClient {
    private static final long CONNECT_TIMEOUT_MILLIS = 10_000;

    public interface StreamListener {
        void onSizeChanged(int width, int height);

        void onInterrupt();
    }

    public StreamListener listener;
    public volatile int width;
    public volatile int height;
    public volatile Surface surface;
    public final AtomicBoolean configPending = new AtomicBoolean(false);
    private volatile String host;
    private volatile ScreenSender sender;

    /** Connects to the host's screen, shown on the surface; the callback gets whether it connected. */
    public void start2(Surface surface, String host, int height, int width, Function1<? super Boolean, Unit> callback) {
        this.surface = surface;
        this.host = host;
        this.height = height;
        this.width = width;
        new Thread(() -> {
            ScreenSender found;
            try {
                found = ScreenSender.await(host, CONNECT_TIMEOUT_MILLIS);
            } catch (InterruptedException e) {
                found = null;
            }
            boolean connected = found != null && host.equals(this.host);
            if (connected) {
                sender = found;
                found.attach(this);
            }
            callback.invoke(connected);
        }, "screen-client").start();
    }

    /** Ends the session; the callback gets true once it has ended. */
    public void connect(Function1<? super Boolean, Unit> callback) {
        end();
        callback.invoke(true);
    }

    public static void connectDefault(ScreenClient client) {
        client.end();
    }

    public static void stop(ScreenClient client) {
        client.end();
    }

    private void end() {
        host = null;
        ScreenSender current = sender;
        sender = null;
        if (current != null) {
            current.detach(this);
        }
    }

    void sized(int width, int height) {
        if (listener != null) {
            listener.onSizeChanged(width, height);
        }
    }

    void interrupted() {
        sender = null;
        host = null;
        if (listener != null) {
            listener.onInterrupt();
        }
    }

    /** Draws a frame scaled onto the surface; a new surface or size set meanwhile is taken first. */
    void show(Bitmap frame) {
        configPending.set(false);
        Surface target = surface;
        if (target == null || !target.isValid()) {
            return;
        }
        try {
            Canvas canvas = target.lockCanvas(null);
            canvas.drawBitmap(frame, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
            target.unlockCanvasAndPost(canvas);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
