package com.android.cmcc.fidc.gui;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * The main screen: hosts the Flutter UI. It owns the Flutter engine, on which the app's channels,
 * platform views and plugins are registered.
 */
public class MainActivity extends FragmentActivity {

    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine(this);
        // The Flutter UI draws into this view.
        setContentView(new FrameLayout(this));
        configureFlutterEngine(flutterEngine);
    }

    /** Registers the app's side of the Flutter UI on the engine. */
    protected void configureFlutterEngine(FlutterEngine engine) {
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    @Override
    protected void onDestroy() {
        flutterEngine.destroy();
        super.onDestroy();
    }
}
