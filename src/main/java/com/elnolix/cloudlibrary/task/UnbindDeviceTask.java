/*
 * Unbinds the current cloud user from the connected device and then tears down local state for it.
 * unBindDevice sends the unbind request with the user's ak and id, the device uuid and type, a
 * role flag and the source token. Only a zero error code continues to logoutDevice, which runs the
 * native logout on the io scheduler, then clears transfers, the saved device and the connecting
 * device, stops the background services, finishes the activity and posts UnbindDeviceEvent.
 */
package com.elnolix.cloudlibrary.task;

import android.content.Intent;

import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.api.DMNativeAPIs;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.bean.CloudEvent;
import com.elnolix.cloudlibrary.bean.CloudUserInfo;
import com.elnolix.cloudlibrary.filemanager.upload.FileTransferService;
import com.elnolix.cloudlibrary.filemanager.upload.TransferManager;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.ui.service.BackGroundTaskService;
import com.elnolix.cloudlibrary.util.DeviceInfoSaveUtil;
import com.elnolix.cloudlibrary.util.ToastUtil;
import com.weikaiyun.fragmentation.SupportActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class UnbindDeviceTask extends BaseTask {
    private SupportActivity _mActivity;

    public UnbindDeviceTask(SupportActivity activity) {
        _mActivity = activity;
    }

    public UnbindDeviceTask execute() {
        unBindDevice();
        return this;
    }

    private void unBindDevice() {
        showLoading();

        CloudUserInfo cloudUserInfo = DMCSDK.getInstance().getCloudUserInfo();
        // The role argument is 0 when the user is admin and 1 otherwise.
        HttpServiceApi.getInstance().getLoginModule().accountUnBind(cloudUserInfo.getAk(),
                cloudUserInfo.userInfo.getUserId(),
                DMCSDK.getInstance().getConnectingDevice().getUuid(),
                DMCSDK.getInstance().getConnectingDevice().getDeviceType(),
                cloudUserInfo.isAdmin ? 0 : 1,
                DMCSDK.getInstance().getSrcToken())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // The loader closes before either the success or the failure toast.
                        dismissLoading();
                        if (baseResponse.getErrorCode() == 0) {
                            ToastUtil.showSuccessToast(_mActivity, R.string.DL_Unbind_Success);
                            logoutDevice();
                        } else {
                            ToastUtil.showErrorToast(_mActivity, R.string.DL_Unbind_Fail);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        ToastUtil.showErrorToast(_mActivity, R.string.DL_Unbind_Fail);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void logoutDevice() {
        // nativeLogout runs on the io scheduler and the teardown on the main thread; the integer
        // it returns is not inspected.
        Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
            emitter.onNext(DMNativeAPIs.getInstance().nativeLogout());
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        dismissLoading();
                        // Transfers are torn down and the saved device deleted before the
                        // connecting device is cleared; the activity then serves as context to
                        // stop both services before it finishes.
                        TransferManager.deInitTransfer();
                        DeviceInfoSaveUtil.deleteCurDevice(_mActivity);
                        DMCSDK.getInstance().setConnectingDevice(null);
                        _mActivity.stopService(new Intent(_mActivity, BackGroundTaskService.class));
                        _mActivity.stopService(new Intent(_mActivity, FileTransferService.class));
                        _mActivity.finish();
                        EventBus.getDefault().post(new CloudEvent.UnbindDeviceEvent());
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
