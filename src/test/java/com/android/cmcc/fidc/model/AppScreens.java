package com.android.cmcc.fidc.model;

import static com.android.cmcc.fidc.model.Dart.args;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.android.cmcc.fidc.CloudStandIn;
import com.android.cmcc.fidc.FidcApplication;
import com.android.cmcc.fidc.R;
import com.android.cmcc.fidc.gui.CaputreRandomActivity;
import com.android.cmcc.fidc.gui.MainActivity;
import com.android.cmcc.fidc.gui.MediaProjectionRequestActivity;
import com.android.cmcc.fidc.gui.RemoteControlActivity;
import com.android.cmcc.fidc.gui.RemoteMirrorActivity;
import com.android.cmcc.fidc.report.ErrorActivity;
import com.android.cmcc.fidc.service.FidcService;
import com.android.cmcc.fidc.service.GraffitiService;
import com.android.cmcc.fidc.tools.ProjectionFloatWindow;
import com.android.cmcc.fidc.tv.TvEnd;
import com.android.screen.stream.ScreenSender;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Not a test (it asserts nothing, and the suite does not run it): the app's own screens walked from the Dart side's
 * calls, each drawn at a phone size to target/screens/app-NAME.png.
 * Run: mvn -q test -Dtest=AppScreens -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppScreens {
    private static final String NETWORK = "8056c2e21c000001";
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private Dart dart;
    private ServiceController<FidcService> node;
    private TvEnd tv;

    @Before
    public void start() throws Exception {
        // Native graphics set up on the main thread before any worker thread draws (else it aborts).
        Bitmap warm = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        new Canvas(warm).drawBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.RGB_565), 0, 0, null);
        new Canvas(warm).drawText("电视", 0, 4, new android.graphics.Paint());
        CloudStandIn.start();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        dart = new Dart(activity);
        dart.call("start_vpn", args("networkId", NETWORK, "token", "t", "manual", true));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        Intent service;
        do {
            service = shadowOf(activity.getApplication()).getNextStartedService();
        } while (!FidcService.class.getName().equals(service.getComponent().getClassName()));
        node = Robolectric.buildService(FidcService.class, service).create().startCommand(0, 1);
        settle();
        tv = TvEnd.join(new BigInteger(NETWORK, 16).longValue(), "客厅电视");
    }

    @After
    public void stop() {
        tv.leave();
        node.destroy();
        controller.pause().stop().destroy();
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private Intent next(Class<?> type) throws InterruptedException {
        Intent[] found = new Intent[1];
        await(() -> {
            Intent intent;
            while ((intent = shadowOf(activity.getApplication()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    @Test
    public void remoteControl() throws Exception {
        dart.call("remote_tv_control", args("dstId", String.valueOf(tv.nodeId()), "dstIp", tv.getIp(), "deviceName", "客厅电视"));
        org.robolectric.RuntimeEnvironment.setQualifiers("+land"); // its manifest entry asks for landscape
        ActivityController<RemoteControlActivity> screen = Robolectric.buildActivity(RemoteControlActivity.class, next(RemoteControlActivity.class)).setup();
        Activity control = screen.get();
        await(() -> tv.viewers() == 1 && control.findViewById(R.id.ly_connect_content).getVisibility() == View.GONE);
        control.findViewById(R.id.btn_control_key_home).performClick();
        settle();
        shot(control, "remote-control");
        control.findViewById(R.id.btn_control_more).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        shot(control, "remote-control-more");
        control.findViewById(R.id.video_view).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        shot(control, "remote-control-less");
        control.findViewById(R.id.btn_control_more).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        control.findViewById(R.id.btn_control_key_release).performClick();
        dialog("remote-control-close");
        tv.leave();
        settle();
        dialog("remote-control-interrupted");
        screen.pause().stop().destroy();
    }

    @Test
    public void remoteControlFails() throws Exception {
        Intent intent = new Intent(activity, RemoteControlActivity.class)
                .putExtra("dstId", String.valueOf(tv.nodeId())).putExtra("dstIp", "127.0.9.9").putExtra("deviceName", "卧室电视");
        ActivityController<RemoteControlActivity> loading = Robolectric.buildActivity(RemoteControlActivity.class,
                new Intent(intent).putExtra("dstId", "1")).setup();
        shot(loading.get(), "remote-control-loading"); // no peer 1 on the network answers: it stays loading
        loading.pause().stop().destroy();
        ActivityController<RemoteControlActivity> screen = Robolectric.buildActivity(RemoteControlActivity.class, intent).setup();
        await(() -> screen.get().findViewById(R.id.img_connect_retry).getVisibility() == View.VISIBLE);
        shot(screen.get(), "remote-control-failed");
        screen.pause().stop().destroy();
    }

    @Test
    public void remoteMirror() throws Exception {
        tv.share(((FidcApplication) activity.getApplication()).getNodeId());
        ActivityController<RemoteMirrorActivity> viewer = Robolectric.buildActivity(RemoteMirrorActivity.class, next(RemoteMirrorActivity.class)).setup();
        Activity mirror = viewer.get();
        await(() -> tv.viewers() == 1 && mirror.findViewById(R.id.spinK_loading).getVisibility() == View.GONE);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        shot(mirror, "mirror");
        mirror.findViewById(R.id.video_view).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        shot(mirror, "mirror-hidden");
        mirror.findViewById(R.id.btn_floating).performClick();
        mirror.findViewById(R.id.btn_share_stop).performClick();
        dialog("mirror-stop");
        viewer.pause().stop().destroy();
    }

    @Test
    public void mirrorLoading() throws Exception {
        Intent intent = new Intent(activity, RemoteMirrorActivity.class).putExtra("ipAssignment", "127.0.9.9").putExtra("devName", "客厅电视");
        ActivityController<RemoteMirrorActivity> viewer = Robolectric.buildActivity(RemoteMirrorActivity.class, intent).setup();
        shot(viewer.get(), "mirror-loading"); // it waits for a screen at that address
        ScreenSender peer = new ScreenSender("127.0.9.9", 1080, 2400);
        await(() -> viewer.get().findViewById(R.id.spinK_loading).getVisibility() == View.GONE);
        viewer.pause().stop().destroy();
        peer.stop();
    }

    @Test
    public void screenShareAndFloatBall() throws Exception {
        dart.call("screen_share", args("dstId", String.valueOf(tv.nodeId()), "dstIp", tv.getIp(), "deviceName", "客厅电视", "seed", "7"));
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        Intent consent = next(MediaProjectionRequestActivity.class);
        MediaProjectionRequestActivity request = Robolectric.buildActivity(MediaProjectionRequestActivity.class, consent).setup().get();
        shot(request, "consent");
        dart.call("float_circle", null);
        settle();
        List<View> windows = ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(
                activity.getApplication().getSystemService(Context.WINDOW_SERVICE))).getViews();
        shot(windows.get(windows.size() - 1), "float-ball");
        dart.call("close_float_circle", null);
    }

    @Test
    public void graffiti() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        GraffitiService service = Robolectric.setupService(GraffitiService.class);
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(activity, GraffitiService.class), service.onBind(null));
        dart.call("screen_draw", null);
        settle();
        dart.executor.receive("fcns_call_channel", new JSONObject().put("action", "init").put("time", 65)
                .put("microphone", true).put("sound", false), null);
        dart.executor.receive("fcns_call_channel", new JSONObject().put("action", "draw_start").put("x", 100).put("y", 300), null);
        dart.executor.receive("fcns_call_channel", new JSONObject().put("action", "draw_move").put("x", 500).put("y", 700), null);
        dart.executor.receive("fcns_call_channel", new JSONObject().put("action", "draw_end").put("x", 900).put("y", 400), null);
        settle();
        List<View> windows = ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(
                activity.getApplication().getSystemService(Context.WINDOW_SERVICE))).getViews();
        for (int i = 0; i < windows.size(); i++) {
            shot(windows.get(i), "graffiti-" + i);
        }
    }

    @Test
    @Config(qualifiers = "+xxhdpi") // a screen of 1233 px across, which takes the 1920x1080 preview
    public void loupe() throws Exception {
        android.hardware.camera2.CameraManager cameras = (android.hardware.camera2.CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        android.hardware.camera2.CameraCharacteristics characteristics = org.robolectric.shadows.ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(android.hardware.camera2.CameraCharacteristics.LENS_FACING, android.hardware.camera2.CameraCharacteristics.LENS_FACING_BACK);
        shadowOf(characteristics).set(android.hardware.camera2.CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
                org.robolectric.shadows.StreamConfigurationMapBuilder.newBuilder().addOutputSize(new android.util.Size(1920, 1080))
                        .addOutputSize(0x21, new android.util.Size(4000, 3000)).build());
        shadowOf(cameras).addCamera("0", characteristics);
        dart.call("open_loupe", null);
        ActivityController<CaputreRandomActivity> loupe = Robolectric.buildActivity(CaputreRandomActivity.class, next(CaputreRandomActivity.class)).setup();
        android.view.SurfaceView finder = loupe.get().findViewById(R.id.view_finder);
        for (android.view.SurfaceHolder.Callback made : shadowOf(finder).getFakeSurfaceHolder().getCallbacks()) {
            made.surfaceCreated(finder.getHolder()); // the finder's surface made, as the screen makes it
        }
        settle();
        System.out.println("loupe finder: " + finder.getWidth() + "x" + finder.getHeight());
        shot(loupe.get(), "loupe");
        loupe.pause().stop().destroy();
    }

    @Test
    public void crash() throws Exception {
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        shot(Robolectric.buildActivity(ErrorActivity.class, next(ErrorActivity.class)).setup().get(), "crash");
    }

    private void dialog(String name) throws Exception {
        settle();
        shot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), name);
    }

    private static void shot(Activity activity, String name) throws Exception {
        shot(activity.getWindow().getDecorView(), name);
    }

    private static void shot(View root, String name) throws Exception {
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        // Animations drawn at the clock's time, as the screen would show them now.
        Object attachInfo = org.robolectric.util.ReflectionHelpers.getField(root, "mAttachInfo");
        if (attachInfo != null) {
            org.robolectric.util.ReflectionHelpers.setField(attachInfo, "mDrawingTime", android.os.SystemClock.uptimeMillis());
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.LTGRAY);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/app-" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
