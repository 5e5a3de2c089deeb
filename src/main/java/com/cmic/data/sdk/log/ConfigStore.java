package com.cmic.data.sdk.log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The agent's settings and the exceptions it met. */
final class ConfigStore {
    static final List<Exception> exceptions = new CopyOnWriteArrayList<>();
    private static volatile String appId;
    private static volatile String tid;
    private static volatile boolean debug;

    static String getAppId() {
        return appId;
    }

    static void setAppId(String value) {
        appId = value;
    }

    static void setTid(String value) {
        tid = value;
    }

    static void setDebug(boolean value) {
        debug = value;
    }

    static boolean isDebug() {
        return debug;
    }
}
