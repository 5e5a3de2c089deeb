/*
 * Builds device-management requests and hands each one to a service interface, which returns an
 * RxJava Observable. Most methods take the current time string, pass it with fixed literals to
 * SsigTool.getSsig, put kid and the signature into a JSON body, and set Date and Content-Type
 * headers. Methods that also take accessToken and deviceId usually pick a route per call: the
 * public SSL service when DeviceSupportFetcher.isSupportNetApiV1() is true, otherwise the LAN
 * service with version "v1". The other methods always use one route. The class has no fields, so
 * calls share no state and need no set-up order.
 */
package com.elnolix.cloudlibrary.network.cloudapiimpl;

import com.google.gson.JsonObject;
import com.elnolix.cloudlibrary.util.Kits;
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
import com.elnolix.cloudlibrary.network.beans.diskmanage.DiskListResponse;
import com.elnolix.cloudlibrary.network.beans.diskmanage.DiskSmartInfoResponse;
import com.elnolix.cloudlibrary.network.beans.diskmanage.NetSpeedResponse;
import com.elnolix.cloudlibrary.network.beans.diskmanage.NickNameResponse;
import com.elnolix.cloudlibrary.network.beans.diskmanage.SleepTimeResponse;
import com.elnolix.cloudlibrary.network.beans.diskmanage.SmbStatusResponse;
import com.elnolix.cloudlibrary.network.beans.diskmanage.SystemInfoResponse;
import com.elnolix.cloudlibrary.network.beans.diskmanage.TempratureStatusResponse;
import com.elnolix.cloudlibrary.network.beans.filemanage.DeviceInfoBean;
import com.elnolix.cloudlibrary.network.beans.network.NetworkStatusResponse;
import com.elnolix.cloudlibrary.network.cloudapiimpl.base.LanApi;
import com.elnolix.cloudlibrary.network.cloudapiimpl.base.PublicSSLApi;
import com.elnolix.cloudlibrary.network.icloudapi.lanUrl.IDeviceManger;
import com.elnolix.cloudlibrary.network.icloudapi.publicUrl.IDiskManage;
import com.elnolix.cloudlibrary.network.icloudapi.publicUrl.IPublicDeviceManage;
import com.elnolix.cloudlibrary.network.icloudapi.publicUrl.IPublicNetWorkManage;
import com.elnolix.cloudlibrary.util.SsigTool;

import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 设备管理
 */
public class DeviceManagerModule {

    /**
     * The LAN service is fetched from the LanApi singleton on each call rather than kept in a
     * field. Every LAN request in this class passes the literal "v1" as its first argument.
     */
    private IDeviceManger lanService() {
        return LanApi.getInstance().getService(IDeviceManger.class);
    }

    /**
     * This getter is public, so callers can reach IPublicDeviceManage directly and skip the header
     * and body building done here. Most public-route methods below use it. Network status and the
     * disk list use the two getters that follow.
     */
    public IPublicDeviceManage publicService() {
        return PublicSSLApi.getInstance().getService(IPublicDeviceManage.class);
    }
    /**
     * Used only by getNetworkStatus, on its public route.
     */
    public IPublicNetWorkManage publicNetManageService() {
        return PublicSSLApi.getInstance().getService(IPublicNetWorkManage.class);
    }
    /**
     * Used only by getDiskList, on its public route.
     */
    public IDiskManage publicDiskManageService(){
        return PublicSSLApi.getInstance().getService(IDiskManage.class);
    }

