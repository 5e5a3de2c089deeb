package com.elnolix.cloudlibrary.ui.fragment;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.elnolix.cloudlibrary.CloudSdk;
import com.elnolix.cloudlibrary.bean.CloudUserInfo;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.filemanager.backup.BackupManager;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.ServerProperty;
import com.elnolix.cloudlibrary.network.StandIn;
import com.elnolix.cloudlibrary.network.beans.filemanage.SpaceResponse;
import com.elnolix.cloudlibrary.network.beans.login.UserInfoResponse;
import com.elnolix.cloudlibrary.network.cloudapiimpl.DeviceSupportFetcher;
import com.elnolix.cloudlibrary.ui.activity.CloudContainerActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.model.DMDevice;
import com.zenribex.dmcsdk.model.DMDeviceInfo;

import nas.server.NasServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Test helper: the stand-in server (StandIn's, one per test run, as the cloud base URL is read once), the
 * session the home leaves behind once a device is connected, and the pages opened as the program
 * opens them.
 */
public final class CloudScreens {
    static NasServer server;
    static File nas;

    private CloudScreens() {
    }

    /** The stand-in server, set as the cloud service's base URL. */
    public static NasServer server() throws IOException {
        if (server == null) {
            server = StandIn.server();
            nas = StandIn.folder();
        }
        CloudSdk.getInstance().setServerUrl(server.getUrl());
        return server;
    }

    /** The server, and the session the home sets: user, connected NAS, its token and host. */
    static void session() throws IOException {
        server();
        Application app = RuntimeEnvironment.getApplication();
        CloudUserInfo user = new CloudUserInfo(StandIn.accessToken(), new Gson().fromJson(
                "{\"userId\":\"1\",\"nickName\":\"user\",\"phone\":\"13800000000\"}", UserInfoResponse.DataBean.class));
        DMCSDK.getInstance().init(app);
        DMCSDK.getInstance().setCloudUserInfo(user);
        DMCSDK.getInstance().setConnectingDevice(new DMDevice("127.0.0.1", "NAS", "NAS", "NAS", "nas-1", "nas-1", "nas-1", "00:00:00:00:00:01"));
        DMCSDK.getInstance().setSrcToken(StandIn.deviceToken());
        ServerProperty.setHost("127.0.0.1", server.getPort());
        ServerProperty.setTransferPort(server.getPort());
    }

    /**
     * The session of an admin on the LAN with a NAS named "Family NAS" (its details as the home stores them), and what the device's
     * interface list says it serves, read as the connect task reads it.
     */
    static NasServer connect() throws IOException {
        session();
        DMCSDK.getInstance().getCloudUserInfo().isAdmin = true;
        DMCSDK.getInstance().getConnectingDevice().setNickName("Family NAS");
        DMCSDK.getInstance().getConnectingDevice().setDeviceInfo(new DMDeviceInfo("NAS", "NAS", "127.0.0.1",
                "00:00:00:00:00:01", "255.255.255.0", "1.0", "", "", "127.0.0.1", 0, 0));
        DMCSDK.getInstance().setDeviceLan(true);
        CountDownLatch read = new CountDownLatch(1);
        DeviceSupportFetcher.getDeviceConfig(new DeviceSupportFetcher.OnGetDeviceSupportListener() {
            @Override
            public void onGetSuccess(JsonObject deviceSupport) {
                ServerProperty.setDeviceSupportJson(deviceSupport);
                read.countDown();
            }

            @Override
            public void onGetFail() {
                read.countDown();
            }
        });
        try {
            read.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // The user's space on the NAS and the backup settings, as the home sets them once connected.
        SpaceResponse spaces = HttpServiceApi.getInstance().getFileManagerModule().getFileBase().getSpaceList(
                DMCSDK.getInstance().getCloudUserInfo().getAk(), "nas-1", DMCSDK.getInstance().getSrcToken()).blockingFirst();
        FileOperationHelper.getInstance().setSpaceList(spaces.getData().getSpace_list());
        for (SpaceResponse.DataBean.SpaceListBean space : spaces.getData().getSpace_list()) {
            if (space.getIs_public() == 0) {
                FileOperationHelper.getInstance().setMySpaceRootPath(space.getPath());
            }
        }
        BackupManager.getManager().initConfig("1", "nas-1");
        return server;
    }

    /** The NAS folder the stand-in serves. */
    public static File root() {
        return nas;
    }

    /** A file of the NAS folder, made on disk. */
    static File file(String path) throws IOException {
        File f = new File(nas, path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), path.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    /** Deletes files and folders with all they hold. */
    static void deleteAll(File... files) {
        for (File f : files) {
            File[] children = f.listFiles();
            if (children != null) {
                deleteAll(children);
            }
            f.delete();
        }
    }

    /** Posts to the stand-in server what another client would (e.g. binding the device). */
    public static void post(String path, String json) throws IOException {
        post(server, path, json);
    }

    /** Posts a JSON body to the stand-in server; returns its answer. */
    static String post(NasServer to, String path, String json) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(to.getUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            c.disconnect();
        }
    }

    /** CloudContainerActivity.start(ctx, page), then the activity it starts. */
    static CloudContainerActivity open(String page) {
        return open(page, null);
    }

    /**
     * CloudContainerActivity.start(ctx, PAGE[, Param]) from the activity showing the home, as the
     * program starts it (an application context can't: no FLAG_ACTIVITY_NEW_TASK), then the
     * activity it starts.
     */
    static CloudContainerActivity open(String page, String param) {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        if (param == null) {
            CloudContainerActivity.start(home, page);
        } else {
            CloudContainerActivity.start(home, page, param);
        }
        Intent intent = shadowOf(home).getNextStartedActivity();
        CloudContainerActivity activity = Robolectric.buildActivity(CloudContainerActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    /** The topmost fragment of the given type in the activity's container. */
    public static <T extends Fragment> T top(FragmentActivity activity, Class<T> type) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (type.isInstance(fragments.get(i))) {
                return type.cast(fragments.get(i));
            }
        }
        return null;
    }

    static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void await(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("not seen: " + what);
    }

    static void await(BooleanSupplier done) {
        await("condition", done);
    }

    /** Waits until a shown text of the activity's screen contains the words. */
    public static void awaitText(Activity activity, String words) {
        await(words, () -> shows(activity.getWindow().getDecorView(), words));
    }

    /** Taps the row that shows the words (its nearest clickable view). */
    public static void click(Activity activity, String words) {
        holder(activity, words, View::isClickable, "nothing to tap: ").performClick();
    }

    /** The view that shows the words, or its nearest parent that is what is asked; a failure names the words. */
    private static View holder(Activity activity, String words, java.util.function.Predicate<View> asked, String none) {
        View v = find(activity.getWindow().getDecorView(), words);
        while (v != null && !asked.test(v)) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        if (v == null) {
            fail(none + words);
        }
        return v;
    }

    /** A finger's tap at the middle of the view, dealt from its window's root as the screen deals it. */
    static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        android.view.MotionEvent down = android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0);
        android.view.MotionEvent up = android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0);
        view.getRootView().dispatchTouchEvent(down);
        view.getRootView().dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        settle();
    }

    /** The list item (a RecyclerView's child) that shows the words. */
    static View item(Activity activity, String words) {
        return holder(activity, words, v -> v.getParent() instanceof androidx.recyclerview.widget.RecyclerView, "no list item shows: ");
    }

    /** Long-presses the row that shows the words (its nearest long-clickable view). */
    public static void longClick(Activity activity, String words) {
        holder(activity, words, View::isLongClickable, "nothing to press: ").performLongClick();
    }

    public static boolean shows(View view, String words) {
        return find(view, words) != null;
    }

    private static View find(View view, String words) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(words)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), words);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
