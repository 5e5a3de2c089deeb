/*
 * Lets the user choose which kinds of QQ content to back up (pictures, videos, documents, others)
 * and applies the choice when the page is left. The four switches start from a locally stored
 * setting and write back to it on every toggle. While the page is open, a server query fills a map
 * from backup type to task id on an IO thread. On back, the stored flags are compared with the
 * SDK's flags. If they differ, or an earlier restart failed, the flags go to the SDK, and with a
 * selected destination the QQ task (type 2) is stopped if its id is known and then started with a
 * content bitmask.
 */
package com.elnolix.cloudlibrary.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenribex.dmcsdk.DMCSDK;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.bean.BackupTaskSetting;
import com.elnolix.cloudlibrary.bean.CloudEvent;
import com.elnolix.cloudlibrary.bean.FileBackupPathSetting;
import com.elnolix.cloudlibrary.databinding.FragmentBackupqqSettingBinding;
import com.elnolix.cloudlibrary.filemanager.backup.BackupManager;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.backup.BackupTaskInfo;
import com.elnolix.cloudlibrary.network.beans.backup.BackupTaskResponse;
import com.elnolix.cloudlibrary.ui.base.BaseSupportFragment;
import com.elnolix.cloudlibrary.util.ToastUtil;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.functions.Function;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;
import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

public class BackupQQSettingFragment extends BaseSupportFragment {
    public static final String TAG = BackupQQSettingFragment.class.getName();
    private FragmentBackupqqSettingBinding binding;

    /**
     * Locally stored backup setting edited by the switches; each QQ flag holds 1 for on and 0 for
     * off and is saved on every toggle, while the SDK copy changes only on leaving.
     */
    private BackupTaskSetting mTaskSetting;

    /**
     * Backup type to server task id, filled by the query's flatMap on an IO thread and read on the
     * main thread, hence synchronized. A later task of the same type overwrites an earlier id. If
     * back is pressed before the query has filled it, no id is found and the task is only started.
     */
    private Map<Integer, Integer> taskIdMap;

    // Set when a stop or start request failed after the SDK flags were already updated; a failed
    // retry clears it, so the page can still be left.
    private boolean restartPending;

