// Stand-in for libDMCSdk, the native NAS client behind DMNativeAPIs' native methods (a device
// library that can't be had here). It is a Robolectric shadow, registered in robolectric.properties
// for the start and the tests; under Robolectric System.loadLibrary does nothing, so DMNativeAPIs
// loads. It answers the natives the app calls: setters are kept, queries are answered from what was
// set (the login token, the device, the cache, URLs for the NAS at the address the app holds), file,
// share, recycle-bin, task and disk calls act on the device through its HTTP API (the stand-in server at
// the NAS address the app holds), and task calls report their progress back through DMNativeAPIs'
// callbacks as the library would.
// The stand-in device is this machine: setting "dmcsdk.device.ip" (loopback by default).
// Natives nothing calls, or called only where the device lacks the HTTP call the stand-in server
// serves, keep Robolectric's default answer (0, false or null).
package com.zenribex.dmcsdk.api;

import android.os.Handler;
import android.os.Looper;

import com.elnolix.cloudlibrary.network.ServerProperty;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenribex.dmcsdk.model.CloudFileTaskInfo;
import com.zenribex.dmcsdk.model.DMDevice;
import com.zenribex.dmcsdk.model.DMFile;
import com.zenribex.dmcsdk.model.DMFileAttrInfo;
import com.zenribex.dmcsdk.model.DMFileAttrInfoResult;
import com.zenribex.dmcsdk.model.DMImageInfo;
import com.zenribex.dmcsdk.model.DeviceStatus;
import com.zenribex.dmcsdk.model.RecycleFileInfo;
import com.zenribex.dmcsdk.model.UserLoginHistoryInfo;
import com.zenribex.dmcsdk.model.UserLoginHistoryInfoList;
import com.zenribex.dmcsdk.model.UserLoginInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@Implements(className = "com.zenribex.dmcsdk.api.DMNativeAPIs", isInAndroidSdk = false)
public class ShadowDMNativeAPIs {

    static final int ERROR_NOT_STARTED = -1;
    /** The port the device serves its clients on. */
    static final int DEVICE_PORT = 13111;

    /** The device's file and disk calls. */
    static final String FILE_API = "/cloud/v1/basic/file?opt=";
    static final String DISK_API = "/cloud/v1/device/disk?opt=";

    /** Progress type of device exec and init tasks in DMNativeAPIs.onProgressCallBack. */
    static final int PROGRESS_DEVICE_EXEC = 5;

    @RealObject
    private Object realApis;

    private boolean started;
    private String gateway;
    private String deviceIp;
    private long srcToken;
    private String adminPassword;
    private String loginUser;
    private long loginToken;
    private final List<UserLoginHistoryInfo> loginHistory = new ArrayList<>();
    private File cacheFile;
    private final Properties cache = new Properties();
    private final SecureRandom random = new SecureRandom();

    static String standInDeviceIp() {
        return System.getProperty("dmcsdk.device.ip", "127.0.0.1");
    }

    // --- service and connection ---

    /** Takes the broadcast address to search and the log directory. */
    @Implementation
    protected int nativeStartService(String broadcast, String logDir) {
        gateway = broadcast;
        if (logDir != null) {
            new File(logDir).mkdirs();
        }
        started = true;
        return 0;
    }

    @Implementation
    protected int nativeStopService() {
        if (!started) {
            return ERROR_NOT_STARTED;
        }
        started = false;
        return 0;
    }

    @Implementation
    protected int nativeSetGateway(String broadcast) {
        gateway = broadcast;
        return 0;
    }

