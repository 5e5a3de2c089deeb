/*
 * A file browser screen for the user's own space: it hosts a SpaceFileExploreView
 * (binding.dirView) under a title bar and a bottom task bar, and most IFileExplorer methods simply
 * forward to dirView. Tapping a file opens it through FileOperationHelper, chosen by its category,
 * and tapping a directory moves into it. A long press switches to mode 3, where taps toggle
 * selection and the task bar appears. The title bar's state is kept in step through updateSelect
 * and switchMode. EventBus handlers reload the list or update the task status, and back presses
 * leave mode 3 first, then climb one directory, then fall through to the base class.
 */
package com.elnolix.cloudlibrary.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zenribex.dmcsdk.model.DMFile;
import com.zenribex.dmcsdk.model.DMFileCategoryType;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.bean.CloudEvent;
import com.elnolix.cloudlibrary.databinding.FragmentMySpaceFileBinding;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.filemanager.IFileExplorer;
import com.elnolix.cloudlibrary.log.XLog;
import com.elnolix.cloudlibrary.ui.base.BaseFileFragment;
import com.elnolix.cloudlibrary.ui.widget.SpaceFileExploreView;
import com.elnolix.cloudlibrary.util.AndroidConfig;
import com.elnolix.cloudlibrary.util.CloudSdkUtils;
import com.elnolix.cloudlibrary.util.Kits;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MySpacePager extends BaseFileFragment implements IFileExplorer {

    private FragmentMySpaceFileBinding binding;

    /**
     * The arguments bundle is left empty; the fragment reads no arguments.
     */
    public static MySpacePager newInstance() {
        Bundle args = new Bundle();
        MySpacePager fragment = new MySpacePager();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentMySpaceFileBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This is only the initial title; onDirStateChange and updateSelect overwrite it later.
        binding.titleBar.setTitle(_mActivity.getString(R.string.DL_Home_Myspace));
        binding.titleBar
                .setBackListener(v -> _mActivity.onBackPressed())
                .showTaskStatusBtn()
                .setBackupEntranceBtnListener(v -> {
                    // The task list screen is opened only when CloudSdkUtils.canClick allows it; a
                    // rejected click does nothing.
                    if (CloudSdkUtils.canClick()) {
                        _mActivity.start(TaskListFragment.newInstance());
                    }
                })
                .setSelectAllListener(isSelect -> {
                    if (isSelect) {
                        selectAll();
                    } else {
                        unselectAll();
                    }
                });
        // Both setup steps read binding, so they must run after setContentView has inflated it.
        // The first reloadItems call comes after them, so the state listener and task bar are
        // wired before any list is loaded.
        initDirView();
        initTaskList();
        //首次进入，拉取列表
        binding.dirView.reloadItems();
    }

    private void initDirView() {
        // layout_show_mode, layout_sort and the other views used here without binding are
        // inherited from BaseFileFragment.
        layout_show_mode.setVisibility(View.VISIBLE);
        layout_sort.setVisibility(View.VISIBLE);
        binding.dirView.setMainOperVisibility(true);
        binding.dirView.addDirViewStateChangeListener(new SpaceFileExploreView.DirViewStateChangeListener() {
            @Override
            public void onItemClick(int position, DMFile file, RecyclerView.ViewHolder currentHolder) {
                //刷新当前
                if (getMode() == 3) {
                    // In mode 3 a tap toggles the file's selected flag instead of opening it. Only
                    // that row is redrawn, the selected count in the title is refreshed, and the
                    // method returns early.
                    file.selected = !file.selected;
                    binding.dirView.notifyDataSetChanged(position);
                    updateSelect();
                    return;
                }
                // The category branches below walk the whole list, so nothing is opened while
                // dirView has no list.
                if (binding.dirView.getAllFiles() == null) {
                    return;
                }
                if (!file.isDir()) {

                    if (file.mType == DMFileCategoryType.E_VIDEO_CATEGORY) {
                        //先获取字幕信息
                        FileOperationHelper.getInstance()
                                .getSubtilesInCurrentPath(binding.dirView.getAllFiles());
                        //如果是视频,需要用全部视频文件的列表以及选中的索引值
                        ArrayList<DMFile> videoList = new ArrayList<>();
                        // index is the tapped file's position among the videos only. For example,
                        // with the list [videoA, picture, videoB] and position 2, videoList
                        // becomes [videoA, videoB] and index is 1. It stays -1 if the item at
                        // position is not a video.
                        int index = -1;
                        for (int i = 0, n = binding.dirView.getAllFiles().size(); i < n; i++) {
                            DMFile f = binding.dirView.getAllFiles().get(i);
                            if (f.mType == DMFileCategoryType.E_VIDEO_CATEGORY) {
                                videoList.add(f);
                                if (i == position) {
                                    //只记录视频列表中对应的索引值
                                    index = videoList.size() - 1;
                                }
                            }
                        }
                        // The player gets the current folder's videos plus the start index, after
                        // the subtitle lookup above has been run on the same list.
                        FileOperationHelper.getInstance().openVideo(_mActivity, videoList, index);
                    } else if (file.mType == DMFileCategoryType.E_PICTURE_CATEGORY) {
                        // The same filtering as the video branch, but for pictures; despite its
                        // name, this videoList holds only pictures.
                        List<DMFile> videoList = new ArrayList<>();
                        int index = -1;
                        for (int i = 0, n = binding.dirView.getAllFiles().size(); i < n; i++) {
                            DMFile f = binding.dirView.getAllFiles().get(i);
                            if (f.mType == DMFileCategoryType.E_PICTURE_CATEGORY) {
                                videoList.add(f);
                                if (i == position) {
                                    //只记录图片列表中对应的索引值
                                    index = videoList.size() - 1;
                                }
                            }
                        }
                        XLog.p("index:" + index);

                        FileOperationHelper.getInstance().openPicture(_mActivity, videoList, index);

                    } else if (file.mType == DMFileCategoryType.E_MUSIC_CATEGORY) {
                        // The tapped file is passed together with every music file in the current
                        // list, as filtered by getCurrentMusicFiles.
                        FileOperationHelper.getInstance().openMusic(_mActivity, true, file, getCurrentMusicFiles(binding.dirView.getAllFiles()));
                    } else if (file.mType == DMFileCategoryType.E_BOOK_CATEGORY
                            || file.mType == DMFileCategoryType.E_SOFTWARE_CATEGORY
                            || file.mType == DMFileCategoryType.E_ZIP_CATEGORY) {
                        // Books, software and archives are routed by file extension, compared
                        // without regard to case: "Notes.TXT" goes to openTxt, "a.pdf" goes to
                        // openPDF, and anything else goes to openOthers.
                        String extName = Kits.File.getFileExtension(file.getName());
                        if (extName.equalsIgnoreCase("txt")) {
                            FileOperationHelper.getInstance().openTxt(_mActivity, file);
                        } else if (extName.equalsIgnoreCase("pdf")) {
                            FileOperationHelper.getInstance().openPDF(_mActivity, file);
                        } else {
                            FileOperationHelper.getInstance().openOthers(_mActivity, file);
                        }
                    } else {
                        //其他类型按未知文件打开
                        FileOperationHelper.getInstance().openUnknown(_mActivity, true, file);
                    }
                } else {
                    // A directory is never opened as a file; dirView navigates into it.
                    binding.dirView.gotoSubPage(file);
                }
            }

            @Override
            public void onItemLongClick(int position, DMFile file, RecyclerView.ViewHolder currentHolder) {
                // A long press acts only in mode 1: it enters mode 3 and selects the pressed item
                // at once. In mode 3 a long press is ignored, because taps already toggle
                // selection there.
                if (binding.dirView.getMode() == 1) {
                    switchMode(3);
                    file.selected = !file.selected;
                    binding.dirView.notifyDataSetChanged(position);
                    updateSelect();
                }

            }

            @Override
            public void begin(DMFile t) {
            }

            @Override
            public void onDirStateChange(int mode, DMFile currentPath, List<DMFile> fileList) {
                // When the folder changes, its name becomes the title, and a null name falls back
                // to the space's default title.
                String currentPathName = currentPath.getName();
                //更新title
                if (currentPathName != null) {
                    binding.titleBar.setTitle(currentPathName);
                } else {
                    binding.titleBar.setTitle(_mActivity.getString(R.string.DL_Home_Myspace));
                }
            }

            @Override
            public void onDragSelectChange() {
                // Selections made by dragging change the count without a tap, so the title is
                // refreshed here as well.
                updateSelect();
            }

            @Override
            public void end() {
            }
        });
    }


    /**
     * Returns the music files from mAllList in their original order, or an empty list when there
     * are none.
     */
    List<DMFile> getCurrentMusicFiles(List<DMFile> mAllList) {
        List<DMFile> musicFiles = new ArrayList<>();
        for (int i = 0; i < mAllList.size(); i++) {
            if (mAllList.get(i).mType == DMFileCategoryType.E_MUSIC_CATEGORY) {
                musicFiles.add(mAllList.get(i));
            }
        }
        return musicFiles;
    }


    public void addFiles(List<DMFile> files) {
        binding.dirView.addFiles(files);
    }

    private void updateSelect() {
        // The title shows the number of selected files, and the select-all icon is checked only
        // when that number equals the list size. For example, 5 selected out of 5 checks it, while
        // 4 out of 5 clears it.
        int selectedSize = getSelectedFiles().size();
        binding.titleBar.setTitle(String.format(_mActivity.getString(R.string.DL_File_Selection_Selected), String.valueOf(selectedSize)));
        if (selectedSize == binding.dirView.getAllFiles().size()) {
            binding.titleBar.getSelectAllImageView().setSelected(true);
        } else {
            binding.titleBar.getSelectAllImageView().setSelected(false);
        }
    }

    private void initTaskList() {
        // The five task bar buttons are handed to FileOperationHelper in this order, together with
        // this fragment as the IFileExplorer, dirView, and the "share_my_space" key.
        List<RelativeLayout> taskList = new ArrayList<>();
        taskList.add(binding.includeTaskBar.taskDownload);
        taskList.add(binding.includeTaskBar.taskShare);
        taskList.add(binding.includeTaskBar.taskCopy);
        taskList.add(binding.includeTaskBar.taskDelete);
        taskList.add(binding.includeTaskBar.taskMore);
        FileOperationHelper.getInstance().initTaskList(_mActivity, this, taskList, binding.dirView, "share_my_space");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileSortEvent(CloudEvent.FileSortEvent event) {
        // The stored sort/view setting is read again: a value of 1 shows the list icon and any
        // other value shows the grid icon. The list is then reloaded so it reflects the new
        // setting.
        mSortView = FileOperationHelper.getInstance().getSortView(requireActivity());
        if (mSortView == 1) {
            iv_show_mode.setImageResource(R.drawable.icon_file_list);
        } else {
            iv_show_mode.setImageResource(R.drawable.icon_file_view);
        }
        binding.dirView.reloadItems();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(CloudEvent.TaskStatusEvent event) {
        XLog.d("Myspace", "TaskStatusEvent:" + event.taskStatus);
        // Task status events only update the title bar's task status button.
        binding.titleBar.updateTaskStatus(event.taskStatus);
    }

    /**
     * After a delete, the list is refreshed with reloadItemsSilently rather than reloadItems.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(CloudEvent.FileDeleteEvent event) {
        //删除后，文件列表刷新
        binding.dirView.reloadItemsSilently();
    }

    /**
     * A newly created folder is picked up with the same silent reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(CloudEvent.NewDirSuccessEvent event) {
        //新建文件夹后，列表刷新
        binding.dirView.reloadItemsSilently();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(CloudEvent.OperateBackEvent event) {
        // This event only leaves mode 3, through the same path as the back key; in mode 1 it is
        // ignored.
        if (getMode() == 3) {
            onBackPressedSupport();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(CloudEvent.AddMCTaskFinishEvent event) {
        // Only errorCode 1 reloads the list. Whatever the code, mode 3 is left afterwards.
        switch (event.errorCode) {
            case 1:
                binding.dirView.reloadItems();
                break;
        }
        if (binding.dirView.getMode() == 3) {
            onBackPressedSupport();
        }
    }

    @Override
    public int getMode() {
        return binding.dirView.getMode();
    }

    @Override
    public void switchMode(int mode) {
        System.out.println("xxxx switchMode");
        // Any mode other than 3 is treated as mode 1. Mode 3 shows the task bar, disables search
        // and vibrates the device.
        if (mode == 3) {
            binding.dirView.switchMode(3);
            binding.titleBar.switchMode(3);
            binding.includeTaskBar.fwTaskBar.setVisibility(View.VISIBLE);
            tv_search.setEnabled(false);
            AndroidConfig.vibrate(_mActivity);
        } else {
            binding.dirView.switchMode(1);
            binding.titleBar.switchMode(1);
            // The task status button is shown again on the title bar when returning to mode 1.
            binding.titleBar.showTaskStatusBtn();
            binding.includeTaskBar.fwTaskBar.setVisibility(View.GONE);
            tv_search.setEnabled(true);
        }
    }

    @Override
    public void selectAll() {
        // Both selectAll and unselectAll call updateSelect afterwards, so the title count and
        // select-all icon match the new state.
        binding.dirView.selectAll();
        updateSelect();
    }

    @Override
    public void unselectAll() {
        binding.dirView.unselectAll();
        updateSelect();
    }

    @Override
    public List<DMFile> getSelectedFiles() {
        return binding.dirView.getSelectedFiles();
    }

    @Override
    public void reloadItems() {
        binding.dirView.reloadItems();
    }

    @Override
    public DMFile getCurrentPath() {
        return binding.dirView.getCurrentPath();
    }

    @Override
    public void reloadItemsSilently() {
        binding.dirView.reloadItemsSilently();
    }

    @Override
    public boolean onBackPressedSupport() {
        System.out.println("xxxx onBackPressedSupport");
        // Back is handled in priority order: leave mode 3, else go up one folder when dirView
        // allows it, else let the base class handle it. Returning true stops further handling.
        if (binding.dirView.getMode() == 3) {
            switchMode(1);
            return true;
        } else if (binding.dirView.isCanToUpper()) {
            binding.dirView.toUpperPath();
            return true;
        } else {
            return super.onBackPressedSupport();
        }
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }
}
