/*
 * Declares the Retrofit endpoints for user accounts (registration, verification codes, login,
 * password and profile changes), OAuth tokens, binding and unbinding devices to accounts, invite
 * and QR-code flows, and device lookups; Retrofit generates the implementation, and each call runs
 * only when its returned RxJava Observable is subscribed. Most methods expect the caller to supply
 * a header map plus "AppId" and "ssig" query values, and some also fill "{item}" and "{version}"
 * path segments, so callers, not this interface, must produce matching values. Paths that begin
 * with "/" resolve from the host root and drop any path on the base URL, while the others are
 * appended under it. The interface holds no state beyond int constants, and no call depends on
 * another having run first.
 */
package com.elnolix.cloudlibrary.network.icloudapi.publicUrl;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.devicemanage.AccountBindResponse;
import com.elnolix.cloudlibrary.network.beans.devicemanage.AccountBindUserInfoResponse;
import com.elnolix.cloudlibrary.network.beans.devicemanage.DeviceNickNameResponse;
import com.elnolix.cloudlibrary.network.beans.devicemanage.DeviceOnlineResponse;
import com.elnolix.cloudlibrary.network.beans.devicemanage.InviteBindListResponse;
import com.elnolix.cloudlibrary.network.beans.devicemanage.InviteCodeResponse;
import com.elnolix.cloudlibrary.network.beans.devicemanage.InviteDeviceResponse;
import com.elnolix.cloudlibrary.network.beans.devicemanage.P2PInfoResponse;
import com.elnolix.cloudlibrary.network.beans.login.AccessTokenResponse;
import com.elnolix.cloudlibrary.network.beans.login.AccountBindListResponse;
import com.elnolix.cloudlibrary.network.beans.login.AccountDeviceBindResponse;
import com.elnolix.cloudlibrary.network.beans.login.AccountUsersResponse;
import com.elnolix.cloudlibrary.network.beans.login.AuthCodeResponse;
import com.elnolix.cloudlibrary.network.beans.login.BindDeviceResponse;
import com.elnolix.cloudlibrary.network.beans.login.DownloadUrlResponse;
import com.elnolix.cloudlibrary.network.beans.login.ExchangeTokenResponse;
import com.elnolix.cloudlibrary.network.beans.login.GetDevTokenResponse;
import com.elnolix.cloudlibrary.network.beans.login.InviteInfoResponse;
import com.elnolix.cloudlibrary.network.beans.login.IsAccountBindResponse;
import com.elnolix.cloudlibrary.network.beans.login.OneKeyLoginResponse;
import com.elnolix.cloudlibrary.network.beans.login.RefreshTokenResponse;
import com.elnolix.cloudlibrary.network.beans.login.RegisteredResponse;
import com.elnolix.cloudlibrary.network.beans.login.SearchUserInfoResponse;
import com.elnolix.cloudlibrary.network.beans.login.UserFlowResponse;
import com.elnolix.cloudlibrary.network.beans.login.UserImageResponse;
import com.elnolix.cloudlibrary.network.beans.login.UserInfoResponse;
import com.elnolix.cloudlibrary.network.beans.login.UserShareInfoResponse;
import com.elnolix.cloudlibrary.network.beans.qr.QRAuthUrlResponse;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.Response;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * 公共登录认证api
 */
public interface IPublicLogin {
    /**
     * Interface fields are implicitly public static final, and these int literals are compile-time
     * constants. The compiler copies them into any class that reads them, so a changed value only
     * takes effect in callers after they are recompiled. No method declared here takes an int
     * parameter, so these values never go directly into a request built by this interface.
     */
    int TYPE_LAN_SEARCH = 1;
    /**
     * Each constant in this group has its own value, so comparing against them with == or a switch
     * cannot match two names at once.
     */
    int TYPE_LOCAL = 2;
    int TYPE_LOCAL_FAST_LOGIN = 3;
    /**
     * The values run 1, 2, 3 and then 5, so no constant here equals 4. A switch or lookup keyed by
     * these values has no named case for 4.
     */
    int TYPE_LOGIN = 5;
    int TYPE_CLOUD_LOGIN = 6;
    int TYPE_CLOUD_FAST_LOGIN = 7;
    /**
     * Values from 5 to 12 are consecutive, which means a range check over this block would include
     * every name from TYPE_LOGIN through TYPE_AUTO_BIND.
     */
    int TYPE_SWITCH_CLOUD_LOGIN = 8;
    int TYPE_CLOUD_ADD_DEVICE = 9;
    int TYPE_CLOUD_LOGOUT = 10;
    int TYPE_CLOUD_BINDLIST = 11;
    /**
     * This is the largest value in the group. Code that sizes an array or validates a range from
     * these constants must allow for 12 as the upper bound.
     */
    int TYPE_AUTO_BIND = 12;

