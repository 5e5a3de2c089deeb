/*
 * Wraps backup-path setup and backup task control as RxJava Flowables. Path setting and
 * verification go to the public SSL service, addressed with the access key from DMCSDK's cloud
 * user info and the UUID of the device DMCSDK is connecting to. Starting, resuming, pausing,
 * querying, stopping and clearing tasks go to the transfer service, which takes only headers and a
 * JSON body. Each method formats the current GMT time for the Date header and serializes its
 * parameters into an application/json body. The class keeps no fields.
 */
package com.elnolix.cloudlibrary.network.cloudapiimpl;

import com.zenribex.dmcsdk.DMCSDK;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.backup.BackupTaskResponse;
import com.elnolix.cloudlibrary.network.beans.backup.VerifyPathResponse;
import com.elnolix.cloudlibrary.network.cloudapiimpl.base.PublicSSLApi;
import com.elnolix.cloudlibrary.network.cloudapiimpl.base.TransferApi;
import com.elnolix.cloudlibrary.network.icloudapi.lanUrl.IBackup;
import com.elnolix.cloudlibrary.network.icloudapi.publicUrl.IPublicBackupApi;
import com.elnolix.cloudlibrary.util.SsigTool;

import io.reactivex.Flowable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FileBackupApi {

    /**
     * Private, so ak and device UUID never come from callers. The path methods read both from
     * DMCSDK at call time.
     */
    private IPublicBackupApi publicService() {
        return PublicSSLApi.getInstance().getService(IPublicBackupApi.class);
    }

    /**
     * Looked up from the TransferApi singleton on every call. Its methods take just headers and
     * body, with no ak, serial or version argument.
     */
    private IBackup transferService() {
        return TransferApi.getInstance().getService(IBackup.class);
    }

    public Flowable<BaseResponse> setBackupPath(String user_path, String phoneId, String kid) {
        // A per-call formatter in Locale.US with the GMT zone yields an English, GMT-accurate
        // value for the Date header.
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String dateStr = sdf.format(new Date(System.currentTimeMillis()));
        SsigTool.getSsig("POST", "", "application/json", dateStr, "");

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("path", user_path);
        jsonObject.addProperty("phone_id", phoneId);
        jsonObject.addProperty("kid", kid);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Map<String, String> heads = new HashMap<>();
        heads.put("Date", dateStr);
        heads.put("Content-Type", "application/json");
        // DMCSDK must already hold a cloud user and a connecting device, since both are read here
        // to address the request.
        return publicService().setBackupPath(heads, DMCSDK.getInstance().getCloudUserInfo().getAk(), DMCSDK.getInstance().getConnectingDevice().getUuid(), body);
    }

    public Flowable<VerifyPathResponse> verifyBackupPath(String user_path, String phoneId, String kid) {
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String dateStr = sdf.format(new Date(System.currentTimeMillis()));
        SsigTool.getSsig("POST", "", "application/json", dateStr, "");

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("kid", kid);
        jsonObject.addProperty("path", user_path);
        jsonObject.addProperty("phone_id", phoneId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Map<String, String> heads = new HashMap<>();
        heads.put("Date", dateStr);
        heads.put("Content-Type", "application/json");
        // Carries the same three body fields as setBackupPath in a different order. Key order does
        // not change the meaning of a JSON object.
        return publicService().verifyBackupPath(heads, DMCSDK.getInstance().getCloudUserInfo().getAk(), DMCSDK.getInstance().getConnectingDevice().getUuid(), body);
    }

    /**
     * 开始备份
     *
     * @param des_path 备份目标路径
     */
    public Flowable<BaseResponse> startBackup(int backup_type, int switch_type, String des_path) {
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String dateStr = sdf.format(new Date(System.currentTimeMillis()));
        SsigTool.getSsig("POST", "", "application/json", dateStr, "");

        JsonObject jsonObject = new JsonObject();
        // No kid or device id is sent on this route. For example, startBackup(1, 0, "/backup")
        // yields {"backup_type":1,"switch_type":0,"des_path":"/backup"}.
        jsonObject.addProperty("backup_type", backup_type);
        jsonObject.addProperty("switch_type", switch_type);
        jsonObject.addProperty("des_path", des_path);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Map<String, String> heads = new HashMap<>();
        heads.put("Date", dateStr);
        heads.put("Content-Type", "application/json");
        // The transfer interface names this call star.
        return transferService().star(heads, body);
    }


    /**
     * 继续备份
     */
    public Flowable<BaseResponse> reStartBackup(List<Integer> task_list) {
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String dateStr = sdf.format(new Date(System.currentTimeMillis()));
        SsigTool.getSsig("POST", "", "application/json", dateStr, "");
        JsonObject jsonObject = new JsonObject();
        // Gson serializes the Integer list as a JSON number array, e.g. task ids 3 and 7 become
        // "task_list":[3,7]. pauseBackup builds the same shape.
        jsonObject.add("task_list", new Gson().toJsonTree(task_list));
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Map<String, String> heads = new HashMap<>();
        heads.put("Date", dateStr);
        heads.put("Content-Type", "application/json");
        return transferService().restart(heads, body);

    }

    /**
     * 暂停备份
     */
    public Flowable<BaseResponse> pauseBackup(List<Integer> task_list) {
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String dateStr = sdf.format(new Date(System.currentTimeMillis()));
        SsigTool.getSsig("POST", "", "application/json", dateStr, "");
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("task_list", new Gson().toJsonTree(task_list));
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Map<String, String> heads = new HashMap<>();
        heads.put("Date", dateStr);
        heads.put("Content-Type", "application/json");
        // Same body as reStartBackup; only the transfer endpoint differs.
        return transferService().pause(heads, body);
    }

    /**
     * 查看正在备份的状态
     */
    public Flowable<BackupTaskResponse> queryBackupTask() {
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String dateStr = sdf.format(new Date(System.currentTimeMillis()));
        SsigTool.getSsig("POST", "", "application/json", dateStr, "");

        JsonObject jsonObject = new JsonObject();
        // The query is scoped by taskUserId from the cloud user info and the connected device's
        // UUID, so both must be set in DMCSDK.
        jsonObject.addProperty("user_id", DMCSDK.getInstance().getCloudUserInfo().taskUserId);
        jsonObject.addProperty("device_id", DMCSDK.getInstance().getConnectingDevice().getUuid());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Map<String, String> heads = new HashMap<>();
        heads.put("Date", dateStr);
        heads.put("Content-Type", "application/json");
        // transferService() is looked up twice here, once for the check and once for the call.
        if (transferService() != null) {
            return transferService().query(heads, body);
        } else {
            // no transfer service: emit an empty response
            return Flowable.just(new BackupTaskResponse());
        }

    }

    /**
     * 取消备份
     */
    public Flowable<BaseResponse> stopBackup(int backup_type, int task_id) {
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String dateStr = sdf.format(new Date(System.currentTimeMillis()));
        SsigTool.getSsig("POST", "", "application/json", dateStr, "");

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("backup_type", backup_type);
        // Cancels one task by id, unlike pause and restart, which take a list.
        jsonObject.addProperty("task_id", task_id);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Map<String, String> heads = new HashMap<>();
        heads.put("Date", dateStr);
        heads.put("Content-Type", "application/json");

        return transferService().stop(heads, body);

    }

    /**
     * 清除备份池
     */
    public Flowable<BaseResponse> clearTaskData(int backup_type, int switch_type) {
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String dateStr = sdf.format(new Date(System.currentTimeMillis()));
        SsigTool.getSsig("POST", "", "application/json", dateStr, "");
        JsonObject jsonObject = new JsonObject();
        // Clears by the same backup_type and switch_type pair that startBackup sends, with no task
        // ids.
        jsonObject.addProperty("backup_type", backup_type);
        jsonObject.addProperty("switch_type", switch_type);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Map<String, String> heads = new HashMap<>();
        heads.put("Date", dateStr);
        heads.put("Content-Type", "application/json");
        return transferService().clear(heads, body);
    }
}
