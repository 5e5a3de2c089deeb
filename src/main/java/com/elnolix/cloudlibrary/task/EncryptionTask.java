/*
 * Moves a list of files into the encrypted space, first checking whether encryption is enabled and
 * whether an encryption root path is known. If encryption is enabled but no root path is set, it
 * opens the encryption login page after a short delay and waits on EventBus for an
 * EncryptionStateEvent. If encryption is off, it offers to open the verification page. Confirming
 * the move dialog builds one transfer entry per file and submits a copy/move task; once that is
 * accepted, it reads the device's task list on an IO thread and posts finish and count-change
 * events on the main thread. The instance registers with EventBus when constructed and unregisters
 * on the state event, on cancelling the enable prompt, or when the move dialog is dismissed.
 */
package com.elnolix.cloudlibrary.task;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.api.DMNativeAPIs;
import com.zenribex.dmcsdk.model.CloudFileTaskInfo;
import com.zenribex.dmcsdk.model.CloudTransferFileTask;
import com.zenribex.dmcsdk.model.CopyMoveTask;
import com.zenribex.dmcsdk.model.DMFile;
import com.zenribex.dmcsdk.model.NativeResult;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.bean.CloudEvent;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.filemanager.mvcp.MvCpManager;
import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.ui.base.DocumentFilePager;
import com.elnolix.cloudlibrary.ui.fragment.AccountVerifyCodeFragment;
import com.elnolix.cloudlibrary.ui.fragment.AlbumDateFragment;
import com.elnolix.cloudlibrary.ui.fragment.LoginEncryptionFragment;
import com.elnolix.cloudlibrary.ui.fragment.PublicSpaceFragment;
import com.elnolix.cloudlibrary.ui.service.BackGroundTaskService;
import com.weikaiyun.fragmentation.SupportActivity;
import com.weikaiyun.fragmentation.SupportFragment;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 移动文件至加密空间
 */
