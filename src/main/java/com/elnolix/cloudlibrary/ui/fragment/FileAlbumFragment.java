/*
 * Lists albums in an album view and opens a picture list for the tapped album. The listener and
 * the first load are set up in lazyInit, not when the view is created. Delete events reload the
 * albums.
 */
package com.elnolix.cloudlibrary.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenribex.dmcsdk.model.DMAlbumInfo;
import com.zenribex.dmcsdk.model.DMFile;
import com.elnolix.cloudlibrary.bean.CloudEvent;
import com.elnolix.cloudlibrary.databinding.FragmentAlbumfileBinding;
import com.elnolix.cloudlibrary.log.XLog;
import com.elnolix.cloudlibrary.ui.base.BaseSupportFragment;
import com.elnolix.cloudlibrary.ui.widget.FileAlbumView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FileAlbumFragment extends BaseSupportFragment {
    private FragmentAlbumfileBinding binding;


    /**
     * Create FileAlbumFragment
     *
     * @return FileAlbumFragment
     */
    public static FileAlbumFragment newInstance() {
        Bundle args = new Bundle();
        FileAlbumFragment fragment = new FileAlbumFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentAlbumfileBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(CloudEvent.FileDeleteEvent event) {
        // Reloads albums so counts and covers reflect deleted files.
        binding.albumView.reloadItems();
    }

    @Override
    public void lazyInit() {
        super.lazyInit();
        XLog.d("tali Album onLazyInitView");
        // The listener is installed before the first reloadItems below, so taps on the first
        // loaded list are handled.
        binding.albumView.setAlbumListener(new FileAlbumView.OnAlbumListener() {
            @Override
            public void begin() {

            }

            @Override
            public void end() {

            }

            @Override
            public void onItemClick(int index, DMAlbumInfo albumInfo, RecyclerView.ViewHolder holder) {
                // Only the album's name and path are copied into a new DMFile; its other fields
                // keep their defaults.
                DMFile dir = new DMFile();
                dir.mName = albumInfo.mName;
                dir.mPath = albumInfo.mPath;

                _mActivity.start(FilePictureFragment.newInstance(dir));
            }

        });

        binding.albumView.reloadItems();
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }


}
