package com.elnolix.cloudlibrary.network.cloudapiimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elnolix.cloudlibrary.CloudSdk;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.StandIn;
import com.elnolix.cloudlibrary.network.beans.FileListBean;
import com.elnolix.cloudlibrary.network.beans.filemanage.FileResponse;
import com.zenribex.dmcsdk.model.DMSortType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/** The NAS file jobs through the LAN API; each changes the stand-in's folder on disk. */
@RunWith(RobolectricTestRunner.class)
public class FileBaseTest {
    private FileBase files;
    private File dir;

    @Before
    public void setUp() throws Exception {
        dir = new File(StandIn.folder(), "t" + System.nanoTime());
        dir.mkdirs();
        files = HttpServiceApi.getInstance().getFileManagerModule().getFileBase();
    }

    @Test
    public void listsAFolder() throws Exception {
        Files.write(new File(dir, "b.txt").toPath(), "hello".getBytes());
        new File(dir, "a").mkdir();
        FileResponse response = files.getFileList(StandIn.accessToken(), "nas-1", StandIn.deviceToken(), "/" + dir.getName(), 0, 100, 0).blockingFirst();
        assertEquals(0, response.getError_code());
        assertEquals(2, response.getData().getFile_list().size());
        FileListBean folder = response.getData().getFile_list().get(0);
        FileListBean text = response.getData().getFile_list().get(1);
        assertTrue(folder.is_dir());
        assertEquals("b.txt", text.getName());
        assertEquals(5, text.getSize());
        assertEquals("/" + dir.getName() + "/b.txt", text.getPath());
    }

    /** The list comes sorted as the sort setting asks: by name, or by size, either way round. */
    @Test
    public void listsAFolderInTheOrderAsked() throws Exception {
        Files.write(new File(dir, "a.txt").toPath(), new byte[3]);
        Files.write(new File(dir, "b.txt").toPath(), new byte[1]);
        Files.write(new File(dir, "c.txt").toPath(), new byte[2]);
        assertEquals(List.of("c.txt", "b.txt", "a.txt"), names(DMSortType.NAME_DES));
        assertEquals(List.of("a.txt", "c.txt", "b.txt"), names(DMSortType.SIZE_DES));
    }

    private List<String> names(DMSortType sort) {
        List<String> names = new ArrayList<>();
        for (FileListBean f : files.getFileList(StandIn.accessToken(), "nas-1", StandIn.deviceToken(), "/" + dir.getName(), 0, 100,
                sort.ordinal()).blockingFirst().getData().getFile_list()) {
            names.add(f.getName());
        }
        return names;
    }

    @Test
    public void makesAFolder() {
        assertEquals(0, files.mkdir(StandIn.accessToken(), "nas-1", StandIn.deviceToken(), "/" + dir.getName() + "/new").blockingFirst().getError_code());
        assertTrue(new File(dir, "new").isDirectory());
    }

    @Test
    public void renamesAFile() throws Exception {
        Files.write(new File(dir, "old.txt").toPath(), new byte[1]);
        String base = "/" + dir.getName() + "/";
        assertEquals(0, files.rename(StandIn.accessToken(), "nas-1", StandIn.deviceToken(), base + "old.txt", base + "new.txt").blockingFirst().getError_code());
        assertFalse(new File(dir, "old.txt").exists());
        assertTrue(new File(dir, "new.txt").exists());
    }

    @Test
    public void deletesAFile() throws Exception {
        Files.write(new File(dir, "gone.txt").toPath(), new byte[1]);
        String path = "/" + dir.getName() + "/gone.txt";
        assertEquals(0, files.delete(StandIn.accessToken(), "nas-1", StandIn.deviceToken(), Collections.singletonList(path)).blockingFirst().getErrorCode());
        assertFalse(new File(dir, "gone.txt").exists());
    }

    /** The Date header tells the time in GMT, as it says, whatever zone the phone is set to. */
    @Test
    public void dateHeaderIsInGmt() throws Exception {
        String ak = StandIn.accessToken(), kid = StandIn.deviceToken();
        TimeZone zone = TimeZone.getDefault();
        boolean log = CloudSdk.getInstance().isLogEnable();
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
        CloudSdk.getInstance().setLogEnable(true);
        try {
            ShadowLog.clear();
            files.getFileList(ak, "nas-1", kid, "/" + dir.getName(), 0, 100, 0).blockingFirst();
            String date = null;
            boolean request = false;
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AccountAPI")) {
                if (item.msg.startsWith("--> ")) request = !item.msg.startsWith("--> END");
                else if (request && item.msg.startsWith("Date: ")) date = item.msg.substring(6);
            }
            SimpleDateFormat gmt = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            gmt.setTimeZone(TimeZone.getTimeZone("GMT"));
            assertTrue(date, Math.abs(gmt.parse(date).getTime() - System.currentTimeMillis()) < 60_000);
        } finally {
            CloudSdk.getInstance().setLogEnable(log);
            TimeZone.setDefault(zone);
        }
    }
}
