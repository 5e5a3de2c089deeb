/*
 * Manages a device's recycle bin: the file retention time, listing deleted files, emptying the
 * bin, and deleting or restoring chosen paths. Every method builds a JSON body and a Content-Type
 * header, then asks DeviceSupportFetcher which route to take. When it reports support, the request
 * goes to the public SSL service with the token and device id; otherwise it goes to the LAN
 * service with the version string "v1" and no token or device id. The retention and listing calls
 * check isSupportNetApiV1, while clearing, deleting and restoring check isSupportNetApiV2, and
 * only getRecycleFiles sends a Date header.
 */
package com.elnolix.cloudlibrary.network.cloudapiimpl;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.recyclebin.GetRecylceSurviveTimeResponse;
import com.elnolix.cloudlibrary.network.beans.recyclebin.RecycleFileListResponse;
import com.elnolix.cloudlibrary.network.beans.recyclebin.RecycleTaskResponse;
import com.elnolix.cloudlibrary.network.cloudapiimpl.base.LanApi;
import com.elnolix.cloudlibrary.network.cloudapiimpl.base.PublicSSLApi;
import com.elnolix.cloudlibrary.network.icloudapi.lanUrl.IRecycleBin;
import com.elnolix.cloudlibrary.network.icloudapi.publicUrl.IPublicFileRecycleBin;
import com.elnolix.cloudlibrary.util.SsigTool;

