/*
 * Shows one shared subdirectory, passed in as a serialized DMFile under the "PATH" argument, and
 * lets the user browse, open and select its files. The SpaceFileExploreView in the binding holds
 * the real state: current path, file list, selection and mode. The fragment's IFileExplorer
 * methods mostly forward to that view, so FileOperationHelper's task bar can act on it through
 * this fragment. A tap opens a file by category, goes into a folder, or, in mode 3, toggles
 * selection, and a long press in mode 1 enters mode 3. Bus events refresh the list, the task
 * status and the sort icon, and back presses leave selection mode before climbing directories.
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

/**
 * desc : 二级共享文件进入页面
 */

public class SubDirFileFragment extends BaseFileFragment implements IFileExplorer {
    /**
     * Root directory read from the arguments in onViewCreated. The view can navigate below it, so
     * getCurrentPath() asks the view rather than reading this field.
     */
    private DMFile mCurPath;
    private FragmentMySpaceFileBinding binding;

    /**
     * Stores the DMFile as a Serializable under "PATH". onViewCreated reads it back with the same
     * key, so the two must change together.
     */
    public static SubDirFileFragment newInstance(DMFile dmFile) {
        Bundle args = new Bundle();
        args.putSerializable("PATH", dmFile);
        SubDirFileFragment subDirFileFragment = new SubDirFileFragment();
        subDirFileFragment.setArguments(args);
        return subDirFileFragment;
    }

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentMySpaceFileBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null path is still handed to setRootPath; only the title update is skipped.
        mCurPath = (DMFile) getArguments().getSerializable("PATH");
        binding.dirView.setRootPath(mCurPath);
        if (mCurPath != null) {
            binding.titleBar.setTitle(mCurPath.mName);
        }
        // The select-all checkbox in the title bar routes to selectAll/unselectAll, which also
        // refresh the selected-count title.
        binding.titleBar.setBackListener(v -> _mActivity.onBackPressed())
                .showTaskStatusBtn()
                .setBackupEntranceBtnListener(v -> {
                    if (CloudSdkUtils.canClick()) {
                        _mActivity.start(TaskListFragment.newInstance());
                    }
                })
                .setSelectAllListener(isChecked -> {
                    if (isChecked) {
                        selectAll();
                    } else {
                        unselectAll();
                    }
                });
        layout_show_mode.setVisibility(View.VISIBLE);
        layout_sort.setVisibility(View.VISIBLE);
        initDirView();
        initTaskList();
        reloadItems();
    }

    private void initDirView() {
        binding.dirView.setMainOperVisibility(true);
        binding.dirView.addDirViewStateChangeListener(new SpaceFileExploreView.DirViewStateChangeListener() {
            @Override
            public void begin(DMFile dmFile) {
            }

            @Override
            public void end() {
            }

            @Override
            public void onItemClick(int pos, DMFile file, RecyclerView.ViewHolder aHolder) {
                // In mode 3 a tap only flips the item's selected flag, redraws that row and
                // refreshes the count; nothing is opened.
                if (getMode() == 3) {
                    //重置当前文件的选中情况
                    file.selected = !file.selected;
                    binding.dirView.notifyDataSetChanged(pos);
                    updateSelect();
                } else {
                    // Outside mode 3, folders are entered through gotoSubPage and files are opened
                    // according to their category.
                    if (binding.dirView.getAllFiles() != null) {
                        if (!file.isDir()) {
                            if (file.mType == DMFileCategoryType.E_VIDEO_CATEGORY) {
                                // Builds a list of only the folder's videos and finds the tapped
                                // file's position inside it, treating pos as an index into
                                // getAllFiles(). Example: with types [video, picture, video,
                                // video] and pos 2, files holds three videos and index becomes 1.
                                int index = -1;
                                ArrayList<DMFile> files = new ArrayList<>();
                                for (int i = 0, length = binding.dirView.getAllFiles().size(); i < length; i++) {
                                    DMFile item = binding.dirView.getAllFiles().get(i);
                                    if (item.mType == DMFileCategoryType.E_VIDEO_CATEGORY) {
                                        files.add(item);
                                        if (i == pos) {
                                            index = files.size() - 1;
                                        }
                                    }
                                }
                                FileOperationHelper.getInstance()
                                        .openVideo(_mActivity, files, index);
                            } else if (file.mType == DMFileCategoryType.E_PICTURE_CATEGORY) {
                                // Same filtering for pictures, so the viewer receives the folder's
                                // images and starts at the tapped one.
                                int index = -1;
                                ArrayList<DMFile> files = new ArrayList<>();
                                for (int i = 0, length = binding.dirView.getAllFiles().size(); i < length; i++) {
                                    DMFile item = binding.dirView.getAllFiles().get(i);
                                    if (item.mType == DMFileCategoryType.E_PICTURE_CATEGORY) {
                                        files.add(item);
                                        if (i == pos) {
                                            index = files.size() - 1;
                                        }
                                    }
                                }
                                XLog.p("index:" + index);
                                FileOperationHelper.getInstance()
                                        .openPicture(_mActivity, files, index);
                            } else if (file.mType == DMFileCategoryType.E_MUSIC_CATEGORY) {
                                // Music passes the tapped file together with every music file of
                                // the folder, collected by getCurrentMusicFiles.
                                FileOperationHelper.getInstance()
                                        .openMusic(_mActivity, true, file, getCurrentMusicFiles(binding.dirView.getAllFiles()));
                            } else if (file.mType == DMFileCategoryType.E_BOOK_CATEGORY
                                    || file.mType == DMFileCategoryType.E_SOFTWARE_CATEGORY
                                    || file.mType == DMFileCategoryType.E_ZIP_CATEGORY) {
                                // Books, software and archives are dispatched by extension,
                                // compared case-insensitively, so "NOTES.TXT" goes to openTxt. Any
                                // extension other than txt or pdf falls through to openOthers.
                                String extension = Kits.File.getFileExtension(file.getName());
                                if (extension.equalsIgnoreCase("txt")) {
                                    FileOperationHelper.getInstance().openTxt(_mActivity, file);
                                } else if (extension.equalsIgnoreCase("pdf")) {
                                    FileOperationHelper.getInstance().openPDF(_mActivity, file);
                                } else {
                                    FileOperationHelper.getInstance().openOthers(_mActivity, file);
                                }
                            } else {
                                FileOperationHelper.getInstance()
                                        .openUnknown(_mActivity, true, file);
                            }
                        } else {
                            binding.dirView.gotoSubPage(file);
                        }
                    }
                }
            }

            @Override
            public void onItemLongClick(int pos, DMFile dmFile, RecyclerView.ViewHolder holder) {
                // A long press only acts in mode 1, where it enters mode 3 and toggles the pressed
                // item so the press counts as the first selection. In mode 3 long presses are
                // ignored.
                if (binding.dirView.getMode() == 1) {
                    switchMode(3);
                    dmFile.selected = !dmFile.selected;
                    binding.dirView.notifyDataSetChanged(pos);
                    updateSelect();
                }
            }

            @Override
            public void onDirStateChange(int pos, DMFile dmFile, List<DMFile> parents) {
                // The title follows the directory being entered or left.
                binding.titleBar.setTitle(dmFile.mName);
            }

            @Override
            public void onDragSelectChange() {
                // Drag selection changes the selection without passing through onItemClick, so the
                // count title is refreshed here as well.
                updateSelect();
            }
        });
    }

    /**
     * Keeps the input order in a new list; an empty input gives an empty result.
     */
    List<DMFile> getCurrentMusicFiles(List<DMFile> list) {
        List<DMFile> resultList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).mType == DMFileCategoryType.E_MUSIC_CATEGORY) {
                resultList.add(list.get(i));
            }
        }
        return resultList;
    }

    private void updateSelect() {
        int size = getSelectedFiles().size();
        // Replaces the folder name in the title with the number of selected files.
        binding.titleBar.setTitle(String.format(getString(R.string.DL_File_Selection_Selected), String.valueOf(size)));
        // The select-all icon is lit only when the selected count equals the file count. With zero
        // files and zero selected it is also lit, since 0 equals 0.
        binding.titleBar.getSelectAllImageView().setSelected(size == binding.dirView.getAllFiles().size());
    }

    private void initTaskList() {
        List<RelativeLayout> list = new ArrayList<>();
        list.add(binding.includeTaskBar.taskDownload);
        list.add(binding.includeTaskBar.taskShare);
        list.add(binding.includeTaskBar.taskCopy);
        list.add(binding.includeTaskBar.taskDelete);
        list.add(binding.includeTaskBar.taskMore);
        // Hands the five task-bar buttons over in this order, with this fragment as the
        // IFileExplorer, so the helper can reach the selection and reload methods below.
        FileOperationHelper.getInstance().initTaskList(_mActivity, this, list, binding.dirView, "share_sub_dir");
    }

    /**
     * 文件列表显示方式（列表，缩略图）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileSortEvent(CloudEvent.FileSortEvent event) {
        // Rereads the saved view preference. A value of 1 sets icon_file_list and any other value
        // sets icon_file_view, then the files are reloaded to apply the change.
        mSortView = FileOperationHelper.getInstance().getSortView(requireActivity());
        if (mSortView == 1) {
            iv_show_mode.setImageResource(R.drawable.icon_file_list);
        } else {
            iv_show_mode.setImageResource(R.drawable.icon_file_view);
        }
        binding.dirView.reloadItems();
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(CloudEvent.TaskStatusEvent event) {
        binding.titleBar.updateTaskStatus(event.taskStatus);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(CloudEvent.FileDeleteEvent event) {
        binding.dirView.reloadItemsSilently();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(CloudEvent.OperateBackEvent event) {
        // Leaves mode 3 through the back handler; outside mode 3 this event is ignored.
        if (getMode() == 3) {
            onBackPressedSupport();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(CloudEvent.AddMCTaskFinishEvent event) {
        // The list reloads only when errorCode is 1. Mode 3 is left regardless of whether that
        // reload happened.
        if (event.errorCode == 1) {
            binding.dirView.reloadItems();
        }
        if (binding.dirView.getMode() == 3) {
            onBackPressedSupport();
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back is handled in this order: leave mode 3, then go up one directory if the view can,
        // and only then defer to the base class. Returning true consumes the press.
        if (binding.dirView.getMode() == 3) {
            switchMode(1);
            return true;
        }

        if (binding.dirView.isCanToUpper()) {
            binding.dirView.toUpperPath();
            return true;
        }

        return super.onBackPressedSupport();
    }

    @Override
    public int getMode() {
        return binding.dirView.getMode();
    }

    @Override
    public void switchMode(int mode) {
        System.out.println("xxxx switchMode");
        // Any mode other than 3 is treated as 1. Entering 3 shows the task bar, disables search
        // and vibrates. Returning to 1 restores the task-status button, hides the task bar and
        // re-enables search.
        if (mode == 3) {
            binding.dirView.switchMode(mode);
            binding.titleBar.switchMode(mode);
            binding.includeTaskBar.fwTaskBar.setVisibility(View.VISIBLE);
            tv_search.setEnabled(false);
            AndroidConfig.vibrate(_mActivity);
        } else {
            binding.dirView.switchMode(1);
            binding.titleBar.switchMode(1);
            binding.titleBar.showTaskStatusBtn();
            binding.includeTaskBar.fwTaskBar.setVisibility(View.GONE);
            tv_search.setEnabled(true);
        }
    }

    @Override
    public void selectAll() {
        //全选
        binding.dirView.selectAll();
        // Refreshes the count title and the select-all icon after the view has changed the
        // selection.
        updateSelect();
    }

    @Override
    public void unselectAll() {
        //取消全选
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
        // Comes from the view, which changes as the user navigates, not from mCurPath.
        return binding.dirView.getCurrentPath();
    }

    @Override
    public void reloadItemsSilently() {
        binding.dirView.reloadItemsSilently();
    }
}
