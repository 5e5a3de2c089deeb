/*
 * Shows the connected device's name, IP address, MAC address, model type and firmware version, and
 * lets the user copy the IP and MAC to the clipboard. When the view is created, the fragment
 * always requests the firmware version. It fills the other fields from device info already held on
 * DMCSDK's connecting device, and fetches that info only when it is absent. Each fetch goes
 * through the cloud HTTP API when DeviceSupportFetcher reports NetApi v1 support, and otherwise
 * through a blocking native call. Either way the work runs on an IO thread, results come back on
 * the main thread, and the stream is bound to the fragment lifecycle.
 */
package com.elnolix.cloudlibrary.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.api.DMNativeAPIs;
import com.zenribex.dmcsdk.model.DMDeviceInfoResult;
import com.zenribex.dmcsdk.model.DMFwVersionResult;
import com.elnolix.cloudlibrary.databinding.FragmentDeviceInfoBinding;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.beans.devicemanage.DeviceVersionBean;
import com.elnolix.cloudlibrary.network.beans.filemanage.DeviceInfoBean;
import com.elnolix.cloudlibrary.network.cloudapiimpl.DeviceSupportFetcher;
import com.elnolix.cloudlibrary.ui.base.BaseSupportFragment;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class DeviceInfoFragment extends BaseSupportFragment {

    /**
     * Assigned in setContentView and read by every click handler and Rx callback, so those must
     * only run after the view has been inflated.
     */
    private FragmentDeviceInfoBinding binding;

    /**
     * Passes an empty argument Bundle; the fragment reads no arguments and takes all its data from
     * DMCSDK.
     */
    public static DeviceInfoFragment newInstance() {

        Bundle args = new Bundle();

        DeviceInfoFragment fragment = new DeviceInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        // Passes attachToRoot false because the returned root view is attached by the caller of
        // setContentView, not here.
        binding = FragmentDeviceInfoBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.titleBar.setBackListener(v -> _mActivity.onBackPressedSupport());
        // Reads the text at click time, so the copy holds whatever is shown then, which is an
        // empty string if the info has not loaded yet.
        binding.btnCopyIp.setOnClickListener(v -> copyText(binding.txIp.getText().toString()));
        binding.btnCopyMac.setOnClickListener(v -> copyText(binding.txMac.getText().toString()));
        // Runs on every view creation, independent of the cached device-info check below, so the
        // firmware field is always fetched fresh.
        getFwVersion();
        // A non-null device info on the connecting device means the fields can be filled at once
        // without any network or native call. Once the native branch of getDeviceInfo has stored a
        // result, later visits take this path.
        if (DMCSDK.getInstance().getConnectingDevice().getDeviceInfo() != null) {
            binding.txDeviceName.setText(DMCSDK.getInstance().getConnectingDevice().getName());
            binding.txIp.setText(DMCSDK.getInstance().getConnectingDevice().getDeviceInfo().getIp());
            binding.txMac.setText(DMCSDK.getInstance().getConnectingDevice().getDeviceInfo().getMac());
            binding.txType.setText(DMCSDK.getInstance().getConnectingDevice().getDeviceInfo().getModelName());
        } else {
            getDeviceInfo();
        }
    }

    private void copyText(String text) {
        ClipboardManager clipboardManager = (ClipboardManager) _mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip carries the fixed label "Label" and the raw text; any earlier primary clip is
        // replaced.
        ClipData clip = ClipData.newPlainText("Label", text);
        clipboardManager.setPrimaryClip(clip);
    }

    public void getFwVersion() {
        // Chooses the transport: the cloud endpoint with the user's access key, device UUID and
        // source token, or the local native API.
        if (DeviceSupportFetcher.isSupportNetApiV1()) {
            // bindToLifecycle ends the subscription with the fragment lifecycle, so no callback
            // writes to binding once the view is gone.
            HttpServiceApi.getInstance().getDeviceManagerModule().getCurrentFWVersion(
                    DMCSDK.getInstance().getCloudUserInfo().getAk(),
                    DMCSDK.getInstance().getConnectingDevice().getUuid(),
                    DMCSDK.getInstance().getSrcToken()
            ).compose(provider.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<DeviceVersionBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(DeviceVersionBean deviceVersionBean) {
                            // Only error code 0 counts as success; any other code leaves the
                            // firmware text as it was.
                            if (deviceVersionBean.getErrorCode() == 0) {
                                binding.txFw.setText(deviceVersionBean.getData().getFwVersion());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            // The native call blocks, so it sits inside Observable.create;
            // subscribeOn(Schedulers.io()) moves it off the main thread.
            Observable.create((ObservableOnSubscribe<DMFwVersionResult>) emitter -> {
                DMFwVersionResult dmFwVersionResult = DMNativeAPIs.getInstance().nativeGetFWVersion();
                emitter.onNext(dmFwVersionResult);
                emitter.onComplete();
            }).compose(provider.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<DMFwVersionResult>() {

                        @Override
                        public void onSubscribe(Disposable disposable) {

                        }

                        @Override
                        public void onNext(DMFwVersionResult dmFwVersionResult) {
                            // Both the result and its version string are checked, so a missing
                            // version leaves the firmware text unchanged.
                            if (dmFwVersionResult != null && dmFwVersionResult.getFwVersion() != null) {
                                binding.txFw.setText(dmFwVersionResult.getFwVersion());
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

    /**
     * Called only when the connecting device has no cached info. Both branches fill the same four
     * text views as the cached path in onViewCreated.
     */
    public void getDeviceInfo() {
        if (DeviceSupportFetcher.isSupportNetApiV1()) {
            HttpServiceApi.getInstance().getDeviceManagerModule().getDeviceInfo(
                    DMCSDK.getInstance().getCloudUserInfo().getAk(),
                    DMCSDK.getInstance().getConnectingDevice().getUuid(),
                    DMCSDK.getInstance().getSrcToken()
            ).compose(provider.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<DeviceInfoBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(DeviceInfoBean deviceInfoBean) {
                            // The name comes from DMCSDK's connecting device; the rest from the bean.
                            if (deviceInfoBean != null && deviceInfoBean.getErrorCode() == 0) {
                                binding.txDeviceName.setText(DMCSDK.getInstance().getConnectingDevice().getName());
                                // This branch only displays the bean; it never calls
                                // setDeviceInfo, so the next visit fetches again over HTTP.
                                binding.txIp.setText(deviceInfoBean.getDeviceInfo().getIp());
                                binding.txMac.setText(deviceInfoBean.getDeviceInfo().getMac());
                                binding.txType.setText(deviceInfoBean.getDeviceInfo().getModelName());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            Observable.create((ObservableOnSubscribe<DMDeviceInfoResult>) emitter -> {
                // Blocking native lookup run on the IO thread. The result is emitted even when it
                // is null and is checked in onNext.
                DMDeviceInfoResult deviceInfoResult = DMNativeAPIs.getInstance().nativeGetDeviceInfo();
                emitter.onNext(deviceInfoResult);
                emitter.onComplete();
            }).compose(provider.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<DMDeviceInfoResult>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(DMDeviceInfoResult dmDeviceInfoResult) {
                            if (dmDeviceInfoResult != null && dmDeviceInfoResult.getDeviceInfo() != null) {
                                // Stores the result on the shared connecting device before
                                // display, so the fields below read it back from there. Later
                                // visits then pass the cached check in onViewCreated.
                                DMCSDK.getInstance().getConnectingDevice().setDeviceInfo(dmDeviceInfoResult.getDeviceInfo());
                                binding.txDeviceName.setText(DMCSDK.getInstance().getConnectingDevice().getName());
                                binding.txIp.setText(DMCSDK.getInstance().getConnectingDevice().getDeviceInfo().getIp());
                                binding.txMac.setText(DMCSDK.getInstance().getConnectingDevice().getDeviceInfo().getMac());
                                binding.txType.setText(DMCSDK.getInstance().getConnectingDevice().getDeviceInfo().getModelName());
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
}
