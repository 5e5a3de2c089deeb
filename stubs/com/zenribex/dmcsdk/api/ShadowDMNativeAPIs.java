// Stand-in for libDMCSdk, the native NAS client behind DMNativeAPIs' native methods (a device
// library that can't be had here). It is a Robolectric shadow, registered in robolectric.properties
// for the start and the tests; under Robolectric System.loadLibrary does nothing, so DMNativeAPIs
// loads. It answers the natives the app calls: setters are kept, queries are answered from what was
// set (the login token, the device, the cache, URLs for the NAS at the address the app holds), and
// task calls report their progress back through DMNativeAPIs' callbacks as the library would.
// The stand-in device is this machine: setting "dmcsdk.device.ip" (loopback by default).
// Natives nothing calls keep Robolectric's default answer (0, false or null).
package com.zenribex.dmcsdk.api;

import android.os.Handler;
import android.os.Looper;

import com.zenribex.dmcsdk.model.CloudFileTaskInfo;
import com.zenribex.dmcsdk.model.DMDevice;
import com.zenribex.dmcsdk.model.DMFile;
import com.zenribex.dmcsdk.model.RecycleFileInfo;
import com.zenribex.dmcsdk.model.UserLoginHistoryInfo;
import com.zenribex.dmcsdk.model.UserLoginHistoryInfoList;
import com.zenribex.dmcsdk.model.UserLoginInfo;
import com.zenribex.dmcsdk.util.MD5;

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
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLEncoder;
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
     * The devices that answer a search on the broadcast address: the stand-in device when its
     * address lies in that network (a 255 octet of the broadcast address matches any value).
     */
    @Implementation
    protected DMDevice[] nativeGetDevices() {
        String ip = standInDeviceIp();
        if (gateway == null || !inNetwork(ip, gateway)) {
            return new DMDevice[0];
        }
        String id = MD5.getMD5("nas@" + ip);
        String mac = id.substring(0, 12).toUpperCase();
        String name = "NAS-" + mac.substring(8);
        return new DMDevice[]{new DMDevice(ip, name, name, "NAS", "", id, id.substring(0, 20).toUpperCase(), mac)};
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

    // --- tasks ---

    @Implementation
    protected CloudFileTaskInfo[] nativeGetCloudTaskList(String deviceId, String token, int taskStatus, int offset, int maxCount) {
        return new CloudFileTaskInfo[0];
    }

    @Implementation
    protected int nativeDeleteRecycleFileList(RecycleFileInfo[] paths, int flags, int taskid) {
        return eachWithProgress(paths.length, taskid);
    }

    @Implementation
    protected int nativeRestoreRecycleFileList(RecycleFileInfo[] paths, int flags, int taskid) {
        return eachWithProgress(paths.length, taskid);
    }

    @Implementation
    protected int nativeSetRecycleEmpty(int taskid) {
        return eachWithProgress(1, taskid);
    }

    @Implementation
    protected int nativeMultiDeleteWithCB(DMFile[] src, int taskid) {
        return eachWithProgress(src.length, taskid);
    }

    /**
     * Runs a device action (the app passes its task id first) and reports it done through the
     * type-5 progress callback.
     */
    @Implementation
    protected int nativeDeviceExecCloud(int taskId, int action, String currentDir, String diskDev, String diskId, String nickname) {
        if (deviceIp == null) {
            return DMErrorCode.DM_ERROR_SOCKET;
        }
        upcall("onProgressCallBack", PROGRESS_DEVICE_EXEC, (long) taskId, 1L, 1L);
        return 0;
    }

    /** Reports one step per item through the new-progress callback; 0 when all are done. */
    private int eachWithProgress(int count, int taskid) {
        if (!started) {
            return ERROR_NOT_STARTED;
        }
        for (int i = 1; i <= count; i++) {
            upcall("onNewProgressCallBack", 0, (long) taskid, (long) count, (long) i);
        }
        return 0;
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
