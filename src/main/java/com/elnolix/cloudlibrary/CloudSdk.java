package com.elnolix.cloudlibrary;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.elnolix.cloudlibrary.aodplayer.api.AodPlayer;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.kongzue.dialogx.DialogX;
import com.zenribex.dmcsdk.model.DMDevice;

import org.litepal.LitePal;

/**
 * The cloud library's entry: the app sets it up once at start, the library's parts read its settings.
 */
public final class CloudSdk {
    private static final CloudSdk INSTANCE = new CloudSdk();

    private Context appContext;
    private Handler mainHandler;
    private boolean logEnable;
    private String wxAppId;
    private boolean testEnvironment;
    private String serverUrl;

    private CloudSdk() {
    }

    public static CloudSdk getInstance() {
        return INSTANCE;
    }

    public CloudSdk init(Context context) {
        appContext = context.getApplicationContext();
        DialogX.init(appContext);
        LitePal.initialize(appContext);
        Fresco.initialize(appContext);
        AodPlayer.getInstance().init(appContext);
        return this;
    }

    public CloudSdk setLogEnable(boolean logEnable) {
        this.logEnable = logEnable;
        return this;
    }

    public CloudSdk setupWXShare(String wxAppId) {
        this.wxAppId = wxAppId;
        return this;
    }

    public CloudSdk setTestEnvironment(boolean testEnvironment) {
        this.testEnvironment = testEnvironment;
        return this;
    }

    /**
     * Points the cloud service's base URL (ServerProperty.APPS_BASE_URL) elsewhere, e.g. at a
     * stand-in on this machine; read once, before the first request.
     */
    public CloudSdk setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
        return this;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void initBaiduMap() {
        SDKInitializer.setAgreePrivacy(appContext, true);
        SDKInitializer.initialize(appContext);
    }

    public Context getAppContext() {
        return appContext;
    }

    public synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public boolean isLogEnable() {
        return logEnable;
    }

    public String getWXAppId() {
        return wxAppId;
    }

    public boolean isTestEnvironment() {
        return testEnvironment;
    }

    /** Told how binding a device to the account ended. */
    public interface DeviceBindListener {
        void onBindSuccess(DMDevice device);

        void onBindFail(String error);
    }
}
