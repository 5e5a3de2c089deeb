/*
 * Declares firmware update calls and the auto-update setting calls. The two ota/v1 paths have no
 * leading slash, so they are appended to the base URL's path. The two /user/v1 paths start with a
 * slash, so they resolve from the host root. The same base URL therefore yields different prefixes
 * for the two groups.
 */
package com.elnolix.cloudlibrary.network.icloudapi.publicUrl;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.encryption.StatusResponse;
import com.elnolix.cloudlibrary.network.beans.ota.OtaProgressResponse;
import com.elnolix.cloudlibrary.network.beans.ota.OtaUpdateResponse;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * 描述：更新相关接口
 */
public interface IOtaApi {

    /**
     * 更新FW
     */
    @POST("ota/v1/device/updateFW")
    Observable<OtaUpdateResponse> upDateV2(@Query("accessToken") String accessToken, @HeaderMap Map<String, String> headers,
                                    @Body RequestBody body);

    /**
     * Reads update progress as an OtaProgressResponse. Unlike getAutoUpgradeStatus, no deviceId
     * query is sent, so any device selection has to travel in the body.
     */
    @POST("ota/v1/device/queryProgress")
    Observable<OtaProgressResponse> queryProgress(@Query("accessToken") String accessToken, @HeaderMap Map<String, String> headers,
                                           @Body RequestBody body);

    /**
     * 设置自动更新状态
     */
    @POST("/user/v1/updateAutoUp")
    Observable<BaseResponse> setAutoUpgradeStatus(@Query("accessToken") String accessToken, @HeaderMap Map<String, String> headers,
                                           @Body RequestBody body);

    /**
     * 获取自动更新状态
     */
    @GET("/user/v1/getAutoUpSetting")
    Observable<StatusResponse> getAutoUpgradeStatus(@Query("accessToken") String accessToken, @Query("deviceId") String deviceId);
}
