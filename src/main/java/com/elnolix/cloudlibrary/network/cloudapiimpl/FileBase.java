/*
 * Builds and sends the basic cloud-drive file requests: space usage, directory listing, existence
 * checks, delete, rename, mkdir, attributes and the list-detail task calls. Each public method
 * formats the current time as a GMT date string and passes it to SsigTool.getSsig. It packs its
 * arguments into a JSON body and sends the same date string in a Date header, alongside
 * Content-Type application/json. The request goes through publicService() or lanService(): most
 * methods choose by asking DeviceSupportFetcher, while the attribute and list-detail methods
 * always use the public service. No state is kept between calls, and each method returns the
 * service's Observable without subscribing to it.
 */
package com.elnolix.cloudlibrary.network.cloudapiimpl;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.filemanage.FileExistResponse;
import com.elnolix.cloudlibrary.network.beans.filemanage.FileListDetailResponse;
import com.elnolix.cloudlibrary.network.beans.filemanage.FileResponse;
import com.elnolix.cloudlibrary.network.beans.filemanage.FileTaskResponse;
import com.elnolix.cloudlibrary.network.beans.filemanage.ImageAttrResponse;
import com.elnolix.cloudlibrary.network.beans.filemanage.SpaceResponse;
import com.elnolix.cloudlibrary.network.cloudapiimpl.base.LanApi;
import com.elnolix.cloudlibrary.network.cloudapiimpl.base.PublicSSLApi;
import com.elnolix.cloudlibrary.network.icloudapi.lanUrl.IFileBase;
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
 * Has no fields, so any two instances behave the same; FileManagerModule keeps one and creates it
 * lazily.
 */
public class FileBase {

    /**
     * Asks the PublicSSLApi singleton for the service on every call; this class keeps no reference
     * to it. Methods that take ak and uuid pass them to this service.
     */
    public IPublicFileManage publicService() {
        return PublicSSLApi.getInstance().getService(IPublicFileManage.class);
    }

    /**
     * Does the same lookup against the LanApi singleton. LAN calls in this class get the literal
     * "v1" and the headers, but not ak or uuid.
     */
    public IFileBase lanService() {
        return LanApi.getInstance().getService(IFileBase.class);
    }


    /**
     * 获取云盘空间信息
     */
    public Observable<SpaceResponse> getSpaceList(String ak, String uuid, String kid) {
        // A new formatter is made on each call. Locale.US keeps day and month names in English
        // whatever the device locale, and the GMT time zone makes the clock fields agree with the
        // literal GMT suffix. The pattern gives the day name, a two-digit day, the month
        // abbreviation, a four-digit year and 24-hour time. Every method below repeats these three
        // lines.
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = sdf.format(new Date(System.currentTimeMillis()));

        // The signature input is the method, an empty second argument, the content type, the date
        // string and a resource path. This is the only call in the class that passes a non-empty
        // path; the others pass an empty one.
        String ssig = SsigTool.getSsig("POST", "", "application/json", date, "/cloud/v1/basic/file?opt=get_space_list");

        // The body carries kid and the computed ssig. On the public route, ak and uuid travel as
        // separate service arguments, not in the body.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("kid", kid);
        jsonObject.addProperty("ssig", ssig);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        // The Date header uses the same date string that went into the signature, so both describe
        // one instant; formatting the time a second time could give a different second.
        Map<String, String> header = new HashMap<>();
        header.put("Date", date);
        header.put("Content-Type", "application/json");

        // If the device reports net API v1 support, the call goes to the public service with ak
        // and uuid. Otherwise it goes to the LAN service with version "v1", and ak and uuid are
        // not sent.
        if (DeviceSupportFetcher.isSupportNetApiV1()) {
            return publicService().getSpaceList(header, ak, uuid, requestBody);
        } else {
            return lanService().getSpaceList("v1", header, requestBody);
        }
    }