import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RecycleBin {

    /**
     * Both private accessors look their service up from a singleton on every call, so the route is
     * decided per request and nothing is cached here.
     */
    private IPublicFileRecycleBin publicService() {
        return PublicSSLApi.getInstance().getService(IPublicFileRecycleBin.class);
    }

    private IRecycleBin lanService() {
        return LanApi.getInstance().getService(IRecycleBin.class);
    }

    /**
     * 获取回收站文件生存时间
     *
     * @param token    token
     * @param deviceId 设备Id
     * @param kid      kid
     * @return GetRecylceSurviveTimeResponse
     */
    public Observable<GetRecylceSurviveTimeResponse> getRecycleSurviveTime(String token, String deviceId, String kid) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("kid", kid);
        jsonObject.addProperty("ssig", "");
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Map<String, String> heardsMap = new HashMap<>();
        heardsMap.put("Content-Type", "application/json");
        if (DeviceSupportFetcher.isSupportNetApiV1()) {
            return publicService().getRecycleSurviveTime(heardsMap, token, deviceId, body);
        } else {
            // On the LAN route the token and deviceId arguments are not sent at all; only the
            // body, with its kid, goes along.
            return lanService().getRecycleSurviveTime("v1", heardsMap, body);

        }
    }

    /**
     * 设置回收站文件生存时间
     *
     * @param token       token
     * @param deviceId    设备Id
     * @param kid         kid
     * @param surviveTime 文件生存时间
     */
    public Observable<BaseResponse> setRecycleSurviveTime(String token, String deviceId, String kid, long surviveTime) {
        JsonObject jsonObject = new JsonObject();
        // surviveTime is passed through as a long with no range check, so zero or negative values
        // reach the server unchanged.
        jsonObject.addProperty("survive_time", surviveTime);
        jsonObject.addProperty("kid", kid);
        jsonObject.addProperty("ssig", "");
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Map<String, String> heardsMap = new HashMap<>();
        heardsMap.put("Content-Type", "application/json");
        if (DeviceSupportFetcher.isSupportNetApiV1()) {
            return publicService().setRecycleSurviveTime(heardsMap, token, deviceId, body);
        } else {
            return lanService().setRecycleSurviveTime("v1", heardsMap, body);
        }
    }

    /**
     * 查询回收站文件列表
     */
    public Observable<RecycleFileListResponse> getRecycleFiles(String token, String deviceId, String kid, int offset, int len, int sort_type) {
        String content = "";
        String method = "POST";
        // The GMT zone and Locale.US keep this text independent of device settings, which matters
        // because the signature below is computed over this exact string.
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = dateFormat.format(new Date(System.currentTimeMillis()));
        String mediaType = "application/json";
        String path = "";
        // The signature covers POST, an empty body and path, the media type and this date. The
        // same date string goes into the Date header, so build it once and reuse it rather than
        // formatting a second time.
        String ssig = SsigTool.getSsig(method, content, mediaType, date, path);

        // offset, len and sort_type go to the server unchanged, so paging and ordering are
        // whatever the caller asks for; the computed signature rides in the body next to kid.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("offset", offset);
        jsonObject.addProperty("len", len);
        jsonObject.addProperty("sort_type", sort_type);
        jsonObject.addProperty("kid", kid);
        jsonObject.addProperty("ssig", ssig);

        RequestBody body = RequestBody.create(MediaType.parse(mediaType), jsonObject.toString());
        Map<String, String> heardsMap = new HashMap<>();
        heardsMap.put("Date", date);
        heardsMap.put("Content-Type", mediaType);
        // Both routes receive the same signed body and the same Date header; only the endpoint
        // differs.
        if (DeviceSupportFetcher.isSupportNetApiV1()) {
            return publicService().getRecycleFileList(heardsMap, token, deviceId, body);
        } else {
            return lanService().getRecycleFiles("v1", heardsMap, body);
        }
    }

    /**
     * 清空回收站
     */
    public Observable<RecycleTaskResponse> clearRecycle(String token, String deviceId, String kid) {
        // Clearing needs just the kid; no Date header or ssig field is sent, and the route depends
        // on the V2 check rather than V1.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("kid", kid);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Map<String, String> heardsMap = new HashMap<>();
        heardsMap.put("Content-Type", "application/json");
        if (DeviceSupportFetcher.isSupportNetApiV2()) {
            return publicService().clearRecycle(heardsMap, token, deviceId, body);
        } else {
            return lanService().clearRecycle("v1", heardsMap, body);
        }
    }

    /**
     * 删除回收站文件夹-文件
     */
    public Observable<RecycleTaskResponse> deleteRecycleFiles(String token, String deviceId, String kid, List<String> paths) {
        // Paths keep the list's order; an empty list sends "paths":[] and a null list throws
        // NullPointerException in the loop. For paths "/a" and "/b" the body becomes
        // {"paths":["/a","/b"],"kid":...}.
        JsonArray pathArray = new JsonArray();
        for (String path : paths) {
            pathArray.add(path);
        }

        JsonObject jsonObject = new JsonObject();
        jsonObject.add("paths", pathArray);
        jsonObject.addProperty("kid", kid);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Map<String, String> heardsMap = new HashMap<>();
        heardsMap.put("Content-Type", "application/json");
        if (DeviceSupportFetcher.isSupportNetApiV2()) {
            return publicService().deleteRecycleFiles(heardsMap, token, deviceId, body);
        } else {
            return lanService().deleteRecycleFiles("v1", heardsMap, body);
        }
    }

    /**
     * 还原回收站文件
     */
    public Observable<RecycleTaskResponse> restoreRecycleFiles(String token, String deviceId, String kid, List<String> paths) {
        // Same body shape as deleteRecycleFiles, differing only in the service method it reaches
        // on each route.
        JsonArray pathArray = new JsonArray();
        for (String path : paths) {
            pathArray.add(path);
        }

        JsonObject jsonObject = new JsonObject();
        jsonObject.add("paths", pathArray);
        jsonObject.addProperty("kid", kid);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Map<String, String> heardsMap = new HashMap<>();
        heardsMap.put("Content-Type", "application/json");
        if (DeviceSupportFetcher.isSupportNetApiV2()) {
            return publicService().restoreRecycleFiles(heardsMap, token, deviceId, body);
        } else {
            return lanService().restoreRecycleFiles("v1", heardsMap, body);
        }
    }
}
