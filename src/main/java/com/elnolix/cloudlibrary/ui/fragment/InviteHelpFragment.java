/*
 * Shows one device's invite-help setting and lets the user switch it on or off. The device comes
 * from the fragment arguments, or from the connected device when the type, name or id argument is
 * empty. Its type picks the picture, and its nickname falls back to its name. On view creation the
 * current status is fetched from the server. The switch sends a new status only when it differs
 * from inviteStatusFlag, the last state the server confirmed, and the response shows or hides the
 * invite code and expiry rows. The copy row puts the displayed invite code on the clipboard.
 */
package com.elnolix.cloudlibrary.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.zenribex.dmcsdk.DMCSDK;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.bean.CloudUserInfo;
import com.elnolix.cloudlibrary.databinding.FragmentInviteHelpBinding;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.beans.devicemanage.InviteHelpStatusResponse;
import com.elnolix.cloudlibrary.ui.base.BaseSupportFragment;
import com.elnolix.cloudlibrary.util.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class InviteHelpFragment extends BaseSupportFragment {
    private FragmentInviteHelpBinding binding;
    private String deviceType;
    private String deviceName;
    private String deviceNickName;
    private String deviceId;
    /**
     * Last state confirmed by the server. The switch listener compares against it, so setChecked
     * calls made by the response handlers do not send another request.
     */
    private boolean inviteStatusFlag;


    /**
     * Each value is stored under the key matching its parameter name and read back in
     * onViewCreated; any of them may be null.
     */
    public static InviteHelpFragment newInstance(String deviceType, String deviceName, String deviceNickName, String deviceId) {
        Bundle args = new Bundle();
        args.putString("deviceType", deviceType);
        args.putString("deviceName", deviceName);
        args.putString("deviceNickName", deviceNickName);
        args.putString("deviceId", deviceId);
        InviteHelpFragment fragment = new InviteHelpFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentInviteHelpBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.titlebar.setBackListener(view1 -> _mActivity.onBackPressedSupport());
        binding.rlCopy.setOnClickListener(view1 -> onClickCopy());

        deviceType = getArguments().getString("deviceType");
        deviceName = getArguments().getString("deviceName");
        deviceNickName = getArguments().getString("deviceNickName");
        deviceId = getArguments().getString("deviceId");
        // If any one of the three is empty, all four values are replaced by the connected
        // device's, including the nickname and any values that were passed in.
        if (TextUtils.isEmpty(deviceType) || TextUtils.isEmpty(deviceName) || TextUtils.isEmpty(deviceId)) {//参数异常
            deviceType = DMCSDK.getInstance().getConnectingDevice().getDeviceType();
            deviceName = DMCSDK.getInstance().getConnectingDevice().getName();
            deviceNickName = DMCSDK.getInstance().getConnectingDevice().getNickName();
            deviceId = DMCSDK.getInstance().getConnectingDevice().getUuid();
        }

        // Matching is case-insensitive and the first hit wins, so a type containing both M2 and T3
        // shows the M2 picture. Anything unmatched gets the M1 picture.
        if (deviceType.toUpperCase().contains("M2")) {
            binding.ivDevicePic.setImageResource(R.drawable.icon_device_m2);
        } else if (deviceType.toUpperCase().contains("Y1")) {
            binding.ivDevicePic.setImageResource(R.drawable.icon_device_y1);
        } else if (deviceType.toUpperCase().contains("T3")) {
            binding.ivDevicePic.setImageResource(R.drawable.icon_device_t3);
        } else if (deviceType.toUpperCase().contains("FCNSBOX")) {
            binding.ivDevicePic.setImageResource(R.drawable.icon_device_nas);
        } else {
            binding.ivDevicePic.setImageResource(R.drawable.icon_device_m1);
        }

        binding.tvName.setText(deviceName);
        String nickName = (TextUtils.isEmpty(deviceNickName)) ? deviceName : deviceNickName;
        binding.tvNickname.setText(nickName);


        binding.btnSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Reverting the switch after a failed request leaves it equal to the flag, so this
            // test stops the revert from sending a request of its own.
            if (isChecked) {
                if (!inviteStatusFlag) {
                    setInviteHelpStatus(true);
                }
            } else {
                if (inviteStatusFlag) {
                    setInviteHelpStatus(false);
                }
            }
        });

        // Runs after the listener is set. The response sets the flag before calling setChecked, so
        // the listener sees no change and sends nothing.
        getInviteHelpStatus();
    }

    private void onClickCopy() {
        ClipboardManager cm = (ClipboardManager) _mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies whatever code is currently shown, which may be empty if the status was never
        // loaded as open.
        cm.setPrimaryClip(ClipData.newPlainText("Label", binding.tvInviteCode.getText()));
        ToastUtil.showSuccessToast(_mActivity, R.string.DL_Toast_Copy_Done);
    }


    private void getInviteHelpStatus() {
        CloudUserInfo cloudUserInfo = DMCSDK.getInstance().getCloudUserInfo();
        // The cloud user's ak and the device id identify the request. The call runs on io, results
        // arrive on the main thread, and the subscription is disposed with the fragment lifecycle.
        HttpServiceApi.getInstance().getDeviceManagerModule().getInviteHelpStatus(cloudUserInfo.getAk(), deviceId)
                .subscribeOn(Schedulers.io())
                .compose(provider.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<InviteHelpStatusResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(InviteHelpStatusResponse statusResponse) {
                        if (statusResponse != null && statusResponse.getData() != null) {
                            if (statusResponse.getData().isIsOpen()) {
                                // The flag is set first, then the switch, so the listener finds
                                // them equal.
                                inviteStatusFlag = true;
                                binding.btnSwitch.setChecked(true);
                                binding.tvTip.setVisibility(View.GONE);
                                binding.rlInviteCode.setVisibility(View.VISIBLE);
                                binding.rlTimeValid.setVisibility(View.VISIBLE);
                                binding.tvInviteCode.setText(statusResponse.getData().getAuthCode());
                                binding.tvTimeValid.setText(statusResponse.getData().getExpireTime());
                            } else {
                                inviteStatusFlag = false;
                                binding.btnSwitch.setChecked(false);
                                binding.tvTip.setVisibility(View.VISIBLE);
                                binding.rlInviteCode.setVisibility(View.GONE);
                                binding.rlTimeValid.setVisibility(View.GONE);
                            }
                        } else {
                            // A null response or null data is shown the same way as a closed
                            // status.
                            inviteStatusFlag = false;
                            binding.btnSwitch.setChecked(false);
                            binding.tvTip.setVisibility(View.VISIBLE);
                            binding.rlInviteCode.setVisibility(View.GONE);
                            binding.rlTimeValid.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed read leaves the switch and rows unchanged and only shows a
                        // toast.
                        e.printStackTrace();
                        ToastUtil.showErrorToast(_mActivity, R.string.DL_Toast_Operate_Fail);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void setInviteHelpStatus(boolean status) {//设置
        // Dismissed in both onNext and onError.
        showLoading();
        HttpServiceApi.getInstance().getDeviceManagerModule()
                .setInviteHelpStatus(DMCSDK.getInstance().getCloudUserInfo().getAk(), deviceId, status)
                .compose(provider.bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<InviteHelpStatusResponse>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(InviteHelpStatusResponse statusResponse) {
                dismissLoading();
                if (statusResponse != null) {
                    if (statusResponse.getError_code() == 0) {

                        // Only error code 0 commits the new state to the flag.
                        inviteStatusFlag = status;
                        ToastUtil.showSuccessToast(_mActivity, R.string.DL_Toast_Settings_Done);

                        // A success without an auth code or expiry time shows the tip instead of
                        // the code rows, whichever way the switch was set.
                        if (statusResponse.getData()==null||statusResponse.getData().getAuthCode()==null||statusResponse.getData().getExpireTime()==null){
                            binding.tvTip.setVisibility(View.VISIBLE);
                            binding.rlInviteCode.setVisibility(View.GONE);
                            binding.rlTimeValid.setVisibility(View.GONE);
                            return;
                        }
                        binding.rlInviteCode.setVisibility(View.VISIBLE);
                        binding.rlTimeValid.setVisibility(View.VISIBLE);
                        binding.tvTip.setVisibility(View.GONE);
                        binding.tvInviteCode.setText(statusResponse.getData().getAuthCode());
                        binding.tvTimeValid.setText(statusResponse.getData().getExpireTime());
                    } else {
                        // Code 80701 differs from other failures only by showing the
                        // DL_No_Permission_Tip toast. Both put the switch back to its previous
                        // position without touching the flag.
                        if (statusResponse.getError_code() == 80701) {//无权限
                            binding.btnSwitch.setChecked(!status);
                            ToastUtil.showErrorToast(_mActivity, R.string.DL_No_Permission_Tip);
                            return;
                        }
                        binding.btnSwitch.setChecked(!status);
                        ToastUtil.showErrorToast(_mActivity, R.string.DL_Toast_Operate_Fail);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissLoading();
                // A transport failure also reverts the switch. For example, turning it on with the
                // flag false sets it back to unchecked, which the listener ignores.
                binding.btnSwitch.setChecked(!status);
                ToastUtil.showErrorToast(_mActivity, R.string.DL_Toast_Operate_Fail);
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