    /**
     * path, offset, len and sort_type go into the body exactly as given, with no range check, so a
     * negative offset or a zero len is sent unchanged. Routing matches getSpaceList.
     */
    public Observable<FileResponse> getFileList(String ak, String uuid, String kid, String path, int offset, int len, int sort_type) {
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = sdf.format(new Date(System.currentTimeMillis()));

        String ssig = SsigTool.getSsig("POST", "", "application/json", date, "");

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("path", path);
        jsonObject.addProperty("offset", offset);
        jsonObject.addProperty("len", len);
        jsonObject.addProperty("sort_type", sort_type);
        jsonObject.addProperty("kid", kid);
        jsonObject.addProperty("ssig", ssig);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        Map<String, String> header = new HashMap<>();
        header.put("Date", date);
        header.put("Content-Type", "application/json");

        if (DeviceSupportFetcher.isSupportNetApiV1()) {
            return publicService().getFileList(header, ak, uuid, requestBody);
        } else {
            return lanService().getFileList("v1", header, requestBody);
        }
    }

    /**
     * Same shape as getFileList, with only path plus kid and ssig in the body. The public route
     * calls fileExist and the LAN route calls isFileExist.
     */
    public Observable<FileExistResponse> isExist(String ak, String uuid, String kid, String path) {
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = sdf.format(new Date(System.currentTimeMillis()));

        String ssig = SsigTool.getSsig("POST", "", "application/json", date, "");

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("path", path);
        jsonObject.addProperty("kid", kid);
        jsonObject.addProperty("ssig", ssig);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        Map<String, String> header = new HashMap<>();
        header.put("Date", date);
        header.put("Content-Type", "application/json");

        if (DeviceSupportFetcher.isSupportNetApiV1()) {
            return publicService().fileExist(header, ak, uuid, requestBody);
        } else {
            return lanService().isFileExist("v1", header, requestBody);
        }
    }

