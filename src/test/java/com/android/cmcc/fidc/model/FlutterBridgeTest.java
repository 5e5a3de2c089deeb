package com.android.cmcc.fidc.model;

import static com.android.cmcc.fidc.model.Dart.args;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.WindowManager;

import com.android.cmcc.fidc.CloudStandIn;
import com.android.cmcc.fidc.FidcApplication;
import com.android.cmcc.fidc.gui.MainActivity;
import com.android.cmcc.fidc.gui.MediaProjectionRequestActivity;
import com.android.cmcc.fidc.service.FidcService;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.content.ComponentName;
import android.view.View;

import com.android.cmcc.fidc.R;
import com.android.cmcc.fidc.gui.widget.StatusImageView;
import com.android.cmcc.fidc.gui.RemoteControlActivity;
import com.android.cmcc.fidc.service.GraffitiService;
import com.android.cmcc.fidc.tools.ProjectionFloatWindow;
import com.android.cmcc.fidc.tools.SecurePrefs;
import com.baidu.mapapi.SDKInitializer;
import com.android.cmcc.fidc.service.InputAccessibilityService;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import android.graphics.Color;
import com.android.cmcc.fidc.gui.widget.GraffitiDrawView;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSettings;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import com.android.cmcc.fidc.service.RemoteDisplayService;
import com.android.cmcc.fidc.gui.RemoteMirrorActivity;
import com.android.cmcc.fidc.tv.TvEnd;

import java.math.BigInteger;

