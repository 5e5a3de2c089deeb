/*
 * Holds process-wide network settings as static state: the cloud base URL, the LAN host used for
 * device HTTP calls, the local transfer port, one shared error listener and the last
 * device-support JSON. setHost attaches a port chosen by address and device type, then pushes the
 * result into LanApi as its base URL. The two stay in step only when the host is changed through
 * setHost.
 */
package com.elnolix.cloudlibrary.network;

import android.text.TextUtils;
import android.util.Log;

import com.zenribex.dmcsdk.DMCSDK;
import com.google.gson.JsonObject;
import com.elnolix.cloudlibrary.CloudSdk;
import com.elnolix.cloudlibrary.network.cloudapiimpl.base.LanApi;
import com.tutk.IOTC.P2PInitTask;

public class ServerProperty {


    public static final String APPSECRED = "YOUR_APP_SECRET";
    public static final String sAPPID = "YOUR_APP_ID";

    /**
     * Chosen once when the class loads (CloudSdk's server URL when set, else by the test flag), so
     * later changes do not switch it.
     */
    public static String APPS_BASE_URL = CloudSdk.getInstance().getServerUrl() != null ? CloudSdk.getInstance().getServerUrl()
            : CloudSdk.getInstance().isTestEnvironment() ? "https://test.nas-service.example/" : "https://stream.nas-service.example/";

    /**
     * Starts as loopback with the local HTTP port from P2PInitTask and is used until setHost is
     * first called.
     */
    private static String sHOST = "127.0.0.1" + ":" + P2PInitTask.LOCAL_HTTP_PORT;

    /**
     * Null until setDeviceSupportJson is called; the getter returns this stored object itself.
     */
    private static JsonObject sDeviceSupportJson ;

    /**
     * 获取局域网的设备基地址
     */
    public static String getHost() {
        Log.i("ServerProperty", " HOST : " + sHOST);
        return sHOST;
    }

    /**
     * True only when a device is being connected and its type equals FCNSBOX, ignoring case.
     */
    private static boolean checkIsPcNas() {
        if (DMCSDK.getInstance().getConnectingDevice() != null
                && DMCSDK.getInstance().getConnectingDevice().getDeviceType().equalsIgnoreCase("FCNSBOX")) {
            return true;
        }
        return false;
    }

    public static void setHost(String host, int portNumber) {
        if (host.contains("127.0.0.1")) {
            sHOST = host.contains(":" + portNumber) ? host : host + ":" + portNumber;
        } else if (checkIsPcNas()) {
            sHOST = host + ":8082";
        } else {
            sHOST = host + ":" + 80;
        }
        // 重新设置为NAS地址
        LanApi.getInstance().setBaseUrl("http://" + sHOST);
    }

    private static int sTransferPort = 23721;

    /**
     * 文件传输接口的地址
     */
    public static String getTransferHost() {
        String host = null;
        int port = 0;
        if (TextUtils.isEmpty(null)) {
            host = "127.0.0.1";
            port = sTransferPort;
        }
        return "http://" + host + ":" + port;
    }

    public static void setTransferPort(int transferPort) {
        sTransferPort = transferPort;
    }

    /**
     * One listener for the whole process; each set replaces the previous one.
     */
    public static HttpErrorListener errorListener;

    public static HttpErrorListener getErrorListener() {
        return errorListener;
    }

    public static void setErrorListener(HttpErrorListener errorListener) {
        ServerProperty.errorListener = errorListener;
    }

    public interface HttpErrorListener {
        void onGetErrorCode(int errorCode);
    }


    public static JsonObject getDeviceSupportJson() {
        return sDeviceSupportJson;
    }

    public static void setDeviceSupportJson(JsonObject deviceSupportJson) {
        sDeviceSupportJson = deviceSupportJson;
    }
}
