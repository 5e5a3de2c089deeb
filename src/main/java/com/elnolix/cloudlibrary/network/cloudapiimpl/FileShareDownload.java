/*
 * Builds signed JSON POST requests for share-download tasks: saving shared files, listing
 * unfinished and finished tasks, and deleting, stopping or starting tasks by id. Unlike FileRecent
 * and FileShare, it signs the serialized JSON body itself and passes the signature to the service
 * as a separate argument, not inside the body. Every method except saveFiles checks
 * DeviceSupportFetcher.isSupportNetApiV3(). When that is true, the method reads ak from the cloud
 * user info and uuid from the connecting device on the DMCSDK singleton, then calls the public
 * background-task service. Otherwise it calls the LAN service. No state is kept between calls.
 */
package com.elnolix.cloudlibrary.network.cloudapiimpl;

import com.zenribex.dmcsdk.DMCSDK;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.sharedownload.CompShareFileRespone;
import com.elnolix.cloudlibrary.network.beans.sharedownload.ShareFile;
import com.elnolix.cloudlibrary.network.beans.sharedownload.UncompShareFileRespone;
import com.elnolix.cloudlibrary.network.cloudapiimpl.base.LanApi;
import com.elnolix.cloudlibrary.network.cloudapiimpl.base.PublicSSLApi;
import com.elnolix.cloudlibrary.network.icloudapi.lanUrl.IFileShareDownload;
import com.elnolix.cloudlibrary.network.icloudapi.publicUrl.IPublicBackGroundTask;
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
 * Stateless; both service lookups are private, so callers reach the services only through the task
 * methods below.
 */
public class FileShareDownload {
    private IFileShareDownload lanService() {
        return LanApi.getInstance().getService(IFileShareDownload.class);
    }
    private IPublicBackGroundTask publicSSLService() {
        return PublicSSLApi.getInstance().getService(IPublicBackGroundTask.class);
    }


    /**
     * Sends deviceId, shareId, shareKey and the ShareFile list with kid. This method always goes
     * through the LAN service, with no V3 branch.
     */
    public Observable<BaseResponse> saveFiles(String kid, String deviceId, String shareId, String shareKey, List<ShareFile> fileList) {
        String format = "EEE, dd MMM yyyy HH:mm:ss 'GMT'";
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date date = new Date(System.currentTimeMillis());
        String formatDate = dateFormat.format(date);
        JsonObject mJson = new JsonObject();
        mJson.addProperty("deviceId", deviceId);
        mJson.addProperty("shareId", shareId);
        mJson.addProperty("shareKey", shareKey);
        // Gson serializes the ShareFile objects by reflection, so their field names become the
        // JSON keys that are sent.
        JsonElement fileListJson = new Gson().toJsonTree(fileList);
        mJson.add("fileList", fileListJson);
        mJson.addProperty("kid", kid);
        // The body and the signature are both built from mJson.toString() after the last field is
        // added. A field added or changed after this point would make the signed text differ from
        // the body that is sent.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), mJson.toString());
        Map<String, String> params = new HashMap<>();
        params.put("Date", formatDate);
        params.put("Content-Type", "application/json");
        // Here the body text is signed and the path is empty, the reverse of the signing in
        // FileRecent and FileShare.
        String ssig = SsigTool.getSsig("POST", mJson.toString(), "application/json", formatDate, "");
        return lanService().saveFiles(params, body, ssig);
    }

