package com.elnolix.cloudlibrary.network.cloudapiimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.StandIn;
import com.elnolix.cloudlibrary.task.TaskSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.URLDecoder;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AccountXunleiApiModuleTest {

    /** The download plugin's link to a file it fetched turns into the file's NAS path; a link to nothing fails. */
    @Test
    public void aPluginLinkTurnsIntoItsNasPath() throws Exception {
        File nas = TaskSession.start();
        File clip = new File(nas, "xunlei" + System.nanoTime() + "/clip.mp4");
        clip.getParentFile().mkdirs();
        Files.write(clip.toPath(), new byte[]{1});
        String path = "/" + clip.getParentFile().getName() + "/clip.mp4";
        AccountXunleiApiModule xunlei = HttpServiceApi.getInstance().getAccountXunleiApiModule();
        assertEquals(path, URLDecoder.decode(xunlei.urlSwitch(StandIn.accessToken(), "nas-1", StandIn.deviceToken(),
                "http://127.0.0.1:8080" + path).blockingFirst().getData().getPath(), "UTF-8"));
        assertNotEquals(0, xunlei.urlSwitch(StandIn.accessToken(), "nas-1", StandIn.deviceToken(),
                "http://127.0.0.1:8080/none.mp4").blockingFirst().getError_code());
        clip.delete();
        clip.getParentFile().delete();
    }
}
