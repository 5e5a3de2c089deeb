package com.elnolix.cloudlibrary.network.icloudapi.publicUrl;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.mvcp.CloudFileTaskResponse;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * 公共批量任务接口
 */
public interface IPublicMvCp {
    /********************************************************迁移任务 start******************************************************************/

    /**
     * 获取任务列表/gateway/api/v1/basic/task/get_task
     */
    @POST("/gateway/api/v1/basic/task/get_task")
    Observable<CloudFileTaskResponse> getTask(@HeaderMap Map<String, String> headers,
                                              @Query("accessToken") String accessToken,
                                              @Query("deviceId") String deviceId,
                                              @Body RequestBody requestBody);

    /**
     * 添加任务/gateway/api/v1/basic/task/add_task
     */
    @POST("/gateway/api/v1/basic/task/add_task")
    Observable<BaseResponse> addTask(@HeaderMap Map<String, String> headers,
                                     @Query("accessToken") String accessToken,
                                     @Query("deviceId") String deviceId,
                                     @Body RequestBody requestBody);

    /**
     * 删除任务/gateway/api/v1/basic/task/delete_task
     */
    @POST("/gateway/api/v1/basic/task/delete_task")
    Observable<BaseResponse> deleteTask(@HeaderMap Map<String, String> headers,
                                        @Query("accessToken") String accessToken,
                                        @Query("deviceId") String deviceId,
                                        @Body RequestBody requestBody);

    /**
     * 停止任务/gateway/api/v1/basic/task/stop_task
     */
    @POST("/gateway/api/v1/basic/task/stop_task")
    Observable<BaseResponse> stopTask(@HeaderMap Map<String, String> headers,
                                      @Query("accessToken") String accessToken,
                                      @Query("deviceId") String deviceId,
                                      @Body RequestBody requestBody);


    /**
     * 全部任务置为等待中/gateway/api/v1/basic/task/wait_task
     */
    @POST("/gateway/api/v1/basic/task/wait_task")
    Observable<BaseResponse> setWait(@HeaderMap Map<String, String> headers,
                                     @Query("accessToken") String accessToken,
                                     @Query("deviceId") String deviceId,
                                     @Body RequestBody requestBody);


    /**
     * 清空任务/gateway/api/v1/basic/task/clear_task
     */
    @POST("/gateway/api/v1/basic/task/clear_task")
    Observable<BaseResponse> clearTask(@HeaderMap Map<String, String> headers,
                                       @Query("accessToken") String accessToken,
                                       @Query("deviceId") String deviceId,
                                       @Body RequestBody requestBody);


    /********************************************************迁移任务 end******************************************************************/


}
