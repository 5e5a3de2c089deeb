/*
 * Lets the user unlock the encrypted space by entering a code in a split input box. When the code
 * is complete, it is passed through a native encryption call, and only the result is sent, along
 * with the cloud user's key, the connected device's id and the source token. On success it posts
 * an encryption state event and stores the returned root path with the file helper. It then either
 * pops back, when opened for a file operation, or loads the encryption space screen as root. A
 * reset path requires a typed confirmation phrase before moving on. When the view is torn down
 * after a file-operation launch, it posts a state event that reports whether a root path is now
 * set.
 */
package com.elnolix.cloudlibrary.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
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
import com.zenribex.dmcsdk.api.DMNativeAPIs;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.bean.CloudEvent;
import com.elnolix.cloudlibrary.databinding.FragmentEncryptionLoginBinding;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.log.XLog;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.beans.encryption.EncryptionLoginResponse;
import com.elnolix.cloudlibrary.ui.base.BaseSupportFragment;
import com.elnolix.cloudlibrary.ui.widget.SplitEditTextView;
import com.elnolix.cloudlibrary.util.AndroidConfig;
import com.elnolix.cloudlibrary.util.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginEncryptionFragment extends BaseSupportFragment {
    private FragmentEncryptionLoginBinding binding;
    /**
     * Trimmed code from the last completed entry; loginEncryption reads it, so it must be assigned
     * before that call.
     */
    private String codeStr;
    private Handler mHandler;
    /**
     * Set from the arguments in onViewCreated; it decides whether a successful login pops back or
     * loads the encryption space, and whether onDestroyView posts a state event.
     */
    private boolean fromFileOperate;

    /**
     * Stores no flag, so the getBoolean read in onViewCreated yields false and a successful login
     * loads the encryption space as root.
     */
    public static LoginEncryptionFragment newInstance() {
        Bundle args = new Bundle();
        LoginEncryptionFragment fragment = new LoginEncryptionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Passing true marks this screen as a detour from a file operation: success returns to the
     * caller and teardown reports the unlock result.
     */
    public static LoginEncryptionFragment newInstance(boolean fromFileOperate) {
        Bundle args = new Bundle();
        args.putBoolean("FromFileOperate", fromFileOperate);
        LoginEncryptionFragment fragment = new LoginEncryptionFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentEncryptionLoginBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.title.showBackLayout().setBackListener(v -> _mActivity.onBackPressed());
        mHandler = new Handler();
        // Both factories set a Bundle, so getArguments is non-null here; a missing key reads as
        // false.
        fromFileOperate = getArguments().getBoolean("FromFileOperate");
        binding.verInput.setContentShowMode(1);
        binding.verInput.setOnInputListener(new SplitEditTextView.OnInputListener() {
            @Override
            public void onInputChanged(String codeStr) {

            }

            @Override
            public void onInputFinished(String codeStr) {
                // Every completed entry starts a new request; the keyboard is hidden first so the
                // loading indicator is not covered.
                LoginEncryptionFragment.this.codeStr = codeStr.trim();
                hideSoftInput();
                loginEncryption();
            }
        });
        binding.tvForget.setOnClickListener(v -> {
            start(AccountVerifyCodeFragment.newInstance(1));
        });
        binding.tvReset.setOnClickListener(v -> {
            onClickReset();
        });
    }

    /**
     * Handled on the main thread; an event reporting encryption disabled backs out of this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEncryptionStateEvent(CloudEvent.EncryptionStateEvent event) {
        if (!event.isEnabled()) {
            _mActivity.onBackPressed();
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // The 500 ms delay gives the input view time to be laid out before the keyboard is
        // requested for it.
        binding.verInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                AndroidConfig.showInput(binding.verInput);
            }
        }, 500);
    }

    /**
     * Hides this screen's keyboard first so the dialog's own field, focused 600 ms later, can take
     * it.
     */
    private void onClickReset() {
        hideSoftInput();
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_message_input) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                TextView tvTitle = v.findViewById(R.id.tv_dialog_title);
                tvTitle.setText(R.string.DL_Sure_Close_Secret);

                TextView tvMsg = v.findViewById(R.id.tv_message);
                tvMsg.setText(R.string.DL_Close_Secret_Tip);

                Button btnNext = v.findViewById(R.id.tv_btn_comfirm);

                final EditText et = v.findViewById(R.id.et_new_name_input);
                et.setHint(R.string.DL_Understand_Data_Risks);
                et.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AndroidConfig.showInput(et);
                    }
                }, 600);
                ImageView ivClear = v.findViewById(R.id.iv_et_clear);
                ivClear.setOnClickListener(view1 -> {
                    et.setText("");
                });
                et.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Reads the field rather than the Editable; clearing through the icon
                        // calls setText(""), which runs this again and hides the icon.
                        String resultStr = et.getText().toString();
                        ivClear.setVisibility(TextUtils.isEmpty(resultStr) ? View.GONE : View.VISIBLE);
                    }
                });
                TextView tvWarn = v.findViewById(R.id.tv_warn_tip);
                tvWarn.setVisibility(View.VISIBLE);
                tvWarn.setText(R.string.DL_Enter_Understand_Data_Risks);

                // Cancel only closes the dialog and keyboard; nothing is sent.
                v.findViewById(R.id.tv_btn_cancel).setOnClickListener(view1 -> {
                    dialog.dismiss();
                    AndroidConfig.hiddenInput(et);

                });
                btnNext.setText(R.string.DL_Set_Button_Next);
                btnNext.setOnClickListener(view1 -> {
                    // Surrounding spaces in the typed text are ignored by the trim below, but case
                    // and inner spacing must match the resource string exactly.
                    EditText etInput = v.findViewById(R.id.et_new_name_input);
                    String string = etInput.getText().toString();

                    // The user must type the risk confirmation text exactly to continue
                    if (string.trim().equals(getString(R.string.DL_Understand_Data_Risks))) {
                        dialog.dismiss();
                        // The next screen receives the user's area and phone from the cached cloud
                        // user info.
                        start(ResetEncryptionVerifyCodeFragment.newInstance(
                                DMCSDK.getInstance().getCloudUserInfo().userInfo.getArea(),
                                DMCSDK.getInstance().getCloudUserInfo().userInfo.getPhone()));
                    } else {
                        ToastUtil.showErrorToast(_mActivity, R.string.DL_Input_Error);
                    }
                });
            }

        }).setMaskColor(Color.parseColor("#33000000")).setCancelable(true);
    }

    /**
     * Runs the request on the io scheduler, bound to the fragment's lifecycle through the
     * provider, and observes the result on the main thread so the UI can be updated.
     */
    private void loginEncryption() {
        showLoading();
        String pwd = DMNativeAPIs.getInstance().nativeEncryptEfsPwd(codeStr);
        HttpServiceApi.getInstance().getFileManagerModule().getEncryption().loginEncryption(
                DMCSDK.getInstance().getCloudUserInfo().getAk(),
                DMCSDK.getInstance().getConnectingDevice().getUuid(),
                DMCSDK.getInstance().getSrcToken(), pwd
        ).subscribeOn(Schedulers.io()).compose(provider.bindToLifecycle()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<EncryptionLoginResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(EncryptionLoginResponse response) {
                        dismissLoading();
                        // Error code 0 means success, and 230003 shows the wrong-password toast; a
                        // null response or any other code shows the generic failure toast and
                        // leaves the input in place.
                        if (response != null && response.getError_code() == 0) {
                            // The state event is posted before the root path is stored, so event
                            // handlers run before setEncryptionRootPath is called.
                            EventBus.getDefault().post(new CloudEvent.EncryptionStateEvent(true, true));
                            FileOperationHelper.getInstance().setEncryptionRootPath(response.getData().getEfs_home());
                            XLog.d("xxx loginEncryption fromFileOperate:" + fromFileOperate);
                            if (fromFileOperate) {
                                _mActivity.onBackPressed();
                            } else
                                _mActivity.loadRootFragment(R.id.fl_container, EncryptionSpaceFragment.newInstance());
                        } else if (response != null && response.getError_code() == 230003) {
                            // wrong password
                            ToastUtil.showErrorToast(_mActivity, R.string.DL_Wrong_Password);
                        } else
                            ToastUtil.showErrorToast(_mActivity, R.string.DL_Toast_Operate_Fail);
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

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideSoftInput();
        if (fromFileOperate)
            EventBus.getDefault().
                    post(new CloudEvent.EncryptionStateEvent(true, FileOperationHelper.getInstance().getEncryptionRootPath() != null));
    }
}