    /**
     * 磁盘健康信息
     * @param kid
     * @return
     */
    public Observable<DiskSmartInfoResponse> getDiskSmartInfo(String kid) {
        // The time string is taken once and used twice: as the fourth argument to getSsig and as
        // the Date header. Reusing the one value keeps the two identical. A second call to
        // getHttpDate could return a different string if the clock moved on in between.
        String ssigTime = Kits.Date.getHttpDate();
        // All the signing arguments except ssigTime are fixed literals: "POST", an empty string,
        // "application/json", and another empty string. So the signature can change between
        // requests only through the time. Every signing method in this class repeats this exact
        // call, so a change to what is signed must be made in each of them.
        String ssig = SsigTool.getSsig("POST", "", "application/json", ssigTime, "");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("kid", kid);
        jsonObject.addProperty("ssig", ssig);
        // No charset is named in the media type, so OkHttp encodes the JSON text as UTF-8. If kid
        // is null, Gson's addProperty stores JSON null, so the body carries "kid":null rather than
        // leaving the key out.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        // A new map is built on every call, so no header map is shared between requests running at
        // the same time.
        Map<String, String> headers = new HashMap<>();
        headers.put("Date", ssigTime);
        headers.put("Content-Type", "application/json");
        // Always the LAN route. This method takes no token or device id, so disk health cannot be
        // fetched through the public service.
        return lanService().getDiskSmartInfo("v1",headers,body);
    }

    /**
     * 磁盘信息
     * @param kid
     * @return
     */
    public Observable<DiskListResponse> getDiskList(String accessToken,String deviceId,String kid) {
        String ssigTime = Kits.Date.getHttpDate();
        String ssig = SsigTool.getSsig("POST", "", "application/json", ssigTime, "");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("kid", kid);
        jsonObject.addProperty("ssig", ssig);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Map<String, String> headers = new HashMap<>();
        headers.put("Date", ssigTime);
        headers.put("Content-Type", "application/json");
        // When the newer interface is supported, the call goes through the public SSL service,
        // addressed by accessToken and deviceId. Otherwise it goes to the LAN service with the fixed
        // version "v1", and accessToken and deviceId are ignored. Both branches receive the same headers
        // and body, so a field added to the body reaches either route.
        if (DeviceSupportFetcher.isSupportNetApiV1()) {
            return publicDiskManageService().getDiskList(headers,accessToken,deviceId,body);
        }else {
            return lanService().getDiskList("v1", headers, body);
        }
    }

    /**
     * 获取设备网络状态
     * @return
     */
    public Observable<NetworkStatusResponse> getNetworkStatus(String accessToken,String deviceId,String kid) {
        // The signing and body are the same as in getDiskList. On the public route this call goes
        // through publicNetManageService instead of publicDiskManageService.
        String ssigTime = Kits.Date.getHttpDate();
        String ssig = SsigTool.getSsig("POST", "", "application/json", ssigTime, "");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("kid", kid);
        jsonObject.addProperty("ssig", ssig);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Map<String, String> headers = new HashMap<>();
        headers.put("Date", ssigTime);
        headers.put("Content-Type", "application/json");
        // The flag is read on every call. If its answer changes, the next request switches route,
        // and nothing in this class has to be reset.
        if (DeviceSupportFetcher.isSupportNetApiV1()) {
            return publicNetManageService().getNetWorkStatus(headers, accessToken, deviceId, body);
        }else {
            return lanService().getNetworkStatus("v1", headers, body);
        }

    }

    /**
     * 心跳
     * @return
     */
    public Observable<BaseResponse> detectHeartBeat(String kid) {
        // The heartbeat body carries only kid and ssig and always goes to the LAN service. No
        // status is checked here; the caller receives the BaseResponse as it comes.
        String ssigTime = Kits.Date.getHttpDate();
        String ssig = SsigTool.getSsig("POST", "", "application/json", ssigTime, "");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("kid", kid);
        jsonObject.addProperty("ssig", ssig);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Map<String, String> headers = new HashMap<>();
        headers.put("Date", ssigTime);
        headers.put("Content-Type", "application/json");
        return lanService().detectHeartBeat("v1",headers,body);
    }
    /**
     * 获取smb状态
     * @return
     */
    public Observable<SmbStatusResponse> getSmbStatus(String kid) {
        String ssigTime = Kits.Date.getHttpDate();
        String ssig = SsigTool.getSsig("POST", "", "application/json", ssigTime, "");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("kid", kid);
        jsonObject.addProperty("ssig", ssig);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Map<String, String> headers = new HashMap<>();
        headers.put("Date", ssigTime);
        headers.put("Content-Type", "application/json");
        return lanService().getSmbStatus("v1",headers,body);
    }
    /**
     * 设置smb状态
     * @return
     */
    public Observable<BaseResponse> setSmbStatus(String kid,
                                        boolean smbIsOpen, boolean smbIsPublic, boolean smbNoPassword) {
        // The three flags are written as integers before serialising. For example, smbIsOpen=true,
        // smbIsPublic=false and smbNoPassword=true give is_enable 1, can_access_public 0 and
        // can_nobody_access 1. kid and ssig are added to the same body after them.
        String ssigTime = Kits.Date.getHttpDate();
        String ssig = SsigTool.getSsig("POST", "", "application/json", ssigTime, "");
        JsonObject jsonObject = new JsonObject();
        //0-关，1-开
        jsonObject.addProperty("is_enable", smbIsOpen ? 1 : 0);
        //0-关，1-开
        jsonObject.addProperty("can_access_public", smbIsPublic ? 1 : 0);
        //0-关，1-开
        jsonObject.addProperty("can_nobody_access", smbNoPassword ? 1 : 0);
        jsonObject.addProperty("kid", kid);
        jsonObject.addProperty("ssig", ssig);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Map<String, String> headers = new HashMap<>();
        headers.put("Date", ssigTime);
        headers.put("Content-Type", "application/json");
        // Both setting and reading the SMB state use only the LAN route.
        return lanService().setSmbStatus("v1",headers,body);
    }

