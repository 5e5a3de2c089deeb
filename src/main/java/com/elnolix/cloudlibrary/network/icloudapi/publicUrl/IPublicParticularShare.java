/*
 * Declares Retrofit endpoints under /pshare/api/v1 for particular-share users and a friend list.
 * Each method returns an RxJava Observable that emits the parsed response. Every method takes
 * caller-supplied headers and passes the access token as a query parameter. The POST methods send
 * a prebuilt RequestBody unchanged, so the caller chooses its content type.
 */
package com.elnolix.cloudlibrary.network.icloudapi.publicUrl;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.login.ParticularUsersResponse;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * 远程分享群
 */
public interface IPublicParticularShare {

    @POST("/pshare/api/v1/getParticularShareUsers")
    Observable<ParticularUsersResponse> getParticularShareUsers(@HeaderMap Map<String, String> headers, @Query("accessToken") String accessToken, @Body RequestBody requestBody);

    @POST("/pshare/api/v1/createParticularShare")
    Observable<BaseResponse> createParticularShare(@HeaderMap Map<String, String> headers, @Query("accessToken") String accessToken, @Body RequestBody requestBody);

    @POST("/pshare/api/v1/addFriend")
    Observable<BaseResponse> addFriend(@HeaderMap Map<String, String> headers, @Query("accessToken") String accessToken, @Body RequestBody requestBody);

    @POST("/pshare/api/v1/delFriend")
    Observable<BaseResponse> delFriend(@HeaderMap Map<String, String> headers, @Query("accessToken") String accessToken, @Body RequestBody requestBody);

    /**
     * The only GET here, so it sends no body; the friend list is requested by token and headers
     * alone.
     */
    @GET("/pshare/api/v1/getFriends")
    Observable<ParticularUsersResponse> getFriends(@HeaderMap Map<String, String> headers, @Query("accessToken") String accessToken);
}
