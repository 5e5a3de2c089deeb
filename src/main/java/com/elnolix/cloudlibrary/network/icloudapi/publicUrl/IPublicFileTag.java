/*
 * Declares the Retrofit calls for file tags, all under /gateway/api/device/v1/users/user/. The
 * tags/... routes create, delete, list and search tags and fetch the files under a tag. The
 * files/... routes attach, detach and list tags for files. Every method takes a header map,
 * accessToken and deviceId query values, and a caller-built RequestBody.
 */
package com.elnolix.cloudlibrary.network.icloudapi.publicUrl;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.tag.GetTagFilesResponse;
import com.elnolix.cloudlibrary.network.beans.tag.GetTagsResponse;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

public interface IPublicFileTag {

    /**
     * getFilesFromTag posts to tags/tag/get and decodes GetTagFilesResponse. getFileList posts to
     * the similar tags/files/get but declares only BaseResponse.
     */
    @POST("/gateway/api/device/v1/users/user/tags/tag/get")
    Observable<GetTagFilesResponse> getFilesFromTag(@HeaderMap Map<String, String> headers,
                                             @Query("accessToken") String accessToken,
                                             @Query("deviceId") String device,
                                             @Body RequestBody body);

    @POST("/gateway/api/device/v1/users/user/tags/files/get")
    Observable<BaseResponse> getFileList(@HeaderMap Map<String, String> headers,
                                  @Query("accessToken") String accessToken,
                                  @Query("deviceId") String device,
                                  @Body RequestBody body);

    /**
     * getFileList and searchFile are typed as BaseResponse, so a caller sees only what that type
     * maps from the reply.
     */
    @POST("/gateway/api/device/v1/users/user/tags/tag/search_file")
    Observable<BaseResponse> searchFile(@HeaderMap Map<String, String> headers,
                                 @Query("accessToken") String accessToken,
                                 @Query("deviceId") String device,
                                 @Body RequestBody body);

    @POST("/gateway/api/device/v1/users/user/tags/add")
    Observable<BaseResponse> addTag(@HeaderMap Map<String, String> headers,
                             @Query("accessToken") String accessToken,
                             @Query("deviceId") String device,
                             @Body RequestBody body);

    /**
     * There are two add-tag routes: files/add_tags for addTagsToFileList and files/file/add_tags
     * for addTagsToFile. Each body is built by the caller.
     */
    @POST("/gateway/api/device/v1/users/user/files/add_tags")
    Observable<BaseResponse> addTagsToFileList(@HeaderMap Map<String, String> headers,
                                        @Query("accessToken") String accessToken,
                                        @Query("deviceId") String device,
                                        @Body RequestBody body);

    @POST("/gateway/api/device/v1/users/user/files/file/add_tags")
    Observable<BaseResponse> addTagsToFile(@HeaderMap Map<String, String> headers,
                                    @Query("accessToken") String accessToken,
                                    @Query("deviceId") String device,
                                    @Body RequestBody body);

    /**
     * deleteTagsFromFile removes tags from a file on files/file/delete_tags. That is a different
     * route from deleteTag on tags/delete.
     */
    @POST("/gateway/api/device/v1/users/user/files/file/delete_tags")
    Observable<BaseResponse> deleteTagsFromFile(@HeaderMap Map<String, String> headers,
                                         @Query("accessToken") String accessToken,
                                         @Query("deviceId") String device,
                                         @Body RequestBody body);

    @POST("/gateway/api/device/v1/users/user/files/file/get_tags")
    Observable<GetTagsResponse> getFileTags(@HeaderMap Map<String, String> headers,
                                     @Query("accessToken") String accessToken,
                                     @Query("deviceId") String device,
                                     @Body RequestBody body);

    /**
     * getFileTags, getFileUnTags and getTags all decode GetTagsResponse from get_tags, get_untags
     * and tags/get, so one handler can parse all three.
     */
    @POST("/gateway/api/device/v1/users/user/files/file/get_untags")
    Observable<GetTagsResponse> getFileUnTags(@HeaderMap Map<String, String> headers,
                                       @Query("accessToken") String accessToken,
                                       @Query("deviceId") String device,
                                       @Body RequestBody body);

    @POST("/gateway/api/device/v1/users/user/tags/delete")
    Observable<BaseResponse> deleteTag(@HeaderMap Map<String, String> headers,
                                @Query("accessToken") String accessToken,
                                @Query("deviceId") String device,
                                @Body RequestBody body);

    /**
     * getTags sends no tag or file query value, so any selection must be carried in the body.
     */
    @POST("/gateway/api/device/v1/users/user/tags/get")
    Observable<GetTagsResponse> getTags(@HeaderMap Map<String, String> headers,
                                 @Query("accessToken") String accessToken,
                                 @Query("deviceId") String device,
                                 @Body RequestBody body);

}
