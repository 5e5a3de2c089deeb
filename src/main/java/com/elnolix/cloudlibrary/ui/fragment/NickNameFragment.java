/*
 * Edits a nickname for the target type passed in the arguments, checks the trimmed text, and saves
 * it over the network. The factory stores the type and the current nickname. onViewCreated fills
 * the editor with the nickname and enables the confirm button only while the trimmed text is
 * non-empty. On confirm, the text must be 1 to 32 bytes long and free of \ / : * ? " < > |. The
 * cloud-account type calls setNickname and returns the name as a fragment result. Every other type
 * renames the connecting device and rewrites the saved device records.
 */
package com.elnolix.cloudlibrary.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.model.DMDevice;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.bean.CloudEvent;
import com.elnolix.cloudlibrary.databinding.FragmentNicknameBinding;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.ui.base.BaseSupportFragment;
import com.elnolix.cloudlibrary.ui.widget.EditTextButtonView;
import com.elnolix.cloudlibrary.util.DeviceInfoSaveUtil;
import com.elnolix.cloudlibrary.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NickNameFragment extends BaseSupportFragment {

    /**
     * Only NICK_TYPE_ELNOLIX_USER is compared in this file; any other value, including
     * NICK_TYPE_LOCAL_USER, takes the device-rename branch.
     */
    public static final int NICK_TYPE_LOCAL_USER = 0;//本地用户
    public static final int NICK_TYPE_ELNOLIX_USER = 1;//云账号用户
    public static final int NICK_TYPE_DEVICE = 2;//设备

    private FragmentNicknameBinding binding;
    private String mNickName;
    private int mNameType;


    /**
     * The keys "NAMETYPE" and "NICKNAME" must match the ones read in onViewCreated. A null
     * nickName leaves the editor empty and shows a hint instead.
     */
    public static NickNameFragment newInstance(int type, String nickName) {
        Bundle bundle = new Bundle();
        bundle.putInt("NAMETYPE", type);
        bundle.putString("NICKNAME", nickName);
        NickNameFragment fragment = new NickNameFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        // The view is inflated without attaching to the container; the root is handed back to the
        // base fragment to be used as its content.
        binding = FragmentNicknameBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.titlebar.setBackListener(v-> _mActivity.onBackPressedSupport());

        // Needs the arguments set by newInstance; if the fragment is built any other way,
        // getArguments() returns null and this line throws.
        mNickName = getArguments().getString("NICKNAME");
        if (mNickName != null) {
            binding.editView.getEditTextView().setText(mNickName);
        }else{
            binding.editView.getEditTextView().setHint(R.string.DM_Me_PerCenter_Nickname_New);
        }
        mNameType = getArguments().getInt("NAMETYPE");

        binding.editView.setStyle(EditTextButtonView.EditTextStyle);

        binding.editView.getEditTextView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input counts as empty, so a value such as "   " keeps confirm
                // disabled.
                if (binding.editView.getContentText().trim().length() == 0) {
                    binding.btnConfirm.setEnabled(false);
                } else {
                    binding.btnConfirm.setEnabled(true);
                }
            }
        });

        // Runs after setText so the cursor lands after the prefilled name and typing appends to
        // it.
        Editable editable = binding.editView.getEditTextView().getText();
        Selection.setSelection(editable, editable.length());// 光标移到最后

        binding.btnConfirm.setOnClickListener(view1->{
            String nickName = binding.editView.getContentText().trim();
            // The limit counts encoded bytes, not characters. With UTF-8, ten CJK characters take
            // 30 bytes and pass, while eleven take 33 bytes and show the too-short-or-long toast.
            if (nickName.getBytes().length > 0 && nickName.getBytes().length <= 32) {
                // Any one of these nine characters rejects the name with a format toast and sends
                // no request.
                if (nickName.indexOf('\\') != -1 ||
                        nickName.indexOf('/') != -1 ||
                        nickName.indexOf(':') != -1 ||
                        nickName.indexOf('*') != -1 ||
                        nickName.indexOf('?') != -1 ||
                        nickName.indexOf('\"') != -1 ||
                        nickName.indexOf('<') != -1 ||
                        nickName.indexOf('>') != -1 ||
                        nickName.indexOf('|') != -1) {
                    ToastUtil.showErrorToast(_mActivity, R.string.DL_Toast_Nickname_Format_Incorrect);
                    return;
                }
                // The cloud-account branch returns early, so the device request below is built
                // only for the other types.
                if (mNameType == NICK_TYPE_ELNOLIX_USER) {
                    // The request runs on the io scheduler and is bound to the fragment lifecycle;
                    // results come back on the main thread, where the views and toasts are used.
                    HttpServiceApi
                            .getInstance()
                            .getUserService()
                            .setNickname(DMCSDK.getInstance().getCloudUserInfo().getAk(), nickName)
                            .subscribeOn(Schedulers.io())
                            .compose(provider.bindToLifecycle())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<BaseResponse>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                }

                                @Override
                                public void onNext(BaseResponse baseResponse) {
                                    // On errorCode 0, the result bundle carries the editor text as
                                    // shown, while the cached user info gets the trimmed name. The
                                    // page closes only on success.
                                    if (baseResponse.getErrorCode() == 0) {
                                        Bundle data = new Bundle();
                                        data.putString("NICK_NAME", binding.editView.getContentText());
                                        setFragmentResult(RESULT_OK, data);
                                        ToastUtil.showSuccessToast(_mActivity, R.string.DL_Toast_Settings_Done);
                                        DMCSDK.getInstance().getCloudUserInfo().userInfo.setNickName(nickName);
                                        _mActivity.onBackPressedSupport();
                                    } else {
                                        ToastUtil.showErrorToast(_mActivity, R.string.DL_Toast_Settings_Fail);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    ToastUtil.showErrorToast(_mActivity, R.string.DL_Toast_Settings_Fail);
                                }

                                @Override
                                public void onComplete() {
                                }
                            });
                    return;
                }
                // The device rename sends the account's ak together with the uuid and type of the
                // currently connecting device.
                String ak = DMCSDK.getInstance().getCloudUserInfo().getAk();
                String deviceId = DMCSDK.getInstance().getConnectingDevice().getUuid();
                String deviceType = DMCSDK.getInstance().getConnectingDevice().getDeviceType();

                HttpServiceApi
                        .getInstance()
                        .getLoginModule().updateDeviceNickName("v3",ak,deviceId,deviceType,nickName)
                        .subscribeOn(Schedulers.io())
                        .compose(provider.bindToLifecycle())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<BaseResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(BaseResponse baseResponse) {
                                // A null response is treated the same as a failed one. On success
                                // the update event is posted and the stored records are rewritten
                                // before the page closes.
                                if (baseResponse != null && baseResponse.getErrorCode() == 0) {
                                    EventBus.getDefault().post(new CloudEvent.MeUpdateEvent(2, binding.editView.getContentText()));
                                    ToastUtil.showSuccessToast(_mActivity, R.string.DL_Toast_Settings_Done);
                                    updateLocalRecord(nickName);
                                    _mActivity.onBackPressedSupport();
                                }else{
                                    ToastUtil.showErrorToast(_mActivity, R.string.DL_Toast_Settings_Fail);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastUtil.showErrorToast(_mActivity, R.string.DL_Toast_Settings_Fail);
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            } else {
                ToastUtil.showErrorToast(_mActivity, R.string.DL_My_Nickname_Enter_To_Short_Long);
            }
        });
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        // The keyboard is hidden whenever the fragment stops being visible, so it does not stay
        // open over the previous page.
        hideKeyboard(binding.editView);
    }

    private void forceOpenSoftKeyboard(Context context) {
        //强制显示键盘
        binding.editView.requestFocus();
        // SHOW_IMPLICIT asks the input method to show the keyboard only as a soft request.
        InputMethodManager inputManger = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus is requested first because the input method only shows for a focused view.
        inputManger.showSoftInput(binding.editView, InputMethodManager.SHOW_IMPLICIT);
    }

    private void hideKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden using the view's application window token, with no flags.
        manager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
    }


    /**
     * The connecting device's nickname is updated in memory first. Then the first saved device
     * whose getName matches gets the same nickname. If none matches, the list is saved back
     * unchanged. Both the list and the current device are then written to storage.
     */
    private void updateLocalRecord(String nickName){
        DMDevice currentDevice = DMCSDK.getInstance().getConnectingDevice();
        currentDevice.setNickName(nickName);
        List<DMDevice> savedDevices = DeviceInfoSaveUtil.getSavedDevices(_mActivity);
        for (DMDevice device : savedDevices) {
            if(device.getName().equals(currentDevice.getName())){
                device.setNickName(nickName);
                break;
            }
        }
        DeviceInfoSaveUtil.saveDevices(_mActivity, savedDevices);
        DeviceInfoSaveUtil.saveCurDevice(_mActivity, currentDevice);
    }
}
