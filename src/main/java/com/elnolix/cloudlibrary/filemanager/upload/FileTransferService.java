package com.elnolix.cloudlibrary.filemanager.upload;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.elnolix.cloudlibrary.CloudSdk;
import com.elnolix.cloudlibrary.bean.CloudEvent;
import com.elnolix.cloudlibrary.log.XLog;
import com.elnolix.cloudlibrary.network.beans.transfer.TransferTaskInfo;
import com.elnolix.cloudlibrary.network.beans.transfer.TransferTaskResponse;
import com.zenribex.dmcsdk.DMCSDK;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.reactivestreams.Subscription;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Started service that follows the upload/download queue: once a second it reads the transfer endpoint's task
 * list into TransferTaskManager (waiting, running and finished tasks) and tells the task screens
 * (CloudEvent.TransferTaskEvent, TaskCountChangeEvent). It stops when no task is waiting or running.
 */
public class FileTransferService extends Service {
    public static final String TAG = FileTransferService.class.getName();
    /** task_status and task_type that ask for every task. */
    private static final int ALL = -1;
    private static final int PAGE_SIZE = 1000;

    private static final TransferTaskDispatcher dispatcher = new TransferTaskDispatcher();
    /** The running query loop, if any; static so that stopQueryThread can end it from a screen. */
    private static Subscription sQuery;

    public static void startService() {
        Context context = CloudSdk.getInstance().getAppContext();
        try {
            context.startService(new Intent(context, FileTransferService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Ends the query loop (a screen does this before it starts or pauses tasks, then starts the service again). */
    public static synchronized void stopQueryThread() {
        if (sQuery != null) {
            sQuery.cancel();
            sQuery = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (DMCSDK.getInstance().getCloudUserInfo() != null && DMCSDK.getInstance().getConnectingDevice() != null) {
            startQueryThread();
        } else {
            stopSelf();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private synchronized void startQueryThread() {
        if (sQuery != null) {
            return;
        }
        Flowable.interval(0, 1, TimeUnit.SECONDS)
                .onBackpressureDrop()
                .concatMap(tick -> dispatcher.queryTask(ALL, 0, PAGE_SIZE, ALL))
                .subscribeOn(Schedulers.io())
                .subscribe(new FlowableSubscriber<TransferTaskResponse>() {
                    private Subscription subscription;

                    @Override
                    public void onSubscribe(Subscription s) {
                        subscription = s;
                        sQuery = s;
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(TransferTaskResponse response) {
                        if (!updateTasks(response)) {
                            end(subscription);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        XLog.e(TAG, "query transfer tasks: " + t);
                        end(subscription);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void end(Subscription subscription) {
        synchronized (FileTransferService.class) {
            if (sQuery == subscription) {
                stopQueryThread();
                stopSelf();
            }
        }
    }

    /**
     * Puts the listed tasks into TransferTaskManager in the endpoint's order: status 3 (done) among the finished,
     * the others among the unfinished; 0 (waiting) and 1 (running) in the action queue, 2 (paused) and 4 (failed)
     * out of it. Returns whether any task is still waiting or running.
     */
    static boolean updateTasks(TransferTaskResponse response) {
        if (response.getErrorCode() != 0 || response.getData() == null || response.getData().getTaskList() == null) {
            return false;
        }
        List<TransferTaskInfo> actionInfos = new ArrayList<>();
        List<TransferTaskInfo> finishInfos = new ArrayList<>();
        boolean busy = false;
        for (TransferTaskInfo info : response.getData().getTaskList()) {
            if (info.getStatus() == 3) {
                TransferTaskManager.removeActionTask(info.getId());
                TransferTaskManager.addCompletedData(finishInfos.size(), info);
                finishInfos.add(info);
                continue;
            }
            if (info.getStatus() == 0) {
                TransferTaskManager.addWaittingTask(info);
                busy = true;
            } else if (info.getStatus() == 1) {
                TransferTaskManager.addRunningTask(info);
                busy = true;
            } else {
                TransferTaskManager.removeActionTask(info.getId());
            }
            TransferTaskManager.addNonCompletedData(actionInfos.size(), info);
            actionInfos.add(info);
        }
        EventBus.getDefault().post(new CloudEvent.TransferTaskEvent(actionInfos, finishInfos));
        EventBus.getDefault().post(new CloudEvent.TaskCountChangeEvent(-1, 1));
        return busy;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopQueryThread();
    }
}
