/*
 * Declares a single Retrofit POST endpoint for the Xunlei plugin switch call. It sends caller
 * headers, the access token and device id as query parameters, and a prebuilt body, and parses a
 * UrlSwitchResponse.
 */
package com.elnolix.cloudlibrary.network.icloudapi.publicUrl;

import com.elnolix.cloudlibrary.network.beans.xunlei.UrlSwitchResponse;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * 迅雷
 */
public interface IPublicXunlei {

    @POST("/gateway/api/v1/plugin/xunlei/switch")
    Observable<UrlSwitchResponse> xunleiUrlSwitch(@HeaderMap Map<String, String> headers, @Query("accessToken") String accessToken, @Query("deviceId") String deviceId, @Body RequestBody requestBody);

}
