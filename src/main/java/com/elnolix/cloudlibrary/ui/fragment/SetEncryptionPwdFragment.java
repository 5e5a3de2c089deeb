/*
 * Lets the user set an encryption-space password by typing it twice into a split input field,
 * registers it with the cloud service, then moves on to the encryption login page. The step
 * counter drives the flow: the input listener saves the first entry and moves to step 1, and both
 * the title back button and the system back press return step 1 to step 0 instead of leaving. When
 * the second entry matches, setEncryptionPwd encrypts the password natively and calls
 * enableEncryption. Only a success there starts syncEncryptionInfo, which posts the enabled event,
 * flags encryption on and replaces this page with the login page.
 */
package com.elnolix.cloudlibrary.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * @des 设置加密密码页面
 */
public class SetEncryptionPwdFragment extends BaseSupportFragment {
    private FragmentSetEncryptionPwdBinding binding;


    /**
     * 两次输入密码
     */
    private int step;
    /**
     * Latest completed entry, trimmed. When setEncryptionPwd reads it, it equals codeStrFirst.
     */
    private String codeStr;
    /**
     * First entry, kept while the user types the confirmation and compared with codeStr at step 1.
     */
    private String codeStrFirst;
    private Handler mHandler;

    //标识是否从文件操作跳转过来
    private boolean fromFileOperate;

