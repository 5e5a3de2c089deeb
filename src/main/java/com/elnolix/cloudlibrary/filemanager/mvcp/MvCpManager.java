/*
 * Keeps one shared instance that passes copy/move, share and cloud-file task requests to the
 * MvCpDispatcher singleton and hands each dispatcher result back to the caller's MvCpListner. The
 * manager keeps no per-task state, so calls need no set order: each method wraps the caller's
 * listener in a DispatchListner and the dispatcher decides when it fires. Clearing tasks is
 * forwarded only on devices that report NetApi V3 support.
 */
package com.elnolix.cloudlibrary.filemanager.mvcp;

import android.util.Log;

import com.zenribex.dmcsdk.api.DMNativeAPIs;
import com.zenribex.dmcsdk.model.CloudFileTaskInfo;
import com.zenribex.dmcsdk.model.CopyMoveTask;
import com.elnolix.cloudlibrary.network.cloudapiimpl.DeviceSupportFetcher;

import java.util.List;

public class MvCpManager {
    /**
     * Created eagerly when the class loads, so getManager always returns this same object.
     */
    private static final MvCpManager M_MV_CP_MANAGER = new MvCpManager();

    public static MvCpManager getManager() {
        return M_MV_CP_MANAGER;
    }

    private StopMvCpListner listner;

    /**
     * The method reference is bound at once, so a null listner throws NullPointerException here
     * rather than when the result comes back.
     */
    public void addTask(CopyMoveTask task, MvCpListner<Object> listner) {
        MvCpDispatcher.getInstance().addMvCpTask(task, listner::onResult);
    }

    /**
     * The listener must be non-null because the callback calls it without a check.
     */
    public void startTask(int taskType, int taskId, MvCpListner<Integer> listener) {
        MvCpDispatcher.getInstance().startTask(taskType, taskId, new MvCpDispatcher.DispatchListner<Integer>() {
            @Override
            public void onDispatchResult(Integer integer) {
                listener.onResult(integer);
            }
        });
    }

    /**
     * As with startTask, the listener is called without a null check and must be given.
     */
    public void startShareTask(List<CloudFileTaskInfo> taskInfos, MvCpListner<Integer> listener) {
        MvCpDispatcher.getInstance().startShareTasks(taskInfos, new MvCpDispatcher.DispatchListner<Integer>() {
            @Override
            public void onDispatchResult(Integer integer) {
                listener.onResult(integer);
            }
        });
    }

    public void startCloudFileTasks(List<CloudFileTaskInfo> taskInfos, MvCpListner<Integer> listener) {
        MvCpDispatcher.getInstance().startCloudFileTaskTasks(taskInfos, new MvCpDispatcher.DispatchListner<Integer>() {
            @Override
            public void onDispatchResult(Integer integer) {
                listener.onResult(integer);
            }
        });
    }

    /**
     * A null listener is allowed here: the stop still runs and its result is dropped.
     */
    public void stopTask(int taskType, int taskId, MvCpListner<Integer> stopmvcplistener) {
        MvCpDispatcher.getInstance().stopMvCp(taskType, taskId,new MvCpDispatcher.DispatchListner<Integer>() {
            @Override
            public void onDispatchResult(Integer integer) {
                if (stopmvcplistener != null)
                    stopmvcplistener.onResult(integer);
            }
        });
    }


    public void stopTasks(List<CloudFileTaskInfo> cloudFileTaskInfos, MvCpListner<Integer> listener) {
        MvCpDispatcher.getInstance().stopMuliteMvCp(cloudFileTaskInfos, integer -> {
            if (listener != null) {
                listener.onResult(integer);
            }
        });
    }

    public void stopShareTasks(List<CloudFileTaskInfo> cloudFileTaskInfoList, MvCpListner<Integer> lsitener) {
        // Unlike stopTasks, this listener is called without a null check and must be non-null.
        MvCpDispatcher.getInstance().stopShareTasks(cloudFileTaskInfoList, integer -> lsitener.onResult(integer));
    }


    /**
     * A null listener is allowed: the delete still runs and its result is dropped.
     */
    public void deleteTask(CloudFileTaskInfo cloudFileTaskInfo, MvCpListner<Integer> listener) {
        MvCpDispatcher.getInstance().deleteTask(cloudFileTaskInfo, integer -> {
            if (listener != null) {
                listener.onResult(integer);
            }
        });
    }

    public void deleteTasks(List<CloudFileTaskInfo> taskInfos, MvCpListner<Integer> listener) {
        MvCpDispatcher.getInstance().deleteTasks(taskInfos, integer -> {
            if (listener != null) {
                listener.onResult(integer);
            }
        });
    }

    public void deleteShareTasks(List<CloudFileTaskInfo> taskInfoList, MvCpListner<Integer> lsitener) {
        // The listener must be non-null; it is called without a check once the dispatcher reports.
        MvCpDispatcher.getInstance().deleteShareTask(taskInfoList, new MvCpDispatcher.DispatchListner<Integer>() {
            @Override
            public void onDispatchResult(Integer result) {
                lsitener.onResult(result);
            }
        });
    }


    /**
     * Passes the flag straight to the native layer, which turns copy/move task update callbacks on
     * or off.
     */
    public void switchMVCallBack(boolean enabled) {
        DMNativeAPIs.getInstance().nativeCopyMoveTaskUpdateSwitch(enabled);
    }

    public interface StopMvCpListner {
        void onStopResult(int reuslt);
    }


    /**
     * Without NetApi V3 support nothing is dispatched and the listener is never called, so callers
     * must not wait for a result in that case.
     */
    public void clear(MvCpListner<Integer> listener) {
        if (DeviceSupportFetcher.isSupportNetApiV3()) {
            MvCpDispatcher.getInstance().clear(integer -> {
                if (listener != null) {
                    listener.onResult(integer);
                }
            });
        } else {
            Log.e("CLEAR_TASK", "Func is not supported");
        }
    }

    /**
     * Shared result callback, typed Integer for task calls and Object for addTask.
     */
    public interface MvCpListner<T> {
        void onResult(T result);
    }

}
