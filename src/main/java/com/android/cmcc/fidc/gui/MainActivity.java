package com.android.cmcc.fidc.gui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.android.cmcc.fidc.gui.platform.CloudHomeViewFactory;
import com.android.cmcc.fidc.model.MainFlutterModel;
import com.android.cmcc.fidc.model.MainFlutterModelKt;
import com.elnolix.cloudlibrary.CloudHomeFragment;
import com.gartano.plugin.VibrationPlugin;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * The main screen: hosts the Flutter UI. It owns the Flutter engine, on which the app's channels,
 * platform views and plugins are registered.
 */
public class MainActivity extends FragmentActivity {

    /** View type of the cloud home's platform view, and its fragment's tag. */
    public static final String CLOUD_HOME = "cloud_home";

    private FlutterEngine flutterEngine;
    private MainFlutterModel model;
    private CloudHomeFragment cloudHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine(this);
        // The Flutter UI draws into this view.
        setContentView(new FrameLayout(this));
        configureFlutterEngine(flutterEngine);
        if (savedInstanceState == null) {
            showRemoteMirror(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showRemoteMirror(intent);
    }

    /** The projection float ball comes back here with the shared screen it stands for. */
    private void showRemoteMirror(Intent intent) {
        String ipAssignment = intent.getStringExtra("ipAssignment");
        if (ipAssignment != null && !ipAssignment.isEmpty()) {
            startActivity(new Intent(this, RemoteMirrorActivity.class).putExtras(intent));
        }
    }

    /** Registers the app's side of the Flutter UI on the engine. */
    protected void configureFlutterEngine(FlutterEngine engine) {
        engine.getPlugins().add(new VibrationPlugin());
        model = MainFlutterModelKt.getViewModel(this);
        model.registerWith(engine);
        // The cloud home lives in this activity; the Dart side shows its view as a platform view.
        cloudHome = (CloudHomeFragment) getSupportFragmentManager().findFragmentByTag(CLOUD_HOME);
        if (cloudHome == null) {
            // No token yet: the home's first sign-in is with the one the Dart side hands over (access_token).
            cloudHome = new CloudHomeFragment();
            getSupportFragmentManager().beginTransaction().add(cloudHome, CLOUD_HOME).commitNow();
        }
        engine.getPlatformViewRegistry().registerViewFactory(CLOUD_HOME, new CloudHomeViewFactory(this, cloudHome));
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    public CloudHomeFragment getCloudHome() {
        return cloudHome;
    }

    public MainFlutterModel getModel() {
        return model;
    }

    /** Asks for the screen-capture consent that starts sharing this screen. */
    public void startScreenShare() {
        startActivity(new Intent(this, MediaProjectionRequestActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        model.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        model.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        flutterEngine.destroy();
        super.onDestroy();
    }
}
