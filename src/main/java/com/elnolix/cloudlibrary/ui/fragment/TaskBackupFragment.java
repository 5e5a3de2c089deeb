/*
 * Shows the device's backup tasks in a sticky-header list with a running section and a finished
 * section, and lets the user pause, restart, start all or pause all of them. While polling is
 * enabled, a 1.5-second interval fetches the task list through BackupManager, getBackupTask splits
 * it into the two sections, and the poll compares them with the adapter's current items to emit
 * TaskEvent values that the main thread applies. The stopQuery flag is shared by all of these
 * paths: user actions set it so ticks are skipped while a request is in flight, and their
 * responses clear it. The destination paths loaded by initBackupPath feed every start request.
 */
package com.elnolix.cloudlibrary.ui.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenribex.dmcsdk.model.CloudFileTaskInfo;
import com.permissionx.guolindev.callback.RequestCallback;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.bean.AlbumBackupPathSetting;
import com.elnolix.cloudlibrary.bean.CloudBackupTaskSticky;
import com.elnolix.cloudlibrary.bean.ErrorTaskList;
import com.elnolix.cloudlibrary.bean.FileBackupPathSetting;
import com.elnolix.cloudlibrary.databinding.FragmentTaskBinding;
import com.elnolix.cloudlibrary.filemanager.backup.BackupManager;
import com.elnolix.cloudlibrary.log.XLog;
import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.backup.BackupTaskInfo;
import com.elnolix.cloudlibrary.network.beans.backup.BackupTaskResponse;
import com.elnolix.cloudlibrary.ui.adapter.TaskBackupAdapter;
import com.elnolix.cloudlibrary.ui.base.BaseSupportFragment;
import com.elnolix.cloudlibrary.ui.widget.TaskItemBottomMarginDecoration;
import com.elnolix.cloudlibrary.ui.widget.stickheader.StickyHeaderLayoutManager;
import com.elnolix.cloudlibrary.util.CloudSpUtil;
import com.elnolix.cloudlibrary.util.Kits;
import com.elnolix.cloudlibrary.util.PermissionUtil;
import com.elnolix.cloudlibrary.util.ToastUtil;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 文件备份列表
 */
public class TaskBackupFragment extends BaseSupportFragment {
    private static final String TAG = TaskBackupFragment.class.getName();
    /**
     * View binding created in setContentView; onViewCreated and all the poll callbacks use it, so
     * they rely on setContentView having run first.
     */
    private FragmentTaskBinding binding;
    /**
     * Holds the sticky sections that the poll compares against and updates in place. Section 0
     * counts as the running section only while its isFinished() is false, and the last section is
     * always treated as the finished one.
     */
    private TaskBackupAdapter mTaskBackupAdapter;

    /**
     * Polling gate read on each interval tick. While it is true, ticks are skipped but the
     * interval keeps running. stopQueryData sets it when a user action begins or when a fetch
     * returns two empty sections. restartQueryData clears it after an action's response or when
     * onGetBackupDataFinish sees tasks.
     */
    private boolean stopQuery;
    /**
     * Stays null until initBackupPath finds a selected album entry; it is the destination for
     * starts of any task type other than 1 and 2.
     */
    private String selectedAlbumBackupPath;// 相册备份路径
    /**
     * Filled together with the QQ path from the same selected file-backup entry; it is the
     * destination for type 1 starts.
     */
    private String selectedWeChatBackupPath;// 微信备份路径
    /**
     * Destination for type 2 starts; it stays null when no file-backup entry is selected or when
     * the album settings could not be read.
     */
    private String selectedQQBackupPath;// QQ备份路径

    /**
     * Creates the fragment with an empty arguments bundle; nothing in this class reads the
     * arguments back.
     */
    public static TaskBackupFragment newInstance() {
        Bundle args = new Bundle();
        TaskBackupFragment fragment = new TaskBackupFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        // attachToParent is false, so the returned root is attached by the caller and not here.
        binding = FragmentTaskBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.recyclerView.setLayoutManager(new StickyHeaderLayoutManager());
        binding.recyclerView.setVerticalScrollBarEnabled(true);
        // With no item animator, the change notifications sent on each 1.5-second poll redraw rows
        // in place instead of running RecyclerView's default change animation.
        binding.recyclerView.setItemAnimator(null);
        // The empty-state texts are set up front, but emptyRl is only made visible later, by
        // onGetBackupDataFinish, when there is nothing to show.
        binding.emptyTextView.setText(R.string.DL_Album_Backup_Progress_Here);
        binding.includeFuncTip.tvTipMessage.setText(R.string.DL_Album_Backup_Progress_Here_Two);
        // The go-backup buttons are shown whether or not any tasks exist.
        binding.llGobackup.setVisibility(View.VISIBLE);
        initBackupAdapter();
        // The three destination paths are read only here. A path changed later is only picked up
        // when this view is created again.
        initBackupPath();
        // Polling starts only if at least one of the four backup switches equals 1. Otherwise the
        // loading view is hidden and onGetBackupDataFinish(null) shows the empty state and sets
        // stopQuery. A null task setting also takes the else branch.
        if (BackupManager.getBackupTaskSetting() != null &&
                (BackupManager.getBackupTaskSetting().getStartBackupAlbum() == 1
                        || BackupManager.getBackupTaskSetting().getStartBackupVideo() == 1
                        || BackupManager.getBackupTaskSetting().getStartBackupWechat() == 1
                        || BackupManager.getBackupTaskSetting().getStartBackupQQ() == 1)) {
            queryBackupData();
        } else {
            binding.layoutLoading.setVisibility(View.GONE);
            onGetBackupDataFinish(null);
        }

        // Both entry buttons first ask for storage permission. A denied request does nothing. A
        // granted request still stops with a toast while the backup task setting is null, because
        // the settings screens need it.
        binding.btnGoAlbumbackup.setOnClickListener(v -> {
            PermissionUtil.get().requestPermission(requireActivity(), PermissionUtil.Permission.SDCARD, new RequestCallback() {
                @Override
                public void onResult(boolean result, List<String> grantedList, List<String> deniedList) {
                    // Only the overall result decides the outcome; grantedList and deniedList are
                    // not read.
                    if (result) {
                        // 跳转相册备份
                        if (BackupManager.getBackupTaskSetting() == null) {
                            ToastUtil.showToast(requireActivity(), R.string.DL_Device_Initing);
                            return;
                        }
                        _mActivity.loadRootFragment(R.id.fl_container, AlbumBackupSettingFragment.newInstance());
                    }
                }
            });
        });

        binding.btnGoWechatbackup.setOnClickListener(v -> {
            PermissionUtil.get().requestPermission(requireActivity(), PermissionUtil.Permission.SDCARD, new RequestCallback() {
                @Override
                public void onResult(boolean result, List<String> grantedList, List<String> deniedList) {
                    if (result) {
                        // 跳转文件备份
                        if (BackupManager.getBackupTaskSetting() == null) {
                            ToastUtil.showToast(requireActivity(), R.string.DL_Device_Initing);
                            return;
                        }
                        // Same permission and setting checks as the album button, but it opens
                        // FileBackupSettingFragment.
                        _mActivity.loadRootFragment(R.id.fl_container, FileBackupSettingFragment.newInstance());
                    }
                }
            });
        });
        // Closing the tip hides it and stores TASK_TIP_BACKUP as false. onGetBackupDataFinish
        // reads that key with a default of true, so the tip stays hidden on later loads.
        binding.includeFuncTip.rlTipClose.setOnClickListener(v -> {
            binding.includeFuncTip.rlTipContent.setVisibility(View.GONE);
            CloudSpUtil.getInstance().put(requireContext(), "DEFAULT", "TASK_TIP_BACKUP", false);
        });
    }

