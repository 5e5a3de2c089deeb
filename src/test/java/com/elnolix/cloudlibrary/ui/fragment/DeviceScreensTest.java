package com.elnolix.cloudlibrary.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.cmcc.fidc.CloudStandIn;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.ServerProperty;
import com.elnolix.cloudlibrary.network.StandIn;
import com.elnolix.cloudlibrary.ui.activity.CloudContainerActivity;
import com.elnolix.cloudlibrary.ui.widget.FileTitleBar;
import com.elnolix.cloudlibrary.ui.widget.SwitchButton;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.XRecyclerView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tutk.IOTC.P2PInitTask;
import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.model.DMStorage;

import nas.server.NasServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** The device pages: "DeviceManager" and the pages it opens, "SambaPage". */
@RunWith(RobolectricTestRunner.class)
public class DeviceScreensTest {

    private NasServer server;

    @Before
    public void setUp() throws Exception {
        server = CloudScreens.connect();
    }

    @Test
    public void deviceManagerShowsTheDeviceAndOpensItsPages() {
        CloudContainerActivity activity = CloudScreens.open("DeviceManager", null);

        assertEquals("Family NAS", ((TextView) activity.findViewById(R.id.tv_device_name)).getText().toString());
        activity.findViewById(R.id.rl_device_info).performClick();
        CloudScreens.settle();
        assertNotNull(CloudScreens.top(activity, DeviceInfoFragment.class));
    }

    /** With no details stored yet (the home's fetch failed), device info shows what the NAS answers. */
    @Test
    public void deviceInfoShowsTheDetailsTheNasAnswers() {
        DMCSDK.getInstance().getConnectingDevice().setDeviceInfo(null);
        CloudContainerActivity activity = CloudScreens.open("DeviceManager", null);
        activity.findViewById(R.id.rl_device_info).performClick();
        CloudScreens.await("the MAC", () -> "84:5D:D7:00:00:01".equals(((TextView) activity.findViewById(R.id.tx_mac)).getText().toString()));
        assertEquals("NAS", ((TextView) activity.findViewById(R.id.tx_type)).getText().toString());
    }

