package com.elnolix.cloudlibrary.ui.fragment;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.elnolix.cloudlibrary.CloudSdk;
import com.elnolix.cloudlibrary.bean.CloudUserInfo;
import com.elnolix.cloudlibrary.network.ServerProperty;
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
import java.util.function.BooleanSupplier;

/** Test helper: the state HomeFragment leaves behind (an admin signed in, its NAS connected), and the container pages. */
final class CloudScreens {

    private CloudScreens() {
    }

    /** Starts the stand-in servers on dir and connects an admin user to their NAS. */
    static NasServer connect(File dir) throws IOException {
        NasServer server = new NasServer(dir);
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
        UserInfoResponse.DataBean user = new UserInfoResponse.DataBean();
        user.setNickName("user");
        CloudUserInfo info = new CloudUserInfo("ak-1", user);
        info.isAdmin = true;
        sdk.setCloudUserInfo(info);
        return server;
    }

    /** Opens a page the way the program does, CloudContainerActivity.start(ctx, PAGE[, Param]). */
    static CloudContainerActivity open(String page, String param) {
        Application app = RuntimeEnvironment.getApplication();
        if (param == null) {
            CloudContainerActivity.start(app, page);
        } else {
            CloudContainerActivity.start(app, page, param);
        }
        Intent intent = shadowOf(app).getNextStartedActivity();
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

    static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Posts a JSON body to the stand-in server, as another client of the NAS would. */
    static void post(NasServer server, String path, String json) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.getUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        c.getResponseCode();
        c.disconnect();
    }
}