    /**
     * The devices that answer a search on the broadcast address: the stand-in device, with the
     * identity it answers, when its address lies in that network (a 255 octet of the broadcast
     * address matches any value).
     */
    @Implementation
    protected DMDevice[] nativeGetDevices() {
        String ip = standInDeviceIp();
        if (gateway == null || !inNetwork(ip, gateway)) {
            return new DMDevice[0];
        }
        JsonObject reply = post("/cloud/v1/device/dev?opt=lan_search", new JsonObject());
        if (code(reply) != 0) {
            return new DMDevice[0];
        }
        JsonObject d = reply.getAsJsonObject("data");
        return new DMDevice[]{new DMDevice(ip, d.get("deviceName").getAsString(), d.get("deviceNickName").getAsString(),
                d.get("deviceType").getAsString(), d.get("bc").getAsString(), d.get("deviceId").getAsString(),
                d.get("uuid").getAsString(), d.get("mac").getAsString())};
    }

    static boolean inNetwork(String ip, String broadcast) {
        String[] a = ip.split("\\.");
        String[] b = broadcast.split("\\.");
        if (a.length != 4 || b.length != 4) {
            return false;
        }
        for (int i = 0; i < 4; i++) {
            if (!b[i].equals("255") && !b[i].equals(a[i])) {
                return false;
            }
        }
        return true;
    }

    @Implementation
    protected int nativeUpdateDeviceIp(String ip) {
        deviceIp = ip;
        return 0;
    }

    /**
     * The device at ip is on the LAN when its client port (13111) answers there directly within the
     * time the app gives (in microseconds).
     */
    @Implementation
    protected boolean nativeIsDevLan(String ip, int timeout) {
        if (ip == null || ip.isEmpty()) {
            return false;
        }
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(ip, DEVICE_PORT), Math.max(1, timeout / 1000));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** 0 when connected: a device address is set and a token is held. */
    @Implementation
    protected int nativeCheckDeviceConnectState(int time) {
        if (deviceIp == null) {
            return DMErrorCode.DM_ERROR_SOCKET;
        }
        return srcToken != 0 || loginToken != 0 ? 0 : DMErrorCode.DM_ERROR_UNAUTHORIZED;
    }

    @Implementation
    protected void nativeSetSrcToken(long token) {
        srcToken = token;
    }

    // --- login ---

    /** -1 when no device answers at ip, 0 while the device has no admin password, 1 once it has. */
    @Implementation
    protected int nativeGetAdminPasswordState(String ip) {
        if (ip == null || !ip.equals(standInDeviceIp())) {
            return -1;
        }
        return adminPassword == null ? 0 : 1;
    }

    @Implementation
    protected int nativeSetAdminPassword(String ip, String password) {
        if (ip == null || !ip.equals(standInDeviceIp())) {
            return DMErrorCode.DM_ERROR_SOCKET;
        }
        adminPassword = password;
        return 0;
    }

    /**
     * Logs the user in to the device with its admin password and makes a new token. The app passes (user, password, cpu
     * id, mac, user agent, login type, its own address, the device address).
     */
    @Implementation
    protected int nativeUserLogin(String userName, String password, String cpuId, String mac, String ua,
                                  int loginType, String clientIp, String deviceAddress) {
        if (userName == null || userName.isEmpty() || adminPassword == null || !adminPassword.equals(password)) {
            return DMErrorCode.DM_ERROR_UNAUTHORIZED;
        }
        loginUser = userName;
        loginToken = random.nextLong() & Long.MAX_VALUE;
        if (deviceAddress != null) {
            deviceIp = deviceAddress;
        }
        loginHistory.add(0, new UserLoginHistoryInfo(-1, userName, userName, "", clientIp,
                System.currentTimeMillis() / 1000, 2, ua));
        return 0;
    }

    @Implementation
    protected long nativeGetToken() {
        return loginToken;
    }

    @Implementation
    protected int nativeLogout() {
        loginUser = null;
        loginToken = 0;
        return 0;
    }

    @Implementation
    protected UserLoginInfo nativeGetLoginUserInfo() {
        return loginUser == null ? null : new UserLoginInfo(loginUser);
    }

    @Implementation
    protected UserLoginHistoryInfoList nativeGetUserLoginHistoryList() {
        return new UserLoginHistoryInfoList(loginHistory.toArray(new UserLoginHistoryInfo[0]));
    }