    /**
     * The paths are turned into one JSON array, which both branches reuse. An empty list gives an
     * empty array and still sends a request; a null list throws at the loop.
     */
    public Observable<FileTaskResponse> delete(String ak, String uuid, String kid, List<String> path) {
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = sdf.format(new Date(System.currentTimeMillis()));

        String ssig = SsigTool.getSsig("POST", "", "application/json", date, "");

        JsonArray jsonArray = new JsonArray();
        for (String p : path) {
            jsonArray.add(p);
        }

        Map<String, String> header = new HashMap<>();
        header.put("Date", date);
        header.put("Content-Type", "application/json");

        // This branch checks the v3 flag, not v1. The public body names the array paths and
        // carries only kid beside it. The LAN body names it path_list and also adds ssig.
        if (DeviceSupportFetcher.isSupportNetApiV3()) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.add("paths", jsonArray);
            jsonObject.addProperty("kid", kid);

            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            return publicService().delete(header, ak, uuid, requestBody);

        } else {
            JsonObject jsonObject = new JsonObject();
            jsonObject.add("path_list", jsonArray);
            jsonObject.addProperty("kid", kid);
            jsonObject.addProperty("ssig", ssig);

            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            return lanService().deleteFile("v1", header, requestBody);
        }
    }

    /**
     * src and des are sent as src_path and des_path. Routing follows the same v1 check as
     * getSpaceList.
     */
    public Observable<BaseResponse> rename(String ak, String uuid, String kid, String src, String des) {
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = sdf.format(new Date(System.currentTimeMillis()));

        String ssig = SsigTool.getSsig("POST", "", "application/json", date, "");

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("src_path", src);
        jsonObject.addProperty("des_path", des);
        jsonObject.addProperty("kid", kid);
        jsonObject.addProperty("ssig", ssig);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        Map<String, String> header = new HashMap<>();
        header.put("Date", date);
        header.put("Content-Type", "application/json");

        if (DeviceSupportFetcher.isSupportNetApiV1()) {
            return publicService().rename(header, ak, uuid, requestBody);
        } else {
            return lanService().renameFile("v1", header, requestBody);
        }
    }

    /**
     * Sends the single path plus kid and ssig, with the same v1 routing as the other methods.
     */
    public Observable<BaseResponse> mkdir(String ak, String uuid, String kid, String path) {
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = sdf.format(new Date(System.currentTimeMillis()));

        String ssig = SsigTool.getSsig("POST", "", "application/json", date, "");

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("path", path);
        jsonObject.addProperty("kid", kid);
        jsonObject.addProperty("ssig", ssig);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        Map<String, String> header = new HashMap<>();
        header.put("Date", date);
        header.put("Content-Type", "application/json");

        if (DeviceSupportFetcher.isSupportNetApiV1()) {
            return publicService().mkdir(header, ak, uuid, requestBody);
        } else {
            return lanService().mkdir("v1", header, requestBody);
        }
    }

    /**
     * There is no LAN branch here: the request always goes through the public service. The advance
     * argument is sent under the key advanced.
     */
    public Observable<ImageAttrResponse> getFileAttr(String ak, String uuid, String kid, String src, int advance) {
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = sdf.format(new Date(System.currentTimeMillis()));

        String ssig = SsigTool.getSsig("POST", "", "application/json", date, "");

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("path", src);
        jsonObject.addProperty("advanced", advance);
        jsonObject.addProperty("kid", kid);
        jsonObject.addProperty("ssig", ssig);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        Map<String, String> header = new HashMap<>();
        header.put("Date", date);
        header.put("Content-Type", "application/json");

        return publicService().getFileAttr(header, ak, uuid, requestBody);
    }

    /**
     * Builds the same body as getFileAttr, but takes path and advanced first and ak, uuid, kid
     * last, so callers switching between the two must reorder arguments. Only the service method
     * called differs.
     */
    public Observable<ImageAttrResponse> getFileAttrV3(String path,int advanced,String ak,String uuid,String kid) {
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = sdf.format(new Date(System.currentTimeMillis()));

        String ssig = SsigTool.getSsig("POST", "", "application/json", date, "");

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("path",path);
        jsonObject.addProperty("advanced",advanced);
        jsonObject.addProperty("kid", kid);
        jsonObject.addProperty("ssig", ssig);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        Map<String, String> header = new HashMap<>();
        header.put("Date", date);
        header.put("Content-Type", "application/json");

        return publicService().getFileAttrV3(header, ak, uuid, requestBody);
    }

    /**
     * The body holds only paths and kid, and the kid value is taken from the src parameter. The
     * request always goes through the public service's getListDetail.
     */
    public Observable<FileTaskResponse> getFileListDetail(String ak, String uuid, String src, List<String> paths) {
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = sdf.format(new Date(System.currentTimeMillis()));

        SsigTool.getSsig("POST", "", "application/json", date, "");

        JsonObject jsonObject = new JsonObject();

        // Gson serialises the list as a JSON string array; an empty list gives an empty array.
        jsonObject.add("paths", new Gson().toJsonTree(paths));
        jsonObject.addProperty("kid", src);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        Map<String, String> header = new HashMap<>();
        header.put("Date", date);
        header.put("Content-Type", "application/json");

        return publicService().getListDetail(header, ak, uuid, requestBody);
    }

    /**
     * The body holds only taskId; unlike the other two list-detail calls, no kid is sent.
     */
    public Observable<FileListDetailResponse> queryFileListDetail(String ak, String uuid, String taskId) {
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = sdf.format(new Date(System.currentTimeMillis()));

        SsigTool.getSsig("POST", "", "application/json", date, "");

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("taskId", taskId);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        Map<String, String> header = new HashMap<>();
        header.put("Date", date);
        header.put("Content-Type", "application/json");

        return publicService().queryListDetail(header, ak, uuid, requestBody);
    }

    /**
     * Sends src under the key kid, plus taskId, to cancelListDetail on the public service.
     */
    public Observable<BaseResponse> cancelFileListDetail(String ak, String uuid, String src, String taskId) {
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = sdf.format(new Date(System.currentTimeMillis()));

        SsigTool.getSsig("POST", "", "application/json", date, "");

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("kid", src);
        jsonObject.addProperty("taskId", taskId);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        Map<String, String> header = new HashMap<>();
        header.put("Date", date);
        header.put("Content-Type", "application/json");

        return publicService().cancelListDetail(header, ak, uuid, requestBody);
    }
}
