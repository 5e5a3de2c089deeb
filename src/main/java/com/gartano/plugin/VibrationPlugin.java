/*
 * A Flutter plugin that exposes device vibration on the method channel named vibration. On attach
 * it wraps the system vibrator service in VibratorCompat, hands that to a
 * VibrationMethodCallHandler and registers the handler on the channel. On detach it unregisters
 * the handler and drops the channel.
 */
package com.gartano.plugin;

import android.os.Vibrator;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

public final class VibrationPlugin implements FlutterPlugin {
    private MethodChannel methodChannel;

    @Override
    public final void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        BinaryMessenger binaryMessenger = flutterPluginBinding.getBinaryMessenger();
        VibrationMethodCallHandler handler = new VibrationMethodCallHandler(new VibratorCompat((Vibrator) flutterPluginBinding.getApplicationContext().getSystemService("vibrator")));
        this.methodChannel = new MethodChannel(binaryMessenger, "vibration");
        this.methodChannel.setMethodCallHandler(handler);
    }

    @Override
    public final void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        this.methodChannel.setMethodCallHandler(null);
        this.methodChannel = null;
    }
}
