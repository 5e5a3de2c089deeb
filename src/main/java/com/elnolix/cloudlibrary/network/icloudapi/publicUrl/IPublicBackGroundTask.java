/*
 * Declares the device's background share-task calls under /gateway/api/device/v1/share/task_list.
 * They list uncompleted and completed tasks, delete selected tasks or every completed, failed or
 * uncompleted task, start or stop selected or all tasks, and save files. Every method takes the
 * same five arguments in the same order: header map, accessToken, deviceId, request body, ssig.
 * Each of the three query values is dropped from the URL when null, and the leading slash makes
 * every path resolve from the host root. Calls on selected tasks return BaseResponse, while the
 * bulk delete, start-all and stop-all calls return GpsFileListResponse.
 */
package com.elnolix.cloudlibrary.network.icloudapi.publicUrl;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.filemanage.GpsFileListResponse;
import com.elnolix.cloudlibrary.network.beans.sharedownload.CompShareFileRespone;
import com.elnolix.cloudlibrary.network.beans.sharedownload.UncompShareFileRespone;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * Retrofit adds query parameters in declaration order, so each URL ends with accessToken, then
 * deviceId, then ssig. The ssig argument comes last in every signature even though it is a query
 * value, so a caller must pass the body before it. No task id appears in any URL. For deleteTasks,
 * stopTasks, startTasks and saveFiles, only the body determines which tasks or files are affected.
 * The bulk calls also take a body, so callers still have to supply one even when all tasks are
 * targeted.
 */
public interface IPublicBackGroundTask {

    /**
     * 接口说明:查询后台任务列表
     * 接口URL:/gateway/api/device/v1/share/task_list/get_uncompleted_tasks
     * 请求方式:POST
     * 接口描述:查询后台任务列表。
     */
    @POST("/gateway/api/device/v1/share/task_list/get_uncompleted_tasks")
    Observable<UncompShareFileRespone> getUncompTasks(@HeaderMap Map<String, String> headers, @Query("accessToken") String accessToken,
                                               @Query("deviceId") String deviceId, @Body RequestBody body, @Query("ssig") String ssig);

    /**
     * 接口说明:查询后台下载任务列表
     * 接口URL:/gateway/api/device/v1/share/task_list/get_completed_tasks
     * 请求方式:POST
     * 接口描述:查询后台下载任务列表。
     */
    @POST("/gateway/api/device/v1/share/task_list/get_completed_tasks")
    Observable<CompShareFileRespone> getCompTasks(@HeaderMap Map<String, String> headers, @Query("accessToken") String accessToken,
                                           @Query("deviceId") String deviceId, @Body RequestBody body, @Query("ssig") String ssig);

    /**
     * 接口说明:删除后台下载任务
     * 接口URL:/gateway/api/device/v1/share/task_list/del_tasks
     * 请求方式:POST
     * 接口描述:删除后台下载任务
     */
    @POST("/gateway/api/device/v1/share/task_list/del_tasks")
    Observable<BaseResponse> deleteTasks(@HeaderMap Map<String, String> headers, @Query("accessToken") String accessToken,
                                  @Query("deviceId") String deviceId, @Body RequestBody body, @Query("ssig") String ssig);

    /**
     * 接口说明:全删全部已完成任务
     * 接口URL:/gateway/api/device/v1/share/task_list/del_all_completed_tasks
     * 请求方式:POST
     * 接口描述:全删全部已完成任务
     */
    @POST("/gateway/api/device/v1/share/task_list/del_all_completed_tasks")
    Observable<GpsFileListResponse> deleteAllCompTasks(@HeaderMap Map<String, String> headers, @Query("accessToken") String accessToken,
                                                @Query("deviceId") String deviceId, @Body RequestBody body, @Query("ssig") String ssig);

    /**
     * 接口说明:全删所有失败任务
     * 接口URL:/gateway/api/device/v1/share/task_list/del_all_error_tasks
     * 请求方式:POST
     * 接口描述:全删所有失败任务
     */
    @POST("/gateway/api/device/v1/share/task_list/del_all_error_tasks")
    Observable<GpsFileListResponse> deleteAllErrorTasks(@HeaderMap Map<String, String> headers, @Query("accessToken") String accessToken,
                                                 @Query("deviceId") String deviceId, @Body RequestBody body, @Query("ssig") String ssig);

    /**
     * 接口说明:全删全部未完成任务
     * 接口URL:/gateway/api/device/v1/share/task_list/del_all_uncompleted_tasks
     * 请求方式:POST
     * 接口描述:全删全部未完成任务
     */
    @POST("/gateway/api/device/v1/share/task_list/del_all_uncompleted_tasks")
    Observable<GpsFileListResponse> deleteAllUncompTasks(@HeaderMap Map<String, String> headers, @Query("accessToken") String accessToken,
                                                  @Query("deviceId") String deviceId, @Body RequestBody body, @Query("ssig") String ssig);

    /**
     * 接口说明:全开所有文件分享或任务
     * 接口URL:/gateway/api/device/v1/share/task_list/start_all_tasks
     * 请求方式:POST
     * 接口描述:全开所有文件分享或任务
     */
    @POST("/gateway/api/device/v1/share/task_list/start_all_tasks")
    Observable<GpsFileListResponse> startAllTasks(@HeaderMap Map<String, String> headers, @Query("accessToken") String accessToken,
                                           @Query("deviceId") String deviceId, @Body RequestBody body, @Query("ssig") String ssig);

    /**
     * 接口说明:停止部分任务
     * 接口URL:/gateway/api/device/v1/share/task_list/stop_tasks
     * 请求方式:POST
     * 接口描述:停止部分任务
     */
    @POST("/gateway/api/device/v1/share/task_list/stop_tasks")
    Observable<BaseResponse> stopTasks(@HeaderMap Map<String, String> headers, @Query("accessToken") String accessToken,
                                @Query("deviceId") String deviceId, @Body RequestBody body, @Query("ssig") String ssig);

    /**
     * 接口说明:继续部分任务
     * 接口URL:/gateway/api/device/v1/share/task_list/start_tasks
     * 请求方式:POST
     * 接口描述:继续部分任务
     */
    @POST("/gateway/api/device/v1/share/task_list/start_tasks")
    Observable<BaseResponse> startTasks(@HeaderMap Map<String, String> headers, @Query("accessToken") String accessToken,
                                 @Query("deviceId") String deviceId, @Body RequestBody body, @Query("ssig") String ssig);


    /**
     * 描述：文件保存
     */
    @POST("/gateway/api/device/v1/share/task_list/save_files")
    Observable<BaseResponse> saveFiles(@HeaderMap Map<String, String> headers, @Query("accessToken") String accessToken,
                                @Query("deviceId") String deviceId, @Body RequestBody body, @Query("ssig") String ssig);

    /**
     * 描述：全停所有文件分享或任务
     */
    @POST("/gateway/api/device/v1/share/task_list/stop_all_tasks")
    Observable<GpsFileListResponse> stopAllTasks(@HeaderMap Map<String, String> headers, @Query("accessToken") String accessToken,
                                          @Query("deviceId") String deviceId, @Body RequestBody body, @Query("ssig") String ssig);


}
