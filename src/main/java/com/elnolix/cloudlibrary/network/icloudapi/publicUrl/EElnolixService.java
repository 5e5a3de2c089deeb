/*
 * Declares four calls against the public account service, each sending an accessToken query
 * parameter: binding a phone number, fetching an app ticket, reading a points overview and
 * reporting an off status. Every path starts with a slash, so Retrofit resolves it from the host
 * root rather than appending it to any path on the base URL.
 */
package com.elnolix.cloudlibrary.network.icloudapi.publicUrl;

import com.elnolix.cloudlibrary.network.beans.login.UserFlashCoinOffResponse;
import com.elnolix.cloudlibrary.network.beans.login.UserFlashCoinResponse;
import com.elnolix.cloudlibrary.network.beans.wx.WMResultResponse;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * The two POST calls take a header map and a request body. The two GET calls send only the token,
 * and a null token is left out of the query string.
 */
public interface EElnolixService {

    //为微盟绑定手机号
    @POST("/user/v1/bindPhoneForWm")
    Observable<WMResultResponse> bindPhoneForWm(@HeaderMap Map<String, String> headers,
                                         @Body RequestBody body,
                                         @Query("accessToken") String accessToken);

    //获取应用ticket
    @GET("/user/v1/weimobAppTicket")
    Observable<WMResultResponse> getWMAppticket(@Query("accessToken") String accessToken);

    //获取闪存豆信息
    @GET("/user/v1/rewardPointOverview")
    Observable<UserFlashCoinResponse> getUserFlashCoinInfo(@Query("accessToken") String accessToken);

    //闪卡服务上报当前状态
    @POST("/user/other/v1/weimobOffNotify")
    Observable<UserFlashCoinOffResponse> getUserFlashCoinOffStatus(@HeaderMap Map<String, String> headers,
                                                            @Body RequestBody body,
                                                            @Query("accessToken") String accessToken);

}
