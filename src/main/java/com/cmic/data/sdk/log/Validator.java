/*
 * Holds the precondition checks used by TYRZDataAgent plus a network probe. The checks log a
 * reason and return false, except that init rejects a null context or an empty app id by throwing.
 */
package com.cmic.data.sdk.log;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * 检查
 */
final class Validator {

    static {
        new HashMap<String, String>();
    }

    /**
     * Returns true as soon as any network reports CONNECTED, and false when none does or the
     * ConnectivityManager is missing. A null info array or a caught exception falls through to
     * true, and the exception is recorded in ConfigStore.exceptions.
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                Logger.warn("TYRZDataAgent", "Please check the network status");
                return false;
            }
            NetworkInfo[] infos = cm.getAllNetworkInfo();

            if (infos != null) {
                for (int i = 0; i < infos.length; i++) {
                    if (infos[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
                Logger.warn("TYRZDataAgent", "Please check the network status");
                return false;
            }
        } catch (Exception e) {
            ConfigStore.exceptions.add(e);
        }

        return true;
    }

    /**
     * Checks run in this order: context, initialized flag, event name empty or over the 100 limit,
     * then the '#' character. The first failure logs and returns false; params is not examined.
     */
    protected static boolean validateEvent(Context context, boolean initialized, String eventId, HashMap<String, String> params) {
        // 检查 context 非空
        if (context == null) {
            Logger.error("TYRZDataAgent", "Exception occurent in listenCrash ,context cann't be null");
            return false;
        }

        // check sdk initialized
        if (!initialized) {
            Logger.error("TYRZDataAgent", "Please call init");
            return false;
        }

        // 检查事件名称 Event Name不能为空和 长度大于100个字符
        if (TextUtils.isEmpty(eventId)||CommonUtils.isLengthExceeded(eventId,100)){
            Logger.error("TYRZDataAgent", "Exception occurent in onEvent ,eventId cann't be empty or length more than 100");
            return false;
        }

        if (eventId.contains("#")) {
            Logger.warn("TYRZDataAgent", "the eventId contain illegal char");
            return false;
        }

        return true;

    }

    protected static boolean validateInit(Context context, boolean initialized, String appID) {
        // 检查 sdk 是否已经初始化
        if (initialized) {
            Logger.info("TYRZDataAgent", "Already init");
            return false;
        }

        // 检查 context 非空
        if (context == null) {
            Logger.error("TYRZDataAgent", "Context cannot be null");
            throw new RuntimeException("Context cannot be null");
        }

        // 检查 应用ID 非空 null
        if (TextUtils.isEmpty(appID)) {
            Logger.error("TYRZDataAgent", "AppId cannot be empty");
            throw new RuntimeException("AppId cannot be empty");
        }


        return true;

    }
}
