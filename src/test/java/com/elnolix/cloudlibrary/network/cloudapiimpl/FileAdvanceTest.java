package com.elnolix.cloudlibrary.network.cloudapiimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.ExifInterface;

import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.StandIn;
import com.elnolix.cloudlibrary.network.beans.FileListBean;
import com.elnolix.cloudlibrary.network.beans.filemanage.AlbumsResponse;
import com.elnolix.cloudlibrary.network.beans.filemanage.GpsFileListResponse;
import com.elnolix.cloudlibrary.network.beans.filemanage.ImageAttrResponse;
import com.elnolix.cloudlibrary.network.beans.filemanage.YearMonthResponse;
import com.elnolix.cloudlibrary.task.TaskSession;
import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.model.ConditionInfo;
import com.zenribex.dmcsdk.model.DMFile;
import com.zenribex.dmcsdk.model.DMFileAttrInfo;
import com.zenribex.dmcsdk.model.DMSortType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

/** The album calls of the picture pages, answered from the pictures in the NAS folder. */
@RunWith(RobolectricTestRunner.class)
public class FileAdvanceTest {
    private final FileAdvance advance = HttpServiceApi.getInstance().getFileManagerModule().getFileAdvance();
    private File album;
    private String path;

    /** An album folder: a picture taken in Shanghai in May 2019, one later that May without a place, one of 2020, a note. */
    @Before
    public void album() throws Exception {
        File nas = TaskSession.start();
        TaskSession.readDeviceSupport();
        path = "/album" + System.nanoTime();
        album = new File(nas, path);
        album.mkdirs();
        photo("bund.jpg", "2019:05:04 10:00:00", 31.2304, 121.4737);
        photo("park.jpg", "2019:05:20 09:30:00", Double.NaN, 0);
        photo("snow.jpg", "2020:01:02 08:00:00", Double.NaN, 0);
        Files.write(new File(album, "list.pdf").toPath(), new byte[]{1});
    }

    @After
    public void remove() {
        for (File f : album.listFiles()) {
            f.delete();
        }
        album.delete();
    }

    /** The month list (asked with len 0: all) has the pictures' months; a month's page lists that month's pictures, newest first. */
    @Test
    public void monthsAndPicturesOfAMonthFollowThePhotoDates() {
        List<String> months = new ArrayList<>();
        for (YearMonthResponse.DataBean.DateListBean m : advance.getDateList(StandIn.accessToken(), "nas-1", StandIn.deviceToken(), 0, 0)
                .blockingFirst().getData().getDataList()) {
            months.add(m.getYear() + "-" + m.getMonth());
        }
        assertTrue(months.containsAll(List.of("2019-5", "2020-1")));

        ConditionInfo may = new ConditionInfo();
        may.setType(2);
        may.setDate("2019-5");
        may.setSortType(DMSortType.TIME_DES.ordinal());
        assertEquals(List.of("park.jpg", "bund.jpg"), names(advance.getConditionFiles(StandIn.accessToken(), "nas-1",
                StandIn.deviceToken(), may).blockingFirst().getData().getFile_list()));
    }

    /** The map lists the pictures that have a place, where they were taken. */
    @Test
    public void theMapListsThePicturesWithAPlace() {
        List<String> placed = new ArrayList<>();
        for (GpsFileListResponse.DataBean.FileListBean f : advance.getGpsFiles(StandIn.accessToken(), "nas-1", StandIn.deviceToken(),
                -90f, 90f, -180f, 180f, 0, 1000).blockingFirst().getData().getFile_list()) {
            if (f.getPath().startsWith(path)) {
                placed.add(f.getName());
                assertEquals(31.2304, f.getLatitude(), 1e-4);
                assertEquals(121.4737, f.getLongtitude(), 1e-4);
            }
        }
        assertEquals(List.of("bund.jpg"), placed);
    }

    /** The album list has the folder with its three pictures; the album's page lists its own pictures. */
    @Test
    public void anAlbumListsItsOwnPictures() {
        int total = -1;
        for (AlbumsResponse.DataBean.AlbumListBean a : advance.getAlbumListPro(StandIn.accessToken(), "nas-1", StandIn.deviceToken(),
                0, 100, 4, 2, 1).blockingFirst().getData().getAlbum_list()) {
            total = a.getPath().equals(path) ? a.getTotal() : total;
        }
        assertEquals(3, total);
        List<String> names = names(advance.getFilesInAlbumPro(StandIn.accessToken(), "nas-1", StandIn.deviceToken(), 3, path, 0, 100,
                DMSortType.NAME_ASC.ordinal()).blockingFirst().getData().getFile_list());
        assertEquals(List.of("bund.jpg", "park.jpg", "snow.jpg"), names);
    }

