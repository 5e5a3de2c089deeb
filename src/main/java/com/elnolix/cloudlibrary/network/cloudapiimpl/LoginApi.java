package com.elnolix.cloudlibrary.network.cloudapiimpl;

import com.zenribex.dmcsdk.model.DMDevice;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.devicemanage.AccountBindResponse;
import com.elnolix.cloudlibrary.network.beans.devicemanage.AccountBindUserInfoResponse;
import com.elnolix.cloudlibrary.network.beans.devicemanage.DeviceNickNameResponse;
import com.elnolix.cloudlibrary.network.beans.devicemanage.DeviceOnlineResponse;
import com.elnolix.cloudlibrary.network.beans.devicemanage.InviteBindListResponse;
import com.elnolix.cloudlibrary.network.beans.devicemanage.InviteCodeResponse;
import com.elnolix.cloudlibrary.network.beans.devicemanage.InviteDeviceResponse;
import com.elnolix.cloudlibrary.network.beans.login.AccessTokenResponse;
import com.elnolix.cloudlibrary.network.beans.login.AccountBindListResponse;
import com.elnolix.cloudlibrary.network.beans.login.AccountDeviceBindResponse;
import com.elnolix.cloudlibrary.network.beans.login.AccountUsersResponse;
import com.elnolix.cloudlibrary.network.beans.login.AdminBindResponse;
import com.elnolix.cloudlibrary.network.beans.login.DeviceCloudLoginResponse;
import com.elnolix.cloudlibrary.network.beans.login.DeviceCloudVerifyLoginResponse;
import com.elnolix.cloudlibrary.network.beans.login.DownloadUrlResponse;
import com.elnolix.cloudlibrary.network.beans.login.ExchangeTokenResponse;
import com.elnolix.cloudlibrary.network.beans.login.GetDevTokenResponse;
import com.elnolix.cloudlibrary.network.beans.login.InviteInfoResponse;
import com.elnolix.cloudlibrary.network.beans.login.IsAccountBindResponse;
import com.elnolix.cloudlibrary.network.beans.login.OneKeyLoginResponse;
import com.elnolix.cloudlibrary.network.beans.login.RefreshTokenResponse;
import com.elnolix.cloudlibrary.network.beans.login.RegisteredResponse;
import com.elnolix.cloudlibrary.network.beans.login.ShareFileDownloadUrl;
import com.elnolix.cloudlibrary.network.beans.login.UserFlashCoinOffResponse;
import com.elnolix.cloudlibrary.network.beans.login.UserFlashCoinResponse;
import com.elnolix.cloudlibrary.network.beans.login.UserFlowResponse;
import com.elnolix.cloudlibrary.network.beans.login.UserInfoResponse;
import com.elnolix.cloudlibrary.network.beans.login.isAdminBindResponse;
import com.elnolix.cloudlibrary.network.beans.wx.WMResultResponse;
import com.elnolix.cloudlibrary.network.cloudapiimpl.base.LanApi;
import com.elnolix.cloudlibrary.network.cloudapiimpl.base.PublicApi;
import com.elnolix.cloudlibrary.network.cloudapiimpl.base.PublicSSLApi;
import com.elnolix.cloudlibrary.network.icloudapi.lanUrl.ILoginLanInterface;
import com.elnolix.cloudlibrary.network.icloudapi.publicUrl.EElnolixService;
import com.elnolix.cloudlibrary.network.icloudapi.publicUrl.IPublicLogin;
import com.elnolix.cloudlibrary.network.icloudapi.publicUrl.IPublicUserManage;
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
 * Holds no fields; each public method is a self-contained request builder, and sharing one
 * instance between callers shares no request state.
 */
public class LoginApi {
    /**
     * Looks the IPublicLogin service up from the PublicApi singleton on every call rather than
     * keeping it in a field; most methods below send through it.
     */
    private IPublicLogin publicService() {
        return PublicApi.getInstance().getService(IPublicLogin.class);
    }

    /**
     * EElnolixService from PublicSSLApi; used by getWMAppticket, bindPhoneForWm,
     * getUserFlashCoinInfo and getUserFlashCoinOffStatus.
     */
    private EElnolixService publicSSLService() {
        return PublicSSLApi.getInstance().getService(EElnolixService.class);
    }

    /**
     * IPublicUserManage from PublicSSLApi; only devOnlineStatus and the isSupportNetApiV1 branch
     * of syncClientInfo use it.
     */
    private IPublicUserManage publicSSLUserManageService() {
        return PublicSSLApi.getInstance().getService(IPublicUserManage.class);
    }

    /**
     * ILoginLanInterface from LanApi; each method that uses it passes the segments 'cloud' and
     * 'v1', from cloudLogin down to the fallback branch of syncClientInfo.
     */
    private ILoginLanInterface lanService() {
        return LanApi.getInstance().getService(ILoginLanInterface.class);
    }

    /**
     * Posts ak, userId, deviceId, deviceType and bindType to the v3 accountIsBind path; the steps
     * below are the pattern that most other methods copy, so the notes here apply to them as well.
     */
    public Observable<IsAccountBindResponse> isAccountBind(String ak, String deviceId, String deviceType, int bindType, String userId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("ak", ak);
        jsonObject.addProperty("userId", userId);
        jsonObject.addProperty("deviceId", deviceId);
        jsonObject.addProperty("deviceType", deviceType);
        // bindType is an int, so Gson writes it as a JSON number, for example bindType:1 rather
        // than the quoted string "1"; the signature is computed over that same text.
        jsonObject.addProperty("bindType", bindType);
        // The body text is jsonObject.toString(), and the same call is repeated for the signature;
        // nothing changes the object in between, so the signed text equals the sent text, but a
        // property added after this point would be signed and not sent.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        // A new SimpleDateFormat per call, because instances are not safe to share across threads;
        // Locale.US keeps the day and month abbreviations in English whatever the device language
        // is.
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        // Without this the formatter would print local clock time next to the literal GMT label,
        // and the date would be off by the device's offset.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        // The result is a three-letter day, comma, two-digit day, three-letter month, four-digit
        // year, HH:mm:ss on a 24-hour clock and GMT; this one string goes to both the Date entry
        // and the signer, so the two cannot disagree.
        String date = sdf.format(new Date(System.currentTimeMillis()));
        // HashMap carries the headers this class sets; its iteration order is unspecified, which
        // matters only if something downstream depends on order.
        Map<String, String> map = new HashMap<>();
        map.put("Date", date);
        map.put("Content-Type", "application/json");
        // The v3 segment and AppId query in this signed path match the 'vendor', 'v3' and app id
        // arguments of the service call below, so a version change has to be made in both places
        // for them to agree.
        String path = "/app/api/vendor/v3/accountIsBind?AppId=YOUR_APP_ID";
        // getSsig takes method, body text, content type, date and path in that order; its result
        // is handed to the service as its own argument, not put in the header map.
        String ssig = SsigTool.getSsig("POST", jsonObject.toString(), "application/json", date, path);
        return publicService().isAccountBind("vendor", "v3", "YOUR_APP_ID", ssig, map, body);
    }

