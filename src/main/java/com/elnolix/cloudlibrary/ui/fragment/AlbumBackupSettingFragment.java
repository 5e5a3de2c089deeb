/*
 * Drives the screen that turns phone photo and video backup on and off, chooses the device folder
 * backups go to, and sets the background-backup option. On view creation the stored
 * BackupTaskSetting is loaded into mTaskSetting, its flags are copied into the DMCSDK backup task
 * setting, and the switches are bound to it; the device folder is then verified, and created when
 * a backup is on. Starting or stopping a backup runs RxJava chains on the io thread that call
 * BackupManager and then report back on the main thread. Two pieces of state are shared by these
 * chains: taskIdMap, which holds the server task list keyed by backup type, and the visibility of
 * tvBackupPathError, which blocks any start while the folder is unusable.
 */
package com.elnolix.cloudlibrary.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.api.IBackupService;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.bean.AlbumBackupPathSetting;
import com.elnolix.cloudlibrary.bean.BackupPathSetting;
import com.elnolix.cloudlibrary.bean.BackupTaskSetting;
import com.elnolix.cloudlibrary.bean.CloudEvent;
import com.elnolix.cloudlibrary.databinding.FragmentAlbumbackupBinding;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;

public class AlbumBackupSettingFragment extends BaseSupportFragment {
    private final static String TAG = AlbumBackupSettingFragment.class.getName();
    /**
     * Set in setContentView and read by every listener and Rx callback, so those callbacks assume
     * the view still exists when they run.
     */
    private FragmentAlbumbackupBinding binding;
    /**
     * Loaded in onViewCreated before any init method reads it. Its flags use 1 for on and 0 for
     * off. The switches change it and persist it with save or saveOrUpdate, and onDestroyView
     * copies its final values into the SDK setting.
     */
    private BackupTaskSetting mTaskSetting;
    /**
     * Filled by getBackupTask on the io thread and read by the stop dialog on the main thread,
     * which is why it is wrapped in a synchronized map. Keys are the task backup type, and
     * showClearTaskRecordDialog looks up key 0. onDestroyView clears it and sets it to null.
     */
    private Map<Integer, BackupTaskInfo> taskIdMap;

