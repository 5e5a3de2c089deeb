package com.elnolix.cloudlibrary.network.icloudapi.publicUrl;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.backup.VerifyPathResponse;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;

import io.reactivex.Flowable;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * Sets and checks the backup path. These calls return Flowable rather than the Observable used elsewhere, so
 * callers handle a different type. Both paths resolve from the host root. A null accessToken or
 * deviceId is left out of the URL.
 */
public interface IPublicBackupApi {

    /**
     * 设置备份路径
     */
    @POST("/gateway/api/v1/basic/file/set_backup_path")
    Flowable<BaseResponse> setBackupPath(@HeaderMap Map<String, String> headers, @Query("accessToken") String accessToken,
                                    @Query("deviceId") String deviceId, @Body RequestBody body);

    /**
     * 检测备份路径是否可用接口
     */
    @POST("/gateway/api/v1/basic/file/verify_backup_path")
    Flowable<VerifyPathResponse> verifyBackupPath(@HeaderMap Map<String, String> headers, @Query("accessToken") String accessToken,
                                             @Query("deviceId") String deviceId, @Body RequestBody body);
}