    /*****************************************************用户相关**********************************************/

    /**
     * 邮箱注册（发送验证码）
     */
    @POST("account/api/lexar/v1/registerByEmail")
    Observable<BaseResponse> registerByEmail(@HeaderMap Map<String, String> headers, @Query("AppId") String AppId, @Query("ssig") String ssig,
                                             @Body RequestBody body);

    /**
     * 邮箱注册（完成注册）
     */
    @POST("account/api/lexar/v1/registeredByEmail")
    Observable<RegisteredResponse> registeredByEmail(@HeaderMap Map<String, String> headers, @Query("AppId") String AppId, @Query("ssig") String ssig,
                                                     @Body RequestBody body);

    /**
     * 手机注册（发送验证码）
     */
    @POST("account/api/lexar/v1/registerByPhone")
    Observable<BaseResponse> registerByPhone(@HeaderMap Map<String, String> headers, @Query("AppId") String AppId, @Query("ssig") String ssig,
                                             @Body RequestBody body);

    /**
     * 手机注册（完成注册）
     */
    @POST("account/api/lexar/v1/registeredByPhone")
    Observable<RegisteredResponse> registeredByPhone(@HeaderMap Map<String, String> headers, @Query("AppId") String AppId, @Query("ssig") String ssig,
                                                     @Body RequestBody body);

    /**
     * 通过邮箱重置
     */
    @POST("account/api/lexar/v1/resetByEmail")
    Observable<BaseResponse> resetByEmail(@HeaderMap Map<String, String> headers, @Query("AppId") String AppId, @Query("ssig") String ssig,
                                          @Body RequestBody body);

    /**
     * 通过手机重置
     */
    @POST("account/api/lexar/v1/resetByPhone")
    Observable<BaseResponse> resetByPhone(@HeaderMap Map<String, String> headers, @Query("AppId") String AppId, @Query("ssig") String ssig,
                                          @Body RequestBody body);

    /**
     * 检查验证码
     */
    @POST("account/api/lexar/v1/checkVerifyCodeSMS")
    Observable<BaseResponse> checkVerifyCodeSMS(@HeaderMap Map<String, String> headers, @Query("AppId") String AppId, @Query("ssig") String ssig,
                                                @Body RequestBody body);

    /**
     * 检查验证码
     */
    @POST("account/api/lexar/v1/checkVerifyCodeEmail")
    Observable<BaseResponse> checkVerifyCodeEmail(@HeaderMap Map<String, String> headers, @Query("AppId") String AppId, @Query("ssig") String ssig,
                                                  @Body RequestBody body);

    /**
     * 发送短信验证码
     */
    @POST("account/api/lexar/v1/sendVerifyCodeSMS")
    Observable<BaseResponse> sendVerifyCodeSMS(@HeaderMap Map<String, String> headers, @Query("AppId") String AppId, @Query("ssig") String ssig,
                                               @Body RequestBody body);

    /**
     * 发送邮箱验证码
     */
    @POST("account/api/lexar/v1/sendVerifyCodeEmail")
    Observable<BaseResponse> sendVerifyCodeEmail(@HeaderMap Map<String, String> headers, @Query("AppId") String AppId, @Query("ssig") String ssig,
                                                 @Body RequestBody body);

    /**
     * 登录（邮箱）
     */
    @POST("account/api/{item}/{version}/loginByEmail")
    Observable<BaseResponse> loginByEmail(@Path("item") String item, @Path("version") String version,
                                          @HeaderMap Map<String, String> headers, @Query("AppId") String AppId, @Query("ssig") String ssig,
                                          @Body RequestBody body);

    /**
     * 登录（手机号）
     */
    @POST("account/api/{item}/{version}/loginByPhone")
    Observable<RefreshTokenResponse> loginByPhone(@Path("item") String item, @Path("version") String version,
                                                  @HeaderMap Map<String, String> headers, @Query("AppId") String AppId, @Query("ssig") String ssig,
                                                  @Body RequestBody body);

