package com.elnolix.cloudlibrary.ui.fragment;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.elnolix.cloudlibrary.CloudSdk;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.elnolix.cloudlibrary.bean.CloudUserInfo;
import com.elnolix.cloudlibrary.network.ServerProperty;
import com.elnolix.cloudlibrary.network.cloudapiimpl.DeviceSupportFetcher;
import com.elnolix.cloudlibrary.network.beans.login.UserInfoResponse;
import com.elnolix.cloudlibrary.ui.activity.CloudContainerActivity;
import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.model.DMDevice;

import nas.server.NasServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Test helper: the state HomeFragment leaves behind (an admin signed in, its NAS connected), and the container pages. */
final class CloudScreens {

    private CloudScreens() {
    }

    /** One stand-in server for the run: the cloud service's base URL is read once, before the first request. */
    private static NasServer server;
    private static File root;

    /** The NAS folder the stand-in serves. */
    static File root() {
        return root;
    }

    /** Starts the stand-in servers (once) and connects an admin user to their NAS. */
    static NasServer connect() throws IOException {
        if (server == null) {
            root = java.nio.file.Files.createTempDirectory("nas").toFile();
            server = new NasServer(root);
        }
        CloudSdk.getInstance().setServerUrl(server.getUrl());
        ServerProperty.setHost("127.0.0.1", server.getPort());
        ServerProperty.setTransferPort(server.getPort());
        DMCSDK sdk = DMCSDK.getInstance();
        sdk.init(RuntimeEnvironment.getApplication());
        DMDevice device = new DMDevice("127.0.0.1", "NAS", "nas-1");
        device.setNickName("Family NAS");
        device.setDeviceType("NAS");
        sdk.setConnectingDevice(device);
        sdk.setDeviceLan(true);
        sdk.setSrcToken("kid-1");
        // The stand-in's account, as the cloud service hands it out.
        UserInfoResponse.DataBean user = new Gson().fromJson(
                "{\"userId\":\"1\",\"nickName\":\"user\",\"phone\":\"13800000000\"}", UserInfoResponse.DataBean.class);
        CloudUserInfo info = new CloudUserInfo("ak-1", user);
        info.isAdmin = true;
        sdk.setCloudUserInfo(info);
        // What the device's interface list says it serves, read as the connect task reads it.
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
        return server;
    }

    /**
     * Opens a page the way the program does, CloudContainerActivity.start(ctx, PAGE[, Param]) from the activity
     * showing the home (an application context can't start it: no FLAG_ACTIVITY_NEW_TASK).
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
    static <T extends Fragment> T top(FragmentActivity activity, Class<T> type) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (type.isInstance(fragments.get(i))) {
                return type.cast(fragments.get(i));
            }
        }
        return null;
    }

    /** Runs the main looper until done holds (the screens load on Rx's io threads), or fails after 10 s. */
    static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        fail("condition not reached");
    }

    /** Waits until a text shown on the activity's screen contains the words. */
    static void awaitText(Activity activity, String words) {
        await(() -> shows(activity.getWindow().getDecorView(), words));
    }

    private static boolean shows(View view, String words) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(words)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), words)) {
                    return true;
                }
            }
        }
        return false;
    }

    static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Posts a JSON body to the stand-in server, as another client of the NAS would; returns the answer. */
    static String post(NasServer server, String path, String json) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.getUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            c.disconnect();
        }
    }
}
