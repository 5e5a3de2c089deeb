// Stand-in for the remote screen stream client (com.android.screen.stream), which decodes the
// screen of a device on the virtual network into a Surface; the device end can't be had here. A
// plain stand-in: a session to a non-empty host connects and shows the remote screen as a blank
// frame of the configured size, naming the host; stop and connect end it.
package com.android.screen.stream;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Surface;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ScreenClient {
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

    /** Connects to the host's screen, shown on the surface; the callback gets whether it connected. */
    public void start2(Surface surface, String host, int height, int width, Function1<? super Boolean, Unit> callback) {
        this.surface = surface;
        this.host = host;
        this.height = height;
        this.width = width;
        new Thread(() -> {
            boolean connected = host != null && !host.isEmpty();
            if (connected) {
                draw();
                if (listener != null) {
                    listener.onSizeChanged(this.width, this.height);
                }
            }
            callback.invoke(connected);
        }, "screen-client").start();
    }

    /** Ends the session; the callback gets true once it has ended. */
    public void connect(Function1<? super Boolean, Unit> callback) {
        host = null;
        callback.invoke(true);
    }

    public static void connectDefault(ScreenClient client) {
        client.host = null;
    }

    public static void stop(ScreenClient client) {
        client.host = null;
    }

    private void draw() {
        Surface target = surface;
        if (target == null || !target.isValid()) {
            return;
        }
        try {
            Canvas canvas = target.lockCanvas(null);
            canvas.drawColor(Color.DKGRAY);
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            paint.setTextSize(48);
            canvas.drawText(String.valueOf(host), 48, 96, paint);
            target.unlockCanvasAndPost(canvas);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
