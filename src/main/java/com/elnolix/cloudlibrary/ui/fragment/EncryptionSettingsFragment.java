/*
 * Shows the settings screen for the encrypted space and wires its three actions: closing the
 * space, resetting it and changing its password. Closing calls logoutEncryption on the server. On
 * error code 0 it clears the encryption root path held by FileOperationHelper, opens
 * EncryptionSpaceFragment and posts an EncryptionStateEvent marked as an exit. Resetting first
 * asks the user to type a confirmation phrase in a dialog, and only an exact match leads to
 * ResetEncryptionVerifyCodeFragment. Changing the password simply opens
 * ModifyEncryptionPwdFragment.
 */
package com.elnolix.cloudlibrary.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenribex.dmcsdk.DMCSDK;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.bean.CloudEvent;
import com.elnolix.cloudlibrary.databinding.FragmentEncryptionSettingsBinding;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.log.XLog;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.ui.base.BaseSupportFragment;
import com.elnolix.cloudlibrary.util.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class EncryptionSettingsFragment extends BaseSupportFragment{

    private FragmentEncryptionSettingsBinding binding;

    /**
     * The arguments bundle is empty; the fragment takes no input.
     */
    public static EncryptionSettingsFragment newInstance() {
        Bundle args = new Bundle();
        EncryptionSettingsFragment fragment = new EncryptionSettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentEncryptionSettingsBinding.inflate(inflater,container,false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each click handler only starts an action; the work happens in the private methods below.
        binding.title.setBackListener(v -> _mActivity.onBackPressed());
        binding.btnExit.setOnClickListener(view1 -> exitEncryption());
        binding.rlReset.setOnClickListener(view12 -> onResetEnt());
        binding.rlModifyPwd.setOnClickListener(view13 -> {
            start(ModifyEncryptionPwdFragment.newInstance());
        });
    }

    // 关闭保险箱
    private void exitEncryption() {
        // The loading indicator is dismissed in both onNext and onError, so a reply or an error
        // clears it.
        showLoading();
        // Sends the user's ak, the connected device's uuid and the source token. The result is
        // observed on the main thread so the handlers can touch views.
        HttpServiceApi
                .getInstance()
                .getFileManagerModule()
                .getEncryption()
                .logoutEncryption(DMCSDK.getInstance().getCloudUserInfo().getAk(),
                        DMCSDK.getInstance().getConnectingDevice().getUuid(), DMCSDK.getInstance().getSrcToken())
                .subscribeOn(Schedulers.io())
                .compose(provider.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        dismissLoading();
                        // Only error code 0 counts as logged out. A null response or any other
                        // code shows the retry toast and leaves the root path and screen
                        // unchanged.
                        if (baseResponse != null && baseResponse.getErrorCode() == 0) {
                            ToastUtil.showSuccessToast(_mActivity, R.string.DL_Had_Logout);
                            // The local encryption root path is reset to null before switching
                            // screens.
                            FileOperationHelper.getInstance().setEncryptionRootPath(null);
                            // second argument is the launch mode
                            start(EncryptionSpaceFragment.newInstance(), 2);

                            // The event is built with (true, false) and flagged with setExit(true)
                            // before posting, so subscribers can tell this exit apart from other
                            // encryption state changes.
                            CloudEvent.EncryptionStateEvent encryptionStateEvent = new CloudEvent.EncryptionStateEvent(true, false);
                            encryptionStateEvent.setExit(true);
                            EventBus.getDefault().post(encryptionStateEvent);
                        } else {
                            XLog.d("logoutEncryption fail");
                            ToastUtil.showErrorToast(_mActivity,R.string.DL_Logout_Error_Retry);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        XLog.d("logoutEncryption onError");
                        ToastUtil.showErrorToast(_mActivity,R.string.DL_Logout_Error_Retry);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Opens a confirmation dialog and moves to verification only when the typed text equals
     * R.string.DL_Understand_Data_Risks, the same phrase shown as the input's hint.
     */
    private void onResetEnt() {
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_message_input) {
            @Override
            public void onBind(CustomDialog dialog, View view) {
                TextView tvDialogTitle = view.findViewById(R.id.tv_dialog_title);
                tvDialogTitle.setText(R.string.DL_Sure_Close_Secret);
                TextView tvMessage = view.findViewById(R.id.tv_message);
                tvMessage.setText(R.string.DL_Close_Secret_Tip);
                Button btnComfirm = view.findViewById(R.id.tv_btn_comfirm);
                EditText et = view.findViewById(R.id.et_new_name_input);
                et.setHint(R.string.DL_Understand_Data_Risks);
                // Focuses the input and opens the keyboard right away.
                et.requestFocus();
                showSoftInput(et);
                ImageView ivClear = view.findViewById(R.id.iv_et_clear);
                // The clear icon empties the field, and the watcher below then hides the icon
                // because the text is empty.
                ivClear.setOnClickListener(v -> et.setText(""));
                et.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String str = et.getText().toString();
                        // Typing one character shows the clear icon; deleting back to empty hides
                        // it again.
                        ivClear.setVisibility(TextUtils.isEmpty(str) ? View.GONE : View.VISIBLE);
                    }
                });
                TextView tvWarnTip = view.findViewById(R.id.tv_warn_tip);
                tvWarnTip.setVisibility(View.VISIBLE);
                tvWarnTip.setText(R.string.DL_Enter_Understand_Data_Risks);
                view.findViewById(R.id.tv_btn_cancel).setOnClickListener(v -> dialog.dismiss());
                btnComfirm.setText(R.string.DL_Set_Button_Next);
                btnComfirm.setOnClickListener(v -> {
                    EditText etInput = view.findViewById(R.id.et_new_name_input);
                    // The input is trimmed before comparing, so surrounding spaces still match.
                    // The comparison is case-sensitive and needs the whole phrase.
                    String title = etInput.getText().toString().trim();
                    if (title.equals(getString(R.string.DL_Understand_Data_Risks))) {
                        dialog.dismiss();
                        // Passes the signed-in user's area and phone number to the verify-code
                        // screen.
                        start(ResetEncryptionVerifyCodeFragment.newInstance(DMCSDK.getInstance().getCloudUserInfo().userInfo.getArea(),
                                DMCSDK.getInstance().getCloudUserInfo().userInfo.getPhone()));
                    } else {
                        ToastUtil.showErrorToast(_mActivity, R.string.DL_Input_Error);
                    }
                });
            }
        }).setMaskColor(Color.parseColor("#33000000"))
                .setCancelable(true);
    }

}
