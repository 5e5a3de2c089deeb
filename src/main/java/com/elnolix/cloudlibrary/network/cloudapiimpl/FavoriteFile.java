/*
 * Builds signed JSON requests that list, add, delete and search favourite files, and sends each
 * over the public SSL route or the LAN route. Each method formats the current time as a GMT HTTP
 * date and signs it with SsigTool together with a request path that names the operation. It then
 * sends that same date in the Date header. Here the route depends on
 * DeviceSupportFetcher.isSupportNetApiV2(), not the V1 check used by Encryption. The public route
 * also gets userId and deviceId, and the LAN route gets "v1". No state is kept between calls.
 */
package com.elnolix.cloudlibrary.network.cloudapiimpl;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.favorite.GetFavoriteFilesResponse;
import com.elnolix.cloudlibrary.network.cloudapiimpl.base.LanApi;
import com.elnolix.cloudlibrary.network.cloudapiimpl.base.PublicSSLApi;
import com.elnolix.cloudlibrary.network.icloudapi.lanUrl.IFavoriteFile;
import com.elnolix.cloudlibrary.network.icloudapi.publicUrl.IPublicFavorite;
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

public class FavoriteFile {

    /**
     * Public route, looked up from the PublicSSLApi singleton on each call; the LAN route below is
     * looked up from LanApi the same way.
     */
    public IPublicFavorite publicService() {
        return PublicSSLApi.getInstance().getService(IPublicFavorite.class);
    }

    public IFavoriteFile lanService() {
        return LanApi.getInstance().getService(IFavoriteFile.class);
    }

    /**
     * start goes out as "offset" and type as "sort_type". For example, start 0, len 50 and type 2
     * yield offset 0, len 50 and sort_type 2, plus kid and ssig.
     */
    public Observable<GetFavoriteFilesResponse> getFavoriteFiles(String userId, String deviceId, String kId, int start, int len, int type) {
        //定义日期
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        // Without GMT here, the formatter would use the device's zone while still printing the
        // literal GMT suffix, so the header would name the wrong time.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date_time = sdf.format(new Date(System.currentTimeMillis()));
        // The signed path names the operation through opt. It is only fed to getSsig, not passed
        // to the service call.
        String uri = "/device/v1/users/user/favorite_files?opt=get";
        //获取签名值
        String sig = SsigTool.getSsig("POST", "", "application/json", date_time, uri);

        JsonObject jobj = new JsonObject();
        jobj.addProperty("offset", start);
        jobj.addProperty("len", len);
        jobj.addProperty("sort_type", type);
        jobj.addProperty("kid", kId);
        jobj.addProperty("ssig", sig);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jobj.toString());

        Map<String, String> head = new HashMap<>();
        head.put("Date", date_time);
        head.put("Content-Type", "application/json");

        if(DeviceSupportFetcher.isSupportNetApiV2()){
            return publicService().getFavoriteFiles(
                    head,
                    userId,
                    deviceId,
                    body);

        }else{

            return lanService().getFavoriteFiles(
                    "v1",
                    head,
                    body);
        }

    }

    /**
     * is_add picks add or delete on both routes. The body and headers are built the same way for
     * both; the signed path names the operation.
     */
    public Observable<BaseResponse> operateFavoriteFiles(String userId, String deviceId, String kId, boolean is_add, List<String> fileid_list) {
        // A new formatter is built per call, so no SimpleDateFormat instance is shared between
        // threads, which that class does not support.
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date_time = sdf.format(new Date(System.currentTimeMillis()));
        // is_add true gives the path ending opt=add and the add call; false gives opt=delete and
        // the delete call, so the signed path and the call chosen always agree.
        String uri = "/device/v1/users/user/favorite_files?opt=" + (is_add ? "add" : "delete");
        String sig = SsigTool.getSsig("POST", "", "application/json", date_time, uri);

        JsonArray jarr = new JsonArray();
        // The ids are copied in list order. An empty list sends "file_list":[], and a null list
        // throws NullPointerException in this loop.
        for (String fid : fileid_list) {
            jarr.add(fid);
        }

        JsonObject jobj = new JsonObject();
        jobj.add("file_list", jarr);
        jobj.addProperty("kid", kId);
        jobj.addProperty("ssig", sig);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jobj.toString());

        Map<String, String> head = new HashMap<>();
        head.put("Date", date_time);
        head.put("Content-Type", "application/json");

        if(DeviceSupportFetcher.isSupportNetApiV2()){

            return is_add ? publicService().add(
                    head,
                    userId,
                    deviceId,
                    body) : publicService().delete(
                    head,
                    userId,
                    deviceId,
                    body);

        }else{

            return is_add ? lanService().addFavoriteFiles(
                    "v1",
                    head,
                    body) : lanService().deleteFavoriteFiles(
                    "v1",
                    head,
                    body);

        }

    }

    /**
     * kId comes first here, before userId and deviceId, unlike the other methods, so callers must
     * pass the arguments in this order.
     */
    public Observable<GetFavoriteFilesResponse> searchFavoriteFiles(String kId, String userId, String deviceId, List<String> keylist, int order) {
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date_time = sdf.format(new Date(System.currentTimeMillis()));
        String uri = "/device/v1/users/user/favorite_files?opt=search";
        String sig = SsigTool.getSsig("POST", "", "application/json", date_time, uri);

        JsonArray jarr = new JsonArray();
        // Each key becomes one array element, so search_key is a JSON array here rather than the
        // single string searchEncryptionFiles sends; an empty list sends [].
        for (String key : keylist) {
            jarr.add(key);
        }

        JsonObject jobj = new JsonObject();
        jobj.add("search_key", jarr);
        jobj.addProperty("sort_type", order);
        jobj.addProperty("kid", kId);
        jobj.addProperty("ssig", sig);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jobj.toString());

        Map<String, String> head = new HashMap<>();
        head.put("Date", date_time);
        head.put("Content-Type", "application/json");

        // Same V2 check as the other favourite calls; the response type is
        // GetFavoriteFilesResponse on both routes, as for getFavoriteFiles.
        if(DeviceSupportFetcher.isSupportNetApiV2()){
            return publicService().search(
                    head,
                    userId,
                    deviceId,
                    body);
        }else{
            return lanService().searchFavoriteFiles(
                    "v1",
                    head,
                    body);

        }

    }


}
