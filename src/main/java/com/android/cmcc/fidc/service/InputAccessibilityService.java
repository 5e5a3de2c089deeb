package com.android.cmcc.fidc.service;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.GestureDescription;
import android.graphics.Path;
import android.os.Build;
import android.view.accessibility.AccessibilityEvent;

import org.json.JSONObject;

/**
 * Carries the remote side's input (keys, taps, swipes) onto this device. It is on while the user
 * has it enabled in the accessibility settings.
 */
public class InputAccessibilityService extends AccessibilityService {
    public static InputAccessibilityService instance;

    private float startX;
    private float startY;

    public static boolean isOpen() {
        return instance != null;
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        instance = this;
    }

    @Override
    public boolean onUnbind(android.content.Intent intent) {
        instance = null;
        return super.onUnbind(intent);
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }

    /**
     * One input message of the remote side: back, home, menu, tap_down/tap_up or
     * pan_start/pan_move/pan_end with the point in "x" and "y".
     */
    public void input(JSONObject message) {
        String action = message.optString("action");
        float x = (float) message.optDouble("x", 0);
        float y = (float) message.optDouble("y", 0);
        switch (action) {
            case "back":
                performGlobalAction(GLOBAL_ACTION_BACK);
                break;
            case "home":
                performGlobalAction(GLOBAL_ACTION_HOME);
                break;
            case "menu":
                performGlobalAction(GLOBAL_ACTION_RECENTS);
                break;
            case "tap_down":
            case "pan_start":
                startX = x;
                startY = y;
                break;
            case "tap_up":
            case "pan_end":
                stroke(startX, startY, x, y);
                break;
            default:
                break;
        }
    }

    private void stroke(float fromX, float fromY, float toX, float toY) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return;
        }
        Path path = new Path();
        path.moveTo(fromX, fromY);
        path.lineTo(toX, toY);
        dispatchGesture(new GestureDescription.Builder()
                .addStroke(new GestureDescription.StrokeDescription(path, 0, 100)).build(), null, null);
    }
}
