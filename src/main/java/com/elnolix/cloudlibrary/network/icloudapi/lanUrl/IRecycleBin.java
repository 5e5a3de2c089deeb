/*
 * Declares Retrofit calls for the recycle bin on the cloud service. Each posts the given body and
 * headers to cloud/{version}/basic/file, with the action set by opt. Clearing, deleting and
 * restoring all return RecycleTaskResponse, listing returns RecycleFileListResponse, and reading
 * and setting the retention time use their own response types.
 */
package com.elnolix.cloudlibrary.network.icloudapi.lanUrl;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.recyclebin.GetRecylceSurviveTimeResponse;
import com.elnolix.cloudlibrary.network.beans.recyclebin.RecycleFileListResponse;
import com.elnolix.cloudlibrary.network.beans.recyclebin.RecycleTaskResponse;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * Method names do not always match the opt values; for example, clearRecycle sends
 * opt=set_recycle_empty, so match calls to requests by the opt value rather than the method name.
 * The version path value must be non-null, and each returned Observable issues its request only
 * once subscribed.
 */
public interface IRecycleBin {

    /**
     * 清空回收站
     */
    @POST("cloud/{version}/basic/file?opt=set_recycle_empty")
    Observable<RecycleTaskResponse> clearRecycle(@Path(value = "version") String version, @HeaderMap Map<String, String> headers, @Body RequestBody requestBody);


    /**
     * 批量删除回收站中指定的文件（夹）
     */
    @POST("cloud/{version}/basic/file?opt=delete_recycle")
    Observable<RecycleTaskResponse> deleteRecycleFiles(@Path(value = "version") String version, @HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    /**
     * 获取回收站中的文件列表
     */
    @POST("cloud/{version}/basic/file?opt=get_recycle_file_list")
    Observable<RecycleFileListResponse> getRecycleFiles(@Path(value = "version") String version, @HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    /**
     * 获取文件存活时间
     */
    @POST("cloud/{version}/basic/file?opt=get_recycle_survive_time")
    Observable<GetRecylceSurviveTimeResponse> getRecycleSurviveTime(@Path(value = "version") String version, @HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    /**
     * 还原批量指定的文件（夹）
     */
    @POST("cloud/{version}/basic/file?opt=restore_recycle")
    Observable<RecycleTaskResponse> restoreRecycleFiles(@Path(value = "version") String version, @HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    /**
     * 设置文件存活时间
     */
    @POST("cloud/{version}/basic/file?opt=set_recycle_survive_time")
    Observable<BaseResponse> setRecycleSurviveTime(@Path(value = "version") String version, @HeaderMap Map<String, String> headers, @Body RequestBody requestBody);
}
