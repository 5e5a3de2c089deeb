package com.elnolix.cloudlibrary.network.icloudapi.lanUrl;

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
 * 转存
 */
public interface IFileShareDownload {
    /**
     * 删除所有完成的任务
     */
    @POST("/device/v1/share/task_list?opt=del_all_completed_tasks")
    Observable<GpsFileListResponse> deleteAllCompTasks(@HeaderMap Map<String, String> headers, @Body RequestBody requestBody, @Query(value = "ssig") String ssig);

    /**
     * 删除所有出错任务
     */
    @POST("/device/v1/share/task_list?opt=del_all_error_tasks")
    Observable<GpsFileListResponse> deleteAllErrorTasks(@HeaderMap Map<String, String> headers, @Body RequestBody requestBody, @Query(value = "ssig") String ssig);

    /**
     * 删除所有未完成任务
     */
    @POST("/device/v1/share/task_list?opt=del_all_uncompleted_tasks")
    Observable<GpsFileListResponse> deleteAllUncompTasks(@HeaderMap Map<String, String> headers, @Body RequestBody requestBody, @Query(value = "ssig") String ssig);

    /**
     * 删除任务
     */
    @POST("/device/v1/share/task_list?opt=del_tasks")
    Observable<BaseResponse> deleteTasks(@HeaderMap Map<String, String> headers, @Body RequestBody requestBody, @Query(value = "ssig") String ssig);

    /**
     * 查询完成的转存任务列表
     */
    @POST("/device/v1/share/task_list?opt=get_completed_tasks")
    Observable<CompShareFileRespone> getCompTasks(@HeaderMap Map<String, String> headers, @Body RequestBody requestBody, @Query(value = "ssig") String ssig);

    /**
     * 查询未完成的转存任务列表
     */
    @POST("/device/v1/share/task_list?opt=get_uncompleted_tasks")
    Observable<UncompShareFileRespone> getUncompTasks(@HeaderMap Map<String, String> headers, @Body RequestBody requestBody, @Query(value = "ssig") String ssig);

    /**
     * 分享转存
     */
    @POST("/device/v1/share/task_list?opt=save_files")
    Observable<BaseResponse> saveFiles(@HeaderMap Map<String, String> headers, @Body RequestBody requestBody, @Query(value = "ssig") String ssig);

    /**
     * 启动所有转存任务
     */
    @POST("/device/v1/share/task_list?opt=start_all_tasks")
    Observable<GpsFileListResponse> startAllTasks(@HeaderMap Map<String, String> headers, @Body RequestBody requestBody, @Query(value = "ssig") String ssig);

    /**
     * 启动指定ID的分享转存任务
     */
    @POST("/device/v1/share/task_list?opt=start_tasks")
    Observable<BaseResponse> startTasks(@HeaderMap Map<String, String> headers, @Body RequestBody requestBody, @Query(value = "ssig") String ssig);

    /**
     * 停止所有分享转存任务
     */
    @POST("/device/v1/share/task_list?opt=stop_all_tasks")
    Observable<GpsFileListResponse> stopAllTasks(@HeaderMap Map<String, String> headers, @Body RequestBody requestBody, @Query(value = "ssig") String ssig);

    /**
     * 停止指定ID的分享转存任务
     */
    @POST("/device/v1/share/task_list?opt=stop_tasks")
    Observable<BaseResponse> stopTasks(@HeaderMap Map<String, String> headers, @Body RequestBody requestBody, @Query(value = "ssig") String ssig);
}
