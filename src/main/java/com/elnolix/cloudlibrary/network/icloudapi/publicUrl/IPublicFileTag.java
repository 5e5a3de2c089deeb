package com.elnolix.cloudlibrary.network.icloudapi.publicUrl;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.tag.GetTagFilesResponse;
import com.elnolix.cloudlibrary.network.beans.tag.GetTagsResponse;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;

import io.reactivex.j_2;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * Tag endpoints, all under /gateway/api/device/v1/users/user. Paths under tags/ act on the tags
 * themselves. Paths under files/ act on a list of files, and paths under files/file/ act on a
 * single file.
 */
public interface IPublicFileTag {

    /**
     * This is the only tags/ read that decodes into a typed file bean, GetTagFilesResponse.
     */
    @POST("/gateway/api/device/v1/users/user/tags/tag/get")
    j_2<GetTagFilesResponse> getFilesFromTag(@HeaderMap Map<String, String> headers,
                                             @Query("accessToken") String accessToken,
                                             @Query("deviceId") String device,
                                             @Body RequestBody body);

    /**
     * The reply is read only as BaseResponse, so any file list in it is not mapped to typed
     * fields.
     */
    @POST("/gateway/api/device/v1/users/user/tags/files/get")
    j_2<BaseResponse> getFileList(@HeaderMap Map<String, String> headers,
                                  @Query("accessToken") String accessToken,
                                  @Query("deviceId") String device,
                                  @Body RequestBody body);

    /**
     * As with getFileList, the reply is read only as BaseResponse.
     */
    @POST("/gateway/api/device/v1/users/user/tags/tag/search_file")
    j_2<BaseResponse> searchFile(@HeaderMap Map<String, String> headers,
                                 @Query("accessToken") String accessToken,
                                 @Query("deviceId") String device,
                                 @Body RequestBody body);

    @POST("/gateway/api/device/v1/users/user/tags/add")
    j_2<BaseResponse> addTag(@HeaderMap Map<String, String> headers,
                             @Query("accessToken") String accessToken,
                             @Query("deviceId") String device,
                             @Body RequestBody body);

    /**
     * files/add_tags (addTagsToFileList) and files/file/add_tags (addTagsToFile) are different
     * paths. The body must fit the path it is sent to.
     */
    @POST("/gateway/api/device/v1/users/user/files/add_tags")
    j_2<BaseResponse> addTagsToFileList(@HeaderMap Map<String, String> headers,
                                        @Query("accessToken") String accessToken,
                                        @Query("deviceId") String device,
                                        @Body RequestBody body);

    @POST("/gateway/api/device/v1/users/user/files/file/add_tags")
    j_2<BaseResponse> addTagsToFile(@HeaderMap Map<String, String> headers,
                                    @Query("accessToken") String accessToken,
                                    @Query("deviceId") String device,
                                    @Body RequestBody body);

    @POST("/gateway/api/device/v1/users/user/files/file/delete_tags")
    j_2<BaseResponse> deleteTagsFromFile(@HeaderMap Map<String, String> headers,
                                         @Query("accessToken") String accessToken,
                                         @Query("deviceId") String device,
                                         @Body RequestBody body);

    /**
     * get_tags and get_untags both decode into GetTagsResponse. Only the path decides which set
     * comes back.
     */
    @POST("/gateway/api/device/v1/users/user/files/file/get_tags")
    j_2<GetTagsResponse> getFileTags(@HeaderMap Map<String, String> headers,
                                     @Query("accessToken") String accessToken,
                                     @Query("deviceId") String device,
                                     @Body RequestBody body);

    @POST("/gateway/api/device/v1/users/user/files/file/get_untags")
    j_2<GetTagsResponse> getFileUnTags(@HeaderMap Map<String, String> headers,
                                       @Query("accessToken") String accessToken,
                                       @Query("deviceId") String device,
                                       @Body RequestBody body);

    /**
     * Deleting a tag returns only BaseResponse. getTags lists what remains.
     */
    @POST("/gateway/api/device/v1/users/user/tags/delete")
    j_2<BaseResponse> deleteTag(@HeaderMap Map<String, String> headers,
                                @Query("accessToken") String accessToken,
                                @Query("deviceId") String device,
                                @Body RequestBody body);

    @POST("/gateway/api/device/v1/users/user/tags/get")
    j_2<GetTagsResponse> getTags(@HeaderMap Map<String, String> headers,
                                 @Query("accessToken") String accessToken,
                                 @Query("deviceId") String device,
                                 @Body RequestBody body);

}
