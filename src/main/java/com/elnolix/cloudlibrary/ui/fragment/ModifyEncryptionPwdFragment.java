/*
 * Changes the encryption password through a three-step flow that uses one split input field: the
 * current password is checked with the server, then the new password is entered twice. step
 * decides what onInputFinished does. At 0 it calls loginEncryption, which on success stores the
 * encrypted original in originalPwd and moves to step 1. At 1 it keeps the entry in codeStrFirst
 * and moves to step 2. At 2 it compares the two entries and, if they match, calls
 * modifyEncryptionPwd. Both passwords pass through nativeEncryptEfsPwd before sending, and both
 * requests run on io, are bound to the lifecycle and deliver on the main thread.
 */
package com.elnolix.cloudlibrary.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.api.DMNativeAPIs;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.databinding.FragmentSetEncryptionPwdBinding;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.log.XLog;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.encryption.EncryptionLoginResponse;
import com.elnolix.cloudlibrary.ui.base.BaseSupportFragment;
import com.elnolix.cloudlibrary.ui.widget.SplitEditTextView;
import com.elnolix.cloudlibrary.util.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ModifyEncryptionPwdFragment extends BaseSupportFragment {
    private FragmentSetEncryptionPwdBinding binding;

    /**
     * Last completed input, trimmed; it stays as plain text here and is encrypted only when a
     * request is built.
     */
    private String codeStr;
    /**
     * First entry of the new password, kept so that step 2 can compare the confirmation against
     * it.
     */
    private String codeStrFirst;
    // 0 = verify original password, 1 = enter new password, 2 = confirm new password
    private int step;
    /**
     * Encrypted form of the verified current password; it is set only after a successful login and
     * sent as the old password when modifying.
     */
    private String originalPwd;

    public static ModifyEncryptionPwdFragment newInstance() {
        Bundle args = new Bundle();
        ModifyEncryptionPwdFragment fragment = new ModifyEncryptionPwdFragment();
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
        binding.title.showBackLayout().setBackListener(v -> {
            hideSoftInput();
            _mActivity.onBackPressed();
        });
        binding.verInput.setContentShowMode(1);
        binding.verInput.setOnInputListener(new SplitEditTextView.OnInputListener() {
            @Override
            public void onInputFinished(String text) {
                codeStr = text.trim();
                // Step 0 does not advance here; loginEncryption advances it only on success, so a
                // failed check leaves step 0 and the next entry is verified again.
                if(step == 0) {
                    hideSoftInput();
                    loginEncryption();
                }else if(step == 1) {
                    // Moving from step 1 to step 2 needs no server call; the field is cleared for
                    // the confirmation entry.
                    step++;
                    codeStrFirst = codeStr;
                    binding.verInput.setText("");
                    binding.tvMessage.setText(R.string.DL_My_Password_Enter_Comfirm);
                }else if(step == 2) {
                    hideSoftInput();
                    // For example, entering 123456 and then 123457 shows the mismatch toast and
                    // returns to step 1, so both new entries must be typed again.
                    if(codeStrFirst.equals(codeStr)) {
                        // goto set Pwd
                        modifyEncryptionPwd();
                    }else {
                        ToastUtil.showErrorToast(_mActivity, R.string.DL_My_Password_Enter_Inconsistent);
                        step = 1;
                        binding.verInput.setText("");
                        binding.tvMessage.setText(R.string.DL_Enter_Ent_Pwd);
                        showSoftInput(binding.verInput);
                    }
                }

            }

            @Override
            public void onInputChanged(String text) {

            }
        });

        // The initial prompt matches step 0, the check of the original password.
        binding.tvMessage.setText(R.string.DL_Enter_Origin_PW);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Raises the keyboard on the input field each time the fragment becomes visible.
        showSoftInput(binding.verInput);
    }

    private void loginEncryption() {
        showLoading();
        String efs_pwd = DMNativeAPIs.getInstance().nativeEncryptEfsPwd(codeStr);
        XLog.d("xxx loginEncryption");
        // Sends the Ak, the connecting device uuid and the src token together with the encrypted
        // entry.
        HttpServiceApi.getInstance().getFileManagerModule().getEncryption().loginEncryption(DMCSDK.getInstance().getCloudUserInfo().getAk(),
                        DMCSDK.getInstance().getConnectingDevice().getUuid(),
                        DMCSDK.getInstance().getSrcToken(),
                        efs_pwd)
                .subscribeOn(Schedulers.io())
                .compose(provider.<EncryptionLoginResponse>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<EncryptionLoginResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(EncryptionLoginResponse encryptionResponse) {
                        if(encryptionResponse!=null&&encryptionResponse.getError_code()==0) {
                            dismissLoading();
                            // original password verified, ask for the new one
                            step++;
                            binding.verInput.setText("");
                            binding.tvMessage.setText(R.string.DL_Enter_Ent_Pwd);
                            originalPwd = efs_pwd;
                            showSoftInput(binding.verInput);
                        }else{
                            XLog.d("loginEncryption fail");
                            dismissLoading();
                            // Error code 230003 clears the field and shows the wrong-password
                            // toast; any other failure keeps the typed text and shows the generic
                            // toast. In both cases step stays 0.
                            if(encryptionResponse!=null && encryptionResponse.getError_code() == 230003) {
                                binding.verInput.setText("");
                                ToastUtil.showErrorToast(_mActivity, R.string.DL_Wrong_Pwd_Retry);
                            }else {
                                ToastUtil.showErrorToast(_mActivity, R.string.DL_Toast_Operate_Fail);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        XLog.d("loginEncryption error:" + e.getMessage());
                        dismissLoading();
                        ToastUtil.showErrorToast(_mActivity, R.string.DL_Toast_Operate_Fail);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * At this point codeStr holds the confirmation, which equals codeStrFirst; it is encrypted and
     * sent together with originalPwd.
     */
    private void modifyEncryptionPwd() {
        showLoading();
        String efs_pwd = DMNativeAPIs.getInstance().nativeEncryptEfsPwd(codeStr);
        XLog.d("xxx modifyEncryptionPwd");
        HttpServiceApi.getInstance().getFileManagerModule().getEncryption().modifyEncryptionPwd(DMCSDK.getInstance().getCloudUserInfo().getAk(),
                        DMCSDK.getInstance().getConnectingDevice().getUuid(),
                        DMCSDK.getInstance().getSrcToken(),
                        originalPwd,
                        efs_pwd)
                .subscribeOn(Schedulers.io())
                .compose(provider.<BaseResponse>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        if(response!=null&&response.getErrorCode()==0) {
                            dismissLoading();
                            // back to LoginEncryptionFragment
                            _mActivity.loadRootFragment(R.id.fl_container, LoginEncryptionFragment.newInstance());
                            FileOperationHelper.getInstance().setEncryptionRootPath(null);
                            ToastUtil.showSuccessToast(_mActivity, R.string.DL_Modify_Ent_Pwd_Done);
                        }else{
                            // A failure here clears the input and shows a toast. Step stays 2, so
                            // the next completed input is compared against codeStrFirst again.
                            dismissLoading();
                            XLog.d("modifyEncryptionPwd fail");
                            binding.verInput.setText("");
                            ToastUtil.showErrorToast(_mActivity, R.string.DL_Toast_Operate_Fail);
                            showSoftInput(binding.verInput);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Handles errors like a non-zero error code: the field is cleared, a toast
                        // shows and the keyboard returns, with step still 2.
                        dismissLoading();
                        XLog.d("modifyEncryptionPwd error:" + e.getMessage());
                        binding.verInput.setText("");
                        ToastUtil.showErrorToast(_mActivity, R.string.DL_Toast_Operate_Fail);
                        showSoftInput(binding.verInput);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
