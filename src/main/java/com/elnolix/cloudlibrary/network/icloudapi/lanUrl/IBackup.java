/*
 * Retrofit declarations for six POST calls that share one path and differ only in the opt query
 * value. Each takes caller-supplied headers and a prebuilt RequestBody and returns a Flowable of
 * the parsed reply. Only the query call has its own response type.
 */
package com.elnolix.cloudlibrary.network.icloudapi.lanUrl;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.backup.BackupTaskResponse;

import io.reactivex.Flowable;

import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface IBackup {
    /**
     * 查询备份任务
     */
    @POST("/middleware/transfer/v1/task?opt=query_backup")
    Flowable<BackupTaskResponse> query(@HeaderMap Map<String, String> headers,
                                  @Body RequestBody body);

    /**
     * 启动备份任务
     */
    @POST("/middleware/transfer/v1/task?opt=backup_start")
    Flowable<BaseResponse> star(@HeaderMap Map<String, String> headers,
                           @Body RequestBody body);

    /**
     * 停止备份任务
     */
    @POST("/middleware/transfer/v1/task?opt=backup_stop")
    Flowable<BaseResponse> stop(@HeaderMap Map<String, String> headers,
                           @Body RequestBody body);

    /**
     * 重启备份任务
     */
    @POST("/middleware/transfer/v1/task?opt=backup_restart")
    Flowable<BaseResponse> restart(@HeaderMap Map<String, String> headers,
                              @Body RequestBody body);


    /**
     * 暂停备份任务
     */
    @POST("/middleware/transfer/v1/task?opt=backup_pause")
    Flowable<BaseResponse> pause(@HeaderMap Map<String, String> headers,
                            @Body RequestBody body);


    /**
     * 清除备份任务
     */
    @POST("/middleware/transfer/v1/task?opt=backup_clear")
    Flowable<BaseResponse> clear(@HeaderMap Map<String, String> headers,
                            @Body RequestBody body);
}