    /**
     * 初始化备份路径
     */
    private void initBackupPath() {
        // An exception while reading the album settings is logged and leaves the list null. That
        // also skips the file-backup settings below, so all three paths stay null.
        List<AlbumBackupPathSetting> albumBackupPathSettings = null;
        try {
            albumBackupPathSettings = BackupManager.getAlbumPathSetting();
        } catch (Exception e) {
            XLog.d(TAG, "getAlbumPathSetting error");
        }
        if (albumBackupPathSettings != null) {
            // Only the first selected entry counts. With none selected, the album path stays null
            // and start requests for that type receive a null destination.
            for (AlbumBackupPathSetting albumBackupPathSetting : albumBackupPathSettings) {
                if (albumBackupPathSetting.isSelected()) {
                    selectedAlbumBackupPath = albumBackupPathSetting.getPath();
                    break;
                }
            }

            // One selected file-backup entry supplies both the WeChat and the QQ path, so the two
            // always come from the same entry.
            List<FileBackupPathSetting> fileBackupPathSettingList = BackupManager.getFileBackupPathSetting();
            for (FileBackupPathSetting fileBackupPathSetting : fileBackupPathSettingList) {
                if (fileBackupPathSetting.isSelected()) {
                    selectedWeChatBackupPath = fileBackupPathSetting.getWechatPath();
                    selectedQQBackupPath = fileBackupPathSetting.getQqPath();
                    break;
                }
            }
        }
    }

    /**
     * Only flips the flag; the interval subscription stays alive, so polling picks up again on the
     * first tick after restartQueryData.
     */
    private void stopQueryData() {
        stopQuery = true;
    }

    private void restartQueryData() {
        stopQuery = false;
    }

