/*
 * Declares the Retrofit service for device-level requests: device info, disk and capacity
 * monitoring, danger list, versions, LED control, shutdown and reboot, log reporting,
 * invite-assist status, device UUID handling and performance data. Retrofit builds each method
 * into an HTTP request and returns an Observable of the reply decoded into the declared bean by
 * the Retrofit instance's converter. Most methods take a header map, accessToken and deviceId
 * query values, and a caller-built RequestBody. The invite-assist and UUID calls leave some of
 * these out, so check each signature before copying a call pattern.
 */
package com.elnolix.cloudlibrary.network.icloudapi.publicUrl;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.devicemanage.DangerStatusResponse;
import com.elnolix.cloudlibrary.network.beans.devicemanage.DeviceDiskStatusBean;
import com.elnolix.cloudlibrary.network.beans.devicemanage.DeviceLedStatusResponse;
import com.elnolix.cloudlibrary.network.beans.devicemanage.DevicePerformanceResponse;
import com.elnolix.cloudlibrary.network.beans.devicemanage.DeviceUUidResponse;
import com.elnolix.cloudlibrary.network.beans.devicemanage.DeviceVersionBean;
import com.elnolix.cloudlibrary.network.beans.devicemanage.DiskCapacityStatusResponse;
import com.elnolix.cloudlibrary.network.beans.devicemanage.DiskInfoResponse;
import com.elnolix.cloudlibrary.network.beans.devicemanage.FwVersionBean;
import com.elnolix.cloudlibrary.network.beans.devicemanage.InviteHelpStatusResponse;
import com.elnolix.cloudlibrary.network.beans.filemanage.DeviceInfoBean;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * Every path starts with a slash, so Retrofit resolves it against the host of the base URL and
 * discards any path segment that base URL carries.
 */
public interface IPublicDeviceManage {
    @POST("/gateway/api/v1/device/dev/get_info")
    Observable<DeviceInfoBean> getDeviceInfo(@HeaderMap Map<String, String> headers,
                                      @Query("accessToken") String accessToken,
                                      @Query("deviceId") String device,
                                      @Body RequestBody body);

    /*
    * 获取硬盘信息
    * */
    @POST("/gateway/api/v1/device/dev/get_monitor_disk_info")
    Observable<DiskInfoResponse> getDiskInfo(@HeaderMap Map<String, String> headers,
                                      @Query("accessToken") String accessToken,
                                      @Query("deviceId") String device,
                                      @Body RequestBody body);

    /**
     * This route, get_monitor_sys_disk_capacity, returns DiskCapacityStatusResponse. getDiskInfo
     * uses get_monitor_disk_info with its own type, so the two results are not interchangeable.
     */
    @POST("/gateway/api/v1/device/dev/get_monitor_sys_disk_capacity")
    Observable<DiskCapacityStatusResponse> getDeviceDiskCapacity(@HeaderMap Map<String, String> headers,
                                                          @Query("accessToken") String accessToken,
                                                          @Query("deviceId") String device,
                                                          @Body RequestBody body);

    /**
     * The only query values are accessToken and deviceId, so any filter on the danger list has to
     * travel in the body.
     */
    @POST("/gateway/api/v1/device/dev/get_monitor_danger_list")
    Observable<DangerStatusResponse> getMonitorDangerList(@HeaderMap Map<String, String> headers,
                                                   @Query("accessToken") String accessToken,
                                                   @Query("deviceId") String device,
                                                   @Body RequestBody body);

    /**
     * getDeviceVerion reads get_version into DeviceVersionBean. getFwVersion reads
     * get_latest_fw_version into FwVersionBean, and comparing the two is left to the caller.
     */
    @POST("/gateway/api/v1/device/dev/get_version")
    Observable<DeviceVersionBean> getDeviceVerion(@HeaderMap Map<String, String> headers,
                                           @Query("accessToken") String accessToken,
                                           @Query("deviceId") String device,
                                           @Body RequestBody body);

    @POST("/gateway/api/v1/device/dev/get_latest_fw_version")
    Observable<FwVersionBean> getFwVersion(@HeaderMap Map<String, String> headers,
                                    @Query("accessToken") String accessToken,
                                    @Query("deviceId") String device,
                                    @Body RequestBody body);

