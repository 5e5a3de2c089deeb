/*
 * Declares Retrofit POST endpoints for the recent-access list: fetching, clearing and hiding
 * records, and fetching an aggregated file list. Each call adds caller headers, puts the access
 * token and device id on the URL as query parameters, and sends a prebuilt RequestBody as the
 * body.
 */
package com.elnolix.cloudlibrary.network.icloudapi.publicUrl;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.filemanage.FileResponse;
import com.elnolix.cloudlibrary.network.beans.recent.RecentRecordsResponse;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * 最近访问
 */
public interface IPublicRecent {

    /**
     * The leading slash makes Retrofit resolve this path from the host root, so any path on the
     * base URL is dropped.
     */
    @POST("/gateway/api/v1/basic/file/get_recent_list")
    Observable<RecentRecordsResponse> getRecords(@HeaderMap Map<String, String> headers, @Query("accessToken") String accessToken, @Query("deviceId") String deviceId, @Body RequestBody requestBody);

    @POST("/gateway/api/v1/basic/file/clear_recent_record")
    Observable<BaseResponse> clearRecord(@HeaderMap Map<String, String> headers, @Query("accessToken") String accessToken, @Query("deviceId") String deviceId, @Body RequestBody requestBody);

    @POST("/gateway/api/v1/basic/file/hide_recent_record")
    Observable<BaseResponse> hideRecord(@HeaderMap Map<String, String> headers, @Query("accessToken") String accessToken, @Query("deviceId") String deviceId, @Body RequestBody requestBody);

    /**
     * The reply is parsed into the general file response type, not the recent-records type.
     */
    @POST("/gateway/api/v1/basic/file/get_aggregation_list")
    Observable<FileResponse> getAggregationFiles(@HeaderMap Map<String, String> headers, @Query("accessToken") String accessToken,@Query("deviceId") String deviceId, @Body RequestBody requestBody);
}
