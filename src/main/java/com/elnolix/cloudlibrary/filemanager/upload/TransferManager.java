package com.elnolix.cloudlibrary.filemanager.upload;

import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.ServerProperty;
import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.transfer.AddTaskInfo;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * The upload/download queue, kept by the phone's local transfer endpoint (ServerProperty.getTransferHost()):
 * it is told which NAS and device to talk to, takes tasks, and starts, pauses and deletes them. Requests go
 * through TransferTaskDispatcher; FileTransferService reads the tasks back for the task screens.
 */
public class TransferManager {

    private static final TransferTaskDispatcher dispatcher = new TransferTaskDispatcher();

    public static class Param {
        public static final int TYPE_DOWNLOAD = 0;
        public static final int TYPE_UPLOAD = 1;
    }

    /**
     * The transfer endpoint is a server of its own, already running at ServerProperty.getTransferHost(): there is
     * nothing to start here, so this reports 0 (ready).
     */
    public static Flowable<Integer> initHttpServer() {
        return Flowable.just(0);
    }

    /** Tells the transfer endpoint the NAS address in use (ServerProperty.getHost(), "ip:port"); emits its error code. */
    public static Flowable<Integer> initTransferAddress() {
        String host = ServerProperty.getHost();
        int colon = host.lastIndexOf(':');
        String ip = colon < 0 ? host : host.substring(0, colon);
        int port = colon < 0 ? 80 : Integer.parseInt(host.substring(colon + 1));
        return HttpServiceApi.getInstance().getTransferTaskApi().init(ip, port).map(BaseResponse::getErrorCode);
    }

    /** Tells the transfer endpoint the current user and device; emits its error code. */
    public static Flowable<Integer> setDeviceInfo() {
        return HttpServiceApi.getInstance().getTransferTaskApi().setDeviceInfo().map(BaseResponse::getErrorCode);
    }

    /** Adds tasks of one type (Param.TYPE_UPLOAD or TYPE_DOWNLOAD) that copy the given paths into desPath. */
    public static Flowable<BaseResponse> addTransferTask(int type, String desPath, List<AddTaskInfo> items) {
        return dispatcher.addTransferTask(type, desPath, items);
    }

    public static Flowable<BaseResponse> startTask(List<Integer> ids) {
        return dispatcher.startTaskList(ids);
    }

    public static Flowable<BaseResponse> pauseTask(List<Integer> ids) {
        return dispatcher.pauseTask(ids);
    }

    public static Flowable<BaseResponse> deleteTask(List<Integer> ids) {
        return dispatcher.deleteTask(ids);
    }

    /** Releases the transfer endpoint's session (on unbind or device switch); the result is not waited for. */
    public static void deInitTransfer() {
        HttpServiceApi.getInstance().getTransferTaskApi().deInit()
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                }, Throwable::printStackTrace);
    }
}
