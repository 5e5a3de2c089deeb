/*
 * A fragment that browses a device's public storage through two stacked views: a disk list
 * (diskView) and a folder browser (dirView), with only one shown at a time. Tapping a disk opens
 * it in the folder browser. Back steps up through folders, then returns to the disk list, and only
 * then leaves the fragment. A long press enters mode 3, where taps toggle selection, the toolbar
 * shows the count and a task bar acts on the chosen files. Disk swipe-menu actions rename, repair
 * or eject a disk, and EventBus events trigger reloads and toolbar updates on the main thread.
 */
package com.elnolix.cloudlibrary.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.model.DMDeviceExec;
import com.zenribex.dmcsdk.model.DMFile;
import com.zenribex.dmcsdk.model.DMFileCategoryType;
import com.zenribex.dmcsdk.model.DMStorage;
import com.zenribex.dmcsdk.model.DeviceStatus;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.bean.CloudEvent;
import com.elnolix.cloudlibrary.databinding.FragmentPublicSpaceBinding;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.filemanager.IFileExplorer;
import com.elnolix.cloudlibrary.log.XLog;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.ServerProperty;
import com.elnolix.cloudlibrary.network.beans.filemanage.SpaceResponse;
import com.elnolix.cloudlibrary.ui.base.BaseFileFragment;
import com.elnolix.cloudlibrary.ui.widget.SpaceDiskExploreView;
import com.elnolix.cloudlibrary.ui.widget.SpaceFileExploreView;
import com.elnolix.cloudlibrary.util.AndroidConfig;
import com.elnolix.cloudlibrary.util.CloudSdkUtils;
import com.elnolix.cloudlibrary.util.Kits;
import com.elnolix.cloudlibrary.util.ToastUtil;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements IFileExplorer, and the same instance is handed to FileOperationHelper.initTaskList
 * along with the task bar buttons and the folder view. Mode, selection and reload calls from that
 * shared code are answered by the overrides below, which all delegate to dirView or diskView.
 */
public class PublicSpaceFragment extends BaseFileFragment implements IFileExplorer {
    /**
     * Assigned in setContentView. Every method and listener below dereferences it, so none of them
     * may run before the view has been inflated.
     */
    private FragmentPublicSpaceBinding binding;
    private final static String TAG = PublicSpaceFragment.class.getName();
    private Handler mHandler;

