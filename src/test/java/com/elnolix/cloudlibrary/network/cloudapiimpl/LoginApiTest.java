package com.elnolix.cloudlibrary.network.cloudapiimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.elnolix.cloudlibrary.CloudSdk;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.StandIn;
import com.elnolix.cloudlibrary.network.beans.login.AccountUsersResponse;
import com.elnolix.cloudlibrary.network.beans.login.ExchangeTokenResponse;
import com.elnolix.cloudlibrary.util.SsigTool;

import nas.server.NasServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginApiTest {

    /** The host's one-key token is exchanged for an access token of its user; tokens the cloud never issued are refused. */
    @Test
    public void exchangesOnlyTheTokensTheCloudIssued() throws Exception {
        LoginApi login = HttpServiceApi.getInstance().getLoginModule();
        ExchangeTokenResponse response = login.exchangeToken(StandIn.server().signIn("1")).blockingFirst();
        assertEquals(0, response.getError_code());
        assertEquals("1", login.getCurrentUserInfo(response.getData().getToken()).blockingFirst().getData().getUserId());
        assertEquals(28015, login.exchangeToken("").blockingFirst().getError_code());
        assertEquals(28015, login.getCurrentUserInfo("ak-never-issued").blockingFirst().getError_code());
    }

    /** The admin removes another member from the NAS (the members list), and stays bound itself. */
    @Test
    public void theAdminUnbindsTheMemberItNames() throws Exception {
        NasServer server = StandIn.server();
        LoginApi login = HttpServiceApi.getInstance().getLoginModule();
        String ak = StandIn.accessToken(), kid = StandIn.deviceToken();
        boolean bound = login.getAccountBindList("v2", ak).blockingFirst().getData().getDevices().length > 0;
        login.accountBind(ak, "nas-1", "NAS", "NAS", "").blockingFirst();
        server.addUser("2", "guest", "13900000002", true);
        assertEquals(List.of("1", "2"), members(login, ak));

        assertEquals(0, login.accountUnBind(ak, "2", "nas-1", "NAS", 1, kid).blockingFirst().getErrorCode());
        assertEquals(List.of("1"), members(login, ak));
        assertNotEquals(0, login.accountUnBind(ak, "2", "nas-1", "NAS", 1, kid).blockingFirst().getErrorCode());
        server.removeUser("2");
        if (!bound) {
            server.unbindDevice();
        }
    }

    /** A friend added by user id is kept with the account's name. */
    @Test
    public void aFriendIsKeptWithItsName() throws Exception {
        NasServer server = StandIn.server();
        server.addUser("3", "Aunt May", "13900000003", false);
        ParticularShare share = HttpServiceApi.getInstance().getFileManagerModule().getParticularShare();
        assertEquals(0, share.addFriend(StandIn.accessToken(), "3").blockingFirst().getErrorCode());
        assertEquals("Aunt May", share.getFriends(StandIn.accessToken()).blockingFirst().getData().getUsers().get(0).getNickName());
        share.delFriend(StandIn.accessToken(), "3").blockingFirst();
        server.removeUser("3");
    }

    /** A web client's sign-in by QR code takes the phone's answer; once cancelled, a confirm is refused. */
    @Test
    public void aCancelledQrSignInIsNotConfirmed() {
        LoginApi login = HttpServiceApi.getInstance().getLoginModule();
        String client = "web-" + System.nanoTime();
        assertEquals(0, login.submitAccountScan("v2", StandIn.accessToken(), client, 1).blockingFirst().getErrorCode());
        assertEquals(0, login.submitAccountScan("v2", StandIn.accessToken(), client, 2).blockingFirst().getErrorCode());
        assertNotEquals(0, login.submitAccountScan("v2", StandIn.accessToken(), client, 3).blockingFirst().getErrorCode());
    }

    /** The login setting is signed over the route it goes to, as the cloud checks it. */
    @Test
    public void theLoginSettingIsSignedOverItsRoute() {
        boolean log = CloudSdk.getInstance().isLogEnable();
        CloudSdk.getInstance().setLogEnable(true);
        try {
            ShadowLog.clear();
            HttpServiceApi.getInstance().getLoginModule().setLoginSpecial(StandIn.accessToken(), "b-key").blockingFirst();
            String url = null, date = null, body = null;
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AccountAPI")) {
                if (item.msg.startsWith("--> POST ") && item.msg.contains("/setLoginSpecial?")) url = item.msg.substring(9).split(" ")[0];
                else if (url != null && date == null && item.msg.startsWith("Date: ")) date = item.msg.substring(6);
                else if (url != null && body == null && item.msg.startsWith("{")) body = item.msg;
            }
            URI uri = URI.create(url);
            String query = uri.getRawQuery(), ssig = query.substring(query.indexOf("&ssig=") + 6);
            String signed = uri.getRawPath() + "?" + query.substring(0, query.indexOf("&ssig="));
            assertEquals(SsigTool.getSsig("POST", body, "application/json", date, signed), URLDecoder.decode(ssig, StandardCharsets.UTF_8));
        } finally {
            CloudSdk.getInstance().setLogEnable(log);
        }
    }

    private static List<String> members(LoginApi login, String ak) {
        List<String> ids = new ArrayList<>();
        for (AccountUsersResponse.DataBean.UsersBean u : login.getAccountUsers(ak, "nas-1", "NAS").blockingFirst().getData().getUsers()) {
            ids.add(u.getUserId());
        }
        return ids;
    }
}
