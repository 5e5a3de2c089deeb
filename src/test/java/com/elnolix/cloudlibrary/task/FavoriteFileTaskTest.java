package com.elnolix.cloudlibrary.task;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatActivity;

import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.StandIn;
import com.elnolix.cloudlibrary.network.beans.FileListBean;
import com.weikaiyun.fragmentation.SupportFragment;
import com.zenribex.dmcsdk.model.DMFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FavoriteFileTaskTest {

    /** Marking a file as favourite puts it in the device's favourites and tells the user so. */
    @Test
    public void favouriteFileIsAmongTheDevicesFavourites() throws Exception {
        File nas = TaskSession.start();
        TaskSession.readDeviceSupport();
        new File(nas, "fav").mkdirs();
        Files.write(new File(nas, "fav/star.txt").toPath(), new byte[]{1});
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DMFile star = new DMFile("star.txt", "/fav/star.txt", false, 1, 0);
        new FavoriteFileTask(true, activity, new SupportFragment(), new ArrayList<>(Collections.singletonList(star))).execute();

        String done = activity.getString(R.string.DL_Toast_Favorite_Done);
        TaskSession.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(done, ShadowToast.getTextOfLatestToast());
        List<String> paths = new ArrayList<>();
        for (FileListBean bean : HttpServiceApi.getInstance().getFileManagerModule().getFavoriteFile()
                .getFavoriteFiles(StandIn.accessToken(), "nas-1", StandIn.deviceToken(), 0, 100, 0).blockingFirst().getData().getFile_list()) {
            paths.add(bean.getPath());
        }
        assertEquals(Collections.singletonList("/fav/star.txt"), paths);
    }
}