    /**
     * Takes no parameters, so the arguments Bundle stays empty.
     */
    public static AlbumBackupSettingFragment newInstance() {
        Bundle args = new Bundle();
        AlbumBackupSettingFragment fragment = new AlbumBackupSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        // Passes false so the layout is not attached to the container here. The root it returns
        // becomes the fragment's view.
        binding = FragmentAlbumbackupBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public boolean isRegisterEventBus() {
        // Returning true opts this fragment in to EventBus delivery, which is how TaskStatusEvent
        // reaches onReceiveEvent.
        return true;
    }

    /**
     * Uses main-thread delivery because the handler updates the title bar view directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(CloudEvent.TaskStatusEvent event) {
        binding.titleBar.updateTaskStatus(event.taskStatus);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The task status button opens the task list, and CloudSdkUtils.canClick filters out rapid
        // repeated taps. The back button hands control to the activity's back handling.
        binding.titleBar.showTaskStatusBtn().setBackupEntranceBtnListener(view1 -> {
            if (CloudSdkUtils.canClick()) {
                TaskListFragment fragment = TaskListFragment.newInstance();
                start(fragment);
            }
        }).setBackListener(view1 -> _mActivity.onBackPressedSupport());

        // This must come before the init calls below, because each of them reads mTaskSetting.
        mTaskSetting = BackupManager.getBackupTaskSetting();
        // Created here rather than at declaration, so every view creation starts with an empty
        // task map.
        taskIdMap = Collections.synchronizedMap(new HashMap<>());
        // Brings the SDK's album and video flags in line with the stored setting before any switch
        // can change them.
        DMCSDK.getInstance().getBackupTaskSetting().setStartBackupAlbum(mTaskSetting.getStartBackupAlbum());
        DMCSDK.getInstance().getBackupTaskSetting().setStartBackupVideo(mTaskSetting.getStartBackupVideo());

        initToggleAlbum();
        initToggleVideo();
        // The switches and folder lists are set up before the folder check, so a failed check can
        // only change text and error views.
        initOtherToggle();
        initAlbumDirPath();
        // checkBackupPath builds its default folder from the MySpace root. When the root is still
        // unknown, initRootPath fetches it first and then calls checkBackupPath itself on every
        // outcome.
        if (FileOperationHelper.getInstance().getMySpaceRootPath() == null) {
            initRootPath();
        } else {
            checkBackupPath();
        }
        // The task list is needed only when a running backup may have to be stopped, so it is
        // fetched only when at least one flag is 1.
        if (mTaskSetting.getStartBackupAlbum() == 1 || mTaskSetting.getStartBackupVideo() == 1) {
            initTaskMapData();
        }
        binding.rlBackupInfoSetting.setOnClickListener(view1 -> start(TaskSettingsFragment.newInstance()));
        binding.rlBackupPathSetting.setOnClickListener(view1 -> onClickPathSetting());
        // Opens the media picker in picture mode. The video row does the same in VIDEO mode in
        // initToggleVideo.
        binding.rlSelectAlbum.setOnClickListener(view1 -> start(BackupMediaSelectFragment.newInstance(BackupMediaSelectFragment.Type.PICTRUE.ordinal())));
    }

    private void initTaskMapData(){
        // getBackupTask is subscribed only for its side effect of filling taskIdMap; the emitted
        // value is logged and otherwise ignored. Errors are swallowed, and bindToLifecycle ends
        // the request with the fragment's lifecycle.
        getBackupTask().compose(provider.bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).subscribe(new FlowableSubscriber<Integer>() {
            @Override
            public void onSubscribe(Subscription s) {
                // Requests without limit, so every emission is delivered as soon as it arrives.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(Integer integer) {
                XLog.d(TAG, "GetBackupData res : " + integer);
            }

            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void initOtherToggle() {
        // The stored flag 1 means checked, and any other value leaves the switch unchecked.
        boolean isBackupInBackGroud = mTaskSetting.getBackupInBackGround() == 1;
        binding.btnAutoBackupSwitch.setChecked(isBackupInBackGroud);
        // Each change is written to storage at once with saveOrUpdate. The SDK setting only
        // receives this flag in onDestroyView.
        binding.btnAutoBackupSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mTaskSetting.setBackupInBackGround(1);
            } else {
                mTaskSetting.setBackupInBackGround(0);
            }
            mTaskSetting.saveOrUpdate();
        });
    }

    private void initAlbumDirPath() {
        // A null or empty list is replaced by one holding the camera folder path and saved. A list
        // that already has entries is kept as it is.
        List<String> albumDirPaths = mTaskSetting.getAlbumDirPaths();
        if (albumDirPaths == null) {
            albumDirPaths = new ArrayList<>();
        }
        if (albumDirPaths.size() == 0) {
            albumDirPaths.add("/storage/emulated/0/DCIM/Camera/");
            mTaskSetting.setAlbumDirPaths(albumDirPaths);
            mTaskSetting.save();
        }

        // The video list gets the same default folder as the album list and is saved on its own.
        List<String> videoDirPaths = mTaskSetting.getVideoDirPaths();
        if (videoDirPaths == null) {
            videoDirPaths = new ArrayList<>();
        }
        if (videoDirPaths.size() == 0) {
            videoDirPaths.add("/storage/emulated/0/DCIM/Camera/");
            mTaskSetting.setVideoDirPaths(videoDirPaths);
            mTaskSetting.save();
        }
        // Passes the lists to the SDK after any defaults are written, so the SDK never receives an
        // empty list from this method.
        DMCSDK.getInstance().getBackupTaskSetting().setAlbumDirPaths(mTaskSetting.getAlbumDirPaths());
        DMCSDK.getInstance().getBackupTaskSetting().setVideoDirPaths(mTaskSetting.getVideoDirPaths());
    }

    private void checkBackupPath() {
        // Both flags are read once, before the async chain starts. The flatMap below uses these
        // values even if a switch changes in the meantime.
        boolean isStartVideoBk = mTaskSetting.getStartBackupVideo() == 1;
        boolean isStartMediaBk = mTaskSetting.getStartBackupAlbum() == 1;
        String defaultPath;
        AlbumBackupPathSetting pathSetting = BackupManager.getSelectedAlbumPathSetting();
        // With no selected folder row, defaultPath becomes the MySpace root, a separator, and the
        // phone-model folder name. The row saved here as selected holds only the formatted folder
        // name, without the root prefix.
        if (pathSetting == null) {
            defaultPath = FileOperationHelper.getInstance().getMySpaceRootPath() + File.separator
                    + String.format(getString(R.string.DL_Album_Backup_Source_Path), AndroidConfig.getPhoneModel());
            String settingPath = String.format(getString(R.string.DL_Album_Backup_Source_Path), AndroidConfig.getPhoneModel());
            AlbumBackupPathSetting setting = new AlbumBackupPathSetting(settingPath,
                    System.currentTimeMillis(), true);
            setting.save();
        } else {
            defaultPath = pathSetting.getPath();
        }
        // verifyBackup checks the folder against this phone's unique ID. Only a NOT_EXIST result
        // can lead on to folder creation; every other status is passed on unchanged.
        BackupManager.getManager().verifyBackup(defaultPath, AndroidUuidUtil.getInstance().getUniqueID()).flatMap(new Function<Integer, Publisher<Integer>>() {
            @Override
            public Publisher<Integer> apply(Integer integer) {
                XLog.d(TAG, "verifyBackup:" + integer);
                // The status is an Integer matched against the enum ordinal, so the service must
                // report NOT_EXIST as that ordinal for this branch to run.
                if (integer == IBackupService.VertifyStatus.NOT_EXIST.ordinal()) {
                    // When both backups are off, no folder is created on the device. -1 is emitted
                    // instead, and onNext treats it like any other non-zero result.
                    if (!isStartMediaBk && !isStartVideoBk) {
                        return Flowable.just(-1);
                    } else {
                        // At least one backup is on, so the folder is created. The creation result
                        // becomes the status handled in onNext.
                        return initBackupFolder(defaultPath);
                    }
                } else {
                    return Flowable.just(integer);
                }
            }
        }).compose(provider.bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FlowableSubscriber<Integer>() {
            @Override
            public void onSubscribe(Subscription s) {
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(Integer integer) {
                XLog.d(TAG, "verifyBackup res:" + integer);
                // The display form of the path may be empty. Each branch below falls back to the
                // raw defaultPath in that case.
                String path = FileOperationHelper.getInstance().getDisplayPath(_mActivity, defaultPath);
                if (integer == 0) {
                    String tip;
                    if (TextUtils.isEmpty(path)) {
                        path = defaultPath;
                    }
                    tip = String.format(getString(R.string.DM_Backup_Settings_Auto_Remind), path);

                    SpannableStringBuilder builder = new SpannableStringBuilder(tip);
                    // The path is located inside the formatted tip so that only the path is
                    // colored blue. For example, if the tip were "Saved to /Photos" with path
                    // "/Photos", index is 9 and the span covers 9 to 16.
                    int index = tip.indexOf(path);
                    builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_3a6899)), index, index + path.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    binding.txBackPath.setText(builder);
                    // This static flag on FileBackupService records whether the backup folder is
                    // usable. It is cleared only on status 0 and set on every other outcome.
                    FileBackupService.setIsPathError(false);
                } else {
                    // For 15000 the error text is emptied but its visibility is left unchanged.
                    // The path-error flag is still set just below.
                    if (integer == 15000) {
                        binding.tvBackupPathError.setText("");
                    } else if (isAdded()) {
                        if (TextUtils.isEmpty(path)) {
                            path = defaultPath;
                        }
                        String tip = String.format(getString(R.string.DM_Backup_Settings_Auto_Remind), path);
                        SpannableStringBuilder builder = new SpannableStringBuilder(tip);
                        int index = tip.indexOf(path);
                        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_3a6899)), index, index + path.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        binding.txBackPath.setText(builder);
                        binding.tvBackupPathError.setText(R.string.DL_Backup_Path_Not_Available);
                        binding.tvBackupPathError.setVisibility(View.VISIBLE);
                    }
                    // Any non-zero status, including -1 from the both-off case, marks the path as
                    // unusable.
                    FileBackupService.setIsPathError(true);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
                // A failed check shows the unavailable message. Because tvBackupPathError is now
                // visible, startAlbumBackup and startVideoBackup refuse to start until a folder is
                // chosen again.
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

    private Flowable<Integer> initBackupFolder(String defaultPath) {
        // Creates or binds the backup folder on the device for this phone's unique ID. Callers
        // treat an emitted 0 as success.
        return BackupManager.getManager().setBackupByPhoneID(defaultPath, AndroidUuidUtil.getInstance().getUniqueID());
    }


    /**
     * @description 开关图片
     */
    private void initToggleAlbum() {
        // The picker row is shown only while album backup is on, and the stop dialog's success
        // path hides it again.
        boolean isStartMediaBk = mTaskSetting.getStartBackupAlbum() == 1;

        binding.btnAlbumSwitch.setChecked(isStartMediaBk);
        if (isStartMediaBk) {
            binding.rlSelectAlbum.setVisibility(View.VISIBLE);
        } else {
            binding.rlSelectAlbum.setVisibility(View.GONE);
        }
        // Turning the switch on checks the HAD_ALBUM_BACKUP preference, which defaults to false
        // and is not written in this class. When it is true and the phone is on mobile data, the
        // cellular dialog asks first; in every other case showWarningDialog starts the backup
        // directly. Turning it off always opens the stop dialog.
        binding.btnAlbumSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                if (CloudSpUtil.getInstance().getBoolean(requireContext(), "DEFAULT", "HAD_ALBUM_BACKUP", false)){
                    if (Kits.NetWork.isMobile(_mActivity)){
                        showBackupConsultDialog(1);
                    }else {
                        startAlbumBackup();
                    }
                } else {
                    showWarningDialog(1);
                }

            } else {
                showClearTaskRecordDialog(1);
            }
        });
    }


    private void initToggleVideo() {
        // Mirrors initToggleAlbum with the video switch and video picker row. Type code 2 passed
        // to the dialogs selects the video paths.
        boolean isStartVideoBk = mTaskSetting.getStartBackupVideo() == 1;
        if (isStartVideoBk) {
            binding.btnVideoSwitch.setChecked(true);
            binding.rlSelectVideo.setVisibility(View.VISIBLE);
        } else {
            binding.btnVideoSwitch.setChecked(false);
            binding.rlSelectVideo.setVisibility(View.GONE);
        }
        binding.rlSelectVideo.setOnClickListener(v -> {
            start(BackupMediaSelectFragment.newInstance(BackupMediaSelectFragment.Type.VIDEO.ordinal()));
        });
        // Reads the same HAD_ALBUM_BACKUP preference key as the album switch, so one stored value
        // gates both switches.
        binding.btnVideoSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                if (CloudSpUtil.getInstance().getBoolean(requireContext(), "DEFAULT", "HAD_ALBUM_BACKUP", false)){
                    if (Kits.NetWork.isMobile(_mActivity)) {
                        showBackupConsultDialog(2);
                    } else {
                        startVideoBackup();
                    }
                }else {
                    showWarningDialog(2);
                }
            } else {
                showClearTaskRecordDialog(2);
            }
        });
    }


    private void startAlbumBackup() {
        // Read before the chain so the start type can be chosen. With video already on, type 3 is
        // sent to cover both; otherwise type 1 covers album alone.
        boolean isStartVideoBk = mTaskSetting.getStartBackupVideo() == 1;
        // A visible path error blocks the start. setCheckNoEvent puts the switch back off without
        // firing the listener again.
        if (binding.tvBackupPathError.getVisibility() == View.VISIBLE) {
            binding.btnAlbumSwitch.setCheckNoEvent(false);
            ToastUtil.showToast(_mActivity, R.string.DL_SetBackup_Path_First);
            return;
        }
        // The destination is the first row with isSelected set to 1. When there is none, no chain
        // runs and nothing further happens.
        AlbumBackupPathSetting desPath = LitePal.where("isSelected = ?", "1").findFirst(AlbumBackupPathSetting.class);
        if (desPath != null) {
            initBackupFolder(desPath.getPath())
                .flatMap(new Function<Integer, Publisher<Integer>>() {
                    @Override
                    public Publisher<Integer> apply(Integer integer) {
                        // The album flag is stored and pushed to the SDK only after folder
                        // creation returns 0. A failed creation emits -2 and leaves the flag
                        // unchanged.
                        if (integer == 0) {
                            mTaskSetting.setStartBackupAlbum(1);
                            mTaskSetting.save();
                            DMCSDK.getInstance().getBackupTaskSetting().setStartBackupAlbum(mTaskSetting.getStartBackupAlbum());
                            int type =isStartVideoBk?3:1;
                            return BackupManager.getManager().startBackupFile(0, type, desPath.getPath());
                        } else {
                            return Flowable.just(-2);
                        }
                    }
                }).flatMap(new Function<Integer, Publisher<Integer>>() {
                @Override
                public Publisher<Integer> apply(Integer res) {
                    return getBackupTask().flatMap(new Function<Integer, Publisher<? extends Integer>>() {
                        @Override
                        public Publisher<? extends Integer> apply(Integer integer) {
                            return Flowable.just(res);
                        }
                    });
                }
            }).compose(provider.bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FlowableSubscriber<Integer>() {
                @Override
                public void onSubscribe(Subscription s) {
                    s.request(Long.MAX_VALUE);
                }

                @Override
                public void onNext(Integer integer) {
                    // Dismisses the shared wait dialog whether or not one is showing, so no
                    // spinner is left behind.
                    WaitDialog.dismiss();
                    // -1 and -2 show the path toast, and because they are also non-zero, the
                    // failure toast follows. For -2, both toasts appear and the switch is reset
                    // twice.
                    if (integer == -1 || integer == -2) {
                        binding.btnAlbumSwitch.setCheckNoEvent(false);
                        ToastUtil.showToast(_mActivity, R.string.DL_SetBackup_Path_First);
                    }
                    // Only 0 reveals the picker row. Every other result turns the switch back off
                    // without firing the listener.
                    if (integer == 0) {
                        binding.rlSelectAlbum.setVisibility(View.VISIBLE);
                        ToastUtil.showSuccessToast(_mActivity, R.string.DL_Tast_Submit_Tip);
                    } else {
                        binding.btnAlbumSwitch.setCheckNoEvent(false);
                        ToastUtil.showErrorToast(_mActivity, R.string.DL_Backup_Start_Fail);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    WaitDialog.dismiss();
                    binding.btnAlbumSwitch.setCheckNoEvent(false);
                    ToastUtil.showErrorToast(_mActivity, R.string.DL_Backup_Start_Fail);
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    private void startVideoBackup() {
        // Read before the chain. Type 3 is sent when album backup is already on; otherwise type 2
        // covers video alone.
        boolean isStartMediaBk = mTaskSetting.getStartBackupAlbum() == 1;
        if (binding.tvBackupPathError.getVisibility() == View.VISIBLE) {
            binding.btnVideoSwitch.setCheckNoEvent(false);
            ToastUtil.showToast(_mActivity, R.string.DL_SetBackup_Path_First);
            return;
        }
        // Unlike the album path, the video flag is stored and sent to the SDK before the folder is
        // created. The non-zero onNext branch and onError both roll it back to 0.
        mTaskSetting.setStartBackupVideo(1);
        mTaskSetting.save();
        DMCSDK.getInstance().getBackupTaskSetting().setStartBackupVideo(mTaskSetting.getStartBackupVideo());
        AlbumBackupPathSetting desPath = LitePal.where("isSelected = ?", "1").findFirst(AlbumBackupPathSetting.class);
        if (desPath != null) {
            initBackupFolder(desPath.getPath())
                .flatMap(new Function<Integer, Publisher<Integer>>() {
                    @Override
                    public Publisher<Integer> apply(Integer integer) {
                        if (integer == 0) {
                            // The selected row is looked up again on the io thread and shadows the
                            // outer desPath. -1 is emitted if the selection has disappeared by
                            // then.
                            AlbumBackupPathSetting desPath = LitePal.where("isSelected = ?", "1").findFirst(AlbumBackupPathSetting.class);
                            if (desPath == null) {
                                return Flowable.just(-1);
                            }
                            int type =isStartMediaBk?3:2;
                            return BackupManager.getManager().startBackupFile(0, type, desPath.getPath());
                        } else {
                            return Flowable.just(-2);
                        }
                    }
                }).flatMap(new Function<Integer, Publisher<Integer>>() {
                @Override
                public Publisher<Integer> apply(Integer res) {
                    return getBackupTask().flatMap(new Function<Integer, Publisher<? extends Integer>>() {
                        @Override
                        public Publisher<? extends Integer> apply(Integer response1) {
                            return Flowable.just(res);
                        }
                    });
                }
            }).compose(provider.bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FlowableSubscriber<Integer>() {
                @Override
                public void onSubscribe(Subscription s) {
                    s.request(Long.MAX_VALUE);
                }

                @Override
                public void onNext(Integer integer) {
                    WaitDialog.dismiss();
                    // 0 reveals the video picker row. Any other value, including -1 and -2, rolls
                    // the flag back, resets the switch and shows the path toast.
                    if (integer == 0) {
                        binding.rlSelectVideo.setVisibility(View.VISIBLE);
                        ToastUtil.showSuccessToast(_mActivity, R.string.DL_Tast_Submit_Tip);
                    } else {
                        mTaskSetting.setStartBackupVideo(0);
                        mTaskSetting.save();
                        DMCSDK.getInstance().getBackupTaskSetting().setStartBackupVideo(mTaskSetting.getStartBackupVideo());
                        binding.btnVideoSwitch.setCheckNoEvent(false);
                        ToastUtil.showToast(_mActivity, R.string.DL_SetBackup_Path_First);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    WaitDialog.dismiss();
                    mTaskSetting.setStartBackupVideo(0);
                    mTaskSetting.save();
                    DMCSDK.getInstance().getBackupTaskSetting().setStartBackupVideo(mTaskSetting.getStartBackupVideo());
                    binding.btnVideoSwitch.setCheckNoEvent(false);
                    ToastUtil.showErrorToast(_mActivity, R.string.DL_Backup_Start_Fail);
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Both preferences default to true when they have never been written. The cellular dialog
        // writes BACKUP_WIFI_ONLY, and the summary only picks up that change the next time this
        // runs.
        boolean wifiOnly = CloudSpUtil.getInstance().getBoolean(requireContext(), "DEFAULT",
                "BACKUP_WIFI_ONLY", true);
        boolean powerEnough = CloudSpUtil.getInstance().getBoolean(requireContext(),
                "DEFAULT", "BACKUP_POWER", true);

        String tip;
        if (wifiOnly) {
            tip = getString(R.string.DL_Backup_Wifi_Only);
        } else {
            tip = getString(R.string.DL_Backup_MobileData);
        }
        // The summary is the network sentence followed directly by the power sentence, with no
        // separator added here.
        tip += powerEnough ? getString(R.string.DL_Backup_Power_Enough_Only) :
                getString(R.string.DL_Backup_Power_Low);
        binding.tvBackupInfoSettingTip.setText(tip);
    }

    private void onClickPathSetting() {
        // The folder can only be changed while both switches are off. Request code 0 routes the
        // chosen folder back to onFragmentResult.
        if (!binding.btnAlbumSwitch.isChecked() && !binding.btnVideoSwitch.isChecked()) {
            startForResult(BackupPathFragment.newInstance(BackupPathFragment.TYPE_ALBUM), 0);
        } else {
            ToastUtil.showErrorToast(_mActivity, R.string.DL_Stop_Backup_First);
        }

    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only on RESULT_OK does data carry the chosen
        // BackupPathSetting under "PATH", which is saved before it is verified.
        if (resultCode == RESULT_OK) {
            // The extra is cast to BackupPathSetting, while every other folder lookup in this
            // class queries AlbumBackupPathSetting rows. A null Bundle or a missing "PATH" extra
            // would throw here.
            BackupPathSetting pathSetting = (BackupPathSetting) data.getSerializable("PATH");
            pathSetting.save();
            // The display form is computed once, before the request, and is reused by every
            // callback below.
            String path = FileOperationHelper.getInstance().getDisplayPath(_mActivity, pathSetting.getPath());
            // The error is hidden before verification so a newly chosen folder starts from a clean
            // state. Only a non-zero result or an error shows it again.
            binding.tvBackupPathError.setVisibility(View.GONE);
            BackupManager.getManager().verifyBackup(pathSetting.getPath(), AndroidUuidUtil.getInstance().getUniqueID())
                    .flatMap(new Function<Integer, Publisher<Integer>>() {
                        @Override
                        public Publisher<Integer> apply(Integer integer) {
                            // Unlike checkBackupPath, a missing folder is created here whether or
                            // not any backup is switched on.
                            if (integer == IBackupService.VertifyStatus.NOT_EXIST.ordinal()) {
                                return BackupManager.getManager().setBackupByPhoneID(pathSetting.getPath(), AndroidUuidUtil.getInstance().getUniqueID());
                            } else {
                                return Flowable.just(integer);
                            }
                        }
                    }).compose(provider.bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FlowableSubscriber<Integer>() {
                @Override
                public void onSubscribe(Subscription s) {
                    s.request(Long.MAX_VALUE);
                }

                @Override
                public void onNext(Integer integer) {
                    // 0 marks the path usable and shows the folder tip. Any other status shows the
                    // unavailable message and the same tip, and sets the path-error flag.
                    if (integer == 0) {
                        FileBackupService.setIsPathError(false);
                        String tipPath;
                        if (TextUtils.isEmpty(path)) {
                            tipPath = pathSetting.getPath();
                        } else {
                            tipPath = path;
                        }
                        String tip = String.format(getString(R.string.DM_Backup_Settings_Auto_Remind), tipPath);
                        SpannableStringBuilder builder = new SpannableStringBuilder(tip);
                        int index = tip.indexOf(tipPath);
                        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_3a6899)), index, index + tipPath.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        binding.txBackPath.setText(builder);
                    } else {
                        binding.tvBackupPathError.setText(R.string.DL_Backup_Path_Not_Available);
                        binding.tvBackupPathError.setVisibility(View.VISIBLE);
                        String tipPath;
                        if (TextUtils.isEmpty(path)) {
                            tipPath = pathSetting.getPath();
                        } else {
                            tipPath = path;
                        }
                        String tip = String.format(getString(R.string.DM_Backup_Settings_Auto_Remind), tipPath);
                        SpannableStringBuilder builder = new SpannableStringBuilder(tip);
                        int index = tip.indexOf(tipPath);
                        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_3a6899)), index, index + tipPath.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        binding.txBackPath.setText(builder);
                        FileBackupService.setIsPathError(true);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    // A failed request is handled like a non-zero status: the error stays visible,
                    // so the start methods stay blocked.
                    binding.tvBackupPathError.setText(R.string.DL_Backup_Path_Not_Available);
                    binding.tvBackupPathError.setVisibility(View.VISIBLE);
                    String tipPath;
                    if (TextUtils.isEmpty(path)) {
                        tipPath = pathSetting.getPath();
                    } else {
                        tipPath = path;
                    }
                    String tip = String.format(getString(R.string.DM_Backup_Settings_Auto_Remind), tipPath);
                    SpannableStringBuilder builder = new SpannableStringBuilder(tip);
                    int index = tip.indexOf(tipPath);
                    builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_3a6899)), index, index + tipPath.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    binding.txBackPath.setText(builder);
                    FileBackupService.setIsPathError(true);
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }


    /**
     * Asks before turning off the backup of the given file type (1 = album, 2 = video),
     * then stops the task, clears its records and restarts the other type if it is on.
     */
    private void showClearTaskRecordDialog(int fileType) {
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_warn_tip) {

            @Override
            public void onBind(CustomDialog dialog, View v) {
                TextView tx_title = v.findViewById(R.id.tv_title);
                tx_title.setText(R.string.DL_Album_Backup_Close_Photo_Tips);
                TextView tx_msg = v.findViewById(R.id.tv_warn_tip);
                tx_msg.setText(R.string.DL_Album_Restart_Scan_Again);

                v.findViewById(R.id.tv_btn_cancel).setOnClickListener(v1 -> {
                    WaitDialog.dismiss();
                    dialog.dismiss();
                    if (fileType == 1) {
                        // Cancel means the switch, which the listener saw as unchecked, is put
                        // back on without firing the listener again.
                        binding.btnAlbumSwitch.setCheckNoEvent(true);
                    } else if (fileType == 2) {
                        binding.btnVideoSwitch.setCheckNoEvent(true);
                    }
                });
                v.findViewById(R.id.tv_btn_comfirm).setOnClickListener(v1 -> {
                    dialog.dismiss();
                    // Records whether the other media type is still on. If it is, that type's
                    // backup is restarted once the combined task has been stopped.
                    boolean isStartOtherBackup;
                    if (fileType == 1) {
                        isStartOtherBackup = mTaskSetting.getStartBackupVideo() == 1;
                    } else {
                        isStartOtherBackup = mTaskSetting.getStartBackupAlbum() == 1;
                    }

                    // The running task is looked up under backup type 0. If taskIdMap has no such
                    // entry, nothing is stopped and the switch stays off as the user left it.
                    BackupTaskInfo info = taskIdMap.get(0);
                    if (info != null) {
                        // This effectively final copy lets the anonymous Function below read the
                        // flag.
                        boolean finalIsContinuousStart = isStartOtherBackup;
                        BackupManager.getManager().stopTypeBackupFile(0, info.getId())
                                .flatMap(new Function<BaseResponse, Publisher<Integer>>() {
                                    @Override
                                    public Publisher<Integer> apply(BaseResponse response) {
                                        System.out.println("showClearTaskRecordDialog stopTypeBackupFile:" + response.getErrorCode());
                                        // Records are cleared for this fileType only when the stop
                                        // succeeds. Otherwise the stop's error code is passed on
                                        // as the result.
                                        if (response.getErrorCode() == 0) {
                                            return BackupManager.getManager().clearBackupTaskRecord(0, fileType);
                                        }
                                        return Flowable.just(response.getErrorCode());
                                    }
                                }).flatMap(new Function<Integer, Publisher<Integer>>() {
                            @Override
                            public Publisher<Integer> apply(Integer integer) {
                                // When the other type is on, its backup is restarted, and that
                                // start result replaces the clear result. For example, turning
                                // album off while video is on stops the task, clears type 1
                                // records, then starts type 2; that start's result decides whether
                                // the album row is hidden.
                                if (finalIsContinuousStart) {
                                    AlbumBackupPathSetting pathSetting = LitePal.where("isSelected = ?", "1").findFirst(AlbumBackupPathSetting.class);
                                    if (fileType == 1) {
                                        return BackupManager.getManager().startBackupFile(0, 2, pathSetting.getPath());
                                    } else {
                                        return BackupManager.getManager().startBackupFile(0, 1, pathSetting.getPath());
                                    }
                                }
                                return Flowable.just(integer);
                            }
                        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FlowableSubscriber<Integer>() {
                            @Override
                            public void onSubscribe(Subscription s) {
                                s.request(Long.MAX_VALUE);
                            }

                            @Override
                            public void onNext(Integer integer) {
                                System.out.println("showClearTaskRecordDialog onNext:" + integer);
                                // Only 0 hides the picker row and resets the stored setting for
                                // that type. The task count event and WaitDialog.dismiss() run for any
                                // result.
                                if (integer == 0) {
                                    if (fileType == 1) {
                                        binding.rlSelectAlbum.setVisibility(View.GONE);
                                        BackupManager.reSetAlbumSetting();
                                    } else {
                                        binding.rlSelectVideo.setVisibility(View.GONE);
                                        BackupManager.reSetVideoSetting();
                                    }

                                }
                                // Posted for every result, so the listening screens can refresh
                                // their task counts.
                                EventBus.getDefault().post(new CloudEvent.TaskCountChangeEvent(0, 3));

                                WaitDialog.dismiss();
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // On failure the picker row and stored settings are left as they
                                // were, and only the wait dialog is closed.
                                System.out.println("showClearTaskRecordDialog onError");
                                WaitDialog.dismiss();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                    }


                });

            }


        }).setMaskColor(getResources().getColor(R.color.dialog_mask)).setCancelable(false);

    }


    /**
     * Takes the entry with is_public 0 from the space list as the MySpace root; if there are
     * several, the last one wins. checkBackupPath runs after success, a non-zero error code and a
     * failed request.
     */
    public void initRootPath() {
        // The wait dialog is dismissed in both onNext and onError, so it cannot stay up after the
        // request finishes.
        WaitDialog.show(_mActivity, R.string.DL_Remind_Waiting);
        HttpServiceApi.getInstance().getFileManagerModule().getFileBase()
                .getSpaceList(DMCSDK.getInstance().getCloudUserInfo().getAk(), DMCSDK.getInstance().getConnectingDevice().getUuid(), DMCSDK.getInstance().getSrcToken())
                .subscribeOn(Schedulers.io())
                .compose(provider.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SpaceResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(SpaceResponse result) {
                        // WaitDialog.dismiss() pairs with the WaitDialog.a call at the start of initRootPath and
                        // runs on every outcome.
                        WaitDialog.dismiss();
                        if (null != result && result.getError_code() == 0) {
                            SpaceResponse.DataBean.SpaceListBean spaceListBean;
                            // Every space with is_public 0 overwrites the root path in turn. For
                            // entries A(0), B(1) and C(0), C's path is kept.
                            for (int i = 0; i < result.getData().getSpace_list().size(); i++) {
                                spaceListBean = result.getData().getSpace_list().get(i);
                                if (spaceListBean.getIs_public() == 0) {
                                    XLog.p("mainfragment2 result.mySpacePath:" + spaceListBean.getPath());
                                    FileOperationHelper.getInstance().setMySpaceRootPath(spaceListBean.getPath());
                                }
                            }
                            checkBackupPath();
                        } else {
                            checkBackupPath();
                            // Even without a root, checkBackupPath runs so the screen still shows
                            // folder state. With no root available, its default path lacks a valid
                            // prefix.
                            ToastUtil.showErrorToast(_mActivity, R.string.DL_Get_Device_Path_Fail);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        WaitDialog.dismiss();
                        checkBackupPath();
                        ToastUtil.showErrorToast(_mActivity, R.string.DL_Get_Device_Path_Fail);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void showBackupConsultDialog(int type) {
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_warn_tip) {

            @Override
            public void onBind(CustomDialog dialog, View v) {
                TextView tx_title = v.findViewById(R.id.tv_title);
                tx_title.setText(R.string.DL_Cellular_Transfer_Note);
                TextView tx_msg = v.findViewById(R.id.tv_warn_tip);
                // Restyles the shared warning layout for this dialog: centered grey text at 14 sp,
                // with 14 dp of padding above and below.
                tx_msg.setGravity(Gravity.CENTER);
                tx_msg.setTextSize(14);
                tx_msg.setTextColor(Color.parseColor("#7f7f7f"));
                tx_msg.setPadding(0, Kits.Dimens.dpToPxInt(_mActivity, 14), 0, Kits.Dimens.dpToPxInt(_mActivity, 14));
                tx_msg.setText(R.string.DL_Backup_Cellular_Tips);
                // Confirm stores that backup may use mobile data before starting. The same
                // BACKUP_WIFI_ONLY key feeds the summary built in onVisible.
                v.findViewById(R.id.tv_btn_comfirm).setOnClickListener(v1 -> {
                    CloudSpUtil.getInstance().put(requireContext(), "DEFAULT", "BACKUP_WIFI_ONLY", false);
                    if (type == 1) {
                        startAlbumBackup();
                    } else {
                        startVideoBackup();
                    }
                    dialog.dismiss();
                });
                // Cancel stores Wi-Fi-only again and turns the switch back off without firing the
                // listener, so no backup starts.
                v.findViewById(R.id.tv_btn_cancel).setOnClickListener(v1 -> {
                    CloudSpUtil.getInstance().put(requireContext(), "DEFAULT", "BACKUP_WIFI_ONLY", true);
                    if (type == 1) {
                        binding.btnAlbumSwitch.setCheckNoEvent(false);
                    } else {
                        binding.btnVideoSwitch.setCheckNoEvent(false);
                    }
                    dialog.dismiss();
                });
            }
        }).setMaskColor(ContextCompat.getColor(requireContext(), R.color.dialog_mask)).setCancelable(false);
    }

    private void showWarningDialog(int type) {
        // Shows no dialog; it only forwards to the start method. Type 1 selects album, and any
        // other value selects video.
        if (type == 1) {
            startAlbumBackup();
        } else {
            startVideoBackup();
        }
    }

    private Flowable<Integer> getBackupTask() {
        // Each task in the response is stored under its backup type, and a later task with the
        // same type replaces an earlier one. 0 is emitted for any response, even a non-zero error
        // code, so callers cannot tell a failed query from success.
        return HttpServiceApi.getInstance().getFileManagerModule().getFileBackupApi().queryBackupTask().flatMap((Function<BackupTaskResponse, Publisher<? extends Integer>>) response -> {
            if (response.getErrorCode() == 0) {
                if (response.getData() != null && response.getData().getTaskList() != null) {
                    for (BackupTaskInfo task : response.getData().getTaskList()) {
                        // taskIdMap is written here on the io thread, which is why it is a
                        // synchronized map.
                        taskIdMap.put(task.getBackupType(), task);
                    }
                }
            }
            return Flowable.just(0);
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hands the final album, video and background flags to the SDK when the view goes away,
        // including the background flag, which the switch listener only stores.
        DMCSDK.getInstance().getBackupTaskSetting().setStartBackupAlbum(mTaskSetting.getStartBackupAlbum());
        DMCSDK.getInstance().getBackupTaskSetting().setStartBackupVideo(mTaskSetting.getStartBackupVideo());
        DMCSDK.getInstance().getBackupTaskSetting().setBackupInBackGround(mTaskSetting.getBackupInBackGround());
        // The map is cleared and set to null only when it holds entries; an empty map is kept.
        if (taskIdMap != null && !taskIdMap.isEmpty()) {
            taskIdMap.clear();
            taskIdMap = null;
        }
        // Posted with -1 for both values each time the view is destroyed, so listening screens
        // refresh their task counts.
        EventBus.getDefault().post(new CloudEvent.TaskCountChangeEvent(-1,-1));
    }
}
