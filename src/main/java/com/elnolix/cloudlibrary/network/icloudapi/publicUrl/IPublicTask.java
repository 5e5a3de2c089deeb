/*
 * Declares one Retrofit POST endpoint under /ota/v1/device that cancels a device task. It sends
 * caller headers, the access token and device id as query parameters, and a prebuilt body.
 */
package com.elnolix.cloudlibrary.network.icloudapi.publicUrl;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * 任务
 */
public interface IPublicTask {

    @POST("/ota/v1/device/cancelTask")
    Observable<BaseResponse> cancelTask(@HeaderMap Map<String, String> headers, @Query("accessToken") String accessToken, @Query("deviceId") String deviceId, @Body RequestBody requestBody);
}