    /**
     * 系统信息
     * @param kid
     * @return
     */
    public Observable<SystemInfoResponse> getSystemInfo(String kid) {
        // System info is LAN only, like every other method in this class whose only parameter is
        // kid.
        String ssigTime = Kits.Date.getHttpDate();
        String ssig = SsigTool.getSsig("POST", "", "application/json", ssigTime, "");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("kid", kid);
        jsonObject.addProperty("ssig", ssig);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Map<String, String> headers = new HashMap<>();
        headers.put("Date", ssigTime);
        headers.put("Content-Type", "application/json");
        return lanService().getSystemInfo("v1", headers, body);
    }

    /**
     * 重启设备
     * @return
     */
    public Observable<BaseResponse> reboot(String accessToken,String deviceId,String kid) {
        // Reboot uses the same two-way routing as getDiskList. Its public call is deviceRebot on
        // publicService.
        String ssigTime = Kits.Date.getHttpDate();
        String ssig = SsigTool.getSsig("POST", "", "application/json", ssigTime, "");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("kid", kid);
        jsonObject.addProperty("ssig", ssig);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Map<String, String> headers = new HashMap<>();
        headers.put("Date", ssigTime);
        headers.put("Content-Type", "application/json");
        if (DeviceSupportFetcher.isSupportNetApiV1()) {
            return publicService().deviceRebot(headers, accessToken, deviceId, body);
        }else {
            return lanService().reboot("v1", headers, body);
        }
    }
    /**
     * 修改设备昵称
     * @return
     */
    public Observable<BaseResponse> setNickName(String kid, String nickName) {
        // The nickname goes into the body as a JSON string. A null nickName becomes JSON null, as
        // kid does.
        String ssigTime = Kits.Date.getHttpDate();
        String ssig = SsigTool.getSsig("POST", "", "application/json", ssigTime, "");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("nick_name", nickName);
        jsonObject.addProperty("kid", kid);
        jsonObject.addProperty("ssig", ssig);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Map<String, String> headers = new HashMap<>();
        headers.put("Date", ssigTime);
        headers.put("Content-Type", "application/json");
        // Setting the nickname, like reading it in getNickName, has only the LAN route.
        return lanService().setNickName("v1", headers, body);
    }

    /**
     * 获取设备昵称
     * @return
     */
    public Observable<NickNameResponse> getNickName(String kid) {
        // The read request takes no value from the caller except kid, so its body is the plain kid
        // and ssig pair.
        String ssigTime = Kits.Date.getHttpDate();
        String ssig = SsigTool.getSsig("POST", "", "application/json", ssigTime, "");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("kid", kid);
        jsonObject.addProperty("ssig", ssig);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Map<String, String> headers = new HashMap<>();
        headers.put("Date", ssigTime);
        headers.put("Content-Type", "application/json");
        return lanService().getNickName("v1", headers, body);
    }

