/*
 * Builds signed JSON requests for managing tags on a device and sends each one through one of two
 * service interfaces. Every public method follows the same steps. It reads one HTTP date and
 * derives ssig from it. It puts kid, ssig and the call's own fields into a JSON body, sets the
 * Date and Content-Type headers, then picks a route. When DeviceSupportFetcher.isSupportNetApiV2()
 * is true, the call goes to the public service with uid and sn as extra arguments. Otherwise it
 * goes to the LAN service with the literal "v1", and uid and sn are not sent. Each method returns
 * the service's Observable unchanged.
 */
package com.elnolix.cloudlibrary.network.cloudapiimpl;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.elnolix.cloudlibrary.util.Kits;
import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.tag.GetTagFilesResponse;
import com.elnolix.cloudlibrary.network.beans.tag.GetTagsResponse;
import com.elnolix.cloudlibrary.network.cloudapiimpl.base.LanApi;
import com.elnolix.cloudlibrary.network.cloudapiimpl.base.PublicSSLApi;
import com.elnolix.cloudlibrary.network.icloudapi.lanUrl.IFileTag;
import com.elnolix.cloudlibrary.network.icloudapi.publicUrl.IPublicFileTag;
import com.elnolix.cloudlibrary.util.SsigTool;

import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FileTag {
    /**
     * Fetches the public tag service from the PublicSSLApi singleton on every call instead of
     * holding it in a field.
     */
    private IPublicFileTag publicService() {
        return PublicSSLApi.getInstance().getService(IPublicFileTag.class);
    }

    /**
     * LAN counterpart of publicService. Its methods take no uid or sn, so LAN requests carry only
     * the version string, the headers and the body.
     */
    private IFileTag lanService() {
        return LanApi.getInstance().getService(IFileTag.class);
    }

    public Observable<BaseResponse> operateTag(String uid, String sn, String kid,
                                        boolean ifCreate,
                                        String tag_name) {
        // The date is read once and reused for both the signature input and the Date header, so
        // the two always carry the same string. A second getHttpDate call could return a later
        // second.
        String date = Kits.Date.getHttpDate();
        // The signature inputs are POST, two empty strings, the JSON content type and the date.
        // tag_name, kid, uid and sn are not among them.
        String ssig = SsigTool.getSsig("POST", "", "application/json", date, "");

        // Gson keeps insertion order, so for tag_name "work" the body begins {"tag_name":"work",
        // followed by kid and then ssig.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("tag_name", tag_name);
        jsonObject.addProperty("kid", kid);
        jsonObject.addProperty("ssig", ssig);

        // The media type names no charset, so OkHttp encodes the JSON string as UTF-8.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Date", date);
        headerMap.put("Content-Type", "application/json");

        Observable observable;

        // The route is chosen first and ifCreate second. Add and delete take the identical body,
        // so the same request shape serves both on either route.
        if (DeviceSupportFetcher.isSupportNetApiV2()) {
            if (ifCreate) {
                observable = publicService().addTag(headerMap, uid, sn, requestBody);
            } else {
                observable = publicService().deleteTag(headerMap, uid, sn, requestBody);
            }

        } else {
            if (ifCreate) {
                observable = lanService().addTag("v1", headerMap, requestBody);
            } else {
                observable = lanService().deleteTag("v1", headerMap, requestBody);
            }
        }

        return observable;
    }

    /**
     * sort_type is written into the body as a JSON number exactly as given; no range is checked
     * here.
     */
    public Observable<GetTagsResponse> getTags(String uid, String sn, String kid,
                                        int sort_type) {
        String date = Kits.Date.getHttpDate();
        String ssig = SsigTool.getSsig("POST", "", "application/json", date, "");

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("kid", kid);
        jsonObject.addProperty("ssig", ssig);
        jsonObject.addProperty("sort_type", sort_type);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Date", date);
        headerMap.put("Content-Type", "application/json");

        Observable observable;
        if (DeviceSupportFetcher.isSupportNetApiV2()) {
            observable = publicService().getTags(headerMap, uid, sn, requestBody);
        } else {
            observable = lanService().getTags("v1", headerMap, requestBody);
        }
        return observable;
    }


    public Observable<BaseResponse> operateFileTag(String uid, String sn, String kid,
                                            boolean ifCreate,
                                            String path,
                                            List<String> tagList) {
        // Same date-then-signature order as operateTag, so the header and the ssig input share one
        // timestamp.
        String date = Kits.Date.getHttpDate();
        String ssig = SsigTool.getSsig("POST", "", "application/json", date, "");

        // tagList must not be null, because the for-each dereferences it. An empty list still
        // sends "tag_list":[], and duplicates are copied as they are, in list order.
        JsonArray jsonArray = new JsonArray();
        for (String tag : tagList) {
            jsonArray.add(tag);
        }

        JsonObject jsonObject = new JsonObject();
        jsonObject.add("tag_list", jsonArray);
        jsonObject.addProperty("path", path);
        jsonObject.addProperty("kid", kid);
        jsonObject.addProperty("ssig", ssig);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Date", date);
        headerMap.put("Content-Type", "application/json");

        Observable observable;

        // Same add/delete split as operateTag, but applied to the file at path with every tag in
        // tag_list in a single request.
        if (DeviceSupportFetcher.isSupportNetApiV2()) {
            if (ifCreate) {
                observable = publicService().addTagsToFile(headerMap, uid, sn, requestBody);
            } else {
                observable = publicService().deleteTagsFromFile(headerMap, uid, sn, requestBody);
            }
        } else {
            if (ifCreate) {
                observable = lanService().addTagsToFile("v1", headerMap, requestBody);
            } else {
                observable = lanService().deleteTagsFromFile("v1", headerMap, requestBody);
            }
        }


        return observable;
    }


    /**
     * offset, len and sort_type go into the body unchanged, so paging and ordering rest entirely
     * on the service. This method clamps nothing, and a negative or zero len is sent as is.
     */
    public Observable<GetTagFilesResponse> getFilesFromTag(String uid, String sn, String kid,
                                                    String tagName,
                                                    int offset,
                                                    int len,
                                                    int sort_type) {
        String date = Kits.Date.getHttpDate();
        String ssig = SsigTool.getSsig("POST", "", "application/json", date, "");

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("tag_name", tagName);
        jsonObject.addProperty("offset", offset);
        jsonObject.addProperty("len", len);
        jsonObject.addProperty("sort_type", sort_type);
        jsonObject.addProperty("kid", kid);
        jsonObject.addProperty("ssig", ssig);


        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Date", date);
        headerMap.put("Content-Type", "application/json");


        Observable observable;

        // The public route also receives uid and sn; the LAN route gets only "v1", the headers and
        // the body.
        if (DeviceSupportFetcher.isSupportNetApiV2()) {
            observable = publicService().getFilesFromTag(headerMap, uid, sn, requestBody);
        } else {
            observable = lanService().getFilesFromTag("v1", headerMap, requestBody);
        }


        return observable;
    }

    /**
     * Builds the same body as getFileUnTags (path, offset, len, kid, ssig) and returns the same
     * response type. Only the service method differs.
     */
    public Observable<GetTagsResponse> getFileTags(String uid, String sn, String kid,
                                            String path,
                                            int offset,
                                            int len) {
        String date = Kits.Date.getHttpDate();
        String ssig = SsigTool.getSsig("POST", "", "application/json", date, "");

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("path", path);
        jsonObject.addProperty("offset", offset);
        jsonObject.addProperty("len", len);
        jsonObject.addProperty("kid", kid);
        jsonObject.addProperty("ssig", ssig);


        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Date", date);
        headerMap.put("Content-Type", "application/json");

        Observable observable;

        if (DeviceSupportFetcher.isSupportNetApiV2()) {
            observable = publicService().getFileTags(headerMap, uid, sn, requestBody);
        } else {
            observable = lanService().getFileTags("v1", headerMap, requestBody);
        }


        return observable;
    }

    /**
     * Identical to getFileTags except for the service method called on each route; both parse into
     * GetTagsResponse.
     */
    public Observable<GetTagsResponse> getFileUnTags(String uid, String sn, String kid,
                                              String path,
                                              int offset,
                                              int len) {
        String date = Kits.Date.getHttpDate();
        String ssig = SsigTool.getSsig("POST", "", "application/json", date, "");

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("path", path);
        jsonObject.addProperty("offset", offset);
        jsonObject.addProperty("len", len);
        jsonObject.addProperty("kid", kid);
        jsonObject.addProperty("ssig", ssig);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Date", date);
        headerMap.put("Content-Type", "application/json");

        Observable observable;
        // As elsewhere in this class, the version check runs on every call, so a change in device
        // support affects the next request without rebuilding anything.
        if (DeviceSupportFetcher.isSupportNetApiV2()) {
            observable = publicService().getFileUnTags(headerMap, uid, sn, requestBody);
        } else {
            observable = lanService().getFileUnTags("v1", headerMap, requestBody);
        }
        return observable;
    }


}
