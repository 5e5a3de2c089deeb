/*
 * Drives a transfer-task service reached through TransferApi, returning Flowables. init registers
 * this client with the user, connected device, platform, address and kid; setDeviceInfo sends the
 * user and device; the remaining methods list and count tasks or add, start, stop, delete and
 * retry them. Identity values are read from the DMCSDK singleton at call time rather than passed
 * in, so a cloud user and, for most of these methods, a connecting device must be present before
 * calling. Every request is a JSON body with only a Content-Type header; no token or Date header
 * is sent.
 */
package com.elnolix.cloudlibrary.network.cloudapiimpl;

import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.model.CloudFileTaskInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.transfer.AddTaskInfo;
import com.elnolix.cloudlibrary.network.beans.transfer.TaskCountResponse;
import com.elnolix.cloudlibrary.network.beans.transfer.TransferTaskResponse;
import com.elnolix.cloudlibrary.network.cloudapiimpl.base.TransferApi;
import com.elnolix.cloudlibrary.network.icloudapi.lanUrl.ITransfer;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class TransferTaskApi {

    /**
     * Fetched from the TransferApi singleton each time; getTaskList and getTaskCount compare this
     * result with null before using it.
     */
    private ITransfer transferService() {
        return TransferApi.getInstance().getService(ITransfer.class);
    }

    public Flowable<BaseResponse> init(String cloudIp, int cloudPort) {
        String userId = DMCSDK.getInstance().getCloudUserInfo().taskUserId;
        String deviceID = DMCSDK.getInstance().getConnectingDevice().getUuid();
        String kid = DMCSDK.getInstance().getSrcToken();
        // platform is the ordinal of the ANDROID constant in CloudFileTaskInfo.PLAFTORM, so
        // reordering that enum changes the number sent.
        int platform = CloudFileTaskInfo.PLAFTORM.ANDROID.ordinal();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user_id", userId);
        jsonObject.addProperty("device_id", deviceID);
        jsonObject.addProperty("platform", platform);
        jsonObject.addProperty("ip", cloudIp);
        jsonObject.addProperty("port", cloudPort);
        jsonObject.addProperty("kid", kid);
        // strategy is fixed at 2 for every init request; callers cannot change it.
        jsonObject.addProperty("strategy", 2);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Map<String, String> heardsMap = new HashMap<>();
        heardsMap.put("Content-Type", "application/json");
        return transferService().init(heardsMap, body);
    }

    /**
     * Sends an empty JSON object, {}, as the body.
     */
    public Flowable<BaseResponse> deInit() {
        JsonObject jsonObject = new JsonObject();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Map<String, String> heardsMap = new HashMap<>();
        heardsMap.put("Content-Type", "application/json");
        return transferService().deinit(heardsMap, body);
    }

    public Flowable<BaseResponse> setDeviceInfo() {
        String userId = DMCSDK.getInstance().getCloudUserInfo().taskUserId;
        String deviceID = DMCSDK.getInstance().getConnectingDevice().getUuid();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user_id", userId);
        jsonObject.addProperty("device_id", deviceID);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Map<String, String> heardsMap = new HashMap<>();
        heardsMap.put("Content-Type", "application/json");
        return transferService().setDeviceInfo(heardsMap, body);
    }

    public Flowable<TransferTaskResponse> getTaskList(int taskStatus, int taskType, int offset, int len) {
        String userId = DMCSDK.getInstance().getCloudUserInfo().taskUserId;
        // With no connecting device, device_id is sent as JSON null, because Gson's addProperty
        // turns a null string into JsonNull, instead of the call throwing.
        String deviceID = DMCSDK.getInstance().getConnectingDevice() == null ? null
                : DMCSDK.getInstance().getConnectingDevice().getUuid();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user_id", userId);
        jsonObject.addProperty("device_id", deviceID);
        jsonObject.addProperty("task_status", taskStatus);
        jsonObject.addProperty("task_type", taskType);
        jsonObject.addProperty("offset", offset);
        jsonObject.addProperty("len", len);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Map<String, String> heardsMap = new HashMap<>();
        heardsMap.put("Content-Type", "application/json");
        // When the service lookup returns null, no request is made and the Flowable emits one
        // default-constructed TransferTaskResponse, so subscribers see an empty result instead of
        // an error.
        if (transferService() != null) {
            return transferService().getList(heardsMap, body);
        } else {
            return Flowable.just(new TransferTaskResponse());
        }
    }

    public Flowable<TaskCountResponse> getTaskCount() {
        String userId = DMCSDK.getInstance().getCloudUserInfo().taskUserId;
        String deviceID = DMCSDK.getInstance().getConnectingDevice().getUuid();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user_id", userId);
        jsonObject.addProperty("device_id", deviceID);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Map<String, String> heardsMap = new HashMap<>();
        heardsMap.put("Content-Type", "application/json");
        // Same fallback as getTaskList: a null service yields a single default TaskCountResponse.
        if (transferService() != null) {
            return transferService().getTaskCount(heardsMap, body);
        } else {
            return Flowable.just(new TaskCountResponse());
        }
    }

    public Flowable<BaseResponse> addTask(int taskType, String desPath, List<AddTaskInfo> taskList) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("task_type", taskType);
        jsonObject.addProperty("des_path", desPath);
        // Gson serialises the AddTaskInfo list by its fields into a JSON array under task_list;
        // des_path is a single top-level value for the whole request, not set per task.
        jsonObject.add("task_list", new Gson().toJsonTree(taskList));
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Map<String, String> heardsMap = new HashMap<>();
        heardsMap.put("Content-Type", "application/json");
        return transferService().addTask(heardsMap, body);
    }

    public Flowable<BaseResponse> startTask(List<Integer> taskIds) {
        JsonObject jsonObject = new JsonObject();
        // Task ids become a plain number array, so ids 3 and 7 give {"task_list":[3,7]}; stopTask
        // and deleteTask build the same body.
        jsonObject.add("task_list", new Gson().toJsonTree(taskIds));
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Map<String, String> heardsMap = new HashMap<>();
        heardsMap.put("Content-Type", "application/json");
        return transferService().start(heardsMap, body);
    }

    public Flowable<BaseResponse> stopTask(List<Integer> taskIds) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("task_list", new Gson().toJsonTree(taskIds));
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Map<String, String> heardsMap = new HashMap<>();
        heardsMap.put("Content-Type", "application/json");
        return transferService().stop(heardsMap, body);
    }

    public Flowable<BaseResponse> deleteTask(List<Integer> taskIds) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("task_list", new Gson().toJsonTree(taskIds));
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Map<String, String> heardsMap = new HashMap<>();
        heardsMap.put("Content-Type", "application/json");
        return transferService().delete(heardsMap, body);
    }

    /**
     * Takes no task ids and sends {} to retryFailed, unlike start, stop and delete, which name
     * their tasks.
     */
    public Flowable<BaseResponse> retryTask() {
        JsonObject jsonObject = new JsonObject();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Map<String, String> heardsMap = new HashMap<>();
        heardsMap.put("Content-Type", "application/json");
        return transferService().retryFailed(heardsMap, body);
    }

}
