package com.elnolix.cloudlibrary.network.icloudapi.publicUrl;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.hdmi.StatusBooleanResponse;
import com.elnolix.cloudlibrary.network.beans.hdmi.VideoCastInfoResponse;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * 公共hdmi api
 */
public interface IPublicHdmiCast {


    /**
     * HDMI视频投屏-状态
     */
    @POST("/gateway/api/v1/basic/hdmi/status")
    Observable<StatusBooleanResponse> getMuteStatus(@HeaderMap Map<String, String> headers,
                                                    @Query("accessToken") String accessToken,
                                                    @Query("deviceId") String deviceId,
                                                    @Body RequestBody requestBody);

    /**
     * 切换视频投屏状态
     */
    @POST("/gateway/api/v1/basic/hdmi/switch")
    Observable<BaseResponse> switchMute(@HeaderMap Map<String, String> headers,
                                        @Query("accessToken") String accessToken,
                                        @Query("deviceId") String deviceId,
                                        @Body RequestBody requestBody);

    /**
     * 视频投屏
     */
    @POST("/gateway/api/v1/basic/hdmi/video")
    Observable<BaseResponse> videoCast(@HeaderMap Map<String, String> headers,
                                       @Query("accessToken") String accessToken,
                                       @Query("deviceId") String deviceId,
                                       @Body RequestBody requestBody);

    /**
     * 图片投屏
     */
    @POST("/gateway/api/v1/basic/hdmi/image")
    Observable<BaseResponse> imageCast(@HeaderMap Map<String, String> headers,
                                       @Query("accessToken") String accessToken,
                                       @Query("deviceId") String deviceId,
                                       @Body RequestBody requestBody);

    /**
     * 图片旋转
     */
    @POST("/gateway/api/v1/basic/hdmi/rotate")
    Observable<BaseResponse> imageRotate(@HeaderMap Map<String, String> headers,
                                         @Query("accessToken") String accessToken,
                                         @Query("deviceId") String deviceId,
                                         @Body RequestBody requestBody);

    /**
     * 退出投屏
     */
    @POST("/gateway/api/v1/basic/hdmi/quit")
    Observable<BaseResponse> quitCast(@HeaderMap Map<String, String> headers,
                                      @Query("accessToken") String accessToken,
                                      @Query("deviceId") String deviceId,
                                      @Body RequestBody requestBody);

    /**
     * 停止视频投屏
     */
    @POST("/gateway/api/v1/basic/hdmi/stop_video")
    Observable<BaseResponse> stopVideoCast(@HeaderMap Map<String, String> headers,
                                           @Query("accessToken") String accessToken,
                                           @Query("deviceId") String deviceId,
                                           @Body RequestBody requestBody);

    /**
     * 恢复视频投屏
     */
    @POST("/gateway/api/v1/basic/hdmi/resume_video")
    Observable<BaseResponse> resumeVideoCast(@HeaderMap Map<String, String> headers,
                                             @Query("accessToken") String accessToken,
                                             @Query("deviceId") String deviceId,
                                             @Body RequestBody requestBody);

    /**
     * 视频投屏-获取投屏信息
     */
    @POST("/gateway/api/v1/basic/hdmi/video_info")
    Observable<VideoCastInfoResponse> getVideoCastInfo(@HeaderMap Map<String, String> headers,
                                                       @Query("accessToken") String accessToken,
                                                       @Query("deviceId") String deviceId,
                                                       @Body RequestBody requestBody);


}