    /** Device info's 复制 buttons put the IP and the MAC shown beside them on the clipboard. */
    @Test
    public void deviceInfoCopiesTheIpAndTheMac() {
        CloudContainerActivity activity = CloudScreens.open("DeviceManager", null);
        activity.findViewById(R.id.rl_device_info).performClick();
        CloudScreens.settle();
        android.content.ClipboardManager clipboard = activity.getSystemService(android.content.ClipboardManager.class);
        activity.findViewById(R.id.btn_copy_ip).performClick();
        assertEquals("127.0.0.1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        activity.findViewById(R.id.btn_copy_mac).performClick();
        assertEquals("00:00:00:00:00:01", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** A reboot the NAS accepts shows its progress in place of the 操作中 mark. */
    @Test
    public void anAcceptedRebootShowsItsProgressAlone() {
        CloudContainerActivity activity = CloudScreens.open("DeviceManager", null);
        activity.findViewById(R.id.rl_system_setting).performClick();
        CloudScreens.settle();
        activity.findViewById(R.id.layout_reboot).performClick();
        View decor = activity.getWindow().getDecorView();
        CloudScreens.await("the confirm", () -> decor.findViewById(R.id.tv_btn_comfirm) != null);
        decor.findViewById(R.id.tv_btn_comfirm).performClick();
        CloudScreens.await("the progress", () -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return decor.findViewById(R.id.dialog_progress) != null;
        });
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(CloudScreens.shows(decor, "操作中"));
        activity.onBackPressed(); // the settings page goes, and the countdown with it
        CloudScreens.settle();
        activity.finish();
    }

    /** The Samba page, titled as its code sets it (a string resource). */
    @Test
    public void sambaPageShowsTheShareTheNasHasOn() throws Exception {
        CloudScreens.post(server, "cloud/v1/users/user?opt=set_smb", "{\"kid\":\"" + StandIn.deviceToken() + "\",\"username\":\"13800000000\",\"pwd\":\"secret\",\"status\":1}");

        CloudContainerActivity activity = CloudScreens.open("SambaPage", null);
        assertEquals(activity.getString(R.string.DL_Samba_Share), ((FileTitleBar) activity.findViewById(R.id.titleBar)).getTitleText());

        TextView name = activity.findViewById(R.id.tv_samba_name);
        CloudScreens.await(() -> "138****0000".equals(name.getText().toString()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_samba_name).getVisibility());
        assertTrue(((SwitchButton) activity.findViewById(R.id.btn_switch)).isChecked());
    }

    /** 按住显示用户名和密码: a finger held there shows the name and password; a touch the page takes away (cancelled) hides them again. */
    @Test
    public void aCancelledTouchHidesTheSambaPasswordAgain() throws Exception {
        CloudScreens.post(server, "cloud/v1/users/user?opt=set_smb", "{\"kid\":\"" + StandIn.deviceToken() + "\",\"username\":\"13800000000\",\"pwd\":\"secret\",\"status\":1}");
        CloudContainerActivity activity = CloudScreens.open("SambaPage", null);
        TextView name = activity.findViewById(R.id.tv_samba_name);
        TextView pwd = activity.findViewById(R.id.tv_samba_pwd);
        CloudScreens.await(() -> "138****0000".equals(name.getText().toString()));

        View reveal = activity.findViewById(R.id.rl_hide);
        int[] at = new int[2];
        reveal.getLocationInWindow(at);
        float x = at[0] + reveal.getWidth() / 2f, y = at[1] + reveal.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent cancel = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_CANCEL, x, y, 0);
        reveal.getRootView().dispatchTouchEvent(down);
        assertEquals("secret", pwd.getText().toString());
        reveal.getRootView().dispatchTouchEvent(cancel);
        down.recycle();
        cancel.recycle();
        assertEquals("******", pwd.getText().toString());
        assertEquals("138****0000", name.getText().toString());
    }

    /** Samba is each user's own: a member's page shows it off while the admin has its own share on. */
    @Test
    public void aMembersSambaPageShowsItsOwnShare() throws Exception {
        CloudScreens.post(server, "cloud/v1/users/user?opt=set_smb", "{\"kid\":\"" + StandIn.deviceToken() + "\",\"username\":\"13800000000\",\"pwd\":\"secret\",\"status\":1}");
        server.addUser("9", "nephew", "13900000009", true);
        String ak = HttpServiceApi.getInstance().getLoginModule().exchangeToken(server.signIn("9")).blockingFirst().getData().getToken();
        DMCSDK.getInstance().setSrcToken(HttpServiceApi.getInstance().getLoginModule().devAccessToken(ak, "nas-1", "NAS", "phone-9").blockingFirst().getData().getKid());

        CloudContainerActivity activity = CloudScreens.open("SambaPage", null);
        TextView address = activity.findViewById(R.id.tv_samba_netdisk);
        CloudScreens.await("the NAS's address", () -> address.length() > 0);
        assertFalse(((SwitchButton) activity.findViewById(R.id.btn_switch)).isChecked());
        server.removeUser("9");
    }

    @Test
    public void firmwarePageShowsTheRunningVersion() {
        CloudContainerActivity activity = CloudScreens.open("FwUpgradePage", null);

        TextView version = activity.findViewById(R.id.tv_cur_version);
        CloudScreens.await(() -> version.getText().toString().endsWith(" 1.0.0"));
    }

    @Test
    public void deviceLogListsTheLoginsToTheNas() throws Exception {
        CloudScreens.post(server, "devAccessToken", "{}");

        CloudContainerActivity activity = CloudScreens.open("DeviceLogPage", null);

        XRecyclerView logs = activity.findViewById(R.id.xrv_log_list);
        CloudScreens.await(() -> logs.getAdapter().getItemCount() - logs.getHeaderCount() - logs.getFooterCount() > 0);
        CloudScreens.awaitText(activity, "登录方式：客户端");
    }

    @Test
    public void accountManagerShowsTheAdminApartFromTheOtherUsers() throws Exception {
        CloudScreens.post(server, "accountBind", "{}");

        CloudContainerActivity activity = CloudScreens.open("AccountManager", null);

        TextView count = activity.findViewById(R.id.tv_client_count);
        CloudScreens.await(() -> "(0)".equals(count.getText().toString()));
        assertEquals("user", ((TextView) activity.findViewById(R.id.tv_user_nickname)).getText().toString());
    }

    /** Deleting a member asks for the words its tip names: other words are refused, those words go on to the code. */
    @Test
    public void deletingAMemberAsksForTheWordsItsTipNames() {
        server.addUser("2", "guest", "13900000002", true);
        CloudContainerActivity activity = CloudScreens.open("AccountManager", null);
        CloudScreens.awaitText(activity, "guest");
        CloudScreens.click(activity, "guest");
        CloudScreens.await("the member", () -> CloudScreens.top(activity, AdministerUserInfoFragment.class) != null);
        CloudScreens.top(activity, AdministerUserInfoFragment.class).getView().findViewById(R.id.tv_delete_user).performClick();
        View decor = activity.getWindow().getDecorView();
        CloudScreens.await("the dialog", () -> decor.findViewById(R.id.et_new_name_input) != null);
        assertEquals("确定删除该用户吗？请输入“删除用户及数据”", ((TextView) decor.findViewById(R.id.tv_warn_tip)).getText().toString());

        ((EditText) decor.findViewById(R.id.et_new_name_input)).setText("删除用户");
        decor.findViewById(R.id.tv_btn_comfirm).performClick();
        CloudScreens.settle();
        assertEquals("输入错误", ShadowToast.getTextOfLatestToast());
        ((EditText) decor.findViewById(R.id.et_new_name_input)).setText("删除用户及数据");
        decor.findViewById(R.id.tv_btn_comfirm).performClick();
        CloudScreens.await("the code page", () -> CloudScreens.top(activity, AccountVerifyCodeFragment.class) != null);
        server.removeUser("2");
    }

    /** A member deleting the device is asked for the words its tip names. */
    @Test
    public void aMemberDeletingTheDeviceIsToldTheWordsToType() {
        DMCSDK.getInstance().getCloudUserInfo().isAdmin = false;
        CloudContainerActivity activity = CloudScreens.open("DeviceManager", null);
        activity.findViewById(R.id.btn_delete_device_confirm).performClick();
        View decor = activity.getWindow().getDecorView();
        CloudScreens.await("the dialog", () -> decor.findViewById(R.id.et_new_name_input) != null);
        assertEquals("确定删除该设备吗？请输入“删除设备及数据”", ((TextView) decor.findViewById(R.id.tv_warn_tip)).getText().toString());
        decor.findViewById(R.id.tv_btn_cancel).performClick();
        CloudScreens.settle();
    }

    /** 邀请成员 opens the invite's share sheet, which its cancel closes. */
    @Test
    public void theInviteSheetClosesOnCancel() {
        CloudContainerActivity activity = CloudScreens.open("AccountManager", null);
        activity.findViewById(R.id.btn_invite).performClick();
        CloudScreens.settle();
        View cancel = activity.getWindow().getDecorView().findViewById(R.id.share_cancel_btn);
        assertTrue(cancel.isShown());

        cancel.performClick();
        CloudScreens.await("the sheet closed", () -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return activity.getWindow().getDecorView().findViewById(R.id.share_cancel_btn) == null;
        });
    }

