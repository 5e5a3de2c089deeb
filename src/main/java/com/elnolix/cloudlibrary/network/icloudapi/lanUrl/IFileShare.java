package com.elnolix.cloudlibrary.network.icloudapi.lanUrl;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.sharelink.CreateShareResponse;
import com.elnolix.cloudlibrary.network.beans.sharelink.ShareListResponse;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * 分享接口
 */
public interface IFileShare {
    /**
     * 分享列表
     */
    @POST("cloud/{version}/basic/file?opt=get_share")
    Observable<ShareListResponse> getShareList(@Path(value = "version") String version, @HeaderMap Map<String, String> headers, @Body RequestBody RequestBody);

    /**
     * 取消分享链接
     */
    @POST("cloud/{version}/basic/file?opt=cancel_share")
    Observable<BaseResponse> cancelShare(@Path(value = "version") String version, @HeaderMap Map<String, String> headers, @Body RequestBody RequestBody);


    /**
     * 创建分享
     */
    @POST("cloud/{version}/basic/file?opt=create_share")
    Observable<CreateShareResponse> createShare(@Path(value = "version") String version, @HeaderMap Map<String, String> headers, @Body RequestBody RequestBody);
}
