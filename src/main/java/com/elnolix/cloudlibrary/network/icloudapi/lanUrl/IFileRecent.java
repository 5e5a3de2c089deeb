package com.elnolix.cloudlibrary.network.icloudapi.lanUrl;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.filemanage.FileResponse;
import com.elnolix.cloudlibrary.network.beans.recent.RecentRecordsResponse;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * 最近使用
 */
public interface IFileRecent {
    /**
     * 获取聚合文件列表
     */
    @POST("cloud/{version}/basic/file?opt=get_aggregation_list")
    Observable<FileResponse> getAggregationFiles(@Path(value = "version") String version, @HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    /**
     * 获取最近使用记录
     */
    @POST("cloud/{version}/basic/file?opt=get_recent_list")
    Observable<RecentRecordsResponse> getRecords(@Path(value = "version") String version, @HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    /**
     * 隐藏最近使用记录
     */
    @POST("cloud/{version}/basic/file?opt=hide_recent_record")
    Observable<BaseResponse> hideRecord(@Path(value = "version") String version, @HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

}