    /**
     * On the home's Wi-Fi a search finds the NAS on the LAN; tapped, it is bound, its interface list
     * read through the P2P tunnel to the NAS's web port.
     */
    @Test
    public void aNasFoundOnTheWifiIsBoundThroughTheTunnel() throws Exception {
        CloudStandIn.start();
        server.unbindDevice();
        CloudContainerActivity page = CloudScreens.open("AddDevicePage", null);
        page.findViewById(R.id.btn_search_device).performClick();
        TextView[] name = new TextView[1];
        CloudScreens.await("the NAS", () -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return (name[0] = page.findViewById(R.id.tv_device_name)) != null && name[0].isShown();
        });
        assertEquals("NAS", name[0].getText().toString());
        page.findViewById(R.id.layout_device).performClick();
        CloudScreens.await("the bind", page::isFinishing);
        assertEquals("127.0.0.1:" + P2PInitTask.LOCAL_HTTP_PORT, ServerProperty.getHost());
        P2PInitTask.getInstance().unInit();
        server.unbindDevice();
        ServerProperty.setHost("127.0.0.1", server.getPort());
    }

    /** A code with a "|" but not the three fields of a NAS's code, scanned to add a device: 二维码无效, no loading mark left. */
    @Test
    public void aPipedCodeOfTwoFieldsIsRefusedAsInvalid() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CloudContainerActivity page = CloudScreens.open("AddDevicePage", null);
        page.findViewById(R.id.btn_qrscan_bind_device).performClick();
        CloudScreens.await("the scanner", () -> CloudScreens.top(page, QRScanFragment.class) != null);
        CloudScreens.top(page, QRScanFragment.class).handleDecode("845DD7000001|NAS");
        CloudScreens.awaitText(page, page.getString(R.string.DL_Toast_Qr_Code_Invalid));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the mark's fade
        assertFalse(CloudScreens.shows(page.getWindow().getDecorView(), page.getString(R.string.DM_Remind_Loading)));
        page.getWindow().getDecorView().findViewById(R.id.tv_btn_comfirm).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** 磁盘修复 on a NAS with only its system disk: the toast says there is no disk to choose (none was offered). */
    @Test
    public void repairWithOnlyTheSystemDiskSaysThereIsNoneToChoose() {
        CloudContainerActivity page = CloudScreens.open("DeviceManager", null);
        page.findViewById(R.id.rl_disk_management).performClick();
        CloudScreens.settle();
        View repair = page.findViewById(R.id.rl_disk_repair_tool);
        CloudScreens.await("the disks read", () -> {
            repair.performClick();
            return !page.getString(R.string.DL_Disk_List_Get_Fail).equals(ShadowToast.getTextOfLatestToast());
        });
        assertEquals("没有可选择的磁盘", ShadowToast.getTextOfLatestToast());
    }

    /** On a NAS without the disk API the native client repairs a disk of the NAS, and fails for one it hasn't. */
    @Test
    public void repairActsOnlyOnADiskOfTheNas() throws Exception {
        DMStorage disk = new DMStorage();
        disk.setDev(JsonParser.parseString(CloudScreens.post(server, "cloud/v1/device/disk?opt=get_list", "{}")).getAsJsonObject()
                .getAsJsonObject("data").getAsJsonArray("disk_list").get(0).getAsJsonObject().get("dev").getAsString());
        assertEquals("磁盘修复完成", repair(disk));
        disk.setDev("/dev/none");
        assertEquals("磁盘修复失败", repair(disk));
    }

    /** A repair (native client) left with back before the NAS answers: its result still comes, shown on no page, and the app runs on. */
    @Test
    public void aRepairLeftBeforeItsResultEndsWithoutACrash() throws Exception {
        DMStorage disk = new DMStorage();
        disk.setDev(JsonParser.parseString(CloudScreens.post(server, "cloud/v1/device/disk?opt=get_list", "{}")).getAsJsonObject()
                .getAsJsonObject("data").getAsJsonArray("disk_list").get(0).getAsJsonObject().get("dev").getAsString());
        CloudContainerActivity page = CloudScreens.open("DeviceManager", null);
        ServerProperty.setDeviceSupportJson(new JsonObject());
        ShadowToast.reset();
        page.start(DiskRepairFragment.newInstance(disk));
        CloudScreens.settle();
        page.onBackPressed();
        CloudScreens.settle();
        assertNull(CloudScreens.top(page, DiskRepairFragment.class));

        CloudScreens.await("the result", () -> "磁盘修复完成".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String repair(DMStorage disk) {
        CloudContainerActivity page = CloudScreens.open("DeviceManager", null);
        ServerProperty.setDeviceSupportJson(new JsonObject());
        page.start(DiskRepairFragment.newInstance(disk));
        TextView result = page.findViewById(R.id.tv_status_tip);
        CloudScreens.await("the result", () -> result.getText().length() > 0);
        return result.getText().toString();
    }
}
