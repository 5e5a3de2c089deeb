/*
 * Builds signed JSON requests for an encrypted storage space, hands each one to one of two service
 * interfaces, and returns the RxJava Observable that call gives back. Every method follows one
 * pattern: take an HTTP date string, sign it with SsigTool, put the operation's fields plus kid
 * and ssig into a JSON body, and send the same date in a Date header.
 * DeviceSupportFetcher.isSupportNetApiV1() then picks a route. The public SSL route also takes
 * userId and deviceId; the LAN route takes the version string "v1" instead. disableEncryption and
 * getEncryptionInfo have no public branch and always use the LAN route. No state is kept between
 * calls.
 */
package com.elnolix.cloudlibrary.network.cloudapiimpl;

import com.google.gson.JsonObject;
import com.elnolix.cloudlibrary.util.Kits;
import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.encryption.EncryptionFilesResponse;
import com.elnolix.cloudlibrary.network.beans.encryption.EncryptionInfoResponse;
import com.elnolix.cloudlibrary.network.beans.encryption.EncryptionLoginResponse;
import com.elnolix.cloudlibrary.network.beans.encryption.StatusResponse;
import com.elnolix.cloudlibrary.network.cloudapiimpl.base.LanApi;
import com.elnolix.cloudlibrary.network.cloudapiimpl.base.PublicSSLApi;
import com.elnolix.cloudlibrary.network.icloudapi.lanUrl.IEncryption;
import com.elnolix.cloudlibrary.network.icloudapi.publicUrl.IPublicEncrypSpace;
import com.elnolix.cloudlibrary.util.SsigTool;

import io.reactivex.Observable;

