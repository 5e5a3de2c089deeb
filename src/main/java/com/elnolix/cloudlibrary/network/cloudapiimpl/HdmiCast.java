/*
 * Sends cast and playback commands for images and video to a device, always through the public
 * service; there is no LAN route or version switch. Each method repeats one recipe. It reads one
 * HTTP date and computes ssig from it. It builds a JSON body of the command's own fields followed
 * by kid and ssig, and sets Date and Content-Type headers from that same date. It then passes
 * headers, uid, sn and body to the matching IPublicHdmiCast method. The returned Observable is
 * handed back unchanged.
 */
package com.elnolix.cloudlibrary.network.cloudapiimpl;

import com.google.gson.JsonObject;
import com.elnolix.cloudlibrary.util.Kits;
import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.hdmi.StatusBooleanResponse;
import com.elnolix.cloudlibrary.network.beans.hdmi.VideoCastInfoResponse;
import com.elnolix.cloudlibrary.network.cloudapiimpl.base.PublicSSLApi;
import com.elnolix.cloudlibrary.network.icloudapi.publicUrl.IPublicHdmiCast;
import com.elnolix.cloudlibrary.util.SsigTool;

import io.reactivex.Observable;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HdmiCast {
    /**
     * Public, so callers can reach IPublicHdmiCast directly. The service is fetched from the
     * PublicSSLApi singleton on every call.
     */
    public IPublicHdmiCast publicService() {
        return PublicSSLApi.getInstance().getService(IPublicHdmiCast.class);
    }

    public Observable<BaseResponse> imageCast(String path, String uid, String sn, String kid) {
        // One date value feeds both getSsig and the Date header, keeping the two equal within a
        // request.
        String date = Kits.Date.getHttpDate();
        // The signature inputs are the same constants in every command here, so path, uid, sn and
        // kid play no part in ssig.
        String ssig = SsigTool.getSsig("POST", "", "application/json", date, "");

        JsonObject jsonObject = new JsonObject();
        // Gson preserves insertion order, giving the body {"path":...,"kid":...,"ssig":...}.
        jsonObject.addProperty("path", path);
        jsonObject.addProperty("kid", kid);
        jsonObject.addProperty("ssig", ssig);

        // Without a charset in the media type, OkHttp encodes the JSON as UTF-8.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Date", date);
        headerMap.put("Content-Type", "application/json");

        return publicService().imageCast(headerMap, uid, sn, requestBody);
    }

    /**
     * rotate goes into the body as a JSON number unchanged: 90 becomes "rotate":90. Nothing here
     * limits it to particular angles or rejects negatives.
     */
    public Observable<BaseResponse> imageRotate(String path, int rotate, String uid, String sn,
                                         String kid) {
        String date = Kits.Date.getHttpDate();
        String ssig = SsigTool.getSsig("POST", "", "application/json", date, "");

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("path", path);
        jsonObject.addProperty("rotate", rotate);
        jsonObject.addProperty("kid", kid);
        jsonObject.addProperty("ssig", ssig);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Date", date);
        headerMap.put("Content-Type", "application/json");
        return publicService().imageRotate(headerMap, uid, sn, requestBody);
    }

    /**
     * seek is sent as given, as a number next to path. Nothing here checks it against the video
     * length or for negative values.
     */
    public Observable<BaseResponse> videoCast(String path, int seek, String uid, String sn,
                                       String kid) {
        String date = Kits.Date.getHttpDate();
        String ssig = SsigTool.getSsig("POST", "", "application/json", date, "");

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("path", path);
        jsonObject.addProperty("seek", seek);
        jsonObject.addProperty("kid", kid);
        jsonObject.addProperty("ssig", ssig);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Date", date);
        headerMap.put("Content-Type", "application/json");

        return publicService().videoCast(headerMap, uid, sn, requestBody);
    }

    /**
     * Sends the same body as resumeVideoCast and getVideoCastInfo (path, kid, ssig); only the
     * service method differs.
     */
    public Observable<BaseResponse> stopVideoCast(String path, String uid, String sn,
                                           String kid) {
        String date = Kits.Date.getHttpDate();
        String ssig = SsigTool.getSsig("POST", "", "application/json", date, "");

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("path", path);
        jsonObject.addProperty("kid", kid);
        jsonObject.addProperty("ssig", ssig);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Date", date);
        headerMap.put("Content-Type", "application/json");
        return publicService().stopVideoCast(headerMap, uid, sn, requestBody);
    }

    /**
     * Resumes by path alone; no seek position is sent.
     */
    public Observable<BaseResponse> resumeVideoCast(String path, String uid, String sn,
                                             String kid) {
        String date = Kits.Date.getHttpDate();
        String ssig = SsigTool.getSsig("POST", "", "application/json", date, "");

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("path", path);
        jsonObject.addProperty("kid", kid);
        jsonObject.addProperty("ssig", ssig);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Date", date);
        headerMap.put("Content-Type", "application/json");
        return publicService().resumeVideoCast(headerMap, uid, sn, requestBody);
    }

    /**
     * Carries no path: the body holds just kid and ssig, so the target is identified only by the
     * uid and sn passed to the service.
     */
    public Observable<BaseResponse> quitCast(String uid, String sn, String kid) {
        String date = Kits.Date.getHttpDate();
        String ssig = SsigTool.getSsig("POST", "", "application/json", date, "");

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("kid", kid);
        jsonObject.addProperty("ssig", ssig);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Date", date);
        headerMap.put("Content-Type", "application/json");
        return publicService().quitCast(headerMap, uid, sn, requestBody);
    }

    /**
     * Calls the service's getMuteStatus. Like quitCast, its body contains only kid and ssig, and
     * the reply is typed as StatusBooleanResponse.
     */
    public Observable<StatusBooleanResponse> gethMuteStatus(String uid, String sn, String kid) {
        String date = Kits.Date.getHttpDate();
        String ssig = SsigTool.getSsig("POST", "", "application/json", date, "");

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("kid", kid);
        jsonObject.addProperty("ssig", ssig);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Date", date);
        headerMap.put("Content-Type", "application/json");
        return publicService().getMuteStatus(headerMap, uid, sn, requestBody);
    }

    /**
     * status becomes a JSON boolean, "status":true or "status":false, written before kid and ssig.
     */
    public Observable<BaseResponse> switchMute(boolean status, String uid, String sn,
                                        String kid) {
        String date = Kits.Date.getHttpDate();
        String ssig = SsigTool.getSsig("POST", "", "application/json", date, "");

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("status", status);
        jsonObject.addProperty("kid", kid);
        jsonObject.addProperty("ssig", ssig);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Date", date);
        headerMap.put("Content-Type", "application/json");
        return publicService().switchMute(headerMap, uid, sn, requestBody);
    }

    /**
     * Sends only path with kid and ssig, and returns the service's reply typed as
     * VideoCastInfoResponse.
     */
    public Observable<VideoCastInfoResponse> getVideoCastInfo(String path, String uid, String sn,
                                                       String kid) {
        String date = Kits.Date.getHttpDate();
        String ssig = SsigTool.getSsig("POST", "", "application/json", date, "");

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("path", path);
        jsonObject.addProperty("kid", kid);
        jsonObject.addProperty("ssig", ssig);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Date", date);
        headerMap.put("Content-Type", "application/json");
        return publicService().getVideoCastInfo(headerMap, uid, sn, requestBody);
    }
}
