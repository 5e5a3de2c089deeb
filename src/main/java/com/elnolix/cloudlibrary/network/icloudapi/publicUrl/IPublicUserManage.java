/*
 * Declares Retrofit POST endpoints for user administration: reading the current user, listing
 * unbound users and login history, deleting users, sending verification, notifying unbind, reading
 * capacity, reading and setting SMB settings, syncing client info and refreshing the token. Most
 * methods share one shape: caller headers, accessToken and deviceId as query parameters, and a
 * prebuilt RequestBody. devOnlineStatus differs: it takes two path segments and no device id.
 */
package com.elnolix.cloudlibrary.network.icloudapi.publicUrl;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.usermanage.CapacityResponse;
import com.elnolix.cloudlibrary.network.beans.usermanage.CurrentUserInfoResponse;
import com.elnolix.cloudlibrary.network.beans.usermanage.LocalUnbindUsersResponse;
import com.elnolix.cloudlibrary.network.beans.usermanage.LoginHistoryResponse;
import com.elnolix.cloudlibrary.network.beans.usermanage.SambaInfoResponse;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * 用户管理接口
 */
public interface IPublicUserManage {

    @POST("/gateway/api/v1/users/user/get_info")
    Observable<CurrentUserInfoResponse> getUserInfo(@HeaderMap Map<String, String> headers, @Query("accessToken") String accessToken, @Query("deviceId") String deviceId, @Body RequestBody requestBody);

    @POST("/gateway/api/v1/users/user/admin_get_no_bind_user_list")
    Observable<LocalUnbindUsersResponse> getNoBindUserList(@HeaderMap Map<String, String> headers, @Query("accessToken") String accessToken, @Query("deviceId") String deviceId, @Body RequestBody requestBody);

    /**
     * Unlike the other paths here, this one has no leading slash, so Retrofit resolves it relative
     * to the base URL's path. Item and version fill the two segments, and Retrofit URL-encodes
     * them, so a value containing a slash does not create extra segments.
     */
    @POST("app/api/{item}/{version}/devOnlineStatus")
    Observable<BaseResponse> devOnlineStatus(@Path("item") String item, @Path("version") String version, @HeaderMap Map<String, String> headers, @Query("accessToken") String accessToken, @Body RequestBody requestBody);

    @POST("/gateway/api/v1/users/user/admin_get_login_history")
    Observable<LoginHistoryResponse> getLoginHistory(@HeaderMap Map<String, String> headers, @Query("accessToken") String accessToken, @Query("deviceId") String deviceId, @Body RequestBody requestBody);

    /**
     * Returns only the base response, so a failed deletion is seen either in its fields or as an
     * HTTP error on the Observable.
     */
    @POST("/gateway/api/v1/users/user/admin_delete")
    Observable<BaseResponse> deleteUser(@HeaderMap Map<String, String> headers, @Query("accessToken") String accessToken, @Query("deviceId") String deviceId, @Body RequestBody requestBody);

    @POST("/gateway/api/v1/users/user/send_verify")
    Observable<BaseResponse> sendVerify(@HeaderMap Map<String, String> headers, @Query("accessToken") String accessToken, @Query("deviceId") String deviceId, @Body RequestBody requestBody);

    @POST("/gateway/api/v1/users/user/cloud_notify_unbind")
    Observable<BaseResponse> notifyUnbind(@HeaderMap Map<String, String> headers, @Query("accessToken") String accessToken, @Query("deviceId") String deviceId, @Body RequestBody requestBody);

    @POST("/gateway/api/v1/users/user/cloud_get_user_capacity")
    Observable<CapacityResponse> getUserCapacity(@HeaderMap Map<String, String> headers, @Query("accessToken") String accessToken, @Query("deviceId") String deviceId, @Body RequestBody requestBody);
    
    @POST("/gateway/api/v1/users/user/get_smb_info")
    Observable<SambaInfoResponse> getSmbInfo(@HeaderMap Map<String, String> headers, @Query("accessToken") String accessToken, @Query("deviceId") String deviceId, @Body RequestBody requestBody);

    /**
     * Sends the new SMB settings in the body and gets back only the base response, while reading
     * them uses a dedicated response type.
     */
    @POST("/gateway/api/v1/users/user/set_smb")
    Observable<BaseResponse> setSmb(@HeaderMap Map<String, String> headers, @Query("accessToken") String accessToken, @Query("deviceId") String deviceId, @Body RequestBody requestBody);

    @POST("/gateway/api/v1/users/user/sync_client_info")
    Observable<BaseResponse> syncClientInfo(@HeaderMap Map<String, String> headers, @Query("accessToken") String accessToken, @Query("deviceId") String deviceId, @Body RequestBody requestBody);

    /**
     * Parsed only as the base response type, so the caller reads the outcome through that type's
     * fields.
     */
    @POST("/gateway/api/v1/users/user/refresh_token")
    Observable<BaseResponse> refreshToken(@HeaderMap Map<String, String> headers, @Query("accessToken") String accessToken, @Query("deviceId") String deviceId, @Body RequestBody requestBody);

}
