/*
 * Declares Retrofit POST endpoints to query, create and cancel file share links, with headers,
 * access token and device id supplied by the caller on every call.
 */
package com.elnolix.cloudlibrary.network.icloudapi.publicUrl;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.sharelink.CreateShareResponse;
import com.elnolix.cloudlibrary.network.beans.sharelink.ShareListResponse;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * 获取外链
 */
public interface IPublicShareLink {

    /**
     * Each returned Observable sends its request when it is subscribed, not when this method is
     * called.
     */
    @POST("/gateway/api/v1/basic/file/get_share")
    Observable<ShareListResponse> getShareLink(@HeaderMap Map<String, String> headers, @Query("accessToken") String accessToken, @Query("deviceId") String deviceId, @Body RequestBody requestBody);

    /**
     * Creating a link parses into its own response type, while cancelling returns only the base
     * response.
     */
    @POST("/gateway/api/v1/basic/file/create_share")
    Observable<CreateShareResponse> createShareLink(@HeaderMap Map<String, String> headers, @Query("accessToken") String accessToken, @Query("deviceId") String deviceId, @Body RequestBody requestBody);

    @POST("/gateway/api/v1/basic/file/cancel_share")
    Observable<BaseResponse> cancleShareLink(@HeaderMap Map<String, String> headers, @Query("accessToken") String accessToken, @Query("deviceId") String deviceId, @Body RequestBody requestBody);

}
