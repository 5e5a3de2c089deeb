/*
 * Declares the Retrofit calls for ordinary file management. These cover album, date, type,
 * condition and GPS listings; existence and attribute checks; bit rate; rename, mkdir and album
 * hiding; space lists and search; download URLs; and list-detail and delete tasks with their
 * progress queries. Every method takes a header map, accessToken and deviceId query values, and a
 * caller-built RequestBody, and returns an Observable of the decoded reply. Routes span four
 * prefixes: /gateway/api/v1/basic/file/, /gateway/api/v1/device/users/user/files/file/,
 * /gateway/api/v1/file/ and /ota/v1/device/. Several listing routes share a response type, so
 * changing one bean affects more than one call.
 */
package com.elnolix.cloudlibrary.network.icloudapi.publicUrl;

import com.google.gson.JsonObject;
import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.filemanage.AlbumsResponse;
import com.elnolix.cloudlibrary.network.beans.filemanage.FileBitRateResponse;
import com.elnolix.cloudlibrary.network.beans.filemanage.FileExistResponse;
import com.elnolix.cloudlibrary.network.beans.filemanage.FileListDetailResponse;
import com.elnolix.cloudlibrary.network.beans.filemanage.FileResponse;
import com.elnolix.cloudlibrary.network.beans.filemanage.FileTaskResponse;
import com.elnolix.cloudlibrary.network.beans.filemanage.GpsFileListResponse;
import com.elnolix.cloudlibrary.network.beans.filemanage.ImageAttrResponse;
import com.elnolix.cloudlibrary.network.beans.filemanage.SearchFilesResponse;
import com.elnolix.cloudlibrary.network.beans.filemanage.SpaceResponse;
import com.elnolix.cloudlibrary.network.beans.filemanage.YearMonthResponse;
import com.elnolix.cloudlibrary.network.beans.recyclebin.ProgressResponse;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * Each path begins with a slash, so it is resolved from the host root no matter what path the base
 * URL carries.
 */
public interface IPublicFileManage {
    @POST("/gateway/api/v1/basic/file/get_album_list")
    Observable<AlbumsResponse> getAlbumList(@HeaderMap Map<String, String> headers,
                                     @Query("accessToken") String accessToken,
                                     @Query("deviceId") String device,
                                     @Body RequestBody body);

    /**
     * get_album_list and get_album_list_pro both decode AlbumsResponse, so a caller can switch
     * routes without changing how it handles the result.
     */
    @POST("/gateway/api/v1/basic/file/get_album_list_pro")
    Observable<AlbumsResponse> getAlbumListPro(@HeaderMap Map<String, String> headers,
                                        @Query("accessToken") String accessToken,
                                        @Query("deviceId") String device,
                                        @Body RequestBody body);

    // 获取年月信息
    @POST("/gateway/api/v1/basic/file/get_date_list")
    Observable<YearMonthResponse> getDateList(@HeaderMap Map<String, String> headers,
                                       @Query("accessToken") String accessToken,
                                       @Query("deviceId") String device,
                                       @Body RequestBody body);

    /**
     * getFileList, getConditionFiles, getTypeFiles and getTypeFilesPro all decode FileResponse.
     * The path picks the listing kind, and the body carries its parameters.
     */
    @POST("/gateway/api/v1/basic/file/get_list")
    Observable<FileResponse> getFileList(@HeaderMap Map<String, String> headers,
                                  @Query("accessToken") String accessToken,
                                  @Query("deviceId") String device,
                                  @Body RequestBody body);

    /**
     * The existence answer comes back inside FileExistResponse.
     */
    @POST("/gateway/api/v1/basic/file/is_exist")
    Observable<FileExistResponse> fileExist(@HeaderMap Map<String, String> headers,
                                     @Query("accessToken") String accessToken,
                                     @Query("deviceId") String device,
                                     @Body RequestBody body);

    /**
     * get_file_attr and getFileAttrV3's get_attr both decode ImageAttrResponse, so a change to
     * that bean touches both routes.
     */
    @POST("/gateway/api/v1/basic/file/get_file_attr")
    Observable<ImageAttrResponse> getFileAttr(@HeaderMap Map<String, String> headers,
                                       @Query("accessToken") String accessToken,
                                       @Query("deviceId") String device,
                                       @Body RequestBody body);

    @POST("/gateway/api/v1/basic/file/get_attr")
    Observable<ImageAttrResponse> getFileAttrV3(@HeaderMap Map<String, String> headers,
                                         @Query("accessToken") String accessToken,
                                         @Query("deviceId") String device,
                                         @Body RequestBody body);

    /*
    * 获取文件比特率
    * */
    @POST("/gateway/api/v1/device/users/user/files/file/get_bit_rate")
    Observable<FileBitRateResponse> getFileBiteRate(@HeaderMap Map<String, String> headers,
                                             @Query("accessToken") String accessToken,
                                             @Query("deviceId") String device,
                                             @Body RequestBody body);

    /**
     * delete posts under /ota/v1/device/ instead of the gateway. It returns FileTaskResponse, the
     * same type getListDetail returns.
     */
    @POST("/ota/v1/device/deleteFileList")
    Observable<FileTaskResponse> delete(@HeaderMap Map<String, String> headers,
                                 @Query("accessToken") String accessToken,
                                 @Query("deviceId") String device,
                                 @Body RequestBody body);

