/*
 * Wraps the Wechat login and binding endpoints of the public SSL account service. getWechatState
 * is the only call that signs anything. It builds a random 20-character nonce and the Unix time in
 * seconds, passes their concatenation to SsigTool.HmacSHA256Encrypt with SsigTool.licence, and
 * Base64-encodes the result. The other JSON calls carry code and state, or phone data with
 * operateType 6, and add a Date header from Kits.Date.getHttpDate plus Content-Type. The
 * after-login calls identify the user by ak, and unbindWechat and hasBindWechat send nothing else.
 */
package com.elnolix.cloudlibrary.network.cloudapiimpl;

import android.util.Base64;

import com.google.gson.JsonObject;
import com.elnolix.cloudlibrary.util.Kits;
import com.elnolix.cloudlibrary.network.beans.wx.DefaultResponse;
import com.elnolix.cloudlibrary.network.beans.wx.GetWXStateResponse;
import com.elnolix.cloudlibrary.network.beans.wx.GetWXTokenResultResponse;
import com.elnolix.cloudlibrary.network.beans.wx.HasWXBindResponse;
import com.elnolix.cloudlibrary.network.beans.wx.WXBindResponse;
import com.elnolix.cloudlibrary.network.beans.wx.WXResultResponse;
import com.elnolix.cloudlibrary.network.cloudapiimpl.base.PublicSSLApi;
import com.elnolix.cloudlibrary.network.icloudapi.publicUrl.IAccountWXApi;
import com.elnolix.cloudlibrary.util.SsigTool;

import io.reactivex.Observable;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class WXApi {

    /**
     * Each call resolves a fresh service reference from the PublicSSLApi singleton.
     */
    public IAccountWXApi publicService() {
        return PublicSSLApi.getInstance().getService(IAccountWXApi.class);
    }

    public Observable<GetWXStateResponse> getWechatState() {
        JsonObject request = new JsonObject();

        // The nonce uses lowercase letters and digits only.
        String nonce = getRandomString(20);
        // Dividing milliseconds by 1000 gives whole seconds, and the same value is signed and
        // sent.
        long timestamp = System.currentTimeMillis() / 1000;
//        随机数和时间戳直接拼接成字符串，进行HmacSHA256运算，通过Base64编码最终形成规定的格式
        String tSsig = nonce + timestamp;
        // If signing throws, the stack trace is printed and ssig stays null, which Gson's
        // addProperty writes as a JSON null.
        String ssig = null;
        try {
            // trim() removes the trailing newline that Base64.DEFAULT appends, so the signature
            // string has no line break.
            ssig = Base64.encodeToString(SsigTool.HmacSHA256Encrypt(tSsig, SsigTool.licence), Base64.DEFAULT).trim();
        } catch (Exception e) {
            e.printStackTrace();
        }

        request.addProperty("appid", "YOUR_APP_ID");
        request.addProperty("ssig", ssig);
        request.addProperty("nonce", nonce);
        // The timestamp goes out as a JSON number, matching the seconds value that was signed.
        request.addProperty("timestamp", timestamp);
        String type = "application/json";
        RequestBody jsonBody = RequestBody.create(MediaType.parse(type), request.toString());
        String date = Kits.Date.getHttpDate();
        Map<String, String> header = new HashMap<>();
        header.put("Date", date);
        header.put("Content-Type", "application/json");
        return publicService().getWechatState(header, jsonBody);
    }

    /**
     * Passes code and state unchanged in the body; nothing is signed and no ak is sent.
     */
    public Observable<GetWXTokenResultResponse> getWXRefreshToken(String code, String state) {
        JsonObject request = new JsonObject();

        request.addProperty("code", code);
        request.addProperty("state", state);
        String type = "application/json";
        RequestBody jsonBody = RequestBody.create(MediaType.parse(type), request.toString());
        String date = Kits.Date.getHttpDate();
        Map<String, String> header = new HashMap<>();
        header.put("Date", date);
        header.put("Content-Type", "application/json");
        return publicService().getRefreshToken(header, jsonBody);
    }

    /**
     * nextInt(36) covers every index 0..35 of the 36-character alphabet. A length of 0 or less
     * returns an empty string because the loop never runs.
     */
    public static String getRandomString(int length) {
        String str = "abcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(36);
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }

    /**
     * Sends operateType 6, the same value bindWechatBeforeLogin sends, along with area code and
     * phone.
     */
    public Observable<DefaultResponse> sendSMSVerifyCode(String areaCode, String phone) {
        JsonObject request = new JsonObject();
        request.addProperty("areaCode", areaCode);
        request.addProperty("phone", phone);
        request.addProperty("operateType", 6);
        String type = "application/json";
        RequestBody jsonBody = RequestBody.create(MediaType.parse(type), request.toString());
        String date = Kits.Date.getHttpDate();
        Map<String, String> header = new HashMap<>();
        header.put("Date", date);
        header.put("Content-Type", "application/json");
        return publicService().sendSMSVerifyCode(header, jsonBody);
    }

    /**
     * Binds using phone, verifyCode and openId in one body, with no ak, since no login session
     * exists yet.
     */
    public Observable<WXBindResponse> bindWechatBeforeLogin(String areaCode, String phone, String verifyCode, String openId) {
        JsonObject request = new JsonObject();
        request.addProperty("areaCode", areaCode);
        request.addProperty("phone", phone);
        request.addProperty("verifyCode", verifyCode);
        request.addProperty("operateType", 6);
        request.addProperty("openId", openId);
        String type = "application/json";
        RequestBody jsonBody = RequestBody.create(MediaType.parse(type), request.toString());
        String date = Kits.Date.getHttpDate();
        Map<String, String> header = new HashMap<>();
        header.put("Date", date);
        header.put("Content-Type", "application/json");
        return publicService().bindWechatBeforeLogin(header, jsonBody);
    }

    /**
     * code travels in the JSON body and ak is passed as a separate argument to the service.
     */
    public Observable<WXResultResponse> bindWechatAfterLogin(String code, String ak) {
        JsonObject request = new JsonObject();
        request.addProperty("code", code);
        String type = "application/json";
        RequestBody jsonBody = RequestBody.create(MediaType.parse(type), request.toString());
        String date = Kits.Date.getHttpDate();
        Map<String, String> header = new HashMap<>();
        header.put("Date", date);
        header.put("Content-Type", "application/json");
        return publicService().bindWechatAfterLogin(header, jsonBody, ak);
    }

    /**
     * No body or Date header is built here; ak alone identifies the account.
     */
    public Observable<WXResultResponse> unbindWechat(String ak) {
        return publicService().unbindWechat(ak);
    }

    /**
     * Like unbindWechat, this sends only ak and returns the bind status as a HasWXBindResponse.
     */
    public Observable<HasWXBindResponse> hasBindWechat(String ak) {
        return publicService().hasBindWechat(ak);
    }
}
