/*
 * Builds signed JSON POST requests for file queries on the connected device and returns them as
 * RxJava Observables from the service interfaces. Most methods format the current time as a GMT
 * date string, pass it to SsigTool.getSsig, and put the parameters (and in most cases the
 * resulting signature) into a JSON body. They send that body with Date and Content-Type headers.
 * In the methods that branch, DeviceSupportFetcher.isSupportNetApiV1() picks the route on each
 * call. The public SSL service also receives ak and serial; the LAN service instead receives the
 * version string "v1". The class holds no fields, so calls share no state beyond the service
 * singletons.
 */
package com.elnolix.cloudlibrary.network.cloudapiimpl;

import com.zenribex.dmcsdk.model.ConditionInfo;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.filemanage.AlbumsResponse;
import com.elnolix.cloudlibrary.network.beans.filemanage.FileBitRateResponse;
import com.elnolix.cloudlibrary.network.beans.filemanage.FileResponse;
import com.elnolix.cloudlibrary.network.beans.filemanage.GpsFileListResponse;
import com.elnolix.cloudlibrary.network.beans.filemanage.SearchFilesResponse;
import com.elnolix.cloudlibrary.network.beans.filemanage.YearMonthResponse;
import com.elnolix.cloudlibrary.network.beans.recyclebin.ProgressResponse;
import com.elnolix.cloudlibrary.network.cloudapiimpl.base.LanApi;
import com.elnolix.cloudlibrary.network.cloudapiimpl.base.PublicSSLApi;
import com.elnolix.cloudlibrary.network.icloudapi.lanUrl.IFileAdvance;
import com.elnolix.cloudlibrary.network.icloudapi.publicUrl.IPublicFileManage;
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

/**
 * Every method builds its own formatter, JSON object and header map, so concurrent calls share no
 * mutable objects created here.
 */
public class FileAdvance {


    /**
     * Looked up from the PublicSSLApi singleton on every call rather than cached in a field.
     * Requests on this route pass ak and serial as separate arguments beside the headers and body.
     */
    public IPublicFileManage publicService() {
        return PublicSSLApi.getInstance().getService(IPublicFileManage.class);
    }

    /**
     * LAN counterpart, looked up from the LanApi singleton on every call. Its methods take the
     * version string "v1" in place of ak and serial.
     */
    public IFileAdvance lanService() {
        return LanApi.getInstance().getService(IFileAdvance.class);
    }

    /**
     * @param start_latitude  起始纬度  float
     * @param end_latitude    结束纬度  float
     * @param start_longitude 起始经度  float
     * @param end_longitude   结束经度  float
     */
    public Observable<GpsFileListResponse> getGpsFiles(String ak, String serial, String kid, float start_latitude, float end_latitude, float start_longitude, float end_longitude, int offset, int len) {
        // A new SimpleDateFormat is built per call because instances keep internal state and must
        // not be shared across threads. Locale.US keeps weekday and month names in English
        // whatever the device locale is.
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        // The zone must be GMT so the time matches the literal 'GMT' suffix in the pattern.
        // Otherwise the Date header would claim GMT while showing local time.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        // This single string feeds both the signature and the Date header, so the two always
        // describe the same instant.
        String dateStr = sdf.format(new Date(System.currentTimeMillis()));
        // The last argument is empty here. Only getAlbumListPro and hideAlbum pass their request
        // path in that position.
        String ssig = SsigTool.getSsig("POST", "", "application/json", dateStr, "");
        JsonObject jsonObject = new JsonObject();
        // The four float bounds are stored as JSON numbers, one start/end pair per axis. For
        // example, 30.5 and 31.0 are sent as 30.5 and 31.0.
        jsonObject.addProperty("start_latitude", start_latitude);
        jsonObject.addProperty("start_longtitude", start_longitude);
        jsonObject.addProperty("end_latitude", end_latitude);
        jsonObject.addProperty("end_longtitude", end_longitude);
        jsonObject.addProperty("offset", offset);
        jsonObject.addProperty("len", len);
        jsonObject.addProperty("kid", kid);
        // On this route the signature travels inside the JSON body rather than as a header.
        jsonObject.addProperty("ssig", ssig);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Map<String, String> heads = new HashMap<>();
        heads.put("Date", dateStr);
        heads.put("Content-Type", "application/json");
        // The route is chosen per call, so a change in the support flag takes effect on the next
        // request without rebuilding this object.
        if (DeviceSupportFetcher.isSupportNetApiV1()) {
            return publicService().getGpsFileList(heads, ak, serial, body);
        } else {
            return lanService().getGpsFileList("v1", heads, body);
        }
    }