    @POST("/ota/v1/device/getListDetail")
    Observable<FileTaskResponse> getListDetail(@HeaderMap Map<String, String> headers,
                                        @Query("accessToken") String accessToken,
                                        @Query("deviceId") String device,
                                        @Body RequestBody body);

    /**
     * There is no task query parameter, so the task to cancel must be named in the body.
     */
    @POST("/ota/v1/device/cancelListDetailTask")
    Observable<BaseResponse> cancelListDetail(@HeaderMap Map<String, String> headers,
                                       @Query("accessToken") String accessToken,
                                       @Query("deviceId") String device,
                                       @Body RequestBody body);

    /**
     * queryListDetailProgress decodes FileListDetailResponse, not the FileTaskResponse from
     * getListDetail, so the two replies are parsed separately.
     */
    @POST("/ota/v1/device/queryListDetailProgress")
    Observable<FileListDetailResponse> queryListDetail(@HeaderMap Map<String, String> headers,
                                                @Query("accessToken") String accessToken,
                                                @Query("deviceId") String device,
                                                @Body RequestBody body);

    /**
     * queryProgress posts to queryRecycleProgress and returns ProgressResponse from the recyclebin
     * beans package. It shares the /ota/v1/device/ prefix with the recycle bin delete, clear and
     * restore calls.
     */
    @POST("/ota/v1/device/queryRecycleProgress")
    Observable<ProgressResponse> queryProgress(@HeaderMap Map<String, String> headers,
                                        @Query("accessToken") String accessToken,
                                        @Query("deviceId") String device,
                                        @Body RequestBody body);

    /**
     * rename and mkdir here use basic/file routes. IPublicEncrypSpace has methods with the same
     * names on efs/file routes, so the interface a caller holds decides which file space changes.
     */
    @POST("/gateway/api/v1/basic/file/rename")
    Observable<BaseResponse> rename(@HeaderMap Map<String, String> headers,
                             @Query("accessToken") String accessToken,
                             @Query("deviceId") String device,
                             @Body RequestBody body);

    @POST("/gateway/api/v1/basic/file/mkdir")
    Observable<BaseResponse> mkdir(@HeaderMap Map<String, String> headers,
                            @Query("accessToken") String accessToken,
                            @Query("deviceId") String device,
                            @Body RequestBody body);

    /**
     * hideAlbum returns only BaseResponse, so the effect shows up only when the album list is
     * fetched again.
     */
    @POST("/gateway/api/v1/basic/file/hide_album_list")
    Observable<BaseResponse> hideAlbum(@HeaderMap Map<String, String> headers,
                                @Query("accessToken") String accessToken,
                                @Query("deviceId") String device,
                                @Body RequestBody body);

    @POST("/gateway/api/v1/basic/file/get_space_list")
    Observable<SpaceResponse> getSpaceList(@HeaderMap Map<String, String> headers,
                                    @Query("accessToken") String accessToken,
                                    @Query("deviceId") String device,
                                    @Body RequestBody body);

    /**
     * search decodes SearchFilesResponse rather than the FileResponse shared by the other listing
     * calls.
     */
    @POST("/gateway/api/v1/basic/file/search")
    Observable<SearchFilesResponse> search(@HeaderMap Map<String, String> headers,
                                    @Query("accessToken") String accessToken,
                                    @Query("deviceId") String device,
                                    @Body RequestBody body);

    @POST("/gateway/api/v1/basic/file/get_condition_list")
    Observable<FileResponse> getConditionFiles(@HeaderMap Map<String, String> headers,
                                        @Query("accessToken") String accessToken,
                                        @Query("deviceId") String device,
                                        @Body RequestBody body);

    @POST("/gateway/api/v1/basic/file/get_type_list")
    Observable<FileResponse> getTypeFiles(@HeaderMap Map<String, String> headers,
                                   @Query("accessToken") String accessToken,
                                   @Query("deviceId") String device,
                                   @Body RequestBody body);

    /**
     * getTypeFilesPro differs from getTypeFiles only by the _pro path suffix; the arguments and
     * response type are identical.
     */
    @POST("/gateway/api/v1/basic/file/get_type_list_pro")
    Observable<FileResponse> getTypeFilesPro(@HeaderMap Map<String, String> headers,
                                      @Query("accessToken") String accessToken,
                                      @Query("deviceId") String device,
                                      @Body RequestBody body);

    /**
     * switchUrl returns a raw Gson JsonObject instead of a bean, so the caller reads fields by
     * name, and a missing key surfaces as null only at that read. Its route sits under
     * /gateway/api/v1/file/, outside basic/file.
     */
    @POST("/gateway/api/v1/file/downloadUrls")
    Observable<JsonObject> switchUrl(@HeaderMap Map<String, String> headers,
                              @Query("accessToken") String accessToken,
                              @Query("deviceId") String device,
                              @Body RequestBody body);

    /**
     * GPS listing keeps the standard four-argument shape and decodes GpsFileListResponse.
     */
    @POST("/gateway/api/v1/basic/file/get_gps_list")
    Observable<GpsFileListResponse> getGpsFileList(@HeaderMap Map<String, String> headers,
                                            @Query("accessToken") String accessToken,
                                            @Query("deviceId") String device,
                                            @Body RequestBody body);

}