    /**
     * 关闭设备
     * @return
     */
    public Observable<BaseResponse> shutdown(String accessToken, String deviceId, String kid) {
        // Shutdown builds exactly the same body and headers as reboot. Nothing in the payload
        // tells the two apart; only the service method called differs.
        String ssigTime = Kits.Date.getHttpDate();
        String ssig = SsigTool.getSsig("POST", "", "application/json", ssigTime, "");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("kid", kid);
        jsonObject.addProperty("ssig", ssig);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Map<String, String> headers = new HashMap<>();
        headers.put("Date", ssigTime);
        headers.put("Content-Type", "application/json");
        if (DeviceSupportFetcher.isSupportNetApiV1()) {
            // Shutdown is routed like reboot. Only the public route uses accessToken and deviceId.
            return publicService().deviceShutDown(headers, accessToken, deviceId, body);
        }else {
            return lanService().shutdown("v1", headers, body);
        }
    }

    /**
     * 设置休眠时间
     * @return
     */
    public Observable<BaseResponse> setSleepTime(String kid,int sleepTime) {
        String ssigTime = Kits.Date.getHttpDate();
        String ssig = SsigTool.getSsig("POST", "", "application/json", ssigTime, "");
        JsonObject jsonObject = new JsonObject();
        // sleepTime is written as a JSON number with no range check. Whatever int the caller
        // passes, including zero or a negative value, is sent unchanged, and its unit is left to
        // the receiver.
        jsonObject.addProperty("sleep_time", sleepTime);
        jsonObject.addProperty("kid", kid);
        jsonObject.addProperty("ssig", ssig);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Map<String, String> headers = new HashMap<>();
        headers.put("Date", ssigTime);
        headers.put("Content-Type", "application/json");
        return lanService().setSleepTime("v1", headers, body);
    }

    /**
     * 获取休眠状态
     * @return
     */
    public Observable<SleepTimeResponse> getSleepTime(String kid) {
        // Reading the sleep setting is LAN only and sends just kid and ssig.
        String ssigTime = Kits.Date.getHttpDate();
        String ssig = SsigTool.getSsig("POST", "", "application/json", ssigTime, "");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("kid", kid);
        jsonObject.addProperty("ssig", ssig);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Map<String, String> headers = new HashMap<>();
        headers.put("Date", ssigTime);
        headers.put("Content-Type", "application/json");
        return lanService().getSleepTime("v1", headers, body);
    }

    /**
     * 获取设备温度状态
     * @param kid
     * @return
     */
    public Observable<TempratureStatusResponse> getDeviceTemperatureStatus(String kid) {
        // Temperature status is LAN only.
        String ssigTime = Kits.Date.getHttpDate();
        String ssig = SsigTool.getSsig("POST", "", "application/json", ssigTime, "");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("kid", kid);
        jsonObject.addProperty("ssig", ssig);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Map<String, String> headers = new HashMap<>();
        headers.put("Date", ssigTime);
        headers.put("Content-Type", "application/json");
        return lanService().getDeviceTemperatureStatus("v1",headers,body);
    }

    /**
     * 获取报警状态
     * @param kid
     * @return
     */
    public Observable<DangerStatusResponse> getDeviceDangerStatus(String accessToken, String deviceId, String kid) {
        String ssigTime = Kits.Date.getHttpDate();
        String ssig = SsigTool.getSsig("POST", "", "application/json", ssigTime, "");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("kid", kid);
        jsonObject.addProperty("ssig", ssig);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Map<String, String> headers = new HashMap<>();
        headers.put("Date", ssigTime);
        headers.put("Content-Type", "application/json");
        // The public route calls getMonitorDangerList. It returns the same DangerStatusResponse
        // type as the LAN getDeviceDangerStatus, so subscribers handle one type whichever route is
        // taken.
        if (DeviceSupportFetcher.isSupportNetApiV1()) {
            return publicService().getMonitorDangerList(headers, accessToken, deviceId, body);
        }else {
            return lanService().getDeviceDangerStatus("v1", headers, body);
        }
    }