    /**
     * Same request shape as isAccountBind but at v2, with userName in place of bindType and the
     * same service method; note the parameter order differs (userId comes third here, fifth in
     * isAccountBind), so positional callers must follow each signature.
     */
    public Observable<IsAccountBindResponse> isAccountBindV2(String ak, String deviceId, String userId, String deviceType, String userName) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("ak", ak);
        jsonObject.addProperty("userId", userId);
        jsonObject.addProperty("deviceId", deviceId);
        jsonObject.addProperty("deviceType", deviceType);
        jsonObject.addProperty("userName", userName);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = sdf.format(new Date(System.currentTimeMillis()));
        Map<String, String> map = new HashMap<>();
        map.put("Date", date);
        map.put("Content-Type", "application/json");
        String path = "/app/api/vendor/v2/accountIsBind?AppId=YOUR_APP_ID";
        String ssig = SsigTool.getSsig("POST", jsonObject.toString(), "application/json", date, path);
        return publicService().isAccountBind("vendor", "v2", "YOUR_APP_ID", ssig, map, body);
    }

    /**
     * Posts to the v3 accountBind path, adding deviceNickName and admin_pwd to ak, deviceId and
     * deviceType; signing and headers follow isAccountBind.
     */
    public Observable<AccountDeviceBindResponse> accountBind(String ak, String deviceId, String deviceType, String deviceNickName, String admin_pwd) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("ak", ak);
        jsonObject.addProperty("deviceId", deviceId);
        jsonObject.addProperty("deviceType", deviceType);
        jsonObject.addProperty("deviceNickName", deviceNickName);
        jsonObject.addProperty("admin_pwd", admin_pwd);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = sdf.format(new Date(System.currentTimeMillis()));
        Map<String, String> map = new HashMap<>();
        map.put("Date", date);
        map.put("Content-Type", "application/json");
        String path = "/app/api/vendor/v3/accountBind?AppId=YOUR_APP_ID";
        String ssig = SsigTool.getSsig("POST", jsonObject.toString(), "application/json", date, path);
        return publicService().accountBind("vendor", "v3", "YOUR_APP_ID", ssig, map, body);
    }

    /**
     * Only ak goes into the body, while userId is given to the service as a separate argument; no
     * path or signature is computed, so the request carries just the Date and Content-Type entries
     * from this class.
     */
    public Observable<AccountBindListResponse> getAccountBindList(String userId, String ak) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("ak", ak);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = sdf.format(new Date(System.currentTimeMillis()));
        Map<String, String> map = new HashMap<>();
        map.put("Date", date);
        map.put("Content-Type", "application/json");
        return publicService().getAccountBindList("vendor", userId, map, body);
    }

    /**
     * Posts a body holding only deviceId to the IPublicUserManage service with the 'vendor', 'v3'
     * segments, the header map and the caller's accessToken.
     */
    public Observable<BaseResponse> devOnlineStatus(String accessToken, String deviceId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("deviceId", deviceId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = sdf.format(new Date(System.currentTimeMillis()));
        Map<String, String> map = new HashMap<>();
        map.put("Date", date);
        map.put("Content-Type", "application/json");
        String path = "/app/api/vendor/v3/devOnlineStatus?AppId=YOUR_APP_ID";
        String ssig = SsigTool.getSsig("POST", jsonObject.toString(), "application/json", date, path);
        System.out.println("getDeviceOnlineStatus-->:" + ssig);
        return publicSSLUserManageService().devOnlineStatus("vendor", "v3", map, accessToken, body);
    }

    /**
     * Body keys match the parameter names exactly, including client_unique_key in snake case;
     * renaming a key changes both what the server receives and the signature input.
     */
    public Observable<GetDevTokenResponse> devAccessToken(String ak, String deviceId, String deviceType, String client_unique_key) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("ak", ak);
        jsonObject.addProperty("deviceId", deviceId);
        jsonObject.addProperty("deviceType", deviceType);
        jsonObject.addProperty("client_unique_key", client_unique_key);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = sdf.format(new Date(System.currentTimeMillis()));
        Map<String, String> map = new HashMap<>();
        map.put("Date", date);
        map.put("Content-Type", "application/json");
        String path = "/app/api/vendor/v3/devAccessToken?AppId=YOUR_APP_ID";
        String ssig = SsigTool.getSsig("POST", jsonObject.toString(), "application/json", date, path);
        return publicService().devAccessToken("vendor", "v3", "YOUR_APP_ID", ssig, map, body);
    }

    /**
     * Posts to v3 accountUnBind with the same identifiers isAccountBind sends except bindType,
     * plus clearLevel as a JSON number and kid as a string.
     */
    public Observable<BaseResponse> accountUnBind(String ak, String userId, String deviceId, String deviceType, int clearLevel, String kid) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("ak", ak);
        jsonObject.addProperty("userId", userId);
        jsonObject.addProperty("deviceId", deviceId);
        jsonObject.addProperty("deviceType", deviceType);
        jsonObject.addProperty("clearLevel", clearLevel);
        jsonObject.addProperty("kid", kid);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = sdf.format(new Date(System.currentTimeMillis()));
        Map<String, String> map = new HashMap<>();
        map.put("Date", date);
        map.put("Content-Type", "application/json");
        String path = "/app/api/vendor/v3/accountUnBind?AppId=YOUR_APP_ID";
        String ssig = SsigTool.getSsig("POST", jsonObject.toString(), "application/json", date, path);
        return publicService().accountUnBind("vendor", "v3", "YOUR_APP_ID", ssig, map, body);
    }

    /**
     * This four-argument overload signs and posts to v3 submitInviteBindMsg; the eleven-argument
     * overload further down sends a larger body unsigned under a caller-chosen version segment,
     * and Java picks between them by argument count.
     */
    public Observable<InviteInfoResponse> submitInviteBindMsg(String ak, String deviceId, String deviceType, String userName) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("ak", ak);
        jsonObject.addProperty("deviceId", deviceId);
        jsonObject.addProperty("deviceType", deviceType);
        jsonObject.addProperty("userName", userName);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = sdf.format(new Date(System.currentTimeMillis()));
        Map<String, String> map = new HashMap<>();
        map.put("Date", date);
        map.put("Content-Type", "application/json");
        String path = "/app/api/vendor/v3/submitInviteBindMsg?AppId=YOUR_APP_ID";
        String ssig = SsigTool.getSsig("POST", jsonObject.toString(), "application/json", date, path);
        return publicService().submitInviteBindMsg("vendor", "v3", "YOUR_APP_ID", ssig, map, body);
    }

    /**
     * The method name and the endpoint differ: the body is signed for the v3 devBindList path and
     * sent through the service's getAccountUsers.
     */
    public Observable<AccountUsersResponse> getAccountUsers(String ak, String deviceId, String deviceType) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("ak", ak);
        jsonObject.addProperty("deviceId", deviceId);
        jsonObject.addProperty("deviceType", deviceType);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = sdf.format(new Date(System.currentTimeMillis()));
        Map<String, String> map = new HashMap<>();
        map.put("Date", date);
        map.put("Content-Type", "application/json");
        String path = "/app/api/vendor/v3/devBindList?AppId=YOUR_APP_ID";
        String ssig = SsigTool.getSsig("POST", jsonObject.toString(), "application/json", date, path);
        return publicService().getAccountUsers("vendor", "v3", "YOUR_APP_ID", ssig, map, body);
    }

    /**
     * Formats the date before building the body, unlike most methods; neither step depends on the
     * other, so the order has no effect on the result.
     */
    public Observable<DownloadUrlResponse> downloadUrlList(String uk, String shareKey, List<ShareFileDownloadUrl> list) {
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = sdf.format(new Date(System.currentTimeMillis()));
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("uk", uk);
        jsonObject.addProperty("shareKey", shareKey);
        Gson gson = new Gson();
        // Gson turns the list by reflection into a JSON array nested under the key list; an empty
        // list gives list:[], and each ShareFileDownloadUrl contributes the fields Gson finds on
        // it.
        JsonElement jsonElement = gson.toJsonTree(list);
        jsonObject.add("list", jsonElement);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Map<String, String> map = new HashMap<>();
        map.put("Date", date);
        map.put("Content-Type", "application/json");
        String path = "";
        SsigTool.getSsig("POST", jsonObject.toString(), "application/json", date, path);
        // The service receives only the header map and the body.
        return publicService().downloadUrlList(map, body);
    }

    /**
     * First of the LAN requests: the body describes the cloud user (area, user, type) and the
     * client, and is sent through ILoginLanInterface.deviceCloudLogin with a getSsig signature.
     */
    public Observable<DeviceCloudLoginResponse> cloudLogin(String user, int type, String area, String unique_identity, String client_mode, String client_os, int client_type, String client_ip, String cloud_account_id) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("area", area);
        jsonObject.addProperty("user", user);
        jsonObject.addProperty("type", type);
        jsonObject.addProperty("unique_identity", unique_identity);

        // The same five client fields with the same types appear in verifyDeviceLogin;
        // localCheckLogin sends them too but takes client_os as an int and client_type as a
        // string.
        jsonObject.addProperty("client_mode", client_mode);
        jsonObject.addProperty("client_os", client_os);
        jsonObject.addProperty("client_type", client_type);
        jsonObject.addProperty("client_ip", client_ip);
        jsonObject.addProperty("cloud_account_id", cloud_account_id);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = sdf.format(new Date(System.currentTimeMillis()));
        Map<String, String> map = new HashMap<>();
        map.put("Date", date);
        map.put("Content-Type", "application/json");
        String path = "";
        String ssig = SsigTool.getSsig("POST", jsonObject.toString(), "application/json", date, path);
        return lanService().deviceCloudLogin("cloud", "v1", ssig, map, body);
    }

    /**
     * Sends only area, user and type; verifyDeviceLogin sends the same three keys plus verify and
     * the client fields.
     */
    public Observable<BaseResponse> sendDeviceVerifyCode(String user, int type, String area) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("area", area);
        jsonObject.addProperty("user", user);
        jsonObject.addProperty("type", type);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = sdf.format(new Date(System.currentTimeMillis()));
        Map<String, String> map = new HashMap<>();
        map.put("Date", date);
        map.put("Content-Type", "application/json");
        String path = "";
        String ssig = SsigTool.getSsig("POST", jsonObject.toString(), "application/json", date, path);
        return lanService().sendDeviceVerifyCode("cloud", "v1", ssig, map, body);
    }

    /**
     * The body is cloudLogin's body plus verify, sent through verifyDeviceLogin and returning the
     * Verify variant of the device login response.
     */
    public Observable<DeviceCloudVerifyLoginResponse> verifyDeviceLogin(String user, int type, String area, String verify, String unique_identity, String client_mode, String client_os, int client_type, String client_ip, String cloud_account_id) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("area", area);
        jsonObject.addProperty("user", user);
        jsonObject.addProperty("type", type);
        jsonObject.addProperty("verify", verify);
        jsonObject.addProperty("unique_identity", unique_identity);

        jsonObject.addProperty("client_mode", client_mode);
        jsonObject.addProperty("client_os", client_os);
        jsonObject.addProperty("client_type", client_type);
        jsonObject.addProperty("client_ip", client_ip);
        jsonObject.addProperty("cloud_account_id", cloud_account_id);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = sdf.format(new Date(System.currentTimeMillis()));
        Map<String, String> map = new HashMap<>();
        map.put("Date", date);
        map.put("Content-Type", "application/json");
        String path = "";
        String ssig = SsigTool.getSsig("POST", jsonObject.toString(), "application/json", date, path);
        return lanService().verifyDeviceLogin("cloud", "v1", ssig, map, body);
    }

    /**
     * Carries local_user and local_pwd alongside the cloud identity (area, user, type), plus
     * is_create as a JSON number and kid and server_token as strings, each written as given.
     */
    public Observable<BaseResponse> invite(String user, int type, String area, String local_user, String local_pwd, int is_create, String kid, String server_token) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("area", area);
        jsonObject.addProperty("user", user);
        jsonObject.addProperty("type", type);
        jsonObject.addProperty("local_user", local_user);
        jsonObject.addProperty("local_pwd", local_pwd);
        jsonObject.addProperty("is_create", is_create);
        jsonObject.addProperty("kid", kid);
        jsonObject.addProperty("server_token", server_token);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = sdf.format(new Date(System.currentTimeMillis()));
        Map<String, String> map = new HashMap<>();
        map.put("Date", date);
        map.put("Content-Type", "application/json");
        String path = "";
        String ssig = SsigTool.getSsig("POST", jsonObject.toString(), "application/json", date, path);
        return lanService().invite("cloud", "v1", ssig, map, body);
    }

    /**
     * Sends through the LAN service method bindDeviceABKey and returns the same
     * DeviceCloudLoginResponse type as cloudLogin. Parameter order differs from cloudLogin:
     * unique_identity comes first, and client_os is an int while client_type is a String, so
     * positional arguments must follow this signature.
     */
    public Observable<DeviceCloudLoginResponse> localCheckLogin(String unique_identity, String user, int type, String area, String local_user,
                                                         String local_pwd, String client_mode, int client_os, String client_ip, String client_type,
                                                         String cloud_account_id) {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("unique_identity", unique_identity);
        jsonObject.addProperty("user", user);
        jsonObject.addProperty("type", type);

        jsonObject.addProperty("area", area);
        jsonObject.addProperty("local_user", local_user);
        jsonObject.addProperty("local_pwd", local_pwd);

        jsonObject.addProperty("client_mode", client_mode);
        jsonObject.addProperty("client_os", client_os);
        jsonObject.addProperty("client_ip", client_ip);
        jsonObject.addProperty("client_type", client_type);
        jsonObject.addProperty("cloud_account_id", cloud_account_id);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = sdf.format(new Date(System.currentTimeMillis()));
        Map<String, String> map = new HashMap<>();
        map.put("Date", date);
        map.put("Content-Type", "application/json");
        String path = "";
        String ssig = SsigTool.getSsig("POST", jsonObject.toString(), "application/json", date, path);
        return lanService().bindDeviceABKey("cloud", "v1", ssig, map, body);
    }

    /**
     * Posts an empty JSON object, so the body text is {} and the date is the only signature input
     * that changes from call to call.
     */
    public Observable<isAdminBindResponse> isAdminBind() {
        JsonObject jsonObject = new JsonObject();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = sdf.format(new Date(System.currentTimeMillis()));
        Map<String, String> map = new HashMap<>();
        map.put("Date", date);
        map.put("Content-Type", "application/json");
        String path = "";
        String ssig = SsigTool.getSsig("POST", jsonObject.toString(), "application/json", date, path);
        return lanService().isAdminBind("cloud", "v1", ssig, map, body);
    }

    /**
     * The passwd parameter is sent under the key password, and mode is written as a JSON number.
     */
    public Observable<AdminBindResponse> bindAdmin(String user, int type, String area, String server_token, String passwd, String unique_identity, int mode) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("area", area);
        jsonObject.addProperty("user", user);
        jsonObject.addProperty("type", type);
        jsonObject.addProperty("password", passwd);

        jsonObject.addProperty("server_token", server_token);
        jsonObject.addProperty("mode", mode);
        jsonObject.addProperty("unique_identity", unique_identity);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = sdf.format(new Date(System.currentTimeMillis()));
        Map<String, String> map = new HashMap<>();
        map.put("Date", date);
        map.put("Content-Type", "application/json");
        String path = "";
        String ssig = SsigTool.getSsig("POST", jsonObject.toString(), "application/json", date, path);
        return lanService().bindAdmin("cloud", "v1", ssig, map, body);
    }

    /**
     * LAN unbind keyed by area, user and type plus server_token and kid; the v3 accountUnBind
     * method above goes to the public service instead.
     */
    public Observable<BaseResponse> unBind(String user, int type, String area, String server_token, String kid) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("area", area);
        jsonObject.addProperty("user", user);
        jsonObject.addProperty("type", type);

        jsonObject.addProperty("server_token", server_token);
        jsonObject.addProperty("kid", kid);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = sdf.format(new Date(System.currentTimeMillis()));
        Map<String, String> map = new HashMap<>();
        map.put("Date", date);
        map.put("Content-Type", "application/json");
        String path = "";
        String ssig = SsigTool.getSsig("POST", jsonObject.toString(), "application/json", date, path);
        return lanService().unBind("cloud", "v1", ssig, map, body);
    }

    /**
     * Sends only kid and unique_identity through the LAN cloudLogout call.
     */
    public Observable<BaseResponse> cloudLogout(String kid, String unique_identity) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("kid", kid);
        jsonObject.addProperty("unique_identity", unique_identity);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = sdf.format(new Date(System.currentTimeMillis()));
        Map<String, String> map = new HashMap<>();
        map.put("Date", date);
        map.put("Content-Type", "application/json");
        String path = "";
        String ssig = SsigTool.getSsig("POST", jsonObject.toString(), "application/json", date, path);
        return lanService().cloudLogout("cloud", "v1", ssig, map, body);
    }

    /**
     * userId and deviceId stay out of the JSON body; they reach only the IPublicUserManage call,
     * as separate arguments, while the body fields reach both branches.
     */
    public Observable<BaseResponse> syncClientInfo(String userId, String deviceId, String kid, String cloud_account, String client_mode, String unique_key, String client_os, int client_type, String client_ip) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("kid", kid);
        jsonObject.addProperty("cloud_account", cloud_account);
        jsonObject.addProperty("client_mode", client_mode);
        jsonObject.addProperty("unique_key", unique_key);
        jsonObject.addProperty("client_os", client_os);
        jsonObject.addProperty("client_type", client_type);
        jsonObject.addProperty("client_ip", client_ip);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = sdf.format(new Date(System.currentTimeMillis()));
        Map<String, String> map = new HashMap<>();
        map.put("Date", date);
        map.put("Content-Type", "application/json");
        // Signed path for this request; the signature is passed only on the LAN branch below.
        String path = "/users/user?opt=sync_client_info";
        String ssig = SsigTool.getSsig("POST", jsonObject.toString(), "application/json", date, path);

        // When DeviceSupportFetcher.isSupportNetApiV1() returns true the request goes to
        // IPublicUserManage with userId and deviceId and no signature; otherwise it goes to the
        // LAN 'cloud'/'v1' service with the signature. Both branches send the same header map and
        // body.
        if (DeviceSupportFetcher.isSupportNetApiV1()) {
            return publicSSLUserManageService().syncClientInfo(map, userId, deviceId, body);
        }
        return lanService().syncClientInfo("cloud", "v1", ssig, map, body);
    }

    ///////////////////////////////////////////////////////////////////////
    /////////////////////////////公共接口//////////////////////////////////
    ///////////////////////////////////////////////////////////////////////


    /**
     * 手机号注册
     */
    public Observable<RegisteredResponse> registeredByPhone(String area, String phone) {
        // Public account request: the service here takes the header map, app id, signature and
        // body, with the version fixed at v1 inside the signed path rather than passed as an
        // argument.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("area", area);
        jsonObject.addProperty("phone", phone);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = sdf.format(new Date(System.currentTimeMillis()));
        Map<String, String> map = new HashMap<>();
        map.put("Date", date);
        map.put("Content-Type", "application/json");
        String path = "/account/api/vendor/v1/registeredByPhone?AppId=YOUR_APP_ID";
        String ssig = SsigTool.getSsig("POST", jsonObject.toString(), "application/json", date, path);
        return publicService().registeredByPhone(map, "YOUR_APP_ID", ssig, body);
    }

    /**
     * 请求登录接口
     */
    public Observable<RefreshTokenResponse> loginByPhone(String projectName, String area, String phone, String password, int eType, String verifyCode, int loginType, String bKey) {
        // eType and loginType are written as JSON numbers, verifyCode and bKey as strings.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("area", area);
        jsonObject.addProperty("phone", phone);
        jsonObject.addProperty("password", password);
        jsonObject.addProperty("eType", eType);
        jsonObject.addProperty("verifyCode", verifyCode);
        // The key is spelled logintype in lower case while the parameter is loginType; the server
        // receives the key as written here.
        jsonObject.addProperty("logintype", loginType);
        jsonObject.addProperty("bKey", bKey);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = sdf.format(new Date(System.currentTimeMillis()));
        Map<String, String> map = new HashMap<>();
        map.put("Date", date);
        map.put("Content-Type", "application/json");
        // projectName is spliced into the signed path and also passed to the service as its
        // version segment, so both carry one value; for example projectName v2 gives a signed path
        // beginning /account/api/vendor/v2/loginByPhone.
        String path = "/account/api/vendor/" + projectName + "/loginByPhone?AppId=YOUR_APP_ID";
        String ssig = SsigTool.getSsig("POST", jsonObject.toString(), "application/json", date, path);
        return publicService().loginByPhone("vendor", projectName, map, "YOUR_APP_ID", ssig, body);
    }

    /**
     * Builds a body holding ak; the service call receives only that body.
     */
    public Observable<UserInfoResponse> getCurrentUserInfo(String ak) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("ak", ak);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = sdf.format(new Date(System.currentTimeMillis()));
        Map<String, String> map = new HashMap<>();
        map.put("Date", date);
        map.put("Content-Type", "application/json");
        String path = "";
        SsigTool.getSsig("POST", jsonObject.toString(), "application/json", date, path);
        return publicService().getUserInfo(body);
    }

    //device manage

    /**
     * 绑定设备管理员
     */
    public Observable<BaseResponse> submitAccountBind(String ak, String area, String phone, String email, int type, String deviceId, String deviceType, String userName, String uuid) {
        // Sent without a signature to the 'vendor', 'v2' segments with only the Date and
        // Content-Type entries; phone and email are both written whatever type is, so the unused
        // one goes as the caller passes it, as JSON null when it is null.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("ak", ak);
        jsonObject.addProperty("area", area);
        jsonObject.addProperty("phone", phone);
        jsonObject.addProperty("email", email);
        jsonObject.addProperty("type", type);
        jsonObject.addProperty("deviceId", deviceId);
        jsonObject.addProperty("deviceType", deviceType);
        jsonObject.addProperty("userName", userName);
        jsonObject.addProperty("uuid", uuid);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = sdf.format(new Date(System.currentTimeMillis()));
        Map<String, String> map = new HashMap<>();
        map.put("Date", date);
        map.put("Content-Type", "application/json");
        return publicService().submitAccountBind("vendor", "v2", map, body);
    }

    /**
     * 解除绑定
     */
    public Observable<BaseResponse> submitAccountUnBind(String projectName, String ak, String area, String phone, String email, int type, String deviceId, String deviceType, String userName) {
        // Same body as submitAccountBind without uuid, posted unsigned with projectName as the
        // version segment.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("ak", ak);
        jsonObject.addProperty("area", area);
        jsonObject.addProperty("phone", phone);
        jsonObject.addProperty("email", email);
        jsonObject.addProperty("type", type);
        jsonObject.addProperty("deviceId", deviceId);
        jsonObject.addProperty("deviceType", deviceType);
        jsonObject.addProperty("userName", userName);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = sdf.format(new Date(System.currentTimeMillis()));
        Map<String, String> map = new HashMap<>();
        map.put("Date", date);
        map.put("Content-Type", "application/json");
        return publicService().submitAccountUnBind("vendor", projectName, map, body);
    }

    /**
     * 下发邀请数据
     */
    public Observable<BaseResponse> submitInviteBindMsg(String projectName, String ak, String area, String phone, String email, int type, String deviceId, String deviceType, String userName, String userPassword, String uuid) {
        // The submitAccountBind body plus userPassword, posted unsigned with projectName as the
        // version segment.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("ak", ak);
        jsonObject.addProperty("area", area);
        jsonObject.addProperty("phone", phone);
        jsonObject.addProperty("email", email);
        jsonObject.addProperty("type", type);
        jsonObject.addProperty("deviceId", deviceId);
        jsonObject.addProperty("deviceType", deviceType);
        jsonObject.addProperty("userName", userName);
        jsonObject.addProperty("userPassword", userPassword);
        jsonObject.addProperty("uuid", uuid);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = sdf.format(new Date(System.currentTimeMillis()));
        Map<String, String> map = new HashMap<>();
        map.put("Date", date);
        map.put("Content-Type", "application/json");
        return publicService().submitInviteBindMsg("vendor", projectName, map, body);
    }

    /**
     * 获取邀请数据列表
     */
    public Observable<InviteBindListResponse> getInviteBindListMsg(String projectName, String ak, String area, String phone, String email, int type) {
        // Identifies the account only (ak, area, phone, email, type) with no device fields;
        // unsigned, under projectName.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("ak", ak);
        jsonObject.addProperty("area", area);
        jsonObject.addProperty("phone", phone);
        jsonObject.addProperty("email", email);
        jsonObject.addProperty("type", type);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = sdf.format(new Date(System.currentTimeMillis()));
        Map<String, String> map = new HashMap<>();
        map.put("Date", date);
        map.put("Content-Type", "application/json");
        return publicService().getInviteBindListMsg("vendor", projectName, map, body);
    }

    /**
     * 客户端接受或拒绝邀请
     */
    public Observable<BaseResponse> setInviteBindMsg(String projectName, String ak, String area, String phone, String email, int type, String deviceId, String deviceType, int status) {
        // status is written as a JSON number exactly as given, with no range check here; the other
        // fields match submitAccountUnBind minus userName.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("ak", ak);
        jsonObject.addProperty("area", area);
        jsonObject.addProperty("phone", phone);
        jsonObject.addProperty("email", email);
        jsonObject.addProperty("type", type);

        jsonObject.addProperty("deviceId", deviceId);
        jsonObject.addProperty("deviceType", deviceType);
        jsonObject.addProperty("status", status);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = sdf.format(new Date(System.currentTimeMillis()));
        Map<String, String> map = new HashMap<>();
        map.put("Date", date);
        map.put("Content-Type", "application/json");
        return publicService().setInviteBindMsg("vendor", projectName, map, body);
    }

    /**
     * 下发服务器信息
     */
    public Observable<BaseResponse> setLoginSpecial(String ak, String bKey) {
        // ak and bKey form the whole body; loginByPhone sends bKey under the same key.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("ak", ak);
        jsonObject.addProperty("bKey", bKey);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = sdf.format(new Date(System.currentTimeMillis()));
        Map<String, String> map = new HashMap<>();
        map.put("Date", date);
        map.put("Content-Type", "application/json");
        String path = "/account/app/vendor/v2/setLoginSpecial?AppId=YOUR_APP_ID";
        String ssig = SsigTool.getSsig("POST", jsonObject.toString(), "application/json", date, path);
        return publicService().setLoginSpecial("vendor", "v2", map, "YOUR_APP_ID", ssig, body);
    }

    /**
     * 登出接口
     */
    public Observable<BaseResponse> logout() {
        // Empty JSON object as body, so only the date changes the signature input between calls.
        JsonObject jsonObject = new JsonObject();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = sdf.format(new Date(System.currentTimeMillis()));
        Map<String, String> map = new HashMap<>();
        map.put("Date", date);
        map.put("Content-Type", "application/json");
        String path = "/account/api/vendor/v1/logout?AppId=YOUR_APP_ID";
        String ssig = SsigTool.getSsig("POST", jsonObject.toString(), "application/json", date, path);
        return publicService().logout(map, "YOUR_APP_ID", ssig, body);
    }

    /**
     * 通过手机修改密码
     */
    public Observable<BaseResponse> resetByPhone(String area, String phone, String password, String verifyCode) {
        // The new password and the SMS verifyCode travel together in one body to the v1
        // resetByPhone path.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("area", area);
        jsonObject.addProperty("phone", phone);
        jsonObject.addProperty("password", password);
        jsonObject.addProperty("verifyCode", verifyCode);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = sdf.format(new Date(System.currentTimeMillis()));
        Map<String, String> map = new HashMap<>();
        map.put("Date", date);
        map.put("Content-Type", "application/json");
        String path = "/account/api/vendor/v1/resetByPhone?AppId=YOUR_APP_ID";
        String ssig = SsigTool.getSsig("POST", jsonObject.toString(), "application/json", date, path);
        return publicService().resetByPhone(map, "YOUR_APP_ID", ssig, body);
    }

    /**
     * 向手机发送验证码消息
     */
    public Observable<BaseResponse> sendVerifyCodeSMS(String area, String phone, int operType, String verifyCodeImage) {
        // operType is written as a JSON number, and verifyCodeImage as a string exactly as the
        // caller passes it.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("area", area);
        jsonObject.addProperty("phone", phone);
        jsonObject.addProperty("operType", operType);
        jsonObject.addProperty("verifyCodeImage", verifyCodeImage);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = sdf.format(new Date(System.currentTimeMillis()));
        Map<String, String> map = new HashMap<>();
        map.put("Date", date);
        map.put("Content-Type", "application/json");
        String path = "/account/api/vendor/v1/sendVerifyCodeSMS?AppId=YOUR_APP_ID";
        String ssig = SsigTool.getSsig("POST", jsonObject.toString(), "application/json", date, path);
        return publicService().sendVerifyCodeSMS(map, "YOUR_APP_ID", ssig, body);
    }

    /**
     * 检查手机验证码正确性
     */
    public Observable<BaseResponse> checkVerifyCodeSMS(String area, String phone, String verifyCodeSMS, int operType) {
        // The code goes under the key verifyCodeSMS, not the verifyCode key that loginByPhone and
        // resetByPhone use; operType is sent as a JSON number.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("area", area);
        jsonObject.addProperty("phone", phone);
        jsonObject.addProperty("verifyCodeSMS", verifyCodeSMS);
        jsonObject.addProperty("operType", operType);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = sdf.format(new Date(System.currentTimeMillis()));
        Map<String, String> map = new HashMap<>();
        map.put("Date", date);
        map.put("Content-Type", "application/json");
        String path = "/account/api/vendor/v1/checkVerifyCodeSMS?AppId=YOUR_APP_ID";
        String ssig = SsigTool.getSsig("POST", jsonObject.toString(), "application/json", date, path);
        return publicService().checkVerifyCodeSMS(map, "YOUR_APP_ID", ssig, body);
    }

    /**
     * 获取登录用户的信息
     */
    public Observable<BaseResponse> getLoggedUserInfo() {
        // Same empty-body shape as logout, signed for the getLoggedUserInfo path.
        JsonObject jsonObject = new JsonObject();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = sdf.format(new Date(System.currentTimeMillis()));
        Map<String, String> map = new HashMap<>();
        map.put("Date", date);
        map.put("Content-Type", "application/json");
        String path = "/account/api/vendor/v1/getLoggedUserInfo?AppId=YOUR_APP_ID";
        String ssig = SsigTool.getSsig("POST", jsonObject.toString(), "application/json", date, path);
        return publicService().getLoggedUserInfo(map, "YOUR_APP_ID", ssig, body);
    }

    /**
     * 通过refreshToken获取accessToken
     */
    public Observable<AccessTokenResponse> getAccessTokenByRefreshToken(String refreshToken) {
        // The refresh token is the only body field; the signed path is under /OAuth/ and the
        // service returns an AccessTokenResponse.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("refreshToken", refreshToken);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = sdf.format(new Date(System.currentTimeMillis()));
        Map<String, String> map = new HashMap<>();
        map.put("Date", date);
        map.put("Content-Type", "application/json");
        String path = "/OAuth/api/vendor/v1/getAccessToken?AppId=YOUR_APP_ID";
        String ssig = SsigTool.getSsig("POST", jsonObject.toString(), "application/json", date, path);
        System.out.println("getAccessToken-->:" + ssig);
        return publicService().getAccessToken(map, "YOUR_APP_ID", ssig, body);
    }


    /**
     * 获取设备分享码
     */
    public Observable<InviteCodeResponse> getDeviceShareInfo(String deviceId, String deviceType, String deviceName, String
            mac, String uuid) {
        // The body's media type names charset=utf-8 while the header map and the signer use plain
        // application/json; OkHttp's RequestBody.create encodes the text as UTF-8 in both cases,
        // adding that charset itself when it is absent.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("deviceId", deviceId);
        jsonObject.addProperty("deviceType", deviceType);
        jsonObject.addProperty("deviceName", deviceName);
        jsonObject.addProperty("mac", mac);
        jsonObject.addProperty("uuid", uuid);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Map<String, String> map = new HashMap<>();
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = sdf.format(new Date(System.currentTimeMillis()));
        map.put("Date", date);
        map.put("Content-Type", "application/json");
        String path = "/app/api/vendor/v1/getLoginInviteCode?AppId=YOUR_APP_ID";
        String ssig = SsigTool.getSsig("POST", jsonObject.toString(), "application/json", date, path);
        return publicService().getLoginInviteCode(map, "YOUR_APP_ID", ssig, body);
    }

    /**
     * 根据设备分享码获取设备信息
     */
    public Observable<InviteDeviceResponse> getInviteDeviceInfo(String inviteCode) {
        // Sends inviteCode alone to the v1 getLoginDeviceInfo path, with the same charset-bearing
        // body type as getDeviceShareInfo.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("inviteCode", inviteCode);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Map<String, String> map = new HashMap<>();
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = sdf.format(new Date(System.currentTimeMillis()));
        map.put("Date", date);
        map.put("Content-Type", "application/json");
        String path = "/app/api/vendor/v1/getLoginDeviceInfo?AppId=YOUR_APP_ID";
        String ssig = SsigTool.getSsig("POST", jsonObject.toString(), "application/json", date, path);
        return publicService().getLoginDeviceInfo(map, "YOUR_APP_ID", ssig, body);
    }

    /**
     * 根据Barcode获取信息
     */
    public Observable<InviteDeviceResponse> getBCInviteDeviceInfo(String bc) {
        // One-argument barcode lookup at v1 getDeviceInfoByBC; the three-argument overload further
        // down signs a v3 path and calls getDeviceInfoByBCInfos.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("bc", bc);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = sdf.format(new Date(System.currentTimeMillis()));
        Map<String, String> map = new HashMap<>();
        map.put("Date", date);
        map.put("Content-Type", "application/json");
        String path = "/app/api/vendor/v1/getDeviceInfoByBC?AppId=YOUR_APP_ID";
        String ssig = SsigTool.getSsig("POST", jsonObject.toString(), "application/json", date, path);
        return publicService().getDeviceInfoByBC(map, "YOUR_APP_ID", ssig, body);
    }

    ///////////////////////////////////////////////////////////////////////
    /////////////////////////////绑定设备接口//////////////////////////////////
    ///////////////////////////////////////////////////////////////////////

    /**
     * 绑定设备(通过手机)
     */
    public Observable<AccountBindResponse> accountBindDevice(String area, String phone, String deviceId, String deviceType, String userName) {
        // The phone overload fixes type in code, so a caller picks phone or email by picking the
        // overload; this one adds area and phone and prints the body and the signature to standard
        // output.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", 0);//0-手机   1-邮箱
        jsonObject.addProperty("area", area);
        jsonObject.addProperty("phone", phone);

        jsonObject.addProperty("deviceId", deviceId);
        jsonObject.addProperty("deviceType", deviceType);
        jsonObject.addProperty("userName", userName);
        System.out.println("accountBindDevice info:" + jsonObject.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = sdf.format(new Date(System.currentTimeMillis()));
        Map<String, String> map = new HashMap<>();
        map.put("Date", date);
        map.put("Content-Type", "application/json");
        String path = "/app/api/vendor/v1/accountBind?AppId=YOUR_APP_ID";
        String ssig = SsigTool.getSsig("POST", jsonObject.toString(), "application/json", date, path);
        System.out.println("accountBindDevice ssig:" + ssig);
        // The service's four-argument accountBind used here is a different method from the
        // six-argument one that the v3 accountBind method calls.
        return publicService().accountBind(map, "YOUR_APP_ID", ssig, body);
    }

    /**
     * 绑定设备(通过邮箱)
     */
    public Observable<AccountBindResponse> accountBindDevice(String email, String deviceId, String deviceType, String userName) {
        // Email overload: same v1 path and service call as the phone version, with email replacing
        // area and phone.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", 1);//0-手机   1-邮箱
        jsonObject.addProperty("email", email);

        jsonObject.addProperty("deviceId", deviceId);
        jsonObject.addProperty("deviceType", deviceType);
        jsonObject.addProperty("userName", userName);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = sdf.format(new Date(System.currentTimeMillis()));
        Map<String, String> map = new HashMap<>();
        map.put("Date", date);
        map.put("Content-Type", "application/json");
        String path = "/app/api/vendor/v1/accountBind?AppId=YOUR_APP_ID";
        String ssig = SsigTool.getSsig("POST", jsonObject.toString(), "application/json", date, path);
        return publicService().accountBind(map, "YOUR_APP_ID", ssig, body);
    }


    /**
     * 解绑定设备(通过手机)
     */
    public Observable<BaseResponse> accountUnBindDevice(String area, String phone, String deviceId, String deviceType, String userName) {
        // Phone unbind mirrors the phone bind overload, signed for v1 accountUnBind and sent
        // through the four-argument service accountUnBind rather than the one the v3 accountUnBind
        // method uses.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", 0);//0-手机   1-邮箱
        jsonObject.addProperty("area", area);
        jsonObject.addProperty("phone", phone);

        jsonObject.addProperty("deviceId", deviceId);
        jsonObject.addProperty("deviceType", deviceType);
        jsonObject.addProperty("userName", userName);
        System.out.println("accountUnBindDevice info:" + jsonObject.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = sdf.format(new Date(System.currentTimeMillis()));
        Map<String, String> map = new HashMap<>();
        map.put("Date", date);
        map.put("Content-Type", "application/json");
        String path = "/app/api/vendor/v1/accountUnBind?AppId=YOUR_APP_ID";
        String ssig = SsigTool.getSsig("POST", jsonObject.toString(), "application/json", date, path);
        System.out.println("accountUnBindDevice ssig:" + ssig);
        return publicService().accountUnBind(map, "YOUR_APP_ID", ssig, body);
    }


    /**
     * 解绑定设备(通过邮箱)
     */
    public Observable<BaseResponse> accountUnBindDevice(String email, String deviceId, String deviceType, String userName) {
        // Email unbind: same path and service call as the phone unbind, with email replacing area
        // and phone.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", 1);//0-手机   1-邮箱
        jsonObject.addProperty("email", email);

        jsonObject.addProperty("deviceId", deviceId);
        jsonObject.addProperty("deviceType", deviceType);
        jsonObject.addProperty("userName", userName);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = sdf.format(new Date(System.currentTimeMillis()));
        Map<String, String> map = new HashMap<>();
        map.put("Date", date);
        map.put("Content-Type", "application/json");
        String path = "/app/api/vendor/v1/accountUnBind?AppId=YOUR_APP_ID";
        String ssig = SsigTool.getSsig("POST", jsonObject.toString(), "application/json", date, path);
        return publicService().accountUnBind(map, "YOUR_APP_ID", ssig, body);
    }


    /**
     * 获取绑定的User信息
     */
    public Observable<AccountBindUserInfoResponse> getAccountBindUserInfo(String userId, String deviceId, String deviceType, String
            userName) {
        // No type field here; userId is sent directly with deviceId, deviceType and userName.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", userId);

        jsonObject.addProperty("deviceId", deviceId);
        jsonObject.addProperty("deviceType", deviceType);
        jsonObject.addProperty("userName", userName);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = sdf.format(new Date(System.currentTimeMillis()));
        Map<String, String> map = new HashMap<>();
        map.put("Date", date);
        map.put("Content-Type", "application/json");
        String path = "/app/api/vendor/v1/getBindUserInfo?AppId=YOUR_APP_ID";
        String ssig = SsigTool.getSsig("POST", jsonObject.toString(), "application/json", date, path);
        return publicService().getBindUserInfo(map, "YOUR_APP_ID", ssig, body);
    }


    /**
     * 根据Barcode获取信息
     */
    public Observable<InviteDeviceResponse> getBCInviteDeviceInfo(String bc, String deviceId, String deviceType) {
        // The body holds bc; the request is signed for the v3 getDeviceInfoByBC path and sent
        // through getDeviceInfoByBCInfos.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("bc", bc);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        System.out.println("getBCInviteDeviceInfo json:" + jsonObject.toString());
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = sdf.format(new Date(System.currentTimeMillis()));
        Map<String, String> map = new HashMap<>();
        map.put("Date", date);
        map.put("Content-Type", "application/json");
        String path = "/app/api/vendor/v3/getDeviceInfoByBC?AppId=YOUR_APP_ID";
        String ssig = SsigTool.getSsig("POST", jsonObject.toString(), "application/json", date, path);

        return publicService().getDeviceInfoByBCInfos(map, "YOUR_APP_ID", ssig, body);
    }


    /**
     * 根据CMEI获取信息
     */
    public Observable<InviteDeviceResponse> getDeviceInfoByCmei(String cmei) {
        // Uses the second signing scheme: no Date entry, a timestamp in whole Unix seconds, and
        // getSsigV2 over the body text, a key string and that timestamp.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("cmei", cmei);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        System.out.println("getDeviceInfoByCmei json:" + jsonObject.toString());
        // Integer division drops the milliseconds, for example 12345678 ms becomes 12345 s; this
        // same long is signed and then sent as a string, so signer and service see one value.
        long unix = System.currentTimeMillis() / 1000;
        String ssig = SsigTool.getSsigV2(jsonObject.toString(), "YOUR_API_SIGN_SECRET", unix);
        System.out.println("ttt ssig:" + ssig);
        Map<String, String> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        // The signature travels in the header map under X-API-SIGN here, not as a separate service
        // argument as with getSsig.
        map.put("X-API-SIGN", ssig);

        return publicService().getDeviceInfoByCmei(map, "YOUR_APP_ID", String.valueOf(unix), body);
    }


    /**
     * 根据MAC获取信息
     */
    public Observable<InviteDeviceResponse> getDeviceInfoByMac(String mac) {
        // Same scheme as getDeviceInfoByCmei, with mac in place of cmei.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("mac", mac);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        System.out.println("getDeviceInfoByMac json:" + jsonObject.toString());
        long unix = System.currentTimeMillis() / 1000;
        String ssig = SsigTool.getSsigV2(jsonObject.toString(), "YOUR_API_SIGN_SECRET", unix);
        System.out.println("ttt ssig:" + ssig);
        Map<String, String> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        map.put("X-API-SIGN", ssig);

        return publicService().getDeviceInfoByMac(map, "YOUR_APP_ID", String.valueOf(unix), body);
    }


    /**
     * 请求设备在线状态接口
     */
    public Observable<DeviceOnlineResponse> getDeviceOnlineStatus(List<DMDevice> deviceList) {

        // Each DMDevice becomes one object in list order, deviceId taken from getUuid, deviceName
        // from getName and deviceType from getDeviceType; an empty list sends device_list:[],
        // while a null list throws NullPointerException in the loop before any request is built.
        JsonObject jsonObject = new JsonObject();
        JsonArray jsonArray = new JsonArray();
        for (DMDevice dmDevice : deviceList) {
            JsonObject object = new JsonObject();
            object.addProperty("deviceId", dmDevice.getUuid());
            object.addProperty("deviceName", dmDevice.getName());
            object.addProperty("deviceType", dmDevice.getDeviceType());
            jsonArray.add(object);
        }

        jsonObject.add("device_list", jsonArray);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        System.out.println("deviceOnlineStatus json:" + jsonObject.toString());
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = sdf.format(new Date(System.currentTimeMillis()));
        Map<String, String> map = new HashMap<>();
        map.put("Date", date);
        map.put("Content-Type", "application/json");
        String path = "/app/api/vendor/v1/deviceOnlineStatus?AppId=YOUR_APP_ID";
        String ssig = SsigTool.getSsig("POST", jsonObject.toString(), "application/json", date, path);

        return publicService().deviceOnlineStatus(map, "YOUR_APP_ID", ssig, body);
    }


    /**
     * 获取用户流量信息
     */
    public Observable<UserFlowResponse> getUserFlowInfo(String userId) {

        // flowType is fixed in code at the one value written here; only userId comes from the
        // caller.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("flowType", 0);
        jsonObject.addProperty("userId", userId);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        System.out.println("getUserFlowInfo json:" + jsonObject.toString());
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = sdf.format(new Date(System.currentTimeMillis()));
        Map<String, String> map = new HashMap<>();
        map.put("Date", date);
        map.put("Content-Type", "application/json");
        String path = "/app/api/vendor/v1/getUserFlowInfo?AppId=YOUR_APP_ID";
        String ssig = SsigTool.getSsig("POST", jsonObject.toString(), "application/json", date, path);

        return publicService().getUserFlowInfo(map, "YOUR_APP_ID", ssig, body);
    }


    /**
     * 提交扫码
     */
    public Observable<BaseResponse> submitAccountScan(String projectName, String ak, String clientID, int status) {
        // The key ClientID starts with a capital letter, unlike the other keys; status is written
        // as a JSON number.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("ClientID", clientID);
        jsonObject.addProperty("ak", ak);
        jsonObject.addProperty("status", status);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = sdf.format(new Date(System.currentTimeMillis()));
        Map<String, String> map = new HashMap<>();
        map.put("Date", date);
        map.put("Content-Type", "application/json");

        // The signed path is under /sl/api/ with projectName spliced in, and projectName is also
        // the service's version segment.
        String path = "/sl/api/vendor/" + projectName + "/submitAccountScan?AppId=YOUR_APP_ID";
        String ssig = SsigTool.getSsig("POST", jsonObject.toString(), "application/json", date, path);

        return publicService().submitAccountScan("vendor", projectName, map, "YOUR_APP_ID", ssig, body);
    }


    /**
     * 获取设备名称
     */
    public Observable<DeviceNickNameResponse> getDeviceNickName(String projectName, String ak, String deviceId, String deviceType) {
        // projectName sets the version segment both in the signed path and in the service call,
        // the same way as loginByPhone.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("ak", ak);
        jsonObject.addProperty("deviceId", deviceId);
        jsonObject.addProperty("deviceType", deviceType);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = sdf.format(new Date(System.currentTimeMillis()));
        Map<String, String> map = new HashMap<>();
        map.put("Date", date);
        map.put("Content-Type", "application/json");
        String path = "/app/api/vendor/" + projectName + "/getDeviceNickName?AppId=YOUR_APP_ID";
        String ssig = SsigTool.getSsig("POST", jsonObject.toString(), "application/json", date, path);
        return publicService().getDeviceNickName("vendor", projectName, map, "YOUR_APP_ID", ssig, body);
    }


    /**
     * 修改设备名称
     */
    public Observable<BaseResponse> updateDeviceNickName(String projectName, String ak, String deviceId, String deviceType, String deviceNickName) {
        // Same as getDeviceNickName plus deviceNickName, the key accountBind also sends.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("ak", ak);
        jsonObject.addProperty("deviceId", deviceId);
        jsonObject.addProperty("deviceType", deviceType);
        jsonObject.addProperty("deviceNickName", deviceNickName);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = sdf.format(new Date(System.currentTimeMillis()));
        Map<String, String> map = new HashMap<>();
        map.put("Date", date);
        map.put("Content-Type", "application/json");
        String path = "/app/api/vendor/" + projectName + "/updateDeviceNickName?AppId=YOUR_APP_ID";
        String ssig = SsigTool.getSsig("POST", jsonObject.toString(), "application/json", date, path);

        return publicService().updateDeviceNickName("vendor", projectName, map, "YOUR_APP_ID", ssig, body);
    }


    /**
     * 获取WM Appticket
     */
    public Observable<WMResultResponse> getWMAppticket(String accessToken) {
        // No body, headers or signature are built; the access token is the only thing passed to
        // the SSL service.
        return publicSSLService().getWMAppticket(accessToken);
    }


    /**
     * 为WM绑定手机
     */
    public Observable<WMResultResponse> bindPhoneForWm(String accessToken) {
        // accessToken goes both into the body and to the service as a separate argument; no
        // signature is computed.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("accessToken", accessToken);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = sdf.format(new Date(System.currentTimeMillis()));
        Map<String, String> map = new HashMap<>();
        map.put("Date", date);
        map.put("Content-Type", "application/json");
        return publicSSLService().bindPhoneForWm(map, body, accessToken);
    }

    /**
     * 查询账户中的闪币量
     */
    public Observable<UserFlashCoinResponse> getUserFlashCoinInfo(String accessToken) {
        // Like getWMAppticket, delegates with only the access token.
        return publicSSLService().getUserFlashCoinInfo(accessToken);
    }


    /**
     * 查询产品状态
     */
    public Observable<UserFlashCoinOffResponse> getUserFlashCoinOffStatus(String accessToken) {
        // The body holds a fixed src value set in code, so only accessToken and the date vary
        // between calls; no signature is computed.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("src", 2);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = sdf.format(new Date(System.currentTimeMillis()));
        Map<String, String> map = new HashMap<>();
        map.put("Date", date);
        map.put("Content-Type", "application/json");

        return publicSSLService().getUserFlashCoinOffStatus(map, body, accessToken);
    }


    /**
     * 一键登录
     *
     * @param accessCode 一键登录授权码
     */
    public Observable<OneKeyLoginResponse> oneKeyLogin(String accessCode) {
        // Second signing scheme as in getDeviceInfoByCmei: the body holds accessCode, and the
        // Unix-second timestamp and getSsigV2 signature are built here, then printed to standard
        // output with the body before sending.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("accessCode", accessCode);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        long unix = System.currentTimeMillis() / 1000;
        System.out.println("ttt timestamp:" + unix);
        System.out.println("ttt body:" + jsonObject.toString());
        String ssig = SsigTool.getSsigV2(jsonObject.toString(), "YOUR_API_SIGN_SECRET", unix);
        System.out.println("ttt ssig:" + ssig);
        Map<String, String> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        map.put("X-API-SIGN", ssig);

        // The timestamp goes to the service as a string, and the signature only through X-API-SIGN
        // in the map.
        return publicService().oneKeyLogin(map, "YOUR_APP_ID", String.valueOf(unix), body);
    }


    /**
     * 交换token
     *
     * @param token 一键登录token
     */
    public Observable<ExchangeTokenResponse> exchangeToken(String token) {
        // Neither signed nor dated: only Content-Type is in the map, and the app id and a body
        // holding the token go to getExchangeToken.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", token);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Map<String, String> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        return publicService().getExchangeToken(map, "YOUR_APP_ID", body);
    }
}
