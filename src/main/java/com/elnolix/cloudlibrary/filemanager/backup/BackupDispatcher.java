/*
 * Turns backup commands into RxJava Flowables that call either the HTTP backup API or the native
 * SDK. Path setup and verification use the HTTP route when the device supports net API V3, passing
 * the SDK source token. Otherwise they call the native method at subscription time; both routes
 * reduce the result to an integer error code. Start, stop-by-type, task query and record clearing
 * always go over HTTP, while stopping individual tasks always goes to the native SDK. The class
 * keeps no fields, so instances share nothing beyond the singletons they reach.
 */
package com.elnolix.cloudlibrary.filemanager.backup;

import android.util.Log;

import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.api.DMNativeAPIs;
import com.zenribex.dmcsdk.model.CloudFileTaskInfo;
import com.elnolix.cloudlibrary.log.XLog;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.backup.BackupTaskResponse;
import com.elnolix.cloudlibrary.network.beans.backup.VerifyPathResponse;
import com.elnolix.cloudlibrary.network.cloudapiimpl.DeviceSupportFetcher;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * 备份指令分发器
 * <p>
 */

public class BackupDispatcher {

    /**
     * Callback for stopBackup: receives 0 after the stop loop finishes, or -1 if the stream fails.
     */
    public interface DispatchListner<T> {


        void onDispatchResult(T result);
    }

    public BackupDispatcher() {
    }

    /**
     * Hands the directory string straight to the native SDK with no parsing here; the WeChat and
     * QQ variants below do the same through their own native setters.
     */
    public void addBackupDirInfo(String list) {
        DMNativeAPIs.getInstance().nativeSetBackupDir(list);
    }

    public void addWXBackupDirInfo(String list) {
        DMNativeAPIs.getInstance().nativeSetWXBackupDir(list);
    }
    public void addQQBackupDirInfo(String list) {
        DMNativeAPIs.getInstance().nativeSetQQBackupDir(list);
    }