    private void initBackupAdapter() {
        // The listener below routes every row action and section-header action to BackupManager
        // requests and coordinates them with the polling flag.
        mTaskBackupAdapter = new TaskBackupAdapter(_mActivity);
        mTaskBackupAdapter.setOnSetTaskStatusListener(new TaskBackupAdapter.OnSetTaskStatusListener() {
            @Override
            public void onSetTaskStatus(int section, int pos, BackupTaskInfo info) {
                // Polling is paused before any request so that a poll does not rewrite the row
                // while its state is changing. The flag is cleared again by a stop response or
                // stop error, a start result, the dialog's cancel button, or the no-network toast.
                stopQueryData();
                // A status of 0 sends a stop request for the task's type and id. Its response or
                // error dismisses the wait dialog and resumes polling, and the error code is only
                // logged.
                if (info.getStatus() == 0) {
                    WaitDialog.show(_mActivity, R.string.DL_Toast_Operating);
                    BackupManager.getManager()
                            .stopTypeBackupFile(info.getBackupType(), info.getId())
                            .compose(provider.bindToLifecycle())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new FlowableSubscriber<BaseResponse>() {

                                @Override
                                public void onSubscribe(Subscription sub) {
                                    // request(Long.MAX_VALUE) makes the subscriber unbounded, as
                                    // every subscriber in this fragment does, so backpressure
                                    // never holds back a response.
                                    sub.request(Long.MAX_VALUE);
                                }

                                @Override
                                public void onNext(BaseResponse baseResponse) {
                                    WaitDialog.dismiss();
                                    restartQueryData();
                                    // Any response resumes polling, whether or not its error code
                                    // signals success.
                                    Log.d("BACKUP", "stop res : " + baseResponse.getErrorCode());
                                }

                                @Override
                                public void onError(Throwable t) {
                                    WaitDialog.dismiss();
                                    restartQueryData();
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                } else if (info.getStatus() == 1) {
                    // 当前开始了，去暂停
                    WaitDialog.show(_mActivity, R.string.DL_Toast_Operating);
                    // A status of 1 takes the same stop request and the same response handling as
                    // status 0.
                    BackupManager.getManager().stopTypeBackupFile(info.getBackupType(), info.getId())
                            .compose(provider.bindToLifecycle())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new FlowableSubscriber<BaseResponse>() {

                                @Override
                                public void onSubscribe(Subscription sub) {
                                    sub.request(Long.MAX_VALUE);
                                }

                                @Override
                                public void onNext(BaseResponse baseResponse) {
                                    WaitDialog.dismiss();
                                    restartQueryData();
                                    Log.d("BACKUP", "stop res : " + baseResponse.getErrorCode());
                                }

                                @Override
                                public void onError(Throwable t) {
                                    WaitDialog.dismiss();
                                    restartQueryData();
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                } else {
                    // 其他状态，重新开始备份
                    int backupType = info.getBackupType();
                    String desPath;
                    int backupSwitchType;
                    // Destination and switch type depend on backup type. Type 1 uses the WeChat
                    // path and switch type 1, type 2 uses the QQ path and switch type 2, and every
                    // other type, 0 included, uses the album path and switch type 0.
                    if (info.getBackupType() == 1) {
                        desPath = selectedWeChatBackupPath;
                        backupSwitchType = BackupManager.getBackupSwitchType(1);
                    } else if (info.getBackupType() == 2) {
                        desPath = selectedQQBackupPath;
                        backupSwitchType = BackupManager.getBackupSwitchType(2);
                    } else {
                        desPath = selectedAlbumBackupPath;
                        backupSwitchType = BackupManager.getBackupSwitchType(0);
                    }
                    // BACKUP_WIFI_ONLY defaults to true, so the network check below applies unless
                    // the user has turned it off.
                    boolean wifiOnly = CloudSpUtil.getInstance().getBoolean(requireContext(), "DEFAULT", "BACKUP_WIFI_ONLY", true);
                    int sBackupType = backupSwitchType;
                    if (wifiOnly) {
                        // The active network comes from ConnectivityManager and decides which of
                        // three outcomes follows: a direct start, a warning dialog, or a
                        // no-internet toast.
                        ConnectivityManager connectivityManager = (ConnectivityManager) _mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                        // The network must be both available and in the CONNECTED state. A network
                        // that is still connecting counts as no internet and goes to the toast
                        // branch.
                        if (networkInfo != null && networkInfo.isAvailable()
                                && NetworkInfo.State.CONNECTED == networkInfo.getState()) {
                            // A connected network whose type name is not WIFI opens a
                            // non-cancelable warning dialog and returns. The start is only sent if
                            // the user confirms.
                            if (!networkInfo.getTypeName().equals("WIFI")) {
                                CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_warn_tip) {
                                    @Override
                                    public void onBind(CustomDialog dialog, View v) {
                                        ((TextView) v.findViewById(R.id.tv_warn_tip)).setText(R.string.DM_Remind_Add_Task_UnWifi);
                                        v.findViewById(R.id.tv_btn_cancel).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                                // Cancel leaves the task as it was and resumes the
                                                // polling that was paused at the top of
                                                // onSetTaskStatus.
                                                restartQueryData();
                                            }
                                        });
                                        ((TextView) v.findViewById(R.id.tv_btn_comfirm)).setText(R.string.DL_Backup_Now);
                                        v.findViewById(R.id.tv_btn_comfirm).setOnClickListener(v1 -> {
                                            // Confirm sends the start at once and closes the
                                            // dialog without waiting for the response. Polling
                                            // resumes only when the start emits a result.
                                            BackupManager.getManager()
                                                    .startBackupFile(backupType, sBackupType, desPath)
                                                    .compose(provider.bindToLifecycle())
                                                    .subscribeOn(Schedulers.io())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(new FlowableSubscriber<Integer>() {
                                                        @Override
                                                        public void onSubscribe(Subscription sub) {
                                                            sub.request(Long.MAX_VALUE);
                                                        }

                                                        @Override
                                                        public void onNext(Integer integer) {
                                                            WaitDialog.dismiss();
                                                            restartQueryData();
                                                            Log.d("BACKUP", "start res : " + integer);
                                                        }

                                                        @Override
                                                        public void onError(Throwable t) {
                                                            WaitDialog.dismiss();
                                                        }

                                                        @Override
                                                        public void onComplete() {

                                                        }
                                                    });
                                            dialog.dismiss();
                                        });
                                    }
                                }).setMaskColor(getResources().getColor(R.color.dialog_mask)).setCancelable(false);
                                // Returning here leaves stopQuery set until the dialog's cancel
                                // button or the confirmed start's result clears it.
                                return;
                            }
                            // On Wi-Fi the start request is sent directly; its result resumes
                            // polling and is only logged.
                            BackupManager.getManager()
                                    .startBackupFile(backupType, sBackupType, desPath)
                                    .compose(provider.bindToLifecycle())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new FlowableSubscriber<Integer>() {
                                        @Override
                                        public void onSubscribe(Subscription sub) {
                                            sub.request(Long.MAX_VALUE);
                                        }

                                        @Override
                                        public void onNext(Integer integer) {
                                            WaitDialog.dismiss();
                                            restartQueryData();
                                            Log.d("BACKUP", "start res : " + integer);
                                        }

                                        @Override
                                        public void onError(Throwable t) {
                                            WaitDialog.dismiss();
                                        }

                                        @Override
                                        public void onComplete() {
                                        }
                                    });
                        } else {
                            // With no usable network the start is never sent; the error toast is
                            // shown and polling resumes straight away.
                            ToastUtil.showErrorToast(_mActivity, R.string.DL_Toast_Phone_No_Internet);
                            restartQueryData();
                        }
                    } else {
                        // With the Wi-Fi-only setting off, the start is sent without any network
                        // check.
                        BackupManager.getManager()
                                .startBackupFile(backupType, sBackupType, desPath)
                                .compose(provider.bindToLifecycle())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new FlowableSubscriber<Integer>() {
                                    @Override
                                    public void onSubscribe(Subscription sub) {
                                        sub.request(Long.MAX_VALUE);
                                    }

                                    @Override
                                    public void onNext(Integer integer) {
                                        WaitDialog.dismiss();
                                        restartQueryData();
                                        Log.d("BACKUP", "start res : " + integer);
                                    }

                                    @Override
                                    public void onError(Throwable t) {
                                        WaitDialog.dismiss();
                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                    }
                }
            }

            @Override
            public boolean onClickTask(int section, int pos, BackupTaskInfo info, ImageView iconView) {
                // Only a task with status 4 is handled. Its id and fields are copied into a
                // CloudFileTaskInfo of type 2, with the completed-file count cast to int, and the
                // object is passed to ErrorTaskList. The method returns false for every status.
                if (info.getStatus() == 4) {
                    // The id goes to the constructor; every other field is copied from the row by
                    // a separate setter.
                    CloudFileTaskInfo fileTaskInfo = new CloudFileTaskInfo(info.getId());
                    fileTaskInfo.setType(2);
                    fileTaskInfo.setCompletedFiles((int) info.getCompletedFiles());
                    fileTaskInfo.setCompletedBytes(info.getCompletedSize());
                    fileTaskInfo.setCompletedTime(info.getCompleteDate());
                    fileTaskInfo.setDesPath(info.getDesPath());
                    fileTaskInfo.setErr(info.getErrNo());
                    fileTaskInfo.setSpeed(info.getSpeed());
                    fileTaskInfo.setSrc_path(info.getSrcPath());
                    fileTaskInfo.setStatus(info.getStatus());
                    new ErrorTaskList(fileTaskInfo);
                }
                return false;
            }

            @Override
            public void onStartAll(int section) {
                // The non-cancelable wait dialog and the saved manual-stop flag of false are set
                // before any request, even when there turns out to be no running section.
                WaitDialog.show(_mActivity, R.string.DL_Remind_Waiting).setCancelable(false);
                BackupManager.getBackupTaskSetting().setUserManualStopBackup(false).save();
                // Section 0 is the running section only when isFinished() is false. If the adapter
                // holds only a finished section, nothing is sent and the dialog closes. The
                // adapter must hold at least one section here.
                if (!mTaskBackupAdapter.getStickyItemList().get(0).isFinished()) {
                    // A type with no running task keeps its Flowable.empty placeholder, so its slot
                    // emits nothing and does not contact the device.
                    Flowable<Integer> dWeChat = Flowable.empty();
                    Flowable<Integer> dQQ = Flowable.empty();
                    Flowable<Integer> dAlbum = Flowable.empty();
                    // Each running item overwrites the slot for its type, so only the last item of
                    // each type is sent. For example, WeChat task 5 (status 1) followed by WeChat
                    // task 6 (status 2) leaves dWeChat as a plain start for task 6, and the
                    // stop-then-start built for task 5 is never subscribed.
                    List<BackupTaskInfo> runningTask = mTaskBackupAdapter.getStickyItemList().get(0).getItems();
                    for (BackupTaskInfo item : runningTask) {
                        if (item.getBackupType() == 1) {
                            int sBackupType = BackupManager.getBackupSwitchType(1);
                            // A status other than 2 first stops the task and, through flatMap,
                            // starts the same type once the stop emits; status 2 goes straight to
                            // a start.
                            if (item.getStatus() != 2) {
                                dWeChat = BackupManager.getManager().stopTypeBackupFile(item.getBackupType(), item.getId())
                                        .flatMap(new Function<BaseResponse, Publisher<? extends Integer>>() {
                                            @Override
                                            public Publisher<? extends Integer> apply(BaseResponse baseResponse) {
                                                // The path field is read when the stop responds, not
                                                // when the chain is built.
                                                return BackupManager.getManager().startBackupFile(item.getBackupType(), sBackupType, selectedWeChatBackupPath);
                                            }
                                        });
                            } else {
                                dWeChat = BackupManager.getManager().startBackupFile(item.getBackupType(), sBackupType, selectedWeChatBackupPath);
                            }
                        } else if (item.getBackupType() == 2) {
                            // QQ follows the same stop-then-start rule, with switch type 2 and the
                            // QQ path.
                            int sBackupType = BackupManager.getBackupSwitchType(2);
                            if (item.getStatus() != 2) {
                                dQQ = BackupManager.getManager().stopTypeBackupFile(item.getBackupType(), item.getId())
                                        .flatMap(new Function<BaseResponse, Publisher<? extends Integer>>() {
                                            @Override
                                            public Publisher<? extends Integer> apply(BaseResponse baseResponse) {
                                                return BackupManager.getManager().startBackupFile(item.getBackupType(), sBackupType, selectedQQBackupPath);
                                            }
                                        });
                            } else {
                                dQQ = BackupManager.getManager().startBackupFile(item.getBackupType(), sBackupType, selectedQQBackupPath);
                            }
                        } else {
                            // Every other type follows the same rule, with switch type 0 and the
                            // album path.
                            int sBackupType = BackupManager.getBackupSwitchType(0);
                            if (item.getStatus() != 2) {
                                dAlbum = BackupManager.getManager().stopTypeBackupFile(item.getBackupType(), item.getId())
                                        .flatMap(new Function<BaseResponse, Publisher<? extends Integer>>() {
                                            @Override
                                            public Publisher<? extends Integer> apply(BaseResponse baseResponse) {
                                                return BackupManager.getManager().startBackupFile(item.getBackupType(), sBackupType, selectedAlbumBackupPath);
                                            }
                                        });
                            } else {
                                dAlbum = BackupManager.getManager().startBackupFile(item.getBackupType(), sBackupType, selectedAlbumBackupPath);
                            }
                        }
                    }
                    // 三类备份合并后统一订阅一次
                    Flowable.merge(dWeChat, dQQ, dAlbum)
                            .compose(provider.bindToLifecycle())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new FlowableSubscriber<Integer>() {
                                @Override
                                public void onSubscribe(Subscription sub) {
                                    sub.request(Long.MAX_VALUE);
                                }

                                @Override
                                public void onNext(Integer integer) {
                                    // The first result from any type resumes polling and closes
                                    // the dialog. If all three slots are empty, the merge just
                                    // completes, which closes the dialog without touching
                                    // stopQuery.
                                    restartQueryData();
                                    WaitDialog.dismiss();
                                }

                                @Override
                                public void onError(Throwable t) {
                                    // An error in any merged stream ends the whole merge, so
                                    // results still pending from the other types are not
                                    // delivered.
                                    WaitDialog.dismiss();
                                }

                                @Override
                                public void onComplete() {
                                    WaitDialog.dismiss();
                                }
                            });
                } else {
                    WaitDialog.dismiss();
                }
            }

            @Override
            public void onPauseAll(int section) {
                // The manual-stop flag saved here is true, the opposite of the value start all
                // saves.
                WaitDialog.show(_mActivity, R.string.DL_Remind_Waiting).setCancelable(false);
                BackupManager.getBackupTaskSetting().setUserManualStopBackup(true).save();
                if (!mTaskBackupAdapter.getStickyItemList().get(0).isFinished()) {
                    // The loop walks the adapter's own list and only changes items, never removes
                    // them, so the iteration is not disturbed.
                    List<BackupTaskInfo> runningList = mTaskBackupAdapter.getStickyItemList().get(0).getItems();
                    for (BackupTaskInfo item : runningList) {
                        // Each row is marked status 0 locally before its stop is sent, so it reads
                        // as stopped before the device answers. The next poll overwrites the row
                        // with whatever status the device reports.
                        item.setStatus(0);
                        // The three type branches send the same stop request; their results are
                        // only logged and errors are ignored.
                        if (item.getBackupType() == 1) {
                            BackupManager.getManager()
                                    .stopTypeBackupFile(item.getBackupType(), item.getId())
                                    .compose(provider.bindToLifecycle())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new FlowableSubscriber<BaseResponse>() {
                                        @Override
                                        public void onSubscribe(Subscription sub) {
                                            sub.request(Long.MAX_VALUE);
                                        }

                                        @Override
                                        public void onNext(BaseResponse baseResponse) {
                                            Log.d("BACKUP", " stop res : " + baseResponse.getErrorCode());
                                        }

                                        @Override
                                        public void onError(Throwable t) {
                                        }

                                        @Override
                                        public void onComplete() {

                                        }
                                    });
                        } else if (item.getBackupType() == 2) {
                            BackupManager.getManager()
                                    .stopTypeBackupFile(item.getBackupType(), item.getId())
                                    .compose(provider.bindToLifecycle())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new FlowableSubscriber<BaseResponse>() {
                                        @Override
                                        public void onSubscribe(Subscription sub) {
                                            sub.request(Long.MAX_VALUE);
                                        }

                                        @Override
                                        public void onNext(BaseResponse baseResponse) {
                                            Log.d("BACKUP", " stop res : " + baseResponse.getErrorCode());
                                        }

                                        @Override
                                        public void onError(Throwable t) {
                                        }

                                        @Override
                                        public void onComplete() {

                                        }
                                    });
                        } else {
                            BackupManager.getManager()
                                    .stopTypeBackupFile(item.getBackupType(), item.getId())
                                    .compose(provider.bindToLifecycle())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new FlowableSubscriber<BaseResponse>() {
                                        @Override
                                        public void onSubscribe(Subscription sub) {
                                            sub.request(Long.MAX_VALUE);
                                        }

                                        @Override
                                        public void onNext(BaseResponse baseResponse) {
                                            Log.d("BACKUP", " stop res : " + baseResponse.getErrorCode());
                                        }

                                        @Override
                                        public void onError(Throwable t) {
                                        }

                                        @Override
                                        public void onComplete() {

                                        }
                                    });
                        }
                    }
                    // The dialog closes as soon as the requests are issued, without waiting for
                    // their responses, and stopQuery is left as it is, so polling carries on
                    // throughout.
                    WaitDialog.dismiss();
                } else {
                    WaitDialog.dismiss();
                }
            }
        });
        binding.recyclerView.setAdapter(mTaskBackupAdapter);
        // Both spacing values are given in dp and converted to pixels for this display before the
        // decoration receives them.
        TaskItemBottomMarginDecoration itemDecoration = new TaskItemBottomMarginDecoration(Kits.Dimens.dpToPxInt(_mActivity, 15),
                Kits.Dimens.dpToPxInt(_mActivity, 10));
        binding.recyclerView.addItemDecoration(itemDecoration);
    }

    /**
     * Fetches the device's task list and reshapes each response into exactly two sections: index 0
     * for running tasks (sticky flag false) and index 1 for finished tasks (true). The poll relies
     * on both indexes existing. The backup task setting is read without a null check, so it must
     * be loaded before this is subscribed.
     */
    private Flowable<List<CloudBackupTaskSticky>> getBackupTask() {
        return BackupManager.getManager().getCloudBackupTask().flatMap(new Function<BackupTaskResponse, Publisher<List<CloudBackupTaskSticky>>>() {
            @Override
            public Publisher<List<CloudBackupTaskSticky>> apply(BackupTaskResponse backupTaskResponse) {
                List<CloudBackupTaskSticky> stickyList = new ArrayList<>();
                List<BackupTaskInfo> runningList = new ArrayList<>();
                List<BackupTaskInfo> finishedList = new ArrayList<>();
                // Album backup counts as enabled when either the photo switch or the video switch
                // equals 1.
                boolean hasAlbum = BackupManager.getBackupTaskSetting().getStartBackupAlbum() == 1
                        || BackupManager.getBackupTaskSetting().getStartBackupVideo() == 1;
                boolean hasWeChat = BackupManager.getBackupTaskSetting().getStartBackupWechat() == 1;
                boolean hasQQ = BackupManager.getBackupTaskSetting().getStartBackupQQ() == 1;
                // 跳过未开启的备份类型，其余按是否完成分类
                if (backupTaskResponse.getErrorCode() == 0 && backupTaskResponse.getData() != null
                        && backupTaskResponse.getData().getTaskList() != null) {
                    // Tasks of a disabled type are dropped, but types other than 0, 1 and 2 are
                    // never dropped. Status 3 means finished; every other status, including 4,
                    // goes to the running section. Example: with album off and WeChat on, tasks
                    // (type 0, status 1) and (type 1, status 3) give running [] and finished [the
                    // WeChat task].
                    for (BackupTaskInfo taskInfo : backupTaskResponse.getData().getTaskList()) {
                        if ((!hasAlbum && taskInfo.getBackupType() == 0)
                                || (!hasWeChat && taskInfo.getBackupType() == 1)
                                || (!hasQQ && taskInfo.getBackupType() == 2)) {
                            continue;
                        }
                        if (taskInfo.getStatus() == 3) {
                            finishedList.add(taskInfo);
                        } else {
                            runningList.add(taskInfo);
                        }
                    }
                }
                // A nonzero error code or missing data still yields two empty sections rather than
                // an error. The poll treats that as no tasks and answers with SET_DATA and a stop.
                stickyList.add(new CloudBackupTaskSticky(false, runningList));
                // The finished section is always second, which matches stickyList.get(1) in the
                // poll.
                stickyList.add(new CloudBackupTaskSticky(true, finishedList));
                return Flowable.just(stickyList);
            }
        });
    }

    /**
     * Shows the loading view and starts an endless 1.5-second interval whose first tick fires 1.5
     * s after subscribing. Each tick that finds stopQuery false fetches a fresh task list, and the
     * subscription ends only through the lifecycle binding.
     */
    void queryBackupData() {
        binding.layoutLoading.setVisibility(View.VISIBLE);
        // Flowable.interval ticks on RxJava's computation scheduler by default; subscribeOn does
        // not move where the ticks are emitted.
        Flowable.interval(1500L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .compose(provider.bindToLifecycle())
                .subscribe(new FlowableSubscriber<Long>() {

                    @Override
                    public void onSubscribe(Subscription sub) {
                        sub.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // The flag is checked per tick. A fetch that was already in flight when
                        // the flag was set still delivers its result.
                        if (!stopQuery) {
                            getBackupTask().compose(provider.bindToLifecycle())
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(new FlowableSubscriber<List<CloudBackupTaskSticky>>() {
                                        @Override
                                        public void onSubscribe(Subscription sub) {
                                            sub.request(Long.MAX_VALUE);
                                        }

                                        @Override
                                        public void onNext(List<CloudBackupTaskSticky> stickyList) {
                                            // The comparison runs inside Flowable.create on an io
                                            // thread and produces TaskEvent values. Field updates
                                            // on matched running rows happen here, while list
                                            // insertions, deletions and all adapter notifications
                                            // happen in the subscriber on the main thread.
                                            Flowable.create(new FlowableOnSubscribe<TaskEvent>() {
                                                @Override
                                                public void subscribe(FlowableEmitter<TaskEvent> emitter) {
                                                    // Two empty sections stop polling. The SET_DATA
                                                    // event emitted below also reaches
                                                    // onGetBackupDataFinish, which stops polling again
                                                    // and shows the empty view.
                                                    if (stickyList.get(0).getItems().size() == 0 && stickyList.get(1).getItems().size() == 0) {
                                                        stopQueryData();
                                                    }

                                                    // A full replace (SET_DATA) happens when the adapter
                                                    // has no sections yet or when the fetch is empty;
                                                    // otherwise only changes are emitted. A task that
                                                    // appears in the fetched running list but not in the
                                                    // adapter is never added by this comparison.
                                                    if (mTaskBackupAdapter.getStickyItemList().size() == 0
                                                            || (stickyList.get(0).getItems().size() == 0 && stickyList.get(1).getItems().size() == 0)) {
                                                        // The fetched list becomes the adapter's own through
                                                        // onGetBackupDataFinish, so later polls update those
                                                        // same objects.
                                                        emitter.onNext(new TaskEvent(ActionStatus.SET_DATA.ordinal(), null, stickyList));
                                                    } else {
                                                        // The adapter may hold fewer than two sections.
                                                        // Section 0 is used as running only if it is not
                                                        // finished. The finished list is section 1, or
                                                        // section 0 when that section is finished, or empty
                                                        // otherwise. Example: an adapter holding [finished:
                                                        // 7] gives running [] and finished [7].
                                                        List<BackupTaskInfo> currentRunningTaskList = mTaskBackupAdapter.getStickyItemList().get(0).isFinished()
                                                                ? new ArrayList<BackupTaskInfo>() : mTaskBackupAdapter.getStickyItemList().get(0).getItems();
                                                        List<BackupTaskInfo> currentFinishedTaskList;
                                                        if (mTaskBackupAdapter.getStickyItemList().size() > 1) {
                                                            currentFinishedTaskList = mTaskBackupAdapter.getStickyItemList().get(1).getItems();
                                                        } else if (mTaskBackupAdapter.getStickyItemList().get(0).isFinished()) {
                                                            currentFinishedTaskList = mTaskBackupAdapter.getStickyItemList().get(0).getItems();
                                                        } else {
                                                            currentFinishedTaskList = new ArrayList<>();
                                                        }
                                                        List<BackupTaskInfo> newRunningTaskList = stickyList.get(0).getItems();
                                                        List<BackupTaskInfo> newFinishedTaskList = stickyList.get(1).getItems();
                                                        // 正在进行的任务
                                                        if (newRunningTaskList.size() > 0) {
                                                            // Running tasks are matched by id. A fetched status
                                                            // of 0 copies the progress fields on every poll and
                                                            // emits UPDATE even when nothing changed. Any other
                                                            // status is copied only when it differs from the
                                                            // row's, and then CHANGE_STATUS is emitted. Example:
                                                            // a row with status 1 and a fetch with status 1 and
                                                            // more bytes done emits nothing; a fetch with status
                                                            // 2 copies the fields and emits CHANGE_STATUS.
                                                            for (BackupTaskInfo newRunningInfo : newRunningTaskList) {
                                                                for (BackupTaskInfo runningInfo : currentRunningTaskList) {
                                                                    if (newRunningInfo.getId() == runningInfo.getId()) {
                                                                        if (newRunningInfo.getStatus() == 0) {
                                                                            runningInfo.setStatus(newRunningInfo.getStatus());
                                                                            runningInfo.setCompleteDate(newRunningInfo.getCompleteDate());
                                                                            runningInfo.setCompletedSize(newRunningInfo.getCompletedSize());
                                                                            runningInfo.setErrMsg(newRunningInfo.getErrMsg());
                                                                            runningInfo.setErrNo(newRunningInfo.getErrNo());
                                                                            runningInfo.setSpeed(newRunningInfo.getSpeed());
                                                                            runningInfo.setCompletedFiles(newRunningInfo.getCompletedFiles());
                                                                            runningInfo.setTotalFiles(newRunningInfo.getTotalFiles());
                                                                            // break stops at the first row with a matching id,
                                                                            // so each fetched task emits at most one event.
                                                                            emitter.onNext(new TaskEvent(ActionStatus.UPDATE.ordinal(), runningInfo, null));
                                                                            break;
                                                                        } else {
                                                                            if (newRunningInfo.getStatus() != runningInfo.getStatus()) {
                                                                                if (newRunningInfo.getStatus() == 4) {
                                                                                    XLog.e(TAG, " error111111");
                                                                                }
                                                                                runningInfo.setStatus(newRunningInfo.getStatus());
                                                                                runningInfo.setCompleteDate(newRunningInfo.getCompleteDate());
                                                                                runningInfo.setCompletedSize(newRunningInfo.getCompletedSize());
                                                                                runningInfo.setErrMsg(newRunningInfo.getErrMsg());
                                                                                runningInfo.setErrNo(newRunningInfo.getErrNo());
                                                                                runningInfo.setSpeed(newRunningInfo.getSpeed());
                                                                                runningInfo.setCompletedFiles(newRunningInfo.getCompletedFiles());
                                                                                runningInfo.setTotalFiles(newRunningInfo.getTotalFiles());
                                                                                emitter.onNext(new TaskEvent(ActionStatus.CHANGE_STATUS.ordinal(), runningInfo, null));
                                                                                break;
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                        // 新加入已完成任务
                                                        if (newFinishedTaskList.size() > 0) {
                                                            // A fetched finished task whose id is already in the
                                                            // finished list is skipped. Otherwise its running
                                                            // row, if there is one, is looked up by id so the
                                                            // main thread can remove it.
                                                            for (BackupTaskInfo newFiFinishInfo : newFinishedTaskList) {
                                                                boolean isFinished = false;
                                                                for (BackupTaskInfo finishedInfo : currentFinishedTaskList) {
                                                                    if (newFiFinishInfo.getId() == finishedInfo.getId()) {
                                                                        isFinished = true;
                                                                        break;
                                                                    }
                                                                }
                                                                if (!isFinished) {
                                                                    // deleteInfo stays null when the task finished
                                                                    // between polls without ever being shown as running;
                                                                    // the main thread then only inserts it.
                                                                    BackupTaskInfo deleteInfo = null;
                                                                    for (BackupTaskInfo runningInfo : currentRunningTaskList) {
                                                                        if (newFiFinishInfo.getId() == runningInfo.getId()) {
                                                                            deleteInfo = runningInfo;
                                                                            break;
                                                                        }
                                                                    }
                                                                    // Each newly finished task goes to the front of the
                                                                    // adapter's own finished list on the main thread.
                                                                    // Several in one poll therefore end up in reverse
                                                                    // server order: current
                                                                    // [7] plus new [9, 8, 7] gives [8, 9, 7].
                                                                    TaskEvent finishEvent = new TaskEvent(ActionStatus.ADD_NEW_FINISH.ordinal(), deleteInfo, null);
                                                                    finishEvent.finishedInfo = newFiFinishInfo;
                                                                    emitter.onNext(finishEvent);
                                                                }
                                                            }
                                                        }
                                                    }
                                                    // Completing after the synchronous emits ends this
                                                    // one-shot stream. With BackpressureStrategy.LATEST,
                                                    // any events that outrun observeOn's prefetch buffer
                                                    // are dropped, except the newest.
                                                    emitter.onComplete();
                                                }
                                            }, BackpressureStrategy.LATEST).compose(provider.bindToLifecycle())
                                                    .subscribeOn(Schedulers.io())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(new FlowableSubscriber<TaskEvent>() {
                                                        @Override
                                                        public void onSubscribe(Subscription sub) {
                                                            sub.request(Long.MAX_VALUE);
                                                        }

                                                        @Override
                                                        public void onNext(TaskEvent event) {
                                                            Log.e(TAG, " get stickyList");
                                                            // Any event hides the loading view, so the view
                                                            // stays up until the first poll that yields an
                                                            // event.
                                                            binding.layoutLoading.setVisibility(View.GONE);
                                                            if (event.status == ActionStatus.ADD_NEW_FINISH.ordinal()) {
                                                                // For both ADD_NEW_FINISH cases, the new finished
                                                                // task is inserted at index 0 of the last section
                                                                // before any notification is sent.
                                                                mTaskBackupAdapter.getStickyItemList().get(mTaskBackupAdapter.getStickyItemList().size() - 1)
                                                                        .getItems().add(0, event.finishedInfo);
                                                            }
                                                            if (event.status == ActionStatus.ADD_NEW_FINISH.ordinal() && event.info == null) {
                                                                // Never in the running list: only the finished section,
                                                                // the last one (1, or 0 with no running section), is told.
                                                                int finishedSection = mTaskBackupAdapter.getStickyItemList().size() - 1;
                                                                mTaskBackupAdapter.notifySectionItemInserted(finishedSection, 0);
                                                                mTaskBackupAdapter.notifySectionDataSetChanged(finishedSection);
                                                            } else if (event.status == ActionStatus.ADD_NEW_FINISH.ordinal()) {
                                                                // The running row is found by reference in section
                                                                // 0, and the round trip through the adapter position
                                                                // gives its position within the section. If other
                                                                // running rows remain, the row is deleted and the
                                                                // insert is reported in section 1. If it was the
                                                                // last running row, section 0 is removed, the
                                                                // finished section moves to index 0, and the insert
                                                                // is reported there.
                                                                int indexOfItemInSection = mTaskBackupAdapter.getStickyItemList().get(0).getItems().indexOf(event.info);
                                                                int adapterPosition = mTaskBackupAdapter.getAdapterPositionForSectionItem(0,
                                                                        indexOfItemInSection);
                                                                int posInSection = mTaskBackupAdapter.getPositionOfItemInSection(0, adapterPosition);
                                                                if (mTaskBackupAdapter.getStickyItemList().get(0).getItems().size() > 1) {
                                                                    mTaskBackupAdapter.onDeleteItem(0, posInSection);
                                                                    mTaskBackupAdapter.notifySectionItemInserted(1, 0);
                                                                    mTaskBackupAdapter.notifySectionDataSetChanged(1);
                                                                } else {
                                                                    mTaskBackupAdapter.onDeleteSection(0);
                                                                    mTaskBackupAdapter.notifySectionItemInserted(0, 0);
                                                                    mTaskBackupAdapter.notifySectionDataSetChanged(0);
                                                                }
                                                            } else if (event.status == ActionStatus.SET_DATA.ordinal()) {
                                                                // SET_DATA replaces everything, and
                                                                // onGetBackupDataFinish decides whether polling
                                                                // continues.
                                                                onGetBackupDataFinish(event.stickyList);
                                                            } else if (event.status == ActionStatus.UPDATE.ordinal()) {
                                                                // UPDATE and CHANGE_STATUS both redraw section 0 and
                                                                // then the changed row; the row's fields were
                                                                // already copied during the comparison.
                                                                int indexOfItemInSection = mTaskBackupAdapter.getStickyItemList().get(0).getItems().indexOf(event.info);
                                                                int adapterPosition = mTaskBackupAdapter.getAdapterPositionForSectionItem(0,
                                                                        indexOfItemInSection);
                                                                int posInSection = mTaskBackupAdapter.getPositionOfItemInSection(0, adapterPosition);
                                                                mTaskBackupAdapter.notifySectionDataSetChanged(0);
                                                                mTaskBackupAdapter.notifySectionItemChanged(0, posInSection);
                                                            } else if (event.status == ActionStatus.CHANGE_STATUS.ordinal()) {
                                                                Log.e(TAG, " error222222");
                                                                int indexOfItemInSection = mTaskBackupAdapter.getStickyItemList().get(0).getItems().indexOf(event.info);
                                                                int adapterPosition = mTaskBackupAdapter.getAdapterPositionForSectionItem(0,
                                                                        indexOfItemInSection);
                                                                int posInSection = mTaskBackupAdapter.getPositionOfItemInSection(0, adapterPosition);
                                                                mTaskBackupAdapter.notifySectionDataSetChanged(0);
                                                                mTaskBackupAdapter.notifySectionItemChanged(0, posInSection);
                                                            }
                                                        }

                                                        @Override
                                                        public void onError(Throwable t) {
                                                            // A failure while applying events only hides the
                                                            // loading view; the interval keeps polling.
                                                            binding.layoutLoading.setVisibility(View.GONE);
                                                        }

                                                        @Override
                                                        public void onComplete() {

                                                        }
                                                    });
                                        }

                                        // A failed fetch is ignored, and the next tick tries again
                                        // while stopQuery is false.
                                        @Override
                                        public void onError(Throwable t) {

                                        }

                                        @Override
                                        public void onComplete() {

                                        }
                                    });
                        }
                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Carries one comparison result from the io thread to the main thread. status holds an
     * ActionStatus ordinal. info is the adapter's own running row for UPDATE, CHANGE_STATUS and
     * ADD_NEW_FINISH, where it may be null. stickyList is set only for SET_DATA, and finishedInfo
     * only for ADD_NEW_FINISH, assigned after construction.
     */
    static class TaskEvent {
        public int status;
        public BackupTaskInfo info;
        public List<CloudBackupTaskSticky> stickyList;
        public BackupTaskInfo finishedInfo;

        public TaskEvent(int status, BackupTaskInfo info, List<CloudBackupTaskSticky> stickyList) {
            this.status = status;
            this.info = info;
            this.stickyList = stickyList;
        }
    }

    /**
     * Event kinds are compared by ordinal(). Both the emitting side and the applying side call
     * ordinal(), so the constants can be reordered without changing behavior.
     */
    enum ActionStatus {
        SET_DATA,
        UPDATE,
        CHANGE_STATUS,
        ADD_NEW_FINISH
    }

    //请求完数据
    public void onGetBackupDataFinish(List<CloudBackupTaskSticky> stickyList) {
        // Replaces the adapter's sections wholesale and redraws all of them; null is passed
        // through when polling never started.
        mTaskBackupAdapter.setStickyItemList(stickyList);
        mTaskBackupAdapter.notifyAllSectionsDataSetChanged();
        // If either section has tasks, the tip is shown unless the user closed it (TASK_TIP_BACKUP
        // defaults to true), and polling resumes. A null list or two empty sections shows the
        // empty view, hides the tip and stops polling. The non-null case expects at least two
        // sections, which getBackupTask always builds.
        if (stickyList != null && (stickyList.get(0).getItems().size() != 0 || stickyList.get(1).getItems().size() != 0)) {
            boolean showTipBackup = CloudSpUtil.getInstance().getBoolean(requireContext(), "DEFAULT", "TASK_TIP_BACKUP", true);
            if (showTipBackup) {
                binding.includeFuncTip.rlTipContent.setVisibility(View.VISIBLE);
            } else {
                binding.includeFuncTip.rlTipContent.setVisibility(View.GONE);
            }
            restartQueryData();
        } else {
            binding.emptyRl.setVisibility(View.VISIBLE);
            binding.includeFuncTip.rlTipContent.setVisibility(View.GONE);
            stopQueryData();
        }
    }

}
