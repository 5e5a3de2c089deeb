/*
 * Shows the connected device's current firmware version and any pending OTA update, lets the user
 * turn the cloud-side auto-upgrade setting on or off, and runs a firmware upgrade task while
 * showing its progress. On view creation it fetches the current version, either through a network
 * API or a native SDK call depending on device support. It also fills the update panel from the
 * SDK's cached OTA info and loads the auto-upgrade switch state. An upgrade starts from the
 * button, or right after the version result arrives when the "UPDATE" argument is true; it swaps
 * the screen from the info stage to the running stage and sets the SDK's upgrading flag. The task
 * callback then moves the progress bar and either returns to the info stage or finishes the
 * activity.
 */
package com.elnolix.cloudlibrary.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.api.DMNativeAPIs;
import com.zenribex.dmcsdk.model.DMDevice;
import com.zenribex.dmcsdk.model.DMFwVersionResult;
import com.zenribex.dmcsdk.model.DMOtaInfo;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.bean.CloudEvent;
import com.elnolix.cloudlibrary.bean.CloudUserInfo;
import com.elnolix.cloudlibrary.databinding.FragmentFwUpgradeBinding;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.ServerProperty;
import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.devicemanage.DeviceVersionBean;
import com.elnolix.cloudlibrary.network.beans.encryption.StatusResponse;
import com.elnolix.cloudlibrary.network.cloudapiimpl.DeviceSupportFetcher;
import com.elnolix.cloudlibrary.task.NewFWUpgradeTask;
import com.elnolix.cloudlibrary.ui.base.BaseSupportFragment;
import com.elnolix.cloudlibrary.util.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class FwUpgradeFragment extends BaseSupportFragment {
    private FragmentFwUpgradeBinding binding;
    private Handler mHandler;
    /**
     * Stays null until showOtaInfo finds OTA info in the SDK; onItemClick does nothing while it is
     * null.
     */
    private DMOtaInfo dmOtaInfo;
    /**
     * Read from the "UPDATE" argument; when true, the upgrade starts as soon as the version
     * request delivers a result.
     */
    private boolean isUpdateNow;
    /**
     * Last auto-upgrade state confirmed by the server. The switch listener compares the new
     * checked state against it, so setChecked calls that agree with it send no request.
     */
    private boolean autoUpgradeStatusFlag;

    /**
     * The flag is stored under the "UPDATE" key, which onViewCreated reads back.
     */
    public static FwUpgradeFragment newInstance(boolean isUpdateNow) {
        Bundle args = new Bundle();
        args.putBoolean("UPDATE", isUpdateNow);
        FwUpgradeFragment fragment = new FwUpgradeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentFwUpgradeBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Relies on the fragment having been built by newInstance; without arguments
        // getArguments() would be null.
        isUpdateNow = getArguments().getBoolean("UPDATE");
        binding.tbFwUpgrade.setBackListener(v -> _mActivity.onBackPressedSupport());
        mHandler = new Handler();
        // getFwVersion only subscribes here, and its result is delivered on a later main-thread
        // pass. By then showOtaInfo has set dmOtaInfo, which an automatic onItemClick needs.
        getFwVersion();
        showOtaInfo();
        showInfoStage();
        // The device type is upper-cased and matched by substring in this order, and the first
        // match wins. For example, "abc-t3" becomes "ABC-T3" and gets the T3 picture; a type
        // matching none of these gets the M1 picture.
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

        if (DeviceSupportFetcher.isSupportAutoUpgrade()) {
            binding.layoutSwitch.setVisibility(View.VISIBLE);
            // Only changes that differ from the confirmed state act: checking while the flag is
            // false sends an enable request, and unchecking while the flag is true asks for
            // confirmation first.
            binding.btnSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    if (!autoUpgradeStatusFlag) {
                        setAutoUpgradeStatus(true);
                    }
                } else {
                    if (autoUpgradeStatusFlag) {
                        showCloseTip();
                    }
                }
            });
            // Called after the listener is attached; the status callback sets the flag before
            // calling setChecked, so the listener sees no difference and sends nothing.
            getAutoUpgradeStatus();
        } else {
            binding.layoutSwitch.setVisibility(View.GONE);
        }

        binding.btnStartUpgrade.setOnClickListener(v -> {
            onItemClick();
        });
    }

    /**
     * Confirmation step before auto-upgrade is turned off. The switch is already unchecked at this
     * point, but the flag is still true.
     */
    private void showCloseTip() {
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_warn_tip) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                TextView tvContent = v.findViewById(R.id.tv_warn_tip);
                tvContent.setText(R.string.DL_Close_Device_Auto_Update);
                View btnCanel = v.findViewById(R.id.tv_btn_cancel);
                View btnComfirm = v.findViewById(R.id.tv_btn_comfirm);
                btnCanel.setOnClickListener(v0 -> {
                    dialog.dismiss();
                    // Undoes the unchecking; because the flag is still true, the listener ignores
                    // this change.
                    binding.btnSwitch.setChecked(true);
                });
                btnComfirm.setOnClickListener(v0 -> {
                    dialog.dismiss();
                    // The flag is updated only once the server confirms the change.
                    setAutoUpgradeStatus(false);
                });
            }
        }).setMaskColor(this.getResources().getColor(R.color.dialog_mask)).setAlign(CustomDialog.ALIGN.CENTER);
    }

    private void getAutoUpgradeStatus() {
        CloudUserInfo cloudUserInfo = DMCSDK.getInstance().getCloudUserInfo();
        DMDevice device = DMCSDK.getInstance().getConnectingDevice();
        // Requested with the account's ak and the device uuid; errors are ignored, which leaves
        // the switch in its current state.
        HttpServiceApi.getInstance().getOtaApiModule().getAutoUpgradeStatus(cloudUserInfo.getAk(), device.getUuid())
                .subscribeOn(Schedulers.io())
                .compose(provider.<StatusResponse>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<StatusResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(StatusResponse response) {
                        if (response != null && response.getData() != null) {
                            // 开关的状态status 1 开启自动更新，0 关闭自动更新
                            if (response.getData().getStatus() == 1) {
                                // The flag is set before setChecked so that the listener treats
                                // the change as already applied; any status other than 1 is
                                // handled as off.
                                autoUpgradeStatusFlag = true;
                                binding.btnSwitch.setChecked(true);
                            } else {
                                autoUpgradeStatusFlag = false;
                                binding.btnSwitch.setChecked(false);
                            }
                        } else {
                            // A missing response or missing data is handled as auto-upgrade off.
                            autoUpgradeStatusFlag = false;
                            binding.btnSwitch.setChecked(false);
                        }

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
     * Sends the new setting behind a cancelable wait dialog and rolls the switch back if the
     * request is refused or fails.
     */
    private void setAutoUpgradeStatus(boolean isAutoUpgrade) {
        WaitDialog.show(_mActivity, R.string.DL_Remind_Waiting).setCancelable(true);
        HttpServiceApi.getInstance().getOtaApiModule().setAutoUpgradeStatus(DMCSDK.getInstance().getCloudUserInfo().getAk(),
                DMCSDK.getInstance().getConnectingDevice().getUuid(), isAutoUpgrade)
                .compose(provider.<BaseResponse>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        WaitDialog.dismiss();
                        // A null response only closes the dialog; the switch and the flag stay as
                        // they are.
                        if (response != null) {
                            if (response.getErrorCode() == 0) {
                                // Only error code 0 counts as success and updates the confirmed
                                // state.
                                autoUpgradeStatusFlag = isAutoUpgrade;
                                ToastUtil.showSuccessToast(_mActivity, R.string.DL_Toast_Settings_Done);
                            } else {
                                // Rolls the switch back. For example, a refused enable calls
                                // setChecked(false); the flag is still false, so the listener's
                                // unchecked branch does nothing.
                                binding.btnSwitch.setChecked(!isAutoUpgrade);
                                ToastUtil.showErrorToast(_mActivity, R.string.DL_Toast_Operate_Fail);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        WaitDialog.dismiss();
                        // Same rollback when the request itself fails.
                        binding.btnSwitch.setChecked(!isAutoUpgrade);
                        ToastUtil.showErrorToast(_mActivity, R.string.DL_Toast_Operate_Fail);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Starts the upgrade only when OTA info was found; a second call while running is not blocked
     * here.
     */
    private void onItemClick() {
        if (dmOtaInfo != null) {
            binding.tvUpgradeStage.setText(R.string.DL_My_Settings_Upgrade_Downloading);
            NewFWUpgradeTask newOtaTask;
            String serverHost = "127.0.0.1"; // 默认的，请求的是设备接口的OTA
            if (!DeviceSupportFetcher.isSupportOtaV2()) {
                // 如果是OTA V1
                if (ServerProperty.getHost() != null) {
                    String currentHost = ServerProperty.getHost();
                    if (!currentHost.startsWith("127.0.0.1")) {
                        serverHost = currentHost;
                    }
                }
            }
            newOtaTask = new NewFWUpgradeTask(dmOtaInfo, serverHost, (state, total, done, errorCode) -> {
                        // Callbacks that arrive after the fragment is detached are dropped, so the
                        // binding is not touched.
                        if (!isAdded()) return;
                        if (state.equals(NewFWUpgradeTask.UpgradeState.INPROGRESS)) {
                            // Percentage from bytes done over total. For example, done 300 and
                            // total 1000 gives 300*100/1000 = 30.
                            int progress = (int) (done * 100 / total);
                            binding.progressbarUpgrade.setProgress(progress);
                            binding.tvUpgradeText.setText(progress + "%");
                            // From 30% on, the stage text switches from downloading to upgrading
                            // on the device.
                            if (progress >= 30) {
                                binding.tvUpgradeStage.setText(R.string.DL_Device_Upgrading);
                                binding.tvUpgradeTip.setText(R.string.DL_Device_Updade_Txt);
                            }
                            Log.d("upgrade", "update>> INPROGRESS:" + String.valueOf(progress));
                        } else if (state.equals(NewFWUpgradeTask.UpgradeState.SUCCESS)) {
                            Log.d("upgrade", "SUCCESS");
                            // After success it waits 10 seconds, then resets the SDK flag, posts a
                            // SwitchDeviceEvent for the current device and finishes the activity.
                            // isAdded is checked again because the fragment can be gone by then.
                            mHandler.postDelayed(() -> {
                                if (!isAdded()) return;
                                ToastUtil.showSuccessToast(_mActivity, R.string.DL_Toast_Upgrade_Done);
                                showInfoStage();
                                DMCSDK.getInstance().setFwUpgrading(false);
                                EventBus.getDefault().post(new CloudEvent.SwitchDeviceEvent(DMCSDK.getInstance().getConnectingDevice()));
                                _mActivity.finish();
                            }, 10 * 1000);
                        } else if (state.equals(NewFWUpgradeTask.UpgradeState.FAIL)) {
                            Log.d("upgrade", "FAIL");
                            DMCSDK.getInstance().setFwUpgrading(false);
                            // For error code 91002 only the switch event is posted, and the
                            // running stage stays visible. Any other code resets the progress to
                            // 0% and returns to the info stage.
                            if (errorCode == 91002) {
                                EventBus.getDefault().post(new CloudEvent.SwitchDeviceEvent(DMCSDK.getInstance().getConnectingDevice()));
                            } else {
                                binding.progressbarUpgrade.setProgress(0);
                                binding.tvUpgradeText.setText("0%");
                                showInfoStage();
                            }
                        } else if (state.equals(NewFWUpgradeTask.UpgradeState.EXCEPTION)) {
                            Log.d("upgrade", "EXCEPTION");
                            // An exception shows the no-internet toast and resets the screen in
                            // the same way as an ordinary failure.
                            ToastUtil.showErrorToast(_mActivity, R.string.DL_Toast_Phone_No_Internet);
                            binding.progressbarUpgrade.setProgress(0);
                            binding.tvUpgradeText.setText("0%");
                            showInfoStage();
                            DMCSDK.getInstance().setFwUpgrading(false);
                        }
                    }
            );
            // The task is started first, then the screen switches to the running stage, then the
            // SDK is marked as upgrading. The mark is cleared on success, failure, exception, or
            // when the view is destroyed.
            newOtaTask.execute();
            showRunningStage();
            DMCSDK.getInstance().setFwUpgrading(true);
        }
    }

    /**
     * 显示结果信息
     */
    public void showOtaInfo() {
        // dmOtaInfo is assigned whenever the SDK has OTA info, whatever its status. Status 1 shows
        // the update panel; any other status, or no info at all, shows the no-update panel with a
        // toast.
        if (DMCSDK.getInstance().getDeviceOtaInfo() != null) {
            dmOtaInfo = DMCSDK.getInstance().getDeviceOtaInfo();
            if (dmOtaInfo.status == 1) {
                binding.rlBottom.setVisibility(View.VISIBLE);
                binding.llNoUpdate.setVisibility(View.GONE);
                // Built as the package name, the up-to-date text, a full-width colon, and the new
                // version.
                binding.tvNewVersion.setText(dmOtaInfo.getName() + getString(R.string.DL_Device_Up_To_Date) + "：" + dmOtaInfo.getVersion());
                binding.tvDescription.setText(getString(R.string.DL_My_Settings_Upgrade_List) + "\n\n" + dmOtaInfo.getDescription());
            } else {
                binding.rlBottom.setVisibility(View.GONE);
                binding.llNoUpdate.setVisibility(View.VISIBLE);
                ToastUtil.showToast(_mActivity, R.string.DM_Remind_Set_NoUpdate);
                // The no-update panel keeps its layout text unless the info carries a non-empty
                // description.
                if (!TextUtils.isEmpty(dmOtaInfo.getDescription())) {
                    binding.tvDescriptionNoupdate.setText(dmOtaInfo.getDescription());
                }
            }
        } else {
            binding.rlBottom.setVisibility(View.GONE);
            binding.llNoUpdate.setVisibility(View.VISIBLE);
            ToastUtil.showToast(_mActivity, R.string.DM_Remind_Set_NoUpdate);
        }
    }

    /**
     * 获取当前版本
     */
    public void getFwVersion() {
        // Devices that support net API V1 are asked through the cloud using the ak, uuid and SDK
        // source token; other devices are queried through the native SDK call.
        if (DeviceSupportFetcher.isSupportNetApiV1()) {
            // 网络接口获取版本
            HttpServiceApi.getInstance().getDeviceManagerModule().getCurrentFWVersion(DMCSDK.getInstance().
                    getCloudUserInfo().getAk(), DMCSDK.getInstance().getConnectingDevice().getUuid(), DMCSDK.getInstance().getSrcToken())
                    .compose(provider.<DeviceVersionBean>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<DeviceVersionBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(DeviceVersionBean versionBean) {
                            // Error code 0 shows the version, and any other code shows an error
                            // toast. In both cases an automatic upgrade still proceeds below.
                            if (versionBean.getErrorCode() == 0) {
                                binding.tvCurVersion.setText(getString(R.string.DL_My_Settings_Current_Version) + " " + versionBean.getData().getFwVersion());
                            } else {
                                ToastUtil.showErrorToast(_mActivity, "获取版本信息失败！");
                            }
                            System.out.println("isUpdateNow:" + isUpdateNow);
                            // Only a delivered result starts the automatic upgrade; onError starts
                            // nothing.
                            if (isUpdateNow) {
                                onItemClick();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        } else {
            // 本地接口获取版本
            Observable.create((ObservableOnSubscribe<DMFwVersionResult>) subscriber -> {
                // The blocking native call runs on the io scheduler, and its result is handed to
                // the main thread.
                subscriber.onNext(DMNativeAPIs.getInstance().nativeGetFWVersion());
                subscriber.onComplete();
            }).subscribeOn(Schedulers.io())
                    .compose(provider.<DMFwVersionResult>bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<DMFwVersionResult>() {
                                   @Override
                                   public void onSubscribe(Disposable d) {
                                   }

                                   @Override
                                   public void onNext(DMFwVersionResult versionResult) {
                                       // The version label is left unchanged when no result came
                                       // back.
                                       if (versionResult != null) {
                                           binding.tvCurVersion.setText(getString(R.string.DL_My_Settings_Current_Version) + " " + versionResult.getFwVersion());
                                       }
                                       if (isUpdateNow) {
                                           onItemClick();
                                       }
                                   }

                                   @Override
                                   public void onError(Throwable e) {
                                   }

                                   @Override
                                   public void onComplete() {
                                   }
                               }
                    );
        }
    }

    /**
     * 设置界面第一阶段：信息
     */
    private void showInfoStage() {
        // Info stage: version panel and start button shown, progress panel hidden.
        binding.llVersionInfo.setVisibility(View.VISIBLE);
        binding.btnStartUpgrade.setVisibility(View.VISIBLE);
        binding.llRunningInfo.setVisibility(View.GONE);
    }

    /**
     * 设置界面第二阶段：运行
     */
    private void showRunningStage() {
        binding.llVersionInfo.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift; the
        // toolbar back arrow is hidden as well.
        binding.btnStartUpgrade.setVisibility(View.INVISIBLE);
        binding.llRunningInfo.setVisibility(View.VISIBLE);
        binding.tbFwUpgrade.hideBackLayout();
    }

    @Override
    public boolean onBackPressedSupport() {
        // While the progress panel is visible, back presses are consumed and only show a toast, so
        // the user cannot leave mid-upgrade.
        if (binding.llRunningInfo.getVisibility() == View.VISIBLE) {
            ToastUtil.showToast(_mActivity, R.string.DL_Task_Device_Updating);
            return true;
        } else {
            return super.onBackPressedSupport();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the SDK's upgrading mark whenever the view goes away, even if the task is still
        // running.
        DMCSDK.getInstance().setFwUpgrading(false);
    }
}
