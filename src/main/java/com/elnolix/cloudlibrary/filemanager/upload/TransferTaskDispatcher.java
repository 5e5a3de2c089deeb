/*
 * Dispatches cloud transfer task operations along two paths: HTTP calls through HttpServiceApi's
 * transfer-task API (add, list, start, stop, delete) and native calls through DMNativeAPIs that
 * act on tasks for the current cloud user and connected device. Most void methods do their work on
 * the io scheduler and deliver the outcome on the Android main thread, reporting through a
 * DispatchListner when one is passed. Methods that return a Flowable or Observable leave
 * subscription and threading to the caller. A successful HTTP start or pause removes the task ids
 * from the waiting queue held statically in TransferTaskManager. The class keeps no instance
 * state.
 */
package com.elnolix.cloudlibrary.filemanager.upload;

import android.text.TextUtils;
import android.util.Log;

import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.api.DMNativeAPIs;
import com.zenribex.dmcsdk.model.CloudFileTaskInfo;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.transfer.AddTaskInfo;
import com.elnolix.cloudlibrary.network.beans.transfer.TransferTaskResponse;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import org.reactivestreams.Subscription;

import java.util.ArrayList;
import java.util.List;

public class TransferTaskDispatcher {


    /**
     * Receives outcomes on the main thread from the methods here: a raw native result, -1 when the
     * work threw, or 0 when stopAllTasks completes.
     */
    public interface DispatchListner {
        void onDispatchResult(int result);
    }

    public void addTask(CloudFileTaskInfo taskInfo) {


    }


    /**
     * Lists longer than 1000 are split into requests of at most 1000 items each and joined with
     * Flowable.concat. Each chunk is therefore subscribed only after the previous one completes,
     * responses arrive in chunk order, and an error ends the sequence before later chunks are
     * sent. A list of exactly 1000 items goes as a single request.
     */
    protected Flowable<BaseResponse> addTransferTask(int type, String serviceName, List<AddTaskInfo> items) {
        //给定阈值1000
        if (items.size() > 1000) {
            // group counts the full chunks, and the loop runs group+1 times to pick up the
            // remainder. For 2500 items, group is 2 and the slices are 0-1000, 1000-2000 and
            // 2000-2500.
            int group = items.size() / 1000;
            List<Flowable<BaseResponse>> listRequest = new ArrayList<>();
            for (int i = 0; i <= group; i++) {
                int from = i * 1000;
                int to = i == group ? items.size() : (i + 1) * 1000;
                // When the size is an exact multiple of 1000, the last pass has from equal to to
                // and stops here rather than sending an empty chunk. For 2000 items, the pass with
                // i = 2 gives 2000..2000.
                if (from >= to) {
                    break;
                }
                List<AddTaskInfo> chunk = items.subList(from, to);
                Flowable<BaseResponse> flowable = HttpServiceApi.getInstance().getTransferTaskApi().addTask(type, serviceName, chunk);
                listRequest.add(flowable);
            }
            return Flowable.concat(listRequest);
        } else {
            return HttpServiceApi.getInstance().getTransferTaskApi().addTask(type, serviceName, items);

        }
    }

    /**
     * The endpoint takes status first and type second, the reverse of this method's parameter
     * order.
     */
    protected Flowable<TransferTaskResponse> queryTask(int type, int page, int pageSize, int status) {

        return HttpServiceApi.getInstance().getTransferTaskApi().getTaskList(status, type, page, pageSize);
    }