    /**
     * 获取硬盘容量
     * @param accessToken
     * @param deviceId
     * @param kid
     * @return
     */
    public Observable<DiskCapacityStatusResponse> getDiskCapacityStatus(String accessToken, String deviceId, String kid) {
        String ssigTime = Kits.Date.getHttpDate();
        String ssig = SsigTool.getSsig("POST", "", "application/json", ssigTime, "");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("kid", kid);
        jsonObject.addProperty("ssig", ssig);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Map<String, String> headers = new HashMap<>();
        headers.put("Date", ssigTime);
        headers.put("Content-Type", "application/json");
        // Both routes return DiskCapacityStatusResponse; only the transport differs.
        if (DeviceSupportFetcher.isSupportNetApiV1()) {
            return publicService().getDeviceDiskCapacity(headers, accessToken, deviceId, body);
        } else {
            return lanService().getDiskCapacityStatus("v1", headers, body);
        }
    }

    /**
     * 获取硬盘容量信息新接口
     * @param deviceId
     */
    public Observable<DiskInfoResponse> getDiskInfos(String accessToken, String deviceId,String kid) {
        String ssigTime = Kits.Date.getHttpDate();
        String ssig = SsigTool.getSsig("POST", "", "application/json", ssigTime, "");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("kid", kid);
        jsonObject.addProperty("ssig", ssig);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Map<String, String> headers = new HashMap<>();
        headers.put("Date", ssigTime);
        headers.put("Content-Type", "application/json");
        // This uses the same switch as getDiskCapacityStatus, but both routes return
        // DiskInfoResponse. The two methods therefore cannot be swapped by callers.
        if (DeviceSupportFetcher.isSupportNetApiV1()){
            return publicService().getDiskInfo(headers, accessToken, deviceId, body);
        }else {
            return lanService().getDiskInfos("v1", headers, body);
        }
    }

    /**
     * 获取网络速度
     * @return
     */
    public Observable<NetSpeedResponse> getNetSpeedStatus(String kid) {
        // Network speed is LAN only, unlike getNetworkStatus, which can use the public network
        // service.
        String ssigTime = Kits.Date.getHttpDate();
        String ssig = SsigTool.getSsig("POST", "", "application/json", ssigTime, "");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("kid", kid);
        jsonObject.addProperty("ssig", ssig);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Map<String, String> headers = new HashMap<>();
        headers.put("Date", ssigTime);
        headers.put("Content-Type", "application/json");
        return lanService().getNetSpeedStatus("v1", headers, body);
    }

    /**
     * 获取设备性能状态
     */
    public Observable<DevicePerformanceResponse> getDevicePerformance(String accessToken, String deviceId,String kid) {
        String ssigTime = Kits.Date.getHttpDate();
        String ssig = SsigTool.getSsig("POST", "", "application/json", ssigTime, "");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("kid", kid);
        jsonObject.addProperty("ssig", ssig);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Map<String, String> headers = new HashMap<>();
        headers.put("Date", ssigTime);
        headers.put("Content-Type", "application/json");
        // Both routes send the same kid and ssig body and return DevicePerformanceResponse.
        if (DeviceSupportFetcher.isSupportNetApiV1()){
           return publicService().getDevicePerformance(headers, accessToken, deviceId, body);
        }else {
            return lanService().getDevicePerformance("v1", headers, body);
        }
    }

    /**
     * 获取设备led状态
     * @return
     */
    public Observable<DeviceLedStatusResponse> getDeviceLedStatus(String accessToken, String deviceId,String kid) {
        String ssigTime = Kits.Date.getHttpDate();
        String ssig = SsigTool.getSsig("POST", "", "application/json", ssigTime, "");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("kid", kid);
        jsonObject.addProperty("ssig", ssig);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Map<String, String> headers = new HashMap<>();
        headers.put("Date", ssigTime);
        headers.put("Content-Type", "application/json");
        // The public route reads through getLedControl. The setter below writes through
        // setLedControll on the same service.
        if (DeviceSupportFetcher.isSupportNetApiV1()) {
            return publicService().getLedControl(headers, accessToken, deviceId, body);
        }else {
            return lanService().getDeviceLedStatus("v1", headers, body);
        }
    }