    /**
     * 设置登录方式
     */
    @POST("account/app/{item}/{version}/setLoginSpecial")
    Observable<BaseResponse> setLoginSpecial(@Path("item") String item, @Path("version") String version,
                                             @HeaderMap Map<String, String> headers, @Query("AppId") String AppId, @Query("ssig") String ssig,
                                             @Body RequestBody body);

    /**
     * 修改用户邮箱
     */
    @POST("account/api/lexar/v1/updateUserEmail")
    Observable<BaseResponse> updateUserEmail(@Body RequestBody body);

    /**
     * 获取用户信息
     */
    @POST("account/app/lexar/v1/getUserInfo")
    Observable<UserInfoResponse> getUserInfo(@Body RequestBody body);


    /**
     * 获取图形验证码
     */
    @POST("account/api/lexar/v1/verifyCodeImage")
    @Streaming
    Observable<Response<ResponseBody>> verifyCodeImage(@HeaderMap Map<String, String> headers, @Query("AppId") String AppId, @Query("ssig") String ssig,
                                                       @Body RequestBody imageVerificationRequestBody);

    /**
     * 校验图形验证码
     */
    @POST("account/api/lexar/v1/checkVerifyCodeImage")
    Observable<BaseResponse> checkVerifyCodeImage(@HeaderMap Map<String, String> headers, @Query("AppId") String AppId, @Query("ssig") String ssig,
                                                  @Body RequestBody imageVerificationRequestBody);

    /**
     * 修改用户信息
     */
    @POST("account/app/lexar/v1/updateUserInfo")
    Observable<BaseResponse> updateUserInfo(@Body RequestBody requestBody);

    /**
     * 授权
     */
    @POST("OAuth/api/lexar/v1/authorize")
    Observable<RefreshTokenResponse> authorize(@HeaderMap Map<String, String> headers,
                                               @Query("AppId") String AppId, @Query("ssig") String ssig,
                                               @Body RequestBody body);

    /**
     * 注销账户
     */
    @POST("account/api/lexar/v1/destroyAccount")
    Observable<BaseResponse> destroyAccount(@Body RequestBody requestBody);

    /**
     * 修改密码
     */
    @POST("account/app/lexar/v1/updateUserPwd")
    Observable<BaseResponse> updateUserPwd(@Body RequestBody requestBody);

    /**
     * 修改用户手机
     */
    @POST("account/app/lexar/v1/updateUserPhone")
    Observable<BaseResponse> updateUserPhone(@Body RequestBody requestBody);

    /**
     * 修改用户头像
     */
    @Multipart
    @POST("account/app/lexar/v1/uploadImage")
    Observable<UserImageResponse> uploadImage(@Query("ak") String ak,
                                              @Part MultipartBody.Part file);

    /**
     * 修改用户头像
     */
    @POST("account/app/lexar/v1/uploadImage")
    Observable<UserImageResponse> uploadImage(@Body RequestBody requestBody);

    /**
     * 退出登录
     */
    @POST("account/api/elnolix/v1/logout")
    Observable<BaseResponse> logout(@HeaderMap Map<String, String> headers, @Query("AppId") String AppId, @Query("ssig") String ssig, @Body RequestBody requestBody);

    /**
     * 获取用户账号下绑定的所有设备信息的接口
     */
    @POST("app/api/{item}/{version}/devBindList")
    Observable<AccountUsersResponse> getAccountUsers(@Path("item") String item, @Path("version") String version,
                                                     @Query("AppId") String AppId, @Query("ssig") String ssig,
                                                     @HeaderMap Map<String, String> headers,
                                                     @Body RequestBody requestBody);

    /****************************************************商业账户接口*********************************************************************/
    /**
     * 商业账户绑定列表
     */
    @POST("app/api/{item}/{version}/accountBindList")
    Observable<AccountBindListResponse> getAccountBindList(@Path("item") String item, @Path("version") String version,
                                                           @HeaderMap Map<String, String> headers,
                                                           @Body RequestBody requestBody);

    /**
     * 商业账户绑定设备接口
     */
    @POST("app/api/{item}/{version}/accountBind")
    Observable<AccountDeviceBindResponse> accountBind(@Path("item") String item, @Path("version") String version,
                                                      @Query("AppId") String AppId, @Query("ssig") String ssig,
                                                      @HeaderMap Map<String, String> headers,
                                                      @Body RequestBody requestBody);

