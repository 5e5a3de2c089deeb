/*
 * Declares the Retrofit calls for the encrypted space. Space lifecycle routes live under
 * /gateway/api/v1/efs/space/: status, bind, login, logout, close, open, reset and modify. File
 * routes live under /gateway/api/v1/efs/file/: list, mkdir, rename and search. Every method takes
 * a header map, accessToken and deviceId query values, and a caller-built RequestBody, so within
 * one route only the body varies. Only the status, login, listing and search calls decode a
 * specific bean; the other eight return BaseResponse.
 */
package com.elnolix.cloudlibrary.network.icloudapi.publicUrl;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.encryption.EncryptionFilesResponse;
import com.elnolix.cloudlibrary.network.beans.encryption.EncryptionLoginResponse;
import com.elnolix.cloudlibrary.network.beans.encryption.StatusResponse;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * All twelve methods share one parameter shape, so a single helper that supplies headers, token
 * and deviceId can feed any of them. A null body or header map makes Retrofit throw
 * IllegalArgumentException before anything is sent. The close method posts to close_by_verifycode,
 * so the path, not the method name, picks the server action. mkdir, rename and search have
 * same-named counterparts in IPublicFileManage on basic/file routes, so the interface a caller
 * holds decides which file space is touched.
 */
public interface IPublicEncrypSpace {

    /**
     * Status is read from space/get into StatusResponse. Apart from deviceId and the body, the
     * request carries nothing that names a space. getFilesEncryption and search both decode
     * EncryptionFilesResponse, so one result handler can serve both.
     */
    @POST("/gateway/api/v1/efs/space/get")
    Observable<StatusResponse> getEncryptionStatus(@HeaderMap Map<String, String> headers,
                                            @Query("accessToken") String accessToken,
                                            @Query("deviceId") String device,
                                            @Body RequestBody body);

    /*
    * 绑定
    * */
    @POST("/gateway/api/v1/efs/space/bind")
    Observable<BaseResponse> bind(@HeaderMap Map<String, String> headers,
                           @Query("accessToken") String accessToken,
                           @Query("deviceId") String device,
                           @Body RequestBody body);

    /*
    * 登录
    * */
    @POST("/gateway/api/v1/efs/space/login")
    Observable<EncryptionLoginResponse> login(@HeaderMap Map<String, String> headers,
                                       @Query("accessToken") String accessToken,
                                       @Query("deviceId") String device,
                                       @Body RequestBody body);

    /*
    * 登出
    * */
    @POST("/gateway/api/v1/efs/space/logout")
    Observable<BaseResponse> logout(@HeaderMap Map<String, String> headers,
                             @Query("accessToken") String accessToken,
                             @Query("deviceId") String device,
                             @Body RequestBody body);

    /*
    * 关闭
    * */
    @POST("/gateway/api/v1/efs/space/close_by_verifycode")
    Observable<BaseResponse> close(@HeaderMap Map<String, String> headers,
                            @Query("accessToken") String accessToken,
                            @Query("deviceId") String device,
                            @Body RequestBody body);

    /*
    * 打开
    * */
    @POST("/gateway/api/v1/efs/space/open")
    Observable<BaseResponse> open(@HeaderMap Map<String, String> headers,
                           @Query("accessToken") String accessToken,
                           @Query("deviceId") String device,
                           @Body RequestBody body);

    /*
    * 重置
    * */
    @POST("/gateway/api/v1/efs/space/reset")
    Observable<BaseResponse> reset(@HeaderMap Map<String, String> headers,
                            @Query("accessToken") String accessToken,
                            @Query("deviceId") String device,
                            @Body RequestBody body);

    /*
    * 修改
    * */
    @POST("/gateway/api/v1/efs/space/modify")
    Observable<BaseResponse> modifyEncryptionPwd(@HeaderMap Map<String, String> headers,
                                          @Query("accessToken") String accessToken,
                                          @Query("deviceId") String device,
                                          @Body RequestBody body);

    /*
    * 获取文件列表
    * */
    @POST("/gateway/api/v1/efs/file/querydir")
    Observable<EncryptionFilesResponse> getFilesEncryption(@HeaderMap Map<String, String> headers,
                                                    @Query("accessToken") String accessToken,
                                                    @Query("deviceId") String device,
                                                    @Body RequestBody body);

    /*
    * 创建文件夹
    * */
    @POST("/gateway/api/v1/efs/file/mkdir")
    Observable<BaseResponse> mkdir(@HeaderMap Map<String, String> headers,
                            @Query("accessToken") String accessToken,
                            @Query("deviceId") String device,
                            @Body RequestBody body);

    /*
    * 重命名
    * */
    @POST("/gateway/api/v1/efs/file/rename")
    Observable<BaseResponse> rename(@HeaderMap Map<String, String> headers,
                             @Query("accessToken") String accessToken,
                             @Query("deviceId") String device,
                             @Body RequestBody body);

    /*
    * 搜索
    * */
    @POST("/gateway/api/v1/efs/file/search")
    Observable<EncryptionFilesResponse> search(@HeaderMap Map<String, String> headers,
                                        @Query("accessToken") String accessToken,
                                        @Query("deviceId") String device,
                                        @Body RequestBody body);

}