    /**
     * The bundle has no FromFileOperate key, so onViewCreated reads false and a successful setup
     * later opens LoginEncryptionFragment.newInstance() without arguments.
     */
    public static SetEncryptionPwdFragment newInstance() {
        Bundle bundle = new Bundle();
        SetEncryptionPwdFragment fragment = new SetEncryptionPwdFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    //fromFileOperate  表示是否从文件操作跳转过来
    public static SetEncryptionPwdFragment newInstance(boolean fromFileOperate) {
        Bundle bundle = new Bundle();
        // The key must match the one read in onViewCreated; true makes syncEncryptionInfo open the
        // login page with newInstance(true).
        bundle.putBoolean("FromFileOperate", fromFileOperate);
        SetEncryptionPwdFragment fragment = new SetEncryptionPwdFragment();
        fragment.setArguments(bundle);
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
        //初始化
        binding.title.showBackLayout().setBackListener(v -> {
            // At the confirmation step the title back button goes back to the first entry instead
            // of leaving, the same as onBackPressedSupport; at step 0 the keyboard is hidden
            // before the activity handles back.
            if (step == 1) {
                //单击导航按钮返回时重置为第一次输入
                step = 0;
                binding.verInput.setText("");
                binding.tvMessage.setText(R.string.DL_Set_Secret_PW_Title);
            } else {
                hideSoftInput();
                _mActivity.onBackPressed();
            }
        });
        mHandler = new Handler();
        fromFileOperate = getArguments().getBoolean("FromFileOperate");

        binding.verInput.setContentShowMode(1);
        binding.verInput.setOnInputListener(new SplitEditTextView.OnInputListener() {
            @Override
            public void onInputFinished(String s) {
                // Called once the split field is full. At step 0 the trimmed entry is saved and
                // the field is cleared for confirmation; at step 1 it must equal the saved entry.
                codeStr = s.trim();
                if (step == 0) {
                    step++;
                    codeStrFirst = codeStr;
                    binding.verInput.setText("");
                    binding.tvMessage.setText(R.string.DL_My_Password_Enter_Comfirm);
                } else if (step == 1) {
                    // A mismatch clears the field but leaves step at 1, so the retry is checked
                    // against the same first entry; only back returns to step 0. For example,
                    // 123456 followed by 123465 shows the inconsistency toast and waits for
                    // another confirmation.
                    if (codeStrFirst.equals(codeStr)) {
                        hideSoftInput();
                        //设置密码逻辑
                        setEncryptionPwd();
                    } else {
                        ToastUtil.showErrorToast(_mActivity, R.string.DL_My_Password_Enter_Inconsistent);
                        binding.verInput.setText("");
                    }
                }
            }

            @Override
            public void onInputChanged(String s) {
            }
        });
    }


    @Override
    public void onVisible() {
        // Each time the page becomes visible the keyboard is raised on the split input.
        super.onVisible();
        //显示软键盘
        showSoftInput(binding.verInput);
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returning true consumes the system back press and keeps the page open at step 0; at step
        // 0 the default handling runs and leaves the page.
        if (step == 1) {
            step = 0;
            binding.verInput.setText("");
            binding.tvMessage.setText(R.string.DL_Set_Secret_PW_Title);
            return true;
        } else {
            return super.onBackPressedSupport();
        }
    }

    //设置密码
    private void setEncryptionPwd() {
        //密码需先经过本地加密
        showLoading();
        // The password is encrypted locally by the native library before it is sent. The loading
        // indicator shown above stays up across this request and syncEncryptionInfo, and is
        // dismissed wherever the chain ends.
        String enPwd = DMNativeAPIs.getInstance().nativeEncryptEfsPwd(codeStr);
        XLog.d("xxx enableEncryption");
        HttpServiceApi.getInstance().getFileManagerModule()
                .getEncryption()
                .enableEncryption(DMCSDK.getInstance().getCloudUserInfo().getAk(), DMCSDK.getInstance().getConnectingDevice().getUuid(), DMCSDK.getInstance().getSrcToken(), enPwd)
                .subscribeOn(Schedulers.io())
                .compose(provider.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        // Only error code 0 goes on to the binding request. A null response or any
                        // other code ends the flow with a failure toast and leaves the user on the
                        // confirmation step.
                        if (response != null && response.getErrorCode() == 0) {
                            //同步加密空间信息数据
                            syncEncryptionInfo();
                        } else {
                            dismissLoading();
                            XLog.d("setEncryptionPwd fail");
                            ToastUtil.showErrorToast(_mActivity, R.string.DL_Toast_Operate_Fail);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        XLog.d("setEncryptionPwd error:" + e.getMessage());
                        ToastUtil.showErrorToast(_mActivity, R.string.DL_Toast_Operate_Fail);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //同步加密空间信息数据
    private void syncEncryptionInfo() {
        // Second request of the chain, sent only after enableEncryption reported error code 0.
        HttpServiceApi.getInstance().getFileManagerModule()
                .getEncryption()
                .bindEncryption(DMCSDK.getInstance().getCloudUserInfo().getAk(), DMCSDK.getInstance().getConnectingDevice().getUuid(), DMCSDK.getInstance().getSrcToken())
                .subscribeOn(Schedulers.io())
                .compose(provider.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        // Any response delivered here, whatever its error code, posts the state
                        // event, marks encryption enabled and navigates; the code only decides
                        // which log line is written.
                        dismissLoading();
                        //发送加密状态事件
                        EventBus.getDefault().post(new CloudEvent.EncryptionStateEvent(true,false));
                        //标记加密已启用
                        FileOperationHelper.getInstance().setEncryptionEnabled(true);

                        if (fromFileOperate) {
                            // startWithPop opens the login page and removes this one, passing on
                            // whether the user came from a file operation.
                            startWithPop(LoginEncryptionFragment.newInstance(true));
                        } else {
                            //进入登陆加密空间页面
                            startWithPop(LoginEncryptionFragment.newInstance());
                        }

                        if (response != null && response.getErrorCode() == 0) {
                            XLog.d("加密空间信息同步成功");
                        } else {
                            XLog.d("加密空间信息同步失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A request error here shows a failure toast and keeps the user on this
                        // page, even though enableEncryption already succeeded.
                        XLog.d("加密空间信息同步错误：" + e.getMessage());
                        dismissLoading();
                        ToastUtil.showErrorToast(_mActivity, R.string.DL_Toast_Operate_Fail);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