    /**
     * 账户绑定设备接口
     */
    @POST("app/api/lexar/v1/accountBind")
    Observable<AccountBindResponse> accountBind(@HeaderMap Map<String, String> headers,
                                                @Query("AppId") String AppId, @Query("ssig") String ssig,
                                                @Body RequestBody requestBody);

    /**
     * 商业账户生成邀请码的接口
     */
    @POST("app/api/{item}/{version}/setInviteBindMsg")
    Observable<BaseResponse> setInviteBindMsg(@Path("item") String item, @Path("version") String version,
                                              @HeaderMap Map<String, String> headers,
                                              @Body RequestBody requestBody);

    /**
     * 获取邀请绑定列表的接口
     */
    @POST("app/api/{item}/{version}/getInviteBindListMsg")
    Observable<InviteBindListResponse> getInviteBindListMsg(@Path("item") String item, @Path("version") String version,
                                                            @HeaderMap Map<String, String> headers,
                                                            @Body RequestBody requestBody);


    /**
     * 提交邀请码的接口
     */
    @POST("app/api/{item}/{version}/submitInviteBindMsg")
    Observable<InviteInfoResponse> submitInviteBindMsg(@Path("item") String item, @Path("version") String version,
                                                       @Query("AppId") String AppId, @Query("ssig") String ssig,
                                                       @HeaderMap Map<String, String> headers,
                                                       @Body RequestBody requestBody);

    /**
     * 提交邀请码的接口
     */
    @POST("app/api/{item}/{version}/sumitInviteBindMsg")
    Observable<BaseResponse> submitInviteBindMsg(@Path("item") String item, @Path("version") String version,
                                                 @HeaderMap Map<String, String> headers,
                                                 @Body RequestBody requestBody);

    /**
     * 提交邀请码获取设备信息接口
     */

    @POST("app/api/lexar/v1/getDeviceInfoByBC")
    Observable<InviteDeviceResponse> getDeviceInfoByBC(@HeaderMap Map<String, String> headers,
                                                       @Query("AppId") String AppId, @Query("ssig") String ssig,
                                                       @Body RequestBody requestBody);

    /**
     * 提交邀请码获取设备信息接口
     */

    @POST("app/api/lexar/v1/getDeviceInfoByBC")
    Observable<InviteDeviceResponse> getDeviceInfoByBCInfos(@HeaderMap Map<String, String> headers,
                                                            @Query("AppId") String AppId, @Query("ssig") String ssig,
                                                            @Body RequestBody requestBody);

    /**
     * 获取登录设备信息接口
     */
    @POST("app/api/lexar/v1/getLoginDeviceInfo")
    Observable<InviteDeviceResponse> getLoginDeviceInfo(@HeaderMap Map<String, String> headers,
                                                        @Query("AppId") String AppId, @Query("ssig") String ssig,
                                                        @Body RequestBody requestBody);

    /**
     * 生成登录二维码信息接口
     */
    @POST("app/api/lexar/v1/getLoginInviteCode")
    Observable<InviteCodeResponse> getLoginInviteCode(@HeaderMap Map<String, String> headers,
                                                      @Query("AppId") String AppId, @Query("ssig") String ssig,
                                                      @Body RequestBody requestBody);

    /**
     * 提交账号扫码信息的接口
     */
    @POST("sl/api/{item}/{version}/submitAccountScan")
    Observable<BaseResponse> submitAccountScan(@Path("item") String item, @Path("version") String version,
                                               @HeaderMap Map<String, String> headers,
                                               @Query("AppId") String AppId, @Query("ssig") String ssig,
                                               @Body RequestBody requestBody);

    /**
     * 提交账户绑定信息的接口
     */
    @POST("app/api/{item}/{version}/accountBindSubmit")
    Observable<BaseResponse> submitAccountBind(@Path("item") String item, @Path("version") String version,
                                               @HeaderMap Map<String, String> headers,
                                               @Body RequestBody requestBody);

    /**
     * 提交商业账户解绑的接口
     */
    @POST("app/api/{item}/{version}/accountUnBindSubmit")
    Observable<BaseResponse> submitAccountUnBind(@Path("item") String item, @Path("version") String version,
                                                 @HeaderMap Map<String, String> headers,
                                                 @Body RequestBody requestBody);

