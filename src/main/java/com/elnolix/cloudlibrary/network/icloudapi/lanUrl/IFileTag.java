/*
 * Declares Retrofit calls that manage the user's tags on the device service and attach them to
 * files or remove them. Three resources sit under device/{version}/users/user: tags for the user's
 * tag list, files/file for one file's tags, and tags/tag for the files under a tag. The opt value
 * picks the action, and every call posts the given body and headers.
 */
package com.elnolix.cloudlibrary.network.icloudapi.lanUrl;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.tag.GetTagFilesResponse;
import com.elnolix.cloudlibrary.network.beans.tag.GetTagsResponse;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * The version argument fills the path segment and must not be null, because Retrofit rejects null
 * path values when it builds the request. getTags, getFileTags and getFileUnTags all decode into
 * GetTagsResponse, so one parser serves the full tag list and both of a file's splits of it.
 */
public interface IFileTag {

    /**
     * 添加标签
     */
    @POST("device/{version}/users/user/tags?opt=add")
    Observable<BaseResponse> addTag(@Path(value = "version") String version, @HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    /**
     * 为文件（夹）添加标签
     */
    @POST("device/{version}/users/user/files/file?opt=add_tags")
    Observable<BaseResponse> addTagsToFile(@Path(value = "version") String version, @HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    /**
     * 删除标签
     */
    @POST("device/{version}/users/user/tags?opt=delete")
    Observable<BaseResponse> deleteTag(@Path(value = "version") String version, @HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    /**
     * 删除文件（夹）的标签
     */
    @POST("device/{version}/users/user/files/file?opt=delete_tags")
    Observable<BaseResponse> deleteTagsFromFile(@Path(value = "version") String version, @HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    /**
     * 获取文件已打标签列表
     */
    @POST("device/{version}/users/user/files/file?opt=get_tags")
    Observable<GetTagsResponse> getFileTags(@Path(value = "version") String version, @HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    /**
     * 获取文件未打标签列表
     */
    @POST("device/{version}/users/user/files/file?opt=get_untags")
    Observable<GetTagsResponse> getFileUnTags(@Path(value = "version") String version, @HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    /**
     * 获取指定标签名下的所有文件列表
     */
    @POST("device/{version}/users/user/tags/tag?opt=get")
    Observable<GetTagFilesResponse> getFilesFromTag(@Path(value = "version") String version, @HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    /**
     * 获取标签列表
     */
    @POST("device/{version}/users/user/tags?opt=get")
    Observable<GetTagsResponse> getTags(@Path(value = "version") String version, @HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

}
