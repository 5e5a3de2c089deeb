/*
 * Declares Retrofit calls for a user's favorite files on the device service. Each method posts the
 * caller's RequestBody and header map to one shared path, with the {version} segment taken from
 * the first argument and the operation chosen by the fixed opt query value.
 */
package com.elnolix.cloudlibrary.network.icloudapi.lanUrl;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.favorite.GetFavoriteFilesResponse;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * Add and delete return only BaseResponse, while get and search decode into the same
 * GetFavoriteFilesResponse, so one handler can parse both listing and search results. Retrofit's
 * RxJava adapter sends each request only when the returned Observable is subscribed.
 */
public interface IFavoriteFile {
    /**
     * 新增收藏
     */
    @POST("device/{version}/users/user/favorite_files?opt=add")
    Observable<BaseResponse> addFavoriteFiles(@Path(value = "version") String version, @HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    /**
     * 删除收藏
     */
    @POST("device/{version}/users/user/favorite_files?opt=delete")
    Observable<BaseResponse> deleteFavoriteFiles(@Path(value = "version") String version, @HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    /**
     * 查询收藏的文件列表
     */
    @POST("device/{version}/users/user/favorite_files?opt=get")
    Observable<GetFavoriteFilesResponse> getFavoriteFiles(@Path(value = "version") String version, @HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    /**
     * 搜索收藏的文件
     */
    @POST("device/{version}/users/user/favorite_files?opt=search")
    Observable<GetFavoriteFilesResponse> searchFavoriteFiles(@Path(value = "version") String version, @HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

}