    /**
     * The LED read and write use different routes. The set call yields only BaseResponse, so a
     * caller that wants the resulting state calls getLedControl again.
     */
    @POST("/gateway/api/v1/device/dev/get_led_control")
    Observable<DeviceLedStatusResponse> getLedControl(@HeaderMap Map<String, String> headers,
                                               @Query("accessToken") String accessToken,
                                               @Query("deviceId") String device,
                                               @Body RequestBody body);

    @POST("/gateway/api/v1/device/dev/set_led_control")
    Observable<BaseResponse> setLedControll(@HeaderMap Map<String, String> headers,
                                     @Query("accessToken") String accessToken,
                                     @Query("deviceId") String device,
                                     @Body RequestBody body);

    /**
     * Shutdown and reboot take the same four arguments and return BaseResponse; only the path
     * string decides which action the server performs.
     */
    @POST("/gateway/api/v1/device/dev/admin_shutdown")
    Observable<BaseResponse> deviceShutDown(@HeaderMap Map<String, String> headers,
                                     @Query("accessToken") String accessToken,
                                     @Query("deviceId") String device,
                                     @Body RequestBody body);

    @POST("/gateway/api/v1/device/dev/admin_reboot")
    Observable<BaseResponse> deviceRebot(@HeaderMap Map<String, String> headers,
                                  @Query("accessToken") String accessToken,
                                  @Query("deviceId") String device,
                                  @Body RequestBody body);

    /**
     * This is the only GET in the interface, with no header map and no body. Retrofit leaves a
     * null accessToken or deviceId out of the URL instead of sending it empty.
     */
    @GET("/user/v1/deviceAssistStatus")
    Observable<InviteHelpStatusResponse> getInviteHelpStatus(@Query("accessToken") String accessToken,
                                                      @Query("deviceId") String device);

    /**
     * The argument order puts accessToken before the header map, and there is no deviceId query,
     * so any device identity must ride in the headers or body. The path deviceAssit is sent
     * exactly as written.
     */
    @POST("/user/v1/deviceAssit")
    Observable<InviteHelpStatusResponse> setInviteHelpStatus(@Query("accessToken") String accessToken,
                                                      @HeaderMap Map<String, String> headers,
                                                      @Body RequestBody body);

    /**
     * This is the only route under the /gateway/api/fixer/v1/ prefix.
     */
    @POST("/gateway/api/fixer/v1/setLogReport")
    Observable<BaseResponse> logReport(@HeaderMap Map<String, String> headers,
                                @Query("accessToken") String accessToken,
                                @Query("deviceId") String device,
                                @Body RequestBody body);


    /**
     * Neither UUID call sends accessToken or deviceId queries, so the header map and body carry
     * everything. Only requireDeviceUUid decodes a specific bean, DeviceUUidResponse.
     */
    @POST("/product/device/auth/v1/authDeviceUUIDForPCNAS")
    Observable<DeviceUUidResponse> requireDeviceUUid(@HeaderMap Map<String, String> headers,
                                              @Body RequestBody body);

    @POST("/product/device/auth/v1/recycleDeviceUUIDForPCNAS")
    Observable<BaseResponse> recycleDeviceUUid(@HeaderMap Map<String, String> headers,
                                        @Body RequestBody body);

    /**
     * This call follows the standard four-argument gateway shape.
     */
    @POST("/gateway/api/v1/device/dev/get_performance_parameter")
    Observable<DevicePerformanceResponse> getDevicePerformance(@HeaderMap Map<String, String> headers,
                                                        @Query("accessToken") String accessToken,
                                                        @Query("deviceId") String device,
                                                        @Body RequestBody body);

    /**
     * This path uses the /app/api/elnolix/v3 prefix and sends no deviceId query, unlike the gateway
     * device calls.
     */
    @POST("/app/api/lexar/v3/devStatus")
    Observable<DeviceDiskStatusBean> getDeviceStatus(@HeaderMap Map<String, String> headers,
                                              @Query("accessToken") String accessToken,
                                              @Body RequestBody body);
}
