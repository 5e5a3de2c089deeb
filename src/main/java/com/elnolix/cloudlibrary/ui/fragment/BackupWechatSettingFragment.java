/*
 * Shows four switches that choose which WeChat file categories get backed up. The switches load
 * from and save to the locally stored BackupManager task setting, and each toggle is saved at
 * once. When the view opens, the fragment also queries the server's backup task list to fill
 * taskIdMap with a task id per backup type. On leaving, it compares the local flags with the
 * DMCSDK backup settings; if they differ, or mStartFailed is set, it copies the flags into DMCSDK.
 * If a destination path is selected in LitePal, it then stops any known type-1 task and starts a
 * new one before closing.
 */
package com.elnolix.cloudlibrary.ui.fragment;

import io.reactivex.schedulers.Schedulers;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenribex.dmcsdk.DMCSDK;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.bean.BackupTaskSetting;
import com.elnolix.cloudlibrary.bean.CloudEvent;
import com.elnolix.cloudlibrary.bean.FileBackupPathSetting;
import com.elnolix.cloudlibrary.databinding.FragmentWechatbackupSettingBinding;
import com.elnolix.cloudlibrary.filemanager.backup.BackupManager;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.backup.BackupTaskInfo;
import com.elnolix.cloudlibrary.network.beans.backup.BackupTaskResponse;
import com.elnolix.cloudlibrary.ui.base.BaseSupportFragment;
import com.elnolix.cloudlibrary.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.FlowableSubscriber;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;
import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

public class BackupWechatSettingFragment extends BaseSupportFragment {
    private FragmentWechatbackupSettingBinding binding;
    public static final String TAG = BackupWechatSettingFragment.class.getName();

    /**
     * The setting record shared by the switch listeners and the back handler; each listener writes
     * one 0/1 flag and saves it immediately, so the record the back handler reads always matches
     * the switches.
     */
    private BackupTaskSetting mTaskSetting;
    /**
     * Maps a backup type from the server task list to that task's id; startBackTask reads key 1 to
     * decide whether an existing task must be stopped first. It is filled on an io thread inside
     * initTaskMapData and read on the main thread, which the synchronized wrapper covers.
     */
    private Map<Integer, Integer> taskIdMap;
    /**
     * Set when the stop or start request failed after the SDK flags were already updated; a failed
     * retry clears it, so the page can still be left.
     */
    private boolean mStartFailed;


