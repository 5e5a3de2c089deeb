package com.gartano.plugin;

import java.util.List;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * The "vibration" channel's calls: hasVibrator, vibrate (a pattern of durations in milliseconds,
 * the index to repeat from or -1) and cancel.
 */
final class VibrationMethodCallHandler implements MethodChannel.MethodCallHandler {
    private final VibratorCompat vibrator;

    VibrationMethodCallHandler(VibratorCompat vibrator) {
        this.vibrator = vibrator;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case "hasVibrator":
                result.success(vibrator.vibrator.hasVibrator());
                break;
            case "vibrate":
                List<Integer> pattern = call.argument("pattern");
                Integer repeat = call.argument("repeat");
                vibrator.vibrate(pattern, repeat == null ? -1 : repeat);
                result.success(null);
                break;
            case "cancel":
                vibrator.vibrator.cancel();
                result.success(null);
                break;
            default:
                result.notImplemented();
        }
    }
}
