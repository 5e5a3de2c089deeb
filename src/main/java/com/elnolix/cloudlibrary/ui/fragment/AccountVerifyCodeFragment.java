/*
 * Sends an SMS verification code to the signed-in cloud user's phone, checks the code the user
 * types, and on success carries out the action chosen by the type argument. onViewCreated reads
 * the arguments, sets the title by mType and wires the split code input so that a finished entry
 * calls checkVerifyCodeSMS; getCloudUserInfo then loads phone and area from the SDK and sends the
 * first code. A successful send starts a 60-second countdown that locks the resend button, and
 * onDestroyView cancels it. After a passed check, mType selects opening another fragment, running
 * an unbind task, or deleting a device user, which ends by returning that user as a fragment
 * result. Network and native work runs on the io scheduler, results arrive on the main thread, and
 * each stream is bound to the fragment lifecycle.
 */
package com.elnolix.cloudlibrary.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.api.DMNativeAPIs;
import com.zenribex.dmcsdk.model.DMDevice;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.bean.CloudUserInfo;
import com.elnolix.cloudlibrary.databinding.FragmentSmsCodeVertifyBinding;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.login.AccountUsersResponse;
import com.elnolix.cloudlibrary.network.cloudapiimpl.DeviceSupportFetcher;
import com.elnolix.cloudlibrary.task.UnbindDeviceTask;
import com.elnolix.cloudlibrary.ui.base.BaseSupportFragment;
import com.elnolix.cloudlibrary.ui.widget.SplitEditTextView;
import com.elnolix.cloudlibrary.util.ToastUtil;
import com.elnolix.cloudlibrary.util.TransUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AccountVerifyCodeFragment extends BaseSupportFragment {

    private FragmentSmsCodeVertifyBinding binding;
    /**
     * Purpose selector: 0 and 5 lead to encryption password setup, 1 to password reset, 2 to
     * deleting mUserInfo, 4 to the unbind task and 6 to Samba password setup. Read from the TYPE
     * argument and forced to 2 whenever a user was passed in.
     */
    private int mType;
    /**
     * Phone and area of the signed-in cloud user, taken from the SDK; both SMS requests and the
     * sent-to tip use them.
     */
    private String mPhone;
    private String mArea;
    /**
     * Trimmed content of the split input, set only when input finishes and then sent for checking.
     */
    private String mVerifyCode;
    private CountDownTimer mTimer;
    /**
     * User to delete; non-null only when the fragment was built by the user-info factory.
     */
    private AccountUsersResponse.DataBean.UsersBean mUserInfo;
    /**
     * Seconds left on the resend button; startTimeDown resets it to 60 and every tick lowers it by
     * one.
     */
    private int time = 60;
    /**
     * Image address from the two-argument factory; onViewCreated turns a missing value into an
     * empty string.
     */
    private String verifyCodeImage;

    public static AccountVerifyCodeFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", type);
        AccountVerifyCodeFragment fragment = new AccountVerifyCodeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Stores no TYPE, so getInt later yields 0, and onViewCreated then switches mType to 2 because
     * INFO is present.
     */
    public static AccountVerifyCodeFragment newInstance(AccountUsersResponse.DataBean.UsersBean userInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("INFO", userInfo);
        AccountVerifyCodeFragment fragment = new AccountVerifyCodeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static AccountVerifyCodeFragment newInstance(int type, String url) {
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", type);
        bundle.putString("verifyCodeImage", url);
        AccountVerifyCodeFragment fragment = new AccountVerifyCodeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        // Binding is kept in a field because the countdown and network callbacks update its views
        // later.
        binding = FragmentSmsCodeVertifyBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        binding.tbSmsCodeVertify.setBackListener(v -> {
            hideSoftInput();
            _mActivity.onBackPressed();
        });
        // Assumes arguments were set by one of the factories; a missing TYPE reads as 0.
        mType = getArguments().getInt("TYPE");
        mUserInfo = (AccountUsersResponse.DataBean.UsersBean) getArguments().getSerializable("INFO");
        verifyCodeImage = getArguments().getString("verifyCodeImage");
        // Example: newInstance(userInfo) gives TYPE 0 and a non-null INFO, so mType ends up 2 and
        // the account check title is shown.
        if (mUserInfo != null) {
            mType = 2;
        }
        if (verifyCodeImage == null) {
            verifyCodeImage = "";
        }
        // Types 0 and 5 share a title and the yellow bar; 2, 3, 4 and 6 share the account check
        // title and input hint.
        if (mType == 0 || mType == 5) {
            binding.tbSmsCodeVertify.setTitle(R.string.DL_Secret_Settings);
            binding.yellowBarContainer.setVisibility(View.VISIBLE);
        } else if (mType == 1) {
            binding.tbSmsCodeVertify.setTitle(R.string.DL_Retrieve_PW);
        } else if (mType == 2 || mType == 3 || mType == 4 || mType == 6) {
            binding.tbSmsCodeVertify.setTitle(R.string.DL_Check_Account);
            binding.tvTitleMessage.setText(R.string.DL_Input_Code_Hint);
        }
        binding.setvSmsCode.setContentShowMode(2);
        binding.setvSmsCode.setOnInputListener(new SplitEditTextView.OnInputListener() {
            @Override
            public void onInputFinished(String content) {
                // Finishing input starts the check at once, so there is no separate confirm
                // button.
                mVerifyCode = content.trim();
                hideSoftInput();
                checkVerifyCodeSMS();
            }

            @Override
            public void onInputChanged(String content) {
                // Clears the error text and the error colours set by a failed check as soon as the
                // user edits the code again.
                binding.tvSmsCodeError.setVisibility(View.INVISIBLE);
                binding.setvSmsCode.setSolidColor(_mActivity.getResources().getColor(R.color.cloud_white));
                binding.setvSmsCode.setBorderColor(_mActivity.getResources().getColor(R.color.cloud_white));
            }
        });

        // The first code is requested as soon as the view exists.
        getCloudUserInfo();
    }

    private void getCloudUserInfo() {
        // mPhone and mArea must be set before sendVerifyCodeSMS, which sends both to the server.
        mPhone = DMCSDK.getInstance().getCloudUserInfo().userInfo.getPhone();
        mArea = DMCSDK.getInstance().getCloudUserInfo().userInfo.getArea();
        sendVerifyCodeSMS();
        // Tip reads as the sent-to message followed by "+", the area and the phone number as
        // masked by TransUtil.
        binding.tvSendCodeTip.setText(getString(R.string.DL_Code_Had_Seed_To)
                + "+" + mArea + " " + TransUtil.getSecretPhoneNumber(mPhone));
        // Resend only reacts when clickable, which startTimeDown turns off until its countdown
        // finishes.
        binding.tvResendCode.setOnClickListener(view -> {
            //重新发送
            sendVerifyCodeSMS();
        });
    }

    private void startTimeDown() {
        time = 60;
        binding.tvResendCode.setClickable(false);
        // Cancelling the previous timer keeps two timers from lowering the shared time counter at
        // once.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        // Runs 60 × 1000 ms with a tick every 1000 ms.
        mTimer = new CountDownTimer(time * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // The shown value comes from the counter, not from millisUntilFinished;
                // CountDownTimer ticks right after start, so the button first reads 59s.
                time--;
                binding.tvResendCode.setText(time + "s"
                        + getString(R.string.DL_Set_Button_Verification_Resend));
                binding.tvResendCode.setTextColor(Color.parseColor("#909399"));
            }

            @Override
            public void onFinish() {
                // Resend becomes available again only when the countdown ends.
                binding.tvResendCode.setClickable(true);
                binding.tvResendCode.setText(R.string.DL_Reacquire);
                binding.tvResendCode.setTextColor(Color.parseColor("#409EFF"));
            }
        };
        mTimer.start();
    }

    /**
     * 检查验证码是否正确
     */
    private void checkVerifyCodeSMS() {
        // Server-side code type for the current verification purpose
        int codeType = 5;
        // Maps mType to the server code type; for example mType 4 sends 7. sendVerifyCodeSMS uses
        // the same mapping, so changing one without the other would check a code under a different
        // type than it was sent with.
        if (mType == 0 || mType == 5) {
            codeType = 5;
        } else if (mType == 1) {
            codeType = 6;
        } else if (mType == 2 || mType == 4) {
            codeType = 7;
        } else if (mType == 3 || mType == 6) {
            codeType = 2;
        }

        // The loading indicator is dismissed in both onNext and onError.
        showLoading();
        HttpServiceApi.getInstance().getLoginModule().checkVerifyCodeSMS(mArea, mPhone, mVerifyCode, codeType)
                .compose(provider.<BaseResponse>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse smsTokenResponse) {
                        dismissLoading();
                        if (smsTokenResponse != null) {
                            // Error code 0 means the code was accepted and mType picks the next
                            // step.
                            if (smsTokenResponse.getErrorCode() == 0) {
                                if (mType == 0) {
                                    startWithPop(SetEncryptionPwdFragment.newInstance());
                                } else if (mType == 1) {
                                    startWithPop(ResetEncryptionPwdFragment.newInstance());
                                } else if (mType == 2) {
                                    hideSoftInput();
                                    deleteUser();
                                } else if (mType == 4) {
                                    new UnbindDeviceTask(_mActivity).execute();
                                } else if (mType == 5) {
                                    startWithPop(SetEncryptionPwdFragment.newInstance(true));
                                } else if (mType == 6) {
                                    startWithPop(SambaPwdSettingFragment.newInstance(true));
                                }
                            } else if (smsTokenResponse.getErrorCode() == 10015 || smsTokenResponse.getErrorCode() == 260103) {
                                binding.tvSmsCodeError.setVisibility(View.VISIBLE);
                                binding.tvSmsCodeError.setText(R.string.DL_Enter_Code_Error_Tip);
                                binding.setvSmsCode.setSolidColor(Color.parseColor("#FEEFF0"));
                                binding.setvSmsCode.setBorderColor(Color.parseColor("#F56C6C"));
                            } else {
                                binding.tvSmsCodeError.setVisibility(View.VISIBLE);
                                binding.tvSmsCodeError.setText(R.string.DL_Toast_Operate_Fail);
                                binding.setvSmsCode.setSolidColor(Color.parseColor("#FEEFF0"));
                                binding.setvSmsCode.setBorderColor(Color.parseColor("#F56C6C"));
                            }

                        } else {
                            // A null response is treated like a wrong code.
                            binding.tvSmsCodeError.setVisibility(View.VISIBLE);
                            binding.tvSmsCodeError.setText(R.string.DL_Enter_Code_Error_Tip);
                            binding.setvSmsCode.setSolidColor(Color.parseColor("#FEEFF0"));
                            binding.setvSmsCode.setBorderColor(Color.parseColor("#F56C6C"));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures show the operation-failed tip rather than the
                        // wrong-code tip.
                        dismissLoading();
                        binding.tvSmsCodeError.setVisibility(View.VISIBLE);
                        binding.tvSmsCodeError.setText(R.string.DL_Toast_Operate_Fail);
                        binding.setvSmsCode.setSolidColor(Color.parseColor("#FEEFF0"));
                        binding.setvSmsCode.setBorderColor(Color.parseColor("#F56C6C"));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 发送验证码
     */
    private void sendVerifyCodeSMS() {
        // Server-side code type for the current verification purpose
        int codeType = 5;
        if (mType == 0 || mType == 5) {
            codeType = 5;
        } else if (mType == 1) {
            codeType = 6;
        } else if (mType == 2 || mType == 4) {
            codeType = 7;
        } else if (mType == 3 || mType == 6) {
            codeType = 2;
        }
        // No loading indicator is shown for sending, and the countdown starts only on success, so
        // resend stays usable after a failed send.
        HttpServiceApi.getInstance().getLoginModule().sendVerifyCodeSMS(mArea, mPhone, codeType, "")
                .compose(provider.<BaseResponse>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse smsTokenResponse) {
                        if (smsTokenResponse != null) {
                            if (smsTokenResponse.getErrorCode() == 0) {
                                startTimeDown();
                            } else if (smsTokenResponse.getErrorCode() == 10022 || smsTokenResponse.getErrorCode() == 10017) {
                                binding.tvSmsCodeError.setVisibility(View.VISIBLE);
                                binding.tvSmsCodeError.setText(R.string.DL_Sms_Too_Much);
                            } else {
                                binding.tvSmsCodeError.setVisibility(View.VISIBLE);
                                binding.tvSmsCodeError.setText(R.string.DL_Sms_Send_Fail);
                            }
                        } else {
                            binding.tvSmsCodeError.setVisibility(View.VISIBLE);
                            binding.tvSmsCodeError.setText(R.string.DL_Sms_Send_Fail);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        binding.tvSmsCodeError.setVisibility(View.VISIBLE);
                        binding.tvSmsCodeError.setText(R.string.DL_Sms_Send_Fail);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void deleteUser() {
        // A user with a phone or an email is unbound through the cloud account call; a user with
        // neither is deleted on the device.
        if (!TextUtils.isEmpty(mUserInfo.getPhone()) || !TextUtils.isEmpty(mUserInfo.getEmail())) {
            unbindUser();
        } else {
            deleteLocalUser();
        }
    }

    private void unbindUser() {
        showLoading();
        CloudUserInfo userInfo = DMCSDK.getInstance().getCloudUserInfo();
        DMDevice dmDevice = DMCSDK.getInstance().getConnectingDevice();
        // Combines the cloud access key, the deleted user's id, the connected device's uuid and
        // type, and the SDK source token into one unbind request.
        HttpServiceApi.getInstance().getLoginModule().accountUnBind(userInfo.getAk(), mUserInfo.getUserId(), dmDevice.getUuid(), dmDevice.getDeviceType(), 1, DMCSDK.getInstance().getSrcToken())
                .subscribeOn(Schedulers.io())
                .compose(provider.<BaseResponse>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse data) {
                        dismissLoading();
                        // On success the deleted user goes back as the fragment result before this
                        // screen closes.
                        if (data.getErrorCode() == 0) {
                            ToastUtil.showSuccessToast(_mActivity, R.string.DL_Delete_Success);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("user", mUserInfo);
                            // The "user" entry hands the removed
                            // user back to the opening screen.
                            setFragmentResult(RESULT_OK, bundle);
                            _mActivity.onBackPressedSupport();
                        } else {
                            ToastUtil.showErrorToast(_mActivity, R.string.DL_Toast_Delete_Fail);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        ToastUtil.showErrorToast(_mActivity, R.string.DL_Toast_Delete_Fail);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void deleteLocalUser() {
        showLoading();
        // Devices supporting the v1 net API get an HTTP delete by user name; others go through the
        // native delete call.
        if (DeviceSupportFetcher.isSupportNetApiV1()) {
            // Uses the same access key, device uuid and source token as unbindUser, but identifies
            // the user by name rather than by id.
            HttpServiceApi.getInstance().getUserManagerModule().deleteUser(DMCSDK.getInstance().getCloudUserInfo().getAk(), DMCSDK.getInstance().getConnectingDevice().getUuid(), mUserInfo.getUserName(), DMCSDK.getInstance().getSrcToken())
                    .compose(provider.<BaseResponse>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(BaseResponse response) {
                            dismissLoading();
                            if (response.getErrorCode() == 0) {
                                ToastUtil.showSuccessToast(_mActivity, R.string.DL_Delete_Success);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("user", mUserInfo);
                                setFragmentResult(RESULT_OK, bundle);
                                _mActivity.onBackPressedSupport();
                            } else {
                                ToastUtil.showErrorToast(_mActivity, R.string.DL_Toast_Delete_Fail);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            dismissLoading();
                            ToastUtil.showErrorToast(_mActivity, R.string.DL_Toast_Delete_Fail);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            // Wraps the native call in an Observable so it runs on the io scheduler and its result
            // reaches the main thread like the HTTP path.
            Observable.create(new ObservableOnSubscribe<Integer>() {
                @Override
                public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                    // Emits the native return code once, then completes.
                    int result = DMNativeAPIs.getInstance().nativeDeleteUser(mUserInfo.getUserName());
                    e.onNext(result);
                    e.onComplete();
                }
            }).compose(provider.<Integer>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Integer>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Integer result) {
                            dismissLoading();
                            // Native result 0 counts as success and is handled exactly like a
                            // successful HTTP delete.
                            if (result == 0) {
                                ToastUtil.showSuccessToast(_mActivity, R.string.DL_Delete_Success);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("user", mUserInfo);
                                setFragmentResult(RESULT_OK, bundle);
                                _mActivity.onBackPressedSupport();
                            } else {
                                ToastUtil.showErrorToast(_mActivity, R.string.DL_Toast_Delete_Fail);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            dismissLoading();
                            ToastUtil.showErrorToast(_mActivity, R.string.DL_Toast_Delete_Fail);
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
        // Opens the keyboard on the code input whenever the fragment becomes visible.
        showSoftInput(binding.setvSmsCode);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops later ticks and onFinish from writing to views of a destroyed layout.
        if (mTimer != null) {
            try {
                mTimer.cancel();
                mTimer = null;
            } catch (Exception e) {
            }
        }
    }
}
