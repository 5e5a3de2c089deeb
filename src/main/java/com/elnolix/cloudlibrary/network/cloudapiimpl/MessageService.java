/*
 * Wraps the public message service: listing messages, unread counts, marking messages read,
 * deleting them, push settings and ignore checks. Unlike the tag and cast calls, no ssig or kid is
 * built. Calls that send a body build a JSON body plus Date and Content-Type headers, while the
 * two read-only calls pass plain arguments only. Every call passes the literal "v1" first and
 * returns the service's Observable unchanged.
 */
package com.elnolix.cloudlibrary.network.cloudapiimpl;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.elnolix.cloudlibrary.util.Kits;
import com.elnolix.cloudlibrary.network.beans.message.MessageIgnoreResponse;
import com.elnolix.cloudlibrary.network.beans.message.MessageListResponse;
import com.elnolix.cloudlibrary.network.beans.message.MessageResultResponse;
import com.elnolix.cloudlibrary.network.beans.message.MessageUnReadCountResponse;
import com.elnolix.cloudlibrary.network.beans.wx.DefaultResponse;
import com.elnolix.cloudlibrary.network.cloudapiimpl.base.PublicSSLApi;
import com.elnolix.cloudlibrary.network.icloudapi.publicUrl.IMessageService;

import io.reactivex.Observable;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MessageService {
    /**
     * Fetched from the PublicSSLApi singleton on every call, like the other wrappers.
     */
    public IMessageService publicService() {
        return PublicSSLApi.getInstance().getService(IMessageService.class);
    }

    /**
     * Prints uid, page and limit to standard output before the call. sn is passed to the service
     * but not printed.
     */
    public Observable<MessageListResponse> getMessages(String uid, int page, int limit,
                                                String sn) {
        System.out.println("getMessages:" + uid + ",page:" + page + ",limit:" + limit);
        return publicService().getMessages("v1", uid, page, limit, sn);
    }

    /**
     * Needs only uid, with no headers or body.
     */
    public Observable<MessageUnReadCountResponse> getUnReadCount(String uid) {
        return publicService().getUnReadCount("v1", uid);
    }

    /**
     * msgIds must not be null, because the loop dereferences it. The ids are copied in order, so
     * ["a","b"] yields {"msgId":["a","b"]}, and an empty list sends "msgId":[].
     */
    public Observable<MessageResultResponse> readMessage(String uid, List<String> msgIds) {
        JsonObject jsonObject = new JsonObject();
        JsonArray jsonArray = new JsonArray();
        for (String str : msgIds) {
            jsonArray.add(str);
        }
        jsonObject.add("msgId", jsonArray);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        // A Date header is set even though nothing in this request is signed.
        String date = Kits.Date.getHttpDate();

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Date", date);
        headerMap.put("Content-Type", "application/json");
        // uid comes before headerMap here and in deleteMessage and setPushStatus; the push-option
        // and ignore calls take headers first.
        return publicService().readMessage("v1", uid, headerMap, requestBody);
    }

    /**
     * Sends the same body as readMessage; only the service method differs.
     */
    public Observable<MessageResultResponse> deleteMessage(String uid, List<String> msgIds) {
        JsonObject jsonObject = new JsonObject();
        JsonArray jsonArray = new JsonArray();
        for (String str : msgIds) {
            jsonArray.add(str);
        }
        jsonObject.add("msgId", jsonArray);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        String date = Kits.Date.getHttpDate();
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Date", date);
        headerMap.put("Content-Type", "application/json");
        return publicService().deleteMessage("v1", uid, headerMap, requestBody);
    }

    /**
     * status becomes "push":true or "push":false, the body's only field.
     */
    public Observable<MessageResultResponse> setPushStatus(String uid, boolean status) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("push", status);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        String date = Kits.Date.getHttpDate();

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Date", date);
        headerMap.put("Content-Type", "application/json");

        return publicService().setPushStatus("v1", uid, headerMap, requestBody);
    }

    /**
     * Sends the same body as delPushOpt (regId, alias, and platform as a number), so only the
     * service method decides whether the registration is saved or removed.
     */
    public Observable<DefaultResponse> savePushOpt(String uid, String regId, String alias,
                                            int platform) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("regId", regId);
        jsonObject.addProperty("alias", alias);
        jsonObject.addProperty("platform", platform);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        String date = Kits.Date.getHttpDate();

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Date", date);
        headerMap.put("Content-Type", "application/json");

        // headerMap comes before uid here, the reverse of readMessage.
        return publicService().savePushOpt("v1", headerMap, uid, requestBody);
    }

    public Observable<DefaultResponse> delPushOpt(String uid, String regId, String alias,
                                           int platform) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("regId", regId);
        jsonObject.addProperty("alias", alias);
        jsonObject.addProperty("platform", platform);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        String date = Kits.Date.getHttpDate();

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Date", date);
        headerMap.put("Content-Type", "application/json");

        return publicService().delPushOpt("v1", headerMap, uid, requestBody);
    }

    /**
     * msgId is an array here, with deviceId alongside it; the same non-null rule for msgIds
     * applies as in readMessage.
     */
    public Observable<DefaultResponse> ignore(String uid, List<String> msgIds, String deviceId) {
        JsonObject jsonObject = new JsonObject();
        JsonArray jsonArray = new JsonArray();
        for (String str : msgIds) {
            jsonArray.add(str);
        }
        jsonObject.add("msgId", jsonArray);
        jsonObject.addProperty("deviceId", deviceId);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        String date = Kits.Date.getHttpDate();
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Date", date);
        headerMap.put("Content-Type", "application/json");
        return publicService().ignore("v1", headerMap, uid, requestBody);
    }

    /**
     * Checks one message for one device. msgId is a plain string here, not an array as in ignore.
     */
    public Observable<MessageIgnoreResponse> checkMsgIngore(String uid, String msgId,
                                                     String deviceId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("msgId", msgId);
        jsonObject.addProperty("deviceId", deviceId);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        String date = Kits.Date.getHttpDate();
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Date", date);
        headerMap.put("Content-Type", "application/json");
        return publicService().checkMsgIngore("v1", headerMap, uid, requestBody);
    }

}
