package com.elnolix.cloudlibrary.ui.fragment;

import static org.junit.Assert.assertEquals;

import androidx.viewpager.widget.ViewPager;

import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.ui.activity.CloudContainerActivity;
import com.elnolix.cloudlibrary.ui.base.DocumentFilePager;
import com.elnolix.cloudlibrary.ui.base.XFragmentAdapter;
import com.elnolix.cloudlibrary.ui.widget.SpaceFileExploreView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The file pages by type: "PicPage" (FileTypePager), "DocPage" (FileFragment), "AlbumPage" (AlbumFragment). */
@RunWith(RobolectricTestRunner.class)
public class FileScreensTest {

    @Before
    public void setUp() throws Exception {
        CloudScreens.connect();
    }

    @Test
    public void picturePageListsOnlyThePicturesOnTheNas() throws Exception {
        new File(CloudScreens.root(), "a.jpg").createNewFile();
        new File(CloudScreens.root(), "notes.txt").createNewFile();

        CloudContainerActivity activity = CloudScreens.open("PicPage", null);

        SpaceFileExploreView files = activity.findViewById(R.id.dirView);
        CloudScreens.await(() -> files.getAllFiles() != null && !files.getAllFiles().isEmpty());
        assertEquals(1, files.getAllFiles().size());
        assertEquals("a.jpg", files.getAllFiles().get(0).mName);
    }

    @Test
    public void documentPageHasItsFiveTabs() {
        CloudContainerActivity activity = CloudScreens.open("DocPage", null);

        ViewPager pager = CloudScreens.top(activity, FileFragment.class).getView().findViewById(R.id.viewPager);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(DocumentFilePager.class, ((XFragmentAdapter) pager.getAdapter()).getItem(4).getClass());
    }

    @Test
    public void albumPageHasTimelinePlacesAndAlbums() {
        CloudContainerActivity activity = CloudScreens.open("AlbumPage", null);

        ViewPager pager = CloudScreens.top(activity, AlbumFragment.class).getView().findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(AlbumDateFragment.class, ((XFragmentAdapter) pager.getAdapter()).getItem(0).getClass());
        assertEquals(FileAlbumFragment.class, ((XFragmentAdapter) pager.getAdapter()).getItem(2).getClass());
    }

    @Test
    public void albumsTabListsThePictureFolders() throws Exception {
        File holiday = new File(CloudScreens.root(), "Holiday");
        holiday.mkdirs();
        new File(holiday, "beach.jpg").createNewFile();

        CloudContainerActivity activity = CloudScreens.open("AlbumPage", null);
        ViewPager pager = CloudScreens.top(activity, AlbumFragment.class).getView().findViewById(R.id.viewPager);
        pager.setCurrentItem(2);

        CloudScreens.awaitText(activity, "Holiday");
    }
}
