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

import com.elnolix.cloudlibrary.bean.CloudUserInfo;
import com.elnolix.cloudlibrary.network.ServerProperty;
import com.elnolix.cloudlibrary.network.beans.login.UserInfoResponse;
import com.elnolix.cloudlibrary.ui.activity.CloudContainerActivity;
import com.google.gson.Gson;
import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.model.DMDevice;

import com.elnolix.cloudlibrary.network.StandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/**
 * Test helper of the home grid's pages: the session the home leaves behind once a device is
 * connected, on the stand-in server, and the pages opened as the program opens them.
 */
public final class CloudSession {
    static String url;
    static File nas;

    private CloudSession() {
    }

    /**
     * The one stand-in server of the test run (StandIn's; the cloud base URL is read once), and the
     * session the home sets: user, connected NAS, its token and host.
     */
    public static void session() throws IOException {
        nas = StandIn.folder();
        url = ServerProperty.APPS_BASE_URL;
        Application app = RuntimeEnvironment.getApplication();
        CloudUserInfo user = new CloudUserInfo("ak-test", new Gson().fromJson(
                "{\"userId\":\"1\",\"nickName\":\"user\",\"phone\":\"13800000000\"}", UserInfoResponse.DataBean.class));
        DMCSDK.getInstance().init(app);
        DMCSDK.getInstance().setCloudUserInfo(user);
        DMCSDK.getInstance().setConnectingDevice(new DMDevice("127.0.0.1", "NAS", "NAS", "NAS", "nas-1", "nas-1", "nas-1", "00:00:00:00:00:01"));
        DMCSDK.getInstance().setSrcToken("4242");
        ServerProperty.setHost("127.0.0.1", new URL(url).getPort());
        ServerProperty.setTransferPort(new URL(url).getPort());
    }

    /** A file of the NAS folder, made on disk. */
    static File file(String path) throws IOException {
        File f = new File(nas, path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), path.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    /** Posts to the stand-in server what another client would (e.g. binding the device). */
    public static void post(String path, String json) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        c.getInputStream().close();
    }

    /** CloudContainerActivity.start(ctx, page), then the activity it starts. */
    static CloudContainerActivity open(String page) {
        Application app = RuntimeEnvironment.getApplication();
        CloudContainerActivity.start(app, page);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(CloudContainerActivity.class, intent).setup().get();
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void await(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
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

    /** Waits until a shown text of the activity's screen contains the words. */
    static void awaitText(Activity activity, String words) {
        await(words, () -> shows(activity.getWindow().getDecorView(), words));
    }

    /** Taps the row that shows the words (its nearest clickable view). */
    static void click(Activity activity, String words) {
        View v = find(activity.getWindow().getDecorView(), words);
        while (v != null && !v.isClickable()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        if (v == null) {
            fail("nothing to tap: " + words);
        }
        v.performClick();
    }

    static boolean shows(View view, String words) {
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
