package com.elnolix.cloudlibrary.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.os.Environment;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.ui.activity.CloudContainerActivity;
import com.elnolix.cloudlibrary.ui.base.XFragmentAdapter;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.XRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** "FileBackupPage" (FileBackupSettingFragment) and the WeChat files it offers for backup. */
@RunWith(RobolectricTestRunner.class)
public class BackupScreensTest {

    @Before
    public void setUp() throws Exception {
        CloudScreens.connect();
    }

    @Test
    public void weChatFilesAreListedByType() throws Exception {
        File sd = Environment.getExternalStorageDirectory();
        File docs = new File(sd, "tencent/MicroMsg/WeiXin");
        File pictures = new File(sd, "Pictures/WeiXin");
        docs.mkdirs();
        pictures.mkdirs();
        new File(docs, "report.pdf").createNewFile();
        new File(pictures, "p.jpg").createNewFile();

        CloudContainerActivity activity = CloudScreens.open("FileBackupPage", null);
        activity.findViewById(R.id.rl_select_wechat).performClick();
        CloudScreens.settle();
        BackupWeChatFileFragment page = CloudScreens.top(activity, BackupWeChatFileFragment.class);

        assertEquals(2, files(page, 0));
        assertEquals(1, files(page, 3));
    }

    /** The album backup page opens a second time, with the backup folder its first opening kept. */
    @Test
    public void albumBackupPageOpensAgainWithItsFolder() {
        CloudScreens.open("AlbumBackupPage", null).finish();
        CloudContainerActivity again = CloudScreens.open("AlbumBackupPage", null);
        TextView path = again.findViewById(R.id.tx_backPath);
        CloudScreens.await("the backup folder", () -> path.getText().toString().contains("相册"));
    }

    /** Files listed on the tab at index (0 all, 3 documents). */
    private static int files(BackupWeChatFileFragment page, int index) {
        ViewPager pager = page.getView().findViewById(R.id.viewPager);
        Fragment tab = ((XFragmentAdapter) pager.getAdapter()).getItem(index);
        XRecyclerView list = tab.getView().findViewById(R.id.fileView);
        return list.getAdapter().getItemCount() - list.getHeaderCount() - list.getFooterCount();
    }
}
