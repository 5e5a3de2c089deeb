package com.elnolix.cloudlibrary.network.icloudapi.lanUrl;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.diskmanage.NickNameResponse;
import com.elnolix.cloudlibrary.network.beans.encryption.StatusResponse;
import com.elnolix.cloudlibrary.network.beans.login.UserInfoResponse;
import com.elnolix.cloudlibrary.network.beans.usermanage.CapacityResponse;
import com.elnolix.cloudlibrary.network.beans.usermanage.CurrentUserInfoResponse;
import com.elnolix.cloudlibrary.network.beans.usermanage.ImageResponse;
import com.elnolix.cloudlibrary.network.beans.usermanage.LocalUnbindUsersResponse;
import com.elnolix.cloudlibrary.network.beans.usermanage.LoginHistoryResponse;
import com.elnolix.cloudlibrary.network.beans.usermanage.LoginResponse;
import com.elnolix.cloudlibrary.network.beans.usermanage.SambaInfoResponse;
import com.elnolix.cloudlibrary.network.beans.usermanage.UserListResponse;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * 描述：用户管理相关接口
 */
public interface IUserManger {
    /**
     * 获取当前用户信息
     */
    @POST("cloud/{version}/users/user?opt=get_info")
    Observable<CurrentUserInfoResponse> getCurrentUserInfo(@Path("version") String version, @HeaderMap Map<String, String> headers,
                                                    @Body RequestBody body);


    /**
     * 登录
     */
    @POST("cloud/{version}/users/user?opt=login")
    Observable<LoginResponse> login(@Path("version") String version, @HeaderMap Map<String, String> headers,
                             @Body RequestBody body);

    /**
     * 修改密码
     */
    @POST("cloud/{version}/users/user?opt=modify_pwd")
    Observable<BaseResponse> modifyUserPwd(@Path("version") String version, @HeaderMap Map<String, String> headers,
                                    @Body RequestBody body);

    /**
     * 退出登录
     */
    @POST("cloud/{version}/users/user?opt=logout")
    Observable<BaseResponse> logout(@Path("version") String version, @HeaderMap Map<String, String> headers,
                             @Body RequestBody body);

    /**
     * 设置用户头像
     */
    @POST("cloud/{version}/users/user?opt=set_image")
    Observable<BaseResponse> setUserImage(@Path("version") String version, @HeaderMap Map<String, String> headers,
                                   @Body RequestBody body);

    /**
     * 获取用户头像
     */
    @POST("cloud/{version}/users/user?opt=get_image")
    Observable<ImageResponse> getUserImage(@Path("version") String version, @HeaderMap Map<String, String> headers,
                                    @Body RequestBody body);

    /**
     * 设置用户昵称
     */
    @POST("cloud/{version}/users/user?opt=set_nick")
    Observable<BaseResponse> setNickName(@Path("version") String version, @HeaderMap Map<String, String> headers,
                                  @Body RequestBody body);

    /**
     * 获取用户昵称
     */
    @POST("cloud/{version}/users/user?opt=get_nick")
    Observable<NickNameResponse> getNickName(@Path("version") String version, @HeaderMap Map<String, String> headers,
                                      @Body RequestBody body);

    /**
     * 管理员添加用户
     */
    @POST("cloud/{version}/users/user?opt=admin_add")
    Observable<BaseResponse> addUser(@Path("version") String version, @HeaderMap Map<String, String> headers,
                              @Body RequestBody body);

    /**
     * 管理员删除用户
     */
    @POST("cloud/{version}/users/user?opt=admin_delete")
    Observable<BaseResponse> deleteUser(@Path("version") String version, @HeaderMap Map<String, String> headers,
                                 @Body RequestBody body);

    /**
     * 获取用户列表
     */
    @POST("cloud/{version}/users/user?opt=admin_get_list")
    Observable<UserListResponse> getUserList(@Path("version") String version, @HeaderMap Map<String, String> headers,
                                      @Body RequestBody body);

    /**
     * 冻结用户
     */
    @POST("cloud/{version}/users/user?opt=admin_freeze")
    Observable<BaseResponse> freezeUser(@Path("version") String version, @HeaderMap Map<String, String> headers,
                                 @Body RequestBody body);

    /**
     * 获取冻结状态
     */
    @POST("cloud/{version}/users/user?opt=admin_get_freeze_status")
    Observable<StatusResponse> getFreezeStatus(@Path("version") String version, @HeaderMap Map<String, String> headers,
                                        @Body RequestBody body);


    /**
     * 解冻用户
     */
    @POST("cloud/{version}/users/user?opt=admin_unfreeze")
    Observable<BaseResponse> unFreezeUser(@Path("version") String version, @HeaderMap Map<String, String> headers,
                                   @Body RequestBody body);

    /**
     * 设置用户密码
     */
    @POST("cloud/{version}/users/user?opt=set_pwd")
    Observable<BaseResponse> setAdminPwd(@Path("version") String version, @HeaderMap Map<String, String> headers,
                                  @Body RequestBody body);

    /**
     * 获取用户是否有密码
     */
    @POST("cloud/{version}/users/user?opt=get_pwd_status")
    Observable<StatusResponse> getPwdStatus(@Path("version") String version, @HeaderMap Map<String, String> headers,
                                     @Body RequestBody body);

    /**
     * 发送验证码
     */
    @POST("cloud/{version}/users/user?opt=send_verify")
    Observable<BaseResponse> sendVerifyCode(@Path("version") String version, @Query("ssig") String ssig,
                                     @HeaderMap Map<String, String> header, @Body RequestBody body);

