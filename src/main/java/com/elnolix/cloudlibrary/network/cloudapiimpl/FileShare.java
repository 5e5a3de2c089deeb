/*
 * Builds signed JSON POST requests to create a share link for a list of files, page through
 * existing links, and cancel a link. Each method follows the same order. It formats the current
 * time as a GMT date, computes an SsigTool signature from method, content type, date and an empty
 * path, puts kid and the signature into the JSON body, and sends the date in the header map.
 * DeviceSupportFetcher.isSupportNetApiV1() chooses between two services: the public SSL one, which
 * receives ak and uuid, and the LAN one, which receives the literal "v1" instead.
 */
package com.elnolix.cloudlibrary.network.cloudapiimpl;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.sharelink.CreateShareResponse;
import com.elnolix.cloudlibrary.network.beans.sharelink.ShareListResponse;
import com.elnolix.cloudlibrary.network.cloudapiimpl.base.LanApi;
import com.elnolix.cloudlibrary.network.cloudapiimpl.base.PublicSSLApi;
import com.elnolix.cloudlibrary.network.icloudapi.lanUrl.IFileShare;
import com.elnolix.cloudlibrary.network.icloudapi.publicUrl.IPublicShareLink;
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
 * 外链分享
 */
public class FileShare {
    /**
     * A fresh lookup on the PublicSSLApi singleton on each call; the class itself has no fields.
     */
    public IPublicShareLink publicService() {
        return PublicSSLApi.getInstance().getService(IPublicShareLink.class);
    }

    public IFileShare lanService() {
        return LanApi.getInstance().getService(IFileShare.class);
    }

    /**
     * 创建外链
     * 方法：POST
     */
    public Observable<CreateShareResponse> createShare(String ak, String uuid, String kid, String share_name,
                                                List<String> file_list, int pwd, long expiration,
                                                int type) {
        String format = "EEE, dd MMM yyyy HH:mm:ss 'GMT'";
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date date = new Date(System.currentTimeMillis());
        // Locale.US and the GMT zone keep the string in the same English GMT form whatever the
        // device settings. The signature and the Date header both use this value, so they stay in
        // step.
        String formatDate = dateFormat.format(date);

        String url = "";
        // The body argument to getSsig is empty, so adding or changing the JSON fields below
        // leaves the signature unchanged.
        String ssig = SsigTool.getSsig("POST", "", "application/json", formatDate, url);
        JsonObject mJson = new JsonObject();
        mJson.addProperty("share_name", share_name);

        JsonArray array = new JsonArray();
        // Copies each id into a JSON array, so ["a","b"] is sent as is and an empty list gives [].
        // A null list throws NullPointerException here, before any request is built.
        for (String sid : file_list) {
            array.add(sid);
        }
        mJson.add("file_list", array);

        // The int pwd goes out under the key have_pwd and the long expiration under expire, as
        // given and with no range check.
        mJson.addProperty("have_pwd", pwd);
        mJson.addProperty("expire", expiration);
        mJson.addProperty("type", type);
        mJson.addProperty("kid", kid);
        mJson.addProperty("ssig", ssig);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), mJson.toString());
        Map<String, String> params = new HashMap<>();
        params.put("Date", formatDate);
        params.put("Content-Type", "application/json");
        if (DeviceSupportFetcher.isSupportNetApiV1()) {
            return publicService().createShareLink(params, ak, uuid, body);
        } else {
            return lanService().createShare("v1", params, body);
        }
    }

    /**
     * 外链列表
     * 方法：POST
     */
    public Observable<ShareListResponse> getShareList(String ak, String uuid, String kid, int offset, int len) {
        String format = "EEE, dd MMM yyyy HH:mm:ss 'GMT'";
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date date = new Date(System.currentTimeMillis());
        String formatDate = dateFormat.format(date);

        String url = "";
        String ssig = SsigTool.getSsig("POST", "", "application/json", formatDate, url);
        JsonObject mJson = new JsonObject();
        // offset and len are sent unchecked, so paging rules rest with the service.
        mJson.addProperty("offset", offset);
        mJson.addProperty("len", len);
        mJson.addProperty("kid", kid);
        mJson.addProperty("ssig", ssig);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), mJson.toString());
        Map<String, String> params = new HashMap<>();
        params.put("Date", formatDate);
        params.put("Content-Type", "application/json");
        // The public and LAN interfaces use different method names for this call (getShareLink and
        // getShareList), so a rename on either side must be matched here.
        if (DeviceSupportFetcher.isSupportNetApiV1()) {
            return publicService().getShareLink(params, ak, uuid, body);
        } else {
            return lanService().getShareList("v1", params, body);
        }

    }

    /**
     * 取消分享
     * 方法：POST
     */
    public Observable<BaseResponse> cancelShare(String ak, String uuid, String kid, String url) {
        String format = "EEE, dd MMM yyyy HH:mm:ss 'GMT'";
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date date = new Date(System.currentTimeMillis());
        String formatDate = dateFormat.format(date);

        // A separate local is used here because the parameter url already holds the value sent in
        // the body under "url". The signature still gets its own path argument.
        String shareUrl = "";
        String ssig = SsigTool.getSsig("POST", "", "application/json", formatDate, shareUrl);
        JsonObject mJson = new JsonObject();
        mJson.addProperty("url", url);
        mJson.addProperty("kid", kid);
        mJson.addProperty("ssig", ssig);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), mJson.toString());
        Map<String, String> params = new HashMap<>();
        params.put("Date", formatDate);
        params.put("Content-Type", "application/json");
        if (DeviceSupportFetcher.isSupportNetApiV1()) {
            return publicService().cancleShareLink(params, ak, uuid, body);
        } else {
            return lanService().cancelShare("v1", params, body);
        }
    }
}
