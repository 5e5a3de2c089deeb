/*
 * Manages server-side transfer tasks through the IPublicMvCp service: it lists, adds, deletes,
 * stops, clears and requeues them. Each method builds a GMT date string, calls SsigTool.getSsig,
 * writes its arguments into a JSON body and sends that body with Date and Content-Type headers.
 * Unlike FileBase, ak and uuid are not parameters: every method reads them from DMCSDK's current
 * cloud user info and connecting device. The values used are whatever DMCSDK holds at the moment
 * the method is called.
 */
package com.elnolix.cloudlibrary.network.cloudapiimpl;

import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.model.CloudTransferFileTask;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.mvcp.CloudFileTaskResponse;
import com.elnolix.cloudlibrary.network.cloudapiimpl.base.PublicSSLApi;
import com.elnolix.cloudlibrary.network.icloudapi.publicUrl.IPublicMvCp;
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

public class FileMvCpApi {

    /**
     * These are three task filters. getTask takes policy as a plain int rather than this enum, and
     * nothing in this class maps one to the other.
     */
    public enum Policy {
        BOTH,//全部
        COMPLETED,//已完成
        UNCOMPLETED//未完成
    }

    /**
     * Private, so the service is reached only through this class's methods. The singleton lookup
     * is repeated on every request.
     */
    private IPublicMvCp publicService() {
        return PublicSSLApi.getInstance().getService(IPublicMvCp.class);
    }

    /**
     * 获取任务列表
     */
    public Observable<CloudFileTaskResponse> getTask(int offset, int len,String kid,String userId,int policy) {
        // Uses the same GMT date format as FileBase, rebuilt on each call. Locale.US keeps the
        // names in English, and the GMT zone keeps the clock fields matching the suffix.
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = sdf.format(new Date(System.currentTimeMillis()));

        SsigTool.getSsig("POST", "", "application/json", date, "");

        // offset, len, kid, userId and policy go into the body unchecked; policy is whatever int
        // the caller passes.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("offset", offset);
        jsonObject.addProperty("len", len);
        jsonObject.addProperty("kid", kid);
        jsonObject.addProperty("userId", userId);
        jsonObject.addProperty("policy", policy);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        Map<String, String> header = new HashMap<>();
        header.put("Date", date);
        header.put("Content-Type", "application/json");

        // ak and uuid are read from DMCSDK here, when getTask is called, not later when the
        // Observable is subscribed. A user or device change in between is therefore not picked up.
        return publicService().getTask(header, DMCSDK.getInstance().getCloudUserInfo().getAk(), DMCSDK.getInstance().getConnectingDevice().getUuid(), requestBody);
    }

    /**
     * 添加任务
     *
     * @param kid           客户端ID
     * @param title         任务名称
     * @param desPath       目标路径
     * @param userId        用户id
     * @param type          任务类型
     * @param strategy      冲突处理策略
     * @param transferFiles 文件列表
     */
    public Observable<BaseResponse> addTask(String kid, String title, String desPath, String userId, int type, int strategy, CloudTransferFileTask[] transferFiles) {
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = sdf.format(new Date(System.currentTimeMillis()));

        SsigTool.getSsig("POST", "", "application/json", date, "");

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("title", title);
        jsonObject.addProperty("desPath", desPath);
        jsonObject.addProperty("kid", kid);
        jsonObject.addProperty("strategy", strategy);
        jsonObject.addProperty("userId", userId);
        jsonObject.addProperty("type", type);

        // Each transfer file becomes an object with srcPath, read from the public field, and
        // isDir, read through getIsDir(). The array keeps the input order; a null array throws at
        // the loop, and an empty one sends an empty fileList.
        JsonArray jsonArray = new JsonArray();
        for (CloudTransferFileTask cloudTransferFileTask : transferFiles) {
            JsonObject fileJson = new JsonObject();
            fileJson.addProperty("srcPath", cloudTransferFileTask.srcPath);
            fileJson.addProperty("isDir", cloudTransferFileTask.getIsDir());
            jsonArray.add(fileJson);
        }
        jsonObject.add("fileList", jsonArray);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        Map<String, String> header = new HashMap<>();
        header.put("Date", date);
        header.put("Content-Type", "application/json");

        return publicService().addTask(header, DMCSDK.getInstance().getCloudUserInfo().getAk(), DMCSDK.getInstance().getConnectingDevice().getUuid(), requestBody);
    }


    /**
     * 删除任务
     *
     * @param kid      客户端ID
     * @param userId   用户ID
     * @param taskList 删除的任务 id 列表
     */
    public Observable<BaseResponse> deleteTask(String kid, String userId, List<Integer> taskList) {
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = sdf.format(new Date(System.currentTimeMillis()));

        SsigTool.getSsig("POST", "", "application/json", date, "");

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("kid", kid);
        jsonObject.addProperty("userId", userId);
        // Gson turns the Integer list into a JSON number array; for example, task ids 3 and 7 are
        // sent as [3,7].
        jsonObject.add("taskList", new Gson().toJsonTree(taskList));

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        Map<String, String> header = new HashMap<>();
        header.put("Date", date);
        header.put("Content-Type", "application/json");

        return publicService().deleteTask(header, DMCSDK.getInstance().getCloudUserInfo().getAk(), DMCSDK.getInstance().getConnectingDevice().getUuid(), requestBody);
    }

    /**
     * 停止任务
     */
    public Observable<BaseResponse> stopTask(String kid, List<Integer> taskList) {
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = sdf.format(new Date(System.currentTimeMillis()));

        SsigTool.getSsig("POST", "", "application/json", date, "");

        // stopTask sends no userId, only kid and the task ids.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("kid", kid);
        jsonObject.add("taskList", new Gson().toJsonTree(taskList));

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        Map<String, String> header = new HashMap<>();
        header.put("Date", date);
        header.put("Content-Type", "application/json");

        return publicService().stopTask(header, DMCSDK.getInstance().getCloudUserInfo().getAk(), DMCSDK.getInstance().getConnectingDevice().getUuid(), requestBody);
    }


    /**
     * 清除任务
     */
    public Observable<BaseResponse> clearTask(String kid, String userId) {
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = sdf.format(new Date(System.currentTimeMillis()));

        SsigTool.getSsig("POST", "", "application/json", date, "");

        // No task ids are sent here; the body is only kid and userId.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("kid", kid);
        jsonObject.addProperty("userId", userId);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        Map<String, String> header = new HashMap<>();
        header.put("Date", date);
        header.put("Content-Type", "application/json");

        return publicService().clearTask(header, DMCSDK.getInstance().getCloudUserInfo().getAk(), DMCSDK.getInstance().getConnectingDevice().getUuid(), requestBody);
    }


    /**
     * 设置任务状态等待
     */
    public Observable<BaseResponse> setTaskWait(String kid, List<Integer> taskList) {
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = sdf.format(new Date(System.currentTimeMillis()));

        SsigTool.getSsig("POST", "", "application/json", date, "");

        // Builds the same body as stopTask and differs only in calling setWait on the service.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("kid", kid);
        jsonObject.add("taskList", new Gson().toJsonTree(taskList));

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        Map<String, String> header = new HashMap<>();
        header.put("Date", date);
        header.put("Content-Type", "application/json");

        return publicService().setWait(header, DMCSDK.getInstance().getCloudUserInfo().getAk(), DMCSDK.getInstance().getConnectingDevice().getUuid(), requestBody);
    }
}
