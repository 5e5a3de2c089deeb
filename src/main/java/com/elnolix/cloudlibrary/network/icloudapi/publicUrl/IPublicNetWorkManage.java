package com.elnolix.cloudlibrary.network.icloudapi.publicUrl;

import com.elnolix.cloudlibrary.network.beans.network.NetworkStatusResponse;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * 公共网络管理api
 */
public interface IPublicNetWorkManage {


    /**
     * 获取网络状态
     */
    @POST("/gateway/api/v1/device/network/get_status")
    Observable<NetworkStatusResponse> getNetWorkStatus(@HeaderMap Map<String, String> headers,
                                                       @Query("accessToken") String accessToken,
                                                       @Query("deviceId") String deviceId,
                                                       @Body RequestBody requestBody);


}