    /**
     * 获取二维码登录链接
     */
    @POST("sl/getAuthUrl")
    Observable<QRAuthUrlResponse> getQRAuthUrl(@HeaderMap Map<String, String> headers, @Query("AppId") String AppId, @Query("ssig") String ssig, @Body RequestBody body);

    /**
     * 查询账户是否已绑定
     */

    @POST("app/api/{item}/{version}/accountIsBind")
    Observable<IsAccountBindResponse> isAccountBind(@Path("item") String item, @Path("version") String version
            , @Query("AppId") String AppId, @Query("ssig") String ssig
            , @HeaderMap Map<String, String> headers
            , @Body RequestBody requestBody);

    /**
     * 商业账户对设备取消绑定功能
     */
    @POST("app/api/{item}/{version}/accountUnBind")
    Observable<BaseResponse> accountUnBind(@Path("item") String item, @Path("version") String version,
                                           @Query("AppId") String AppId, @Query("ssig") String ssig,
                                           @HeaderMap Map<String, String> headers,
                                           @Body RequestBody requestBody);

    /**
     * 账户对设备取消绑定
     */
    @POST("app/api/lexar/v1/accountUnBind")
    Observable<BaseResponse> accountUnBind(@HeaderMap Map<String, String> headers,
                                           @Query("AppId") String AppId, @Query("ssig") String ssig,
                                           @Body RequestBody requestBody);

    /**
     * 一键登录
     */
    @POST("/user/quicklogin/v3/getMobileLogin")
    Observable<OneKeyLoginResponse> oneKeyLogin(@HeaderMap Map<String, String> headers, @Query("AppId") String AppId, @Query("timestamp") String timestamp, @Body RequestBody body);


    /****************************************************IOT设备和接口*********************************************************************/
    /**
     * 绑定设备
     */
    @POST("api/v1/bind")
    Observable<BaseResponse> bindDevice(@Query("ak") String ak, @Body RequestBody requestBody);

    /**
     * 解绑设备
     */
    @POST("api/v1/unbind")
    Observable<BaseResponse> unbindDevice(@Query("ak") String ak, @Body RequestBody requestBody);

    /**
     * 获取设备验证码
     */
    @POST("api/v1/getDeviceAuthCode")
    Observable<AuthCodeResponse> getDeviceAuthCode(@Query("ak") String ak, @Body RequestBody requestBody);

    /**
     * 获取用户分享信息
     */
    @GET("api/v1/s/getUserShareInfo")
    Observable<UserShareInfoResponse> getUserShareInfo(@Query("ak") String ak);

    /**
     * 获取绑定设备历史列表
     */
    @POST("app/api/lexar/v1/getHistoryList")
    Observable<BindDeviceResponse> getBindDevices(@Body RequestBody requestBody);

    /**
     * 获取绑定用户信息
     */
    @POST("app/api/lexar/v1/getBindUserInfo")
    Observable<AccountBindUserInfoResponse> getBindUserInfo(@HeaderMap Map<String, String> headers, @Query("AppId") String AppId, @Query("ssig") String ssig, @Body RequestBody requestBody);

    /**
     * 用户的Token交换
     */
    @POST("/user/v1/fcns/getToken")
    Observable<ExchangeTokenResponse> getExchangeToken(@HeaderMap Map<String, String> headers,
                                                       @Query("AppId") String AppId,
                                                       @Body RequestBody requestBody);


    /**
     * 获取AccessToken
     */
    @POST("OAuth/api/lexar/v1/getAccessToken")
    Observable<AccessTokenResponse> getAccessToken(@HeaderMap Map<String, String> headers, @Query("AppId") String AppId, @Query("ssig") String ssig, @Body RequestBody body);


    /**
     * 刷新Token
     */
    @POST("OAuth/api/lexar/v1/getSubRefreshToken")
    Observable<AccessTokenResponse> getSubRefreshToken(@HeaderMap Map<String, String> headers, @Query("AppId") String AppId, @Query("ssig") String ssig, @Body RequestBody body);

    /**
     * 获取在线状态接口
     */
    @POST("app/api/lexar/v1/deviceOnlineStatus")
    Observable<DeviceOnlineResponse> deviceOnlineStatus(@HeaderMap Map<String, String> headers, @Query("AppId") String AppId, @Query("ssig") String ssig, @Body RequestBody body);

