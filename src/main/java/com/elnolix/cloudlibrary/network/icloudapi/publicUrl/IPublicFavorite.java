/*
 * Declares the Retrofit calls for favorite files: add, delete, get and search. Each takes a header
 * map, accessToken and deviceId query values, and a caller-built RequestBody.
 */
package com.elnolix.cloudlibrary.network.icloudapi.publicUrl;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.favorite.GetFavoriteFilesResponse;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

public interface IPublicFavorite {

    /**
     * add and delete return only BaseResponse, so the updated favorite list comes from a later
     * getFavoriteFiles call.
     */
    @POST("/gateway/api/device/v1/users/user/favorite_files/add")
    Observable<BaseResponse> add(@HeaderMap Map<String, String> headers,
                          @Query("accessToken") String accessToken,
                          @Query("deviceId") String device,
                          @Body RequestBody body);

    @POST("/gateway/api/device/v1/users/user/favorite_files/delete")
    Observable<BaseResponse> delete(@HeaderMap Map<String, String> headers,
                             @Query("accessToken") String accessToken,
                             @Query("deviceId") String device,
                             @Body RequestBody body);

    @POST("/gateway/api/device/v1/users/user/favorite_files/get")
    Observable<GetFavoriteFilesResponse> getFavoriteFiles(@HeaderMap Map<String, String> headers,
                                                   @Query("accessToken") String accessToken,
                                                   @Query("deviceId") String device,
                                                   @Body RequestBody body);

    /**
     * search drops the device path segment (/gateway/api/v1/users/...) used by the other three
     * routes, yet decodes the same GetFavoriteFilesResponse as getFavoriteFiles.
     */
    @POST("/gateway/api/v1/users/user/favorite_files/search")
    Observable<GetFavoriteFilesResponse> search(@HeaderMap Map<String, String> headers,
                                         @Query("accessToken") String accessToken,
                                         @Query("deviceId") String device,
                                         @Body RequestBody body);

}