    /**
     * 设置设备led状态
     * @return
     */
    public Observable<BaseResponse> setDeviceLedStatus(String accessToken, String deviceId,String kid,
                                                      boolean isOpen) {
        String ssigTime = Kits.Date.getHttpDate();
        String ssig = SsigTool.getSsig("POST", "", "application/json", ssigTime, "");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("kid", kid);
        jsonObject.addProperty("ssig", ssig);
        // The value is inverted: isOpen=true sends led_control_status 0, and isOpen=false sends 1.
        // Callers pass the state they want, and this line alone does the mapping, so any change to
        // the 0-for-open rule must be made here.
        jsonObject.addProperty("led_control_status", !isOpen ? 1 : 0);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Map<String, String> headers = new HashMap<>();
        headers.put("Date", ssigTime);
        headers.put("Content-Type", "application/json");
        if (DeviceSupportFetcher.isSupportNetApiV1()) {
            return publicService().setLedControll(headers, accessToken, deviceId, body);
        }else {
            return lanService().setDeviceLedStatus("v1", headers, body);
        }
    }

    /**
     * 获取设备信息
     * @param accessToken
     * @param deviceId
     * @return
     */
    public Observable<DeviceInfoBean> getDeviceInfo(String accessToken, String deviceId, String kid) {
        // Apart from the fixed public route, the request is built exactly as in the routed methods
        // above.
        String ssigTime = Kits.Date.getHttpDate();
        String ssig = SsigTool.getSsig("POST", "", "application/json", ssigTime, "");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("kid", kid);
        jsonObject.addProperty("ssig", ssig);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Map<String, String> headers = new HashMap<>();
        headers.put("Date", ssigTime);
        headers.put("Content-Type", "application/json");
        // There is no LAN branch here. The public service is used even when isSupportNetApiV1 is
        // false, so accessToken and deviceId must always be valid.
        return publicService().getDeviceInfo(headers, accessToken, deviceId, body);
    }

    /**
     * 获取固件信息
     * @param accessToken
     * @param deviceId
     * @return
     */
    public Observable<FwVersionBean> getFWVersion(String accessToken, String deviceId, String kid, String language) {
        String ssigTime = Kits.Date.getHttpDate();
        String ssig = SsigTool.getSsig("POST", "", "application/json", ssigTime, "");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("kid", kid);
        jsonObject.addProperty("ssig", ssig);
        // language is the one extra key in this body, added after kid and ssig. A null language is
        // sent as JSON null.
        jsonObject.addProperty("language", language);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Map<String, String> headers = new HashMap<>();
        headers.put("Date", ssigTime);
        headers.put("Content-Type", "application/json");
        // Like getDeviceInfo, firmware information has only the public route, so accessToken and
        // deviceId must be valid whatever the support flag says.
        return publicService().getFwVersion(headers, accessToken, deviceId, body);
    }

    /**
     * 获取当前固件版本
     * @param accessToken
     * @param deviceId
     * @return
     */
    public Observable<DeviceVersionBean> getCurrentFWVersion(String accessToken, String deviceId, String kid) {
        String ssigTime = Kits.Date.getHttpDate();
        String ssig = SsigTool.getSsig("POST", "", "application/json", ssigTime, "");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("kid", kid);
        jsonObject.addProperty("ssig", ssig);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Map<String, String> headers = new HashMap<>();
        headers.put("Date", ssigTime);
        headers.put("Content-Type", "application/json");
        // The body and headers match getDeviceInfo exactly. Only the service method called and the
        // DeviceVersionBean result differ.
        return publicService().getDeviceVerion(headers, accessToken, deviceId, body);
    }

