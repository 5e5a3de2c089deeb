/*
 * Sends profile updates, avatar uploads and phone lookups to the plain public login service
 * (PublicApi), with no signing. Each call builds its own body. The profile updates put ak inside a
 * UTF-8 JSON body. uploadImage passes ak separately next to a multipart file part.
 * searchUserByPhone adds Date and Content-Type headers and passes ak as its own argument.
 */
package com.elnolix.cloudlibrary.network.cloudapiimpl;

import com.google.gson.JsonObject;
import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.login.SearchUserInfoResponse;
import com.elnolix.cloudlibrary.network.beans.login.UserImageResponse;
import com.elnolix.cloudlibrary.network.cloudapiimpl.base.PublicApi;
import com.elnolix.cloudlibrary.network.icloudapi.publicUrl.IPublicLogin;

import io.reactivex.Observable;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UserService {
    String image;
    String nickName;

    /**
     * Resolved from the PublicApi singleton on every call, not the SSL variant used by the other
     * modules.
     */
    public IPublicLogin publicService() {
        return PublicApi.getInstance().getService(IPublicLogin.class);
    }

    /**
     * setNickname and setImage both go to updateUserInfo; the body differs only in which single
     * profile key accompanies ak.
     */
    public Observable<BaseResponse> setNickname(String ak, String nickname) {
        JsonObject request = new JsonObject();
        request.addProperty("nickname", nickname);
        request.addProperty("ak", ak);
        String type = "application/json; charset=utf-8";
        RequestBody jsonBody = RequestBody.create(MediaType.parse(type), request.toString());
        return publicService().updateUserInfo(jsonBody);
    }

    /**
     * Area, phone and verifyCode are all sent as strings together with ak in one JSON body.
     */
    public Observable<BaseResponse> updateUserPhone(String ak, String area, String phone, String verifyCode) {
        JsonObject request = new JsonObject();
        request.addProperty("area", area);
        request.addProperty("phone", phone);
        request.addProperty("verifyCode", verifyCode);
        request.addProperty("ak", ak);
        String type = "application/json; charset=utf-8";
        RequestBody jsonBody = RequestBody.create(MediaType.parse(type), request.toString());
        return publicService().updateUserPhone(jsonBody);
    }

    public Observable<BaseResponse> setImage(String ak, String image) {
        JsonObject request = new JsonObject();
        // The profile key is written as uesrImage, and the receiving endpoint matches keys
        // exactly, so the spelling must be kept.
        request.addProperty("uesrImage", image);
        request.addProperty("ak", ak);
        String type = "application/json; charset=utf-8";

        RequestBody jsonBody = RequestBody.create(MediaType.parse(type), request.toString());
        return publicService().updateUserInfo(jsonBody);
    }

    /**
     * The file is not checked here; OkHttp reads it only when the body is written, so a missing
     * path fails at send time. The form part is named file and carries the file's own name.
     */
    public Observable<UserImageResponse> uploadImage(String ak, String filePath) {
        File file = new File(filePath);

        String type = "multipart/form-data";
        RequestBody requestFile = RequestBody.create(MediaType.parse(type), file);
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        return publicService().uploadImage(ak, body);
    }

    public Observable<SearchUserInfoResponse> searchUserByPhone(String ak, String phone) {

        // Same GMT HTTP-date formatting as the user-management module, built inline with an
        // explicit setTimeZone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = dateFormat.format(new Date(System.currentTimeMillis()));
        JsonObject request = new JsonObject();
        request.addProperty("phone", phone);
        String json = request.toString();
        String type = "application/json";
        RequestBody jsonBody = RequestBody.create(MediaType.parse(type), json);

        Map<String, String> header = new HashMap<>();
        header.put("Date", date);
        header.put("Content-Type", "application/json");
        // ak goes as a separate argument, while the body holds only the phone number.
        return publicService().searchUserByPhone(header,ak, jsonBody);
    }
}
