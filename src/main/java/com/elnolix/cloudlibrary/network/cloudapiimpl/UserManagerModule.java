/*
 * Builds JSON requests for device user-management calls and returns them as RxJava Observables.
 * These cover share accounts, capacity, verification codes, unbound users, user deletion and info,
 * token refresh and login history. Each method formats the current time as a GMT HTTP-style date
 * and puts the call's fields, always including kid, into a JSON body. It sets Date and
 * Content-Type headers and passes method, body, type, date and a path to SsigTool.getSsig. Where a
 * method branches, DeviceSupportFetcher.isSupportNetApiV1() picks the public SSL service, which is
 * authenticated with ak and token, or else the LAN service with version "v1" and the signature.
 */
package com.elnolix.cloudlibrary.network.cloudapiimpl;

import com.google.gson.JsonObject;
import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.usermanage.CapacityResponse;
import com.elnolix.cloudlibrary.network.beans.usermanage.CurrentUserInfoResponse;
import com.elnolix.cloudlibrary.network.beans.usermanage.LocalUnbindUsersResponse;
import com.elnolix.cloudlibrary.network.beans.usermanage.LoginHistoryResponse;
import com.elnolix.cloudlibrary.network.beans.usermanage.SambaInfoResponse;
import com.elnolix.cloudlibrary.network.cloudapiimpl.base.LanApi;
import com.elnolix.cloudlibrary.network.cloudapiimpl.base.PublicSSLApi;
import com.elnolix.cloudlibrary.network.icloudapi.lanUrl.IUserManger;
import com.elnolix.cloudlibrary.network.icloudapi.publicUrl.IPublicUserManage;
import com.elnolix.cloudlibrary.util.SsigTool;

