/*
 * Client side of user-to-user sharing over the public SSL service: managing a friend list,
 * creating a share aimed at chosen users, and listing a share's users. Each method turns its
 * arguments into a JSON body, builds a header map, and passes headers, token and body to the
 * matching IPublicParticularShare method in that order, returning its Observable as is. Every
 * method except getFriends adds a Date header stamped with the current GMT time; getFriends sends
 * only Content-Type and no body.
 */
package com.elnolix.cloudlibrary.network.cloudapiimpl;

import com.zenribex.dmcsdk.model.DMFile;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.login.ParticularUsersResponse;
import com.elnolix.cloudlibrary.network.cloudapiimpl.base.PublicSSLApi;
import com.elnolix.cloudlibrary.network.icloudapi.publicUrl.IPublicParticularShare;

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

public class ParticularShare {

    /**
     * Looked up from the PublicSSLApi singleton on every call; no service reference is kept.
     */
    public IPublicParticularShare publicService() {
        return PublicSSLApi.getInstance().getService(IPublicParticularShare.class);
    }

    public Observable<BaseResponse> addFriend(String token, String userId) {
        // English names via Locale.US and a GMT time zone make the formatted text agree with the
        // literal GMT in the pattern on any device.
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = sdf.format(new Date(System.currentTimeMillis()));
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", userId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Map<String, String> heardsMap = new HashMap<>();
        heardsMap.put("Date", date);
        heardsMap.put("Content-Type", "application/json");
        return publicService().addFriend(heardsMap, token, body);
    }

    /**
     * A read with no body and no Date header, so only the token and the Content-Type header reach
     * the service.
     */
    public Observable<ParticularUsersResponse> getFriends(String token) {
        Map<String, String> heardsMap = new HashMap<>();
        heardsMap.put("Content-Type", "application/json");
        return publicService().getFriends(heardsMap, token);
    }

    public Observable<BaseResponse> delFriend(String token, String userId) {
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = sdf.format(new Date(System.currentTimeMillis()));
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", userId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Map<String, String> heardsMap = new HashMap<>();
        heardsMap.put("Date", date);
        heardsMap.put("Content-Type", "application/json");
        return publicService().delFriend(heardsMap, token, body);
    }

    /**
     * Builds one share for several recipients at once. The body carries the device, share name,
     * kid, a fixed tag of 1, expire taken from sharePeriod, and two arrays built from the lists;
     * list order is kept in both arrays, an empty list yields an empty array, and a null list
     * throws NullPointerException at size().
     */
    public Observable<BaseResponse> createParticularShare(String token,
                                                          List<ParticularUsersResponse.DataBean.UsersBean> particularUsers,
                                                          String deviceId, String shareName, int sharePeriod,
                                                          String kid,
                                                          List<DMFile> dmFiles) {
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = sdf.format(new Date(System.currentTimeMillis()));
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("deviceId", deviceId);
        jsonObject.addProperty("shareName", shareName);
        jsonObject.addProperty("tag", 1);
        jsonObject.addProperty("expire", sharePeriod);
        jsonObject.addProperty("kid", kid);

        JsonArray chooseUserArray = new JsonArray();
        // Only each user's id is sent; for users with ids "a" and "b" the body gets
        // "userIds":["a","b"].
        for (int i = 0; i < particularUsers.size(); i++) {
            chooseUserArray.add(particularUsers.get(i).getUserId());
        }
        jsonObject.add("userIds", chooseUserArray);

        JsonArray filesArray = new JsonArray();
        // Files are identified by their mPath field alone, so two DMFile objects with the same
        // path appear twice in the array.
        for (int i = 0; i < dmFiles.size(); i++) {
            filesArray.add(dmFiles.get(i).mPath);
        }
        jsonObject.add("files", filesArray);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Map<String, String> heardsMap = new HashMap<>();
        heardsMap.put("Date", date);
        heardsMap.put("Content-Type", "application/json");
        return publicService().createParticularShare(heardsMap, token, body);
    }

    /**
     * The share key travels in a JSON body rather than in the URL, with the same Date and
     * Content-Type headers as the write calls.
     */
    public Observable<ParticularUsersResponse> getParticularShareUsers(String token, String shareKey) {
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = sdf.format(new Date(System.currentTimeMillis()));
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("shareKey", shareKey);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Map<String, String> heardsMap = new HashMap<>();
        heardsMap.put("Date", date);
        heardsMap.put("Content-Type", "application/json");
        return publicService().getParticularShareUsers(heardsMap, token, body);
    }
}