    /**
     * 删除任务
     */
    public Observable<BaseResponse> delTasks(String kid, int delFile, List<String> taskIdList) {
        // delFile is sent as given. For example, 1 with ["t1","t2"] gives
        // {"delFile":1,"taskIdList":["t1","t2"],"kid":..}.
        String format = "EEE, dd MMM yyyy HH:mm:ss 'GMT'";
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date date = new Date(System.currentTimeMillis());
        String formatDate = dateFormat.format(date);
        JsonObject mJson = new JsonObject();
        mJson.addProperty("delFile", delFile);
        JsonElement taskListJson = new Gson().toJsonTree(taskIdList);
        mJson.add("taskIdList", taskListJson);
        mJson.addProperty("kid", kid);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), mJson.toString());
        Map<String, String> params = new HashMap<>();
        params.put("Date", formatDate);
        params.put("Content-Type", "application/json");
        // Both branches receive the same params, body and ssig, so the signed text is identical
        // whichever service is used.
        String ssig = SsigTool.getSsig("POST", mJson.toString(), "application/json", formatDate, "");
        if (DeviceSupportFetcher.isSupportNetApiV3()){
            // ak and uuid come from the DMCSDK singleton, not from parameters. getCloudUserInfo()
            // and getConnectingDevice() must both return non-null objects, or the chained call
            // throws NullPointerException.
            String ak = DMCSDK.getInstance().getCloudUserInfo().getAk();
            String uuid = DMCSDK.getInstance().getConnectingDevice().getUuid();
            return publicSSLService().deleteTasks(params, ak, uuid, body, ssig);
        }else {
            return lanService().deleteTasks(params, body, ssig);
        }

    }

    /**
     * offset, len and sort go into the body unchecked. The request has the same shape as
     * getCompTasks and differs only in the service method called and the response type.
     */
    public Observable<UncompShareFileRespone> getUnCompTasks(String kid, int offset, int len, int sort) {
        String format = "EEE, dd MMM yyyy HH:mm:ss 'GMT'";
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date date = new Date(System.currentTimeMillis());
        String formatDate = dateFormat.format(date);
        JsonObject mJson = new JsonObject();
        mJson.addProperty("offset", offset);
        mJson.addProperty("len", len);
        mJson.addProperty("sort", sort);
        mJson.addProperty("kid", kid);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), mJson.toString());
        Map<String, String> params = new HashMap<>();
        params.put("Date", formatDate);
        params.put("Content-Type", "application/json");
        String ssig = SsigTool.getSsig("POST", mJson.toString(), "application/json", formatDate, "");
        // The V3 check runs after signing, so the choice of service never affects the signature.
        if (DeviceSupportFetcher.isSupportNetApiV3()){
            String ak = DMCSDK.getInstance().getCloudUserInfo().getAk();
            String uuid = DMCSDK.getInstance().getConnectingDevice().getUuid();
            return publicSSLService().getUncompTasks(params, ak, uuid, body, ssig);
        }else {
            return lanService().getUncompTasks(params, body, ssig);
        }

    }


    /**
     * Same body and signing as getUnCompTasks; the result is parsed as CompShareFileRespone.
     */
    public Observable<CompShareFileRespone> getCompTasks(String kid, int offset, int len, int sort) {
        String format = "EEE, dd MMM yyyy HH:mm:ss 'GMT'";
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date date = new Date(System.currentTimeMillis());
        String formatDate = dateFormat.format(date);
        JsonObject mJson = new JsonObject();
        mJson.addProperty("offset", offset);
        mJson.addProperty("len", len);
        mJson.addProperty("sort", sort);
        mJson.addProperty("kid", kid);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), mJson.toString());
        Map<String, String> params = new HashMap<>();
        params.put("Date", formatDate);
        params.put("Content-Type", "application/json");
        String ssig = SsigTool.getSsig("POST", mJson.toString(), "application/json", formatDate, "");
        if (DeviceSupportFetcher.isSupportNetApiV3()){
            String ak = DMCSDK.getInstance().getCloudUserInfo().getAk();
            String uuid = DMCSDK.getInstance().getConnectingDevice().getUuid();
            return publicSSLService().getCompTasks(params, ak, uuid, body, ssig);
        }else {
            return lanService().getCompTasks(params, body, ssig);
        }

    }

    /**
     * The body holds only taskIdList and kid. stopTasks and startTasks build identical bodies and
     * differ only in the service method they call.
     */
    public Observable<BaseResponse> stopTasks(String kid, List<String> taskIdList) {
        String format = "EEE, dd MMM yyyy HH:mm:ss 'GMT'";
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date date = new Date(System.currentTimeMillis());
        String formatDate = dateFormat.format(date);
        JsonObject mJson = new JsonObject();
        JsonElement taskListJson = new Gson().toJsonTree(taskIdList);
        mJson.add("taskIdList", taskListJson);
        mJson.addProperty("kid", kid);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), mJson.toString());
        Map<String, String> params = new HashMap<>();
        params.put("Date", formatDate);
        params.put("Content-Type", "application/json");
        String ssig = SsigTool.getSsig("POST", mJson.toString(), "application/json", formatDate, "");
        if (DeviceSupportFetcher.isSupportNetApiV3()){
            String ak = DMCSDK.getInstance().getCloudUserInfo().getAk();
            String uuid = DMCSDK.getInstance().getConnectingDevice().getUuid();
            return publicSSLService().stopTasks(params, ak, uuid, body, ssig);
        }else {
            return lanService().stopTasks(params, body, ssig);
        }

    }


    /**
     * Mirrors stopTasks step for step, including the V3 lookup of ak and uuid.
     */
    public Observable<BaseResponse> startTasks(String kid, List<String> taskIdList) {
        String format = "EEE, dd MMM yyyy HH:mm:ss 'GMT'";
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date date = new Date(System.currentTimeMillis());
        String formatDate = dateFormat.format(date);
        JsonObject mJson = new JsonObject();
        JsonElement taskListJson = new Gson().toJsonTree(taskIdList);
        mJson.add("taskIdList", taskListJson);
        mJson.addProperty("kid", kid);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), mJson.toString());
        Map<String, String> params = new HashMap<>();
        params.put("Date", formatDate);
        params.put("Content-Type", "application/json");
        String ssig = SsigTool.getSsig("POST", mJson.toString(), "application/json", formatDate, "");
        if (DeviceSupportFetcher.isSupportNetApiV3()){
            String ak = DMCSDK.getInstance().getCloudUserInfo().getAk();
            String uuid = DMCSDK.getInstance().getConnectingDevice().getUuid();
            return publicSSLService().startTasks(params, ak, uuid, body, ssig);
        }else {
            return lanService().startTasks(params, body, ssig);
        }

    }
}
