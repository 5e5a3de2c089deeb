/*
 * Declares Retrofit calls to a transfer task queue under /middleware/transfer/v1/task. Each call
 * posts the caller's header map and body, with the action chosen by opt. The leading slash makes
 * Retrofit resolve these paths from the host root and drop any path on the base URL, and no
 * version segment is taken.
 */
package com.elnolix.cloudlibrary.network.icloudapi.lanUrl;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.transfer.TaskCountResponse;
import com.elnolix.cloudlibrary.network.beans.transfer.TransferTaskResponse;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

import io.reactivex.Flowable;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * Every method returns a Flowable rather than an Observable, so callers subscribe with
 * backpressure-aware consumers. The request goes out only on subscription.
 */
public interface ITransfer {
    /**
     * 初始化任务队列信息
     */
    @POST("/middleware/transfer/v1/task?opt=init")
    Flowable<BaseResponse> init(@HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    /**
     * 增加传输任务
     */
    @POST("/middleware/transfer/v1/task?opt=add")
    Flowable<BaseResponse> addTask(@HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    /**
     * 启动任务
     */
    @POST("/middleware/transfer/v1/task?opt=start")
    Flowable<BaseResponse> start(@HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    @POST("/middleware/transfer/v1/task?opt=deinit")
    Flowable<BaseResponse> deinit(@HeaderMap Map<String, String> headers, @Body RequestBody requestBody);


    @POST("/middleware/transfer/v1/task?opt=stop")
    Flowable<BaseResponse> stop(@HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    @POST("/middleware/transfer/v1/task?opt=retry")
    Flowable<BaseResponse> retryFailed(@HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    @POST("/middleware/transfer/v1/task?opt=del")
    Flowable<BaseResponse> delete(@HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    @POST("/middleware/transfer/v1/task?opt=clear")
    Flowable<BaseResponse> clear(@HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    @POST("/middleware/transfer/v1/task?opt=set_device_info")
    Flowable<BaseResponse> setDeviceInfo(@HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    /**
     * getList is the only call here that decodes a TransferTaskResponse; the rest return
     * BaseResponse or a task count.
     */
    @POST("/middleware/transfer/v1/task?opt=get_list")
    Flowable<TransferTaskResponse> getList(@HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    /**
     * getTaskCount and getTaskCountByType share TaskCountResponse and differ only in opt, so any
     * type filter can only travel in the headers or body.
     */
    @POST("/middleware/transfer/v1/task?opt=get_count")
    Flowable<TaskCountResponse> getTaskCount(@HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    @POST("/middleware/transfer/v1/task?opt=get_count_by_type")
    Flowable<TaskCountResponse> getTaskCountByType(@HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

}
