/*
 * Shows one album, passed as a serialized DMFile, in a FilePictureRecycleView, with a title bar
 * and a bottom task bar of file actions. The picture view owns the mode and the selection. This
 * fragment mirrors them into the title bar (selected count and select-all state) and shows the
 * task bar whenever anything is selected. A long press enters selection mode 3, and back press
 * leaves it before normal back handling. EventBus events reload the list or update task status.
 */
package com.elnolix.cloudlibrary.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.zenribex.dmcsdk.model.DMFile;
import com.zenribex.dmcsdk.model.DMFileCategoryType;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.bean.CloudEvent;
import com.elnolix.cloudlibrary.bean.PicGroup;
import com.elnolix.cloudlibrary.databinding.FragmentPictureFileBinding;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.filemanager.IFileExplorer;
import com.elnolix.cloudlibrary.network.cloudapiimpl.DeviceSupportFetcher;
import com.elnolix.cloudlibrary.ui.base.BaseSupportFragment;
import com.elnolix.cloudlibrary.ui.widget.FilePictureRecycleView;
import com.elnolix.cloudlibrary.util.AndroidConfig;
import com.elnolix.cloudlibrary.util.CloudSdkUtils;
import com.elnolix.cloudlibrary.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FilePictureFragment extends BaseSupportFragment implements IFileExplorer {
    private FragmentPictureFileBinding binding;
    private WindowManager mWindowManager;

    public static FilePictureFragment newInstance(DMFile album) {
        Bundle args = new Bundle();
        // The album must be non-null: onViewCreated reads it back and dereferences it without a
        // check.
        args.putSerializable("album", album);
        FilePictureFragment fragment = new FilePictureFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentPictureFileBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mWindowManager = _mActivity.getWindowManager();
        DMFile album = (DMFile) getArguments().getSerializable("album");
        // The title is set from the album's name before that name may be overwritten below, so it
        // still shows the real album name.
        binding.titleBar.setTitle(album.mName).showBackLayout().showTaskStatusBtn();
        binding.titleBar.setBackListener(v -> _mActivity.onBackPressed())
                .setBackupEntranceBtnListener(v -> {
                    if (CloudSdkUtils.canClick()) {
                        _mActivity.start(TaskListFragment.newInstance());
                    }
                }).setSelectAllListener(isSelect -> {
            if (isSelect) {
                selectAll();
            } else {
                unselectAll();
            }
        });

        // On devices whose albums can hold videos, the name handed to the picture view is replaced
        // with "FILE_ALBUM" before setAlbumPath reads it.
        if (DeviceSupportFetcher.isSupportAlbumContainVideo()) {
            album.setName("FILE_ALBUM");
        }
        binding.pictureView.setAlbumPath(album);
        binding.pictureView.setPictureViewListener(new FilePictureRecycleView.OnPictureViewListener() {

            @Override
            public void onGroupChecked(PicGroup group) {
                updateSelect();
            }

            @Override
            public void onItemChecked(DMFile file, int position, int arg2, List<DMFile> list) {
                updateSelect();
            }

            @Override
            public void onDragSelectChange() {
                updateSelect();
            }

            @Override
            public void onItemClick(DMFile file, int groupId, int position, List<DMFile> list) {
                // Mode 3 is the selection (edit) mode
                if(binding.pictureView.getMode() == 3){
                    updateSelect();
                } else {
                    if (file.mType == DMFileCategoryType.E_PICTURE_CATEGORY) {
                        // Translates the tapped index in the mixed list into an index within the
                        // pictures-only list. Example: list [pic, video, pic] with position 2
                        // gives pictures [pic0, pic2] and currentPosition 1. It stays -1 if no
                        // picture sits at position.
                        int currentPosition = -1;
                        ArrayList<DMFile> pictures = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            DMFile item = list.get(i);
                            if (item.mType == DMFileCategoryType.E_PICTURE_CATEGORY) {
                                pictures.add(item);
                                if (i == position) {
                                    currentPosition = pictures.size() - 1;
                                }
                            }
                        }
                        FileOperationHelper.getInstance().openPicture(_mActivity, pictures, currentPosition);
                    } else if (file.mType == DMFileCategoryType.E_VIDEO_CATEGORY) {
                        FileOperationHelper.getInstance().openVideo(_mActivity, file);
                    }
                }
            }

            @Override
            public void onItemLongClick(DMFile file, int arg1, int arg2, int arg3) {

                // Only the first long press enters selection. The pressed file is marked before
                // updateSelect, so the count starts at 1.
                if (binding.pictureView.getMode() != 3) {
                    binding.pictureView.switchMode(3);
                    binding.titleBar.switchMode(3);
                    file.selected = true;
                    updateSelect();
                    AndroidConfig.vibrate(_mActivity);
                }
            }

            @Override
            public void begin() {
            }

            @Override
            public void end() {
            }
        });
        // Wires the task bar actions to this explorer and the picture view before the first load.
        initTaskList();
        binding.pictureView.reloadItems();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(CloudEvent.FileDeleteEvent event) {
        binding.pictureView.reloadItemsSilently();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(CloudEvent.TaskStatusEvent event) {
        binding.titleBar.updateTaskStatus(event.taskStatus);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(CloudEvent.AddMCTaskFinishEvent event) {
        // errorCode 1 triggers a reload. Independently, selection mode is left whenever it is
        // active.
        if (event.errorCode == 1) {
            reloadItems();
        }
        if (binding.pictureView.getMode() == 3) {
            onBackPressedSupport();
        }
    }

    /**
     * Example: 2 of 5 files selected gives a title showing 2, select-all unchecked and the task
     * bar visible. With 0 selected the task bar is hidden.
     */
    private void updateSelect() {
        int selectedSize = binding.pictureView.getSelectedFiles().size();
        binding.titleBar.setTitle(String.format(_mActivity.getString(R.string.DL_File_Selection_Selected),
                String.valueOf(selectedSize)));
        binding.titleBar.getSelectAllImageView().setSelected(selectedSize == binding.pictureView.getAllFiles().size());
        if (selectedSize > 0) {
            if (binding.includeTaskBar.fwTaskBar.getVisibility() == View.GONE) {
                binding.includeTaskBar.fwTaskBar.setVisibility(View.VISIBLE);
            }
        } else {
            binding.includeTaskBar.fwTaskBar.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    private void initTaskList() {
        // Action buttons passed to FileOperationHelper in this order: download, share, copy,
        // delete, more.
        List<RelativeLayout> layouts = new ArrayList<>();
        layouts.add(binding.includeTaskBar.taskDownload);
        layouts.add(binding.includeTaskBar.taskShare);
        layouts.add(binding.includeTaskBar.taskCopy);
        layouts.add(binding.includeTaskBar.taskDelete);
        layouts.add(binding.includeTaskBar.taskMore);
        FileOperationHelper.getInstance().initTaskList(_mActivity, this,
                layouts, binding.pictureView, "share_my_space");
    }

    @Override
    public int getMode() {
        return binding.pictureView.getMode();
    }

    @Override
    public void switchMode(int mode) {
        binding.pictureView.switchMode(mode);
        // Entering mode 3 shows the task bar even when nothing is selected yet. Any other mode
        // returns the title bar to mode 1 and hides the task bar.
        if (mode == 3) {
            binding.titleBar.switchMode(3);
            binding.includeTaskBar.fwTaskBar.setVisibility(View.VISIBLE);
        } else {
            binding.titleBar.switchMode(1);
            binding.titleBar.showTaskStatusBtn();
            binding.includeTaskBar.fwTaskBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void selectAll() {
        // updateSelect follows each change, so the title count and select-all state match the
        // view.
        binding.pictureView.selectAll();
        updateSelect();
    }

    @Override
    public void unselectAll() {
        binding.pictureView.unselectAll();
        updateSelect();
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
        return binding.pictureView.getCurrentPath();
    }

    @Override
    public void reloadItemsSilently() {
        binding.pictureView.reloadItemsSilently();
    }

    public void onAddTaskSuccess() {
        // Dismisses the loading state, then leaves selection mode, or goes back normally when not
        // selecting, before showing the success toast.
        dismissLoading();
        onBackPressedSupport();
        ToastUtil.showSuccessToast(_mActivity, R.string.DM_Toast_Add_Downloadlist);
    }


    @Override
    public boolean onBackPressedSupport() {
        // In selection mode back only exits selection and returns true, so the fragment stays.
        // Otherwise the base class handles back as usual.
        if (binding.pictureView.getMode() == 3) {
            binding.pictureView.switchMode(1);
            binding.titleBar.switchMode(1);
            binding.titleBar.showBackLayout().showTaskStatusBtn();
            if (binding.includeTaskBar.fwTaskBar.getVisibility() == View.VISIBLE) {
                binding.includeTaskBar.fwTaskBar.setVisibility(View.GONE);
            }
            return true;
        }

        return super.onBackPressedSupport();
    }

}
