/*
 * Shows the pictures and videos of one month as a grid, with a title bar, a hidden task bar and a
 * multi-select mode. onViewCreated reads back the arguments packed by newInstance, sets up the
 * picture view and title bar listeners, builds the task list, and then loads the items. Mode 3 is
 * select mode and mode 1 is normal browsing. switchMode keeps the picture view, title bar and task
 * bar in step, and back presses leave select mode before they leave the page. EventBus handlers
 * reload the grid after a file is deleted and leave select mode when asked to.
 */
package com.elnolix.cloudlibrary.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zenribex.dmcsdk.model.DMFile;
import com.zenribex.dmcsdk.model.DMFileCategoryType;
import com.zenribex.dmcsdk.model.DateInfo;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.bean.CloudEvent;
import com.elnolix.cloudlibrary.bean.PassingDateInfoList;
import com.elnolix.cloudlibrary.bean.PicGroup;
import com.elnolix.cloudlibrary.databinding.FragmentAlbumMonthBinding;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.log.XLog;
import com.elnolix.cloudlibrary.ui.base.BaseSupportFragment;
import com.elnolix.cloudlibrary.ui.widget.FilePictureRecycleView;
import com.elnolix.cloudlibrary.util.AndroidConfig;
import com.elnolix.cloudlibrary.util.CloudSdkUtils;
import com.elnolix.cloudlibrary.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @function 月份详情
 */
public class AlbumMonthFragment extends BaseSupportFragment {

    private FragmentAlbumMonthBinding binding;

    private int year;
    private int month;
    /**
     * Months the picture view can move between; currentMonthPos indexes into it and changes as the
     * user moves to another month.
     */
    List<DateInfo> monthList = new ArrayList<>();
    int currentMonthPos;