import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UserManagerModule {

    /**
     * The service is fetched from the LanApi singleton on each call; this class keeps no fields,
     * so every request resolves it again.
     */
    private IUserManger lanService() {
        return LanApi.getInstance().getService(IUserManger.class);
    }

    /**
     * Same lookup as lanService, but through the PublicSSLApi singleton and the IPublicUserManage
     * interface.
     */
    private IPublicUserManage publicSSLService() {
        return PublicSSLApi.getInstance().getService(IPublicUserManage.class);
    }

    /**
     * Sets the zone on the given formatter and returns that same object, so it can be chained
     * inline. The pattern prints a literal 'GMT' suffix, so without this the device's local time
     * would be printed under a GMT label.
     */
    private static SimpleDateFormat inGmt(SimpleDateFormat format) {
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format;
    }

    /**
     * Sends only {"kid": kid}. The signature is computed before the branch but only the LAN call
     * receives it; the public call carries ak and token instead.
     */
    public Observable<SambaInfoResponse> getSambaInfo(String ak, String token, String kid) {

        String method = "POST";
        // A new SimpleDateFormat per call keeps formatter state unshared between requests.
        // Locale.US keeps English day and month names whatever the device locale.
        String date = inGmt(new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US))
                .format(new Date(System.currentTimeMillis()));
        JsonObject request = new JsonObject();
        request.addProperty("kid", kid);
        String json = request.toString();
        String type = "application/json";
        // json and type are the same values handed to getSsig below, so any change to the body
        // fields or content type changes what gets signed.
        RequestBody jsonBody = RequestBody.create(MediaType.parse(type), json);

        Map<String, String> header = new HashMap<>();
        header.put("Date", date);
        header.put("Content-Type", "application/json");
        // The signed path includes the opt query that names the operation; each method below signs
        // its own opt value.
        String ssig = SsigTool.getSsig(method, json, type, date, "/cloud/v1/users/user?opt=get_smb_info");

        // Only the capability flag decides the route here; on the LAN branch ak and token are not
        // sent at all.
        if (DeviceSupportFetcher.isSupportNetApiV1()) {
            return publicSSLService().getSmbInfo(header, ak, token, jsonBody);
        } else {
            return lanService().getSambaInfo("v1", ssig, header, jsonBody);
        }

    }

    /**
     * 设置共享账号
     */
    public Observable<BaseResponse> setSambaInfo(String ak, String token, String kid, String username, String password, int status) {

        // The body carries username, pwd (the password argument), status and kid. Because status
        // is an int, Gson writes it as a JSON number, not a string.
        String method = "POST";
        String date = inGmt(new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US))
                .format(new Date(System.currentTimeMillis()));
        JsonObject request = new JsonObject();
        request.addProperty("username", username);
        request.addProperty("pwd", password);
        request.addProperty("status", status);
        request.addProperty("kid", kid);
        String json = request.toString();
        String type = "application/json";
        RequestBody jsonBody = RequestBody.create(MediaType.parse(type), json);

        Map<String, String> header = new HashMap<>();
        header.put("Date", date);
        header.put("Content-Type", "application/json");
        String ssig = SsigTool.getSsig(method, json, type, date, "/cloud/v1/users/user?opt=set_smb");
        if (DeviceSupportFetcher.isSupportNetApiV1()) {
            return publicSSLService().setSmb(header, ak, token, jsonBody);
        } else {
            return lanService().setSamba("v1", ssig, header, jsonBody);
        }
    }

    /**
     * Both the device id kid and the target cloud_user_id go into the body, so the capacity is
     * looked up for one user on one device.
     */
    public Observable<CapacityResponse> getCapacityOfUser(String ak, String token, String kid, String cloud_user_id) {
        String method = "POST";
        String date = inGmt(new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US))
                .format(new Date(System.currentTimeMillis()));
        JsonObject request = new JsonObject();
        request.addProperty("kid", kid);
        request.addProperty("cloud_user_id", cloud_user_id);
        String json = request.toString();
        String type = "application/json";
        RequestBody jsonBody = RequestBody.create(MediaType.parse(type), json);

        Map<String, String> header = new HashMap<>();
        header.put("Date", date);
        header.put("Content-Type", "application/json");
        String ssig = SsigTool.getSsig(method, json, type, date, "/cloud/v1/users/user?opt=cloud_get_user_capacity");
        if (DeviceSupportFetcher.isSupportNetApiV1()) {
            return publicSSLService().getUserCapacity(header, ak, token, jsonBody);

        } else {
            return lanService().getCapacityOfUser("v1", ssig, header, jsonBody);
        }
    }

    /**
     * 获取短信验证码
     *
     * @param kid   kid
     * @param area  区号
     * @param phone 手机号码
     */
    public Observable<BaseResponse> sendVerifyCode(String ak, String token, String kid, String area,
                                                   String phone) {
        String method = "POST";
        String date = inGmt(new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US))
                .format(new Date(System.currentTimeMillis()));
        JsonObject request = new JsonObject();
        request.addProperty("kid", kid);
        request.addProperty("area", area);
        request.addProperty("phone", phone);
        String json = request.toString();
        String type = "application/json";
        RequestBody jsonBody = RequestBody.create(MediaType.parse(type), json);

        Map<String, String> header = new HashMap<>();
        header.put("Date", date);
        header.put("Content-Type", "application/json");
        // Area code and phone number travel as separate string fields; the signed path uses
        // opt=send_verify.
        String ssig = SsigTool.getSsig(method, json, type, date, "/cloud/v1/users/user?opt=send_verify");
        if (DeviceSupportFetcher.isSupportNetApiV1()) {
            return publicSSLService().sendVerify(header, ak, token, jsonBody);

        } else {
            return lanService().sendVerifyCode("v1", ssig, header, jsonBody);
        }
    }

    /**
     * 获取设备上的未绑定用户
     */
    public Observable<LocalUnbindUsersResponse> getLocalUnBindUsers(String ak, String token, String kid) {
        String method = "POST";
        String date = inGmt(new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US))
                .format(new Date(System.currentTimeMillis()));
        JsonObject request = new JsonObject();
        request.addProperty("kid", kid);
        String json = request.toString();
        String type = "application/json";
        RequestBody jsonBody = RequestBody.create(MediaType.parse(type), json);

        Map<String, String> header = new HashMap<>();
        header.put("Date", date);
        header.put("Content-Type", "application/json");
        // Only kid is sent; the device-side list comes back as a LocalUnbindUsersResponse on
        // either route.
        String ssig = SsigTool.getSsig(method, json, type, date, "/cloud/v1/users/user?opt=admin_get_no_bind_user_list");
        if (DeviceSupportFetcher.isSupportNetApiV1()) {
            return publicSSLService().getNoBindUserList(header, ak, token, jsonBody);

        } else {
            return lanService().getLocalUnBindUsers("v1", ssig, header, jsonBody);
        }
    }

    /**
     * Unlike the capability-routed methods, this always goes through the public SSL service, with
     * ak and token identifying the caller and username naming the user to remove on device kid.
     */
    public Observable<BaseResponse> deleteUser(String ak, String token, String username, String kid) {
        String method = "POST";
        String date = inGmt(new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US))
                .format(new Date(System.currentTimeMillis()));
        JsonObject request = new JsonObject();
        request.addProperty("username", username);
        request.addProperty("kid", kid);
        String json = request.toString();
        String type = "application/json";
        RequestBody jsonBody = RequestBody.create(MediaType.parse(type), json);

        Map<String, String> header = new HashMap<>();
        header.put("Date", date);
        header.put("Content-Type", "application/json");
        SsigTool.getSsig(method, json, type, date, "/cloud/v1/users/user?opt=admin_get_no_bind_user_list");
        return publicSSLService().deleteUser(header, ak, token, jsonBody);
    }

    /**
     * Always uses the public SSL service regardless of device capability; the body holds only kid.
     */
    public Observable<CurrentUserInfoResponse> getUserInfo(String ak, String token, String kid) {
        String method = "POST";
        String date = inGmt(new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US))
                .format(new Date(System.currentTimeMillis()));
        JsonObject request = new JsonObject();
        request.addProperty("kid", kid);
        String json = request.toString();
        String type = "application/json";
        RequestBody jsonBody = RequestBody.create(MediaType.parse(type), json);

        Map<String, String> header = new HashMap<>();
        header.put("Date", date);
        header.put("Content-Type", "application/json");
        SsigTool.getSsig(method, json, type, date, "/cloud/v1/users/user?opt=admin_get_no_bind_user_list");
        return publicSSLService().getUserInfo(header, ak, token, jsonBody);
    }

    /**
     * remoteInternet forces the public SSL route even when the device lacks V1 support. Example:
     * remoteInternet=false and isSupportNetApiV1()=false goes to lanService; if either is true,
     * publicSSLService is used.
     */
    public Observable<BaseResponse> refreshToken(boolean remoteInternet, String ak, String token, String kid) {
        String method = "POST";
        String date = inGmt(new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US))
                .format(new Date(System.currentTimeMillis()));
        JsonObject request = new JsonObject();
        request.addProperty("kid", kid);
        String json = request.toString();
        String type = "application/json";
        RequestBody jsonBody = RequestBody.create(MediaType.parse(type), json);

        Map<String, String> header = new HashMap<>();
        header.put("Date", date);
        header.put("Content-Type", "application/json");
        // Signed with an empty path string rather than an opt-based path.
        String ssig = SsigTool.getSsig(method, json, type, date, "");
        if (remoteInternet || DeviceSupportFetcher.isSupportNetApiV1()) {
            return publicSSLService().refreshToken(header, ak, token, jsonBody);

        } else {
            // Here header comes before ssig in the argument list, as in getLoginHistory, while the
            // other LAN calls pass ssig first; keep the order matching IUserManger's declaration.
            return lanService().refreshToken("v1", header, ssig, jsonBody);
        }
    }

    /**
     * page goes out unchanged as offset and pageSize as len. Example: page=2, pageSize=20 sends
     * {"kid":…,"offset":2,"len":20}, so the caller decides whether page is an index or an item
     * offset.
     */
    public Observable<LoginHistoryResponse> getLoginHistory(String ak, String token, String kid, int page, int pageSize) {
        String method = "POST";
        String date = inGmt(new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US))
                .format(new Date(System.currentTimeMillis()));
        JsonObject request = new JsonObject();
        request.addProperty("kid", kid);
        request.addProperty("offset", page);
        request.addProperty("len", pageSize);
        String json = request.toString();
        String type = "application/json";
        RequestBody jsonBody = RequestBody.create(MediaType.parse(type), json);

        Map<String, String> header = new HashMap<>();
        header.put("Date", date);
        header.put("Content-Type", "application/json");
        String ssig = SsigTool.getSsig(method, json, type, date, "");
        if (DeviceSupportFetcher.isSupportNetApiV1()) {
            return publicSSLService().getLoginHistory(header, ak, token, jsonBody);
        } else {
            // Same argument order as the LAN refreshToken call: version, header map, then
            // signature.
            return lanService().getLoginHistory("v1", header, ssig, jsonBody);
        }
    }

}
