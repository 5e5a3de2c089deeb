package com.huawei.hms.base;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The SDK's state: the config of each analytics instance, by its tag. */
final class SdkStateHolder {
    private static final SdkStateHolder INSTANCE = new SdkStateHolder();
    private static final Map<String, AnalyticsInstConfig> CONFIGS = new ConcurrentHashMap<>();

    static SdkStateHolder getInstance() {
        return INSTANCE;
    }

    static void register(String tag, AnalyticsInstConfig config) {
        CONFIGS.put(tag, config);
    }
}
