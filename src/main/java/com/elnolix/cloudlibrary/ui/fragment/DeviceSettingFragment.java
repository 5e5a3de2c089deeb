/*
 * Device settings screen with reboot and shutdown rows and, for an admin user whose device type
 * supports it, an LED switch. ledStatusFlag holds the last LED state known from the device. The
 * switch listener sends a change only when the switch differs from that flag, so programmatic
 * setChecked calls that match it send nothing. getLedStatus loads the state into both flag and
 * switch, and setLedStatus sends a new state, updating the flag on success and flipping the switch
 * back on failure. Reboot and shutdown each run a ShutDownRebootTask, which onDestroyView
 * destroys.
 */
package com.elnolix.cloudlibrary.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenribex.dmcsdk.DMCSDK;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.databinding.FragmentDeviceSettingBinding;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.devicemanage.DeviceLedStatusResponse;
import com.elnolix.cloudlibrary.network.cloudapiimpl.DeviceSupportFetcher;
import com.elnolix.cloudlibrary.task.ShutDownRebootTask;
import com.elnolix.cloudlibrary.ui.base.BaseSupportFragment;
import com.elnolix.cloudlibrary.util.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class DeviceSettingFragment extends BaseSupportFragment {

    private FragmentDeviceSettingBinding binding;
    /**
     * Holds the task from the latest reboot or shutdown tap so onDestroyView can destroy it.
     */
    private ShutDownRebootTask mShutDownRebootTask;

    /**
     * true when the device last reported or accepted LED on (status 0); compared with the switch
     * to decide whether a change must be sent.
     */
    private boolean ledStatusFlag;

    public static DeviceSettingFragment newInstance() {

        Bundle args = new Bundle();

        DeviceSettingFragment fragment = new DeviceSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentDeviceSettingBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanseState) {
        super.onViewCreated(view, savedInstanseState);
        binding.titleBar.setBackListener(v -> _mActivity.onBackPressedSupport());
        // The LED row stays hidden unless a device is connected and the signed-in user is an
        // admin.
        if (DMCSDK.getInstance().getConnectingDevice() != null) {
            if (DMCSDK.getInstance().getCloudUserInfo().isAdmin) {
                DeviceSupportFetcher.DeviceType mDeviceType = DeviceSupportFetcher.DeviceType.M1;
                // Device type "M2", in any letter case, maps to M2; every other type is treated as
                // M1.
                if (DMCSDK.getInstance().getConnectingDevice().getDeviceType().equalsIgnoreCase("M2")) {
                    mDeviceType = DeviceSupportFetcher.DeviceType.M2;
                }
                boolean isSupportLedControl = DeviceSupportFetcher.isSupportLedControl(mDeviceType);//固件支持灯控
                if (isSupportLedControl) {
                    // The flag check makes the setChecked in getLedStatus send nothing, because
                    // the flag is updated first.
                    binding.sbLed.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        if (isChecked) {
                            //开
                            if (!ledStatusFlag) {
                                setLedStatus(true);
                            }
                        } else {
                            //关
                            if (ledStatusFlag) {
                                setLedStatus(false);
                            }
                        }
                    });
                    getLedStatus();
                    binding.layoutLed.setVisibility(View.VISIBLE);
                }
            }
        }

        binding.layoutReboot.setOnClickListener(v -> {
            // Codes 1 and 2 are passed to ShutDownRebootTask for reboot and shutdown respectively;
            // each tap creates a new task and overwrites the reference.
            mShutDownRebootTask = new ShutDownRebootTask(this, 1);
            mShutDownRebootTask.execute();
        });

        binding.layoutShutdown.setOnClickListener(v -> {
            mShutDownRebootTask = new ShutDownRebootTask(this, 2);
            mShutDownRebootTask.execute();
        });
    }

    /**
     * Errors are only printed, leaving ledStatusFlag at its prior value (false on first load).
     */
    private void getLedStatus() {
        HttpServiceApi.getInstance().getDeviceManagerModule().getDeviceLedStatus(DMCSDK.getInstance().getCloudUserInfo().getAk(),
                DMCSDK.getInstance().getConnectingDevice().getUuid(), DMCSDK.getInstance().getSrcToken())
                .compose(provider.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DeviceLedStatusResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DeviceLedStatusResponse deviceLedStatusResponse) {
                        if (deviceLedStatusResponse != null && deviceLedStatusResponse.getData() != null) {
                            // Status 0 means on. The flag is set before setChecked so the listener
                            // sees isChecked equal to ledStatusFlag and sends nothing, e.g. status
                            // 0 sets the flag to true, then setChecked(true) finds the flag
                            // already true.
                            ledStatusFlag = deviceLedStatusResponse.getData().getLed_control_status() == 0;
                            binding.sbLed.setChecked(deviceLedStatusResponse.getData().getLed_control_status() == 0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * Called from the switch listener with the requested state; the loading overlay stays up until
     * the reply or error arrives.
     */
    private void setLedStatus(boolean flag) {
        showLoading();
        HttpServiceApi.getInstance().getDeviceManagerModule().setDeviceLedStatus(DMCSDK.getInstance().getCloudUserInfo().getAk(),
                DMCSDK.getInstance().getConnectingDevice().getUuid(), DMCSDK.getInstance().getSrcToken(), flag)
                .compose(provider.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        dismissLoading();
                        // A null response only dismisses loading, leaving the switch as the user
                        // set it and the flag unchanged.
                        if (baseResponse != null) {
                            if (baseResponse.getErrorCode() == 0) {
                                // Success records the new state so later toggles compare against
                                // it.
                                ledStatusFlag = flag;
                                ToastUtil.showSuccessToast(_mActivity, R.string.DL_Toast_Settings_Done);
                            } else {
                                // Reverting the switch fires the listener with the old state,
                                // which equals ledStatusFlag, so no second request goes out; e.g.
                                // a failed turn-on with the flag false calls setChecked(false),
                                // which finds the flag false and stops.
                                binding.sbLed.setChecked(!flag);
                                ToastUtil.showErrorToast(_mActivity, R.string.DL_Toast_Operate_Fail);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        dismissLoading();
                        // Same revert as a non-zero error code, also without sending a request.
                        binding.sbLed.setChecked(!flag);
                        ToastUtil.showErrorToast(_mActivity, R.string.DL_Toast_Operate_Fail);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A task exists to destroy only after a reboot or shutdown tap.
        if (mShutDownRebootTask != null) {
            mShutDownRebootTask.destroy();
        }
    }
}
