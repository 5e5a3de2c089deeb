package com.elnolix.cloudlibrary.network.icloudapi.lanUrl;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.encryption.EncryptionFilesResponse;
import com.elnolix.cloudlibrary.network.beans.encryption.EncryptionInfoResponse;
import com.elnolix.cloudlibrary.network.beans.encryption.EncryptionLoginResponse;
import com.elnolix.cloudlibrary.network.beans.encryption.StatusResponse;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * 加密空间接口定义
 */
public interface IEncryption {

    /**
     * opt=getspaceinfo on efs/space; the reply is read as EncryptionInfoResponse, unlike the plain
     * status call below.
     */
    @POST("cloud/{version}/efs/space?opt=getspaceinfo")
    Observable<EncryptionInfoResponse> getEncryptionInfo(@Path("version") String version,
                                                  @HeaderMap Map<String, String> headers,
                                                  @Body RequestBody body);

    /**
     * opt=get on the same path returns a StatusResponse, a different type from getspaceinfo.
     */
    @POST("cloud/{version}/efs/space?opt=get")
    Observable<StatusResponse> getEncryptionStatus(@Path("version") String version,
                                            @HeaderMap Map<String, String> headers,
                                            @Body RequestBody body);

    /**
     * opt=login is the only call here whose reply is parsed into EncryptionLoginResponse.
     */
    @POST("cloud/{version}/efs/space?opt=login")
    Observable<EncryptionLoginResponse> loginEncryption(@Path("version") String version,
                                                 @HeaderMap Map<String, String> headers,
                                                 @Body RequestBody body);

    /**
     * opt=bind; from here through mkdir, each space call parses only a BaseResponse.
     */
    @POST("cloud/{version}/efs/space?opt=bind")
    Observable<BaseResponse> bindEncryption(@Path("version") String version,
                                     @HeaderMap Map<String, String> headers,
                                     @Body RequestBody body);

    /**
     * opt=logout on efs/space, replied with BaseResponse.
     */
    @POST("cloud/{version}/efs/space?opt=logout")
    Observable<BaseResponse> logoutEncryption(@Path("version") String version,
                                       @HeaderMap Map<String, String> headers,
                                       @Body RequestBody body);

    /**
     * opt=rename; nothing besides version and opt goes in the URL, so all other input travels in
     * the body.
     */
    @POST("cloud/{version}/efs/space?opt=rename")
    Observable<BaseResponse> renameEncryption(@Path("version") String version,
                                       @HeaderMap Map<String, String> headers,
                                       @Body RequestBody body);

    /**
     * opt=modify, a separate opt value from the reset call below; both return BaseResponse.
     */
    @POST("cloud/{version}/efs/space?opt=modify")
    Observable<BaseResponse> modifyEncryptionPwd(@Path("version") String version,
                                          @HeaderMap Map<String, String> headers,
                                          @Body RequestBody body);

    /**
     * opt=reset on efs/space, replied with BaseResponse.
     */
    @POST("cloud/{version}/efs/space?opt=reset")
    Observable<BaseResponse> resetEncryptionPwd(@Path("version") String version,
                                         @HeaderMap Map<String, String> headers,
                                         @Body RequestBody body);

    /**
     * opt=close; disableByVerifyCode below uses its own opt value, close_by_verifycode, on the
     * same path.
     */
    @POST("cloud/{version}/efs/space?opt=close")
    Observable<BaseResponse> disableEncryption(@Path("version") String version,
                                        @HeaderMap Map<String, String> headers,
                                        @Body RequestBody body);

    /**
     * opt=open on efs/space, replied with BaseResponse.
     */
    @POST("cloud/{version}/efs/space?opt=open")
    Observable<BaseResponse> enableEncryption(@Path("version") String version,
                                       @HeaderMap Map<String, String> headers,
                                       @Body RequestBody body);

    /**
     * opt=close_by_verifycode on efs/space, replied with BaseResponse.
     */
    @POST("cloud/{version}/efs/space?opt=close_by_verifycode")
    Observable<BaseResponse> disableByVerifyCode(@Path("version") String version,
                                          @HeaderMap Map<String, String> headers,
                                          @Body RequestBody body);

    /**
     * opt=mkdir is sent to efs/space, not to efs/file like the two listing calls below.
     */
    @POST("cloud/{version}/efs/space?opt=mkdir")
    Observable<BaseResponse> mkdirEncryption(@Path("version") String version,
                                      @HeaderMap Map<String, String> headers,
                                      @Body RequestBody body);

    /**
     * opt=querydir on efs/file; shares EncryptionFilesResponse with the search call.
     */
    @POST("cloud/{version}/efs/file?opt=querydir")
    Observable<EncryptionFilesResponse> getFilesEncryption(@Path("version") String version,
                                                    @HeaderMap Map<String, String> headers,
                                                    @Body RequestBody body);

    /**
     * opt=search on efs/file, parsed into the same EncryptionFilesResponse as querydir.
     */
    @POST("cloud/{version}/efs/file?opt=search")
    Observable<EncryptionFilesResponse> searchEncryptionFiles(@Path("version") String version,
                                                       @HeaderMap Map<String, String> headers,
                                                       @Body RequestBody body);
}
