/*
 * Declares Retrofit calls for account binding, cloud login, verification-code login, client-info
 * sync, unbinding and logout, all posted to {item}/{version}/users/user with the operation chosen
 * by the opt query value. Unlike the fixed prefixes used elsewhere in this package, the first path
 * segment comes from the caller through item, so the same calls can target different top-level
 * paths. Each call also carries an ssig query parameter along with the header map and body.
 */
package com.elnolix.cloudlibrary.network.icloudapi.lanUrl;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.login.AdminBindResponse;
import com.elnolix.cloudlibrary.network.beans.login.DeviceCloudLoginResponse;
import com.elnolix.cloudlibrary.network.beans.login.DeviceCloudVerifyLoginResponse;
import com.elnolix.cloudlibrary.network.beans.login.isAdminBindResponse;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * The item and version arguments are substituted into the URL and must be non-null. ssig is
 * appended as a second query parameter after opt, and Retrofit leaves it out when it is null. Each
 * method returns an Observable that sends its request only on subscription.
 */
public interface ILoginLanInterface {

    /**
     * Posts opt=admin_bind and decodes the reply as AdminBindResponse. This is a different type
     * from the isAdminBindResponse that isAdminBind returns, so the two replies need separate
     * handling.
     */
    @POST("{item}/{version}/users/user?opt=admin_bind")
    Observable<AdminBindResponse> bindAdmin(@Path(value = "item") String item, @Path(value = "version") String version, @Query(value = "ssig") String ssig, @HeaderMap Map<String, String> headers, @Body RequestBody requestBody);


    /**
     * 绑定AB码
     */
    @POST("{item}/{version}/users/user?opt=bind_key")
    Observable<DeviceCloudLoginResponse> bindDeviceABKey(@Path(value = "item") String item, @Path(value = "version") String version, @Query(value = "ssig") String ssig, @HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    /**
     * 退出云账户
     */
    @POST("{item}/{version}/users/user?opt=cloud_logout")
    Observable<BaseResponse> cloudLogout(@Path(value = "item") String item, @Path(value = "version") String version, @Query(value = "ssig") String ssig, @HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    /**
     * Posts opt=cloud_login and decodes into DeviceCloudLoginResponse, the same type
     * bindDeviceABKey returns, so a caller can handle both replies alike. verifyDeviceLogin uses
     * its own DeviceCloudVerifyLoginResponse instead.
     */
    @POST("{item}/{version}/users/user?opt=cloud_login")
    Observable<DeviceCloudLoginResponse> deviceCloudLogin(@Path(value = "item") String item, @Path(value = "version") String version, @Query(value = "ssig") String ssig, @HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    /**
     * 向主管账户发起邀请请求
     */
    @POST("{item}/{version}/users/user?opt=invite")
    Observable<BaseResponse> invite(@Path(value = "item") String item, @Path(value = "version") String version, @Query(value = "ssig") String ssig, @HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    /**
     * 验证admin是否已经绑定
     */
    @POST("{item}/{version}/users/user?opt=is_admin_bind")
    Observable<isAdminBindResponse> isAdminBind(@Path(value = "item") String item, @Path(value = "version") String version, @Query(value = "ssig") String ssig, @HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    /**
     * 向绑定账户发送验证码
     */
    @POST("{item}/{version}/users/user?opt=send_verify")
    Observable<BaseResponse> sendDeviceVerifyCode(@Path(value = "item") String item, @Path(value = "version") String version, @Query(value = "ssig") String ssig, @HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    /**
     * 同步当前账户的客户端信息
     */
    @POST("{item}/{version}/users/user?opt=sync_client_info")
    Observable<BaseResponse> syncClientInfo(@Path(value = "item") String item, @Path(value = "version") String version, @Query(value = "ssig") String ssig, @HeaderMap Map<String, String> headers, @Body RequestBody requestBody);


    /**
     * 解绑
     */
    @POST("{item}/{version}/users/user?opt=unbind")
    Observable<BaseResponse> unBind(@Path(value = "item") String item, @Path(value = "version") String version, @Query(value = "ssig") String ssig, @HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    /**
     * 提交验证码登录
     */
    @POST("{item}/{version}/users/user?opt=verify_login")
    Observable<DeviceCloudVerifyLoginResponse> verifyDeviceLogin(@Path(value = "item") String item, @Path(value = "version") String version, @Query(value = "ssig") String ssig, @HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

}