    /**
     * Produces one error code for binding targetPath to phoneID. Both branches are cold, so
     * nothing runs until subscription, and no schedulers are set here, so the caller chooses the
     * thread.
     */
    public Flowable<Integer> setBackupByPhoneID(final String targetPath, final String phoneID) {
        if (DeviceSupportFetcher.isSupportNetApiV3()) {
            return HttpServiceApi.getInstance().getFileManagerModule().getFileBackupApi().
                    setBackupPath(targetPath, phoneID, DMCSDK.getInstance().getSrcToken())
                    .flatMap(new Function<BaseResponse, Publisher<? extends Integer>>() {
                        @Override
                        public Publisher<? extends Integer> apply(BaseResponse baseResponse) throws Exception {
                            return Flowable.just(baseResponse.getErrorCode());
                        }
                    });
        }
        // Native route: the native call runs inside subscribe, on whatever thread the subscriber's
        // scheduler provides, and its return code is emitted as the only item.
        return Flowable.create(
                new FlowableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(FlowableEmitter<Integer> observableEmitter) {


                        int code = DMNativeAPIs.getInstance().nativeSetBackupByPhoneID(targetPath, phoneID);
                        observableEmitter.onNext(code);
                    }
                }, BackpressureStrategy.BUFFER);
    }

    /**
     * Same two routes as setBackupByPhoneID, but for verifying targetPath against phoneID; the
     * HTTP response type differs, yet only its error code is passed on.
     */
    public Flowable<Integer> verifyBackup(final String targetPath, final String phoneID) {
        if (DeviceSupportFetcher.isSupportNetApiV3()) {
            return HttpServiceApi.getInstance().getFileManagerModule().getFileBackupApi().
                    verifyBackupPath(targetPath, phoneID, DMCSDK.getInstance().getSrcToken())
                    .flatMap(new Function<VerifyPathResponse, Publisher<? extends Integer>>() {
                        @Override
                        public Publisher<? extends Integer> apply(VerifyPathResponse baseResponse) throws Exception {
                            return Flowable.just(baseResponse.getErrorCode());
                        }
                    });

        }
        return Flowable.create(
                new FlowableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(FlowableEmitter<Integer> observableEmitter) {

                        int code = DMNativeAPIs.getInstance().nativeVerifyBackup(targetPath, phoneID);
                        observableEmitter.onNext(code);
                    }
                }, BackpressureStrategy.BUFFER);
    }

    /**
     * 开始备份
     *
     * @param type           备份类型，0相册，1微信，2QQ
     * @param switchType     开启备份的子类型，bit0(图片)、bit1(视频)、bit2(文档)、bit3(其他)，可以随意组合
     * @param switchFlagPath 备份子路径
     */
    public Flowable<BaseResponse> startBackup(final int type, final int switchType, final String switchFlagPath) {
        // Returns the raw HTTP response without schedulers; BackupManager.startBackupFile maps it
        // to an error code.
        return HttpServiceApi.getInstance().getFileManagerModule().getFileBackupApi().startBackup(type, switchType, switchFlagPath);
    }

    /**
     * Fire-and-forget start: the request runs on the IO scheduler and its result is only logged on
     * the main thread, so callers learn nothing of success or failure.
     */
    public void startSyncBackup(final int type, final int switchType, final String switchFlagPath) {

        HttpServiceApi.getInstance().getFileManagerModule().getFileBackupApi().startBackup(type, switchType, switchFlagPath)
                .subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new FlowableSubscriber<BaseResponse>() {
                    @Override
                    public void onSubscribe(Subscription subscription) {
                        // Requests without limit so the response is delivered as soon as it
                        // arrives.
                        subscription.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        XLog.d("BACKUP", "START : " + baseResponse.getErrorCode());

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Errors are only printed; no caller is told.
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends a native stop for every task in infos that is not completed, on the IO scheduler, then
     * reports to listner on the main thread. The list is walked later on the IO thread, not during
     * this call.
     */
    public void stopBackup(final List<CloudFileTaskInfo> infos, final DispatchListner listner) {
        Flowable.create(
                new FlowableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(FlowableEmitter<Integer> observableEmitter) {

                        for (CloudFileTaskInfo info : infos) {

                            Log.d("stopBackup", " taskid  : " + info.getTaskId() + "  status : " + info.getStatus());
                            // Completed tasks get no stop call; every other status does.
                            if (info.getStatus() != CloudFileTaskInfo.STATUS_COMPLETED) {

                                DMNativeAPIs.getInstance().nativeStopCloudBackupTask(info.getTaskId());
                            }

                        }
                        // 0 means the loop reached its end; the native stop calls' own results are
                        // not collected.
                        observableEmitter.onNext(0);
                        observableEmitter.onComplete();
                    }
                }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onSubscribe(Subscription subscription) {
                        subscription.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(Integer code) {

                        // listner may be null; the stop calls still run either way.
                        if (listner != null) {
                            listner.onDispatchResult(code);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (listner != null) {
                            // Any exception thrown inside subscribe ends up here. For example, a
                            // null infos list makes the loop throw, and the listener then gets -1.
                            listner.onDispatchResult(-1);
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 停止备份
     *
     * @param type       备份类型，0相册，1微信，2QQ
     * @param switchType 备份子类型，bit0(图片)、bit1(视频)、bit2(文档)、bit3(其他)，可组合
     */
    public Flowable<BaseResponse> stopTypeBackup(final int type, final int switchType) {
        // HTTP stop for one backup type and its sub-type bits; the response is returned unmapped,
        // unlike clearCloudBackupRecord.
        return HttpServiceApi.getInstance().getFileManagerModule().getFileBackupApi().stopBackup(type, switchType);
    }

    /**
     * 查询备份task信息
     */
    public Flowable<BackupTaskResponse> getCloudBackupTask() {
        // Queries the backup tasks over HTTP; schedulers are left to the caller.
        return HttpServiceApi.getInstance().getFileManagerModule().getFileBackupApi().queryBackupTask();
    }

    /**
     * 清除备份task 信息
     */
    public Flowable<Integer> clearCloudBackupRecord(final int type, final int switchType) {
        // Clears records for the type and sub-type bits, then reduces the response to its error
        // code.
        return HttpServiceApi.getInstance().getFileManagerModule().getFileBackupApi().clearTaskData(type, switchType)
                .flatMap(new Function<BaseResponse, Publisher<Integer>>() {
                    @Override
                    public Publisher<Integer> apply(BaseResponse baseResponse) throws Exception {
                        return Flowable.just(baseResponse.getErrorCode());
                    }
                });
    }

}
