/*
 * Shows and toggles the Samba share of the connected device, and the user name, password and
 * connection guide that go with it. On view creation, getSambaInfo loads the share status, fills
 * sambaStatusFlag and the credential fields, and then always calls getDeviceInfo, which reads that
 * flag to choose between the device's virtual and physical IP for the guide texts. Turning the
 * switch on opens a password screen whose result arrives in onFragmentResult. Turning it off calls
 * closeSambaService. A password change elsewhere arrives as an event. The credentials and
 * virtualIp live in fields shared by these callbacks.
 */
package com.elnolix.cloudlibrary.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.api.DMNativeAPIs;
import com.zenribex.dmcsdk.model.DMDeviceInfoResult;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.bean.CloudEvent;
import com.elnolix.cloudlibrary.databinding.FragmentSambaSettingBinding;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.RetryWithFunction;
import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.filemanage.DeviceInfoBean;
import com.elnolix.cloudlibrary.network.beans.usermanage.SambaInfoResponse;
import com.elnolix.cloudlibrary.network.cloudapiimpl.DeviceSupportFetcher;
import com.elnolix.cloudlibrary.ui.base.BaseSupportFragment;
import com.elnolix.cloudlibrary.util.ToastUtil;
import com.elnolix.cloudlibrary.util.TransUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceSambaSettingFragment extends BaseSupportFragment {
    /**
     * Builds the fragment with an empty argument Bundle; nothing is read back from it in this
     * class.
     */
    public static DeviceSambaSettingFragment newInstance() {

        Bundle args = new Bundle();

        DeviceSambaSettingFragment fragment = new DeviceSambaSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private FragmentSambaSettingBinding binding;
    /**
     * True while the share is known to be on; the switch listener compares against it, so the
     * listener only acts when the switch moves away from the known state.
     */
    private boolean sambaStatusFlag;
    /**
     * Kept in memory unmasked so the press-to-reveal view can show it; the label shows it only
     * through TransUtil.getSecretPhoneNumber.
     */
    private String userName;
    private String password;
    /**
     * Cached by the network-API branch of getDeviceInfo and reused in onFragmentResult; it stays
     * null until that call succeeds, and the native branch never sets it.
     */
    private String virtualIp;

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentSambaSettingBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.titleBar.setTitle(R.string.DL_Samba_Share);

        binding.titleBar.setBackListener(v ->
                _mActivity.onBackPressedSupport());

        // Code that sets the switch from a server state uses setCheckNoEvent, so this listener
        // normally runs only for user toggles. A move that already matches sambaStatusFlag does
        // nothing.
        binding.btnSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                if (!sambaStatusFlag) {
                    // Request code 1000 is checked again in onFragmentResult to turn the switch
                    // back off when this screen is left without RESULT_OK.
                    startForResult(SambaPwdSettingFragment.newInstance(false), 1000);
                }
            } else {
                if (sambaStatusFlag) {
                    closeSambaService();
                }
            }
        });

        binding.rlSambaPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The argument 6 is passed through as given. The password change this leads to is
                // seen here only through onUpdateSambaEvent.
                start(AccountVerifyCodeFragment.newInstance(6));
            }
        });

        // Reveal the real user name and password only while the view is held down
        binding.rlHide.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (view.getId() == R.id.rl_hide) {
                    // Lifting the finger or a cancelled gesture masks both fields again: the name
                    // goes back through the masking helper and the password becomes six asterisks.
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP
                            || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                        binding.tvSambaName.setText(TransUtil.getSecretPhoneNumber(userName));
                        binding.tvSambaPwd.setText("******");
                    }
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        binding.tvSambaName.setText(userName);
                        binding.tvSambaPwd.setText(password);
                    }
                }
                // Consuming every event keeps the up and cancel events of the gesture coming to
                // this listener, so the credentials are hidden again after a press.
                return true;
            }
        });


        getSambaInfo();
    }

    /**
     * Sends the user's key, the connected device's UUID and the source token, all read from the
     * DMCSDK singleton at call time. The request is tied to the fragment's lifecycle and retried
     * through RetryWithFunction(3).
     */
    private void getSambaInfo() {

        showLoading();
        HttpServiceApi.getInstance().getUserManagerModule().getSambaInfo(DMCSDK.getInstance().getCloudUserInfo().getAk(), DMCSDK.getInstance().getConnectingDevice().getUuid(), DMCSDK.getInstance().getSrcToken())
                .compose(provider.bindToLifecycle())
                .retryWhen(new RetryWithFunction(3))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SambaInfoResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(SambaInfoResponse info) {
                        dismissLoading();
                        if (info != null && info.getData() != null) {
                            // Only status 1 counts as enabled; any other status, a null body or
                            // null data leaves the share shown as off with its rows hidden.
                            if (info.getData().getStatus() == 1) {
                                sambaStatusFlag = true;
                                binding.rlSambaName.setVisibility(View.VISIBLE);
                                binding.rlSambaPwd.setVisibility(View.VISIBLE);
                                binding.rlHide.setVisibility(View.VISIBLE);
                                userName = info.getData().getUsername();
                                binding.tvSambaName.setText(TransUtil.getSecretPhoneNumber(userName));

                                password = info.getData().getPwd();
                                binding.tvSambaPwd.setText("******");
                                binding.btnSwitch.setCheckNoEvent(true);

                            } else {
                                sambaStatusFlag = false;
                                binding.btnSwitch.setCheckNoEvent(false);
                                binding.rlSambaName.setVisibility(View.GONE);
                                binding.rlSambaPwd.setVisibility(View.GONE);
                                binding.rlHide.setVisibility(View.GONE);
                            }
                        } else {
                            sambaStatusFlag = false;
                            binding.btnSwitch.setCheckNoEvent(false);
                            binding.rlSambaName.setVisibility(View.GONE);
                            binding.rlSambaPwd.setVisibility(View.GONE);
                            binding.rlHide.setVisibility(View.GONE);
                        }
                        // Chained here rather than started in parallel so getDeviceInfo sees the
                        // sambaStatusFlag just set. If the stream completed without emitting, the
                        // guide texts would not be filled.
                        getDeviceInfo();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed lookup is shown as a disabled share, and the device info is
                        // still fetched so the guide text appears.
                        dismissLoading();
                        sambaStatusFlag = false;
                        binding.btnSwitch.setCheckNoEvent(false);
                        binding.rlSambaName.setVisibility(View.GONE);
                        binding.rlSambaPwd.setVisibility(View.GONE);
                        binding.rlHide.setVisibility(View.GONE);
                        getDeviceInfo();
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * Sends the stored name and password with a final argument of 0 to the same settings endpoint.
     * The call relies on userName and password already holding the values loaded or set earlier.
     */
    private void closeSambaService() {
        showLoading();
        HttpServiceApi.getInstance().getUserManagerModule().setSambaInfo(DMCSDK.getInstance().getCloudUserInfo().getAk(),
                DMCSDK.getInstance().getConnectingDevice().getUuid(),
                DMCSDK.getInstance().getSrcToken(),
                userName,
                password,
                0)
                .compose(provider.bindToLifecycle())
                .retryWhen(new RetryWithFunction(3))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        dismissLoading();
                        // A null response only hides the loading indicator; the switch and
                        // sambaStatusFlag are left as they are.
                        if (response != null) {
                            if (response.getErrorCode() == 0) {
                                ToastUtil.showSuccessToast(_mActivity, R.string.DL_Toast_Settings_Done);
                                sambaStatusFlag = false;
                                binding.rlSambaName.setVisibility(View.GONE);
                                binding.rlSambaPwd.setVisibility(View.GONE);
                                binding.rlHide.setVisibility(View.GONE);
                                // After closing, the guide uses the connecting device's physical
                                // IP from the SDK, not the cached virtualIp. The address fills
                                // both placeholders of the template.
                                String template = getString(R.string.DL_Samba_Use_Function_Tip);
                                String ip_address = DMCSDK.getInstance().getConnectingDevice().getDeviceInfo().getIp();
                                binding.tvSambaGuide.setText(String.format(template, ip_address, ip_address));
                                binding.tvSambaNetdisk.setText(String.format(getString(R.string.DL_Samba_Use_NetDisk_Tip), ip_address));
                            } else {
                                // The switch is set back on after a failed close, matching
                                // sambaStatusFlag, which keeps its previous value.
                                binding.btnSwitch.setCheckNoEvent(true);
                                ToastUtil.showErrorToast(_mActivity, R.string.DL_Toast_Operate_Fail);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Puts the switch back on without firing the listener; sambaStatusFlag was
                        // never cleared, so the two still agree.
                        dismissLoading();
                        binding.btnSwitch.setCheckNoEvent(true);
                        ToastUtil.showErrorToast(_mActivity, R.string.DL_Toast_Operate_Fail);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void getDeviceInfo() {
        // Devices that support the network API are asked over HTTP with no retry. Other devices
        // are asked through the native SDK call on an IO thread.
        if (DeviceSupportFetcher.isSupportNetApiV1()) {
            HttpServiceApi.getInstance().getDeviceManagerModule().getDeviceInfo(DMCSDK.getInstance().getCloudUserInfo().getAk(), DMCSDK.getInstance().getConnectingDevice().getUuid(), DMCSDK.getInstance().getSrcToken())
                    .compose(provider.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<DeviceInfoBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(DeviceInfoBean deviceInfoBean) {
                            // Any non-zero error code is ignored and the texts keep whatever they
                            // showed before. Errors from the stream are ignored in the same way.
                            if (deviceInfoBean != null && deviceInfoBean.getErrorCode() == 0) {
                                String template = getString(R.string.DL_Samba_Use_Function_Tip);
                                String ip_address = deviceInfoBean.getDeviceInfo().getIp();
                                virtualIp = deviceInfoBean.getDeviceInfo().getVirtualIp();
                                if (sambaStatusFlag) {
                                    if (!TextUtils.isEmpty(virtualIp)) {
                                        binding.tvSambaGuide.setText(String.format(template, virtualIp, virtualIp));
                                        binding.tvSambaNetdisk.setText(String.format(getString(R.string.DL_Samba_Use_NetDisk_Tip), deviceInfoBean.getDeviceInfo().getVirtualIp()));
                                    } else {
                                        binding.tvSambaGuide.setText(String.format(template, ip_address, ip_address));
                                        binding.tvSambaNetdisk.setText(String.format(getString(R.string.DL_Samba_Use_NetDisk_Tip), ip_address));
                                    }
                                } else {
                                    binding.tvSambaGuide.setText(String.format(template, ip_address, ip_address));
                                    binding.tvSambaNetdisk.setText(String.format(getString(R.string.DL_Samba_Use_NetDisk_Tip), ip_address));
                                }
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
            // The blocking native call runs inside Observable.create so that subscribeOn moves it
            // to an IO thread. The result is delivered on the main thread.
            Observable.create((ObservableOnSubscribe<DMDeviceInfoResult>) e -> {
                e.onNext(DMNativeAPIs.getInstance().nativeGetDeviceInfo());
                e.onComplete();
            }).subscribeOn(Schedulers.io())
                    .compose(provider.bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<DMDeviceInfoResult>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {

                        }

                        @Override
                        public void onNext(DMDeviceInfoResult dmDeviceInfoResult) {
                            if (dmDeviceInfoResult != null) {
                                if (dmDeviceInfoResult.getErrorCode() == 0) {
                                    String ip_address = dmDeviceInfoResult.getDeviceInfo().getIp();
                                    // This branch fills only the guide view, using a fixed inline
                                    // format string instead of the string resource. The same IP
                                    // goes into both placeholders. The net-disk tip is not
                                    // updated.
                                    binding.tvSambaGuide.setText(String.format("Windows电脑 \n1.按住Win+R快捷键 \n2.在弹出的运行窗口输入\\\\%s \n3.输入samba用户名和密码 \n\nMac OS电脑 \n1.Finder-前往(Go)-连接服务器(Connect to Server) \n2.在弹出的窗口输入smb：//%s \n3.输入samba用户名和密码", ip_address, ip_address));
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Delivered on the main thread, so the binding can be touched directly. A null password in the
     * event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateSambaEvent(CloudEvent.SambaPwdUpdateEvent event) {
        if (event.password != null) {
            password = event.password;
            // The label is re-masked because only the stored value changes; the new password is
            // shown only through the press-to-reveal view.
            binding.tvSambaPwd.setText("******");
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Any request code returning RESULT_OK is treated as the share being turned on. The name
        // and password are then read from the "name" and "pwd" keys of data.
        if (resultCode == RESULT_OK) {
            sambaStatusFlag = true;
            binding.rlSambaName.setVisibility(View.VISIBLE);
            binding.rlSambaPwd.setVisibility(View.VISIBLE);
            binding.rlHide.setVisibility(View.VISIBLE);
            userName = data.getString("name");
            binding.tvSambaName.setText(TransUtil.getSecretPhoneNumber(userName));

            password = data.getString("pwd");
            binding.tvSambaPwd.setText("******");

            String template = getString(R.string.DL_Samba_Use_Function_Tip);
            String ip_address = DMCSDK.getInstance().getConnectingDevice().getDeviceInfo().getIp();
            // virtualIp can still be null here if getDeviceInfo has not succeeded or took the
            // native branch. In that case the physical IP from the connecting device is used.
            if (!TextUtils.isEmpty(virtualIp)) {
                binding.tvSambaGuide.setText(String.format(template, virtualIp, virtualIp));
                binding.tvSambaNetdisk.setText(String.format(getString(R.string.DL_Samba_Use_NetDisk_Tip), virtualIp));
            } else {
                binding.tvSambaGuide.setText(String.format(template, ip_address, ip_address));
                binding.tvSambaNetdisk.setText(String.format(getString(R.string.DL_Samba_Use_NetDisk_Tip), ip_address));
            }
        } else {
            if (requestCode == 1000) {
                // Unlike setCheckNoEvent, this fires the switch listener with isChecked false.
                // Because sambaStatusFlag is still false at this point, closeSambaService is not
                // called, so only the switch is reset.
                binding.btnSwitch.setChecked(false);
            }
        }
    }
}
