/*
 * Sends copy/move task operations (add, start, stop, delete, clear) and share-download task
 * operations, either as HTTP requests through HttpServiceApi or as native calls through
 * DMNativeAPIs. Each copy/move method checks DeviceSupportFetcher.isSupportNetApiV3() first: when
 * it is true the HTTP request is sent and the method returns, otherwise the native call is made
 * only if the device is on the LAN or P2P is connected. Every request runs on the RxJava io
 * scheduler and delivers its outcome to a DispatchListner on the Android main thread, with -1 (or
 * a NativeResult(-1, -1)) standing for failure. The share-task methods and clear have no native
 * path and always use HTTP. Shared state lives outside this class, in the DMCSDK and P2PInitTask
 * singletons, which supply the token, task user id, device uuid and connection state.
 */
package com.elnolix.cloudlibrary.filemanager.mvcp;

import android.util.Log;

import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.api.DMNativeAPIs;
import com.zenribex.dmcsdk.model.CloudFileTaskInfo;
import com.zenribex.dmcsdk.model.CopyMoveTask;
import com.zenribex.dmcsdk.model.NativeResult;
import com.elnolix.cloudlibrary.log.XLog;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.cloudapiimpl.DeviceSupportFetcher;
import com.tutk.IOTC.P2PInitTask;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no per-request state: each call builds its own Rx chain and drops the Disposable, so
 * nothing here can cancel a request once it is sent, and the listener is called whenever the
 * result arrives.
 */
public class MvCpDispatcher {
    /**
     * volatile makes the double-checked locking in getInstance work: a thread reading a non-null
     * value also sees the finished construction.
     */
    private volatile static MvCpDispatcher mDispatcher;

