/*
 * Shows a progress screen while the connected device runs a status operation and closes it when
 * that operation ends. initData reads the status code from the intent, sets the title and device
 * image, and then listenInitProgress picks one of three progress sources: polling the OTA progress
 * API each second, polling the disk-manager progress API, or running a native task whose callback
 * reports progress. Each ending path calls finish, and all of them post a SwitchDeviceEvent on
 * EventBus except a native task that returns a non-zero error code or errors. The two polling
 * subscriptions are kept in fields so that onDestroy can dispose of them.
 */
package com.elnolix.cloudlibrary.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;

import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.api.DMNativeAPIs;
import com.zenribex.dmcsdk.model.DMClientRecvInfo;
import com.zenribex.dmcsdk.model.DMInitTask;
import com.zenribex.dmcsdk.model.DeviceStatus;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.bean.CloudEvent;
import com.elnolix.cloudlibrary.databinding.ActivityInitProgressBinding;
import com.elnolix.cloudlibrary.log.XLog;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.beans.diskmanage.DiskProgressResponse;
import com.elnolix.cloudlibrary.network.beans.ota.OtaProgressResponse;
import com.elnolix.cloudlibrary.network.cloudapiimpl.DeviceSupportFetcher;
import com.elnolix.cloudlibrary.ui.base.BaseSupportActivity;
import com.elnolix.cloudlibrary.util.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class InitProgressActivity extends BaseSupportActivity {
    private static final String TAG = DMInitTask.InitProgressListener.class.getName();

    private ActivityInitProgressBinding binding;
    /**
     * Subscription of the once-per-second OTA poll; it is disposed when the upgrade completes and
     * again in onDestroy.
     */
    private Disposable timerSp;
    /**
     * Subscription of the disk-progress chain; only onDestroy disposes of it, so the interval
     * keeps ticking after isStop is set until then.
     */
    private Disposable querySp;
    /**
     * Raw DeviceStatus value from the intent, defaulting to 0; it chooses the title and the
     * progress source.
     */
    private int mCode;
    private boolean mStartMain;
    /**
     * Set once OTA completion has been handled, so later poll results can't schedule a second
     * delayed finish.
     */
    private boolean initEnd;
    /**
     * Created in initData and used to delay closing after a finished OTA upgrade.
     */
    private Handler mHandler;
    private static final long WAIT_TIME = 2000L;
    private long TOUCH_TIME = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityInitProgressBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        initData();
    }

    private void initData() {
        // A missing extra gives 0; getStatusByValue can then return null, which skips the title
        // switch but still reaches listenInitProgress.
        mCode = getIntent().getIntExtra("DeviceStatus", 0);
        mStartMain = getIntent().getBooleanExtra("StartMain", false);
        DeviceStatus deviceStatus = DeviceStatus.getStatusByValue(
                mCode);
        if (deviceStatus != null) {
            // Only these four statuses set a title; ejecting, repairing and any other status keep
            // the layout's default text.
            switch (deviceStatus) {
                case DEVICE_DISK_INITING: {
                    binding. tvUpgradeTitle.setText(R.string.DL_Disk_Initing);
                }
                break;
                case DEVICE_DB_IS_UPDATING:
                    binding.tvUpgradeTitle.setText(R.string.DM_Update_Database);
                    break;
                case DEVICE_FW_IS_UPDATING: {
                    binding. tvUpgradeTitle.setText(R.string.DM_setting_upgrade_downloading);
                }
                break;
                case DEVICE_DISK_DATA_SYNCING: {
                    binding. tvUpgradeTitle.setText(R.string.DM_Expansion_Remind_Synchronizing0);
                }
                break;
            }
        }

        // The device type is upper-cased and tested in order M2, Y1, T3, FCNSBOX, so the first
        // match wins and any other type falls back to the M1 image.
        if (DMCSDK.getInstance().getConnectingDevice()
                .getDeviceType().toUpperCase().contains("M2")) {
            binding.imgDevice.setImageResource(R.drawable.icon_device_m2);
        } else if (DMCSDK.getInstance().getConnectingDevice()
                .getDeviceType().toUpperCase().contains("Y1")) {
            binding.imgDevice.setImageResource(R.drawable.icon_device_y1);
        } else if (DMCSDK.getInstance().getConnectingDevice()
                .getDeviceType().toUpperCase().contains("T3")) {
            binding.imgDevice.setImageResource(R.drawable.icon_device_t3);
        } else if (DMCSDK.getInstance().getConnectingDevice().
                getDeviceType().toUpperCase().contains("FCNSBOX")) {
            binding.imgDevice.setImageResource(R.drawable.icon_device_nas);
        } else {
            binding.imgDevice.setImageResource(R.drawable.icon_device_m1);
        }
        mHandler = new Handler();
        listenInitProgress(deviceStatus);
    }

    public void listenInitProgress(DeviceStatus deviceStatus) {
        // The OTA poll is used when the code is 91002 or the device supports OTA v2, and this
        // check comes before the disk-manager check.
        if (mCode == 91002 || DeviceSupportFetcher.isSupportOtaV2()) {
            // Poll the OTA progress every second
            timerSp = io.reactivex.Observable.
                    interval(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.functions.Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) {
                            // Each tick starts a separate query with the current user's access key
                            // and device UUID, so a slow response can overlap with the next tick's
                            // request.
                            HttpServiceApi.getInstance().getOtaApiModule()
                                    .queryProgress(DMCSDK.getInstance().getCloudUserInfo().getAk()
                                            , DMCSDK.getInstance().getConnectingDevice().getUuid())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new io.reactivex.Observer<OtaProgressResponse>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onNext(OtaProgressResponse value) {
                                            int code = value.getError_code();
                                            // A non-zero error code sends the switch event and
                                            // closes the screen.
                                            if (code != 0) {
                                                Log.e("init", "error : " + code);
                                                EventBus.getDefault().post(new CloudEvent.SwitchDeviceEvent(DMCSDK.getInstance().getConnectingDevice()));
                                                finish();
                                            }
                                            // The empty branch runs while the device reports an
                                            // active status below 100, or once completion has
                                            // already been handled. Example: status true and
                                            // progress 40 only updates the bar, while status true
                                            // and progress 100, or status false, on the first pass
                                            // goes to the else branch.
                                            if (value.getData().isStatus() && value.getData().getProgress() != 100 || initEnd) {
                                            } else {
                                                XLog.d("onInitSuccess");
                                                // Closing waits WAIT_TIME * 5 = 10000 ms after
                                                // completion is seen before the success toast, the
                                                // switch event and finish.
                                                mHandler.postDelayed(() -> {
                                                    // The delayed runnable can outlive the activity, so
                                                    // it does nothing once the activity is destroyed.
                                                    if (isDestroyed())
                                                        return;
                                                    ToastUtil.showSuccessToast(InitProgressActivity.this, R.string.DL_Toast_Upgrade_Done);
                                                    EventBus.getDefault().post(new CloudEvent.SwitchDeviceEvent(DMCSDK.getInstance().getConnectingDevice()));
                                                    finish();
                                                }, WAIT_TIME * 5);
                                                // Stops further ticks; initEnd still guards
                                                // responses from requests already in flight.
                                                if (timerSp != null)
                                                    timerSp.dispose();
                                                initEnd = true;
                                            }
                                            int progress = value.getData().getProgress() * 100 / 100;
                                            binding.progressbarUpgrade.setProgress(progress);
                                            binding.tvUpgradeText.setText(progress + "%");
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            XLog.e("init", e.getMessage());
                                            EventBus.getDefault().post(new CloudEvent.SwitchDeviceEvent(DMCSDK.getInstance().getConnectingDevice()));
                                            finish();
                                        }

                                        @Override
                                        public void onComplete() {

                                        }
                                    });

                        }
                    });
        } else if (DeviceSupportFetcher.isSupportNetApiV3() &&
                (mCode == DeviceStatus.DEVICE_DISK_INITING.getValue()
                        || mCode == DeviceStatus.DEVICE_DISK_IS_EJECTING.getValue() ||
                        mCode == DeviceStatus.DEVICE_DISK_IS_REPAIRING.getValue())) {
            // One-element array so the lambdas below can change the flag, which a plain local
            // captured by them could not do.
            final boolean[] isStop = {false};
            int diskType = -1;
            // Maps the status to the disk type sent to the API: repairing 11, ejecting 12, initing
            // 13. The branch condition ensures one of these applies, so -1 is never sent from
            // here.
            if (mCode == DeviceStatus.DEVICE_DISK_IS_REPAIRING.getValue()) {
                diskType = 11;
            }
            if (mCode == DeviceStatus.DEVICE_DISK_IS_EJECTING.getValue()) {
                diskType = 12;
            }
            if (mCode == DeviceStatus.DEVICE_DISK_INITING.getValue()) {
                diskType = 13;
            }
            // Final copy needed for capture by the inner polling function.
            final int finalDiskType = diskType;
            querySp = HttpServiceApi.getInstance().getDiskManagerApi().queryDiskProgress(DMCSDK.getInstance().getCloudUserInfo().getAk()
                    , DMCSDK.getInstance().getConnectingDevice().getUuid(), diskType).flatMap(new Function<DiskProgressResponse
                    , ObservableSource<DiskProgressResponse>>() {

                @Override
                public ObservableSource<DiskProgressResponse> apply(DiskProgressResponse response) {

                    // Only a successful first response with status 0 or 1 switches to per-second
                    // re-querying. Any other result, including null, is passed downstream once and
                    // handled by the subscriber.
                    if (response != null && response.getErrorCode() == 0) {
                        if (response.getData().getStatus() == 0 || response.getData().getStatus() == 1) {
                            return Observable.interval(1, TimeUnit.SECONDS).filter(new Predicate<Long>() {
                                @Override
                                public boolean test(Long aLong) throws Exception {
                                    // Stops issuing new queries once the subscriber has seen a
                                    // final status; the interval itself keeps running.
                                    return !isStop[0];
                                }
                            }).flatMap(new Function<Long, ObservableSource<DiskProgressResponse>>() {
                                @Override
                                public ObservableSource<DiskProgressResponse> apply(Long aLong) {
                                    return HttpServiceApi.getInstance().getDiskManagerApi().queryDiskProgress(DMCSDK.getInstance().getCloudUserInfo().getAk()
                                            , DMCSDK.getInstance().getConnectingDevice().getUuid(), finalDiskType);
                                }
                            });
                        } else {
                            return Observable.just(response);
                        }
                    } else {
                        return Observable.just(response);
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        // Drops responses that arrive after a final status was already handled.
                        if (isStop[0]) {
                            return;
                        }
                        // Status 0 or 1 means still in progress, and the reported progress is
                        // shown directly as a percentage.
                        if (response != null && (response.getData().getStatus() == 0 || response.getData().getStatus() == 1)) {
                            binding.progressbarUpgrade.setProgress(response.getData().getProgress());
                            binding.tvUpgradeText.setText(response.getData().getProgress() + "%");
                        } else if (response != null && response.getData().getStatus() == 2) {
                            isStop[0] = true;
                            XLog.d(TAG, "onInitSuccess");
                            EventBus.getDefault().post(new CloudEvent.SwitchDeviceEvent(DMCSDK.getInstance().getConnectingDevice()));
                            finish();
                        } else {
                            isStop[0] = true;
                            EventBus.getDefault().post(new CloudEvent.SwitchDeviceEvent(DMCSDK.getInstance().getConnectingDevice()));
                            finish();
                        }
                    }, throwable -> {
                        XLog.e(TAG, throwable.getMessage());
                        EventBus.getDefault().post(new CloudEvent.SwitchDeviceEvent(DMCSDK.getInstance().getConnectingDevice()));
                        finish();
                    });

        } else {
            try {
                // The task's callback turns the reported counts into a percentage with integer
                // math, e.g. cur 30 of max 120 gives 3000 / 120 = 25.
                DMInitTask task = new DMInitTask(deviceStatus, (max, cur) -> {
                    int progress = (int) (cur * 100 / max);
                    binding.progressbarUpgrade.setProgress(progress);
                    binding.tvUpgradeText.setText(progress + "%");
                });

                io.reactivex.Observable.create(new ObservableOnSubscribe<DMClientRecvInfo>() {
                    @Override
                    public void subscribe(ObservableEmitter<DMClientRecvInfo> emitter) throws Exception {
                        // The listener is registered before the blocking native call so that
                        // progress callbacks for this task ID reach the task during the call.
                        DMNativeAPIs.getInstance().addListen(task);
                        // Runs on the io scheduler and blocks there until the device answers; its
                        // single result is emitted and the stream completes.
                        DMClientRecvInfo info = DMNativeAPIs.getInstance().
                                nativeProDeviceExec(DMCSDK.getInstance().
                                        getConnectingDevice().getIp(), task.getDeviceStatus().getValue(), task.getTaskID());
                        emitter.onNext(info);
                        emitter.onComplete();
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<DMClientRecvInfo>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(DMClientRecvInfo recvInfo) {
                                // The listener is removed on both the result and the error path so
                                // the task isn't left registered.
                                DMNativeAPIs.getInstance().removeListen(task.getTaskID());
                                // Only error code 0 posts the switch event, but the screen closes
                                // on every result.
                                if (recvInfo.getErrorCode() == 0) {
                                    XLog.d(TAG, "onInitSuccess");
                                    EventBus.getDefault().post(new CloudEvent.SwitchDeviceEvent(DMCSDK.getInstance().getConnectingDevice()));
                                }
                                finish();
                            }

                            @Override
                            public void onError(Throwable e) {
                                DMNativeAPIs.getInstance().removeListen(task.getTaskID());
                                finish();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });


            } catch (Exception e) {
                // Covers exceptions thrown while creating the task or setting up the subscription,
                // and closes the screen after posting the switch event.
                e.printStackTrace();
                EventBus.getDefault().post(new CloudEvent.SwitchDeviceEvent(DMCSDK.getInstance().getConnectingDevice()));
                finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes of the polling streams so their callbacks stop touching the binding after
        // destruction.
        if (timerSp != null) {
            timerSp.dispose();
        }
        if (querySp != null) {
            querySp.dispose();
        }
    }

    /**
     * Empty body, so a back press does nothing while the progress screen is open.
     */
    @Override
    public void onBackPressedSupport() {

    }
}