import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class Encryption {

    /**
     * Public route: looks up the IPublicEncrypSpace service from the PublicSSLApi singleton on
     * every call, so no reference is held here. Its methods take headers, userId, deviceId and the
     * body.
     */
    public IPublicEncrypSpace publicService() {
        return PublicSSLApi.getInstance().getService(IPublicEncrypSpace.class);
    }

    /**
     * LAN route: looks up IEncryption from the LanApi singleton on every call. Its methods take a
     * version string, headers and the body, so userId and deviceId never reach this route.
     */
    public IEncryption lanService() {
        return LanApi.getInstance().getService(IEncryption.class);
    }

    /**
     * Asks the chosen route for the status of kId. The body carries only kid and ssig, and userId
     * and deviceId are used only when the public route is chosen.
     */
    public Observable<StatusResponse> getEncryptionStatus(String userId, String deviceId, String kId) {
        //定义日期
        String date_time = Kits.Date.getHttpDate();
        String uri = "";
        //获取签名值
        String sig = SsigTool.getSsig("POST", "", "application/json", date_time, uri);
        //定义请求体
        JsonObject jobj = new JsonObject();
        // The signature travels inside the JSON body next to kid, not as a header; only Date and
        // Content-Type go in the header map.
        jobj.addProperty("kid", kId);
        jobj.addProperty("ssig", sig);

        // The JSON text is wrapped with an application/json media type, which matches the content
        // type passed to getSsig and the Content-Type header.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jobj.toString());

        Map<String, String> head = new HashMap<>();

        // date_time is reused rather than fetched again, so the Date header and the signed date
        // are one string. A second call to getHttpDate could fall in a later second and no longer
        // match what was signed.
        head.put("Date", date_time);
        head.put("Content-Type", "application/json");

        // The flag is asked on each call, not cached here. True sends the request over the public
        // route with the user and device ids; false sends it over the LAN route.
        if(DeviceSupportFetcher.isSupportNetApiV1()){
            return publicService().getEncryptionStatus(head,
                    userId,
                    deviceId,
                    body);

        }else{

            // The LAN route always gets "v1" as its version argument, whatever the support flag
            // says.
            return lanService().getEncryptionStatus(
                    "v1",
                    head,
                    body);
        }

    }

    /**
     * Sends pwd unchanged under "pwd", together with kid and ssig.
     */
    public Observable<BaseResponse> enableEncryption(String userId, String deviceId, String kId, String pwd) {
        // Locale.US keeps the weekday and month names in English whatever the device language is.
        String date_time = Kits.Date.getHttpDate();
        String uri = "";
        String sig = SsigTool.getSsig("POST", "", "application/json", date_time, uri);
        JsonObject jobj = new JsonObject();
        jobj.addProperty("pwd", pwd);
        jobj.addProperty("kid", kId);
        jobj.addProperty("ssig", sig);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jobj.toString());

        Map<String, String> head = new HashMap<>();
        head.put("Date", date_time);
        head.put("Content-Type", "application/json");
        // On the public route the matching call is named open; on the LAN route it is
        // enableEncryption.
        if(DeviceSupportFetcher.isSupportNetApiV1()){

            return publicService().open(head,
                    userId,
                    deviceId,
                    body);

        }else{
            return lanService().enableEncryption("v1",
                    head,
                    body);

        }

    }

    /**
     * Has no userId or deviceId parameters, so it cannot use the public route and skips the
     * support check altogether.
     */
    public Observable<BaseResponse> disableEncryption(String kId, String pwd) {

        String date_time = Kits.Date.getHttpDate();
        String uri = "";

        String sig = SsigTool.getSsig("POST", "", "application/json", date_time, uri);
        JsonObject jobj = new JsonObject();
        jobj.addProperty("pwd", pwd);
        jobj.addProperty("kid", kId);
        jobj.addProperty("ssig", sig);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jobj.toString());

        Map<String, String> head = new HashMap<>();
        head.put("Date", date_time);
        head.put("Content-Type", "application/json");

        // Always LAN: unlike disableByVerifyCode, a device that supports the public API still gets
        // this request on the LAN route.
        return lanService().disableEncryption(
                "v1",
                head,
                body);

    }

    /**
     * The body holds only kid and ssig, like getEncryptionStatus and logoutEncryption; only the
     * service method chosen differs.
     */
    public Observable<BaseResponse> bindEncryption(String userId, String deviceId, String kId) {

        String date_time = Kits.Date.getHttpDate();
        String uri = "";

        String sig = SsigTool.getSsig("POST", "", "application/json", date_time, uri);
        JsonObject jobj = new JsonObject();
        jobj.addProperty("kid", kId);
        jobj.addProperty("ssig", sig);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jobj.toString());

        Map<String, String> head = new HashMap<>();
        head.put("Date", date_time);
        head.put("Content-Type", "application/json");
        if(DeviceSupportFetcher.isSupportNetApiV1()){
            return publicService().bind(
                    head,
                    userId,
                    deviceId,
                    body);

        }else{
            return lanService().bindEncryption(
                    "v1",
                    head,
                    body);
        }
    }

    /**
     * old_pwd goes under "pwd", the same key that enable, reset and login use for the current
     * password, and new_pwd goes under "new_pwd".
     */
    public Observable<BaseResponse> modifyEncryptionPwd(String userId, String deviceId, String kId, String old_pwd, String new_pwd) {

        String date_time = Kits.Date.getHttpDate();
        String uri = "";

        String sig = SsigTool.getSsig("POST", "", "application/json", date_time, uri);
        JsonObject jobj = new JsonObject();
        jobj.addProperty("pwd", old_pwd);
        jobj.addProperty("new_pwd", new_pwd);
        jobj.addProperty("kid", kId);
        jobj.addProperty("ssig", sig);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jobj.toString());

        Map<String, String> head = new HashMap<>();
        head.put("Date", date_time);
        head.put("Content-Type", "application/json");

        // Both routes have a method of the same name here, so only the argument lists differ.
        if(DeviceSupportFetcher.isSupportNetApiV1()){
            return publicService().modifyEncryptionPwd(
                    head,
                    userId,
                    deviceId,
                    body);
        }else{
            return lanService().modifyEncryptionPwd(
                    "v1",
                    head,
                    body);
        }

    }

    /**
     * Its body has the same keys as enableEncryption and loginEncryption (pwd, kid, ssig); only
     * the service method, reset or resetEncryptionPwd, tells the operations apart.
     */
    public Observable<BaseResponse> resetEncryptionPwd(String userId, String deviceId, String kId, String pwd) {

        String date_time = Kits.Date.getHttpDate();
        String uri = "";

        String sig = SsigTool.getSsig("POST", "", "application/json", date_time, uri);
        JsonObject jobj = new JsonObject();
        jobj.addProperty("pwd", pwd);
        jobj.addProperty("kid", kId);
        jobj.addProperty("ssig", sig);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jobj.toString());

        Map<String, String> head = new HashMap<>();
        head.put("Date", date_time);
        head.put("Content-Type", "application/json");

        if(DeviceSupportFetcher.isSupportNetApiV1()){
            return publicService().reset(
                    head,
                    userId,
                    deviceId,
                    body);
        }else{
            return lanService().resetEncryptionPwd(
                    "v1",
                    head,
                    body);
        }

    }

    /**
     * Sends kid and pwd to the login call of the chosen route. It is the only method here typed to
     * return EncryptionLoginResponse.
     */
    public Observable<EncryptionLoginResponse> loginEncryption(String userId, String deviceId, String kId, String pwd) {

        String date_time = Kits.Date.getHttpDate();
        String uri = "";

        String sig = SsigTool.getSsig("POST", "", "application/json", date_time, uri);
        JsonObject jobj = new JsonObject();
        jobj.addProperty("pwd", pwd);
        jobj.addProperty("kid", kId);
        jobj.addProperty("ssig", sig);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jobj.toString());

        Map<String, String> head = new HashMap<>();
        head.put("Date", date_time);
        head.put("Content-Type", "application/json");

        if(DeviceSupportFetcher.isSupportNetApiV1()){
            return publicService().login(
                    head,
                    userId,
                    deviceId,
                    body);
        }else{
            return lanService().loginEncryption(
                    "v1",
                    head,
                    body);
        }

    }

    /**
     * Takes no password: the body holds only kid and ssig.
     */
    public Observable<BaseResponse> logoutEncryption(String userId, String deviceId, String kId) {

        String date_time = Kits.Date.getHttpDate();
        String uri = "";

        String sig = SsigTool.getSsig("POST", "", "application/json", date_time, uri);
        JsonObject jobj = new JsonObject();
        jobj.addProperty("kid", kId);
        jobj.addProperty("ssig", sig);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jobj.toString());

        Map<String, String> head = new HashMap<>();
        head.put("Date", date_time);
        head.put("Content-Type", "application/json");
        if(DeviceSupportFetcher.isSupportNetApiV1()){
            return publicService().logout(
                    head,
                    userId,
                    deviceId,
                    body);
        }else{
            return lanService().logoutEncryption(
                    "v1",
                    head,
                    body);
        }

    }

    /**
     * start goes out as "offset" and type as "sort_type". For example, start 40, len 20 and type 1
     * give a body of path, "offset":40, "len":20, "sort_type":1, then kid and ssig, in that order,
     * since JsonObject keeps insertion order.
     */
    public Observable<EncryptionFilesResponse> getFilesEncryption(String userId, String deviceId, String kId, String path, int start, int len, int type) {

        String date_time = Kits.Date.getHttpDate();
        String uri = "";

        String sig = SsigTool.getSsig("POST", "", "application/json", date_time, uri);
        JsonObject jobj = new JsonObject();
        jobj.addProperty("path", path);
        jobj.addProperty("offset", start);
        jobj.addProperty("len", len);
        jobj.addProperty("sort_type", type);
        jobj.addProperty("kid", kId);
        jobj.addProperty("ssig", sig);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jobj.toString());

        Map<String, String> head = new HashMap<>();
        head.put("Date", date_time);
        head.put("Content-Type", "application/json");

        // Returns EncryptionFilesResponse on either route; searchEncryptionFiles shares this
        // response type.
        if(DeviceSupportFetcher.isSupportNetApiV1()){
            return publicService().getFilesEncryption(
                    head,
                    userId,
                    deviceId,
                    body);
        }else{
            return lanService().getFilesEncryption(
                    "v1",
                    head,
                    body);

        }

    }

    /**
     * Sends path to the mkdir call of the chosen route; the body is path, kid and ssig.
     */
    public Observable<BaseResponse> mkdirEncryption(String userId, String deviceId, String kId, String path) {

        String date_time = Kits.Date.getHttpDate();
        String uri = "";

        String sig = SsigTool.getSsig("POST", "", "application/json", date_time, uri);
        JsonObject jobj = new JsonObject();
        jobj.addProperty("path", path);
        jobj.addProperty("kid", kId);
        jobj.addProperty("ssig", sig);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jobj.toString());

        Map<String, String> head = new HashMap<>();
        head.put("Date", date_time);
        head.put("Content-Type", "application/json");

        if(DeviceSupportFetcher.isSupportNetApiV1()){
            return publicService().mkdir(
                    head,
                    userId,
                    deviceId,
                    body);

        }else{
            return lanService().mkdirEncryption(
                    "v1",
                    head,
                    body);
        }

    }

    /**
     * old_path is sent as "src_path" and new_path as "des_path"; swapping the two arguments swaps
     * the keys the server receives.
     */
    public Observable<BaseResponse> renameEncryption(String userId, String deviceId, String kId, String old_path, String new_path) {

        String date_time = Kits.Date.getHttpDate();
        String uri = "";

        String sig = SsigTool.getSsig("POST", "", "application/json", date_time, uri);
        JsonObject jobj = new JsonObject();
        jobj.addProperty("src_path", old_path);
        jobj.addProperty("des_path", new_path);
        jobj.addProperty("kid", kId);
        jobj.addProperty("ssig", sig);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jobj.toString());

        Map<String, String> head = new HashMap<>();
        head.put("Date", date_time);
        head.put("Content-Type", "application/json");
        if(DeviceSupportFetcher.isSupportNetApiV1()){
            return publicService().rename(
                    head,
                    userId,
                    deviceId,
                    body);

        }else{

            return lanService().renameEncryption(
                    "v1",
                    head,
                    body);
        }

    }

    /**
     * Takes only kId and, like disableEncryption, always goes over the LAN route with no support
     * check; the body is kid and ssig.
     */
    public Observable<EncryptionInfoResponse> getEncryptionInfo(String kId) {

        String date_time = Kits.Date.getHttpDate();
        String uri = "";

        String sig = SsigTool.getSsig("POST", "", "application/json", date_time, uri);
        JsonObject jobj = new JsonObject();
        jobj.addProperty("kid", kId);
        jobj.addProperty("ssig", sig);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jobj.toString());

        Map<String, String> head = new HashMap<>();
        head.put("Date", date_time);
        head.put("Content-Type", "application/json");

        return lanService().getEncryptionInfo(
                "v1",
                head,
                body);
    }

    /**
     * keyWord is a single string under "search_key", and type goes under "search_type", which is
     * not the "sort_type" key the listing call uses.
     */
    public Observable<EncryptionFilesResponse> searchEncryptionFiles(String userId, String deviceId, String kId, String path, String keyWord, int type) {

        String date_time = Kits.Date.getHttpDate();
        String uri = "";

        String sig = SsigTool.getSsig("POST", "", "application/json", date_time, uri);
        JsonObject jobj = new JsonObject();
        jobj.addProperty("path", path);
        jobj.addProperty("search_key", keyWord);
        jobj.addProperty("search_type", type);
        jobj.addProperty("kid", kId);
        jobj.addProperty("ssig", sig);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jobj.toString());

        Map<String, String> head = new HashMap<>();
        head.put("Date", date_time);
        head.put("Content-Type", "application/json");

        if(DeviceSupportFetcher.isSupportNetApiV1()){
            return publicService().search(
                    head,
                    userId,
                    deviceId,
                    body);

        }else{
            return lanService().searchEncryptionFiles(
                    "v1",
                    head,
                    body);
        }


    }

    /**
     * verify_code, area_code and phone_num go out under the short keys "verify", "area" and
     * "phone", beside kid and ssig.
     */
    public Observable<BaseResponse> disableByVerifyCode(String userId, String deviceId, String kId, String verify_code, String area_code, String phone_num) {

        String date_time = Kits.Date.getHttpDate();
        String uri = "";

        String sig = SsigTool.getSsig("POST", "", "application/json", date_time, uri);
        JsonObject jobj = new JsonObject();
        jobj.addProperty("verify", verify_code);
        jobj.addProperty("area", area_code);
        jobj.addProperty("phone", phone_num);
        jobj.addProperty("kid", kId);
        jobj.addProperty("ssig", sig);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jobj.toString());

        Map<String, String> head = new HashMap<>();
        head.put("Date", date_time);
        head.put("Content-Type", "application/json");


        // Unlike disableEncryption, this path has a public branch, whose call is named close.
        if(DeviceSupportFetcher.isSupportNetApiV1()){
            return publicService().close(
                    head,
                    userId,
                    deviceId,
                    body);
        }else{
            return lanService().disableByVerifyCode(
                    "v1",
                    head,
                    body);

        }

    }
}
