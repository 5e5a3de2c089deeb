/*
 * Runs a device firmware upgrade and reports every stage through one listener callback. When the
 * device supports OTA v2, an HTTP update request starts the upgrade. A one-second timer then polls
 * the progress endpoint until it reports an error, a finished state or 100, and the timer's
 * Disposable is kept in a field so the poll callbacks can stop it. Otherwise a native call
 * performs the upgrade on the io scheduler and reports progress through a local listener class.
 * The three numeric listener arguments mean different things on the two paths, so they must be
 * read together with the state.
 */
package com.elnolix.cloudlibrary.task;

import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.api.DMNativeAPIs;
import com.zenribex.dmcsdk.model.DMOtaInfo;
import com.elnolix.cloudlibrary.bean.CloudUserInfo;
import com.elnolix.cloudlibrary.log.XLog;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.beans.ota.OtaProgressResponse;
import com.elnolix.cloudlibrary.network.beans.ota.OtaUpdateResponse;
import com.elnolix.cloudlibrary.network.cloudapiimpl.DeviceSupportFetcher;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class NewFWUpgradeTask {
    private static final String TAG = "UploadUpgradeFileTask";
    /**
     * Native upgrade return code that counts as success; any other value is passed to the listener
     * as a failure.
     */
    private static final int SUCCESS = 0;

    public enum ErrorCode {
        DEVICE_DISCONNECT, NETWORK_DISCONNECT,
        FAIL_HEADER, FAIL_PROJECT, FAIL_LOWPOWER, FAIL_MD5
    }

    /**
     * States sent to the listener: INPROGRESS may repeat, while FAIL, SUCCESS and EXCEPTION each
     * end a run.
     */
    public enum UpgradeState {
        INPROGRESS, FAIL, SUCCESS, EXCEPTION
    }

    private OnFWUpgradeTaskListener mOnFWUpgradeTaskListener;
    private DMOtaInfo ota;
    /**
     * Subscription of the polling timer, assigned only after a successful update request and
     * disposed by the poll callbacks on each terminal outcome.
     */
    Disposable disposable;

    private int mStoped;
    private String mIP;

    /**
     * The ip is used only by the native path; the v2 path reads the device from DMCSDK.
     */
    public NewFWUpgradeTask(DMOtaInfo ota, String ip, OnFWUpgradeTaskListener listener) {
        this.ota = ota;
        this.mIP = ip;
        this.mOnFWUpgradeTaskListener = listener;
    }

    public void execute() {
        upgradeFW();
    }

    /**
     * Reports FAIL with every numeric argument at -1.
     */
    protected void onCancelled() {
        mOnFWUpgradeTaskListener.onProgressChanged(UpgradeState.FAIL, -1, -1, -1);
    }

    private void upgradeFW() {
        // The v2 branch returns after subscribing, so the native branch below runs only for
        // devices without OTA v2 support.
        if (DeviceSupportFetcher.isSupportOtaV2()) {
            CloudUserInfo info = DMCSDK.getInstance().getCloudUserInfo();
            String type = DMCSDK.getInstance().getConnectingDevice().getDeviceType();
            HttpServiceApi.getInstance().getOtaApiModule().upDateV2(info.getAk(), DMCSDK.getInstance().getConnectingDevice().getUuid(), type, DMCSDK.getInstance().getSrcToken())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<OtaUpdateResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(OtaUpdateResponse otaUpdateResponse) {
                            // A nonzero update code is reported as FAIL with that code in the
                            // error argument, and no polling starts.
                            if (otaUpdateResponse.getError_code() != 0) {
                                mOnFWUpgradeTaskListener.onProgressChanged(UpgradeState.FAIL, -1, -1, otaUpdateResponse.getError_code());
                            }
                            if(otaUpdateResponse.getError_code() == 0){
                                // poll the upgrade progress once per second
                                disposable =  Observable
                                        .interval(1, TimeUnit.SECONDS)
                                        .subscribe(new Consumer<Long>() {
                                            @Override
                                            public void accept(Long aLong) throws Exception {
                                                HttpServiceApi.getInstance().getOtaApiModule().queryProgress(info.getAk(), DMCSDK.getInstance().getConnectingDevice().getUuid())
                                                        .subscribeOn(Schedulers.io())
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .onTerminateDetach()
                                                        .subscribe(new Observer<OtaProgressResponse>() {
                                                            @Override
                                                            public void onSubscribe(Disposable d) {

                                                            }

                                                            @Override
                                                            public void onNext(OtaProgressResponse storeCapacityResponse) {
                                                                if (storeCapacityResponse.getError_code() != 0) {
                                                                    mOnFWUpgradeTaskListener.onProgressChanged(UpgradeState.FAIL, -1, -1, storeCapacityResponse.getError_code());
                                                                    disposable.dispose();
                                                                    return;
                                                                }

                                                                if(storeCapacityResponse.getError_code() == 0){

                                                                    // A false status is taken as finished and reported
                                                                    // as SUCCESS, passing the update response's code,
                                                                    // which is 0 on this branch.
                                                                    if(storeCapacityResponse.getData().isStatus()==false){
                                                                        mOnFWUpgradeTaskListener.onProgressChanged(UpgradeState.SUCCESS, -1, -1, otaUpdateResponse.getError_code());
                                                                        disposable.dispose();
                                                                        return;
                                                                    }
                                                                    // At 100 the timer is disposed and no INPROGRESS
                                                                    // report follows for this tick.
                                                                    if(storeCapacityResponse.getData().getProgress() == 100){
                                                                        mOnFWUpgradeTaskListener.onProgressChanged(UpgradeState.SUCCESS, 100, storeCapacityResponse.getData().getProgress(), 0);
                                                                        disposable.dispose();
                                                                        return;
                                                                    }
                                                                    // Below 100, progress goes out as INPROGRESS with
                                                                    // 100 as the total and the reported value as
                                                                    // current, for example (INPROGRESS, 100, 42, 0).
                                                                    mOnFWUpgradeTaskListener.onProgressChanged(UpgradeState.INPROGRESS, 100, storeCapacityResponse.getData().getProgress(), 0);
                                                                }
                                                            }

                                                            @Override
                                                            public void onError(Throwable e) {
                                                                // Any failure of a progress request stops polling
                                                                // and reports EXCEPTION with -1 for every number.
                                                                disposable.dispose();
                                                                XLog.e(TAG,e.getMessage());
                                                                mOnFWUpgradeTaskListener.onProgressChanged(UpgradeState.EXCEPTION, -1, -1, -1);
                                                            }

                                                            @Override
                                                            public void onComplete() {

                                                            }
                                                        });
                                            }
                                        });
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            XLog.e(TAG, e.getMessage());
                            mOnFWUpgradeTaskListener.onProgressChanged(UpgradeState.EXCEPTION, -1, -1, -1);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
            return;
        }
        // A local class, so the callback can reach the task's listener; the native library calls
        // it with a total and a completed amount.
        class ProgressListener implements DMNativeAPIs.UpgradeProgressListener {
            @Override
            public void onProgressChange(long total, long num) {
                // Multiplies before dividing so that integer division keeps precision: total 2000
                // and num 500 give 100*500/2000 = 25, whereas num/total alone would give 0. The
                // percentage is only printed; the listener gets the raw total and num.
                int pro = (int) (100 * num / total);
                System.out.println("upgradeFW pro:" + pro);
                mOnFWUpgradeTaskListener.onProgressChanged(UpgradeState.INPROGRESS, total, num, -1);
            }
        }
        ProgressListener progressListener = new ProgressListener();
        // The native call runs inside an Observable on the io scheduler, and its return code is
        // emitted once before the stream completes.
        Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
            int ret = DMNativeAPIs.getInstance().setUpgradeFw(mIP, progressListener);
            emitter.onNext(ret);
            emitter.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Integer ret) {
                        // Native success is reported as (SUCCESS, 0, -1, -1); a failure puts the
                        // native return code in the second argument, not in error.
                        if (ret == SUCCESS) {
                            mOnFWUpgradeTaskListener.onProgressChanged(UpgradeState.SUCCESS, 0, -1, -1);
                        } else {
                            mOnFWUpgradeTaskListener.onProgressChanged(UpgradeState.FAIL, ret, -1, -1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        XLog.e(TAG, e.getMessage());
                        mOnFWUpgradeTaskListener.onProgressChanged(UpgradeState.EXCEPTION, -1, -1, -1);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * The arguments depend on the path. V2 progress sends 100 and a percentage, while native
     * progress sends the total and the completed amount. error carries a device code only on v2
     * failures and is otherwise 0 or -1.
     */
    public interface OnFWUpgradeTaskListener {
        void onProgressChanged(UpgradeState curUpgradeState, long pre, long pro, int error);
    }
}
