/*
 * Runs as a sticky Android service that polls the cloud for two kinds of background file tasks and
 * broadcasts them over EventBus. Move/copy tasks are fetched as an uncompleted list and then a
 * completed list, kept in BackGroundTaskManager's running list, and posted together;
 * share-download tasks are fetched once, 2 s after start, mapped to the same task type and posted
 * the same way. The subscriptions and the two stop flags are static, so the static restart methods
 * can act without a service instance, and a repeating check timer restarts move/copy polling when
 * it is absent or disposed.
 */
package com.elnolix.cloudlibrary.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.api.DMNativeAPIs;
import com.zenribex.dmcsdk.model.CloudFileTaskInfo;
import com.elnolix.cloudlibrary.CloudSdk;
import com.elnolix.cloudlibrary.bean.CloudEvent;
import com.elnolix.cloudlibrary.filemanager.mvcp.BackGroundTaskManager;
import com.elnolix.cloudlibrary.log.XLog;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.beans.mvcp.CloudFileTaskResponse;
import com.elnolix.cloudlibrary.network.beans.sharedownload.CompShareFileRespone;
import com.elnolix.cloudlibrary.network.beans.sharedownload.UncompShareFileRespone;
import com.elnolix.cloudlibrary.network.cloudapiimpl.DeviceSupportFetcher;
import com.elnolix.cloudlibrary.network.cloudapiimpl.FileMvCpApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.operators.observable.ObservableHide;
import io.reactivex.internal.functions.Functions;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class BackGroundTaskService extends Service {

    /**
     * Local binder; getService hands callers in the same process this running instance.
     */
    private final IBinder mBinder = new MyBinder();
    /**
     * Static so the static start and restart methods can see whether a poll is active; each is set
     * in its observer's onSubscribe and disposed in onDestroy.
     */
    private static Disposable mSpTimer;
    private static Disposable mDsShareTask;
    private static Disposable mDsMvCp;
    /**
     * Created in onCreate before any polling starts; the move/copy chain writes completed counts
     * into it and its observer reads the result.
     */
    private static TaskCompareData compareData;

    /**
     * Set by the move/copy chain when a response holds no unfinished task; while set, the next
     * response that reaches the filter disposes the subscription. Cleared by reStartQueryMvCp and
     * by the check timer.
     */
    public static boolean isStopMvCP = false;
    /**
     * Set when the uncompleted share query reports an error or a zero total; while set, the share
     * query's filter drops the timer tick so no request goes out.
     */
    public static boolean isStopShareDonwload = false;

    /**
     * Clears the stop flag, but restarts only a poll that was started before and is now disposed;
     * if polling never started (null disposable) nothing is started here.
     */
    public static void reStartQueryMvCp() {
        isStopMvCP = false;
        if (mDsMvCp != null) {
            if (mDsMvCp.isDisposed()) {
                startQueryMvCp();
            }
        }
    }

    /**
     * Same pattern as reStartQueryMvCp: the share query is re-run only when an earlier one exists
     * and is disposed.
     */
    public static void reStartQueryShareDownload() {
        isStopShareDonwload = false;
        if (mDsShareTask != null) {
            if (mDsShareTask.isDisposed()) {
                startQueryShareTask();
            }
        }
    }

    /**
     * Starts the service through the application context; a failure to start, such as the platform
     * refusing a background start, is printed and not rethrown.
     */
    public static void startService() {
        Intent serverIntent = new Intent(CloudSdk.getInstance().getAppContext(), BackGroundTaskService
                .class);
        try {
            CloudSdk.getInstance().getAppContext().startService(serverIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Sticky, so the system recreates the service after killing it; onCreate then starts
        // polling again, and the intent is not used.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        System.out.println("xxx BackGroundTaskService onBind");
        return mBinder;
    }

    public class MyBinder extends Binder {
        public BackGroundTaskService getService() {
            return BackGroundTaskService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        System.out.println("xxx BackGroundTaskService start");
        // Must exist before the queries below, since the move/copy chain writes into it.
        compareData = new TaskCompareData();
        initCheckTimer();
        startQueryShareTask();
        // MvCp polling starts here only for V3 devices, and the check timer also starts it only
        // for V3 devices.
        if (DeviceSupportFetcher.isSupportNetApiV3()) {
            startQueryMvCp();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.out.println("xxx BackGroundTaskService destroy");
        if (mDsShareTask != null) {
            mDsShareTask.dispose();
        }
        if (mDsMvCp != null) {
            mDsMvCp.dispose();
        }
        if (mSpTimer != null) {
            mSpTimer.dispose();
        }
    }

    private void initCheckTimer() {
        // The first tick comes after 5 s, then every 10 s, on the main thread. Each tick clears
        // the stop flag and restarts MvCp polling if it is absent or disposed on a V3 device.
        Observable.interval(5L, 10L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {

            @Override
            public void onSubscribe(Disposable disposable) {
                // Kept so onDestroy can stop the timer.
                mSpTimer = disposable;
            }

            @Override
            public void onNext(Long e) {
                if (DeviceSupportFetcher.isSupportNetApiV3()
                        && (mDsMvCp == null || mDsMvCp.isDisposed())) {
                    isStopMvCP = false;
                    startQueryMvCp();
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

    private static void startQueryMvCp() {
        // Without a user, task user id, connected device or device uuid the poll is not started at
        // all; the check timer will try again on its next tick.
        if (DMCSDK.getInstance().getCloudUserInfo() == null
                || DMCSDK.getInstance().getCloudUserInfo().taskUserId == null
                || DMCSDK.getInstance().getConnectingDevice() == null
                || DMCSDK.getInstance().getConnectingDevice().getUuid() == null) {
            return;
        }

        // The arguments of this first request, including the token and task user id, are read once
        // when the chain is built; a retried subscription reuses them, while the completed-task
        // request below reads them again on each pass.
        Observable<List<CloudFileTaskInfo>> observable =
                HttpServiceApi.getInstance().getFileManagerModule().getFileMvCpApi().getTask
                        (0, 0, DMCSDK
                                        .getInstance().getSrcToken(),
                                DMCSDK.getInstance()
                                        .getCloudUserInfo().taskUserId,
                                FileMvCpApi.Policy.UNCOMPLETED.ordinal()).filter(
                        new Predicate<CloudFileTaskResponse>() {
                            @Override
                            public boolean test(CloudFileTaskResponse cloudFileTaskResponse) throws
                                    Exception {
                                // Drops a response and disposes the whole poll when the previous
                                // pass found nothing unfinished; the flag is read here before this
                                // pass's flatMap sets it again.
                                if (isStopMvCP) {
                                    mDsMvCp.dispose();
                                }
                                return !isStopMvCP;
                            }
                        }).flatMap(new Function<CloudFileTaskResponse,
                ObservableSource<List<CloudFileTaskInfo>>>() {
            @Override
            public ObservableSource<List<CloudFileTaskInfo>> apply(CloudFileTaskResponse cloudFileTaskResponse) throws Exception {
                final List<CloudFileTaskInfo> dataList = new ArrayList<>();
                // Assume everything is finished and clear the flag again as soon as one task is
                // still running.
                isStopMvCP = true;
                if (cloudFileTaskResponse != null) {
                    if (cloudFileTaskResponse.getErrorCode() == 0
                            && cloudFileTaskResponse.getData() != null
                            && cloudFileTaskResponse.getData().getTaskList() != null) {
                        for (CloudFileTaskInfo taskInfo : cloudFileTaskResponse.getData()
                                .getTaskList()) {
                            // Statuses 2 and 4 count as finished; any other status keeps polling
                            // alive and puts the task on the running list.
                            if (taskInfo.getStatus() != 2
                                    && taskInfo.getStatus() != 4) {
                                isStopMvCP = false;
                                BackGroundTaskManager.getInstance().addMvCpRunningTaskList(taskInfo);
                            }
                        }
                        // All uncompleted tasks go into the posted list, finished or not;
                        // completed tasks are appended after them.
                        dataList.addAll(Arrays.asList(cloudFileTaskResponse.getData().getTaskList()));

                    }
                }
                return HttpServiceApi.getInstance().getFileManagerModule().getFileMvCpApi()
                        .getTask(0, 0, DMCSDK
                                        .getInstance().getSrcToken(),
                                DMCSDK.getInstance()
                                        .getCloudUserInfo().taskUserId,
                                FileMvCpApi.Policy.COMPLETED.ordinal())
                        .flatMap(new Function<CloudFileTaskResponse, ObservableSource<? extends List<CloudFileTaskInfo>>>() {
                            @Override
                            public ObservableSource<? extends List<CloudFileTaskInfo>> apply(CloudFileTaskResponse cloudFileTaskResponse) throws Exception {
                                if (cloudFileTaskResponse != null) {
                                    if (cloudFileTaskResponse.getErrorCode() == 0 && cloudFileTaskResponse.getData() != null && cloudFileTaskResponse.getData().getTaskList() != null) {
                                        for (CloudFileTaskInfo taskInfo : cloudFileTaskResponse.getData()
                                                .getTaskList()) {
                                            // A task that shows up as completed is taken off the
                                            // running list it may have been added to earlier.
                                            BackGroundTaskManager.getInstance().removeMvCpRunningTaskList(taskInfo);
                                        }
                                        // Compares the completed count with the last pass: going
                                        // from 3 to 5 sets isChange, and a following 5 clears it.
                                        // The stored count starts at 0, so the first non-empty
                                        // completed list also counts as a change.
                                        compareData.setChange(cloudFileTaskResponse.getData().getTaskList().length);
                                        dataList.addAll(Arrays.asList(cloudFileTaskResponse.getData()
                                                .getTaskList()));
                                    }
                                }
                                return Observable.just(dataList);
                            }
                        });
            }
        });

        // Hides the source and resubscribes on any error up to Long.MAX_VALUE times, so errors
        // rerun the requests instead of reaching onError.
        RxJavaPlugins.onAssembly(new ObservableHide<>(observable))
                .retry(Long.MAX_VALUE, Functions.alwaysTrue())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<CloudFileTaskInfo>>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        mDsMvCp = disposable;
                    }

                    @Override
                    public void onNext(List<CloudFileTaskInfo> data) {
                        // A change in the completed count is announced separately before the full
                        // task list is posted.
                        if (compareData.isChange) {
                            EventBus.getDefault().post(new CloudEvent.TaskCountChangeEvent(0, 0));
                        }
                        if (data != null) {
                            // Posts uncompleted tasks followed by completed ones as a single
                            // array.
                            EventBus.getDefault().post(new CloudEvent.BackGroundTaskEvent(data.toArray(new CloudFileTaskInfo[0])));
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached only if the retry limit above is exhausted.
                        XLog.d("startQueryMvCp", "onError");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 开启分享列表查询
     */
    private static void startQueryShareTask() {
        // Emits once after 2 s, so each call to this method sends at most one pair of share
        // queries.
        Observable.timer(2, TimeUnit.SECONDS)
                .filter(new Predicate<Long>() {
                    @Override
                    public boolean test(Long aLong) throws Exception {
                        // When the stop flag is set the tick is dropped and no request is made.
                        return !isStopShareDonwload;
                    }
                })
                .flatMap(new Function<Long, ObservableSource<CopyOnWriteArrayList<CloudFileTaskInfo>>>() {
                    @Override
                    public ObservableSource<CopyOnWriteArrayList<CloudFileTaskInfo>> apply(Long aLong) throws Exception {
                        return HttpServiceApi.getInstance().getFileManagerModule()
                                .getFileShareDownload().getUnCompTasks(
                                        DMCSDK.getInstance().getSrcToken(), 0, 1000, 0).flatMap(
                                        new Function<UncompShareFileRespone, ObservableSource<? extends CopyOnWriteArrayList<CloudFileTaskInfo>>>() {
                                            @Override
                                            public ObservableSource<? extends CopyOnWriteArrayList<CloudFileTaskInfo>> apply(final UncompShareFileRespone uncompShareFileRespone) throws Exception {

                                                // Stop unless the uncompleted list reports success
                                                // and a positive total.
                                                isStopShareDonwload = true;
                                                if (uncompShareFileRespone.getError_code() == 0 && uncompShareFileRespone.getData().getTotalCount() > 0) {
                                                    isStopShareDonwload = false;
                                                }
                                                final CopyOnWriteArrayList<CloudFileTaskInfo> taskList = new CopyOnWriteArrayList<>();
                                                return HttpServiceApi.getInstance().getFileManagerModule()
                                                        .getFileShareDownload().getCompTasks(
                                                                DMCSDK.getInstance()
                                                                        .getSrcToken(),
                                                                0, 1000, 1)
                                                        .flatMap(new Function<CompShareFileRespone, ObservableSource<? extends CopyOnWriteArrayList<CloudFileTaskInfo>>>() {
                                                            @Override
                                                            public ObservableSource<? extends CopyOnWriteArrayList<CloudFileTaskInfo>> apply(CompShareFileRespone compShareFileRespone) throws Exception {
                                                                // The share running list is rebuilt from scratch on
                                                                // every pass, so it only holds tasks running in this
                                                                // response.
                                                                BackGroundTaskManager.getInstance().clearShareList();
                                                                if (uncompShareFileRespone.getError_code() == 0 && uncompShareFileRespone.getData().getTotalCount() > 0 && uncompShareFileRespone.getData().getTask_list() != null) {
                                                                    for (UncompShareFileRespone.UncompShareFile.UnCompShareFileInfo fileInfo : uncompShareFileRespone.getData().getTask_list()) {
                                                                        // map the share download status to the task status
                                                                        int status = -1;
                                                                        // The checks below map share status 0 or 1 to 1, 2
                                                                        // to 0, 3 to 2, 4 to 3 and 5 to 4; any other value
                                                                        // keeps -1.
                                                                        if (fileInfo.getStatus() == 0 || fileInfo.getStatus() == 1) {
                                                                            status = 1;
                                                                        }
                                                                        if (fileInfo.getStatus() == 2) {
                                                                            status = 0;
                                                                        }
                                                                        status = fileInfo.getStatus() == 3 ? 2 : status;
                                                                        status = fileInfo.getStatus() == 4 ? 3 : status;
                                                                        status = fileInfo.getStatus() == 5 ? 4 : status;
                                                                        // Speed passes through its decimal string into a
                                                                        // long, dropping any fraction: 12.7 becomes 12.
                                                                        CloudFileTaskInfo taskInfo = new CloudFileTaskInfo(fileInfo.getTaskId(), fileInfo.getShareKey(), fileInfo.getSharePath(), "", "", fileInfo.getShareName(), fileInfo.getName(), fileInfo.getIsDir(), 0, fileInfo.getSize(), fileInfo.getCompletedSize(), status, new BigDecimal("" + fileInfo.getSpeed
                                                                                ()).longValue());
                                                                        // Only tasks mapped to status 0 or 1 are treated as
                                                                        // running.
                                                                        if ((taskInfo.getStatus() == 0 || taskInfo.getStatus() == 1)) {
                                                                            BackGroundTaskManager.getInstance().addShareRunningTaskList(taskInfo);
                                                                        }
                                                                        taskList.add(taskInfo);
                                                                    }
                                                                    // The list is reversed once at the end. Adding A, B, C
                                                                    // gives [C, B, A].
                                                                    Collections.reverse(taskList);
                                                                }
                                                                // Completed shares are appended after the reversal,
                                                                // so they keep server order and follow the
                                                                // uncompleted ones.
                                                                if (compShareFileRespone.getError_code() == 0 && compShareFileRespone.getData().getTotalCount() > 0 && compShareFileRespone.getData().getTask_list() != null) {
                                                                    for (CompShareFileRespone.CompShareFile.CompShareFileInfo fileInfo : compShareFileRespone.getData().getTask_list()) {
                                                                        // Each completed file's path is resolved to a URI
                                                                        // through the native SDK before it is stored on the
                                                                        // task.
                                                                        String uri = DMNativeAPIs.getInstance().nativeGetUriByToken(fileInfo.getPath());
                                                                        // Completed shares always get status 3, the same
                                                                        // value a source status of 4 maps to above.
                                                                        taskList.add(new CloudFileTaskInfo(fileInfo.getTaskId(), fileInfo.getShareKey(), fileInfo.getSharePath(), uri, fileInfo.getPath(), fileInfo.getShareName(), fileInfo.getName(), fileInfo.getIsDir(), 0, -1L, fileInfo.getSize(), 3, 0L));
                                                                    }
                                                                }
                                                                return Observable.just(taskList);
                                                            }
                                                        });

                                            }
                                        });
                    }
                }).subscribeOn
                (Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CopyOnWriteArrayList<CloudFileTaskInfo>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                // Kept so onDestroy and reStartQueryShareDownload can check or stop this query.
                mDsShareTask = disposable;
            }

            @Override
            public void onNext(CopyOnWriteArrayList<CloudFileTaskInfo> shareData) {
                if (shareData != null) {
                    // Posts share tasks with the same event type as move/copy tasks.
                    EventBus.getDefault().post(new CloudEvent.BackGroundTaskEvent(shareData.toArray(new CloudFileTaskInfo[0])));
                }
            }

            @Override
            public void onError(Throwable e) {
                // Share query errors are not retried; the query ends until
                // reStartQueryShareDownload runs it again.
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Tracks the completed move/copy task count between polls; isChange tells the observer whether
     * the last pass changed it.
     */
    static class TaskCompareData {
        int preUncompletedDataSize;
        boolean isChange;

        private TaskCompareData() {
        }

        public boolean isChange() {
            return isChange;
        }

        /**
         * Records whether the new count differs from the previous one, then stores it for the next
         * comparison.
         */
        public void setChange(int newDate) {
            isChange = preUncompletedDataSize != newDate;
            preUncompletedDataSize = newDate;
        }
    }
}
