/*
 * Collects a new encryption-space password by having the user type it twice into one split input,
 * then sends it to the server. A step counter drives the input callback: step 0 stores the first
 * entry, step 1 compares the second against it, and a mismatch returns to step 0 with the field
 * cleared. On a match the code is passed through the native SDK encryptor, and the result goes to
 * the reset endpoint with the user's key, the connected device's id and the source token. Success
 * moves to the encryption login screen, posts a state event and clears the cached encryption root
 * path.
 */
package com.elnolix.cloudlibrary.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.api.DMNativeAPIs;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.bean.CloudEvent;
import com.elnolix.cloudlibrary.databinding.FragmentSetEncryptionPwdBinding;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.log.XLog;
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

/**
 * 重置/设置加密空间密码
 */

public class ResetEncryptionPwdFragment extends BaseSupportFragment {
    /**
     * Created in setContentView and used by every later callback, so those callbacks assume the
     * view exists.
     */
    private FragmentSetEncryptionPwdBinding binding;
    /**
     * Most recent finished entry, trimmed; resetEncryptionPwd encrypts this value, so it must be
     * set before that call.
     */
    private String codeStr;
    /**
     * Entry stage: 0 expects the first entry and 1 the confirming entry. It stays at 1 after a
     * match, so a later finished entry is again compared with codeStrFirst.
     */
    private int step;
    /**
     * Trimmed first entry, kept for the comparison in step 1.
     */
    private String codeStrFirst;
    /**
     * Created in onViewCreated; used only to delay reopening the keyboard.
     */
    private Handler mHandler;


    /**
     * The arguments bundle is empty because the fragment needs no inputs.
     */
    public static ResetEncryptionPwdFragment newInstance() {
        Bundle args = new Bundle();

        ResetEncryptionPwdFragment fragment = new ResetEncryptionPwdFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentSetEncryptionPwdBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Back hides the keyboard first so it does not stay open over the previous screen.
        binding.title.setTitle(getString(R.string.DL_Set_Secret_PW_Title)).showBackLayout().setBackListener(v -> {
            hideSoftInput();
            _mActivity.onBackPressed();
        });


        mHandler = new Handler();
        // Opens the keyboard at once so the first entry can be typed without tapping the field.
        forceOpenSoftKeyboard(getActivity());

        binding.verInput.setContentShowMode(1);
        binding.verInput.setOnInputListener(new SplitEditTextView.OnInputListener() {
            @Override
            public void onInputFinished(String codeStr) {
                // Because of the trim, leading or trailing spaces never cause a mismatch between
                // the two entries.
                ResetEncryptionPwdFragment.this.codeStr = codeStr.trim();
                hideKeyboard(binding.verInput);
                if (step == 0) {
                    // Example: typing 123456 stores it here, moves to step 1 and clears the field
                    // for the repeat entry.
                    codeStrFirst = ResetEncryptionPwdFragment.this.codeStr;
                    step++;
                    binding.verInput.setText("");
                    binding.tvMessage.setText(R.string.DL_My_Password_Enter_Again);
                    // Reopens the keyboard 300 ms after the hideKeyboard call above so the repeat
                    // entry can be typed.
                    mHandler.postDelayed(() -> forceOpenSoftKeyboard(_mActivity), 300);
                } else if (step == 1) {
                    if (ResetEncryptionPwdFragment.this.codeStr.equals(codeStrFirst)) {
                        resetEncryptionPwd();
                    } else {
                        ToastUtil.showErrorToast(_mActivity, R.string.DL_My_Password_Enter_Inconsistent);
                        // A mismatch restarts the flow; the next step-0 entry overwrites
                        // codeStrFirst.
                        step = 0;
                        binding.verInput.setText("");
                        binding.tvMessage.setText(R.string.DL_Enter_Ent_Pwd);
                        mHandler.postDelayed(() -> forceOpenSoftKeyboard(_mActivity), 300);
                    }
                }
            }

            @Override
            public void onInputChanged(String codeStr) {

            }
        });
    }


    private void forceOpenSoftKeyboard(Context context) {
        binding.verInput.requestFocus();
        // toggleSoftInput flips the keyboard state, so this opens it only when it is currently
        // hidden.
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void hideKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding is requested only while the input method is active.
        if (manager.isActive()) {
            manager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the keyboard when the view goes away so it does not outlast this screen.
        hideKeyboard(binding.verInput);
    }


    private void resetEncryptionPwd() {

        showLoading();

        // Only the value returned by the native encryptor is sent to the server, not the typed
        // code.
        String pwd = DMNativeAPIs.getInstance().nativeEncryptEfsPwd(codeStr);
        XLog.d("xxx resetEncryptionPwd");

        // Runs the request on the io scheduler, ties it to the fragment lifecycle through
        // provider, and handles results on the main thread, where the UI calls below must run.
        HttpServiceApi.getInstance().getFileManagerModule().getEncryption().resetEncryptionPwd(DMCSDK.getInstance().getCloudUserInfo().getAk(),
                DMCSDK.getInstance().getConnectingDevice().getUuid(), DMCSDK.getInstance().getSrcToken(), pwd)
                .subscribeOn(Schedulers.io())
                .compose(provider.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or parse failures end here: loading is removed and a failure
                        // toast is shown, while step stays at 1.
                        dismissLoading();
                        XLog.d("resetEncryptionPwd error:" + e.getMessage());
                        ToastUtil.showErrorToast(_mActivity, R.string.DL_Reset_Ent_Pwd_Fail);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        dismissLoading();
                        // Only error code 0 counts as success; a null response or any other code
                        // shows the failure toast.
                        if (response != null && response.getErrorCode() == 0) {
                            start(LoginEncryptionFragment.newInstance(), 2);
                            EventBus.getDefault().post(new CloudEvent.EncryptionStateEvent(true, false));
                            FileOperationHelper.getInstance().setEncryptionRootPath(null);
                            ToastUtil.showSuccessToast(_mActivity, R.string.DL_Reset_Ent_Pwd_Done);
                        } else {
                            XLog.d("resetEncryptionPwd fail");
                            ToastUtil.showErrorToast(_mActivity,R.string.DL_Reset_Ent_Pwd_Fail);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
