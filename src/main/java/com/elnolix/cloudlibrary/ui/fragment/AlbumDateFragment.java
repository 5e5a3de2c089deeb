/*
 * Loads the pictures and videos of a synthetic root album into a grouped picture grid and lets the
 * user open items or select them for batch tasks. lazyInit gives the FilePictureRecycleView a root
 * DMFile, installs the listener that handles taps, long presses and check changes, wires the task
 * bar and loads the items. The view holds the mode and the selection; this fragment reads them
 * back and posts FileSelectedEvent counts and EditStateEvent toggles on the EventBus. Entering
 * mode 3 shows the task bar, and a back press or a finished task returns the view to mode 1.
 */
package com.elnolix.cloudlibrary.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zenribex.dmcsdk.model.DMFile;
import com.zenribex.dmcsdk.model.DMFileCategoryType;
import com.elnolix.cloudlibrary.bean.CloudEvent;
import com.elnolix.cloudlibrary.bean.PicGroup;
import com.elnolix.cloudlibrary.databinding.FragmentAlbumDateBinding;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.filemanager.IFileExplorer;
import com.elnolix.cloudlibrary.log.XLog;
import com.elnolix.cloudlibrary.ui.base.BaseSupportFragment;
import com.elnolix.cloudlibrary.ui.widget.FilePictureRecycleView;
import com.elnolix.cloudlibrary.util.AndroidConfig;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlbumDateFragment extends BaseSupportFragment implements IFileExplorer {

    /**
     * Factory that attaches an empty argument bundle, since the fragment takes no parameters.
     */
    public static AlbumDateFragment newInstance() {
        Bundle args = new Bundle();
        AlbumDateFragment fragment = new AlbumDateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Created in setContentView; every method that touches the picture view or task bar needs it,
     * so they may only run after the view is inflated.
     */
    private FragmentAlbumDateBinding binding;

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentAlbumDateBinding.inflate(inflater, container, false);
        return binding.getRoot();

    }

    @Override
    public void lazyInit() {
        super.lazyInit();
        // The view gets a synthetic album entry named ALL_PIC at path "/" instead of a folder
        // taken from the file tree.
        DMFile dmFile = new DMFile();
        dmFile.setName("ALL_PIC");
        dmFile.setPath("/");
        binding.pictureView.setAlbumPath(dmFile);
        binding.pictureView.notifyDataSetChanged();
        binding.pictureView.setPictureViewListener(new FilePictureRecycleView.OnPictureViewListener() {
            @Override
            public void begin() {

            }

            @Override
            public void end() {

            }

            @Override
            public void onItemClick(DMFile file, int groupPosition, int childPosition, List<DMFile> files) {

                // mode 3: selection (manager) mode
                if (getMode() == 3) {
                    EventBus.getDefault().post(new CloudEvent.FileSelectedEvent("ALBUM", getSelectedFiles().size(), getAllFiles().size()));//当前选择的数目
                    return;
                }
                if (file.mType == DMFileCategoryType.E_PICTURE_CATEGORY) {
                    // Builds a pictures-only list and maps the tapped position into it, because
                    // the viewer is handed only pictures: files [pic, video, pic] with
                    // childPosition 2 give two pictures and index 1; if childPosition is not a
                    // picture, index stays -1.
                    int index = -1;
                    ArrayList<DMFile> pictures = new ArrayList<DMFile>();
                    for (int i = 0; i < files.size(); i++) {
                        DMFile f = files.get(i);
                        if (f.mType == DMFileCategoryType.E_PICTURE_CATEGORY) {
                            pictures.add(f);
                            if (i == childPosition) {
                                index = (pictures.size() - 1);
                            }
                        }
                    }
                    XLog.p("index:" + index);
                    FileOperationHelper.getInstance().openPicture(_mActivity, pictures, index);
                } else if (file.mType == DMFileCategoryType.E_VIDEO_CATEGORY) {
                    // Videos open on their own, without a sibling list.
                    FileOperationHelper.getInstance().openVideo(_mActivity, file);
                }
            }

            @Override
            public void onItemLongClick(DMFile file, int groupPosition, int childPosition, int type) {

                // mode 1: idle mode
                if (binding.pictureView.getMode() == 1) {
                    switchMode(3);
                    file.selected = !file.selected;
                    binding.pictureView.notifyDataSetChanged();//切换模式后必须刷新 画面
                    EventBus.getDefault().post(new CloudEvent.EditStateEvent(true));
                }
            }

            @Override
            public void onDragSelectChange() {
                // Counts are posted only when both lists exist.
                if (getSelectedFiles() != null && getAllFiles() != null) {
                    EventBus.getDefault().post(new CloudEvent.FileSelectedEvent("ALBUM", getSelectedFiles().size(), getAllFiles().size()));
                }
            }

            @Override
            public void onGroupChecked(PicGroup picGroup) {
                EventBus.getDefault().post(new CloudEvent.FileSelectedEvent("ALBUM", getSelectedFiles().size(), getAllFiles().size()));
            }

            @Override
            public void onItemChecked(DMFile file, int groupPosition, int childPosition, List<DMFile> files) {
                EventBus.getDefault().post(new CloudEvent.FileSelectedEvent("ALBUM", getSelectedFiles().size(), getAllFiles().size()));
            }
        });
        initTaskList();
        binding.pictureView.reloadItems();
    }

    private void initTaskList() {
        // The five task-bar buttons are handed over in this order, together with this fragment as
        // the IFileExplorer and the picture view; "share_album_date" is the tag passed for this
        // screen.
        List<RelativeLayout> taskList = new ArrayList<>();
        taskList.add(binding.includeTaskBar.taskDownload);
        taskList.add(binding.includeTaskBar.taskShare);
        taskList.add(binding.includeTaskBar.taskCopy);
        taskList.add(binding.includeTaskBar.taskDelete);
        taskList.add(binding.includeTaskBar.taskMore);

        FileOperationHelper.getInstance().initTaskList(_mActivity, this, taskList, binding.pictureView, "share_album_date");
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(CloudEvent.FileDeleteEvent event) {
        binding.pictureView.reloadItemsSilently();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(CloudEvent.OperateBackEvent event) {
        // The back event only leaves selection mode; in any other mode it is ignored.
        if (getMode() == 3) {
            onBackPressedSupport();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(CloudEvent.AddMCTaskFinishEvent event) {
        // Only errorCode 1 reloads the items, but selection mode is left whatever the code is.
        if (event.errorCode == 1) {
            reloadItems();
        }
        if (binding.pictureView.getMode() == 3) {
            onBackPressedSupport();
        }
    }

    public void addFiles(List<DMFile> data) {
        binding.pictureView.addFiles(data);
    }

    @Override
    public int getMode() {
        return binding.pictureView.getMode();
    }

    @Override
    public void switchMode(int mode) {
        // Returns early when the fragment is not attached, before binding or _mActivity are
        // touched.
        if (!isAdded()) {
            return;
        }
        // Mode 3 shows the task bar and vibrates; any other mode hides the bar. The view switches
        // mode after the bar is updated.
        if (mode == 3) {
            binding.includeTaskBar.fwTaskBar.setVisibility(View.VISIBLE);
            AndroidConfig.vibrate(_mActivity);
        } else {
            binding.includeTaskBar.fwTaskBar.setVisibility(View.GONE);
        }
        binding.pictureView.switchMode(mode);
    }

    @Override
    public void selectAll() {
        binding.pictureView.selectAll();
        // After selectAll, the selected count is reported as the total rather than being read back
        // from the view.
        EventBus.getDefault().post(new CloudEvent.FileSelectedEvent("ALBUM", getAllFiles().size(), getAllFiles().size()));
    }

    @Override
    public void unselectAll() {
        binding.pictureView.unselectAll();
        // After unselectAll, the selected count is reported as 0.
        EventBus.getDefault().post(new CloudEvent.FileSelectedEvent("ALBUM", 0, getAllFiles().size()));
    }

    @Override
    public List<DMFile> getSelectedFiles() {
        return binding.pictureView.getSelectedFiles();
    }

    @Override
    public void reloadItems() {
        binding.pictureView.reloadItems();
    }

    @Override
    public DMFile getCurrentPath() {
        // Returns a new directory entry at "/" on each call, the same path given to the view in
        // lazyInit.
        DMFile file = new DMFile();
        file.isDir = true;
        file.mPath = "/";
        return file;
    }

    public List<DMFile> getAllFiles() {
        return binding.pictureView.getAllFiles();
    }

    @Override
    public void reloadItemsSilently() {
        if (isAdded()) {
            binding.pictureView.reloadItemsSilently();
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // In mode 3 a back press returns to mode 1, posts that editing has ended and consumes the
        // press by returning true; otherwise the base class handles it.
        if (binding.pictureView.getMode() == 3) {
            switchMode(1);
            EventBus.getDefault().post(new CloudEvent.EditStateEvent(false));
            return true;
        } else {
            return super.onBackPressedSupport();
        }
    }
}
