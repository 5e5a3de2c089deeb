package com.elnolix.cloudlibrary.network.icloudapi.lanUrl;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.devicemanage.DangerStatusResponse;
import com.elnolix.cloudlibrary.network.beans.devicemanage.DeviceLedStatusResponse;
import com.elnolix.cloudlibrary.network.beans.devicemanage.DevicePerformanceResponse;
import com.elnolix.cloudlibrary.network.beans.devicemanage.DiskCapacityStatusResponse;
import com.elnolix.cloudlibrary.network.beans.devicemanage.DiskInfoResponse;
import com.elnolix.cloudlibrary.network.beans.diskmanage.DiskListResponse;
import com.elnolix.cloudlibrary.network.beans.diskmanage.DiskSmartInfoResponse;
import com.elnolix.cloudlibrary.network.beans.diskmanage.NetSpeedResponse;
import com.elnolix.cloudlibrary.network.beans.diskmanage.NickNameResponse;
import com.elnolix.cloudlibrary.network.beans.diskmanage.SleepTimeResponse;
import com.elnolix.cloudlibrary.network.beans.diskmanage.SmbStatusResponse;
import com.elnolix.cloudlibrary.network.beans.diskmanage.SystemInfoResponse;
import com.elnolix.cloudlibrary.network.beans.diskmanage.TempratureStatusResponse;
import com.elnolix.cloudlibrary.network.beans.network.NetworkStatusResponse;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * 设备管理接口定义
 */
public interface IDeviceManger {

    /**
     * 磁盘列表
     */
    @POST("cloud/{version}/device/disk?opt=get_list")
    Observable<DiskListResponse> getDiskList(@Path("version") String version,
                                      @HeaderMap Map<String, String> headers,
                                      @Body RequestBody body);

    /**
     * 磁盘详细信息
     */
    @POST("cloud/{version}/device/disk?opt=get_info")
    Observable<DiskSmartInfoResponse> getDiskSmartInfo(@Path("version") String version,
                                                @HeaderMap Map<String, String> headers,
                                                @Body RequestBody body);

    /**
     * 系统信息
     */
    @POST("cloud/{version}/device/dev?opt=admin_get_sys_info")
    Observable<SystemInfoResponse> getSystemInfo(@Path("version") String version,
                                          @HeaderMap Map<String, String> headers,
                                          @Body RequestBody body);

    /**
     * 设置休眠时间
     */
    @POST("cloud/{version}/device/dev?opt=admin_set_sleep")
    Observable<BaseResponse> setSleepTime(@Path("version") String version, @HeaderMap Map<String, String> header,
                                   @Body RequestBody body);

    /**
     * 获取休眠时间
     */
    @POST("cloud/{version}/device/dev?opt=admin_get_sleep")
    Observable<SleepTimeResponse> getSleepTime(@Path("version") String version, @HeaderMap Map<String, String> header,
                                        @Body RequestBody body);

    /**
     * 设置设备昵称
     */
    @POST("cloud/{version}/device/dev?opt=admin_set_nick")
    Observable<BaseResponse> setNickName(@Path("version") String version, @HeaderMap Map<String, String> header,
                                  @Body RequestBody body);

    /**
     * 获取设备昵称
     */
    @POST("cloud/{version}/device/dev?opt=get_nick")
    Observable<NickNameResponse> getNickName(@Path("version") String version, @HeaderMap Map<String, String> header,
                                      @Body RequestBody body);

    /**
     * 设备关机
     */
    @POST("cloud/{version}/device/dev?opt=admin_shutdown")
    Observable<BaseResponse> shutdown(@Path("version") String version,
                               @HeaderMap Map<String, String> headers,
                               @Body RequestBody body);

    /**
     * 设备重启
     */
    @POST("cloud/{version}/device/dev?opt=admin_reboot")
    Observable<BaseResponse> reboot(@Path("version") String version,
                             @HeaderMap Map<String, String> headers,
                             @Body RequestBody body);

    /**
     * 设置指示灯状态
     */
    @POST("cloud/{version}/device/dev?opt=set_led_control")
    Observable<BaseResponse> setDeviceLedStatus(@Path("version") String version,
                                         @HeaderMap Map<String, String> headers,
                                         @Body RequestBody body);

    /**
     * 获取指示灯状态
     */
    @POST("cloud/{version}/device/dev?opt=get_led_control")
    Observable<DeviceLedStatusResponse> getDeviceLedStatus(@Path("version") String version,
                                                    @HeaderMap Map<String, String> headers,
                                                    @Body RequestBody body);

    /**
     * 获取设备告警
     */
    @POST("cloud/{version}/device/dev?opt=get_monitor_danger_list")
    Observable<DangerStatusResponse> getDeviceDangerStatus(@Path("version") String version,
                                                    @HeaderMap Map<String, String> headers,
                                                    @Body RequestBody body);

    /**
     * 获取设备磁盘信息
     */
    @POST("cloud/{version}/device/dev?opt=get_monitor_disk_info")
    Observable<DiskInfoResponse> getDiskInfos(@Path("version") String version,
                                       @HeaderMap Map<String, String> headers,
                                       @Body RequestBody body);

    /**
     * 获取设备空间信息
     */
    @POST("cloud/{version}/device/dev?opt=get_monitor_sys_disk_capacity")
    Observable<DiskCapacityStatusResponse> getDiskCapacityStatus(@Path("version") String version,
                                                          @HeaderMap Map<String, String> headers,
                                                          @Body RequestBody body);

    /**
     * 获取设备温度信息
     */
    @POST("cloud/{version}/device/dev?opt=get_monitor_temperature_status")
    Observable<TempratureStatusResponse> getDeviceTemperatureStatus(@Path("version") String version,
                                                             @HeaderMap Map<String, String> headers,
                                                             @Body RequestBody body);


    /**
     * 获取设备性能参数
     */
    @POST("cloud/{version}/device/dev?opt=get_performance_parameter")
    Observable<DevicePerformanceResponse> getDevicePerformance(@Path("version") String version,
                                                        @HeaderMap Map<String, String> headers,
                                                        @Body RequestBody body);


    /**
     * 设置SMB状态
     */
    @POST("cloud/{version}/device/network?opt=set_smb")
    Observable<BaseResponse> setSmbStatus(@Path("version") String version,
                                   @HeaderMap Map<String, String> headers,
                                   @Body RequestBody body);


    /**
     * 获取SMB状态
     */
    @POST("cloud/{version}/device/network?opt=get_smb")
    Observable<SmbStatusResponse> getSmbStatus(@Path("version") String version,
                                        @HeaderMap Map<String, String> headers,
                                        @Body RequestBody body);


    /**
     * 网络状态获取
     */
    @POST("cloud/{version}/device/network?opt=get_status")
    Observable<NetworkStatusResponse> getNetworkStatus(@Path("version") String version,
                                                @HeaderMap Map<String, String> headers,
                                                @Body RequestBody body);


    /**
     * 网速状态获取
     */
    @POST("cloud/{version}/device/dev?opt=get_net_statistics")
    Observable<NetSpeedResponse> getNetSpeedStatus(@Path("version") String version,
                                            @HeaderMap Map<String, String> headers,
                                            @Body RequestBody body);


    /**
     * APP设备心跳检测
     */
    @POST("cloud/{version}/device/network?opt=detect_heart")
    Observable<BaseResponse> detectHeartBeat(@Path("version") String version,
                                      @HeaderMap Map<String, String> headers,
                                      @Body RequestBody body);
}