import java.time.Duration;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FlutterBridgeTest {
    private static final String NETWORK = "8056c2e21c000001";
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private Dart dart;
    private ServiceController<FidcService> node;
    private TvEnd tv;

    @Before
    public void start() throws Exception {
        EventBus.getDefault().removeAllStickyEvents();
        // The projection ball is one per process, made with the first context it is asked with.
        org.robolectric.util.ReflectionHelpers.setStaticField(ProjectionFloatWindow.class, "sInstance", null);
        CloudStandIn.start();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        dart = new Dart(activity);
    }

    @After
    public void stop() {
        if (tv != null) {
            tv.leave();
        }
        if (node != null) {
            node.destroy();
        }
        controller.pause().stop().destroy();
        activity.getViewModelStore().clear();
    }

    /** The next activity started, past the cloud home's storage permission request. */
    private Intent nextStarted() {
        Intent intent;
        do {
            intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        } while (intent != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()));
        return intent;
    }

    private static Intent nextForResult(android.app.Activity from) {
        ShadowActivity.IntentForResult next;
        do {
            next = shadowOf(from).getNextStartedActivityForResult();
        } while (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.intent.getAction()));
        return next == null ? null : next.intent;
    }

    /** The next start of FidcService, past the services the cloud home starts. */
    private Intent nodeService() {
        Intent intent;
        do {
            intent = shadowOf(activity.getApplication()).getNextStartedService();
        } while (intent != null && !FidcService.class.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    /** The VPN started as the Dart side asks, its permission given: this phone joins the network. */
    private void joinNetwork() {
        dart.call("start_vpn", args("networkId", NETWORK, "token", "t", "manual", true));
        shadowOf(activity).receiveResult(nextForResult(activity), android.app.Activity.RESULT_OK, null);
        nextStarted();
        node = Robolectric.buildService(FidcService.class, nodeService()).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for work off the main thread until the condition holds. */
    private static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        boolean held = condition.getAsBoolean();
        for (int i = 0; i < 1500 && !held; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            held = condition.getAsBoolean();
        }
        assertTrue(held);
    }

    /** The graffiti session bound as the app binds it, opened from the Dart side with a 5 s expiry; its board. */
    private GraffitiDrawView openGraffitiBoard(GraffitiService service) throws Exception {
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(activity, GraffitiService.class), service.onBind(null));
        dart.call("screen_draw", null);
        shadowOf(Looper.getMainLooper()).idle();
        dart.executor.receive("fcns_call_channel", new JSONObject().put("action", "init").put("time", 5), null);
        shadowOf(Looper.getMainLooper()).idle();
        return (GraffitiDrawView) ((ShadowWindowManagerImpl) Shadow.extract(activity.getApplication()
                .getSystemService(Context.WINDOW_SERVICE))).getViews().stream().filter(GraffitiDrawView.class::isInstance).findFirst().get();
    }

    @Test
    public void nodeIdAnswersTheApplicationsNodeId() {
        ((FidcApplication) activity.getApplication()).setNodeId(0x1234L);
        assertEquals("4660", ((Map<?, ?>) dart.call("node_id", null)).get("node_id"));
    }

    @Test
    public void startVpnStartsTheNodeServiceWhoseStateComesBackAsEvents() {
        dart.call("start_vpn", args("networkId", "8056c2e21c000001", "token", "t", "manual", true));
        assertEquals(args("vpn_permission", true), dart.events.get(0));
        Intent asked = nextForResult(activity);
        shadowOf(activity).receiveResult(asked, android.app.Activity.RESULT_OK, null);
        Intent started = nodeService();
        assertEquals(FidcService.class.getName(), started.getComponent().getClassName());
        assertEquals(args("vpn_status", 2), dart.events.get(dart.events.size() - 1));

        node = Robolectric.buildService(FidcService.class, started).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dart.events.contains(args("vpn_status", 3)));
        assertTrue(dart.events.contains(args("reload", true)));
        assertTrue(((FidcApplication) activity.getApplication()).getNodeId() != 0);
        // No VPN network is up on this host: the stored address is not held by one.
        assertEquals(3, ((Map<?, ?>) dart.call("vpn_status", null)).get("vpn_status"));
        // Once a VPN network holds it, the VPN is up.
        String address = SecurePrefs.getPreferences(activity).getString("app_user_address", "");
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network vpn = ShadowNetwork.newInstance(7);
        shadowOf(cm).addNetwork(vpn, ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_VPN, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        shadowOf(cm).setNetworkCapabilities(vpn, caps);
        LinkProperties link = new LinkProperties();
        link.addLinkAddress(new LinkAddress(address + "/24"));
        shadowOf(cm).setLinkProperties(vpn, link);
        assertEquals(1, ((Map<?, ?>) dart.call("vpn_status", null)).get("vpn_status"));
    }

    @Test
    public void screenShareAsksOverlayThenCaptureConsentWhoseRefusalComesBack() throws Exception {
        joinNetwork();
        tv = TvEnd.join(new BigInteger(NETWORK, 16).longValue(), "客厅电视");
        MediaProjectionRequestActivity request = askCapture(false);
        shadowOf(request).receiveResult(nextForResult(request), android.app.Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(args("broadcast_status", 5), dart.events.get(dart.events.size() - 1));
    }

    @Test
    public void callChannelCarriesRemoteInputToTheAccessibilityService() throws Exception {
        InputAccessibilityService service = Robolectric.setupService(InputAccessibilityService.class);
        InputAccessibilityService.instance = service;
        dart.executor.receive("fcns_call_channel", new JSONObject().put("action", "back"), null);
        InputAccessibilityService.instance = null;
        assertEquals(Collections.singletonList(AccessibilityService.GLOBAL_ACTION_BACK), shadowOf(service).getGlobalActionsPerformed());
    }

    @Test
    public void graffitiDrawsOnTheOverlayAndTheToolsAnswerOnTheCallChannel() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        GraffitiService service = Robolectric.setupService(GraffitiService.class);
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(activity, GraffitiService.class), service.onBind(null));
        assertEquals(args("status", 1), dart.call("screen_draw", null));
        shadowOf(Looper.getMainLooper()).idle();
        dart.executor.receive("fcns_call_channel", new JSONObject().put("action", "init").put("time", 5), null);
        dart.executor.receive("fcns_call_channel", new JSONObject().put("action", "mute").put("status", true), null);
        View tools = service.getToolWindow().floatView;
        assertFalse(((StatusImageView) tools.findViewById(R.id.iv_graffiti_microphone)).mark);
        // The muted microphone tapped asks to unmute.
        tools.findViewById(R.id.iv_graffiti_microphone).performClick();
        assertEquals(false, ((JSONObject) dart.executor.sent("fcns_call_channel").get(0)).get("status"));
        tools.findViewById(R.id.iv_graffiti_handup).performClick();
        assertEquals("hangup", ((JSONObject) dart.executor.sent("fcns_call_channel").get(1)).get("action"));
    }

    /** A wider brush draws the remote side's next stroke wider. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void graffitiDrawsTheNextStrokeInTheWidthItIsGiven() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        GraffitiDrawView board = openGraffitiBoard(Robolectric.setupService(GraffitiService.class));
        board.setStrokeWidth(30f);
        dart.executor.receive("fcns_call_channel", new JSONObject().put("action", "draw_start").put("x", 10).put("y", 50), null);
        dart.executor.receive("fcns_call_channel", new JSONObject().put("action", "draw_end").put("x", 90).put("y", 50), null);
        assertEquals(Color.RED, board.getBitmap().getPixel(50, 60));
    }

    /** Once the graffiti session ends and its board is taken down, the board's once-a-second expiry stops. */
    @Test
    public void anEndedGraffitiBoardStopsItsExpiry() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        ServiceController<GraffitiService> session = Robolectric.buildService(GraffitiService.class).create();
        GraffitiDrawView board = openGraffitiBoard(session.get());
        dart.executor.receive("fcns_call_channel", new JSONObject().put("action", "draw_start").put("x", 10).put("y", 50), null);
        dart.executor.receive("fcns_call_channel", new JSONObject().put("action", "draw_end").put("x", 90).put("y", 50), null);
        session.destroy();
        board.getTimedPaths().replaceAll((stroke, drawnAt) -> 0L); // the stroke is long past its 5 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, board.getTimedPaths().size());
    }

    @Test
    public void closeVpnStopsTheNodeServiceAndTellsOffline() {
        dart.call("close_vpn", null);
        assertEquals(FidcService.ACTION_STOP, nodeService().getAction());
        assertEquals(args("vpn_status", 1), dart.events.get(dart.events.size() - 1));
    }

    @Test
    public void installTvAppAnswersOnceTheTvListsThePackage() throws InterruptedException {
        dart.call("install_tv_app", args("ip", "127.0.0.2", "downloadUrl", "http://127.0.0.1/apps/com.demo.player.apk", "pkg", "com.demo.player"));
        assertEquals(args("status", 1), dart.awaitReply(1));
        assertEquals(args("status", 2), dart.call("install_tv_app", args("ip", "127.0.0.2", "pkg", "com.demo.player")));
    }

    @Test
    public void remoteTvControlShowsTheTvsStreamAndItsKeysReachTheTv() throws InterruptedException {
        joinNetwork();
        tv = TvEnd.join(new BigInteger(NETWORK, 16).longValue(), "客厅电视");
        dart.call("remote_tv_control", args("dstId", String.valueOf(tv.nodeId()), "dstIp", tv.getIp(), "deviceName", "客厅电视"));
        Intent[] started = new Intent[1];
        await(() -> (started[0] = nextStarted()) != null);
        assertEquals(RemoteControlActivity.class.getName(), started[0].getComponent().getClassName());
        ActivityController<RemoteControlActivity> screen = Robolectric.buildActivity(RemoteControlActivity.class, started[0]).setup();
        await(() -> tv.viewers() == 1 && screen.get().findViewById(R.id.ly_connect_content).getVisibility() == View.GONE);
        screen.get().findViewById(R.id.btn_control_key_home).performClick();
        screen.pause().stop().destroy();
        assertEquals(android.view.KeyEvent.KEYCODE_HOME, tv.lastKey());
    }

    /**
     * Dart shares this screen with the TV (the overlay permission given first, or when asked); the user allows the
     * capture, which the system grants.
     */
    private ServiceController<RemoteDisplayService> share(SystemProjection system, boolean overlay) throws InterruptedException {
        MediaProjectionRequestActivity request = askCapture(overlay);
        shadowOf(request).receiveResult(nextForResult(request), android.app.Activity.RESULT_OK, SystemProjection.consent(system));
        ServiceController<RemoteDisplayService> share = Robolectric.buildService(RemoteDisplayService.class,
                shadowOf(activity.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return share;
    }

    /** Dart shares this screen with the TV; the capture consent opens, once the overlay permission is given. */
    private MediaProjectionRequestActivity askCapture(boolean overlay) throws InterruptedException {
        ShadowSettings.setCanDrawOverlays(overlay);
        dart.call("screen_share", args("dstId", String.valueOf(tv.nodeId()), "dstIp", tv.getIp(), "deviceName", "客厅电视", "seed", "7"));
        if (!overlay) {
            ShadowSettings.setCanDrawOverlays(true);
            shadowOf(activity).receiveResult(nextForResult(activity), android.app.Activity.RESULT_OK, null);
            nextStarted();
        }
        Intent[] consent = new Intent[1];
        await(() -> (consent[0] = nextStarted()) != null);
        assertEquals(MediaProjectionRequestActivity.class.getName(), consent[0].getComponent().getClassName());
        return Robolectric.buildActivity(MediaProjectionRequestActivity.class, consent[0]).setup().get();
    }

    @Test
    public void screenShareSendsThisScreenToThePeerUntilStopped() throws Exception {
        joinNetwork();
        tv = TvEnd.join(new BigInteger(NETWORK, 16).longValue(), "客厅电视");
        ServiceController<RemoteDisplayService> share = share(new SystemProjection(), true);
        assertEquals(args("broadcast_status", 2, "node_id", String.valueOf(tv.nodeId())), dart.events.get(dart.events.size() - 1));
        String phone = SecurePrefs.getPreferences(activity).getString("app_user_address", "");
        android.util.DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        await(() -> (phone + " " + screen.widthPixels + "x" + screen.heightPixels).equals(tv.mirroring()));

        dart.call("stop_share", null);
        assertTrue(shadowOf(share.get()).isStoppedBySelf());
        share.destroy();
        await(() -> tv.mirroring() == null);
        assertEquals(args("broadcast_status", 0), dart.events.get(dart.events.size() - 1));
    }

    @Test
    public void aBusyPeerAndACaptureTheSystemEndsAreToldToDart() throws Exception {
        joinNetwork();
        tv = TvEnd.join(new BigInteger(NETWORK, 16).longValue(), "客厅电视");
        SystemProjection system = new SystemProjection();
        // Shared once the overlay permission is given, when asked.
        ServiceController<RemoteDisplayService> share = share(system, false);
        await(() -> tv.mirroring() != null);
        // Shared again while the TV shows this screen: the TV is busy.
        dart.call("screen_share", args("dstId", String.valueOf(tv.nodeId()), "dstIp", tv.getIp(), "deviceName", "客厅电视", "seed", "8"));
        await(() -> dart.events.contains(args("broadcast_status", 3, "node_id", String.valueOf(tv.nodeId()))));
        system.stop();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(args("broadcast_status", 4), dart.events.get(dart.events.size() - 1));
        assertTrue(shadowOf(share.get()).isStoppedBySelf());
        share.destroy();
        await(() -> tv.mirroring() == null);
    }

    @Test
    public void aPeersSharedScreenOpensTheMirrorViewer() throws Exception {
        joinNetwork();
        tv = TvEnd.join(new BigInteger(NETWORK, 16).longValue(), "客厅电视");
        tv.share(((FidcApplication) activity.getApplication()).getNodeId());
        Intent[] started = new Intent[1];
        await(() -> (started[0] = nextStarted()) != null);
        assertEquals(tv.getIp(), started[0].getStringExtra("ipAssignment"));
        ActivityController<RemoteMirrorActivity> viewer = Robolectric.buildActivity(RemoteMirrorActivity.class, started[0]).setup();
        await(() -> tv.viewers() == 1 && viewer.get().findViewById(R.id.spinK_loading).getVisibility() == View.GONE);
        assertEquals("客厅电视", ((androidx.appcompat.widget.Toolbar) viewer.get().findViewById(R.id.toolbar)).getTitle().toString());
        viewer.pause().stop().destroy();
    }

    @Test
    public void floatCircleShowsTheProjectionBallWhoseTapOpensTheSharedScreen() {
        // The share waits for the overlay permission, keeping the TV it is for.
        dart.call("screen_share", args("dstId", "42", "dstIp", "127.0.0.9", "deviceName", "客厅电视"));
        ShadowSettings.setCanDrawOverlays(true);
        assertEquals(args("status", 1), dart.call("float_circle", null));
        assertTrue(ProjectionFloatWindow.Companion.getInstance(activity).running);
        java.util.List<View> windows = ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(activity.getApplication().getSystemService(Context.WINDOW_SERVICE))).getViews();
        windows.get(windows.size() - 1).performClick();
        Intent back;
        do {
            back = nextStarted();
        } while (!MainActivity.class.getName().equals(back.getComponent() == null ? null : back.getComponent().getClassName()));
        controller.newIntent(back);
        Intent viewer = nextStarted();
        assertEquals(RemoteMirrorActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("127.0.0.9", viewer.getStringExtra("ipAssignment"));
        dart.call("close_float_circle", null);
        assertFalse(ProjectionFloatWindow.Companion.getInstance(activity).running);
    }

    @Test
    public void agreePrivacyInitializesTheMap() {
        dart.call("agree_privacy", null);
        assertTrue(SDKInitializer.isInitialized());
    }

    @Test
    public void assistPermissionOpensTheSettingsAndAnswersOnReturn() {
        assertEquals(null, dart.call("assist_permissions", args("flag", "on")));
        assertEquals(android.provider.Settings.ACTION_ACCESSIBILITY_SETTINGS,
                nextStarted().getAction());
        InputAccessibilityService.instance = Robolectric.setupService(InputAccessibilityService.class);
        controller.pause().resume();
        InputAccessibilityService.instance = null;
        assertEquals(args("status", 1), dart.replies.get(0));
    }

    @Test
    public void clipSwitchesTheWindowsSecureFlag() {
        dart.call("forbid_clip", null);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        dart.call("allow_clip", null);
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Test
    public void torchQueryAnswersItsStatus() {
        assertEquals(args("status", 0), dart.call("handle_torch", args("action", "query")));
    }

    @Test
    public void torchCallWithoutAnActionIsStillAnswered() {
        assertEquals(Collections.emptyMap(), dart.call("handle_torch", null));
    }

    @Test
    public void tvOperationsAnswerThroughTheirCompletion() throws InterruptedException {
        dart.call("tv_clean", args("ip", "127.0.0.1"));
        assertEquals(args("status", 1), dart.awaitReply(1));
        dart.call("tv_app", args("ip", "127.0.0.1"));
        assertEquals(args("status", 1, "list", "[\"com.android.cmcc.fidc.tv\"]"), dart.awaitReply(2));
        dart.call("tv_control", args("key", android.view.KeyEvent.KEYCODE_DPAD_UP));
        assertEquals(android.view.KeyEvent.KEYCODE_DPAD_UP, TvEnd.connect("127.0.0.1").lastKey());
        dart.call("open_tv_app", args("pkg", "com.android.cmcc.fidc.tv"));
        assertEquals(args("status", 1), dart.awaitReply(3));
        assertEquals("com.android.cmcc.fidc.tv", TvEnd.connect("127.0.0.1").foreground());
        assertEquals(args("status", 2), dart.call("delete_tv_app", args("pkg", "com.android.cmcc.fidc.tv")));
    }

    @Test
    public void localNoticeBringsTheMainScreenBack() {
        dart.call("local_notice", null);
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void screenControlAsksForTheAccessibilityServiceAndAnswersWhetherItIsOn() {
        assertEquals(0, ((Map<?, ?>) dart.call("screen_control", null)).get("status"));
        assertEquals(android.provider.Settings.ACTION_ACCESSIBILITY_SETTINGS, nextStarted().getAction());
        InputAccessibilityService.instance = Robolectric.setupService(InputAccessibilityService.class);
        assertEquals(1, ((Map<?, ?>) dart.call("screen_control", null)).get("status"));
        InputAccessibilityService.instance = null;
    }

    @Test
    public void accessValidateAnswersWhatThePeerSaysOfTheCode() throws InterruptedException {
        joinNetwork();
        tv = TvEnd.join(new BigInteger(NETWORK, 16).longValue(), "客厅电视");
        String code = tv.issueCode();
        dart.call("access_validate", args("dst", String.valueOf(tv.nodeId()), "code", code, "loopid", "9"));
        assertEquals(args("code", 200, "message", "验证成功", "loopid", "9"), dart.awaitReply(1));
        dart.call("access_validate", args("dst", String.valueOf(tv.nodeId()), "code", "000000", "loopid", "10"));
        assertEquals(401, ((Map<?, ?>) dart.awaitReply(2)).get("code"));
    }

    @Test
    public void recordPermissionsOnAsksTheCaptureConsentAndAnswersIt() {
        assertEquals(null, dart.call("record_permissions", args("flag", "on")));
        shadowOf(activity).receiveResult(nextForResult(activity), android.app.Activity.RESULT_OK, new Intent());
        assertEquals(args("status", 1), dart.replies.get(0));
    }

    /** The phone's contacts, one picked by its data row. */
    public static final class Contacts extends android.content.ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(projection);
            if ("7".equals(uri.getLastPathSegment())) {
                cursor.addRow(new Object[]{"妈妈", "13800000000"});
            }
            return cursor;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void pickContactAnswersThePickedContact() {
        Robolectric.buildContentProvider(Contacts.class).create(android.provider.ContactsContract.AUTHORITY);
        dart.call("pick_contact", null);
        Intent pick = nextForResult(activity);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, android.app.Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.withAppendedPath(android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_URI, "7")));
        assertEquals(args("name", "妈妈", "phone", "13800000000"), dart.replies.get(0));
    }

    @Test
    public void theNodesEventsTellDartOfTheFamilyItsMembersAndMessages() throws InterruptedException {
        joinNetwork();
        assertTrue(dart.events.contains(args("family", true)));
        com.android.cmcc.fidc.sdk.Node peer = new com.android.cmcc.fidc.sdk.Node(System.currentTimeMillis(),
                (socket, remote, data, ttl) -> -1, event -> { }, (id, config) -> { }, (source, type, data) -> { });
        peer.join(new BigInteger(NETWORK, 16).longValue());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(args("message", true), dart.events.get(dart.events.size() - 1));
        int before = dart.events.size();
        peer.sendUserMessage(((FidcApplication) activity.getApplication()).getNodeId(), FidcService.MESSAGE_TEXT,
                "晚饭好了".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        await(() -> dart.events.size() > before);
        assertEquals(args("message", true), dart.events.get(before));
        peer.close();
        int left = dart.events.size();
        node.destroy();
        node = null;
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dart.events.subList(left, dart.events.size()).contains(args("family", true)));
    }

    @Test
    public void smsTokenAnswersATimeoutWhenNoAnswerComes() {
        dart.call("access_validate", args("dst", "1", "code", "123456"));
        assertEquals(0, dart.replies.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertEquals(500, ((Map<?, ?>) dart.replies.get(0)).get("code"));
    }

    @Test
    public void oneLoginAnswersWhatTheSignInServiceSays() {
        assertEquals("-1", ((Map<?, ?>) dart.call("one_login", null)).get("resultCode"));
    }

    @Test
    public void vibrationPluginVibratesThePattern() {
        dart.executor.receive("vibration", new io.flutter.plugin.common.MethodCall("vibrate",
                args("pattern", java.util.Arrays.asList(100, 200), "repeat", -1)), dart);
        assertTrue(shadowOf((android.os.Vibrator) activity.getSystemService(android.content.Context.VIBRATOR_SERVICE)).isVibrating());
    }
}
