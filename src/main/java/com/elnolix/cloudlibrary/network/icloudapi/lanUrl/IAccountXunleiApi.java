/*
 * Single Retrofit endpoint that POSTs a caller-built body with caller headers; its leading slash
 * resolves the path from the host root, ignoring any base URL path.
 */
package com.elnolix.cloudlibrary.network.icloudapi.lanUrl;

import com.elnolix.cloudlibrary.network.beans.xunlei.UrlSwitchResponse;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface IAccountXunleiApi {

    /**
     * 迅雷插件切换
     */
    @POST("/cloud/v1/plugin/xunlei?opt=switch")
    Observable<UrlSwitchResponse> urlSwitch(@HeaderMap Map<String, String> headers,
                                     @Body RequestBody body);
}
