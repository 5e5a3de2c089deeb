/*
 * Verifies an SMS code sent to the phone given in the arguments and, if the server accepts it,
 * turns the encryption space off. The first code is requested as soon as the view is created; each
 * successful send starts a 60-second countdown that makes the resend link unclickable and shows
 * the seconds left. When the split input is filled, the code goes with area and phone to the
 * disable endpoint. Errors from sending and from checking are shown in the same error text view,
 * and any new typing clears that text and the red styling of the input.
 */
package com.elnolix.cloudlibrary.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenribex.dmcsdk.DMCSDK;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.bean.CloudEvent;
import com.elnolix.cloudlibrary.databinding.FragmentSmsCodeVertifyBinding;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.ui.base.BaseSupportFragment;
import com.elnolix.cloudlibrary.ui.widget.SplitEditTextView;
import com.elnolix.cloudlibrary.util.ToastUtil;
import com.elnolix.cloudlibrary.util.TransUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * 验证码验证
 */
public class ResetEncryptionVerifyCodeFragment extends BaseSupportFragment {


    /**
     * Argument keys; newInstance writes them and onViewCreated reads them back.
     */
    private static final String EXTRA_KEY_AREA = "area";
    private static final String EXTRA_KEY_PHONE = "phone";

    private FragmentSmsCodeVertifyBinding binding;

    /**
     * Dialing area and phone number from the arguments, sent with both the send and the check
     * requests.
     */
    private String area;
    private String phone;
    /**
     * Current countdown, kept so a new one can replace it and onDestroyView can cancel it.
     */
    private CountDownTimer mTimer;
    /**
     * Seconds shown on the resend link; each tick lowers it by one and onFinish sets it back to
     * 60.
     */
    private int time = 60;

    public static ResetEncryptionVerifyCodeFragment newInstance(String area, String phone) {
        Bundle args = new Bundle();
        args.putString(EXTRA_KEY_AREA, area);
        args.putString(EXTRA_KEY_PHONE, phone);

        ResetEncryptionVerifyCodeFragment fragment = new ResetEncryptionVerifyCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentSmsCodeVertifyBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // getArguments must be non-null here, which holds when the fragment comes from
        // newInstance.
        area = getArguments().getString(EXTRA_KEY_AREA);
        phone = getArguments().getString(EXTRA_KEY_PHONE);

        binding.tbSmsCodeVertify.setBackListener(v -> {
            hideSoftInput();
            _mActivity.onBackPressed();
        });


        binding.setvSmsCode.setOnInputListener(new SplitEditTextView.OnInputListener() {
            @Override
            public void onInputFinished(String codeStr) {
                // Hides the keyboard before the network check; the error branches reopen it for
                // another try.
                hideSoftInput();
                checkVerifyCodeSMS(codeStr);
            }

            @Override
            public void onInputChanged(String codeStr) {
                // Any edit resets the error view and both input colors to the normal state,
                // undoing the red styling set by checkVerifyCodeSMS.
                binding.tvSmsCodeError.setVisibility(View.INVISIBLE);
                binding.setvSmsCode.setSolidColor(_mActivity.getResources().getColor(R.color.cloud_white));
                binding.setvSmsCode.setBorderColor(_mActivity.getResources().getColor(R.color.cloud_white));
            }
        });

        // Requests the first code immediately, so the user does not have to tap resend.
        sendVerifyCodeSMS();


        // Example: area "86" gives the prefix text, then " +86 ", then the phone as returned by
        // TransUtil.getSecretPhoneNumber.
        binding.tvSendCodeTip.setText(getString(R.string.DL_Code_Had_Seed_To) + " +" + area + " " + TransUtil.getSecretPhoneNumber(phone));
        // Clicks have no effect while a countdown runs, because startTimeDown makes the link
        // unclickable until onFinish.
        binding.tvResendCode.setOnClickListener(v -> sendVerifyCodeSMS());
    }

    @Override
    public void onVisible() {
        super.onVisible();
        //设置光标，显示键盘
        showSoftInput(binding.setvSmsCode);
    }


