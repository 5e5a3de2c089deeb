/*
 * Builds disk management requests for the public SSL service: set the system disk, rename, eject,
 * repair, format, and two progress queries. Each method formats the current time as an HTTP-style
 * GMT date and runs SsigTool.getSsig over the method, empty content, content type, that date and
 * an empty path. It then puts the operation's fields in a JSON body and passes Date and
 * Content-Type headers with the access token and device id to the service interface. setSysDisk
 * and rename also carry the signature in the body as ssig. repairDisk and queryDiskProgress depend
 * on the phase_3 capability read by DeviceSupportFetcher.
 */
package com.elnolix.cloudlibrary.network.cloudapiimpl;

import android.util.Log;

import com.google.gson.JsonObject;
import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.diskmanage.DiskProgressResponse;
import com.elnolix.cloudlibrary.network.beans.diskmanage.DiskTaskResponse;
import com.elnolix.cloudlibrary.network.cloudapiimpl.base.PublicSSLApi;
import com.elnolix.cloudlibrary.network.icloudapi.publicUrl.IDiskManage;
import com.elnolix.cloudlibrary.util.SsigTool;

import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class DiskManagerApi {

    /**
     * Public, and fetched from the PublicSSLApi singleton on every call instead of being held in a
     * field.
     */
    public IDiskManage publicDiskManageService() {
        return PublicSSLApi.getInstance().getService(IDiskManage.class);
    }

    /**
     * 设置系统盘
     */
    public Observable<BaseResponse> setSysDisk(final String accessToken, final String deviceId, final String kid, final String diskDev) {
        // Locale.US and the GMT zone keep the text in English, with clock fields that match the
        // literal GMT suffix, whatever the device's locale or zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = dateFormat.format(new Date(System.currentTimeMillis()));

        String method = "POST";
        String content = "";
        String contentType = "application/json";
        String path = "";
        // The signature covers the method, the content type and the date; the content and path
        // parts are empty.
        String ssig = SsigTool.getSsig(method, content, contentType, date, path);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("kid", kid);
        jsonObject.addProperty("disk_dev", diskDev);
        // The signature travels in the JSON body, not in a header. It was computed from the same
        // date string that fills the Date header below, so both must keep coming from one value.
        jsonObject.addProperty("ssig",ssig);

        // With no charset in the media type, OkHttp encodes the string as UTF-8 and adds
        // charset=utf-8 to the body's content type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        Map<String, String> headers = new HashMap<>();
        headers.put("Date", date);
        headers.put("Content-Type", "application/json");

        // The access token and device id go to the service interface as separate arguments beside
        // the header map; IDiskManage decides where they are placed in the request.
        return publicDiskManageService().setSysDisk(headers, accessToken, deviceId, body);
    }

    /**
     * 设置磁盘昵称
     */
    public Observable<BaseResponse> rename(String accessToken, String deviceId, String kid, String diskDev, String diskNickname) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = dateFormat.format(new Date(System.currentTimeMillis()));

        String method = "POST";
        String content = "";
        String contentType = "application/json";
        String path = "";
        // The signature inputs do not include disk_dev or disk_nickname; only the fixed method,
        // content type and the date feed it.
        String ssig = SsigTool.getSsig(method, content, contentType, date, path);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("kid", kid);
        jsonObject.addProperty("disk_dev",diskDev);
        jsonObject.addProperty("disk_nickname",diskNickname);
        jsonObject.addProperty("ssig",ssig);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        Map<String, String> headers = new HashMap<>();
        headers.put("Date", date);
        headers.put("Content-Type", "application/json");

        return publicDiskManageService().rename(headers, accessToken, deviceId, body);
    }

    /**
     * 弹出磁盘
     */
    public Observable<DiskTaskResponse> eject(String accessToken, String deviceId, String kid, String dev) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = dateFormat.format(new Date(System.currentTimeMillis()));

        String method = "POST";
        String content = "";
        String contentType = "application/json";
        String path = "";
        SsigTool.getSsig(method, content, contentType, date, path);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("kid", kid);
        jsonObject.addProperty("dev", dev);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        Map<String, String> headers = new HashMap<>();
        headers.put("Date", date);
        headers.put("Content-Type", "application/json");

        return publicDiskManageService().eject(headers, accessToken, deviceId, body);
    }

    /**
     * 修复磁盘
     */
    public Observable<DiskTaskResponse> repairDisk(String accessToken, String deviceId, String kid, String dev, int system) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = dateFormat.format(new Date(System.currentTimeMillis()));

        String method = "POST";
        String content = "";
        String contentType = "application/json";
        String path = "";
        SsigTool.getSsig(method, content, contentType, date, path);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("kid", kid);
        jsonObject.addProperty("dev", dev);
        // isSystem is sent only when the stored JSON advertises pub_net_api with opt=phase_3. On
        // other devices the system argument is dropped and the body holds just kid and dev.
        if (DeviceSupportFetcher.isSupportNetApiV3()) {
            jsonObject.addProperty("isSystem", system);
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        Map<String, String> headers = new HashMap<>();
        headers.put("Date", date);
        headers.put("Content-Type", "application/json");

        return publicDiskManageService().repairDisk(headers, accessToken, deviceId, body);

    }

    /**
     * 格式化磁盘
     * @param kid 需要格式化的盘符
     */
    public Observable<DiskTaskResponse> formatDisk(String accessToken, String deviceId, String kid) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = dateFormat.format(new Date(System.currentTimeMillis()));

        String method = "POST";
        String content = "";
        String contentType = "application/json";
        String path = "";
        SsigTool.getSsig(method, content, contentType, date, path);

        JsonObject jsonObject = new JsonObject();
        // kid is the only body field; formatting takes no dev argument, unlike eject and
        // repairDisk.
        jsonObject.addProperty("kid", kid);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        Map<String, String> headers = new HashMap<>();
        headers.put("Date", date);
        headers.put("Content-Type", "application/json");

        return publicDiskManageService().formatDisk(headers, accessToken, deviceId, body);
    }

    /**
     * 查询磁盘任务进度
     */
    public Observable<DiskProgressResponse> queryProgress(String accessToken, String deviceId, String taskId) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = dateFormat.format(new Date(System.currentTimeMillis()));

        String method = "POST";
        String content = "";
        String contentType = "application/json";
        String path = "";
        SsigTool.getSsig(method, content, contentType, date, path);

        JsonObject jsonObject = new JsonObject();
        // Progress is looked up by taskId alone; unlike the other calls, no kid is sent.
        jsonObject.addProperty("taskId", taskId);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        Map<String, String> headers = new HashMap<>();
        headers.put("Date", date);
        headers.put("Content-Type", "application/json");

        return publicDiskManageService().queryProgress(headers, accessToken, deviceId, body);
    }

    /**
     * 按任务类型查询磁盘任务进度，设备不支持时返回 null
     */
    public Observable<DiskProgressResponse> queryDiskProgress(String accessToken, String deviceId, int diskTaskType) {

        // Returns null instead of an erroring Observable when phase_3 is not advertised, so callers must
        // null-check before subscribing.
        if (!DeviceSupportFetcher.isSupportNetApiV3()) {
            Log.e("ERROR", "func is not supported");
            return null;
        }

        // The date is formatted only after the capability check passes, so an unsupported device
        // causes no signature work.
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = dateFormat.format(new Date(System.currentTimeMillis()));

        String method = "POST";
        String content = "";
        String contentType = "application/json";
        String path = "";
        SsigTool.getSsig(method, content, contentType, date, path);

        JsonObject jsonObject = new JsonObject();
        // Looks up progress by task type instead of task id, so neither kid nor taskId is sent;
        // the result type is the same DiskProgressResponse as queryProgress.
        jsonObject.addProperty("diskTaskType", diskTaskType);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        Map<String, String> headers = new HashMap<>();
        headers.put("Date", date);
        headers.put("Content-Type", "application/json");

        return publicDiskManageService().queryDiskProgress(headers, accessToken, deviceId, body);
    }

}
