package com.android.cmcc.fidc;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.cmcc.fidc.gui.MainActivity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.common.MethodChannel;
import com.elnolix.cloudlibrary.CloudSdk;
import com.elnolix.cloudlibrary.bean.CloudUserInfo;
import com.elnolix.cloudlibrary.network.ServerProperty;
import com.zenribex.dmcsdk.DMCSDK;

import nas.server.NasServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The program's start under Robolectric, the Android host here: not a test, it asserts nothing.
 * FidcApplication comes from the manifest, the launcher activity is launched, and its screen is
 * written out (target/start/MainActivity.png) and its view tree printed.
 * The stand-in server for the cloud service and the NAS runs beside it, on a loopback port.
 * Run: mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // The stand-in for the cloud service and the NAS (stubs/nas/server), on the folder target/start/nas.
        NasServer server = new NasServer(new File("target/start/nas"));
        CloudSdk.getInstance().setServerUrl(server.getUrl());
        ServerProperty.setHost("127.0.0.1", server.getPort());
        ServerProperty.setTransferPort(server.getPort());
        // The phone's folders the album, WeChat and QQ backups read (CloudStandIn.start makes them, with the rest the
        // backup's file observer watches).
        String sd = Environment.getExternalStorageDirectory().getPath();
        server.setBackupSource(0, new File(sd, "DCIM/Camera"));
        server.setBackupSource(1, new File(sd, "tencent/MicroMsg/Download"));
        server.setBackupSource(2, new File(sd, "tencent/QQfile_recv"));
        CloudStandIn.start();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        System.out.println("launcher: " + launch.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        if (activity instanceof MainActivity) {
            bridge((MainActivity) activity, server.signIn("1"));
            cloudHome((MainActivity) activity);
        }
        show(activity);
    }

    /** Plays the Dart side's request for the cloud home's platform view, shown in the Flutter screen. */
    private static void cloudHome(MainActivity activity) throws InterruptedException {
        PlatformView home = activity.getFlutterEngine().getPlatformViewRegistry()
                .create(activity, MainActivity.CLOUD_HOME, 0, null);
        ViewGroup flutterView = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        flutterView.addView(home.getView());
        // The home signs in with the access token (exchange, the user, the bound devices) off the main thread.
        for (int i = 0; i < 60; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        CloudUserInfo user = DMCSDK.getInstance().getCloudUserInfo();
        System.out.println("cloud user: " + (user == null ? "none" : user.userInfo.getUserId() + " " + user.userInfo.getNickName()));
    }

    /**
     * Plays the Dart side's first calls into the Flutter bridge, the signed-in user's access token
     * (issued by the stand-in, as the host app's sign-in) first, and prints the answers.
     */
    private static void bridge(MainActivity activity, String accessToken) {
        for (String method : new String[]{"access_token", "node_id", "vpn_status", "control_permissions_state"}) {
            activity.getFlutterEngine().getDartExecutor().receive("fcns_method_channel",
                    new MethodCall(method, method.equals("access_token") ? accessToken : null), new MethodChannel.Result() {
                        @Override
                        public void success(Object result) {
                            System.out.println("fcns_method_channel " + method + " -> " + result);
                        }

                        @Override
                        public void error(String code, String message, Object details) {
                            System.out.println("fcns_method_channel " + method + " -> error " + code);
                        }

                        @Override
                        public void notImplemented() {
                            System.out.println("fcns_method_channel " + method + " -> not implemented");
                        }
                    });
        }
    }

    /** Writes the activity's screen to target/start/NAME.png and prints its view tree. */
    static void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/start/" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getAbsolutePath());
        print(root, "");
    }

    private static void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" id/").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                line.append(" id=").append(view.getId());
            }
        }
        if (view instanceof TextView) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view.getVisibility() != View.VISIBLE) {
            line.append(view.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