public class EncryptionTask extends BaseTask {
    /**
     * Files to move; moveFilesToEncryption reads the first element for the task title, so the list
     * must not be empty when the move is confirmed.
     */
    private List<DMFile> files;
    /**
     * Decides which navigator opens the next page, and supplies the resources for the dialog mask
     * color.
     */
    private SupportFragment fragment;
    private SupportActivity activity;
    /**
     * Created with no Looper argument, so it binds to the Looper of the thread that constructs the
     * task; the delayed page starts run on that thread.
     */
    private Handler mHandler;
    public EncryptionTask(SupportActivity activity,SupportFragment fragment, List<DMFile> files) {
        this.files = files;
        this.activity = activity;
        this.fragment = fragment;
        mHandler = new Handler();
        // Registering here lets a state event posted after the login page closes reopen the move
        // prompt; each exit path below unregisters.
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread. It shows the move prompt only when both flags are true, so enabled
     * but not logged in shows nothing; either way the task unregisters, so it handles at most one
     * state event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEncryptionStateEvent(CloudEvent.EncryptionStateEvent event) {
        System.out.println("EncryptionTask isEnabled:" + event.isEnabled() + ".islogined:" + event.isLogined());
        if (event.isEnabled() && event.isLogined()) {
            showMoveToEncryptionTip();
        }
        EventBus.getDefault().unregister(this);
    }


    /**
     * Returns this for chaining; all navigation is asynchronous, so this returns before any dialog
     * or page appears.
     */
    public EncryptionTask execute() {
        if (FileOperationHelper.getInstance().isEncryptionEnabled()) {
            // A non-null root path is taken to mean encryption is ready, so the move prompt opens
            // straight away.
            if (FileOperationHelper.getInstance().getEncryptionRootPath() != null) {
                showMoveToEncryptionTip();
            } else {
                System.out.println("xxx context:" + fragment);
                // For these three fragment kinds the login page is started from the activity; any
                // other fragment starts it on itself. Each start is delayed 500 ms through
                // mHandler.
                if (fragment instanceof AlbumDateFragment) {
                    mHandler.postDelayed(() -> {
                       activity.start(LoginEncryptionFragment.newInstance(true));
                    }, 500);
                } else if (fragment instanceof PublicSpaceFragment) {
                    mHandler.postDelayed(() -> {
                        activity.start(LoginEncryptionFragment.newInstance(true));
                    }, 500);
                } else if (fragment instanceof DocumentFilePager) {
                    mHandler.postDelayed(() -> {
                        activity.start(LoginEncryptionFragment.newInstance(true));
                    }, 500);
                } else {
                    mHandler.postDelayed(() -> {
                        fragment.start(LoginEncryptionFragment.newInstance(true));
                    }, 500);
                }
            }
        } else {
            showEnableEncryptionTip();
        }
        return this;
    }


    /**
     * Prompt shown when encryption is off. Cancel closes it and unregisters; confirm closes it
     * and, after 500 ms, opens AccountVerifyCodeFragment with argument 5, using the same
     * activity-or-fragment choice as execute. Confirm does not unregister, so the task keeps
     * listening for a state event.
     */
    private void showEnableEncryptionTip() {
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_warn_tip) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                TextView tv_title = v.findViewById(R.id.tv_title);
                tv_title.setText(R.string.DM_Remind_Tips);
                TextView tv_warn_tip = v.findViewById(R.id.tv_warn_tip);
                tv_warn_tip.setGravity(android.view.Gravity.CENTER);
                tv_warn_tip.setText(R.string.DL_Open_Secret_Tip);

                v.findViewById(R.id.tv_btn_cancel).setOnClickListener(clicked -> {
                    dialog.dismiss();
                    EventBus.getDefault().unregister(EncryptionTask.this);
                });


                Button btn_comfirm = v.findViewById(R.id.tv_btn_comfirm);
                btn_comfirm.setText(R.string.DL_Set_Button_Go_Settings);
                // The button is looked up again by id; it is the same view as btn_comfirm.
                v.findViewById(R.id.tv_btn_comfirm).setOnClickListener(clicked -> {
                    dialog.dismiss();
                    if (fragment instanceof AlbumDateFragment) {
                        mHandler.postDelayed(() -> {
                            activity.start(AccountVerifyCodeFragment.newInstance(5));
                        }, 500);
                    } else if (fragment instanceof PublicSpaceFragment) {
                        mHandler.postDelayed(() -> {
                            activity.start(AccountVerifyCodeFragment.newInstance(5));
                        }, 500);
                    } else if (fragment instanceof DocumentFilePager) {
                        mHandler.postDelayed(() -> {
                            activity.start(AccountVerifyCodeFragment.newInstance(5));
                        }, 500);
                    } else {
                        mHandler.postDelayed(() -> {
                            fragment.start(AccountVerifyCodeFragment.newInstance(5));
                        }, 500);
                    }

                });
            }
        }).setMaskColor(fragment.getResources().getColor(R.color.dialog_mask))
                .setAlign(CustomDialog.ALIGN.CENTER);
    }


    /**
     * Non-cancelable prompt asking whether to move the files; only its two buttons close it.
     * Confirm dismisses the dialog and starts the move.
     */
    private void showMoveToEncryptionTip() {
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_warn_tip) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                TextView tv_title = v.findViewById(R.id.tv_title);
                tv_title.setText(R.string.DL_File_Add_To_Hidenspace);
                TextView tv_warn_tip = v.findViewById(R.id.tv_warn_tip);
                tv_warn_tip.setGravity(android.view.Gravity.LEFT);
                tv_warn_tip.setText(R.string.DL_Move_Secret_Success_Tip);

                v.findViewById(R.id.tv_btn_cancel).setOnClickListener(clicked -> {
                    dialog.dismiss();
                });
                v.findViewById(R.id.tv_btn_comfirm).setOnClickListener(clicked -> {
                    dialog.dismiss();
                    moveFilesToEncryption();
                });
            }
        })
        .setDialogLifecycleCallback(new DialogLifecycleCallback<CustomDialog>() {
            @Override
            public void onDismiss(CustomDialog dialog) {
                super.onDismiss(dialog);
                // Runs on every dismissal, including the confirm path, so the task stops receiving
                // state events before the move begins.
                EventBus.getDefault().unregister(EncryptionTask.this);
            }
        })
        .setMaskColor(fragment.getResources().getColor(R.color.dialog_mask))
        .setCancelable(false);
    }

    private void moveFilesToEncryption() {
        List<CloudTransferFileTask> cloudTasks = new ArrayList<>();
        for (DMFile file : files) {
            // Directories are submitted with type 1 and plain files with 0.
            CloudTransferFileTask task = new CloudTransferFileTask(file.mPath, file.isDir ? 1 : 0);
            cloudTasks.add(task);
        }
        // The wait dialog stays up until one of the failure branches below or the task-list query
        // dismisses it.
        WaitDialog.show(activity, R.string.DL_Remind_Waiting);
        String title = files.get(0).mName;
        // With several files the title combines the first name and the count; for example, three
        // files starting with "a.jpg" are formatted with "a.jpg" and "3".
        if (files.size() > 1) {
            title = String.format(activity.getString(R.string.DL_Tasks_Real_Title), files.get(0).mName, "" + files.size());
        }
        System.out.println("copyMove title= " + title);
        //copy 或移动
        MvCpManager.getManager().addTask(new CopyMoveTask(title, FileOperationHelper.getInstance().getEncryptionRootPath(), 4, 2, cloudTasks.toArray(new CloudTransferFileTask[0])), taskResult -> {
            if (taskResult instanceof NativeResult) {
                NativeResult result = (NativeResult) taskResult;
                // A positive ret counts as accepted; zero or a negative value closes the wait
                // dialog and reports the native error.
                if (result.getRet() > 0) {
                    getFileTaskList();
                } else {
                    WaitDialog.dismiss();
                    EventBus.getDefault().post(new CloudEvent.AddMCTaskFinishEvent(result.getError()));
                }
            }
            if (taskResult instanceof BaseResponse) {
                BaseResponse response = (BaseResponse) taskResult;
                // Error code 0 counts as accepted; the background service's copy/move polling is
                // restarted before the task list is read.
                if (response.getErrorCode() == 0) {
                    BackGroundTaskService.reStartQueryMvCp();
                    getFileTaskList();
                } else {
                    WaitDialog.dismiss();
                    EventBus.getDefault().post(new CloudEvent.AddMCTaskFinishEvent(response.getErrorCode()));
                }
            }
        });

    }

    /**
     * Reads the copy/move task list from the native API on an IO thread, keeping only running and
     * waiting entries as transfer tasks with their IDs. On the main thread the observer closes the
     * wait dialog and posts AddMCTaskFinishEvent(1) and TaskCountChangeEvent(-1, 3), whether the
     * query emits or fails.
     */
    public void getFileTaskList() {
        Observable.create(new ObservableOnSubscribe<List<CloudTransferFileTask>>() {
            @Override
            public void subscribe(ObservableEmitter<List<CloudTransferFileTask>> emitter) throws Exception {
                // Needs a cloud user and a connecting device set in DMCSDK; a null from either
                // getter throws inside subscribe and is routed to onError.
                CloudFileTaskInfo taskInfos[] = DMNativeAPIs.getInstance().nativeGetCloudTaskList(DMCSDK.getInstance().getCloudUserInfo().taskUserId,
                        DMCSDK.getInstance().getConnectingDevice().getUuid(),
                        4,
                        0, 0);

                List<CloudTransferFileTask> cloudList = new ArrayList<>();
                // A null array gives an empty list, which is still emitted.
                if (taskInfos != null) {
                    for (CloudFileTaskInfo info : taskInfos) {
                        if (info.getStatus() == CloudFileTaskInfo.STATUS_RUNNING) {
                            CloudTransferFileTask task = new CloudTransferFileTask(info.getSrc_path(), info.getType(), info.getStatus(), info.getSrcBucketID());
                            task.setTaskID(info.getTaskId());
                            cloudList.add(task);
                        } else if (info.getStatus() == CloudFileTaskInfo.STATUS_WAIT) {
                            CloudTransferFileTask task = new CloudTransferFileTask(info.getSrc_path(), info.getType(), info.getStatus(), info.getSrcBucketID());
                            task.setTaskID(info.getTaskId());
                            cloudList.add(task);
                        }
                    }
                }
                emitter.onNext(cloudList);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<CloudTransferFileTask>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<CloudTransferFileTask> cloudTransferFileTasks) {
                        WaitDialog.dismiss();
                        EventBus.getDefault().post(new CloudEvent.AddMCTaskFinishEvent(1));
                        EventBus.getDefault().post(new CloudEvent.TaskCountChangeEvent(-1, 3));
                    }

                    @Override
                    public void onError(Throwable e) {
                        WaitDialog.dismiss();
                        EventBus.getDefault().post(new CloudEvent.AddMCTaskFinishEvent(1));
                        EventBus.getDefault().post(new CloudEvent.TaskCountChangeEvent(-1, 3));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

}