    /**
     * Lazily creates the single dispatcher. The first null check skips the lock once the instance
     * exists, and the second check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static MvCpDispatcher getInstance() {
        if (null == mDispatcher) {
            synchronized (MvCpDispatcher.class) {
                if (null == mDispatcher) {
                    mDispatcher = new MvCpDispatcher();
                }
            }
        }
        return mDispatcher;
    }

    /**
     * The listener is typed Object because it receives a BaseResponse on the HTTP path and a
     * NativeResult on the native path, so callers must check the type of what they get.
     */
    public void addMvCpTask(CopyMoveTask task, DispatchListner<Object> listener) {
        // When this check is true the HTTP request is sent and the native path is never tried,
        // even if the device is on the LAN.
        if (DeviceSupportFetcher.isSupportNetApiV3()) {
            // The request reads the source token and taskUserId from DMCSDK when it is built, so
            // both must already be set. Its fixed argument 2 sits where the native call passes
            // task.getStrategy().
            HttpServiceApi.getInstance().getFileManagerModule().getFileMvCpApi().addTask(DMCSDK.getInstance().getSrcToken(),
                    task.getTitle(),
                    task.getDesPath(),
                    DMCSDK.getInstance().getCloudUserInfo().taskUserId,
                    task.getTaskType(),
                    2,
                    task.getFiles())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {

                        }

                        @Override
                        public void onNext(BaseResponse baseResponse) {
                            if (null != listener) {
                                // The whole BaseResponse is passed on as it is. Its error code is
                                // not inspected here, so an HTTP reply that reports a failure
                                // still arrives through this callback.
                                listener.onDispatchResult(baseResponse);
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            if (null != listener) {
                                // A failed HTTP call is reported as a NativeResult(-1, -1), not as
                                // a BaseResponse. A listener that casts to BaseResponse would fail
                                // on this case.
                                listener.onDispatchResult(new NativeResult(-1, -1));
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
            // This return stops the code from falling through to the native path once the HTTP
            // request has been sent.
            return;
        }
        // With neither LAN nor P2P available the method returns without calling the listener, so a
        // caller waiting for a result never hears back. The same guard appears in every native
        // branch below.
        if (!DMCSDK.getInstance().isDeviceLan() && !P2PInitTask.getInstance().isP2PConnected()) {
            return;

        }
        Observable.create(new ObservableOnSubscribe<NativeResult>() {
            @Override
            public void subscribe(ObservableEmitter<NativeResult> emitter) {

                // The native call blocks. subscribeOn(Schedulers.io()) runs it off the main
                // thread, and observeOn moves the result back to the main thread for the listener.
                NativeResult nativeResult = DMNativeAPIs.getInstance().nativeCopyMoveTaskAdd(
                        task.getTitle(),
                        task.getTaskType(),
                        task.getStrategy(),
                        task.getFiles(),
                        task.getDesPath());

                // Exactly one result is emitted. If the native call throws, Observable.create
                // routes the exception to onError, and the listener then gets NativeResult(-1,
                // -1).
                emitter.onNext(nativeResult);
                emitter.onComplete();

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NativeResult>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(NativeResult nativeResult) {
                        if (null != listener) {
                            listener.onDispatchResult(nativeResult);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != listener) {
                            listener.onDispatchResult(new NativeResult(-1, -1));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * taskType is only used by the native path. The HTTP path identifies the task by its id alone.
     */
    public void startTask(int taskID, int taskType, DispatchListner<Integer> listener) {

        if (DeviceSupportFetcher.isSupportNetApiV3()) {
            // setTaskWait takes a list, so the single id is wrapped in a one-element list.
            List<Integer> ids = new ArrayList<>();
            ids.add(taskID);

            HttpServiceApi.getInstance().getFileManagerModule().getFileMvCpApi().setTaskWait(DMCSDK.getInstance().getSrcToken(),
                    ids)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse>() {

                        @Override
                        public void onSubscribe(Disposable disposable) {

                        }

                        @Override
                        public void onNext(BaseResponse baseResponse) {
                            if (null != listener) {
                                // The response's error code is passed on as the result. A caller
                                // can tell an HTTP failure (-1 from onError) from a server code
                                // only if the server never returns -1.
                                listener.onDispatchResult(baseResponse.getErrorCode());
                            }
                            // The log line is written after the listener runs, under the same tag
                            // as the native branch, so both paths show up together when filtering
                            // the log.
                            XLog.d("UploadDispatcher", "start id : " + taskID + " code : " + baseResponse.getErrorCode());

                        }

                        @Override
                        public void onError(Throwable throwable) {
                            if (null != listener) {
                                listener.onDispatchResult(-1);
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
            return;
        }
        if (!DMCSDK.getInstance().isDeviceLan() && !P2PInitTask.getInstance().isP2PConnected()) {
            return;

        }
        Observable.create(new ObservableOnSubscribe<Integer>() {

            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) {
                // This single-task start passes 0 and an empty string in the two slots that
                // startCloudFileTaskTasks fills with the task's source bucket id and an empty
                // string. The platform argument is the ordinal of the ANDROID constant.
                int ret = DMNativeAPIs.getInstance().nativeStartCloudTask(
                        DMCSDK.getInstance().getCloudUserInfo().taskUserId,
                        0, "",
                        DMCSDK.getInstance().getConnectingDevice().getUuid(),
                        taskID,
                        taskType,
                        CloudFileTaskInfo.PLAFTORM.ANDROID.ordinal());

                // The native return code is boxed to Integer here and delivered to the listener as
                // is.
                emitter.onNext(ret);
                emitter.onComplete();

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        if (null != listener) {
                            listener.onDispatchResult(integer);
                        }
                        XLog.d("UploadDispatcher", "start id : " + taskID + " code : " + integer);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (null != listener) {
                            listener.onDispatchResult(-1);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Uses HTTP regardless of isSupportNetApiV3 and of LAN/P2P state. The listener is called
     * without a null check, so callers must pass a non-null one.
     */
    public void startShareTasks(List<CloudFileTaskInfo> tasks, DispatchListner<Integer> listener) {
        List<String> taskIds = new ArrayList<>();
        for (CloudFileTaskInfo taskInfo : tasks) {
            // Share tasks are addressed by their string share-task id, not by the integer task id
            // that the copy/move methods use.
            taskIds.add(taskInfo.getShareTaskId());
        }

        HttpServiceApi.getInstance().getFileManagerModule().getFileShareDownload().startTasks(DMCSDK.getInstance().getSrcToken(),
                taskIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // The server's error code goes straight to the listener. An empty tasks
                        // list still sends a request, with an empty id list.
                        listener.onDispatchResult(baseResponse.getErrorCode());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // String.valueOf turns a null exception message into the text "null"
                        // before it reaches Log.e. The tag reads DeleteShareTask even though this
                        // is the start request.
                        Log.e("DeleteShareTask", String.valueOf(throwable.getMessage()));
                        listener.onDispatchResult(-1);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }



    /**
     * Batch version of startTask. Over HTTP all ids go in one setTaskWait request. Natively each
     * task is started by a separate call.
     */
    public void startCloudFileTaskTasks(List<CloudFileTaskInfo> tasks, DispatchListner<Integer> listener) {

        if (DeviceSupportFetcher.isSupportNetApiV3()) {
            List<Integer> ids = new ArrayList<>();
            for (CloudFileTaskInfo taskInfo : tasks) {
                // Each task's integer id is collected. The task's type is not sent on this path.
                ids.add(taskInfo.getTaskId());
            }

            HttpServiceApi.getInstance().getFileManagerModule().getFileMvCpApi().setTaskWait(DMCSDK.getInstance().getSrcToken(),
                    ids)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse>() {

                        @Override
                        public void onSubscribe(Disposable disposable) {

                        }

                        @Override
                        public void onNext(BaseResponse baseResponse) {
                            if (null != listener) {
                                listener.onDispatchResult(baseResponse.getErrorCode());
                            }

                        }

                        @Override
                        public void onError(Throwable throwable) {
                            if (null != listener) {
                                listener.onDispatchResult(-1);
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
            return;
        }
        if (!DMCSDK.getInstance().isDeviceLan() && !P2PInitTask.getInstance().isP2PConnected()) {
            return;

        }
        Observable.create(new ObservableOnSubscribe<Integer>() {

            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) {
                // -1 is the result only when the list is empty, because the loop then never runs.
                // In that case -1 arrives through onNext, not onError.
                int ret = -1;
                // Each call overwrites ret, so the listener sees only the last task's code. For
                // example, codes 0, 0, -5 report -5, while codes -5, 0, 0 report 0 and the earlier
                // failure is lost.
                for (CloudFileTaskInfo info : tasks) {

                    // Unlike startTask, this passes each task's own source bucket id and type. The
                    // user id and device uuid are read again on every pass, so a device change
                    // during the loop would affect the later calls.
                    ret = DMNativeAPIs.getInstance().nativeStartCloudTask(
                            DMCSDK.getInstance().getCloudUserInfo().taskUserId,
                            info.getSrcBucketID(), "",
                            DMCSDK.getInstance().getConnectingDevice().getUuid(),
                            info.getTaskId(),
                            info.getType(),
                            CloudFileTaskInfo.PLAFTORM.ANDROID.ordinal());
                }

                // One value is emitted for the whole batch. An exception from any call ends the
                // loop, and onError then reports -1.
                emitter.onNext(ret);
                emitter.onComplete();

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        if (null != listener) {
                            listener.onDispatchResult(integer);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (null != listener) {
                            listener.onDispatchResult(-1);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Stops one copy/move task. As in startTask, taskType is used only on the native path.
     */
    public void stopMvCp(int taskID, int taskType, DispatchListner<Integer> listener) {
        if (DeviceSupportFetcher.isSupportNetApiV3()) {
            List<Integer> ids = new ArrayList<>();
            ids.add(taskID);
            // stopTask takes a list, so a single id is sent as a one-element list. No user id is
            // included in this HTTP request.
            HttpServiceApi.getInstance().getFileManagerModule().getFileMvCpApi().stopTask(DMCSDK.getInstance().getSrcToken(),
                    ids)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse>() {

                        @Override
                        public void onSubscribe(Disposable disposable) {

                        }

                        @Override
                        public void onNext(BaseResponse baseResponse) {
                            if (null != listener) {
                                listener.onDispatchResult(baseResponse.getErrorCode());
                            }

                        }

                        @Override
                        public void onError(Throwable throwable) {
                            if (null != listener) {
                                listener.onDispatchResult(-1);
                            }

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
            return;
        }
        if (!DMCSDK.getInstance().isDeviceLan() && !P2PInitTask.getInstance().isP2PConnected()) {
            return;

        }
        Observable.create(new ObservableOnSubscribe<Integer>() {

            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) {
                // nativeStopCloudTask takes fewer arguments than the start call: no bucket id and
                // no platform value.
                int ret = DMNativeAPIs.getInstance().nativeStopCloudTask(
                        DMCSDK.getInstance().getCloudUserInfo().taskUserId,
                        DMCSDK.getInstance().getConnectingDevice().getUuid(),
                        taskID,
                        taskType);

                // The native return code is delivered unchanged. A thrown exception becomes -1
                // through onError.
                emitter.onNext(ret);
                emitter.onComplete();

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        if (null != listener) {
                            listener.onDispatchResult(integer);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (null != listener) {
                            listener.onDispatchResult(-1);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Batch stop. Over HTTP all ids go in one request. Natively the tasks are stopped one at a
     * time, in list order.
     */
    public void stopMuliteMvCp(List<CloudFileTaskInfo> tasks, DispatchListner<Integer> listener) {
        if (DeviceSupportFetcher.isSupportNetApiV3()) {
            List<Integer> ids = new ArrayList<>();
            for (CloudFileTaskInfo info : tasks) {
                ids.add(info.getTaskId());
            }
            // An empty tasks list still sends a stopTask request, with an empty id list.
            HttpServiceApi.getInstance().getFileManagerModule().getFileMvCpApi().stopTask(DMCSDK.getInstance().getSrcToken(),
                    ids)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {

                        }

                        @Override
                        public void onNext(BaseResponse baseResponse) {
                            if (null != listener) {
                                listener.onDispatchResult(baseResponse.getErrorCode());
                            }

                        }

                        @Override
                        public void onError(Throwable throwable) {
                            if (null != listener) {
                                listener.onDispatchResult(-1);
                            }

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
            return;
        }
        if (!DMCSDK.getInstance().isDeviceLan() && !P2PInitTask.getInstance().isP2PConnected()) {
            return;

        }
        Observable.create(new ObservableOnSubscribe<Integer>() {

            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) {
                // As in startCloudFileTaskTasks, -1 survives only for an empty list, and each
                // later call overwrites the earlier result.
                int ret = -1;
                for (CloudFileTaskInfo info : tasks) {
                    // Only the last task's stop code reaches the listener. With codes 0 then -3
                    // the caller sees -3, and with -3 then 0 the caller sees 0.
                    ret = DMNativeAPIs.getInstance().nativeStopCloudTask(
                            DMCSDK.getInstance().getCloudUserInfo().taskUserId,
                            DMCSDK.getInstance().getConnectingDevice().getUuid(),
                            info.getTaskId(),
                            info.getType());

                }


                emitter.onNext(ret);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        if (null != listener) {
                            listener.onDispatchResult(integer);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (null != listener) {
                            listener.onDispatchResult(-1);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * HTTP-only counterpart of startShareTasks, sending the share-task ids to stopTasks. The
     * listener is called without a null check.
     */
    public void stopShareTasks(List<CloudFileTaskInfo> tasks, DispatchListner<Integer> listner) {
        List<String> taskIds = new ArrayList<>();
        for (CloudFileTaskInfo taskInfo : tasks) {
            taskIds.add(taskInfo.getShareTaskId());
        }

        HttpServiceApi.getInstance().getFileManagerModule().getFileShareDownload().stopTasks(DMCSDK.getInstance().getSrcToken(),
                taskIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // The server's error code for the whole batch goes to the listener as a
                        // single value.
                        listner.onDispatchResult(baseResponse.getErrorCode());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Logs under the StopShareTask tag. String.valueOf keeps a null message
                        // printable.
                        Log.e("StopShareTask", String.valueOf(throwable.getMessage()));
                        listner.onDispatchResult(-1);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Deletes one task. The native path picks its API by the task's type, while the HTTP path
     * sends only the id and user id.
     */
    public void deleteTask(CloudFileTaskInfo task, DispatchListner<Integer> listener) {
        if (DeviceSupportFetcher.isSupportNetApiV3()) {
            List<Integer> ids = new ArrayList<>();
            ids.add(task.getTaskId());
            // Unlike setTaskWait and stopTask, this deleteTask request also carries the task user
            // id.
            HttpServiceApi.getInstance().getFileManagerModule().getFileMvCpApi().deleteTask(DMCSDK.getInstance().getSrcToken(),
                    DMCSDK.getInstance().getCloudUserInfo().taskUserId,
                    ids)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse>() {

                        @Override
                        public void onSubscribe(Disposable disposable) {

                        }

                        @Override
                        public void onNext(BaseResponse baseResponse) {
                            if (null != listener) {
                                listener.onDispatchResult(baseResponse.getErrorCode());
                            }

                        }

                        @Override
                        public void onError(Throwable throwable) {
                            if (null != listener) {
                                listener.onDispatchResult(-1);
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
            return;
        }
        if (!DMCSDK.getInstance().isDeviceLan() && !P2PInitTask.getInstance().isP2PConnected()) {
            return;

        }
        Observable.create(new ObservableOnSubscribe<Integer>() {

            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) {
                int ret = -1;
                // Copy and move tasks go through the copy/move task API
                if (task.getType() == CloudFileTaskInfo.TASK_COPY || task.getType() == CloudFileTaskInfo.TASK_MOVE) {
                    // The copy/move delete API takes an array of ids plus a count, so a
                    // one-element array with count 1 is built for a single task.
                    Integer[] taskids = new Integer[1];
                    taskids[0] = task.getTaskId();
                    ret = DMNativeAPIs.getInstance().nativeCopyMoveTaskDelete(taskids, 1);
                } else {
                    // Every other task type goes through the general cloud-task delete, which
                    // identifies the task by user id, device uuid, id and type.
                    ret = DMNativeAPIs.getInstance().nativeDeleteCloudTask(
                            DMCSDK.getInstance().getCloudUserInfo().taskUserId,
                            DMCSDK.getInstance().getConnectingDevice().getUuid(),
                            task.getTaskId(),
                            task.getType());
                }

                // One code is emitted, taken from whichever branch ran. If a native call throws,
                // onError reports -1.
                emitter.onNext(ret);
                emitter.onComplete();

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        if (null != listener) {
                            listener.onDispatchResult(integer);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (null != listener) {
                            listener.onDispatchResult(-1);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Batch delete. Over HTTP all ids go in one request with the task user id. The native path is
     * described in the comment inside subscribe.
     */
    public void deleteTasks(List<CloudFileTaskInfo> tasks, DispatchListner<Integer> listener) {
        if (DeviceSupportFetcher.isSupportNetApiV3()) {
            List<Integer> ids = new ArrayList<>();
            for (CloudFileTaskInfo info : tasks) {

                // Only integer task ids are collected. The HTTP request does not carry the task
                // types.
                ids.add(info.getTaskId());
            }

            HttpServiceApi.getInstance().getFileManagerModule().getFileMvCpApi().deleteTask(DMCSDK.getInstance().getSrcToken(),
                    DMCSDK.getInstance().getCloudUserInfo().taskUserId,
                    ids)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse>() {

                        @Override
                        public void onSubscribe(Disposable disposable) {

                        }

                        @Override
                        public void onNext(BaseResponse baseResponse) {
                            if (null != listener) {
                                listener.onDispatchResult(baseResponse.getErrorCode());
                            }

                        }

                        @Override
                        public void onError(Throwable throwable) {
                            if (null != listener) {
                                listener.onDispatchResult(-1);
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
            return;
        }
        if (!DMCSDK.getInstance().isDeviceLan() && !P2PInitTask.getInstance().isP2PConnected()) {
            return;

        }
        Observable.create(new ObservableOnSubscribe<Integer>() {

            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) {
                // If the list is empty, tasks.get(0) throws inside create(), which becomes onError
                // and reports -1. A mixed batch follows the first task's type, so for example a
                // first copy task sends every id, whatever its type, to
                // nativeCopyMoveTaskDelete.
                int ret = -1;
                // The first task's type decides which native API handles the whole batch
                if (tasks.get(0).getType() == CloudFileTaskInfo.TASK_COPY || tasks.get(0).getType() == CloudFileTaskInfo.TASK_MOVE) {
                    // The array is sized to the list, and its length is passed as the count, so
                    // the two always agree.
                    Integer[] taskids = new Integer[tasks.size()];
                    for (int i = 0; i < tasks.size(); i++) {
                        taskids[i] = tasks.get(i).getTaskId();
                    }
                    // One native call deletes the whole batch, so ret is that single call's code.
                    ret = DMNativeAPIs.getInstance().nativeCopyMoveTaskDelete(taskids, tasks.size());
                } else {
                    for (CloudFileTaskInfo info : tasks) {

                        // In this branch each task is deleted separately with its own type, and
                        // ret keeps only the last call's code. For example, codes 0 then -2 report
                        // -2.
                        ret = DMNativeAPIs.getInstance().nativeDeleteCloudTask(
                                DMCSDK.getInstance().getCloudUserInfo().taskUserId,
                                DMCSDK.getInstance().getConnectingDevice().getUuid(),
                                info.getTaskId(),
                                info.getType());
                    }
                }

                // Exactly one value reaches the listener for the batch, whichever branch ran.
                emitter.onNext(ret);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        if (null != listener) {
                            listener.onDispatchResult(integer);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (null != listener) {
                            listener.onDispatchResult(-1);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * HTTP-only delete of share-download tasks by their string share ids. The fixed argument 0 is
     * passed to delTasks before the ids. The listener is not null-checked.
     */
    public void deleteShareTask(List<CloudFileTaskInfo> tasks, DispatchListner<Integer> listner) {
        List<String> taskIds = new ArrayList<>();
        for (CloudFileTaskInfo info : tasks) {
            taskIds.add(info.getShareTaskId());
        }
        HttpServiceApi.getInstance().getFileManagerModule().getFileShareDownload()
                .delTasks(DMCSDK.getInstance().getSrcToken(), 0, taskIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // The server's error code for the batch is passed to the listener.
                        listner.onDispatchResult(baseResponse.getErrorCode());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Logs through XLog under the DeleteShareTask tag, passing getMessage()
                        // directly, unlike the Log.e calls above that wrap it in String.valueOf.
                        XLog.e("DeleteShareTask", throwable.getMessage());
                        listner.onDispatchResult(-1);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends one HTTP clearTask request for the current task user, regardless of isSupportNetApiV3
     * and of LAN/P2P state. No task list is sent.
     */
    public void clear(DispatchListner<Integer> listner) {
        HttpServiceApi.getInstance().getFileManagerModule().getFileMvCpApi().clearTask(DMCSDK.getInstance().getSrcToken(),
                DMCSDK.getInstance().getCloudUserInfo().taskUserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // The code is logged before the listener runs, so it is recorded even when
                        // no listener was given.
                        XLog.d("ClearTask", "code : " + baseResponse.getErrorCode());
                        if (null != listner) {
                            listner.onDispatchResult(baseResponse.getErrorCode());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        XLog.e("DeleteShareTask", throwable.getMessage());
                        // As in onNext above, a null listener is skipped.
                        if (null != listner) {
                            listner.onDispatchResult(-1);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Callback through which every dispatch method reports its result on the Android main thread.
     * T is Integer everywhere except addMvCpTask, which uses Object.
     */
    public interface DispatchListner<T> {
        /**
         * Called at most once per request: with the server's error code or the native return code
         * on success, and with -1 or NativeResult(-1, -1) on failure. It is not called when the
         * offline guard returns early.
         */
        void onDispatchResult(T result);
    }
}
