package com.android.cmcc.fidc.model;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.cmcc.fidc.gui.MainActivity;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Plays the Dart side of the main screen's channels in tests: calls, and the events it gets. */
final class Dart implements MethodChannel.Result {
    final List<Object> replies = new ArrayList<>();
    final List<Object> events = new ArrayList<>();
    final DartExecutor executor;

    Dart(MainActivity activity) {
        executor = activity.getFlutterEngine().getDartExecutor();
        executor.receive("fcns_event_channel", "listen", new EventChannel.EventSink() {
            @Override
            public void success(Object event) {
                events.add(event);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
            }

            @Override
            public void endOfStream() {
            }
        });
    }

    static Map<String, Object> args(Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    Object call(String method, Object arguments) {
        int before = replies.size();
        executor.receive("fcns_method_channel", new MethodCall(method, arguments instanceof Map ? new HashMap<>((Map<?, ?>) arguments) : arguments), this);
        shadowOf(Looper.getMainLooper()).idle();
        return replies.size() > before ? replies.get(replies.size() - 1) : null;
    }

    /** Waits for work sent off the main thread to answer on it. */
    Object awaitReply(int count) throws InterruptedException {
        for (int i = 0; i < 200 && replies.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return replies.get(count - 1);
    }

    @Override
    public void success(Object result) {
        replies.add(result);
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
        replies.add(errorCode);
    }

    @Override
    public void notImplemented() {
        replies.add("notImplemented");
    }
}