    /**
     * Keys used here must match the ones onViewCreated reads, because every setting travels only
     * through the arguments bundle.
     */
    public static AlbumMonthFragment newInstance(int month, int year, int currentMonthPos, PassingDateInfoList monthList) {
        Bundle bundle = new Bundle();
        bundle.putInt("MONTH", month);
        bundle.putInt("YEAR", year);
        bundle.putInt("CURRENTMONTHPOS", currentMonthPos);
        bundle.putSerializable("DATEINFOS", monthList);
        AlbumMonthFragment fragment = new AlbumMonthFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentAlbumMonthBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments must be present, so the fragment is expected to be created through
        // newInstance.
        month = getArguments().getInt("MONTH");
        year = getArguments().getInt("YEAR");
        // Initial title only; begin() later replaces it with the month at currentMonthPos, and
        // updateSelect replaces it with the selected count.
        binding.titleBar.setTitle(year + "年" + month + "月");
        PassingDateInfoList passingDateInfoList = (PassingDateInfoList) getArguments().getSerializable("DATEINFOS");
        monthList = passingDateInfoList.getDateInfos();
        currentMonthPos = getArguments().getInt("CURRENTMONTHPOS");
        binding.titleBar.setBackListener(v -> onBackPressedSupport())
                .setBackupEntranceBtnListener(v -> {
                    if (CloudSdkUtils.canClick()) {
                        start(TaskListFragment.newInstance());
                    }
                })
                .setSelectAllListener(aBoolean -> {
                    // Both branches refresh the title and select-all icon so they match the
                    // picture view's new selection.
                    if (aBoolean) {
                        binding.pictureView.selectAll();
                        updateSelect();
                    } else {
                        binding.pictureView.unselectAll();
                        updateSelect();
                    }
                });

        DMFile albumPath = new DMFile();
        albumPath.setName("PART_PIC");
        binding.pictureView.setAlbumPath(albumPath);
        // Month number is packed as year*100+month, so month 7 of year Y becomes Y*100+7, and
        // months stay ordered when compared as plain integers.
        binding.pictureView.setAlbumDate(year * 100 + month);
        binding.pictureView.setAlbumDateStr(year + "-" + month);
        binding.pictureView.setCurrentMonthPos(currentMonthPos);
        binding.pictureView.setMonthList(monthList);
        binding.pictureView.setPictureViewListener(new FilePictureRecycleView.OnPictureViewListener() {
            @Override
            public void begin() {
                // Takes the month index the picture view now shows and retitles from monthList, so
                // that index must lie within monthList.
                currentMonthPos = binding.pictureView.getDatePos();
                binding.titleBar.setTitle(monthList.get(currentMonthPos).getYear() + "年" + monthList.get(currentMonthPos).getMonth() + "月");
            }

            @Override
            public void end() {

            }

            @Override
            public void onItemChecked(DMFile file, int position, int groupPos, List<DMFile> files) {
                updateSelect();
            }

            @Override
            public void onDragSelectChange() {
                updateSelect();
            }

            @Override
            public void onGroupChecked(PicGroup group) {
                updateSelect();
            }

            @Override
            public void onItemClick(DMFile file, int position, int groupPos, List<DMFile> files) {
                // Outside select mode a tap opens the item; inside it the tap only refreshes the
                // selected count and select-all state.
                if (binding.pictureView.getMode() != 3) {
                    if (file.mType == DMFileCategoryType.E_PICTURE_CATEGORY) {
                        // Builds a list of pictures only, so the viewer index skips videos; for
                        // files [pic, video, pic] with groupPos 2, tmpPicList has two entries and
                        // realIndex is 1. realIndex stays -1 if groupPos does not point at a
                        // picture.
                        int realIndex = -1;
                        ArrayList<DMFile> tmpPicList = new ArrayList<>();
                        for (int i = 0; i < files.size(); i++) {
                            DMFile tmpFile = files.get(i);
                            if (tmpFile.mType == DMFileCategoryType.E_PICTURE_CATEGORY) {
                                tmpPicList.add(tmpFile);
                                if (i == groupPos) {
                                    realIndex = tmpPicList.size() - 1;
                                }
                            }
                        }
                        XLog.p("index:" + realIndex);
                        FileOperationHelper.getInstance().openPicture(_mActivity, tmpPicList, realIndex);
                    } else if (file.mType == DMFileCategoryType.E_VIDEO_CATEGORY) {
                        FileOperationHelper.getInstance().openVideo(_mActivity, file);
                    }
                } else {
                    updateSelect();
                }
            }

            @Override
            public void onItemLongClick(DMFile file, int position, int groupPos, int childPos) {
                // A long press enters select mode and marks the pressed file before counting, so
                // the first count includes it.
                if (binding.pictureView.getMode() != 3) {
                    switchMode(3);

                    file.selected = true;

                    updateSelect();
                }
            }
        });
        initTaskList();

        binding.pictureView.reloadItems();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(CloudEvent.FileDeleteEvent event) {
        // Delivered on the main thread, so the view can be touched directly; the silent reload
        // refreshes the grid after a deletion elsewhere.
        binding.pictureView.reloadItemsSilently();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(CloudEvent.OperateBackEvent event) {
        // Acts only in select mode, where onBackPressedSupport drops back to mode 1 without
        // leaving the page.
        if (binding.pictureView.getMode() == 3) {
            onBackPressedSupport();
        }
    }

    private void initTaskList() {
        // Task views are handed over in a fixed order (download, share, copy, delete, more)
        // together with the picture view, whose selection the tasks act on.
        List<RelativeLayout> taskViews = new ArrayList<>();
        taskViews.add(binding.includeTaskBar.taskDownload);
        taskViews.add(binding.includeTaskBar.taskShare);
        taskViews.add(binding.includeTaskBar.taskCopy);
        taskViews.add(binding.includeTaskBar.taskDelete);
        taskViews.add(binding.includeTaskBar.taskMore);
        FileOperationHelper.getInstance().initTaskList(_mActivity, this, taskViews, binding.pictureView, "share_album_month");
    }

    private void updateSelect() {
        // Nothing is updated before the items are loaded. The select-all icon turns on only when
        // every file is selected, and this includes an empty list with zero selected.
        if (binding.pictureView.getAllFiles() != null) {
            int selectedCount = binding.pictureView.getSelectedFiles().size();
            binding.titleBar.setTitle(String.format(getString(R.string.DL_File_Selection_Selected),
                    String.valueOf(selectedCount)));
            binding.titleBar.getSelectAllImageView().setSelected(selectedCount == binding.pictureView.getAllFiles().size());
        }
    }

    /**
     * The back call here leaves select mode if it is on, rather than closing the page, and then
     * the toast confirms the download task.
     */
    public void onAddTaskSuccess() {
        dismissLoading();
        onBackPressedSupport();
        ToastUtil.showSuccessToast(_mActivity, R.string.DM_Toast_Add_Downloadlist);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Results with other request codes are passed to the superclass only and cause no reload
        // here.
        if (requestCode == 2000) {
            // Only RESULT_OK triggers a reload.
            if (resultCode == RESULT_OK) {
                binding.pictureView.reloadItems();
            }
        }
    }

    /**
     * Any mode other than 3 is treated as normal mode 1, which hides the task bar again.
     */
    private void switchMode(int mode) {
        if (mode == 3) {
            binding.pictureView.switchMode(3);
            binding.titleBar.switchMode(3);
            binding.includeTaskBar.fwTaskBar.setVisibility(View.VISIBLE);
            AndroidConfig.vibrate(_mActivity);
        } else {
            binding.pictureView.switchMode(1);
            binding.titleBar.switchMode(1);
            binding.includeTaskBar.fwTaskBar.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Both branches return true, so the back press is always consumed; outside select mode it
        // is passed on to the activity.
        if (binding.pictureView.getMode() == 3) {
            switchMode(1);
            return true;
        } else {
            _mActivity.onBackPressedSupport();
            return true;
        }
    }

    @Override
    public boolean isRegisterEventBus() {
        // Returning true turns on the two @Subscribe handlers above.
        return true;
    }
}
