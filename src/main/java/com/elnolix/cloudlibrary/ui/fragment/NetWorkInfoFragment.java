/*
 * A screen that shows the connected device's IP address, mask, gateway and two DNS servers.
 * getDeviceInfo picks one of two sources: the HTTP device-manager API when DeviceSupportFetcher
 * reports NetApi V1 support, otherwise the native nativeGetDeviceInfo call wrapped in an
 * Observable. Both paths do their work on the io scheduler, deliver the result on the main thread
 * and are bound to the fragment lifecycle through provider. Errors are swallowed, so the text
 * views keep whatever they held before.
 */
package com.elnolix.cloudlibrary.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.api.DMNativeAPIs;
import com.zenribex.dmcsdk.model.DMDeviceInfoResult;
import com.elnolix.cloudlibrary.databinding.FragmentNetworkInfoBinding;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.beans.filemanage.DeviceInfoBean;
import com.elnolix.cloudlibrary.network.cloudapiimpl.DeviceSupportFetcher;
import com.elnolix.cloudlibrary.ui.base.BaseSupportFragment;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class NetWorkInfoFragment extends BaseSupportFragment {

    private FragmentNetworkInfoBinding binding;

    public static NetWorkInfoFragment newInstance() {
        Bundle args = new Bundle();
        NetWorkInfoFragment fragment = new NetWorkInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentNetworkInfoBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The back button goes through the activity's onBackPressedSupport rather than
        // onBackPressed.
        binding.tbNetwork.setBackListener(v -> _mActivity.onBackPressedSupport());

        // The info is fetched once each time the view is created; nothing on this screen refreshes
        // it later.
        getDeviceInfo();
    }


    public void getDeviceInfo() {

        // The V1 request is authorised with the cloud user's ak, the connecting device's uuid and
        // the SDK's source token, all read from DMCSDK when the call is made.
        if (DeviceSupportFetcher.isSupportNetApiV1()) {
            HttpServiceApi.getInstance()
                    .getDeviceManagerModule()
                    .getDeviceInfo(DMCSDK.getInstance().getCloudUserInfo().getAk(), DMCSDK.getInstance().getConnectingDevice().getUuid(),
                            DMCSDK.getInstance().getSrcToken())
                    .compose(provider.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<DeviceInfoBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(DeviceInfoBean resultInfo) {

                            // The fields are filled only for a non-null result with errorCode 0;
                            // any other code leaves them untouched.
                            if (resultInfo != null && resultInfo.getErrorCode() == 0) {
                                binding.tvNetworkIp.setText(resultInfo.getDeviceInfo().getIp());
                                binding.tvNetworkMask.setText(resultInfo.getDeviceInfo().getMask());
                                binding.tvNetworkGateway.setText(resultInfo.getDeviceInfo().getGateway());
                                binding.tvNetworkDns1.setText(resultInfo.getDeviceInfo().getDns1());
                                binding.tvNetworkDns2.setText(resultInfo.getDeviceInfo().getDns2());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
            // Returning here keeps the native path from also running when the V1 API is used.
            return;
        }
        Observable.create((ObservableEmitter<DMDeviceInfoResult
                > e) -> {
            // This blocking native call runs on the io thread because of subscribeOn; it emits one
            // result and then completes.
            DMDeviceInfoResult result = DMNativeAPIs.getInstance().nativeGetDeviceInfo();
            e.onNext(result);
            e.onComplete();
        }).compose(provider.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DMDeviceInfoResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DMDeviceInfoResult result) {
                        // On this path there is no error code to check, so the only requirement is
                        // that the result and its device info are both non-null.
                        if (result != null && result.getDeviceInfo() != null) {
                            binding.tvNetworkIp.setText(result.getDeviceInfo().getIp());
                            binding.tvNetworkMask.setText(result.getDeviceInfo().getMask());
                            binding.tvNetworkGateway.setText(result.getDeviceInfo().getGateway());
                            binding.tvNetworkDns1.setText(result.getDeviceInfo().getDns1());
                            binding.tvNetworkDns2.setText(result.getDeviceInfo().getDns2());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