    public Observable<SearchFilesResponse> searchFiles(String ak, String serial, String kid, String path, String searchKey, int searchType, int offset, int len) {
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String dateStr = sdf.format(new Date(System.currentTimeMillis()));
        // Same signing inputs as getGpsFiles; only the body fields differ.
        String ssig = SsigTool.getSsig("POST", "", "application/json", dateStr, "");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("search_key", searchKey);
        jsonObject.addProperty("path", path);
        jsonObject.addProperty("offset", offset);
        jsonObject.addProperty("len", len);
        // search_type is sent as the raw int given by the caller, with no mapping or range check
        // in this method.
        jsonObject.addProperty("search_type", searchType);
        jsonObject.addProperty("kid", kid);
        jsonObject.addProperty("ssig", ssig);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Map<String, String> heads = new HashMap<>();
        heads.put("Date", dateStr);
        heads.put("Content-Type", "application/json");
        if (DeviceSupportFetcher.isSupportNetApiV1()) {
            // On the public route this call is named search; the LAN route uses searchFiles.
            return publicService().search(heads, ak, serial, body);
        } else {
            return lanService().searchFiles("v1", heads, body);
        }
    }

    public Observable<FileResponse> getConditionFiles(String ak, String serial, String kid, ConditionInfo info) {
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String dateStr = sdf.format(new Date(System.currentTimeMillis()));
        String ssig = SsigTool.getSsig("POST", "", "application/json", dateStr, "");
        JsonObject jsonObject = new JsonObject();
        // Paging comes from the ConditionInfo: offset from getOffset() and len from getCount().
        jsonObject.addProperty("offset", info.getOffset());
        jsonObject.addProperty("len", info.getCount());
        jsonObject.addProperty("sort_type", info.getSortType());
        jsonObject.addProperty("date", info.getDate());
        jsonObject.addProperty("duration", info.getDuration());
        JsonArray jsonArray = new JsonArray();
        // When the suffix array is null or empty the loop is skipped. The empty JsonArray is still
        // attached below, so the body always carries "suffix_list", e.g. [] for no suffixes or
        // ["jpg","png"] for two.
        if (info.getSuffix_array() != null && info.getSuffix_array().length > 0) {
            for (String s : info.getSuffix_array()) {
                jsonArray.add(s);
            }
        }
        jsonObject.add("suffix_list", jsonArray);
        jsonObject.addProperty("type", info.getType());
        // Concatenating with "" sends size_filter as a JSON string. For example, a value of 1024
        // goes out as "1024" while offset and len stay numbers.
        jsonObject.addProperty("size_filter", info.getSize_filter() + "");
        // kid and ssig are appended last, after all filter fields taken from the ConditionInfo.
        jsonObject.addProperty("kid", kid);
        jsonObject.addProperty("ssig", ssig);
        System.out.println("getConditionFiles info:" + jsonObject.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Map<String, String> heads = new HashMap<>();
        heads.put("Date", dateStr);
        heads.put("Content-Type", "application/json");
        if (DeviceSupportFetcher.isSupportNetApiV1()) {
            return publicService().getConditionFiles(heads, ak, serial, body);
        } else {
            return lanService().getConditionFiles("v1", heads, body);
        }
    }

    /**
     * Same signing and body pattern as the methods above, carrying only paging, kid and ssig.
     */
    public Observable<YearMonthResponse> getDateList(String ak, String serial, String kid, int offset, int len) {
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String dateStr = sdf.format(new Date(System.currentTimeMillis()));
        String ssig = SsigTool.getSsig("POST", "", "application/json", dateStr, "");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("offset", offset);
        jsonObject.addProperty("len", len);
        jsonObject.addProperty("kid", kid);
        jsonObject.addProperty("ssig", ssig);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Map<String, String> heads = new HashMap<>();
        heads.put("Date", dateStr);
        heads.put("Content-Type", "application/json");
        // Unlike its neighbours this method has no LAN branch. It always goes to the public
        // service, whatever isSupportNetApiV1 returns.
        return publicService().getDateList(heads, ak, serial, body);
    }

    public Observable<AlbumsResponse> getAlbumList(String ak, String serial, String kid, int offset, int len, int cover_size, int sortType) {
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String dateStr = sdf.format(new Date(System.currentTimeMillis()));
        String ssig = SsigTool.getSsig("POST", "", "application/json", dateStr, "");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("sort_type", sortType);
        // The cover_size argument is sent under the key child_count.
        jsonObject.addProperty("child_count", cover_size);
        jsonObject.addProperty("offset", offset);
        jsonObject.addProperty("len", len);
        jsonObject.addProperty("kid", kid);
        // The signature goes in the body, as in the plain list methods; getAlbumListPro below
        // handles it differently.
        jsonObject.addProperty("ssig", ssig);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Map<String, String> heads = new HashMap<>();
        heads.put("Date", dateStr);
        heads.put("Content-Type", "application/json");
        if (DeviceSupportFetcher.isSupportNetApiV1()) {
            return publicService().getAlbumList(heads, ak, serial, body);
        } else {
            return lanService().getAlbumList("v1", heads, body);
        }
    }

    /**
     * 获取相册列表 加强版
     *
     * @param hide       相册分类, 作为 album_flag 发送
     * @param sortType   排序方式
     */
    public Observable<AlbumsResponse> getAlbumListPro(String ak, String serial, String kid, int offset, int len, int cover_size, int hide, int sortType) {
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String dateStr = sdf.format(new Date(System.currentTimeMillis()));
        // The request path is part of the signature input here, so it must match the endpoint the
        // LAN call targets.
        String api = "/cloud/v1/basic/file?opt=get_album_list_pro";
        // The signature is not added to the JSON body. It is passed as its own argument to the LAN
        // call, and the public call does not receive it at all.
        String ssig = SsigTool.getSsig("POST", "", "application/json", dateStr, api);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("album_flag", hide);
        jsonObject.addProperty("sort_type", sortType);
        jsonObject.addProperty("child_count", cover_size);
        jsonObject.addProperty("offset", offset);
        jsonObject.addProperty("len", len);
        jsonObject.addProperty("kid", kid);
        // kid is the last body field; there is no ssig key in this body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Map<String, String> heads = new HashMap<>();
        heads.put("Date", dateStr);
        heads.put("Content-Type", "application/json");
        if (DeviceSupportFetcher.isSupportNetApiV1()) {
            return publicService().getAlbumListPro(heads, ak, serial, body);
        } else {
            // The extra ssig argument sits between the headers and the body in this LAN method.
            return lanService().getAlbumListPro("v1", heads, ssig, body);
        }
    }


    /**
     * 相册的隐藏或者显示
     */
    public Observable<BaseResponse> hideAlbum(String ak, String serial, String kid, boolean is_hide, List<String> path_list) {
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String dateStr = sdf.format(new Date(System.currentTimeMillis()));
        // As in getAlbumListPro, the request path is signed and the signature is later handed to
        // the LAN call separately instead of going into the body.
        String api = "/cloud/v1/basic/file?opt=hide_album_list";
        String ssig = SsigTool.getSsig("POST", "", "application/json", dateStr, api);
        JsonObject jsonObject = new JsonObject();
        // is_hide is a JSON boolean; true and false select the hide or show direction for every
        // path in the list at once.
        jsonObject.addProperty("is_hide", is_hide);
        jsonObject.addProperty("kid", kid);
        // Gson turns the list into a JSON array of strings, e.g. a list of two paths becomes
        // ["/a","/b"].
        jsonObject.add("path_list", new Gson().toJsonTree(path_list));
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Map<String, String> heads = new HashMap<>();
        heads.put("Date", dateStr);
        heads.put("Content-Type", "application/json");
        if (DeviceSupportFetcher.isSupportNetApiV1()) {
            // The public route again ignores the computed signature and sends only headers, ak,
            // serial and body.
            return publicService().hideAlbum(heads, ak, serial, body);
        } else {
            return lanService().hideAlbum("v1", heads, ssig, body);
        }


    }

    /**
     * Lists files of one album, addressed by type and path, with sort_type and offset/len paging.
     */
    public Observable<FileResponse> getFilesInAlbum(String ak, String serial, String kid, int type, String path, int offset, int len, int sort_type) {
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String dateStr = sdf.format(new Date(System.currentTimeMillis()));
        String ssig = SsigTool.getSsig("POST", "", "application/json", dateStr, "");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", type);
        jsonObject.addProperty("path", path);
        jsonObject.addProperty("sort_type", sort_type);
        jsonObject.addProperty("offset", offset);
        jsonObject.addProperty("len", len);
        jsonObject.addProperty("kid", kid);
        jsonObject.addProperty("ssig", ssig);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Map<String, String> heads = new HashMap<>();
        heads.put("Date", dateStr);
        heads.put("Content-Type", "application/json");
        if (DeviceSupportFetcher.isSupportNetApiV1()) {
            // Both routes call getTypeFiles. getFilesInAlbumPro builds an identical body and
            // differs only in calling getTypeFilesPro.
            return publicService().getTypeFiles(heads, ak, serial, body);
        } else {
            return lanService().getTypeFiles("v1", heads, body);
        }
    }

    /**
     * The body, headers and signing match getFilesInAlbum field for field, so changes to one
     * usually belong in both.
     */
    public Observable<FileResponse> getFilesInAlbumPro(String ak, String serial, String kid, int type, String path, int offset, int len, int sort_type) {
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String dateStr = sdf.format(new Date(System.currentTimeMillis()));
        String ssig = SsigTool.getSsig("POST", "", "application/json", dateStr, "");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", type);
        jsonObject.addProperty("path", path);
        jsonObject.addProperty("sort_type", sort_type);
        jsonObject.addProperty("offset", offset);
        jsonObject.addProperty("len", len);
        jsonObject.addProperty("kid", kid);
        jsonObject.addProperty("ssig", ssig);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Map<String, String> heads = new HashMap<>();
        heads.put("Date", dateStr);
        heads.put("Content-Type", "application/json");
        if (DeviceSupportFetcher.isSupportNetApiV1()) {
            return publicService().getTypeFilesPro(heads, ak, serial, body);
        } else {
            return lanService().getTypeFilesPro("v1", heads, body);
        }
    }

    public Observable<JsonObject> switchUrlToPublic(String ak, String serial, List<String> paths) {
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String dateStr = sdf.format(new Date(System.currentTimeMillis()));
        SsigTool.getSsig("POST", "", "application/json", dateStr, "");
        JsonObject jsonObject = new JsonObject();
        // The body holds only the paths array, e.g. {"paths":["/a","/b"]}, with no kid.
        jsonObject.add("paths", new Gson().toJsonTree(paths));
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Map<String, String> heads = new HashMap<>();
        heads.put("Date", dateStr);
        heads.put("Content-Type", "application/json");
        // Public service only, with no LAN fallback. The response comes back as a raw JsonObject
        // rather than a typed bean.
        return publicService().switchUrl(heads, ak, serial, body);
    }

    public Observable<ProgressResponse> queryProgress(String ak, String serial, String taskId) {
        // No date is formatted here, so the request carries only Content-Type, with no Date header
        // and no signature.
        JsonObject jsonObject = new JsonObject();
        // The key is camelCase taskId, unlike the snake_case keys used elsewhere in this class.
        jsonObject.addProperty("taskId", taskId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Map<String, String> heads = new HashMap<>();
        heads.put("Content-Type", "application/json");
        return publicService().queryProgress(heads, ak, serial, body);
    }


    public Observable<FileBitRateResponse> getFileBiteRate(String ak, String serial,String path) {
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String dateStr = sdf.format(new Date(System.currentTimeMillis()));
        SsigTool.getSsig("POST", "", "application/json", dateStr, "");
        JsonObject jsonObject = new JsonObject();
        // The body is just {"path": ...}, with no kid or paging.
        jsonObject.addProperty("path", path);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Map<String, String> heads = new HashMap<>();
        heads.put("Date", dateStr);
        heads.put("Content-Type", "application/json");
        // Public service only; the Date header is still sent.
        return publicService().getFileBiteRate(heads, ak, serial, body);
    }
}
