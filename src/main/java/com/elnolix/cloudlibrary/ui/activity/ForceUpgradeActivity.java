/*
 * Shows a forced-upgrade screen with the connected device's picture, checks whether newer firmware
 * exists, and runs the firmware upgrade while a progress dialog reports the percentage done.
 * onCreate inflates the layout and calls initData, which reads the intent extras and starts a
 * version check over HTTP or through the native SDK, depending on what DeviceSupportFetcher
 * reports. onClickUpgrade picks one of two upgrade mechanisms and shows a dialog whose progress
 * views are kept in fields so the task callbacks can update them. Success, failure and error
 * outcomes all dismiss the dialog, post a SwitchDeviceEvent for the connecting device, and finish
 * the activity.
 */
package com.elnolix.cloudlibrary.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.api.DMNativeAPIs;
import com.zenribex.dmcsdk.model.DMClientRecvInfo;
import com.zenribex.dmcsdk.model.DMInitTask;
import com.zenribex.dmcsdk.model.DMOtaInfo;
import com.zenribex.dmcsdk.model.DMOtaInfoResult;
import com.zenribex.dmcsdk.model.DeviceStatus;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.bean.CloudEvent;
import com.elnolix.cloudlibrary.databinding.ActivityForceupgradeBinding;
import com.elnolix.cloudlibrary.log.XLog;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.ServerProperty;
import com.elnolix.cloudlibrary.network.beans.devicemanage.FwVersionBean;
import com.elnolix.cloudlibrary.network.cloudapiimpl.DeviceSupportFetcher;
import com.elnolix.cloudlibrary.task.NewFWUpgradeTask;
import com.elnolix.cloudlibrary.ui.base.BaseSupportActivity;
import com.elnolix.cloudlibrary.util.AndroidConfig;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class ForceUpgradeActivity extends BaseSupportActivity {
    /**
     * View binding inflated in onCreate; initData and the RxJava observers read it, so it must be
     * set before initData runs.
     */
    private ActivityForceupgradeBinding binding;
    private boolean allowFinish;

    /**
     * Percentage label inside the progress dialog, assigned in the dialog's onBind and written by
     * the upgrade progress callbacks.
     */
    private TextView mTvRate;

    /**
     * Progress bar inside the dialog, set up and updated the same way as mTvRate.
     */
    private ProgressBar mPbSpeed;

    /**
     * Read from the "CODE" intent extra, defaulting to 0; the value 16000 switches both the
     * version text and whether onClickUpgrade does anything.
     */
    private int errorCode;

    /**
     * Both flags come from intent extras that default to false; initData uses them to start an
     * upgrade straight away.
     */
    private boolean isFWUpdateImmediately;
    private boolean isAPPUpdateImmediately;

    private static final long WAIT_TIME = 2000L;
    private long TOUCH_TIME = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to exist before setContentView and initData, because initData reaches every
        // view through it.
        binding = ActivityForceupgradeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initData();
    }

    public void initData() {
        binding.tbForceUpgrade.hideBackLayout();
        // The device type is upper-cased and checked in a fixed order, and the first match wins. A
        // type such as "m2-y1" gets the M2 picture, and a type matching none of the four tokens
        // falls back to the M1 icon.
        if (DMCSDK.getInstance().getConnectingDevice().getDeviceType().toUpperCase().contains("M2")) {
            binding.ivDevicePic.setImageResource(R.drawable.icon_device_m2);
        } else if (DMCSDK.getInstance().getConnectingDevice().getDeviceType().toUpperCase().contains("Y1")) {
            binding.ivDevicePic.setImageResource(R.drawable.icon_device_y1);
        } else if (DMCSDK.getInstance().getConnectingDevice().getDeviceType().toUpperCase().contains("T3")) {
            binding.ivDevicePic.setImageResource(R.drawable.icon_device_t3);
        } else if (DMCSDK.getInstance().getConnectingDevice().getDeviceType().toUpperCase().contains("FCNSBOX")) {
            binding.ivDevicePic.setImageResource(R.drawable.icon_device_nas);
        } else {
            binding.ivDevicePic.setImageResource(R.drawable.icon_device_m1);
        }
        // Each extra has a default, so the activity still starts when the caller sends no extras:
        // code 0 and no immediate upgrade.
        errorCode = getIntent().getIntExtra("CODE", 0);
        isFWUpdateImmediately = getIntent().getBooleanExtra("UPDATE_FW", false);
        isAPPUpdateImmediately = getIntent().getBooleanExtra("UPDATE_APP", false);
        // For code 16000 no version lookup is made; the screen only shows the app-upgrade text.
        if (errorCode == 16000) {
            binding.tvCurVersion.setText(getString(R.string.DM_APP_Upgrade));
        } else {
            String host = ServerProperty.getHost();
            if (host == null || host.startsWith("127.0.0.1")) {
                host = "127.0.0.1";
            }
            final String ip = host;
            // Only two language codes are sent to the version services; every non-Chinese
            // configuration asks for "en".
            final String language = AndroidConfig.isZh() ? "zh" : "en";
            // Devices reporting net API v1 support are queried through the HTTP device-manager
            // module using the cloud user key, device UUID and source token. All others go through
            // the blocking native firmware check.
            if (DeviceSupportFetcher.isSupportNetApiV1()) {
                //获取新版本信息
                HttpServiceApi.getInstance().getDeviceManagerModule().getFWVersion(DMCSDK.getInstance().getCloudUserInfo().getAk(),
                        DMCSDK.getInstance().getConnectingDevice().getUuid(), DMCSDK.getInstance().getSrcToken(), language)
                        .compose(provider.bindToLifecycle())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<FwVersionBean>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(FwVersionBean bean) {
                                // Error code 0 is treated as "a new version is available", which
                                // shows its version and description and reveals the upgrade button
                                // and tip. Any other code shows the "no update" texts and hides
                                // both.
                                if (bean.getErrorCode() == 0) {
                                    allowFinish = false;
                                    binding.tvCurVersion.setText(R.string.DL_FW_Too_Low);
                                    binding.tvNewVersion.setText(bean.getData().getVerionInfo().getVersion());
                                    binding.tvDescription.setText(bean.getData().getVerionInfo().getDescription());
                                    binding.btnStartUpgrade.setVisibility(View.VISIBLE);
                                    binding.tvUpgradeTip.setVisibility(View.VISIBLE);
                                } else {
                                    allowFinish = true;
                                    binding.tvCurVersion.setText(getString(R.string.DL_My_Settings_Current_Version) + ": ");
                                    binding.tvNewVersion.setText(R.string.DM_Remind_Set_NoUpdate);
                                    binding.btnStartUpgrade.setVisibility(View.GONE);
                                    binding.tvUpgradeTip.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failed request is presented exactly like the "no update"
                                // reply, so the user cannot tell a network error from an
                                // up-to-date device.
                                allowFinish = true;
                                binding.tvCurVersion.setText(getString(R.string.DL_My_Settings_Current_Version) + ": ");
                                binding.tvNewVersion.setText(R.string.DM_Remind_Set_NoUpdate);
                                binding.btnStartUpgrade.setVisibility(View.GONE);
                                binding.tvUpgradeTip.setVisibility(View.GONE);
                            }

                            @Override
                            public void onComplete() {

                            }
                        });

        	} else {
                //从后台拿到新固件检测
                Observable.create((ObservableOnSubscribe<DMOtaInfoResult>) emitter -> {
                    // nativeCheckNewFw blocks, so the emitter body runs on the io scheduler set
                    // below, and the result is delivered to the main thread before views are
                    // touched.
                    emitter.onNext(DMNativeAPIs.getInstance().nativeCheckNewFw(ip, language));
                    emitter.onComplete();
                })
                        .subscribeOn(Schedulers.io())
                        .compose(provider.bindToLifecycle())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<DMOtaInfoResult>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(DMOtaInfoResult dmOtaInfoResult) {
                                // The native check only changes the screen when both the result
                                // and its OTA info are present; otherwise the layout keeps
                                // whatever it already shows.
                                if (null != dmOtaInfoResult && null != dmOtaInfoResult.getOtaInfo()) {
                                    DMOtaInfo dmOtaInfo = dmOtaInfoResult.getOtaInfo();
                                    binding.tvCurVersion.setText(R.string.DL_FW_Too_Low);
                                    binding.tvNewVersion.setText(dmOtaInfo.getVersion());
                                    binding.tvDescription.setText(dmOtaInfo.getDescription());
                                    binding.btnStartUpgrade.setVisibility(View.VISIBLE);
                                    binding.tvUpgradeTip.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                allowFinish = true;
                                binding.tvCurVersion.setText(getString(R.string.DL_My_Settings_Current_Version) + ": ");
                                binding.tvNewVersion.setText(R.string.DM_Remind_Set_NoUpdate);
                                binding.btnStartUpgrade.setVisibility(View.GONE);
                                binding.tvUpgradeTip.setVisibility(View.GONE);
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            }
        }

        // These run right after the version check is started, not after it returns, so an
        // immediate upgrade never waits for the lookup. The firmware flag takes precedence when
        // both are set.
        if (isFWUpdateImmediately) {
            onClickUpgrade();
        } else if (isAPPUpdateImmediately) {
            startAppUpgrade();
        }
        binding.btnStartUpgrade.setOnClickListener(v -> onClickUpgrade());
    }

    @Override
    public void onBackPressedSupport() {
        // Back closes the screen directly, with no confirmation and no check of a running upgrade.
        finish();
    }


    public void onClickUpgrade() {
        // With code 16000 the method returns without effect, so the upgrade button and the
        // UPDATE_FW extra do nothing in that mode.
        if (errorCode != 16000) {
            // The dialog cannot be cancelled, so the user stays on the progress view until a
            // callback dismisses it. onBind captures the progress bar and label into fields and
            // resets them to 0 and "0%".
            CustomDialog fwProDialog = CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_progress_no_btn) {
                @Override
                public void onBind(CustomDialog dialog, View v) {
                    ((TextView) v.findViewById(R.id.dialog_msg)).setText(R.string.DM_setting_upgrade_downloading);
                    mPbSpeed = v.findViewById(R.id.dialog_progress);
                    mTvRate = v.findViewById(R.id.dialog_progress_num);
                    mPbSpeed.setProgress(0);
                    mTvRate.setText("0%");
                }
            }).setMaskColor(Color.parseColor("#33000000")).setCancelable(false);

            // OTA v2 devices are upgraded by NewFWUpgradeTask against the connecting device's IP.
            // Others use a DMInitTask run through the native SDK against the server host.
            if (DeviceSupportFetcher.isSupportOtaV2()) {
                new NewFWUpgradeTask(null, DMCSDK.getInstance().getConnectingDevice().getIp(), new NewFWUpgradeTask.OnFWUpgradeTaskListener() {
                    @Override
                    public void onProgressChanged(NewFWUpgradeTask.UpgradeState state, long total, long current, int times) {
                        if (state.equals(NewFWUpgradeTask.UpgradeState.INPROGRESS)) {
                            // The multiplication comes before the division so small fractions are
                            // not lost: 500 of 2000 gives 50000 / 2000 = 25, and 1 of 3 gives 33
                            // rather than 0. The formula relies on a non-zero total.
                            int rate = (int) (current * 100 / total);
                            mPbSpeed.setProgress(rate);
                            mTvRate.setText(rate + "%");
                        } else if (state.equals(NewFWUpgradeTask.UpgradeState.SUCCESS)) {
                            fwProDialog.dismiss();
                            Log.d("mememe", "UPDATE FINISH");
                            EventBus.getDefault().post(new CloudEvent.SwitchDeviceEvent(DMCSDK.getInstance().getConnectingDevice()));
                            finish();
                        } else if (state.equals(NewFWUpgradeTask.UpgradeState.FAIL)) {
                            fwProDialog.dismiss();
                            EventBus.getDefault().post(new CloudEvent.SwitchDeviceEvent(DMCSDK.getInstance().getConnectingDevice()));
                            finish();
                        } else if (state.equals(NewFWUpgradeTask.UpgradeState.EXCEPTION)) {
                            fwProDialog.dismiss();
                            EventBus.getDefault().post(new CloudEvent.SwitchDeviceEvent(DMCSDK.getInstance().getConnectingDevice()));
                            finish();
                        }

                    }
                }).execute();
            } else {
                String host = "";
                if (null != ServerProperty.getHost()) {
                    host = ServerProperty.getHost().split(":")[0];
                }
                final DMInitTask task = new DMInitTask(DeviceStatus.DEVICE_FW_NEED_FORCE_UPDATE, new DMInitTask.InitProgressListener() {
                    @Override
                    public void onProgressChange(long totalTaskSize, long currentCompleteSize) {
                        // Same integer percentage as the v2 path, e.g. 750 of 1000 gives 75.
                        int progress = (int) (currentCompleteSize * 100 / totalTaskSize);
                        mPbSpeed.setProgress(progress);
                        mTvRate.setText(progress + "%");
                    }
                });
                final String deviceIp = host;
                Observable.create((ObservableOnSubscribe<DMClientRecvInfo>) emitter -> {
                    // The task is registered as a listener before the blocking native call so
                    // progress reports can reach its InitProgressListener. The finally block
                    // unregisters it by task ID even when the call throws.
                    DMNativeAPIs.getInstance().addListen(task);
                    try {
                        // The device status value and task ID passed here tie the native execution
                        // to the task registered just above.
                        emitter.onNext(DMNativeAPIs.getInstance().nativeProDeviceExec(deviceIp, task.getDeviceStatus().getValue(), task.getTaskID()));
                    } finally {
                        DMNativeAPIs.getInstance().removeListen(task.getTaskID());
                    }
                    emitter.onComplete();
                })
                        .subscribeOn(Schedulers.io())
                        .compose(provider.bindToLifecycle())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<DMClientRecvInfo>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(DMClientRecvInfo dmClientRecvInfo) {
                                // Repeats the removal already done in the emitter's finally block,
                                // this time on the main thread once the result arrives.
                                DMNativeAPIs.getInstance().removeListen(task.getTaskID());
                                // A result with error code 0 and any other result take the same
                                // steps apart from the log line, so the screen closes whatever the
                                // outcome.
                                if (dmClientRecvInfo != null && dmClientRecvInfo.getErrorCode() == 0) {
                                    fwProDialog.dismiss();
                                    XLog.d("mememe", "UPDATE FINISH");
                                    EventBus.getDefault().post(new CloudEvent.SwitchDeviceEvent(DMCSDK.getInstance().getConnectingDevice()));
                                    finish();
                                } else {
                                    fwProDialog.dismiss();
                                    EventBus.getDefault().post(new CloudEvent.SwitchDeviceEvent(DMCSDK.getInstance().getConnectingDevice()));
                                    finish();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // An exception from the native call closes the screen the same way
                                // as a completed upgrade.
                                fwProDialog.dismiss();
                                EventBus.getDefault().post(new CloudEvent.SwitchDeviceEvent(DMCSDK.getInstance().getConnectingDevice()));
                                finish();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }

        }
    }


    private void startAppUpgrade() {
    }
}
