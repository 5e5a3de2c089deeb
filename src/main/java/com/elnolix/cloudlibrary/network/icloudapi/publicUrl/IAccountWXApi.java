/*
 * Declares the account calls for sending an SMS code, binding, checking and unbinding WeChat, and
 * fetching a refresh token. Each path starts with a slash, so each resolves from the host root.
 * sendSMSVerifyCode, bindWechatBeforeLogin, getWechatState and getRefreshToken carry only a header
 * map and a body, with no accessToken. bindWechatAfterLogin, unbindWechat and hasBindWechat do
 * take an accessToken query parameter, and a null token is dropped from the URL. The two GET calls
 * send no headers or body at all.
 */
package com.elnolix.cloudlibrary.network.icloudapi.publicUrl;

import com.elnolix.cloudlibrary.network.beans.wx.DefaultResponse;
import com.elnolix.cloudlibrary.network.beans.wx.GetWXStateResponse;
import com.elnolix.cloudlibrary.network.beans.wx.GetWXTokenResultResponse;
import com.elnolix.cloudlibrary.network.beans.wx.HasWXBindResponse;
import com.elnolix.cloudlibrary.network.beans.wx.WXBindResponse;
import com.elnolix.cloudlibrary.network.beans.wx.WXResultResponse;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * 描述：WeChatApi(个人PP)
 */

public interface IAccountWXApi {

    //发送短信验证码
    @POST("/user/v1/sendSMSVerifyCode")
    Observable<DefaultResponse> sendSMSVerifyCode(@HeaderMap Map<String, String> headers,
                                           @Body RequestBody body);

    //登录前绑定微信
    @POST("/user/v1/bindWechatBeforeLogin")
    Observable<WXBindResponse> bindWechatBeforeLogin(@HeaderMap Map<String, String> headers,
                                              @Body RequestBody body);

    //登录后绑定微信
    @POST("/user/v1/bindWechatAfterLogin")
    Observable<WXResultResponse> bindWechatAfterLogin(@HeaderMap Map<String, String> headers,
                                               @Body RequestBody body,
                                               @Query("accessToken") String accessToken);

    /**
     * Fetches a WeChat state as a GetWXStateResponse. Like the pre-login bind it sends no
     * accessToken, so anything that identifies the caller has to be in the headers or the body.
     */
    @POST("/user/v1/getWechatState")
    Observable<GetWXStateResponse> getWechatState(@HeaderMap Map<String, String> headers,
                                           @Body RequestBody body);

    //获取refreshtoken
    @POST("/user/v1/getRefreshToken")
    Observable<GetWXTokenResultResponse> getRefreshToken(@HeaderMap Map<String, String> headers,
                                                  @Body RequestBody body);

    //解除微信绑定关系
    @GET("/user/v1/unbindWechat")
    Observable<WXResultResponse> unbindWechat(@Query("accessToken") String accessToken);

    //判断app账号是否绑定PP账号
    @GET("/user/v1/hasBindWechat")
    Observable<HasWXBindResponse> hasBindWechat(@Query("accessToken") String accessToken);
}