    /**
     * 上次登录状态
     */
    @POST("cloud/{version}/users/user?opt=admin_get_login_history")
    Observable<LoginHistoryResponse> getLoginHistory(@Path("version") String version, @HeaderMap Map<String, String> headers,
                                              @Query("ssig") String ssig, @Body RequestBody body);

    /**
     * 刷新token
     */
    @POST("cloud/{version}/users/user?opt=refresh_token")
    Observable<BaseResponse> refreshToken(@Path("version") String version, @HeaderMap Map<String, String> headers,
                                   @Query("ssig") String ssig, @Body RequestBody body);

    /**
     * 重置密码
     */
    @POST("cloud/{version}/users/user?opt=admin_reset_pwd")
    Observable<BaseResponse> resetAdminPwd(@Path("version") String version, @HeaderMap Map<String, String> headers,
                                    @Body RequestBody body);

    /**
     * 获取管理员SMB信息
     */
    @POST("cloud/{version}/users/user?opt=get_smb_info")
    Observable<SambaInfoResponse> getSambaInfo(@Path("version") String version, @Query("ssig") String ssig,
                                        @HeaderMap Map<String, String> headers, @Body RequestBody body);

    /**
     * 设置管理员SMB
     */
    @POST("cloud/{version}/users/user?opt=set_smb")
    Observable<BaseResponse> setSamba(@Path("version") String version, @Query("ssig") String ssig,
                               @HeaderMap Map<String, String> headers, @Body RequestBody body);

    /**
     * 设置用户SMB状态-禁止
     */
    @POST("cloud/{version}/users/user?opt=admin_disable_smb")
    Observable<BaseResponse> setUserSmbDisable(@Path("version") String version, @HeaderMap Map<String, String> headers,
                                        @Body RequestBody body);

    /**
     * 设置用户SMB状态-启用
     */
    @POST("cloud/{version}/users/user?opt=admin_enable_smb")
    Observable<BaseResponse> setUserSmbEnable(@Path("version") String version, @HeaderMap Map<String, String> headers,
                                       @Body RequestBody body);

    /**
     * 设置用户WEB状态-禁止
     */
    @POST("cloud/{version}/users/user?opt=admin_disable_web")
    Observable<BaseResponse> setUserWebDisable(@Path("version") String version, @HeaderMap Map<String, String> headers,
                                        @Body RequestBody body);

    /**
     * 设置用户WEB状态-启用
     */
    @POST("cloud/{version}/users/user?opt=admin_enable_web")
    Observable<BaseResponse> setUserWebEnable(@Path("version") String version, @HeaderMap Map<String, String> headers,
                                       @Body RequestBody body);

    /**
     * 设置用户PUBLIC状态-禁止
     */
    @POST("cloud/{version}/users/user?opt=admin_disable_public")
    Observable<BaseResponse> setUserPublicDisable(@Path("version") String version, @HeaderMap Map<String, String> headers,
                                           @Body RequestBody body);

    /**
     * 设置用户PUBLIC状态-启用
     */
    @POST("cloud/{version}/users/user?opt=admin_enable_public")
    Observable<BaseResponse> setUserPublicEnable(@Path("version") String version, @HeaderMap Map<String, String> headers,
                                          @Body RequestBody body);

    /**
     * 获取用户SMB状态
     */
    @POST("cloud/{version}/users/user?opt=admin_get_smb_status")
    Observable<StatusResponse> getUserSmbStatus(@Path("version") String version, @HeaderMap Map<String, String> headers,
                                         @Body RequestBody body);

    /**
     * 获取用户WEB状态
     */
    @POST("cloud/{version}/users/user?opt=admin_get_web_status")
    Observable<StatusResponse> getUserWebStatus(@Path("version") String version, @HeaderMap Map<String, String> headers,
                                         @Body RequestBody body);

    /**
     * 获取用户PUBLIC状态
     */
    @POST("cloud/{version}/users/user?opt=admin_get_public_status")
    Observable<StatusResponse> getUserPublicStatus(@Path("version") String version, @HeaderMap Map<String, String> headers,
                                            @Body RequestBody body);

    /**
     * 获取用户信息
     */
    @POST("cloud/{version}/users/user?opt=admin_get_info")
    Observable<UserInfoResponse> getUserInfo(@Path("version") String version, @HeaderMap Map<String, String> headers,
                                      @Body RequestBody body);

    /**
     * 获取未绑定用户
     */
    @POST("cloud/{version}/users/user?opt=admin_get_no_bind_user_list")
    Observable<LocalUnbindUsersResponse> getLocalUnBindUsers(@Path("version") String version, @Query("ssig") String ssig,
                                                      @HeaderMap Map<String, String> headers, @Body RequestBody body);

    /**
     * 获取用户容量
     */
    @POST("cloud/{version}/users/user?opt=cloud_get_user_capacity")
    Observable<CapacityResponse> getCapacityOfUser(@Path("version") String version, @Query("ssig") String ssig,
                                            @HeaderMap Map<String, String> headers, @Body RequestBody body);

    /**
     * 设备管理员密码验证
     */
    @POST("cloud/{version}/users/user?opt=confirm_pwd")
    Observable<BaseResponse> checkPwd(@Path("version") String version,
                               @HeaderMap Map<String, String> headers, @Body RequestBody body);
}
