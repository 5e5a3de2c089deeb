/*
 * Lets the user set the Samba password with a single split-input entry and sends it to the server.
 * One boolean argument picks the mode: true changes the heading, and on success one mode reports
 * through an EventBus event while the other returns a fragment result. The request carries the
 * user's key, the connected device's id, the source token, the user's phone as the account name,
 * the typed password and the value 1. The keyboard opens shortly after the fragment becomes
 * visible, and a successful save returns to the previous screen.
 */
package com.elnolix.cloudlibrary.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.zenribex.dmcsdk.DMCSDK;
import com.elnolix.cloudlibrary.CloudSdk;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.bean.CloudEvent;
import com.elnolix.cloudlibrary.databinding.FragmentSmbPwdBinding;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.ui.base.BaseSupportFragment;
import com.elnolix.cloudlibrary.ui.widget.SplitEditTextView;
import com.elnolix.cloudlibrary.util.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class SambaPwdSettingFragment extends BaseSupportFragment {

    private static final String EXTRA_KEY_FROM = "modify";  // true修改密码, false开启Samba
    private FragmentSmbPwdBinding binding;
    /**
     * Read from the arguments in onViewCreated; it decides how a successful save is reported.
     */
    private boolean mModifyPwd;

    public static SambaPwdSettingFragment newInstance(boolean isModifyPwd) {
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_KEY_FROM, isModifyPwd);

        SambaPwdSettingFragment fragment = new SambaPwdSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentSmbPwdBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.titleBar.setTitle(getString(R.string.DL_Samba_PW)).setBackListener(v -> _mActivity.onBackPressedSupport());

        mModifyPwd = getArguments().getBoolean(EXTRA_KEY_FROM);
        // Only modify mode replaces the heading; otherwise the layout's own text remains.
        if (mModifyPwd) {
            binding.tvSambaTitle.setText(R.string.DL_Modify_Samba_PW);
        }

        binding.setPwd.setContentShowMode(1);
        binding.setPwd.setOnInputListener(new SplitEditTextView.OnInputListener() {
            @Override
            public void onInputFinished(String codeStr) {
                // Each finished entry sends a request right away; there is no confirming second
                // entry.
                enableSambaService(codeStr);
            }

            @Override
            public void onInputChanged(String codeStr) {
            }
        });

    }

    private void forceOpenSoftKeyboard(Context context) {
        binding.setPwd.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // showSoftInput only asks to show, so, unlike a toggle, calling it while the keyboard is
        // already up does not hide it.
        inputMethodManager.showSoftInput(binding.setPwd, InputMethodManager.SHOW_IMPLICIT);
    }

    private void enableSambaService(String pwd) {
        showLoading();
        // The account name sent is the user's phone number from the SDK's user info; the same
        // value goes back as "name" in enable mode.
        HttpServiceApi.getInstance().getUserManagerModule().setSambaInfo(DMCSDK.getInstance().getCloudUserInfo().getAk(),
                DMCSDK.getInstance().getConnectingDevice().getUuid(), DMCSDK.getInstance().getSrcToken(),
                DMCSDK.getInstance().getCloudUserInfo().userInfo.getPhone(), pwd, 1)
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
                        // A null response dismisses loading and does nothing else: no toast and no
                        // navigation.
                        if (baseResponse != null) {
                            if (baseResponse.getErrorCode() == 0) {

                                ToastUtil.showSuccessToast(_mActivity, R.string.DL_Toast_Settings_Done);

                                // In change mode the new password is broadcast. When enabling, the
                                // name and password go back to the caller as the fragment result,
                                // with RESULT_OK.
                                if (mModifyPwd) {
                                    EventBus.getDefault().post(new CloudEvent.SambaPwdUpdateEvent(pwd));
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("name", DMCSDK.getInstance().getCloudUserInfo().userInfo.getPhone());
                                    bundle.putString("pwd", pwd);
                                    setFragmentResult(RESULT_OK, bundle);
                                }
                                // Both modes leave the screen after success; on a non-zero error
                                // code the user stays on this screen.
                                _mActivity.onBackPressedSupport();
                            } else {
                                ToastUtil.showErrorToast(_mActivity, R.string.DL_Toast_Operate_Fail);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parse failures show the same failure toast as a non-zero
                        // error code.
                        dismissLoading();

                        ToastUtil.showErrorToast(_mActivity, R.string.DL_Toast_Operate_Fail);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    public void onVisible() {
        super.onVisible();
        // Opens the keyboard 200 ms after the fragment becomes visible, posted through the handler
        // returned by CloudSdk.getMainHandler.
        CloudSdk.getInstance().getMainHandler().postDelayed(() -> forceOpenSoftKeyboard(_mActivity), 200);
    }
}
