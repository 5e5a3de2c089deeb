package com.elnolix.cloudlibrary.network.icloudapi.publicUrl;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.diskmanage.DiskListResponse;
import com.elnolix.cloudlibrary.network.beans.diskmanage.DiskProgressResponse;
import com.elnolix.cloudlibrary.network.beans.diskmanage.DiskTaskResponse;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * 描述：磁盘管理相关接口
 */
public interface IDiskManage {
    /**
     * 获取磁盘列表
     */
    @POST("/gateway/api/v1/device/disk/get_list")
    Observable<DiskListResponse> getDiskList(@HeaderMap Map<String, String> headers, @Query("accessToken") String accessToken,
                                      @Query("deviceId") String deviceId, @Body RequestBody body);

    /**
     * 磁盘重命名
     */
    @POST("/gateway/api/v1/device/disk/rename")
    Observable<BaseResponse> rename(@HeaderMap Map<String, String> headers, @Query("accessToken") String accessToken,
                             @Query("deviceId") String deviceId, @Body RequestBody body);

    /**
     * 设置系统磁盘
     */
    @POST("/gateway/api/v1/device/disk/set_sys_disk")
    Observable<BaseResponse> setSysDisk(@HeaderMap Map<String, String> headers, @Query("accessToken") String accessToken,
                                 @Query("deviceId") String deviceId, @Body RequestBody body);

    /**
     * 格式化磁盘
     */
    @POST("/ota/v1/device/formatDisk")
    Observable<DiskTaskResponse> formatDisk(@HeaderMap Map<String, String> headers, @Query("accessToken") String accessToken,
                                     @Query("deviceId") String deviceId, @Body RequestBody body);

    /**
     * 查询磁盘任务进度
     */
    @POST("/ota/v1/device/queryTaskProgress")
    Observable<DiskProgressResponse> queryProgress(@HeaderMap Map<String, String> headers, @Query("accessToken") String accessToken,
                                            @Query("deviceId") String deviceId, @Body RequestBody body);

    /**
     * 磁盘修复
     */
    @POST("/ota/v1/device/repairDisk")
    Observable<DiskTaskResponse> repairDisk(@HeaderMap Map<String, String> headers, @Query("accessToken") String accessToken,
                                     @Query("deviceId") String deviceId, @Body RequestBody body);

    /**
     * 弹出磁盘
     */
    @POST("/ota/v1/device/ejectDisk")
    Observable<DiskTaskResponse> eject(@HeaderMap Map<String, String> headers, @Query("accessToken") String accessToken,
                                @Query("deviceId") String deviceId, @Body RequestBody body);

    /**
     * 查询磁盘进度
     */
    @POST("/ota/v1/device/queryDiskProgress")
    Observable<DiskProgressResponse> queryDiskProgress(@HeaderMap Map<String, String> headers, @Query("accessToken") String accessToken,
                                                @Query("deviceId") String deviceId, @Body RequestBody body);
}