    /**
     * The task is marked waiting through the native layer on the io thread, and the result is only
     * logged on the main thread. Callers get no result, and an exception from the native call
     * reaches the empty onError.
     */
    protected void setTaskWait(int id, int transferSource) {

        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) {
                int result = DMNativeAPIs.getInstance().nativeSetCloudTaskWait(id, transferSource);
                e.onNext(result);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Integer result) {
                Log.d("TRANS_TEST setTaskWait", "start id : " + id + " code : " + result);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * User and device are read without null checks here. If either throws, the error ends in
     * onError, which gives the listener -1.
     */
    protected void setMuliteTasksWait(DispatchListner listener) {

        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) {
                Log.d("DisPatcher", " CLICK setMuliteTasksWait ");
                // The user id and device UUID are read on the io thread at subscription time, not
                // when setMuliteTasksWait is called.
                int result = DMNativeAPIs.getInstance().nativeSetAllCloudTaskWait(1,
                        DMCSDK.getInstance().getCloudUserInfo().taskUserId, DMCSDK.getInstance().getConnectingDevice().getUuid());
                e.onNext(result);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Integer value) {
                if (listener != null) {
                    listener.onDispatchResult(value);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    listener.onDispatchResult(-1);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    protected void asyncStartTask(Integer integer) {
        // Wraps the single id in a one-element list so it goes through the same start request and
        // waiting-queue cleanup as asyncStartTaskList.
        List<Integer> taskIds = new ArrayList<>();
        taskIds.add(integer);
        asyncStartTaskList(taskIds);


    }


    /**
     * Only a response with error code 0 removes each id from TransferTaskManager's waiting queue.
     * A non-zero code or a network error leaves the ids queued, and the caller is not told.
     */
    protected void asyncStartTaskList(final List<Integer> taskIds) {
        HttpServiceApi.getInstance().getTransferTaskApi().startTask(taskIds)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new FlowableSubscriber<BaseResponse>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {

                        if (baseResponse.getErrorCode() == 0) {
                            for (Integer id : taskIds) {
                                TransferTaskManager.removeWaittingTask(id);
                            }
                        }


                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Returns the start request without subscribing, choosing schedulers or touching the waiting
     * queue; the caller handles all three.
     */
    protected Flowable<BaseResponse> startTaskList(List<Integer> ids) {
        return HttpServiceApi.getInstance().getTransferTaskApi().startTask(ids);

    }

    protected void asyncPauseTask(Integer id) {
        List<Integer> taskIds = new ArrayList<>();
        taskIds.add(id);
        asyncPauseTask(taskIds);
    }

    /**
     * Follows the same flow as asyncStartTaskList but against the stop endpoint: on error code 0
     * the ids leave the waiting queue, and a failure is only printed.
     */
    protected void asyncPauseTask(final List<Integer> taskIds) {
        HttpServiceApi.getInstance().getTransferTaskApi().stopTask(taskIds)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FlowableSubscriber<BaseResponse>() {
            @Override
            public void onSubscribe(Subscription s) {
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                if (baseResponse.getErrorCode() == 0) {
                    TransferTaskManager.removeWaittingTaskList(taskIds);
                }

            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    protected Flowable<BaseResponse> pauseTask(List<Integer> ids) {
        return HttpServiceApi.getInstance().getTransferTaskApi().stopTask(ids);

    }

    protected Flowable<BaseResponse> deleteTask(List<Integer> ids) {
        return HttpServiceApi.getInstance().getTransferTaskApi().deleteTask(ids);
    }


    /**
     * The listener receives the raw native result. It gets -1 if the native call throws.
     */
    public void stopTask(int id, DispatchListner listener) {

        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) {
                int result = DMNativeAPIs.getInstance().nativeStopCloudTask(DMCSDK.getInstance().getCloudUserInfo().taskUserId,
                        DMCSDK.getInstance().getConnectingDevice().getUuid(), id, 1);
                e.onNext(result);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Integer result) {
                Log.d("UploadDispatcher", "stop id : " + id + " code : " + result);
                if (listener != null) {
                    listener.onDispatchResult(result);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    listener.onDispatchResult(-1);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Builds, but does not run, an Observable that takes one id at a time, first stopping the task
     * natively and then marking it waiting, on whatever thread the subscriber picks. Stop results
     * are ignored and wait results are only logged, so the single value emitted after the loop is
     * 0. If a native call or the user or device lookup throws, the remaining ids are skipped and
     * the error goes to the subscriber.
     */
    public Observable<Integer> waitMuiltRunningTasks(List<Integer> idList) {

        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) {
                for (Integer integer : idList) {
                    DMNativeAPIs.getInstance().nativeStopCloudTask(DMCSDK.getInstance().getCloudUserInfo().taskUserId,
                            DMCSDK.getInstance().getConnectingDevice().getUuid(), integer, 1);

                    int setRes = DMNativeAPIs.getInstance().nativeSetCloudTaskWait(integer, 1);
                    Log.i("UploadDispatcher", "waitMuiltRunningTasks RES : " + setRes);

                }

                e.onNext(0);
                e.onComplete();
            }
        });


    }


    public void stopAllTasks(DispatchListner listener) {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) {
                // The native stop-all runs only when the task user id is non-empty, a device is
                // connected and its UUID is non-empty; otherwise the result is -1 and no native
                // call is made. getCloudUserInfo() itself is not checked, so a null there throws
                // and reaches onError.
                int result = !TextUtils.isEmpty(DMCSDK.getInstance().getCloudUserInfo().taskUserId) &&
                        DMCSDK.getInstance().getConnectingDevice() != null &&
                        !TextUtils.isEmpty(DMCSDK.getInstance().getConnectingDevice().getUuid()) ? DMNativeAPIs.getInstance().nativeStopAllCloudTask(1,
                        DMCSDK.getInstance().getCloudUserInfo().taskUserId, DMCSDK.getInstance().getConnectingDevice().getUuid()) : -1;
                e.onNext(result);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            // The code, including -1 from the guard, is only logged and never reaches the
            // listener.
            @Override
            public void onNext(Integer code) {
                Log.d("stopMuliteUploads", " CODE : " + code);
            }

            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    listener.onDispatchResult(-1);
                }
            }

            // Outside onError, this is the only place the listener is called, and it gets 0
            // whenever the Observable completes, whatever code was emitted. With an empty UUID,
            // for example, the guard gives -1, that value is logged, and the listener still
            // receives 0.
            @Override
            public void onComplete() {
                if (listener != null) {
                    listener.onDispatchResult(0);
                }
            }
        });

    }


    /**
     * Each task is deleted in turn through the native layer and its result emitted, so the
     * listener is called once per task, in list order, on the main thread. An empty list produces
     * no callback. If a delete or the user or device lookup throws partway, the results already
     * emitted are still delivered, the listener then receives -1, and the later tasks are not
     * deleted.
     */
    public void deleteUpload(List<CloudFileTaskInfo> taskInfos, DispatchListner listener) {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) {
                for (CloudFileTaskInfo taskInfo : taskInfos) {
                    int result = DMNativeAPIs.getInstance().nativeDeleteCloudTask(DMCSDK.getInstance().getCloudUserInfo().taskUserId,
                            DMCSDK.getInstance().getConnectingDevice().getUuid(), taskInfo.getTaskId(), 1);
                    e.onNext(result);
                }

                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Integer result) {
                Log.d("UploadDispatcher", "start id : " + result);
                if (listener != null) {
                    listener.onDispatchResult(result);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    listener.onDispatchResult(-1);
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }
}
