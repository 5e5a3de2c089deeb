/*
 * Confirms a QR-code login for another client: the user can approve or back out, and each step is
 * reported to the server. The client id comes from the fragment arguments. A status is reported at
 * three points: 1 when the view is created, 2 when the user goes back or cancels, and 3 when the
 * user confirms. Every report goes through notifySendCode, which sends the user's ak with clientId
 * and only reacts to the server's answer for status 3. clientId must be set before the first
 * report, so onViewCreated reads it before calling notifySendCode(1).
 */
package com.elnolix.cloudlibrary.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenribex.dmcsdk.DMCSDK;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.databinding.FragmentQrLoginV2Binding;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.ui.base.BaseSupportFragment;
import com.elnolix.cloudlibrary.util.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 二维码登陆
 *
 */
public class QRLoginV2Fragment extends BaseSupportFragment {
    private FragmentQrLoginV2Binding binding;
    private String clientId;

    /**
     * The id is stored under "ClientID", the same key onViewCreated reads; renaming one without
     * the other leaves clientId null in every request.
     */
    public static QRLoginV2Fragment newInstance(String clientId) {
        Bundle args = new Bundle();
        args.putString("ClientID", clientId);
        QRLoginV2Fragment fragment = new QRLoginV2Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentQrLoginV2Binding.inflate(inflater, container, false);
        return binding.getRoot();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before any notifySendCode call, since each request sends clientId.
        clientId = getArguments().getString("ClientID");
        binding.tbQrLogin.setBaseTitle(R.string.DL_Set_Button_Comfirm_Login);
        // The back arrow and the cancel button behave the same: close this screen and report
        // status 2.
        binding.tbQrLogin.setBackListener(v -> {
            _mActivity.onBackPressedSupport();
            notifySendCode(2);
        });
        // Hiding the image, showing the loading layout and disabling the button keeps a second tap
        // from sending another confirm while status 3 is pending; onError undoes these three
        // steps.
        binding.btnLogin.setOnClickListener(v -> {
            binding.layoutImg.setVisibility(View.GONE);
            binding.layoutLoading.setVisibility(View.VISIBLE);
            binding.btnLogin.setEnabled(false);
            notifySendCode(3);
        });
        binding.btnCancel.setOnClickListener(v -> {
            _mActivity.onBackPressedSupport();
            notifySendCode(2);
        });
        // This loading indicator covers the status-1 request and is dismissed in onNext or
        // onError.
        showLoading();
        notifySendCode(1);
    }

    // Reports the scan status to the server: 1 when opened, 2 when cancelled, 3 when confirmed
    private void notifySendCode(int status) {
        // The request runs on the io scheduler and its callbacks on the main thread, so the
        // binding and toasts below are touched on the UI thread.
        HttpServiceApi.getInstance().getLoginModule().
                submitAccountScan("v2", DMCSDK.getInstance().getCloudUserInfo().getAk(), clientId, status)
                .compose(provider.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        dismissLoading();
                        // Statuses 1 and 2 only dismiss loading here. For a confirm, any server
                        // reply finishes the activity, so only a transport failure in onError
                        // leaves the button open for a retry.
                        if (status == 3) {
                            if (baseResponse.getErrorCode() == 0) {
                                ToastUtil.showSuccessToast(_mActivity, getString(R.string.DL_Toast_Authorizated_Done));
                                _mActivity.finish();
                            } else {
                                // The server error code is appended to the message, so code 5
                                // gives a toast ending in "5".
                                ToastUtil.showErrorToast(_mActivity, getString(R.string.DL_Toast_Authorizated_Fail) + ","
                                        + getString(R.string.DL_Check_Network_Retry) + baseResponse.getErrorCode());
                                _mActivity.finish();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request hides the loading indicator; a failed confirm shows a
                        // toast and restores the confirm button so it can be retried.
                        dismissLoading();
                        if (status == 3) {
                            binding.layoutLoading.setVisibility(View.GONE);
                            binding.layoutImg.setVisibility(View.VISIBLE);
                            binding.btnLogin.setEnabled(true);
                            ToastUtil.showErrorToast(_mActivity, getString(R.string.DL_Toast_Authorizated_Fail) + ","
                                    + getString(R.string.DL_Check_Network_Retry));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