    /**
     * The argument bundle is always empty, and nothing in this fragment reads arguments back.
     */
    public static PublicSpaceFragment newInstance() {
        Bundle args = new Bundle();
        PublicSpaceFragment fragment = new PublicSpaceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the returned root is handed back to the caller to attach,
        // rather than being added to container here.
        binding = FragmentPublicSpaceBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * Wires the toolbar, the folder browser and the disk list, then calls initTaskList and
     * reloadItems. Those two come last because they need the binding and listeners in place.
     * reloadItems loads whichever of the two views is currently visible.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The toolbar back button goes through the activity's back handling instead of popping the
        // fragment directly, so it follows the same path as the hardware back key.
        binding.tbPublicSpace.showBackLayout().setBackListener(v -> {
            _mActivity.onBackPressed();
        });
        binding.tbPublicSpace.showTaskStatusBtn().setBackupEntranceBtnListener(v -> {
            // TaskListFragment is started only when CloudSdkUtils.canClick returns true.
            if (CloudSdkUtils.canClick()) {
                _mActivity.start(TaskListFragment.newInstance());
            }
        }).setSelectAllListener(isSelectAll -> {
            // The toolbar's select-all toggle maps straight onto selectAll or unselectAll. Both
            // refresh the title count through updateSelect.
            if (isSelectAll)
                selectAll();
            else
                unselectAll();
        });
        binding.dirView.setMainOperVisibility(true);
        binding.dirView.addDirViewStateChangeListener(new SpaceFileExploreView.DirViewStateChangeListener() {
            @Override
            public void begin(DMFile path) {
                // The toolbar back layout is hidden at the root, where mPath is null. It is shown
                // for disk or my-space entries, and any other type leaves its visibility as it
                // was.
                XLog.d(TAG, "xxxx begin path:" + path.mPath, new Object[0]);
                if (path.mPath == null)
                    binding.tbPublicSpace.hideBackLayout();
                else if (path.getType() == DMFileCategoryType.E_DISK_CATEGORY || path.getType() == DMFileCategoryType.E_MY_SPACE_CATEGORY)
                    binding.tbPublicSpace.showBackLayout();
            }

            @Override
            public void end() {

            }

            @Override
            public void onItemClick(int position, DMFile item, RecyclerView.ViewHolder holder) {
                // In mode 3 a tap toggles the row's selection instead of opening it. Only that
                // position is redrawn, and updateSelect refreshes the count shown in the title.
                if (getMode() == 3) {
                    item.selected = !item.selected;
                    binding.dirView.notifyDataSetChanged(position);
                    updateSelect();
                } else {
                    if (item.getType() == DMFileCategoryType.E_MY_SPACE_CATEGORY) {
                        // Opening the my-space entry needs its root path cached in
                        // FileOperationHelper. If it is missing, manualGetRootPath fetches it and
                        // navigates once the fetch succeeds.
                        if (FileOperationHelper.getInstance().getMySpaceRootPath() == null) {
                            manualGetRootPath(item);
                        } else {
                            binding.dirView.gotoSubPage(item);
                        }
                    } else if (binding.dirView.getAllFiles() != null) {
                        if (item.isDir()) {
                            binding.dirView.gotoSubPage(item);
                        } else if (item.mType == DMFileCategoryType.E_VIDEO_CATEGORY) {
                            // Builds a playlist of only the videos in the current folder and
                            // converts the tapped adapter position into an index in that list. For
                            // example, with files [picture, video, folder, video], tapping
                            // position 3 gives a two-video list and index 1. index stays -1 only
                            // if no video sits at the tapped position.
                            ArrayList<DMFile> listVideos = new ArrayList<>();
                            int index = -1;
                            for (int i = 0; i < binding.dirView.getAllFiles().size(); i++) {
                                DMFile currentItem = binding.dirView.getAllFiles().get(i);
                                if (currentItem.mType == DMFileCategoryType.E_VIDEO_CATEGORY) {
                                    listVideos.add(currentItem);
                                    if (i == position) {
                                        index = listVideos.size() - 1;
                                    }
                                }
                            }
                            FileOperationHelper.getInstance().openVideo(_mActivity, listVideos, index);
                        } else if (item.mType == DMFileCategoryType.E_PICTURE_CATEGORY) {
                            // Same position-to-index conversion as for videos, restricted to
                            // pictures, so the viewer can page through this folder's pictures
                            // starting at the tapped one.
                            ArrayList<DMFile> listPics = new ArrayList<>();
                            int index = -1;
                            for (int i = 0; i < binding.dirView.getAllFiles().size(); i++) {
                                DMFile currentItem = binding.dirView.getAllFiles().get(i);
                                if (currentItem.mType == DMFileCategoryType.E_PICTURE_CATEGORY) {
                                    listPics.add(currentItem);
                                    if (i == position) {
                                        index = listPics.size() - 1;
                                    }
                                }
                            }
                            XLog.p("index:" + index);
                            FileOperationHelper.getInstance().openPicture(_mActivity, listPics, index);
                        } else if (item.mType == DMFileCategoryType.E_MUSIC_CATEGORY) {
                            // The music player gets the tapped item plus every music file of the
                            // current folder, in folder order, collected by getCurrentMusicFiles.
                            FileOperationHelper.getInstance().openMusic(_mActivity, true, item, getCurrentMusicFiles(binding.dirView.getAllFiles()));
                        } else if (item.mType == DMFileCategoryType.E_BOOK_CATEGORY || item.mType == DMFileCategoryType.E_SOFTWARE_CATEGORY || item.mType == DMFileCategoryType.E_ZIP_CATEGORY) {
                            // Book, software and zip categories are routed by file extension,
                            // compared case-insensitively. For example, "report.PDF" goes to
                            // openPDF, "notes.txt" to openTxt, and anything else to openOthers.
                            String fileType = Kits.File.getFileExtension(item.getName());
                            if (fileType.equalsIgnoreCase("txt")) {
                                FileOperationHelper.getInstance().openTxt(_mActivity, item);
                            } else if (fileType.equalsIgnoreCase("pdf")) {
                                FileOperationHelper.getInstance().openPDF(_mActivity, item);
                            } else {
                                FileOperationHelper.getInstance().openOthers(_mActivity, item);
                            }
                        } else
                            FileOperationHelper.getInstance().openUnknown(_mActivity, true, item);
                    }
                }
            }

            @Override
            public void onItemLongClick(int position, DMFile item, RecyclerView.ViewHolder holder) {
                // A long press enters selection only from mode 1 and never on a disk entry. It
                // switches to mode 3 and selects the pressed item in the same gesture.
                if (binding.dirView.getMode() == 1) {
                    if (item.getType() != DMFileCategoryType.E_DISK_CATEGORY) {
                        switchMode(3);
                        item.selected = !item.selected;
                        binding.dirView.notifyDataSetChanged(position);
                        updateSelect();
                    }
                }
            }

            @Override
            public void onDragSelectChange() {
                // Drag selection changes the selected set without a tap, so only the title count
                // and select-all icon need refreshing.
                updateSelect();
            }

            @Override
            public void onDirStateChange(int position, DMFile path, List<DMFile> list) {
                System.out.println("Enter mPath:" + path.mPath);
                System.out.println("Enter getType:" + path.getType());
                // The title always becomes the entered path's name and the search bar is shown.
                // Only a disk-category path also swaps the disk list out for the folder browser.
                if (path.getType() == DMFileCategoryType.E_DISK_CATEGORY) {
                    binding.tbPublicSpace.setTitle(path.mName);
                    layout_search.setVisibility(View.VISIBLE);
                    binding.diskView.setVisibility(View.GONE);
                    binding.dirView.setVisibility(View.VISIBLE);
                } else {
                    binding.tbPublicSpace.setTitle(path.mName);
                    layout_search.setVisibility(View.VISIBLE);
                }
            }
        });
        binding.diskView.addDiskViewListener(new SpaceDiskExploreView.DiskViewListener() {
            @Override
            public void onItemClick(int position, DMFile item, RecyclerView.ViewHolder holder) {
                // A tapped disk is passed to the folder browser. The switch from disk list to
                // folder view is done in onDirStateChange for disk-category paths, not here.
                binding.dirView.gotoSubPage(item);
            }

            @Override
            public void onClickEdit(DMStorage item, SwipeMenuBridge bridge) {
                showEditNameDialog(item, bridge);
            }

            @Override
            public void onClickRepair(DMStorage item, SwipeMenuBridge bridge) {
                repairDisk(item, bridge);
            }

            @Override
            public void onClickReject(DMStorage item, SwipeMenuBridge bridge) {
                rejectDisk(item, bridge);
            }

            @Override
            public void begin() {
            }

            @Override
            public void end() {
            }
        });
        mHandler = new Handler();
        // layout_sort, layout_show_mode, layout_search, iv_show_mode and tv_search are not
        // declared in this file and are used as inherited views.
        layout_sort.setVisibility(View.VISIBLE);
        layout_show_mode.setVisibility(View.VISIBLE);
        binding.btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        initTaskList();
        reloadItems();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(CloudEvent.TaskStatusEvent Event) {
        // Passes the event's task status to the toolbar's task indicator.
        binding.tbPublicSpace.updateTaskStatus(Event.taskStatus);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileSortEvent(CloudEvent.FileSortEvent Event) {
        // Re-reads the display mode from FileOperationHelper. A value of 1 shows the list icon and
        // any other value the other icon, and then the folder view reloads so the new sort or view
        // applies.
        mSortView = FileOperationHelper.getInstance().getSortView(requireActivity());
        if (mSortView == 1) {
            iv_show_mode.setImageResource(R.drawable.icon_file_list);
        } else {
            iv_show_mode.setImageResource(R.drawable.icon_file_view);
        }
        binding.dirView.reloadItems();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(CloudEvent.FileDeleteEvent Event) {
        // Deletions refresh the folder view silently, even when the disk list is the one showing.
        binding.dirView.reloadItemsSilently();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(CloudEvent.NewDirSuccessEvent Event) {
        // A new folder is picked up through a silent reload of the folder view.
        binding.dirView.reloadItemsSilently();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(CloudEvent.OperateBackEvent Event) {
        // The event ends selection only while in mode 3. In any other mode it is ignored, so it
        // never navigates up a folder or leaves the screen.
        if (getMode() == 3) {
            onBackPressedSupport();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(CloudEvent.DiskRepairEvent Event) {
        // Repair status lives on the disk list, so only that view is reloaded.
        binding.diskView.reloadItems();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(CloudEvent.AddMCTaskFinishEvent Event) {
        // Only errorCode 1 reloads the folder view. Selection mode is left whatever the error
        // code.
        if (Event.errorCode == 1)
            binding.dirView.reloadItems();
        if (binding.dirView.getMode() == 3)
            onBackPressedSupport();
    }

    /**
     * Rename dialog for a disk's nickname. Confirm checks, in order, for empty input, illegal
     * characters, a name unchanged from the current one, and more than 32 bytes. The first failing
     * check shows its warning and keeps the dialog open, and a valid name sends a
     * DEVICE_DISK_RENAME command.
     */
    private void showEditNameDialog(DMStorage item, SwipeMenuBridge bridge) {
        _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_input) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                TextView tv_dialog_title = v.findViewById(R.id.tv_dialog_title);
                tv_dialog_title.setText(R.string.DL_File_Rename);
                EditText et = v.findViewById(R.id.et_new_name_input);
                et.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AndroidConfig.showInput(et);
                    }
                }, 600);
                ImageView iv_et_clear = v.findViewById(R.id.iv_et_clear);
                iv_et_clear.setOnClickListener(v1 -> {
                    et.setText("");
                });
                et.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The clear icon is visible exactly when the field holds text. It is
                        // recomputed after every edit, including the clear button's setText("").
                        iv_et_clear.setVisibility(TextUtils.isEmpty(et.getText().toString()) ? View.GONE : View.VISIBLE);
                    }
                });
                // Prefills the current nickname and puts the cursor at its end, so the user can
                // edit or extend it at once.
                et.setText(item.getNickname());
                et.setHint(R.string.DL_New_Folder_Txt);
                if (!TextUtils.isEmpty(item.getNickname())) {
                    et.setSelection(item.getNickname().length());
                    iv_et_clear.setVisibility(View.VISIBLE);
                }
                v.findViewById(R.id.tv_btn_cancel).setOnClickListener(v1 -> {
                    dialog.dismiss();
                    AndroidConfig.hiddenInput(dialog.getOwnActivity());
                });
                v.findViewById(R.id.tv_btn_comfirm).setOnClickListener(v2 -> {
                    // After trim() the string cannot be null, so the null check never fires. Input
                    // made only of spaces counts as empty.
                    String newName = et.getText().toString().trim();
                    if (newName == null || newName.equals("")) {
                        v.findViewById(R.id.tv_warn_tip).setVisibility(View.VISIBLE);
                        ((TextView) v.findViewById(R.id.tv_warn_tip)).setText(R.string.DM_More_Rename_No_Enpty);
                        return;
                    }

                    if (!Kits.File.isValidFileName(newName)) {
                        v.findViewById(R.id.tv_warn_tip).setVisibility(View.VISIBLE);
                        ((TextView) v.findViewById(R.id.tv_warn_tip)).setText(R.string.DL_File_Name_Illegal_Characters);
                        return;
                    }
                    if (newName.equals(item.getNickname())) {
                        v.findViewById(R.id.tv_warn_tip).setVisibility(View.VISIBLE);
                        ((TextView) v.findViewById(R.id.tv_warn_tip)).setText(R.string.DL_Input_New_Name);
                        return;
                    }
                    // The limit counts bytes, not characters, using the platform's default
                    // charset, which is UTF-8 on Android. For example, 11 three-byte characters
                    // make 33 bytes and are rejected, while 32 ASCII letters pass.
                    if (newName.getBytes().length > 32) {
                        v.findViewById(R.id.tv_warn_tip).setVisibility(View.VISIBLE);
                        ((TextView) v.findViewById(R.id.tv_warn_tip)).setText(R.string.DL_Disk_Name_To_Long);
                        return;
                    }
                    // The dialog closes before the command is sent, so a failure is reported by
                    // toast only and the user has to open the dialog again to retry.
                    dialog.dismiss();
                    showLoading();
                    // The disk id is sent as its decimal string. Success reloads whichever view is
                    // visible and closes the swipe menu, while failure leaves the menu open.
                    DMDeviceExec exec = new DMDeviceExec(DeviceStatus.DEVICE_DISK_RENAME,
                            item.getDev(),
                            item.getDiskId() + "",
                            newName,
                            new DMDeviceExec.DeviceExecListener() {
                                @Override
                                public void onExecSuccess() {
                                    dismissLoading();
                                    reloadItems();
                                    bridge.closeMenu();
                                    ToastUtil.showSuccessToast(_mActivity, R.string.DL_Toast_Operate_Done);
                                }

                                @Override
                                public void onExecFailed(int errorCode) {
                                    dismissLoading();
                                    item.setNickname(item.getNickname());
                                    ToastUtil.showErrorToast(_mActivity, R.string.DL_Toast_Operate_Fail);
                                }

                                @Override
                                public void onProgressChange(long currentProgress, long totalProgress) {

                                }
                            }
                            );
                    // Only the host part before the first colon is passed to the SDK. For example,
                    // "nas:8080" becomes "nas". A null host sends an empty string.
                    String ip = "";
                    if (ServerProperty.getHost() != null) {
                        ip = ServerProperty.getHost().split(":")[0];
                    }
                    DMCSDK.getInstance().startCloudDeviceExec(ip, exec);
                });
            }
        }).setMaskColor(ContextCompat.getColor(requireContext(), R.color.dialog_mask))
                .setCancelable(true);
    }

    /**
     * Asks for confirmation in a bottom sheet, then closes the swipe menu and opens
     * DiskRepairFragment for the disk. No device command is sent here, and the disk list reloads
     * later through DiskRepairEvent.
     */
    private void repairDisk(DMStorage item, SwipeMenuBridge bridge) {
        //底部对话框
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_bottom_confirm) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                String title = String.format(getString(R.string.DL_Device_Disk_Fix_Note), item.getNickname());
                String confirm = getString(R.string.DL_Device_Disk_Repair_Start);
                TextView tv_title = v.findViewById(R.id.tv_title);
                TextView tv_repair_confirm = v.findViewById(R.id.tv_repair_confirm);
                tv_title.setText(title);
                tv_repair_confirm.setText(confirm);
                v.findViewById(R.id.tv_repair_confirm).setOnClickListener((new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        bridge.closeMenu();
                        start(DiskRepairFragment.newInstance(item));
                    }
                }));
            }
        })
                .setAlign(CustomDialog.ALIGN.BOTTOM)
                .setMaskColor(ContextCompat.getColor(requireContext(), R.color.dialog_mask))
                .setCancelable(true);
    }

    /**
     * Ejects a disk after confirmation, using the same confirm layout as repairDisk, here centred
     * rather than aligned to the bottom. A WaitDialog covers the DEVICE_DISK_EJECT command.
     * Success closes the swipe menu and reloads, and failure appends the numeric error code to the
     * toast.
     */
    private void rejectDisk(DMStorage item, SwipeMenuBridge bridge) {
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_bottom_confirm) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                String title = String.format(getString(R.string.DL_Device_Disk_Eject_Note), item.getNickname());
                String confirm = getString(R.string.DL_Device_Disk_Eject_Safely);
                TextView tv_title = v.findViewById(R.id.tv_title);
                TextView tv_repair_confirm = v.findViewById(R.id.tv_repair_confirm);
                tv_title.setText(title);
                tv_repair_confirm.setText(confirm);
                v.findViewById(R.id.tv_repair_confirm).setOnClickListener((new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        WaitDialog.show(_mActivity, R.string.DL_Toast_Operating);
                        //调接口
                        DMDeviceExec exec = new DMDeviceExec(DeviceStatus.DEVICE_DISK_EJECT, item.getDev(), item.getDiskId() + "",
                                item.getNickname(), new DMDeviceExec.DeviceExecListener() {
                            @Override
                            public void onExecSuccess() {
                                WaitDialog.dismiss();
                                bridge.closeMenu();
                                ToastUtil.showSuccessToast(_mActivity, R.string.DL_Toast_Operate_Done);
                                reloadItems();
                            }

                            @Override
                            public void onExecFailed(int errorCode) {
                                WaitDialog.dismiss();
                                ToastUtil.showErrorToast(_mActivity, _mActivity.getString(R.string.DL_Toast_Operate_Fail) + ":" + errorCode);
                            }

                            @Override
                            public void onProgressChange(long currentProgress, long totalProgress) {

                            }
                        });
                        String ip = "";
                        if (ServerProperty.getHost() != null) {
                            ip = ServerProperty.getHost().split(":")[0];
                        }
                        DMCSDK.getInstance().startCloudDeviceExec(ip, exec);
                        // The confirm sheet closes right after the command is started, while the
                        // WaitDialog stays up until a callback dismisses it.
                        dialog.dismiss();
                    }
                }));
            }
        })
                .setMaskColor(ContextCompat.getColor(requireContext(), R.color.dialog_mask))
                .setCancelable(true);
    }

    private void initTaskList() {
        // The five task bar buttons are passed in this fixed order, together with the folder view
        // and the "share_public_space" key, to FileOperationHelper.initTaskList.
        List<RelativeLayout> items = new ArrayList<>();
        items.add(binding.includeTaskBar.taskDownload);
        items.add(binding.includeTaskBar.taskShare);
        items.add(binding.includeTaskBar.taskCopy);
        items.add(binding.includeTaskBar.taskDelete);
        items.add(binding.includeTaskBar.taskMore);
        FileOperationHelper.getInstance().initTaskList(_mActivity, this, items, binding.dirView, "share_public_space");
    }

    @Override
    public int getMode() {
        // The folder view owns the mode value. The toolbar and task bar only mirror it through
        // switchMode.
        return binding.dirView.getMode();
    }

    @Override
    public void switchMode(int mode) {
        // Both the folder view and the toolbar must switch together, or the toolbar would show a
        // title and buttons that do not match the rows' selection state.
        binding.dirView.switchMode(mode);
        binding.tbPublicSpace.switchMode(mode);
        // Mode 3 shows the task bar, disables search and vibrates. Every other mode restores the
        // task status button, hides the task bar and shows search only below the root.
        // getCurrentPath() must not be null on this branch.
        if (mode == 3) {
            binding.includeTaskBar.fwTaskBar.setVisibility(View.VISIBLE);
            tv_search.setEnabled(false);
            AndroidConfig.vibrate(_mActivity);
        } else {
            binding.tbPublicSpace.showTaskStatusBtn();
            binding.includeTaskBar.fwTaskBar.setVisibility(View.GONE);
            if (binding.dirView.getCurrentPath().mPath == null) {
                layout_search.setVisibility(View.GONE);
                tv_search.setEnabled(true);
            } else {
                layout_search.setVisibility(View.VISIBLE);
                tv_search.setEnabled(true);
            }
        }
    }

    @Override
    public void selectAll() {
        // updateSelect follows every bulk change so the title count and select-all icon match the
        // folder view's new state.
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
        // Selection state lives in the folder view's items, so the disk list never contributes to
        // the selected files.
        return binding.dirView.getSelectedFiles();
    }

    @Override
    public void reloadItems() {
        // Loads whichever view is visible. This lets the rename and eject callbacks refresh the
        // disk list after a rename and the folder view elsewhere.
        if (binding.dirView.getVisibility() == View.VISIBLE)
            binding.dirView.reloadItems();
        else
            binding.diskView.reloadItems();
    }

    @Override
    public DMFile getCurrentPath() {
        // At the root this returns a path whose mPath is null, which switchMode and the folder
        // listener use to detect the top level.
        return binding.dirView.getCurrentPath();
    }

    @Override
    public void reloadItemsSilently() {
        // Dispatches as reloadItems does, with a silent reload for the folder view.
        if (binding.dirView.getVisibility() == View.VISIBLE)
            binding.dirView.reloadItemsSilently();
        else
            binding.diskView.reloadItems();
    }

    /**
     * Fetches the account's space list on an io thread, bound to this fragment's lifecycle, and
     * handles the result on the main thread. A space with is_public 0 is stored as the my-space
     * root, and if several qualify the last one wins. Navigation to the item happens only when
     * error_code is 0, while errors just hide the loader.
     */
    public void manualGetRootPath(final DMFile item) {
        showLoading();
        HttpServiceApi.getInstance().getFileManagerModule().getFileBase().getSpaceList(
                DMCSDK.getInstance().getCloudUserInfo().getAk(),
                DMCSDK.getInstance().getConnectingDevice().getUuid(),
                DMCSDK.getInstance().getSrcToken())
                .subscribeOn(Schedulers.io())
                .compose(provider.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SpaceResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(SpaceResponse result) {
                        dismissLoading();
                        if (result != null && result.getError_code() == 0) {
                            // When error_code is 0, getData() is dereferenced without a null
                            // check.
                            List<SpaceResponse.DataBean.SpaceListBean> spaceList = result.getData().getSpace_list();
                            for (SpaceResponse.DataBean.SpaceListBean space : spaceList) {
                                if (space.getIs_public() == 0) {
                                    XLog.d("", "result.mySpacePath:" + space.getPath());
                                    FileOperationHelper.getInstance().setMySpaceRootPath(space.getPath());
                                }
                            }
                            binding.dirView.gotoSubPage(item);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Restores the top-level state: the disk list is shown, folder history is cleared, the folder
     * view is hidden and the title is reset to the public-home string.
     */
    public void reset() {
        layout_search.setVisibility(View.GONE);
        binding.diskView.setVisibility(View.VISIBLE);
        binding.dirView.clearRecord();
        binding.dirView.setVisibility(View.GONE);
        binding.tbPublicSpace.setTitle(getString(R.string.DL_Home_Public));
    }

    public void addFiles(List<DMFile> items) {
        // Files are added straight to the folder view's list, with no category checks here.
        binding.dirView.addFiles(items);
    }

    /**
     * Back handling has a fixed priority. First it leaves mode 3, then it goes up one folder, then
     * it returns from a disk's root to the disk list. Only from the disk list does it fall through
     * to the base class. Returning true consumes the press.
     */
    @Override
    public boolean onBackPressedSupport() {
        if (binding.dirView.getMode() == 3) {
            switchMode(1);
            return true;
        }
        System.out.println("ccc isCanToUpper:" + binding.dirView.isCanToUpper());
        if (binding.dirView.isCanToUpper()) {
            binding.dirView.toUpperPath();
            return true;
        } else {
            // History is cleared before the folder view is hidden, so reopening a disk starts from
            // its root.
            binding.dirView.clearRecord();
            if (binding.dirView.getVisibility() == View.VISIBLE) {
                layout_search.setVisibility(View.GONE);
                binding.diskView.setVisibility(View.VISIBLE);
                binding.dirView.setVisibility(View.GONE);
                binding.tbPublicSpace.setTitle(getString(R.string.DL_Home_Public));
                return true;
            } else {
                return super.onBackPressedSupport();
            }
        }
    }

    /**
     * The title shows the selected count, and the select-all icon is marked when that count equals
     * the number of files in the folder. For example, 5 of 5 marks it and 4 of 5 clears it. An
     * empty folder gives 0 == 0, so it is marked.
     */
    private void updateSelect() {
        int count = getSelectedFiles().size();
        binding.tbPublicSpace.setTitle(String.format(_mActivity.getString(R.string.DL_File_Selection_Selected), String.valueOf(count)));
        binding.tbPublicSpace.getSelectAllImageView().setSelected(count == binding.dirView.getAllFiles().size());
    }

    /**
     * Returns the music-category files of the given list in their original order. Other
     * categories, including folders, are skipped.
     */
    List<DMFile> getCurrentMusicFiles(List<DMFile> files) {
        List<DMFile> items = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            if (files.get(i).mType == DMFileCategoryType.E_MUSIC_CATEGORY)
                items.add(files.get(i));
        }
        return items;
    }
}