    /** A one-way form of the password (hex SHA-256), as the device receives it. */
    @Implementation
    protected String nativeEncryptUserPwd(String pwd) {
        return sha256(pwd);
    }

    @Implementation
    protected String nativeEncryptEfsPwd(String pwd) {
        return sha256(pwd);
    }

    private static String sha256(String text) {
        try {
            byte[] d = java.security.MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // --- key-value cache ---

    @Implementation
    protected int nativeCacheInit(String path) {
        File dir = new File(path);
        dir.mkdirs();
        cacheFile = new File(dir, "dmcsdk-cache.properties");
        cache.clear();
        if (cacheFile.exists()) {
            try (InputStream in = new FileInputStream(cacheFile)) {
                cache.load(in);
            } catch (IOException e) {
                return -1;
            }
        }
        return 0;
    }

    @Implementation
    protected String nativeCacheQuery(String key) {
        return cache.getProperty(key);
    }

    @Implementation
    protected int nativeCacheInsert(String key, String value) {
        if (cacheFile == null) {
            return ERROR_NOT_STARTED;
        }
        cache.setProperty(key, value);
        try (OutputStream out = new FileOutputStream(cacheFile)) {
            cache.store(out, null);
        } catch (IOException e) {
            return -1;
        }
        return 0;
    }

    // --- file addresses ---

    /** The NAS's address for a file, relative to its host: the device API's consume endpoint. */
    @Implementation
    protected String nativeGetUriByToken(String path) {
        return "/cloud/v1/file?opt=consume&path=" + encode(path) + "&kid=" + srcToken;
    }

    @Implementation
    protected String nativeGetFileUri(String path) {
        return nativeGetUriByToken(path);
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    // --- files and shares on the device ---

    /**
     * Fetches a NAS file from the device into the folder des, under its own name, reporting the
     * bytes received through the task's type-0 progress callback; 0 once it is all written.
     */
    @Implementation
    protected int nativeDownload(DMFile src, String des, int taskId) {
        File to = new File(des, src.mName);
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://" + ServerProperty.getHost()
                    + nativeGetUriByToken(src.mPath)).openConnection();
            if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return DMErrorCode.DM_FILE_IS_NOT_EXIST;
            }
            long total = c.getContentLengthLong();
            long done = 0;
            try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(to)) {
                byte[] buffer = new byte[64 * 1024];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    upcall("onProgressCallBack", 0, taskId, total, done);
                }
            }
            return 0;
        } catch (IOException e) {
            to.delete();
            return DMErrorCode.DM_ERROR_SOCKET;
        }
    }

    /** 0 when the NAS file is on the device, else that it is not (or the device's error). */
    @Implementation
    protected int nativeIsExisted(DMFile file) {
        JsonObject body = new JsonObject();
        body.addProperty("path", file.mPath);
        JsonObject reply = call(FILE_API + "is_exist", body);
        if (code(reply) != 0) {
            return code(reply);
        }
        return reply.getAsJsonObject("data").get("exist").getAsBoolean() ? 0 : DMErrorCode.DM_FILE_IS_NOT_EXIST;
    }

    /** Cancels a share link on the device; the app passes the link's URL. */
    @Implementation
    protected int nativeCancelShare(long uid, String url) {
        JsonObject body = new JsonObject();
        body.addProperty("url", url);
        return code(call(FILE_API + "cancel_share", body));
    }

    /**
     * The size and the folder and file counts of the paths together, folders with all they hold,
     * read from the device's listings and reported through listenFolderCallBack.
     */
    @Implementation
    protected int nativeGetFileListAttr(int taskId, String[] paths) {
        long[] totals = new long[3];
        for (String path : paths) {
            String parent = path.substring(0, Math.max(1, path.lastIndexOf('/')));
            JsonArray siblings = listing(parent);
            JsonObject entry = null;
            for (int i = 0; siblings != null && i < siblings.size(); i++) {
                if (siblings.get(i).getAsJsonObject().get("path").getAsString().equals(path)) {
                    entry = siblings.get(i).getAsJsonObject();
                }
            }
            if (entry == null || !addUp(entry, totals)) {
                return DMErrorCode.DM_FILE_IS_NOT_EXIST;
            }
        }
        try {
            Method m = realApis.getClass().getDeclaredMethod("listenFolderCallBack", long.class, int.class, int.class);
            m.setAccessible(true);
            m.invoke(realApis, totals[0], (int) totals[1], (int) totals[2]);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return 0;
    }

    /**
     * A NAS file's size, time and tags, with a picture's size, time taken (ms) and place or a
     * video's size and length, as the device gives them; its error code where it has no such file.
     */
    @Implementation
    protected DMFileAttrInfoResult nativeGetFileAttr(DMFile file) {
        JsonObject body = new JsonObject();
        body.addProperty("path", file.mPath);
        body.addProperty("advanced", 1);
        JsonObject reply = call(FILE_API + "get_file_attr", body);
        if (code(reply) != 0) {
            return new DMFileAttrInfoResult(code(reply), null);
        }
        JsonObject d = reply.getAsJsonObject("data");
        List<String> tags = new ArrayList<>();
        for (JsonElement t : d.getAsJsonArray("tag_list")) {
            tags.add(t.getAsString());
        }
        DMFileAttrInfo info = new DMFileAttrInfo(-1, -1, -1, d.get("size").getAsLong(), d.get("mtime").getAsLong(), file.mPath, tags);
        JsonObject media = d.has("advanced_attr") ? d.getAsJsonObject("advanced_attr") : new JsonObject();
        if (media.has("image_info")) {
            JsonObject m = media.getAsJsonObject("image_info");
            info.setImageInfo(new DMImageInfo(m.get("width").getAsInt(), m.get("height").getAsInt(), m.get("photo_time").getAsLong() * 1000,
                    m.get("vendor_name").getAsString(), m.get("camera_type").getAsString(), null, null, null, null, null, null, null, null,
                    null, m.get("GPS_latitude").getAsDouble(), m.get("GPS_longtitude").getAsDouble(), ""));
        } else if (media.has("video_info")) {
            JsonObject m = media.getAsJsonObject("video_info");
            info.setImageInfo(new DMImageInfo(m.get("width").getAsInt(), m.get("height").getAsInt(), m.get("duration_time").getAsLong(),
                    null, null, null, null, null, null, null, null, null, null, null, 0.0, 0.0, ""));
        }
        return new DMFileAttrInfoResult(0, info);
    }

    /** Adds a listed entry to the totals (size, folders, files); false when a folder can't be listed. */
    private boolean addUp(JsonObject entry, long[] totals) {
        if (!entry.get("is_dir").getAsBoolean()) {
            totals[0] += entry.get("size").getAsLong();
            totals[2]++;
            return true;
        }
        totals[1]++;
        JsonArray children = listing(entry.get("path").getAsString());
        if (children == null) {
            return false;
        }
        for (JsonElement child : children) {
            if (!addUp(child.getAsJsonObject(), totals)) {
                return false;
            }
        }
        return true;
    }

    /** A folder's entries as the device lists them; null when it can't. */
    private JsonArray listing(String folder) {
        JsonObject body = new JsonObject();
        body.addProperty("path", folder);
        JsonObject reply = call(FILE_API + "get_list", body);
        return code(reply) == 0 ? reply.getAsJsonObject("data").getAsJsonArray("file_list") : null;
    }

    /** Posts a call to the device with the device token. */
    private JsonObject call(String path, JsonObject body) {
        body.addProperty("kid", String.valueOf(srcToken));
        return post(path, body);
    }

    /**
     * Posts to the device's HTTP API, the stand-in server at the NAS address the app holds (the
     * device on the LAN, or the P2P tunnel's local end); its reply, or null when it did not answer.
     */
    private static JsonObject post(String path, JsonObject body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://" + ServerProperty.getHost() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** A reply's error code; no reply is a socket error. */
    private static int code(JsonObject reply) {
        return reply == null ? DMErrorCode.DM_ERROR_SOCKET : reply.get("error_code").getAsInt();
    }

    // --- tasks ---

    /**
     * The device's copy and move tasks as its task list gives them, from offset, at most maxCount
     * (0: all); null when the device does not answer. The callers' taskStatus (3, 4) picks no subset
     * they read: they sort the tasks by status themselves.
     */
    @Implementation
    protected CloudFileTaskInfo[] nativeGetCloudTaskList(String deviceId, String token, int taskStatus, int offset, int maxCount) {
        JsonObject body = new JsonObject();
        body.addProperty("policy", 0);
        body.addProperty("offset", offset);
        body.addProperty("len", maxCount);
        JsonObject reply = call("/cloud/v1/basic/task/get_task", body);
        if (code(reply) != 0) {
            return null;
        }
        List<CloudFileTaskInfo> out = new ArrayList<>();
        for (JsonElement e : reply.getAsJsonObject("data").getAsJsonArray("taskList")) {
            JsonObject t = e.getAsJsonObject();
            out.add(new CloudFileTaskInfo(t.get("err").getAsInt(), t.get("status").getAsInt(), t.get("taskId").getAsInt(),
                    t.get("type").getAsInt(), 0, 0, 0, 0, 0, t.get("completedBytes").getAsLong(), t.get("total_bytes").getAsLong(),
                    0, 0, t.get("completedFiles").getAsInt(), t.get("totalFiles").getAsInt(), "", t.get("desPath").getAsString(),
                    t.get("speed").getAsLong()));
        }
        return out.toArray(new CloudFileTaskInfo[0]);
    }

    /** Deletes the entries from the device's recycle bin, one by one; fails at one not in the bin. */
    @Implementation
    protected int nativeDeleteRecycleFileList(RecycleFileInfo[] paths, int flags, int taskid) {
        return eachInBin("delete_recycle", paths, taskid);
    }

    /** Puts the entries of the device's recycle bin back where they were; fails at one not in the bin. */
    @Implementation
    protected int nativeRestoreRecycleFileList(RecycleFileInfo[] paths, int flags, int taskid) {
        return eachInBin("restore_recycle", paths, taskid);
    }

    @Implementation
    protected int nativeSetRecycleEmpty(int taskid) {
        int code = code(call(FILE_API + "set_recycle_empty", new JsonObject()));
        if (code == 0) {
            upcall("onNewProgressCallBack", 0, taskid, 1L, 1L);
        }
        return code;
    }

    /** Deletes the NAS files (into the device's recycle bin) one by one; fails at one that is not there. */
    @Implementation
    protected int nativeMultiDeleteWithCB(DMFile[] src, int taskid) {
        for (int i = 0; i < src.length; i++) {
            JsonObject body = new JsonObject();
            JsonArray list = new JsonArray();
            list.add(src[i].mPath);
            body.add("path_list", list);
            int code = code(call(FILE_API + "delete", body));
            if (code != 0) {
                return code;
            }
            upcall("onNewProgressCallBack", 0, taskid, src.length, i + 1);
        }
        return 0;
    }

    /** Acts with opt on each bin entry in turn, reporting each one done; fails at one not in the bin. */
    private int eachInBin(String opt, RecycleFileInfo[] entries, int taskid) {
        JsonObject bin = call(FILE_API + "get_recycle_file_list", new JsonObject());
        if (code(bin) != 0) {
            return code(bin);
        }
        List<String> inBin = new ArrayList<>();
        for (JsonElement e : bin.getAsJsonObject("data").getAsJsonArray("file_list")) {
            inBin.add(e.getAsJsonObject().get("path").getAsString());
        }
        for (int i = 0; i < entries.length; i++) {
            if (!inBin.contains(entries[i].getPath())) {
                return DMErrorCode.DM_ERROR_RESTORE_RESYSCLE_NOT_FOUND;
            }
            JsonObject body = new JsonObject();
            JsonArray paths = new JsonArray();
            paths.add(entries[i].getPath());
            body.add("paths", paths);
            int code = code(call(FILE_API + opt, body));
            if (code != 0) {
                return code;
            }
            upcall("onNewProgressCallBack", 0, taskid, entries.length, i + 1);
        }
        return 0;
    }

    /**
     * Runs a device action on the device (the app passes its task id first, then the action's
     * DeviceStatus value and the disk): init formats the device's disks; repair, eject, rename and
     * setting the system disk act on the disk given, which the device refuses when it has no such
     * disk. A task the device runs is followed to its end, its progress reported through the
     * type-5 callback.
     */
    @Implementation
    protected int nativeDeviceExecCloud(int taskId, int action, String currentDir, String diskDev, String diskId, String nickname) {
        JsonObject body = new JsonObject();
        String path;
        if (action == DeviceStatus.DEVICE_DISK_NEED_INIT.getValue()) {
            path = "/ota/v1/device/formatDisk";
        } else if (action == DeviceStatus.DEVICE_DISK_REPAIR.getValue()) {
            path = "/ota/v1/device/repairDisk";
            body.addProperty("dev", diskDev);
        } else if (action == DeviceStatus.DEVICE_DISK_EJECT.getValue()) {
            path = "/ota/v1/device/ejectDisk";
            body.addProperty("dev", diskDev);
        } else if (action == DeviceStatus.DEVICE_DISK_RENAME.getValue()) {
            path = DISK_API + "rename";
            body.addProperty("disk_dev", diskDev);
            body.addProperty("disk_nickname", nickname);
        } else if (action == DeviceStatus.DEVICE_DISK_SYS_DISK_NEED_SET.getValue()) {
            path = DISK_API + "set_sys_disk";
            body.addProperty("disk_dev", diskDev);
        } else {
            return DMErrorCode.DM_ERROR_CMD_PARAMETER;
        }
        JsonObject reply = call(path, body);
        if (code(reply) != 0 || !reply.has("data") || !reply.getAsJsonObject("data").has("taskId")) {
            if (code(reply) == 0) {
                upcall("onProgressCallBack", PROGRESS_DEVICE_EXEC, taskId, 1L, 1L);
            }
            return code(reply);
        }
        // The device's task: 0 or 1 running, 2 or 3 done, any other failed.
        JsonObject query = new JsonObject();
        query.add("taskId", reply.getAsJsonObject("data").get("taskId"));
        while (true) {
            JsonObject progress = call("/ota/v1/device/queryTaskProgress", query);
            if (code(progress) != 0) {
                return code(progress);
            }
            JsonObject task = progress.getAsJsonObject("data");
            int status = task.get("status").getAsInt();
            upcall("onProgressCallBack", PROGRESS_DEVICE_EXEC, taskId, 100L, task.get("progress").getAsLong());
            if (status == 2 || status == 3) {
                return 0;
            } else if (status != 0 && status != 1) {
                return DMErrorCode.DM_PPC_FAIL;
            }
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return DMErrorCode.DM_PPC_FAIL;
            }
        }
    }

    /** Calls one of DMNativeAPIs' callbacks, as the library does through JNI. */
    private void upcall(String name, int type, long uid, long total, long already) {
        try {
            Method m = realApis.getClass().getDeclaredMethod(name, int.class, long.class, long.class, long.class);
            m.setAccessible(true);
            m.invoke(realApis, type, uid, total, already);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        awaitMainThread();
    }

    /**
     * The library works at the device's pace: off the main thread it lets the main thread take a
     * report (DMNativeAPIs posts it there) before going on, for at most a second.
     */
    private static void awaitMainThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return;
        }
        CountDownLatch taken = new CountDownLatch(1);
        new Handler(Looper.getMainLooper()).post(taken::countDown);
        try {
            taken.await(1, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