    /**
     * Arguments are an empty bundle; the fragment reads its state from BackupManager, not from
     * arguments.
     */
    public static BackupQQSettingFragment newInstance() {
        Bundle args = new Bundle();
        BackupQQSettingFragment fragment = new BackupQQSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflated without attaching to the container; the fragment transaction adds the root
        // view.
        binding = FragmentBackupqqSettingBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loaded before the switches are set, so their initial states mirror the stored flags.
        mTaskSetting = BackupManager.getBackupTaskSetting();
        taskIdMap = Collections.synchronizedMap(new HashMap<>());
        binding.titleBar.setBaseTitle(R.string.DL_Backup_QQ_Settings);
        binding.titleBar.setBackListener(backView -> onBackPressedSupport());

        // Runs asynchronously and does not block the switches from being shown or used.
        initTaskMapData();

        boolean qqAlbumSwitchEnable = mTaskSetting.getBackQQPic() == 1;
        boolean qqVideoSwitchEnable = mTaskSetting.getBackQQVideo() == 1;
        boolean qqDocSwitchEnable = mTaskSetting.getBackQQDoc() == 1;
        boolean qqOthersSwitchEnable = mTaskSetting.getBackQQOther() == 1;

        // Initial states are set before any listener is attached, so they trigger no save.
        binding.qqAlbumSwitch.setChecked(qqAlbumSwitchEnable);
        binding.qqVideoSwitch.setChecked(qqVideoSwitchEnable);
        binding.qqDocSwitch.setChecked(qqDocSwitchEnable);
        binding.qqOthersSwitch.setChecked(qqOthersSwitchEnable);

        // Checked writes 1 and unchecked writes 0, then saves at once; the SDK flags are left
        // alone until back is pressed.
        binding.qqAlbumSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mTaskSetting.setBackQQPic(1);
                mTaskSetting.save();
            } else {
                mTaskSetting.setBackQQPic(0);
                mTaskSetting.save();
            }
        });
        binding.qqVideoSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mTaskSetting.setBackQQVideo(1);
                mTaskSetting.save();
            } else {
                mTaskSetting.setBackQQVideo(0);
                mTaskSetting.save();
            }
        });
        binding.qqDocSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mTaskSetting.setBackQQDoc(1);
                mTaskSetting.save();
            } else {
                mTaskSetting.setBackQQDoc(0);
                mTaskSetting.save();
            }
        });
        binding.qqOthersSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mTaskSetting.setBackQQOther(1);
                mTaskSetting.save();
            } else {
                mTaskSetting.setBackQQOther(0);
                mTaskSetting.save();
            }
        });
    }

    private void initTaskMapData() {
        // The flatMap always emits 0 whatever the response, so the subscriber only logs it; the
        // real result is the side effect on taskIdMap.
        HttpServiceApi.getInstance().getFileManagerModule().getFileBackupApi().queryBackupTask()
                .flatMap(new Function<BackupTaskResponse, Publisher<Integer>>() {
                    @Override
                    public Publisher<Integer> apply(BackupTaskResponse backupTaskResponse) {
                        // The map is filled only when the error code is 0 and both data and task
                        // list are non-null; otherwise it stays empty.
                        if (backupTaskResponse.getErrorCode() == 0) {
                            if (backupTaskResponse.getData() != null) {
                                if (backupTaskResponse.getData().getTaskList() != null) {
                                    List<BackupTaskInfo> taskList = backupTaskResponse.getData().getTaskList();
                                    for (BackupTaskInfo info : taskList) {
                                        taskIdMap.put(info.getBackupType(), info.id);
                                    }
                                }
                            }
                        }
                        return Flowable.just(0);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<Integer>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Asks for all items at once, with no backpressure on this one-item
                        // stream.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(Integer res) {
                        Log.d(TAG, "GetBackupData res : " + res);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Returns true when this fragment handled back itself, including the case where the page stays
     * open behind the wait dialog.
     */
    @Override
    public boolean onBackPressedSupport() {
        // Nothing differs from the SDK's current flags and no earlier request failed, so the page
        // closes without stopping or starting any task.
        if (!isSelectedChange() && !restartPending) {
            _mActivity.onBackPressedSupport();
            return true;
        }
        // The flags are pushed to the SDK before any request, so after a failed request
        // isSelectedChange is false; restartPending is what lets the next press retry.
        DMCSDK.getInstance().getBackupTaskSetting().setBackupQQPic(mTaskSetting.getBackQQPic());
        DMCSDK.getInstance().getBackupTaskSetting().setBackQQVideo(mTaskSetting.getBackQQVideo());
        DMCSDK.getInstance().getBackupTaskSetting().setBackQQDoc(mTaskSetting.getBackQQDoc());
        DMCSDK.getInstance().getBackupTaskSetting().setBackQQOther(mTaskSetting.getBackQQOther());
        // The destination is the first stored path setting whose isSelected column is "1"; its QQ
        // path becomes the backup target.
        FileBackupPathSetting desPath = LitePal.where("isSelected = ?", "1").findFirst(FileBackupPathSetting.class);
        if (desPath != null) {
            // The auto-backup flag reaches the SDK only when a destination exists.
            DMCSDK.getInstance().getBackupTaskSetting().setAutoBackupQQ(mTaskSetting.getStartBackupQQ());
            // The non-cancelable dialog blocks input until a subscriber dismisses it.
            WaitDialog waitDialog = WaitDialog.show(_mActivity, R.string.DL_Remind_Waiting);
            waitDialog.setCancelable(false);
            // Selected content kinds as bit flags: picture 1, video 2, document 4, other 8
            int backupType = 0;
            // Example: pictures and documents on gives 1 | 4 = 5; all four on gives 15; none on
            // leaves 0, which is still passed on.
            if (mTaskSetting.getBackQQPic() == 1) {
                backupType = backupType | 1;
            }
            if (mTaskSetting.getBackQQVideo() == 1) {
                backupType = backupType | 2;
            }
            if (mTaskSetting.getBackQQDoc() == 1) {
                backupType = backupType | 4;
            }
            if (mTaskSetting.getBackQQOther() == 1) {
                backupType = backupType | 8;
            }
            // The page stays open here; the start subscriber's onNext closes it.
            startBackTask(backupType, desPath);
            return true;
        }
        // No destination is selected: the flags are already in the SDK, but no task is stopped or
        // started before the page closes.
        _mActivity.onBackPressedSupport();
        return super.onBackPressedSupport();
    }

    /**
     * Restarts the QQ backup with the given content mask and the QQ path of the selected
     * destination. The onNext handlers close the page, and onError hides the wait dialog, tells the
     * failure and marks the restart as pending, so the page stays open after a failure and the next
     * back press retries; after a failed retry the next back press leaves.
     */
    private void startBackTask(int backupType, FileBackupPathSetting desPath) {
        // 2 is the QQ backup task type
        if (taskIdMap.get(2) != null) {
            //先停止，再重启
            BackupManager.getManager().stopTypeBackupFile(2,
                    taskIdMap.get(2))
                    .flatMap(new Function<BaseResponse, Publisher<Integer>>() {
                        @Override
                        public Publisher<Integer> apply(BaseResponse baseResponse) {
                            // The start request runs only after the stop request emits. If
                            // stopping errors, no start is attempted and onError dismisses the
                            // dialog, tells the failure and marks the restart as pending.
                            return BackupManager.getManager().startBackupFile(2,
                                    backupType, desPath.getQqPath());
                        }
                    }).compose(provider.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new FlowableSubscriber<Integer>() {
                        // Requests unbounded so each emitted result reaches onNext at once.
                        @Override
                        public void onSubscribe(Subscription s) {
                            s.request(Long.MAX_VALUE);
                        }

                        @Override
                        public void onNext(Integer res) {
                            // Dismissed before leaving, so the dialog does not outlive the page.
                            WaitDialog.dismiss();
                            // Tells EventBus listeners that the task count changed; the second
                            // argument is the QQ task type 2.
                            EventBus.getDefault().post(new CloudEvent.TaskCountChangeEvent(0, 2));
                            _mActivity.onBackPressedSupport();
                            // Only a result of 0 shows the success toast; any other value still
                            // closes the page, but silently.
                            if (res == 0) {
                                ToastUtil.showSuccessToast(requireContext(), R.string.DL_Add_Files_To_Tranfer_List);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            WaitDialog.dismiss();
                            ToastUtil.showErrorToast(_mActivity, R.string.DL_Backup_Start_Fail);
                            restartPending = !restartPending;
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            // No id is known for type 2, so there is nothing to stop and the start request runs
            // alone. The base class's provider ties the subscription to the fragment lifecycle, so
            // leaving ends it.
            BackupManager.getManager().startBackupFile(2,
                    backupType, desPath.getQqPath()).compose(provider.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new FlowableSubscriber<Integer>() {
                        @Override
                        public void onSubscribe(Subscription s) {
                            s.request(Long.MAX_VALUE);
                        }

                        @Override
                        public void onNext(Integer res) {
                            // Same handling as the restart path: dismiss, notify, close, and toast
                            // only on 0.
                            WaitDialog.dismiss();
                            EventBus.getDefault().post(new CloudEvent.TaskCountChangeEvent(0, 2));
                            _mActivity.onBackPressedSupport();
                            if (res == 0) {
                                ToastUtil.showSuccessToast(requireContext(), R.string.DL_Add_Files_To_Tranfer_List);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            WaitDialog.dismiss();
                            ToastUtil.showErrorToast(_mActivity, R.string.DL_Backup_Start_Fail);
                            restartPending = !restartPending;
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Compares each stored QQ flag with the SDK's flag in the order picture, video, document,
     * other, and returns true at the first difference. The auto-backup flag is not compared.
     */
    private boolean isSelectedChange() {
        if (DMCSDK.getInstance().getBackupTaskSetting().getBackQQPic() != mTaskSetting.getBackQQPic()) {
            return true;
        }
        if (DMCSDK.getInstance().getBackupTaskSetting().getBackQQVideo() != mTaskSetting.getBackQQVideo()) {
            return true;
        }
        if (DMCSDK.getInstance().getBackupTaskSetting().getBackQQDoc() != mTaskSetting.getBackQQDoc()) {
            return true;
        }
        return DMCSDK.getInstance().getBackupTaskSetting().getBackQQOther() != mTaskSetting.getBackQQOther();
    }
}