    /**
     * No arguments are stored; everything the page needs is read from BackupManager and DMCSDK
     * once the view exists.
     */
    public static BackupWechatSettingFragment newInstance() {
        Bundle args = new Bundle();
        BackupWechatSettingFragment fragment = new BackupWechatSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentWechatbackupSettingBinding.inflate(inflater,container,false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be loaded before initTaskMapData and the switch setup below, since the initial
        // checked states and every listener use it.
        mTaskSetting = BackupManager.getBackupTaskSetting();

        taskIdMap = Collections.synchronizedMap(new HashMap<>());
        binding.titleBar.setBaseTitle(R.string.DL_Backup_Weixin_Settings);
        binding.titleBar.setBackListener(view1 -> onBackPressedSupport());

        // The fetch is asynchronous, so if the user leaves before the response arrives, the map is
        // still empty and startBackTask takes the branch that starts without stopping.
        initTaskMapData();

        // Flags are stored as ints and only the value 1 counts as on, so any other stored value
        // shows its switch off.
        boolean wechatAlbumOn = mTaskSetting.getBackWeChatPic() == 1;
        boolean wechatVideoOn = mTaskSetting.getBackWeChatVideo() == 1;
        boolean wechatDocsOn = mTaskSetting.getBackWeChatDoc() == 1;
        boolean wechatOthersOn = mTaskSetting.getBackWeChatOther() == 1;
        // Checked states are set before the listeners are attached, so this initial setup does not
        // trigger a save.
        binding.wxAlbumSwitch.setChecked(wechatAlbumOn);
        binding.wxVideoSwitch.setChecked(wechatVideoOn);
        binding.wxDocSwitch.setChecked(wechatDocsOn);
        binding.wxOthersSwitch.setChecked(wechatOthersOn);

        // Writes 1 or 0 to the picture flag and persists it at once; the backup task itself is
        // left alone until the page is closed.
        binding.wxAlbumSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mTaskSetting.setBackWeChatPic(1);
                mTaskSetting.save();
            } else {
                mTaskSetting.setBackWeChatPic(0);
                mTaskSetting.save();
            }
        });

        //微信视频打开时
        binding.wxVideoSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mTaskSetting.setBackWeChatVideo(1);
                mTaskSetting.save();
            } else {
                mTaskSetting.setBackWeChatVideo(0);
                mTaskSetting.save();
            }
        });

        //微信文档打开时
        binding.wxDocSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mTaskSetting.setBackWeChatDoc(1);
                mTaskSetting.save();
            } else {
                mTaskSetting.setBackWeChatDoc(0);
                mTaskSetting.save();
            }
        });

        //微信其他打开时
        binding.wxOthersSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mTaskSetting.setBackWeChatOther(1);
                mTaskSetting.save();
            } else {
                mTaskSetting.setBackWeChatOther(0);
                mTaskSetting.save();
            }
        });

    }

    private void initTaskMapData() {
        // Requests the server's backup task list; the result is used only to fill taskIdMap, and
        // the emitted 0 merely gives the subscriber something to log.
        HttpServiceApi.getInstance().getFileManagerModule().getFileBackupApi().queryBackupTask()
                .flatMap(new Function<BackupTaskResponse, Publisher<Integer>>() {
                    @Override
                    public Publisher<Integer> apply(BackupTaskResponse res) throws Exception {
                        // A nonzero error code, null data or a null task list leave the map
                        // unchanged; repeated backup types overwrite each other, so the last task
                        // of each type wins.
                        if (res.getErrorCode() == 0) {
                            if (res.getData() != null && res.getData().getTaskList() != null) {
                                for (BackupTaskInfo backupTaskInfo : res.getData().getTaskList()) {
                                    taskIdMap.put(backupTaskInfo.getBackupType(), backupTaskInfo.id);
                                }
                            }
                        }
                        return io.reactivex.Flowable.just(0);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<Integer>() {
                    @Override
                    public void onSubscribe(@NonNull Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(@NonNull Integer o) {
                        Log.d(TAG, "GetBackupData res : " + o);
                    }

                    // Errors are swallowed here, which leaves taskIdMap empty.
                    @Override
                    public void onError(@NonNull Throwable t) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public boolean onBackPressedSupport() {


        // If nothing differs from the SDK settings and no earlier start failed, the page closes
        // without touching the backup task.
        if (!isSelectedChange() && !mStartFailed) {
            _mActivity.onBackPressedSupport();
            return true;
        }
        // Pushes the four local flags into the DMCSDK settings before any start request, so on the
        // next back press isSelectedChange finds no difference and only mStartFailed can force
        // another attempt.
        DMCSDK.getInstance().getBackupTaskSetting().setBackupWeChatPic(mTaskSetting.getBackWeChatPic());
        DMCSDK.getInstance().getBackupTaskSetting().setBackWeChatVideo(mTaskSetting.getBackWeChatVideo());
        DMCSDK.getInstance().getBackupTaskSetting().setBackWeChatDoc(mTaskSetting.getBackWeChatDoc());
        DMCSDK.getInstance().getBackupTaskSetting().setBackWeChatOther(mTaskSetting.getBackWeChatOther());

        // 配置好后就能选择备份，备份的时候才更新配置是否开启自动备份
        FileBackupPathSetting desPath = LitePal.where("isSelected = ?", "1").findFirst(FileBackupPathSetting.class);
        // Without a selected destination the flags are still copied to DMCSDK, but no task starts
        // and the page simply closes.
        if (desPath != null) {
            // The auto-backup flag is copied only on this path, when a destination exists.
            DMCSDK.getInstance().getBackupTaskSetting().setAutoBackupWechat(mTaskSetting.getStartBackupWechat());
            //开始备份微信前要先结束之前的备份task
            com.kongzue.dialogx.dialogs.WaitDialog.show(_mActivity, R.string.DL_Remind_Waiting);
            // Builds a bit mask of the chosen categories: picture is bit 0, video bit 1, document
            // bit 2 and other bit 3. For example, picture plus document gives 1 | 4 = 5, all on
            // gives 15, and all off gives 0, which is still passed on.
            int mBackupType = 0;
            if (mTaskSetting.getBackWeChatPic() == 1) mBackupType |= 1;
            if (mTaskSetting.getBackWeChatVideo() == 1) mBackupType |= 1 << 1;
            if (mTaskSetting.getBackWeChatDoc() == 1) mBackupType |= 1 << 2;
            if (mTaskSetting.getBackWeChatOther() == 1) mBackupType |= 1 << 3;
            startBackTask(mBackupType, desPath);
            // Returns without closing; the subscriber in startBackTask closes the page on success,
            // while on failure the page stays open.
            return true;
        }
        _mActivity.onBackPressedSupport();
        return super.onBackPressedSupport();
    }

    /**
     * When taskIdMap knows a type-1 task, stops it and then starts a new task with the category
     * mask and the destination's WeChat path; otherwise starts directly. Both branches handle the
     * result the same way.
     */
    private void startBackTask(int type, FileBackupPathSetting desPath) {
        if (taskIdMap.get(1) != null) {
            BackupManager.getManager().stopTypeBackupFile(1, taskIdMap.get(1))
                    .flatMap(new Function<BaseResponse, Publisher<Integer>>() {
                        @Override
                        public Publisher<Integer> apply(BaseResponse res) throws Exception {

                            // The stop response is not inspected; the start is chained so it is
                            // issued only after the stop request has returned.
                            return BackupManager.getManager().startBackupFile(1, type, desPath.getWechatPath());
                        }
                    })
                    .compose(provider.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new FlowableSubscriber<Integer>() {
                        @Override
                        public void onSubscribe(@NonNull Subscription s) {
                            s.request(Long.MAX_VALUE);
                        }

                        @Override
                        public void onNext(@NonNull Integer o) {
                            // Dismisses the dialog, closes the page and posts the task-count
                            // event; the success toast appears only when the start result is 0.
                            com.kongzue.dialogx.dialogs.WaitDialog.dismiss();
                            _mActivity.onBackPressedSupport();
                            EventBus.getDefault().post(new CloudEvent.TaskCountChangeEvent(0, 2));
                            if (o == 0) {
                                ToastUtil.showSuccessToast(requireContext(),R.string.DL_Add_Files_To_Tranfer_List);
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable t) {
                            mStartFailed = !mStartFailed;
                            com.kongzue.dialogx.dialogs.WaitDialog.dismiss();
                            // The page stays open after the error toast, so pressing back again
                            // runs onBackPressedSupport and retries while mStartFailed is set.
                            ToastUtil.showErrorToast(_mActivity, R.string.DL_Backup_Start_Fail);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            // Same handling as above, without the preceding stop request.
            BackupManager.getManager().startBackupFile(1, type, desPath.getWechatPath())
                    .compose(provider.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new FlowableSubscriber<Integer>() {
                        @Override
                        public void onSubscribe(@NonNull Subscription s) {
                            s.request(Long.MAX_VALUE);
                        }

                        @Override
                        public void onNext(@NonNull Integer o) {
                            com.kongzue.dialogx.dialogs.WaitDialog.dismiss();
                            _mActivity.onBackPressedSupport();
                            EventBus.getDefault().post(new CloudEvent.TaskCountChangeEvent(0, 2));
                            if (o == 0) {
                                ToastUtil.showSuccessToast(requireContext(),R.string.DL_Add_Files_To_Tranfer_List);
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable t) {
                            mStartFailed = !mStartFailed;
                            com.kongzue.dialogx.dialogs.WaitDialog.dismiss();
                            ToastUtil.showErrorToast(_mActivity, R.string.DL_Backup_Start_Fail);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Compares the four flags with DMCSDK one by one and returns at the first mismatch; true means
     * DMCSDK does not yet hold the user's current selection.
     */
    private boolean isSelectedChange() {
        if (DMCSDK.getInstance().getBackupTaskSetting().getBackWeChatPic() != mTaskSetting.getBackWeChatPic()) {
            return true;
        }
        if (DMCSDK.getInstance().getBackupTaskSetting().getBackWeChatVideo() != mTaskSetting.getBackWeChatVideo()) {
            return true;
        }
        if (DMCSDK.getInstance().getBackupTaskSetting().getBackWeChatDoc() != mTaskSetting.getBackWeChatDoc()) {
            return true;
        }
        if (DMCSDK.getInstance().getBackupTaskSetting().getBackWeChatOther() != mTaskSetting.getBackWeChatOther()) {
            return true;
        }
        return false;
    }

}
