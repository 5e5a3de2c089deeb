package com.elnolix.cloudlibrary.task;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elnolix.cloudlibrary.CloudSdk;
import com.elnolix.cloudlibrary.bean.CloudUserInfo;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.ServerProperty;
import com.elnolix.cloudlibrary.network.StandIn;
import com.elnolix.cloudlibrary.network.beans.login.ShareFileDownloadUrl;
import com.elnolix.cloudlibrary.network.beans.login.UserInfoResponse;
import com.elnolix.cloudlibrary.network.beans.sharedownload.ShareFile;
import com.elnolix.cloudlibrary.network.beans.sharelink.ShareListResponse;
import com.elnolix.cloudlibrary.network.cloudapiimpl.DeviceSupportFetcher;
import com.elnolix.cloudlibrary.network.cloudapiimpl.FileShare;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.model.DMDevice;

import nas.server.NasServer;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;

/**
 * Test helper: the stand-in server (StandIn's, one per run, as the cloud base URL is read once),
 * and the session a connected device leaves: user, device, its token, the NAS host and the transfer endpoint.
 */
public final class TaskSession {
    private static NasServer server;
    private static File nas;

    private TaskSession() {
    }

    /** Sets up the session; returns the NAS folder the stand-in serves. */
    public static File start() throws IOException {
        if (server == null) {
            server = StandIn.server();
            nas = StandIn.folder();
        }
        CloudSdk.getInstance().setServerUrl(server.getUrl());
        CloudUserInfo user = new CloudUserInfo(StandIn.accessToken(), new Gson().fromJson(
                "{\"userId\":\"1\",\"nickName\":\"user\",\"phone\":\"13800000000\"}", UserInfoResponse.DataBean.class));
        user.taskUserId = "1";
        DMCSDK.getInstance().init(RuntimeEnvironment.getApplication());
        DMCSDK.getInstance().setCloudUserInfo(user);
        DMCSDK.getInstance().setConnectingDevice(new DMDevice("127.0.0.1", "NAS", "NAS", "NAS", "nas-1", "nas-1", "nas-1", "00:00:00:00:00:01"));
        DMCSDK.getInstance().setSrcToken(StandIn.deviceToken());
        DMCSDK.getInstance().setDeviceLan(false);
        ServerProperty.setHost("127.0.0.1", server.getPort());
        ServerProperty.setTransferPort(server.getPort());
        return nas;
    }

    /** Reads what the device serves, as the connect task does (it picks the task routes, e.g. delete with progress). */
    public static void readDeviceSupport() throws InterruptedException {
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
        read.await(10, TimeUnit.SECONDS);
    }

    /** Runs the main looper until the condition holds (the requests run on other threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * A new file of that name on the NAS, shared, and saved back to the NAS as the share's web page does (a share
     * download the NAS runs); the share.
     */
    public static ShareListResponse.DataBean.ShareListBean saveSharedFile(File nas, String name) throws IOException {
        File shared = new File(nas, "shared" + System.nanoTime() + "/" + name);
        shared.getParentFile().mkdirs();
        Files.write(shared.toPath(), new byte[]{4, 2});
        String path = "/" + shared.getParentFile().getName() + "/" + name;
        FileShare shares = HttpServiceApi.getInstance().getFileManagerModule().getFileShare();
        shares.createShare(StandIn.accessToken(), "nas-1", StandIn.deviceToken(), name, Collections.singletonList(path), 0, 0, 0).blockingFirst();
        ShareListResponse.DataBean.ShareListBean share = shares.getShareList(StandIn.accessToken(), "nas-1", StandIn.deviceToken(), 0, 100)
                .blockingFirst().getData().getShare_list().get(0);
        List<ShareFile> links = HttpServiceApi.getInstance().getLoginModule().downloadUrlList("", share.getShare_key(),
                Collections.singletonList(new ShareFileDownloadUrl(path, name, ""))).blockingFirst().getData().getList();
        HttpServiceApi.getInstance().getFileManagerModule().getFileShareDownload()
                .saveFiles(StandIn.deviceToken(), "nas-1", "", share.getShare_key(), links).blockingFirst();
        return share;
    }
}
