/*
 * Builds signed JSON POST requests for recent files: hiding one record, listing records, listing
 * the files grouped under one record, and clearing all records. Each method formats the current
 * time as a GMT date string and signs method, content type, date and path with SsigTool. It puts
 * kid and that signature into the JSON body and puts the same date in the header map.
 * DeviceSupportFetcher.isSupportNetApiV1() then chooses between two services: the public SSL one,
 * which also gets ak and uuid, and the LAN one, which gets the literal "v1" instead. The class
 * holds no state, and each method returns the chosen service's Observable directly.
 */
package com.elnolix.cloudlibrary.network.cloudapiimpl;

import com.google.gson.JsonObject;
import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.filemanage.FileResponse;
import com.elnolix.cloudlibrary.network.beans.recent.RecentRecordsResponse;
import com.elnolix.cloudlibrary.network.cloudapiimpl.base.LanApi;
import com.elnolix.cloudlibrary.network.cloudapiimpl.base.PublicSSLApi;
import com.elnolix.cloudlibrary.network.icloudapi.lanUrl.IFileRecent;
import com.elnolix.cloudlibrary.network.icloudapi.publicUrl.IPublicRecent;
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

/**
 * 近期文件
 */
public class FileRecent {
    /**
     * Looks the interface up on the PublicSSLApi singleton on every call; this class keeps no
     * reference of its own.
     */
    public IPublicRecent publicService() {
        return PublicSSLApi.getInstance().getService(IPublicRecent.class);
    }

    public IFileRecent lanService() {
        return LanApi.getInstance().getService(IFileRecent.class);
    }

    /**
     * 隐藏近期文件
     * 方法：POST
     */
    public Observable<BaseResponse> hideRecord(String ak, String uuid, String kid, int recordId) {
        // A new SimpleDateFormat is made per call because instances are not thread-safe. Locale.US
        // keeps day and month names in English on any device, and the GMT zone matches the literal
        // 'GMT' suffix.
        String format = "EEE, dd MMM yyyy HH:mm:ss 'GMT'";
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date date = new Date(System.currentTimeMillis());
        // The signature and the Date header both use this one string, so they always agree. It is
        // fixed when the method runs, not when the returned Observable is subscribed.
        String formatDate = dateFormat.format(date);

        String url = "/cloud/v1/basic/file?opt=get_space_list";
        // The body argument is empty, so the signature covers only method, content type, date and
        // path. It travels inside the JSON body as "ssig", not as a separate argument.
        String ssig = SsigTool.getSsig("POST", "", "application/json", formatDate, url);
        JsonObject mJson = new JsonObject();
        // JsonObject keeps insertion order, so the body serializes as
        // {"record_id":..,"kid":..,"ssig":..}.
        mJson.addProperty("record_id", recordId);
        mJson.addProperty("kid", kid);
        mJson.addProperty("ssig", ssig);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), mJson.toString());
        Map<String, String> params = new HashMap<>();
        params.put("Date", formatDate);
        params.put("Content-Type", "application/json");
        // With V1 support the request goes through the public SSL service with ak and uuid.
        // Otherwise the LAN service gets the version "v1", and ak and uuid are not sent.
        if (DeviceSupportFetcher.isSupportNetApiV1()) {
            return publicService().hideRecord(params, ak, uuid, body);
        } else {
            return lanService().hideRecord("v1", params, body);
        }
    }

    /**
     * 获取近期文件列表
     * 方法：POST
     */
    public Observable<RecentRecordsResponse> getRecords(String ak, String uuid, String kid, int offset, int len, int aggregation_count) {
        String format = "EEE, dd MMM yyyy HH:mm:ss 'GMT'";
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date date = new Date(System.currentTimeMillis());
        String formatDate = dateFormat.format(date);

        String url = "/cloud/v1/basic/file?opt=get_space_list";
        String ssig = SsigTool.getSsig("POST", "", "application/json", formatDate, url);
        JsonObject mJson = new JsonObject();
        // For example, offset 0, len 20 and aggregation_count 3 give
        // {"offset":0,"len":20,"aggregation_count":3,"kid":..,"ssig":..}. No value is
        // range-checked here.
        mJson.addProperty("offset", offset);
        mJson.addProperty("len", len);
        mJson.addProperty("aggregation_count", aggregation_count);
        mJson.addProperty("kid", kid);
        mJson.addProperty("ssig", ssig);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), mJson.toString());
        Map<String, String> params = new HashMap<>();
        params.put("Date", formatDate);
        params.put("Content-Type", "application/json");
        if (DeviceSupportFetcher.isSupportNetApiV1()) {
            return publicService().getRecords(params, ak, uuid, body);
        } else {
            return lanService().getRecords("v1", params, body);
        }
    }

    /**
     * 获取聚合文件列表
     * 方法：POST
     */
    public Observable<FileResponse> getAggregationFiles(String ak, String uuid, String kid, int record_id, int offset, int len) {
        String format = "EEE, dd MMM yyyy HH:mm:ss 'GMT'";
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date date = new Date(System.currentTimeMillis());
        String formatDate = dateFormat.format(date);

        String url = "/cloud/v1/basic/file?opt=get_space_list";
        String ssig = SsigTool.getSsig("POST", "", "application/json", formatDate, url);
        JsonObject mJson = new JsonObject();
        // record_id, offset and len are passed through unchecked, in this order, ahead of kid and
        // ssig.
        mJson.addProperty("record_id", record_id);
        mJson.addProperty("offset", offset);
        mJson.addProperty("len", len);
        mJson.addProperty("kid", kid);
        mJson.addProperty("ssig", ssig);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), mJson.toString());
        Map<String, String> params = new HashMap<>();
        params.put("Date", formatDate);
        params.put("Content-Type", "application/json");
        if (DeviceSupportFetcher.isSupportNetApiV1()) {
            return publicService().getAggregationFiles(params, ak, uuid, body);
        } else {
            return lanService().getAggregationFiles("v1", params, body);
        }
    }

    /**
     * 清空近期文件
     * 方法：POST
     */
    public Observable<BaseResponse> clearRecords(String ak, String uuid, String kid) {
        String format = "EEE, dd MMM yyyy HH:mm:ss 'GMT'";
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date date = new Date(System.currentTimeMillis());
        String formatDate = dateFormat.format(date);

        String url = "/cloud/v1/basic/file?opt=clear_recent_record";
        String ssig = SsigTool.getSsig("POST", "", "application/json", formatDate, url);
        JsonObject mJson = new JsonObject();
        mJson.addProperty("kid", kid);
        mJson.addProperty("ssig", ssig);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), mJson.toString());
        Map<String, String> params = new HashMap<>();
        params.put("Date", formatDate);
        params.put("Content-Type", "application/json");
        // Unlike the other three methods this one has no LAN branch: it always uses the public SSL
        // service, whatever isSupportNetApiV1 returns.
        return publicService().clearRecord(params, ak, uuid, body);
    }
}