    /** A picture's info gives its size, when and where it was taken. */
    @Test
    public void aPicturesInfoGivesWhenAndWhere() throws Exception {
        ImageAttrResponse.DataBean.AdvancedAttrBean.ImageInfoBean info = HttpServiceApi.getInstance().getFileManagerModule().getFileBase()
                .getFileAttr(StandIn.accessToken(), "nas-1", StandIn.deviceToken(), path + "/bund.jpg", 1)
                .blockingFirst().getData().getAdvanced_attr().getImage_info();
        assertEquals(8, info.getWidth());
        assertEquals(6, info.getHeight());
        assertEquals(new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US).parse("2019:05:04 10:00:00").getTime() / 1000, info.getPhoto_time());
        assertEquals(31.2304, info.getGPS_latitude(), 1e-4);
    }

    /** In the private space (its root given at login) a picture's info comes from the native client: when and where. */
    @Test
    public void aPrivatePicturesInfoGivesWhenAndWhere() throws Exception {
        File secret = new File(album.getParentFile(), ".efs/bund" + System.nanoTime() + ".jpg");
        secret.getParentFile().mkdirs();
        Files.copy(new File(album, "bund.jpg").toPath(), secret.toPath());
        FileOperationHelper.getInstance().setEncryptionRootPath("/.efs");
        DMFileAttrInfo[] got = new DMFileAttrInfo[1];
        DMCSDK.getInstance().getFileAttrAsync(new DMFile("/.efs/" + secret.getName()), new DMCSDK.FileAttrListener() {
            @Override
            public void onGetSuccess(DMFileAttrInfo info) {
                got[0] = info;
            }

            @Override
            public void onGetFailed(int code) {
            }
        });
        TaskSession.waitFor(() -> got[0] != null);
        FileOperationHelper.getInstance().setEncryptionRootPath(null);
        secret.delete();
        assertEquals(new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US).parse("2019:05:04 10:00:00").getTime(),
                got[0].getImageInfo().getPhotoTime());
        assertEquals(31.2304, got[0].getImageInfo().GPS_latitude, 1e-4);
    }

    /** The Doc page's tabs ask by suffix, the video filter by length: each lists only its files. */
    @Test
    public void suffixAndLengthFiltersNarrowTheList() throws Exception {
        ConditionInfo pdf = new ConditionInfo();
        pdf.setType(8);
        pdf.setSuffix_array(new String[]{".pdf"});
        pdf.setSuffix_len(1);
        List<String> docs = new ArrayList<>();
        for (FileListBean f : advance.getConditionFiles(StandIn.accessToken(), "nas-1", StandIn.deviceToken(), pdf).blockingFirst().getData().getFile_list()) {
            docs.add(f.getName().substring(f.getName().lastIndexOf('.')));
        }
        assertTrue(docs.contains(".pdf"));
        assertEquals(List.of(".pdf"), new ArrayList<>(new java.util.LinkedHashSet<>(docs)));

        mp4(new File(album, "clip.mp4"), 10 * 60);
        assertTrue(videos(2).contains("clip.mp4"));
        assertTrue(!videos(1).contains("clip.mp4") && !videos(4).contains("clip.mp4"));
    }

    private List<String> videos(int duration) {
        ConditionInfo video = new ConditionInfo();
        video.setType(1);
        video.setDuration(duration);
        return names(advance.getConditionFiles(StandIn.accessToken(), "nas-1", StandIn.deviceToken(), video).blockingFirst().getData().getFile_list());
    }

    private static List<String> names(List<FileListBean> files) {
        List<String> out = new ArrayList<>();
        for (FileListBean f : files) {
            out.add(f.getName());
        }
        return out;
    }

    /** A JPEG picture as a phone camera writes it: the date it was taken and, if known, the place. */
    private void photo(String name, String taken, double latitude, double longitude) throws IOException {
        File f = new File(album, name);
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "jpg", f);
        ExifInterface exif = new ExifInterface(f.getPath());
        exif.setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, taken);
        if (!Double.isNaN(latitude)) {
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, dms(latitude));
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, "N");
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, dms(longitude));
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, "E");
        }
        exif.saveAttributes();
    }

    /** Degrees as EXIF writes them: degrees, minutes and seconds, three rationals. */
    private static String dms(double degrees) {
        int d = (int) degrees, m = (int) ((degrees - d) * 60);
        return d + "/1," + m + "/1," + Math.round(((degrees - d) * 60 - m) * 60 * 1000) + "/1000";
    }

    /** An MP4 file of the given length: its movie header (moov/mvhd, time scale 1000). */
    public static void mp4(File f, int seconds) throws IOException {
        ByteBuffer b = ByteBuffer.allocate(16 + 8 + 8 + 20);
        b.putInt(16).put("ftyp".getBytes()).put("isom".getBytes()).putInt(0);
        b.putInt(8 + 8 + 20).put("moov".getBytes());
        b.putInt(8 + 20).put("mvhd".getBytes()).putInt(0).putInt(0).putInt(0).putInt(1000).putInt(seconds * 1000);
        Files.write(f.toPath(), b.array());
    }
}