    /**
     * 获取硬盘状态信息
     * @param accessToken
     * @param deviceId
     * @return
     */
    public Observable<DeviceDiskStatusBean> getDeviceStatus(String accessToken, String deviceId) {
        // The Date header comes from getHttpDate as in the other methods, and Content-Type is set
        // the same way.
        String ssigTime = Kits.Date.getHttpDate();
        SsigTool.getSsig("POST", "", "application/json", ssigTime, "");
        JsonObject jsonObject = new JsonObject();
        // This body carries deviceId and nothing else, with no kid or ssig. The deviceId goes in
        // the body here, while accessToken is passed to the service separately.
        jsonObject.addProperty("deviceId", deviceId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Map<String, String> headers = new HashMap<>();
        headers.put("Date", ssigTime);
        headers.put("Content-Type", "application/json");
        // Unlike the other public calls, no deviceId argument goes to the service. The device is
        // named only inside the body, next to the separate accessToken.
        return publicService().getDeviceStatus(headers, accessToken, body);
    }

    /**
     * 上报日志
     * @param kid
     * @param api
     * @param dataUuid
     * @param desc
     * @param contact
     * @return
     */
    public Observable<BaseResponse> logReport(String kid, String api, String dataUuid, String desc, String contact){
        // The body holds kid, description and contact. api and dataUuid are not put in the body;
        // they are passed to the service as separate arguments.
        String ssigTime = Kits.Date.getHttpDate();
        SsigTool.getSsig("POST", "", "application/json", ssigTime, "");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("kid", kid);
        jsonObject.addProperty("description", desc);
        jsonObject.addProperty("contact", contact);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Map<String, String> headers = new HashMap<>();
        headers.put("Date", ssigTime);
        headers.put("Content-Type", "application/json");
        // The route is always public, and no access token is involved. The call is addressed by
        // api and dataUuid instead.
        return  publicService().logReport(headers, api, dataUuid, body);
    }

    /**
     * This call sends no headers and no body. The access token and device id go to the service as
     * they are.
     */
    public Observable<InviteHelpStatusResponse> getInviteHelpStatus(String accessToken, String deviceId){
        return publicService().getInviteHelpStatus(accessToken, deviceId);
    }

    /**
     * Unlike the setters above, open is written as a JSON boolean (true or false) rather than 1 or
     * 0. deviceId goes in the body, while accessToken is a separate argument placed before the
     * headers.
     */
    public Observable<InviteHelpStatusResponse> setInviteHelpStatus(String accessToken, String deviceId, boolean open){
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("open", open);
        jsonObject.addProperty("deviceId", deviceId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        // The Date value is taken after the body is built and is used only for the header. No
        // signature is computed for this request.
        String ssigTime = Kits.Date.getHttpDate();
        Map<String, String> headers = new HashMap<>();
        headers.put("Date", ssigTime);
        headers.put("Content-Type", "application/json");
        // The argument order differs from the other public calls: the token comes first and the
        // headers second.
        return publicService().setInviteHelpStatus(accessToken, headers, body);
    }

    /**
     * Requests a device UUID from the public service using only the device type and id. No access
     * token, kid or ssig is sent, only the body and the Date and Content-Type headers.
     */
    public Observable<DeviceUUidResponse> requireDeviceUUid(String deviceType, String deviceId){
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("deviceType", deviceType);
        jsonObject.addProperty("deviceId", deviceId);
        // uuidType is a fixed literal, so every request from this method and from
        // recycleDeviceUUid names the same kind of identifier.
        jsonObject.addProperty("uuidType", "tutk");
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        String ssigTime = Kits.Date.getHttpDate();
        Map<String, String> headers = new HashMap<>();
        headers.put("Date", ssigTime);
        headers.put("Content-Type", "application/json");
        // The service call takes only headers and body. Whatever addresses the device travels
        // inside the body.
        return publicService().requireDeviceUUid(headers, body);
    }
    /**
     * Builds the same three-key body as requireDeviceUUid, with the same header handling. The two
     * methods differ only in the service method called.
     */
    public Observable<BaseResponse> recycleDeviceUUid(String deviceType, String deviceId){
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("deviceType", deviceType);
        jsonObject.addProperty("deviceId", deviceId);
        jsonObject.addProperty("uuidType", "tutk");
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        String ssigTime = Kits.Date.getHttpDate();
        Map<String, String> headers = new HashMap<>();
        headers.put("Date", ssigTime);
        headers.put("Content-Type", "application/json");
        // The result is a plain BaseResponse, so any success check is left to the subscriber.
        return publicService().recycleDeviceUUid(headers, body);
    }
}
