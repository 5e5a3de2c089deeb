/*
 * Declares the Retrofit calls for the recycle bin. Reading and setting how long recycled items
 * survive, and listing recycled files, go through /gateway/api/v1/basic/file/. Deleting, clearing
 * and restoring go through /ota/v1/device/. All six methods take a header map, accessToken and
 * deviceId query values, and a caller-built RequestBody.
 */
package com.elnolix.cloudlibrary.network.icloudapi.publicUrl;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.recyclebin.GetRecylceSurviveTimeResponse;
import com.elnolix.cloudlibrary.network.beans.recyclebin.RecycleFileListResponse;
import com.elnolix.cloudlibrary.network.beans.recyclebin.RecycleTaskResponse;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

public interface IPublicFileRecycleBin {
    /**
     * The read decodes GetRecylceSurviveTimeResponse, but setRecycleSurviveTime returns only
     * BaseResponse. The stored value is therefore seen only by reading it again.
     */
    @POST("/gateway/api/v1/basic/file/get_recycle_survive_time")
    Observable<GetRecylceSurviveTimeResponse> getRecycleSurviveTime(@HeaderMap Map<String, String> headers,
                                                             @Query("accessToken") String accessToken,
                                                             @Query("deviceId") String device,
                                                             @Body RequestBody body);

    @POST("/gateway/api/v1/basic/file/set_recycle_survive_time")
    Observable<BaseResponse> setRecycleSurviveTime(@HeaderMap Map<String, String> headers,
                                            @Query("accessToken") String accessToken,
                                            @Query("deviceId") String device,
                                            @Body RequestBody body);

    @POST("/gateway/api/v1/basic/file/get_recycle_file_list")
    Observable<RecycleFileListResponse> getRecycleFileList(@HeaderMap Map<String, String> headers,
                                                    @Query("accessToken") String accessToken,
                                                    @Query("deviceId") String device,
                                                    @Body RequestBody body);

    /**
     * deleteRecycleFiles, clearRecycle and restoreRecycleFiles all return RecycleTaskResponse.
     * IPublicFileManage.queryProgress posts to queryRecycleProgress under the same /ota/v1/device/
     * prefix.
     */
    @POST("/ota/v1/device/deleteRecycleFileList")
    Observable<RecycleTaskResponse> deleteRecycleFiles(@HeaderMap Map<String, String> headers,
                                                @Query("accessToken") String accessToken,
                                                @Query("deviceId") String device,
                                                @Body RequestBody body);

    @POST("/ota/v1/device/clearRecycle")
    Observable<RecycleTaskResponse> clearRecycle(@HeaderMap Map<String, String> headers,
                                          @Query("accessToken") String accessToken,
                                          @Query("deviceId") String device,
                                          @Body RequestBody body);

    @POST("/ota/v1/device/restoreRecycle")
    Observable<RecycleTaskResponse> restoreRecycleFiles(@HeaderMap Map<String, String> headers,
                                                 @Query("accessToken") String accessToken,
                                                 @Query("deviceId") String device,
                                                 @Body RequestBody body);

}
