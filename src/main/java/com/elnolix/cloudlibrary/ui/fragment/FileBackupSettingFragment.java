/*
 * Shows and edits the file backup settings: a Wechat switch and a QQ switch for automatic file
 * backup, plus entries for the backup path, the network and battery conditions, and the task list.
 * On view creation it loads the stored BackupTaskSetting and, if needed, resolves the
 * personal-space root path. It then verifies the backup folder for this device, creating it when
 * it is missing and a source is on, and records any path problem in FileBackupService's path-error
 * flag and in the error text view. Turning a switch on binds the selected path to the device,
 * saves the setting and opens that source's settings screen. Turning it off can ask for
 * confirmation, stop the server task found in taskIdMap and clear its records before the setting
 * is reset. initTaskMapData fills taskIdMap and taskListUnread asynchronously, and the switch-off
 * handlers read both.
 */
package com.elnolix.cloudlibrary.ui.fragment;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.api.IBackupService;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.bean.BackupTaskSetting;
import com.elnolix.cloudlibrary.bean.CloudEvent;
import com.elnolix.cloudlibrary.bean.FileBackupPathSetting;
import com.elnolix.cloudlibrary.databinding.FragmentFileBackupSettingBinding;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.filemanager.backup.BackupManager;
import com.elnolix.cloudlibrary.filemanager.backup.FileBackupService;
import com.elnolix.cloudlibrary.log.XLog;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.backup.BackupTaskInfo;
import com.elnolix.cloudlibrary.network.beans.backup.BackupTaskResponse;
import com.elnolix.cloudlibrary.network.beans.filemanage.SpaceResponse;
import com.elnolix.cloudlibrary.ui.base.BaseSupportFragment;
import com.elnolix.cloudlibrary.ui.widget.SwitchButton;
import com.elnolix.cloudlibrary.util.AndroidConfig;
import com.elnolix.cloudlibrary.util.AndroidUuidUtil;
import com.elnolix.cloudlibrary.util.CloudSdkUtils;
import com.elnolix.cloudlibrary.util.CloudSpUtil;
import com.elnolix.cloudlibrary.util.Kits;
import com.elnolix.cloudlibrary.util.ToastUtil;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

/**
 * 实现：备份设置
 */

public class FileBackupSettingFragment extends BaseSupportFragment {
    private static final String TAG = FileBackupSettingFragment.class.getName();

    /**
     * Stored per-source switch flags and media-type flags. Loaded once in onViewCreated, read by
     * checkBackupPath and the close chain, and changed and saved when a start succeeds.
     */
    private BackupTaskSetting mTaskSetting;

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Set in setContentView; every view access in this class goes through it.
     */
    private FragmentFileBackupSettingBinding binding;

    /**
     * Creates the fragment with an empty argument Bundle; no arguments are read back anywhere in
     * this class.
     */
    public static FileBackupSettingFragment newInstance() {
        Bundle args = new Bundle();
        FileBackupSettingFragment fragment = new FileBackupSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Inflates the layout without attaching it to the container, so the caller attaches the
     * returned root, and keeps the binding for later view access.
     */
    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentFileBackupSettingBinding.inflate(inflater, container,
                false);
        return binding.getRoot();
    }

    /**
     * Server backup tasks keyed by backup type, which is 1 for Wechat and 2 for QQ, as
     * showClearTaskRecordDialog uses it. A later task with the same type replaces an earlier one.
     * initTaskMapData writes the map on an io thread and the switch handlers read it on the main
     * thread.
     */
    private Map<Integer, BackupTaskInfo> taskIdMap;
    // Set while the last task-list query failed or answered an error code. A close then cannot
    // tell whether a server-side task runs, so it is refused until the list is read.
    private boolean taskListUnread;

