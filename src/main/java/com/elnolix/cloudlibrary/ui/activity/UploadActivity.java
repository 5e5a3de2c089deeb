/*
 * Chooses an upload fragment from intent extras. "TYPE" holds a DMFileCategoryType ordinal, and
 * "CURPATH" holds a serialized DMFile passed to each fragment. Picture goes to
 * UploadPictureFragment, while video and music share UploadMusicVideoFragment, which also receives
 * the type. Any other value goes to UploadFileFragment.
 */
package com.elnolix.cloudlibrary.ui.activity;

import android.os.Bundle;

import com.zenribex.dmcsdk.model.DMFile;
import com.zenribex.dmcsdk.model.DMFileCategoryType;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.ui.base.BaseSupportActivity;
import com.elnolix.cloudlibrary.ui.fragment.UploadFileFragment;
import com.elnolix.cloudlibrary.ui.fragment.UploadMusicVideoFragment;
import com.elnolix.cloudlibrary.ui.fragment.UploadPictureFragment;

public class UploadActivity extends BaseSupportActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloud_activity_container);
        // A missing TYPE extra reads as 0 and is then compared against the ordinals like any other
        // value.
        int type = getIntent().getIntExtra("TYPE", 0);
        DMFile mCurDMFile = (DMFile) getIntent().getSerializableExtra("CURPATH");
        if (type == DMFileCategoryType.E_PICTURE_CATEGORY.ordinal()) {
            loadRootFragment(R.id.fl_container, UploadPictureFragment.newInstance(mCurDMFile));
        } else if (type == DMFileCategoryType.E_VIDEO_CATEGORY.ordinal() || type == DMFileCategoryType.E_MUSIC_CATEGORY.ordinal()) {
            loadRootFragment(R.id.fl_container, UploadMusicVideoFragment.newInstance(type, mCurDMFile));
        } else {
            loadRootFragment(R.id.fl_container, UploadFileFragment.newInstance(mCurDMFile));
        }
    }
}
