package com.zenribex.dmcsdk.util;

import static org.junit.Assert.assertEquals;

import com.elnolix.cloudlibrary.bean.CloudUserInfo;
import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.model.DMDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileCacheManagerTest {

    static class Page {
        int error_code;
        String name;
    }

    @Test
    public void aResponseIsCachedPerUserDeviceAndPath() {
        DMCSDK sdk = DMCSDK.getInstance();
        sdk.init(RuntimeEnvironment.getApplication()).start(false).blockingFirst();
        CloudUserInfo user = new CloudUserInfo();
        user.accessToken = "ak-1";
        sdk.setCloudUserInfo(user);
        sdk.setConnectingDevice(new DMDevice("127.0.0.1", "nas", "uuid-1"));
        Page page = new Page();
        page.name = "photos";

        FileCacheManager.addFileCache("/photos", page);

        assertEquals("photos", FileCacheManager.getFileCache("/photos", Page.class).blockingFirst().name);
        sdk.setConnectingDevice(new DMDevice("127.0.0.1", "nas", "uuid-2"));
        assertEquals(-1, FileCacheManager.getFileCache("/photos", Page.class).blockingFirst().error_code);
    }
}