    /**
     * Reads the task setting first, because both initToggle methods and checkBackupPath depend on
     * it. Then it wires the title bar, sets both switches from the stored flags, checks the backup
     * path (fetching the root path first when it is unknown) and loads the task list only when a
     * source is on.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //初始化配置
        mTaskSetting = BackupManager.getBackupTaskSetting();
        //设置备份任务列表入口按钮
        binding.titleBar.showTaskStatusBtn().setBackupEntranceBtnListener(v -> {
            if (CloudSdkUtils.canClick()) {
                start(TaskListFragment.newInstance());
            }
        }).setTitle(R.string.DL_Home_Files_Backup);

        binding.titleBar.setBackListener(view1 -> _mActivity.onBackPressedSupport());
        //按备份类型存储备份任务
        taskIdMap = new HashMap<>();
        // The synchronized wrapper replaces the plain map created on the line before, so only the
        // wrapped map is ever used.
        taskIdMap = Collections.synchronizedMap(new HashMap<>());
        // On Android 11 (API level R) and later the warning bar is shown; on older versions it
        // keeps the visibility set in the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            binding.layoutWarningBar.setVisibility(View.VISIBLE);
        }
        initToggleWeChatFile();
        initToggleQQFile();
        //有根目录，就直接check一下备份目录。
        if (FileOperationHelper.getInstance().getMySpaceRootPath() == null) {
            initRootPath();//没有根目录，先去拿到根目录再checkBackupPath
        } else {
            checkBackupPath();
        }

        // When neither switch is on, taskIdMap stays empty and taskListUnread stays false. A
        // switch turned on later and then closed in the same session therefore goes straight to
        // the reset branch.
        if (mTaskSetting.getStartBackupWechat() == 1 || mTaskSetting.getStartBackupQQ() == 1) {//如果当前微信或者QQ任有一个开启，那么就要获取备份任务列表，用于关闭时停止备份任务
            initTaskMapData();
        }

        binding.rlBackupInfoSetting.setOnClickListener(view1 -> start(TaskSettingsFragment.newInstance()));//进入备份配置（包括网络条件（流量和wifi条件）、电量条件）界面

        // Opened for a result with request code 0; onFragmentResult acts on any request code as
        // long as the result is RESULT_OK.
        binding.rlBackupPathSetting.setOnClickListener(view1 -> {//如果微信或者QQ有一个开关开启的，那么不能修改备份路径
            if (!binding.btnWechatSwitch.isChecked() && !binding.btnQqSwitch.isChecked()) {
                startForResult(BackupPathFragment.newInstance(BackupPathFragment.TYPE_FILE), 0);
            } else {
                ToastUtil.showErrorToast(_mActivity, R.string.DL_Stop_Backup_First);
            }
        });
    }


    /**
     * Delivered on the main thread because it updates the title bar views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(CloudEvent.TaskStatusEvent event) {
        binding.titleBar.updateTaskStatus(event.taskStatus);//设置备份任务状态内容显示到入口按钮处
    }

    //获取个人空间根路径，之后再检查备份路径
    public void initRootPath() {
        // Asks the server for the space list with the current user's ak, the connected device's
        // uuid and the source token. A wait dialog covers the screen until the answer arrives, and
        // each of the three outcomes below dismisses it.
        WaitDialog.show(_mActivity, R.string.DL_Remind_Waiting);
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
                        WaitDialog.dismiss();
                        // A null answer or a non-zero error code still runs checkBackupPath, so
                        // the path area is filled even without a new root path. A toast reports
                        // the failure.
                        if (result == null || result.getError_code() != 0) {
                            checkBackupPath();
                            ToastUtil.showErrorToast(_mActivity, R.string.DL_Disk_List_Get_Fail);
                            return;
                        }

                        // Spaces with is_public 0 are personal. Each one found overwrites the
                        // stored root, so when several are listed the last one is kept.
                        for (SpaceResponse.DataBean.SpaceListBean item : result.getData().getSpace_list()) {
                            if (item.getIs_public() == 0) {
                                XLog.d(TAG, "result.mySpacePath:" + item.getPath());
                                FileOperationHelper.getInstance().setMySpaceRootPath(item.getPath());
                            }
                        }
                        checkBackupPath();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network failure is handled like an error code: the dialog is
                        // dismissed, the path is checked anyway and a toast is shown.
                        WaitDialog.dismiss();
                        checkBackupPath();
                        ToastUtil.showErrorToast(_mActivity, R.string.DL_Disk_List_Get_Fail);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Verifies the backup folder for this device's unique id and shows the result. Status 0 shows
     * the path in blue and clears the shared path-error flag; other statuses set the flag. When
     * the server answers NOT_EXIST while a source is on, the folder is created instead, and the
     * creation status is what gets shown.
     */
    private void checkBackupPath() {
        // The switch states are captured before the asynchronous call, so the flatMap below sees
        // the values from the moment the check began.
        boolean isStartWeChat = mTaskSetting.getStartBackupWechat() == 1;
        boolean isStartQQ = mTaskSetting.getStartBackupQQ() == 1;
        String defaultPath;
        final FileBackupPathSetting pathSetting = BackupManager.getSelectedFileBackupPathSetting();
        final FileBackupPathSetting bindSetting;
        // With no selected record, a new FileBackupPathSetting is saved, using the same formatted
        // phone-model name for both sources. The verified path is that name under the personal
        // root plus one more string segment: root R, name M and segment S give R/M/S.
        if (pathSetting == null) {//还没有设置备份路径，则重新设置一个默认备份路径
            defaultPath = FileOperationHelper.getInstance().getMySpaceRootPath() + File.separator + String.format(getString(R.string.DL_File_Backup_Source_Path), AndroidConfig.getPhoneModel()) + File.separator + getString(R.string.DL_Share_File_Via_Wechat_Friends);
            String wechatPath = String.format(getString(R.string.DL_File_Backup_Source_Path), AndroidConfig.getPhoneModel());
            String qqPath = String.format(getString(R.string.DL_File_Backup_Source_Path), AndroidConfig.getPhoneModel());
            FileBackupPathSetting newSetting = new FileBackupPathSetting(wechatPath, qqPath, System.currentTimeMillis(), true);
            newSetting.save();//保存默认路径
            bindSetting = newSetting;
        } else {
            // With an existing record, the QQ path is the one verified, whichever source is on.
            defaultPath = pathSetting.getQqPath();
            bindSetting = pathSetting;
        }

        BackupManager.getManager().verifyBackup(defaultPath, AndroidUuidUtil.getInstance().getUniqueID())
                .flatMap(new Function<Integer, Publisher<Integer>>() {
                    @Override
                    public Publisher<Integer> apply(Integer integer) {
                        // Only a NOT_EXIST status turns into a folder-creation call, and only
                        // while the fragment is attached and a source is on. Wechat's path is used
                        // when both sources are on. Every other status passes through unchanged.
                        if (integer == IBackupService.VertifyStatus.NOT_EXIST.ordinal()) {
                            if (isAdded()) {
                                if (isStartWeChat || isStartQQ) {//如果微信或者QQ中有一个开启了备份，则重新设置备份文件夹
                                    if (isStartWeChat) {//微信优先
                                        return initBackupFolder(bindSetting.getWechatPath());
                                    } else if (isStartQQ) {
                                        return initBackupFolder(bindSetting.getQqPath());
                                    }
                                }
                            }
                        }
                        return Flowable.just(integer);
                    }
                })
                .compose(provider.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<Integer>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Requests without limit, so each emitted status is delivered without
                        // further requests.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(Integer integer) {
                        // Display form of the verified path; when it is empty, each branch that
                        // shows it falls back to the raw path.
                        String showPath = FileOperationHelper.getInstance().getDisplayPath(_mActivity, defaultPath);
                        // Status 0 means the folder is usable: the reminder text shows the path
                        // and the shared path-error flag is cleared. The error line's visibility
                        // is left as it was.
                        if (integer == 0) {
                            if (TextUtils.isEmpty(showPath)) {
                                showPath = defaultPath;
                            }
                            String text = String.format(getString(R.string.DM_Backup_Settings_Auto_Remind), showPath);
                            SpannableStringBuilder autoBackup = new SpannableStringBuilder(text);
                            // The colour span covers the first occurrence of showPath in the
                            // formatted text. For example, text "Backup to /a/b" with showPath
                            // "/a/b" gives start 10 and an end of 14.
                            int start = text.indexOf(showPath);
                            autoBackup.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_3a6899)), start, start + showPath.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            binding.txBackPath.setText(autoBackup);
                            FileBackupService.setIsPathError(false);
                        } else if (integer == 15000) {
                            binding.tvBackupPathError.setText("");
                            FileBackupService.setIsPathError(true);
                        } else {
                            // Any other status shows the path together with the unavailable
                            // notice, but only while the fragment is attached. The path-error flag
                            // is set in every case.
                            if (isAdded()) {
                                if (TextUtils.isEmpty(showPath)) {
                                    showPath = defaultPath;
                                }
                                String text = String.format(getString(R.string.DM_Backup_Settings_Auto_Remind), showPath);
                                SpannableStringBuilder autoBackup = new SpannableStringBuilder(text);
                                int start = text.indexOf(showPath);
                                autoBackup.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_3a6899)), start, start + showPath.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                binding.txBackPath.setText(autoBackup);
                                binding.tvBackupPathError.setText(R.string.DL_Backup_Path_Not_Available);
                                binding.tvBackupPathError.setVisibility(View.VISIBLE);
                            }
                            FileBackupService.setIsPathError(true);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A failed verification shows the unavailable notice while the fragment is
                        // attached and sets the flag either way. startWechatBackup and
                        // startQQBackup later refuse to start while that notice is visible.
                        if (isAdded()) {
                            binding.tvBackupPathError.setText(R.string.DL_Backup_Path_Not_Available);
                            binding.tvBackupPathError.setVisibility(View.VISIBLE);
                        }
                        FileBackupService.setIsPathError(true);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 按本机唯一ID设置备份文件夹
     *
     * @param path 备份的路径
     */
    private Flowable<Integer> initBackupFolder(String path) {
        // Binds the given path to this device's unique id. Every caller treats an emitted 0 as
        // success and any other value as failure.
        return BackupManager.getManager().setBackupByPhoneID(path, AndroidUuidUtil.getInstance().getUniqueID());
    }


    /**
     * 获取文件备份任务列表数据
     */
    private void initTaskMapData() {
        // Asks the server for the backup tasks, adds them to taskIdMap by type, and records in
        // taskListUnread whether the list could be read. Entries are only ever added, never
        // removed, so a repeated call merges into the existing map.
        HttpServiceApi.getInstance().getFileManagerModule().getFileBackupApi().queryBackupTask()
                .flatMap(new Function<BackupTaskResponse, Publisher<Integer>>() {
                    @Override
                    public Publisher<Integer> apply(BackupTaskResponse response) {
                        // The flag is reset on each answer. A zero error code clears it even when
                        // the data or the task list is null; in that case the map keeps its old
                        // content.
                        taskListUnread = response.getErrorCode() != 0;
                        if (response.getErrorCode() == 0 && response.getData() != null && response.getData().getTaskList() != null) {
                            for (BackupTaskInfo taskInfo : response.getData().getTaskList()) {
                                taskIdMap.put(taskInfo.getBackupType(), taskInfo);
                            }
                        }
                        // The emitted 0 carries no result; onNext only logs it.
                        return Flowable.just(0);

                    }
                })
                .compose(provider.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<Integer>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(Integer res) {
                        Log.d(TAG, "GetBackupData res : " + res);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Any failure of the request marks the list unread. The next close attempt
                        // then asks for the list again instead of resetting the setting.
                        taskListUnread = true;
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 微信开关
     */
    private void initToggleWeChatFile() {

        //初始化状态
        binding.btnWechatSwitch.setChecked(mTaskSetting.getStartBackupWechat() == 1);
        // The select and settings rows are visible only while the stored setting says Wechat
        // backup is on.
        if (mTaskSetting.getStartBackupWechat() == 1) {
            binding.rlSelectWechat.setVisibility(View.VISIBLE);
            binding.rlWechatSettings.setVisibility(View.VISIBLE);

        } else {
            binding.rlSelectWechat.setVisibility(View.GONE);
            binding.rlWechatSettings.setVisibility(View.GONE);
        }

        binding.rlSelectWechat.setOnClickListener(view -> start(BackupWeChatFileFragment.newInstance()));
        binding.rlWechatSettings.setOnClickListener(view -> start(BackupWechatSettingFragment.newInstance()));
        // Runs on every tap in addition to the check-change listener below. It only shows a toast
        // and does not block the toggle.
        binding.btnWechatSwitch.setOnClickListener(view -> {
            if (binding.tvBackupPathError.getVisibility() == View.VISIBLE) {
                ToastUtil.showToast(_mActivity, R.string.DL_SetBackup_Path_First);
            }
            if (FileBackupService.isIsPathError()) {
                ToastUtil.showToast(_mActivity, R.string.DL_SetBackup_Path_First);
            }
        });
        // Turning on: when HAD_FILE_BACKUP is set and the device is on mobile data with
        // BACKUP_WIFI_ONLY still true (its default), consent is asked first; otherwise backup
        // starts at once. When HAD_FILE_BACKUP is unset, showWarningDialog is called, which also
        // starts the backup directly.
        binding.btnWechatSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton button, boolean isChecked) {
                if (isChecked) {
                    if (CloudSpUtil.getInstance().getBoolean(requireContext(), "DEFAULT", "HAD_FILE_BACKUP", false)) {
                        if (Kits.NetWork.isMobile(_mActivity)) {
                            if (CloudSpUtil.getInstance().getBoolean(requireContext(), "DEFAULT", "BACKUP_WIFI_ONLY", true)) {
                                //显示是否同意使用移动网络提示弹窗
                                showBackupConsultDialog(1);
                            } else {
                                startWechatBackup();
                            }
                        } else {
                            startWechatBackup();;
                        }
                    } else {
                        showWarningDialog(1);
                    }
                } else {//关闭时需要清除各类型备份任务记录
                    // The selected path record is looked up before the branch, although only the
                    // dialog case uses it.
                    FileBackupPathSetting selectSetting = LitePal.where("isSelected = ?", "1").findFirst(FileBackupPathSetting.class);
                    // With the task list unread the switch goes back on and the list is asked again.
                    // The confirm-and-clear dialog appears only when a selected path record exists
                    // and at least one task was loaded. Otherwise the rows are hidden and the
                    // setting reset.
                    if (taskListUnread) {
                        // Closing is refused while the task list is unread. setCheckNoEvent puts
                        // the switch back on, the same call used everywhere here to change a
                        // switch from code, and the list is requested again so a later attempt can
                        // go through.
                        binding.btnWechatSwitch.setCheckNoEvent(true);
                        ToastUtil.showErrorToast(_mActivity, R.string.DL_Toast_Settings_Fail);
                        initTaskMapData();
                    } else if (selectSetting != null && !taskIdMap.isEmpty()) {
                        showClearTaskRecordDialog(1);
                    } else {
                        // With no selected record or no loaded task, there is nothing on the
                        // server to stop. The rows are hidden and the stored Wechat setting is
                        // reset, while the switch stays off as the user set it.
                        binding.rlWechatSettings.setVisibility(View.GONE);
                        binding.rlSelectWechat.setVisibility(View.GONE);
                        BackupManager.reSetWechatSetting();
                    }
                }
            }
        });
    }

    /**
     * 运行微信备份功能
     */
    private void startWechatBackup() {
        // A visible error line means the last path check failed, so starting is refused and the
        // switch goes back off.
        if (binding.tvBackupPathError.getVisibility() == View.VISIBLE) {//备份路径存在问题
            ToastUtil.showToast(_mActivity, R.string.DL_SetBackup_Path_First);
            binding.btnWechatSwitch.setCheckNoEvent(false);
        } else {
            // The wait dialog shown here is dismissed in every branch below, including the one
            // with no record.
            WaitDialog.show(_mActivity, R.string.DL_Remind_Waiting);
            //根据已选中的备份路径设置获取路径
            FileBackupPathSetting selectSetting = LitePal.where("isSelected = ?", "1").findFirst(FileBackupPathSetting.class);
            // Without a selected path record no folder is created; the dialog closes and a toast
            // asks for a path.
            if (selectSetting != null) {
                String weChatPath = selectSetting.getWechatPath();
                initBackupFolder(weChatPath)
                        .flatMap(new Function<Integer, Publisher<Integer>>() {
                            @Override
                            public Publisher<Integer> apply(Integer integer) {
                                // Only a 0 status persists the start. On the io thread, before the
                                // UI reacts, the flag is saved locally and passed to DMCSDK's
                                // backup task setting.
                                if (integer == 0) {
                                    mTaskSetting.setStartBackupWechat(1);
                                    mTaskSetting.save();
                                    DMCSDK.getInstance().getBackupTaskSetting()
                                            .setAutoBackupWechat(mTaskSetting.getStartBackupWechat());
                                }
                                return Flowable.just(integer);
                            }
                        })
                        .compose(provider.bindToLifecycle())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new FlowableSubscriber<Integer>() {
                            @Override
                            public void onSubscribe(Subscription s) {
                                s.request(Long.MAX_VALUE);
                            }

                            @Override
                            public void onNext(Integer integer) {
                                XLog.d(TAG, "initBackupFolder:" + integer);
                                WaitDialog.dismiss();
                                // On success the rows appear and the Wechat settings screen opens.
                                // Any other status turns the switch back off and asks for a path.
                                if (integer == 0) {
                                    binding.rlSelectWechat.setVisibility(View.VISIBLE);
                                    binding.rlWechatSettings.setVisibility(View.VISIBLE);
                                    start(BackupWechatSettingFragment.newInstance());
                                } else {
                                    binding.btnWechatSwitch.setCheckNoEvent(false);
                                    ToastUtil.showToast(_mActivity, R.string.DL_SetBackup_Path_First);
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                // A failed request leaves the stored setting untouched, turns the
                                // switch back off and shows a failure toast.
                                XLog.d(TAG, "initBackupFolder error");
                                WaitDialog.dismiss();
                                binding.btnWechatSwitch.setCheckNoEvent(false);
                                ToastUtil.showErrorToast(_mActivity, R.string.DL_Toast_Settings_Fail);
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            } else {
                WaitDialog.dismiss();
                ToastUtil.showToast(_mActivity, R.string.DL_SetBackup_Path_First);
            }

        }
    }

    /**
     * QQ开关
     */
    private void initToggleQQFile() {
        //初始化状态
        binding.btnQqSwitch.setChecked(mTaskSetting.getStartBackupQQ() == 1);
        // The select and settings rows are visible only while the stored setting says QQ backup is
        // on.
        if (mTaskSetting.getStartBackupQQ() == 1) {
            binding.rlSelectQq.setVisibility(View.VISIBLE);
            binding.rlQqSettings.setVisibility(View.VISIBLE);
        } else {
            binding.rlSelectQq.setVisibility(View.GONE);
            binding.rlQqSettings.setVisibility(View.GONE);
        }

        binding.rlSelectQq.setOnClickListener(view -> start(BackupQQFileFragment.newInstance()));
        binding.rlQqSettings.setOnClickListener(view -> start(BackupQQSettingFragment.newInstance()));
        // Follows the same decision tree as the Wechat listener, passing type 2 to the consent
        // dialog and to showWarningDialog.
        binding.btnQqSwitch.setOnCheckedChangeListener((button, isChecked) -> {
            if (isChecked) {
                if (CloudSpUtil.getInstance().getBoolean(requireContext(), "DEFAULT", "HAD_FILE_BACKUP", false)) {
                    if (Kits.NetWork.isMobile(_mActivity)) {
                        if (CloudSpUtil.getInstance().getBoolean(requireContext(), "DEFAULT", "BACKUP_WIFI_ONLY", true)) {
                            //显示是否同意使用移动网络提示弹窗
                            showBackupConsultDialog(2);
                        } else {
                            startQQBackup();
                        }
                    } else {
                        startQQBackup();
                    }
                } else {
                    showWarningDialog(2);
                }
            } else {//关闭时需要清除各类型备份任务记录
                FileBackupPathSetting selectSetting = LitePal.where("isSelected = ?", "1").findFirst(FileBackupPathSetting.class);
                // With the task list unread, the close is refused the same way as for Wechat: the
                // switch goes back on and the list is requested again.
                if (taskListUnread) {
                    binding.btnQqSwitch.setCheckNoEvent(true);
                    ToastUtil.showErrorToast(_mActivity, R.string.DL_Toast_Settings_Fail);
                    initTaskMapData();
                } else if (selectSetting != null && !taskIdMap.isEmpty()) {
                    showClearTaskRecordDialog(2);
                } else {
                    // This branch also sets the switch off explicitly before hiding the rows and
                    // resetting the stored QQ setting.
                    binding.btnQqSwitch.setCheckNoEvent(false);
                    binding.rlQqSettings.setVisibility(View.GONE);
                    binding.rlSelectQq.setVisibility(View.GONE);
                    BackupManager.reSetQQSetting();
                }
            }
        });
    }

    /**
     * QQ counterpart of startWechatBackup: the same refusal on a visible error line, the same
     * lookup of the selected record, and the folder is bound to its QQ path.
     */
    private void startQQBackup() {
        if (binding.tvBackupPathError.getVisibility() == View.VISIBLE) {//备份路径存在问题
            ToastUtil.showToast(_mActivity, R.string.DL_SetBackup_Path_First);
            binding.btnQqSwitch.setCheckNoEvent(false);
        } else {
            WaitDialog.show(_mActivity, R.string.DL_Remind_Waiting);
            //根据已选中的备份路径设置获取路径
            FileBackupPathSetting selectSetting = LitePal.where("isSelected = ?", "1").findFirst(FileBackupPathSetting.class);
            if (selectSetting != null) {
                String qqPath = selectSetting.getQqPath();
                initBackupFolder(qqPath)
                        .flatMap(new Function<Integer, Publisher<Integer>>() {
                            @Override
                            public Publisher<Integer> apply(Integer integer) {
                                // Only a 0 status saves the QQ flag and passes it to DMCSDK's
                                // backup task setting, on the io thread.
                                if (integer == 0) {
                                    mTaskSetting.setStartBackupQQ(1);
                                    mTaskSetting.save();
                                    DMCSDK.getInstance().getBackupTaskSetting()
                                            .setAutoBackupQQ(mTaskSetting.getStartBackupQQ());
                                }
                                return Flowable.just(integer);
                            }
                        })
                        .compose(provider.bindToLifecycle())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new FlowableSubscriber<Integer>() {
                            @Override
                            public void onSubscribe(Subscription s) {
                                s.request(Long.MAX_VALUE);
                            }

                            @Override
                            public void onNext(Integer integer) {
                                WaitDialog.dismiss();
                                // On success the rows appear and the QQ settings screen opens. Any
                                // other status only turns the switch off, with no toast, which
                                // differs from the Wechat branch.
                                if (integer == 0) {
                                    binding.rlSelectQq.setVisibility(View.VISIBLE);
                                    binding.rlQqSettings.setVisibility(View.VISIBLE);
                                    start(BackupQQSettingFragment.newInstance());
                                } else {
                                    binding.btnQqSwitch.setCheckNoEvent(false);
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                // A failed request leaves the stored setting untouched, turns the
                                // switch back off and shows a failure toast.
                                WaitDialog.dismiss();
                                binding.btnQqSwitch.setCheckNoEvent(false);
                                ToastUtil.showErrorToast(_mActivity, R.string.DL_Toast_Settings_Fail);
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            } else {
                WaitDialog.dismiss();
                ToastUtil.showToast(_mActivity, R.string.DL_SetBackup_Path_First);
            }
        }
    }

    /**
     * Rebuilds the conditions summary each time the fragment becomes visible, so changes to the
     * two preferences show on return. Both preferences default to true.
     */
    @Override
    public void onVisible() {
        super.onVisible();
        boolean backWifiOnly = CloudSpUtil.getInstance().getBoolean(requireContext(), "DEFAULT", "BACKUP_WIFI_ONLY", true);
        boolean backPower = CloudSpUtil.getInstance().getBoolean(requireContext(), "DEFAULT", "BACKUP_POWER", true);
        // Concatenates a network part and a power part. With both preferences at their default,
        // the text is the wifi-only string followed by the enough-power string.
        String msg = backWifiOnly ? getString(R.string.DL_Backup_Wifi_Only) : getString(R.string.DL_Backup_MobileData);
        msg += backPower ? getString(R.string.DL_Backup_Power_Enough_Only) : getString(R.string.DL_Backup_Power_Low);
        binding.tvBackupInfoSettingTip.setText(msg);
    }

    /**
     * Posts TaskCountChangeEvent(-1, -1) on the default bus each time the view is destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().post(new CloudEvent.TaskCountChangeEvent(-1, -1));
    }

    /**
     * Any request code is accepted here; only the result code decides.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // A confirmed path change reloads the task map.
        if (resultCode == RESULT_OK) {
            initTaskMapData();
            // The error line is hidden before the new check, and checkBackupPath shows it again if
            // the new path fails.
            binding.tvBackupPathError.setVisibility(View.GONE);
            checkBackupPath();
        }
    }

    /**
     * 使用移动网络备份的确认弹窗
     */
    private void showBackupConsultDialog(int type) {
        // Type 1 means Wechat and any other value means QQ. Confirming stores BACKUP_WIFI_ONLY as
        // false, so later starts on mobile data skip this dialog, and then starts the backup.
        // Cancelling turns the switch back off. setCancelable(false) leaves these two buttons as
        // the only way out.
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_warn_tip) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                TextView tvTitle = v.findViewById(R.id.tv_title);
                TextView tvTip = v.findViewById(R.id.tv_warn_tip);

                tvTip.setGravity(Gravity.CENTER);
                tvTip.setTextSize(14);
                tvTip.setTextColor(Color.parseColor("#7f7f7f"));
                // The same padding of 14dp is applied above and below the tip text, converted to
                // pixels for the current screen density.
                tvTip.setPadding(0, Kits.Dimens.dpToPxInt(_mActivity, 14f), 0, Kits.Dimens.dpToPxInt(_mActivity, 14f));

                tvTitle.setText(R.string.DL_Cellular_Transfer_Note);
                tvTip.setText(R.string.DL_Backup_Cellular_Tips);

                v.findViewById(R.id.tv_btn_comfirm).setOnClickListener(view -> {
                    // The preference is written before the start call, so startWechatBackup and
                    // startQQBackup run with it already changed. The dialog is dismissed after
                    // that call returns.
                    CloudSpUtil.getInstance().put(requireContext(), "DEFAULT", "BACKUP_WIFI_ONLY", false);
                    if (type == 1) {
                        startWechatBackup();
                    }else {
                        startQQBackup();
                    }
                    dialog.dismiss();
                });

                v.findViewById(R.id.tv_btn_cancel).setOnClickListener(view -> {
                    if (type == 1) {
                        binding.btnWechatSwitch.setCheckNoEvent(false);
                    } else {
                        binding.btnQqSwitch.setCheckNoEvent(false);
                    }
                    dialog.dismiss();
                });
            }
        }).setMaskColor(getResources().getColor(R.color.dialog_mask)).setCancelable(false);
    }
    /**
     * Shows no dialog: type 1 starts Wechat backup directly and any other value starts QQ backup.
     */
    private void showWarningDialog(int type) {
        if (type == 1) {
            startWechatBackup();
        } else {
            startQQBackup();
        }
    }


    /**
     * Cancel puts the switch back on. Confirm stops the server task of this type, then clears task
     * records for each media type enabled in mTaskSetting: pictures (1), then videos (2),
     * documents (4) and other files (8). Each step runs only when the code passed in is 0, and its
     * own code becomes the next step's input.
     */
    private void showClearTaskRecordDialog(int backupType) {//type :  1 表示微信 2表示QQ
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_warn_tip) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                TextView tvTitle = v.findViewById(R.id.tv_title);
                TextView tvTip = v.findViewById(R.id.tv_warn_tip);
                tvTitle.setText(R.string.DL_File_Backup_Close_Tips);
                tvTip.setText(R.string.DL_Album_Restart_Scan_Again);

                // Cancelling restores the switch the user just turned off; a type other than 1 or
                // 2 changes nothing.
                v.findViewById(R.id.tv_btn_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (backupType == 1) {
                            binding.btnWechatSwitch.setCheckNoEvent(true);
                        } else if (backupType == 2) {
                            binding.btnQqSwitch.setCheckNoEvent(true);
                        }
                    }
                });
                v.findViewById(R.id.tv_btn_comfirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // When the map holds no task for this type, nothing is sent to the server;
                        // the rows are hidden and the setting is reset right away.
                        if (taskIdMap.get(backupType) != null) {
                            BackupManager.getManager().stopTypeBackupFile(backupType, taskIdMap.get(backupType).getId())
                                    .flatMap(new Function<BaseResponse, Publisher<Integer>>() {
                                        @Override
                                        public Publisher<Integer> apply(BaseResponse baseResponse) {
                                            // A non-zero stop code skips every clear step and
                                            // reaches onNext unchanged, where it counts as
                                            // failure.
                                            if (baseResponse.getErrorCode() == 0) {
                                                boolean isSetCloseDelAlbum = false;
                                                if (backupType == 1) {
                                                    isSetCloseDelAlbum = mTaskSetting.getBackWeChatPic() == 1;
                                                } else {
                                                    isSetCloseDelAlbum = mTaskSetting.getBackQQPic() == 1;
                                                }
                                                if (isSetCloseDelAlbum) {//开启了图片类型备份，则清除相应类型的任务记录
                                                    return BackupManager.getManager().clearBackupTaskRecord(backupType, 1);
                                                } else {
                                                    return Flowable.just(baseResponse.getErrorCode());
                                                }
                                            } else {
                                                return Flowable.just(baseResponse.getErrorCode());
                                            }
                                        }
                                    }).flatMap(new Function<Integer, Publisher<Integer>>() {
                                // Example with pictures on, videos off and documents on: stop
                                // gives 0, clear type 1 runs, its 0 passes the video step
                                // untouched, and clear type 4 runs. If clear type 1 returned 3,
                                // the video and document steps would be skipped and 3 would reach
                                // onNext.
                                @Override
                                public Publisher<Integer> apply(Integer res) {
                                    if (res == 0) {
                                        boolean isSetCloseDelVideo = false;
                                        if (backupType == 1) {
                                            isSetCloseDelVideo = mTaskSetting.getBackWeChatVideo() == 1;
                                        } else {
                                            isSetCloseDelVideo = mTaskSetting.getBackQQVideo() == 1;
                                        }
                                        if (isSetCloseDelVideo) {//开启了视频类型备份，则清除相应类型的任务记录
                                            return BackupManager.getManager().clearBackupTaskRecord(backupType, 2);
                                        }
                                    }
                                    return Flowable.just(res);
                                }
                            }).flatMap(new Function<Integer, Publisher<Integer>>() {
                                // Documents are cleared with record type 4 when the source's
                                // document flag is 1 and every earlier step returned 0.
                                @Override
                                public Publisher<Integer> apply(Integer res) {
                                    if (res == 0) {
                                        boolean isSetCloseDelDoc = false;
                                        if (backupType == 1) {
                                            isSetCloseDelDoc = mTaskSetting.getBackWeChatDoc() == 1;
                                        } else {
                                            isSetCloseDelDoc = mTaskSetting.getBackQQDoc() == 1;
                                        }
                                        if (isSetCloseDelDoc) {//开启了文档类型备份，则清除相应类型的任务记录
                                            return BackupManager.getManager().clearBackupTaskRecord(backupType, 4);
                                        }
                                    }
                                    return Flowable.just(res);
                                }
                            }).flatMap(new Function<Integer, Publisher<Integer>>() {
                                // Last step: other files are cleared with record type 8 under the
                                // same rule. Its code is the single value that onNext judges.
                                @Override
                                public Publisher<Integer> apply(Integer res) {
                                    if (res == 0) {
                                        boolean isSetCloseDelOther = false;
                                        if (backupType == 1) {
                                            isSetCloseDelOther = mTaskSetting.getBackWeChatOther() == 1;
                                        } else {
                                            isSetCloseDelOther = mTaskSetting.getBackQQOther() == 1;
                                        }
                                        if (isSetCloseDelOther) {//开启了其他类型备份，则清除相应类型的任务记录
                                            return BackupManager.getManager().clearBackupTaskRecord(backupType, 8);
                                        }
                                    }
                                    return Flowable.just(res);
                                }
                            })
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new FlowableSubscriber<Integer>() {
                                        @Override
                                        public void onSubscribe(Subscription s) {
                                            s.request(Long.MAX_VALUE);
                                        }

                                        @Override
                                        public void onNext(Integer integer) {
                                            // Code 0 hides the rows, resets the stored source
                                            // setting and posts TaskCountChangeEvent(0, 2). Any
                                            // other code puts the switch back on and shows a
                                            // failure toast.
                                            WaitDialog.dismiss();
                                            if (integer == 0) {//成功
                                                if (backupType == 1) {
                                                    binding.rlSelectWechat.setVisibility(View.GONE);
                                                    binding.rlWechatSettings.setVisibility(View.GONE);
                                                    BackupManager.reSetWechatSetting();
                                                } else {
                                                    binding.rlSelectQq.setVisibility(View.GONE);
                                                    binding.rlQqSettings.setVisibility(View.GONE);
                                                    BackupManager.reSetQQSetting();
                                                }
                                                // Posted only after a successful server close; the
                                                // no-task branch below posts nothing.
                                                EventBus.getDefault().post(new CloudEvent.TaskCountChangeEvent(0, 2));
                                            } else {//操作失败 关闭失败时
                                                if (backupType == 1) {
                                                    binding.btnWechatSwitch.setCheckNoEvent(true);
                                                } else if (backupType == 2) {
                                                    binding.btnQqSwitch.setCheckNoEvent(true);
                                                }
                                                ToastUtil.showErrorToast(_mActivity, R.string.DL_Toast_Settings_Fail);
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable t) {
                                            // A thrown error is handled like a non-zero code: the
                                            // switch goes back on and a failure toast appears.
                                            WaitDialog.dismiss();
                                            if (backupType == 1) {
                                                binding.btnWechatSwitch.setCheckNoEvent(true);
                                            } else if (backupType == 2) {
                                                binding.btnQqSwitch.setCheckNoEvent(true);
                                            }
                                            ToastUtil.showErrorToast(_mActivity, R.string.DL_Toast_Settings_Fail);
                                        }

                                        @Override
                                        public void onComplete() {

                                        }
                                    });
                        } else {
                            // Here type 1 resets Wechat and any other value resets QQ, while the
                            // cancel handler only acts on 1 or 2.
                            if (backupType == 1) {
                                binding.rlSelectWechat.setVisibility(View.GONE);
                                binding.rlWechatSettings.setVisibility(View.GONE);
                                BackupManager.reSetWechatSetting();
                            } else {
                                binding.rlSelectQq.setVisibility(View.GONE);
                                binding.rlQqSettings.setVisibility(View.GONE);
                                BackupManager.reSetQQSetting();
                            }
                        }
                    }
                });
            }
        }).setMaskColor(getResources().getColor(R.color.dialog_mask)).setCancelable(false);
    }
}