    /**
     * 获取P2P信息
     */
    @POST("app/api/lexar/v1/getDeviceP2PInfo")
    Observable<P2PInfoResponse> getDeviceP2PInfo(@Body RequestBody body);

    /**
     * 获取用户流量信息
     */
    @POST("app/api/lexar/v1/getUserFlowInfo")
    Observable<UserFlowResponse> getUserFlowInfo(@HeaderMap Map<String, String> headers, @Query("AppId") String AppId, @Query("ssig") String ssig, @Body RequestBody body);

    /**
     * The leading "/" makes Retrofit resolve this path from the host root and ignore any path set
     * on the base URL. Unlike most methods here, it sends a "timestamp" query value instead of
     * "ssig". It returns the same InviteDeviceResponse type as getDeviceInfoByBC, so the same
     * parsing applies. Retrofit leaves out a null query value, and it throws
     * IllegalArgumentException for a null body or header map.
     */
    @POST("/app/api/lexar/v1/getDeviceInfoByMac")
    Observable<InviteDeviceResponse> getDeviceInfoByMac(@HeaderMap Map<String, String> headers,
                                                        @Query("AppId") String AppId, @Query("timestamp") String timestamp,
                                                        @Body RequestBody body);

    /**
     * This is the same request shape as getDeviceInfoByMac: a root-relative path, AppId plus
     * timestamp instead of ssig, and an InviteDeviceResponse result. Only the endpoint differs, so
     * the lookup key, whatever the caller puts in the body, decides which device record comes
     * back.
     */
    @POST("/app/api/lexar/v1/getDeviceInfoByCmei")
    Observable<InviteDeviceResponse> getDeviceInfoByCmei(@HeaderMap Map<String, String> headers,
                                                         @Query("AppId") String AppId, @Query("timestamp") String timestamp,
                                                         @Body RequestBody body);

    /**
     * With no leading "/", this path is appended to the base URL's path, unlike the root-relative
     * device lookups above it. The request carries "accessToken" as its only query value and takes
     * neither AppId nor ssig. If the token is null, Retrofit drops the query parameter instead of
     * sending an empty one.
     */
    @POST("user/v1/searchUserByPhone")
    Observable<SearchUserInfoResponse> searchUserByPhone(@HeaderMap Map<String, String> headers,
                                                         @Query("accessToken") String accessToken,
                                                         @Body RequestBody body);


    /**
     * 设置设备昵称
     */
    @POST("app/api/{item}/{version}/updateDeviceNickName")
    Observable<BaseResponse> updateDeviceNickName(@Path("item") String item, @Path("version") String version,
                                                  @HeaderMap Map<String, String> headers,
                                                  @Query("AppId") String AppId, @Query("ssig") String ssig,
                                                  @Body RequestBody requestBody);

    /**
     * 获取设备别名
     */
    @POST("app/api/{item}/{version}/getDeviceNickName")
    Observable<DeviceNickNameResponse> getDeviceNickName(@Path("item") String item, @Path("version") String version,
                                                         @HeaderMap Map<String, String> headers,
                                                         @Query("AppId") String AppId, @Query("ssig") String ssig,
                                                         @Body RequestBody requestBody);

    /**
     * 批量获取下载地址
     */
    @POST("/Share/api/lexar/v1/downloadUrlList")
    Observable<DownloadUrlResponse> downloadUrlList(@HeaderMap Map<String, String> headers,
                                                    @Body RequestBody body);

    /**
     * 获取设备访问Token
     */
    @POST("app/api/{item}/{version}/devAccessToken")
    Observable<GetDevTokenResponse> devAccessToken(@Path("item") String item, @Path("version") String version,
                                                   @Query("AppId") String AppId, @Query("ssig") String ssig,
                                                   @HeaderMap Map<String, String> headers,
                                                   @Body RequestBody requestBody);

    /**
     * 获取登录用户信息
     */
    @POST("account/api/lexar/v1/getLoggedUserInfo")
    Observable<BaseResponse> getLoggedUserInfo(@HeaderMap Map<String, String> headers,
                                               @Query("AppId") String AppId, @Query("ssig") String ssig, @Body RequestBody body);

    /**
     * 设备重启
     */
    @POST("app/api/elnolix/v1/restart")
    Observable<BaseResponse> restart(@Body RequestBody requestBody);


}