    /**
     * Only a response with error code 0 starts the countdown; a failed send leaves the resend
     * link's clickable state unchanged.
     */
    private void sendVerifyCodeSMS() {
        HttpServiceApi.getInstance().getUserManagerModule().sendVerifyCode(DMCSDK.getInstance().getCloudUserInfo().getAk(),
                DMCSDK.getInstance().getConnectingDevice().getUuid(), DMCSDK.getInstance().getSrcToken(), area, phone)
                .compose(provider.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        if (response != null) {
                            if (response.getErrorCode() == 0) {
                                startTimeDown();
                            } else if (response.getErrorCode() == 10022 || response.getErrorCode() == 10017) {
                                binding.tvSmsCodeError.setVisibility(View.VISIBLE);
                                binding.tvSmsCodeError.setText(R.string.DL_Sms_Too_Much);
                            } else {
                                binding.tvSmsCodeError.setVisibility(View.VISIBLE);
                                binding.tvSmsCodeError.setText(R.string.DL_Sms_Send_Fail);
                            }

                        } else {
                            // A null response is treated like a send failure.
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


    private void startTimeDown() {
        // Resend is disabled first so it cannot be tapped again while the new countdown starts.
        binding.tvResendCode.setClickable(false);
        // Cancelling an earlier timer skips its onFinish, so time is reset here; otherwise a
        // restarted countdown would begin below 60.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
            time = 60;
        }

        // A 60-second timer ticking every second. The first tick comes right at start, so the link
        // first reads "59s" followed by the resend text.
        mTimer = new CountDownTimer(60 * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                time--;
                binding.tvResendCode.setText(time + "s " + getString(R.string.DL_Set_Button_Verification_Resend));
                binding.tvResendCode.setTextColor(Color.parseColor("#909399"));
            }

            @Override
            public void onFinish() {
                // Resets the counter for the next send and makes the link clickable again with its
                // resend color.
                time = 60;
                binding.tvResendCode.setClickable(true);
                binding.tvResendCode.setText(R.string.DL_Set_Button_Verification_Resend);
                binding.tvResendCode.setTextColor(Color.parseColor("#409EFF"));
            }
        };

        mTimer.start();
    }

    /*验证验证码,关闭加密空间*/
    private void checkVerifyCodeSMS(String verifyCode) {
        // Loading stays up until onNext or onError dismisses it.
        showLoading();
        HttpServiceApi.getInstance().getFileManagerModule().getEncryption().disableByVerifyCode(DMCSDK.getInstance().getCloudUserInfo().getAk(),
                DMCSDK.getInstance().getConnectingDevice().getUuid(), DMCSDK.getInstance().getSrcToken(), verifyCode, area, phone)
                .compose(provider.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        // Loading is always removed here; a null response then changes nothing
                        // else on screen.
                        dismissLoading();
                        if (response != null) {
                            if (response.getErrorCode() == 0) {
                                // The root path is read before it is cleared just below, to pick
                                // the next screen: EncryptionSpaceFragment when a path is set,
                                // LoginEncryptionFragment when it is null.
                                if (FileOperationHelper.getInstance().getEncryptionRootPath() != null) {
                                    start(EncryptionSpaceFragment.newInstance(), 2);
                                } else {
                                    start(LoginEncryptionFragment.newInstance(), 2);
                                }
                                // After navigation, encryption is marked disabled, the cached root
                                // path is cleared and the new state is posted as
                                // EncryptionStateEvent(false, false).
                                FileOperationHelper.getInstance().setEncryptionEnabled(false);
                                FileOperationHelper.getInstance().setEncryptionRootPath(null);
                                EventBus.getDefault().post(new CloudEvent.EncryptionStateEvent(false, false));
                                ToastUtil.showSuccessToast(_mActivity, R.string.DL_Close_Ent_Success);
                            } else if (response.getErrorCode() == 260103) {
                                showSoftInput(binding.setvSmsCode);
                                binding.tvSmsCodeError.setVisibility(View.VISIBLE);
                                binding.tvSmsCodeError.setText(R.string.DL_Enter_Code_Error_Tip);
                                binding.setvSmsCode.setSolidColor(Color.parseColor("#FEEFF0"));
                                binding.setvSmsCode.setBorderColor(Color.parseColor("#F56C6C"));
                            } else {
                                showSoftInput(binding.setvSmsCode);
                                binding.tvSmsCodeError.setVisibility(View.VISIBLE);
                                binding.tvSmsCodeError.setText(R.string.DL_Toast_Operate_Fail);
                                binding.setvSmsCode.setSolidColor(Color.parseColor("#FEEFF0"));
                                binding.setvSmsCode.setBorderColor(Color.parseColor("#F56C6C"));
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parse failures are handled like a rejected check: loading
                        // hidden, keyboard reopened, failure text and red styling shown.
                        dismissLoading();

                        showSoftInput(binding.setvSmsCode);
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


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops further onTick and onFinish calls, which write to binding views, once
        // the view is gone; any exception from cancel is ignored.
        if (mTimer != null) {
            try {
                mTimer.cancel();
                mTimer = null;
            } catch (Exception e) {
            }
        }
    }

}
