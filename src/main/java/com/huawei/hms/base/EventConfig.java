package com.huawei.hms.base;

import java.util.Map;

/**
 * Hold the policy config data.
 *
 */
public final class EventConfig {
    /**
     * Instance tag.
     */
    public String serviceTag = "";

    public String serviceName = "";

    /**
     * app version.
     */
    public String appVersion = "";

    /**
     * Back-end service address of the reported data.
     */
    public String url;

    public String backupUrl;

    /**
     * Whether to open report
     */
    public boolean enabled;

    /**
     * Whether to open debug
     */
    public boolean debug;

    /**
     * Whether to open realtime report
     */
    public boolean realtimeEnabled = true;

    /**
     * Max cache locally.
     */
    public int maxCacheSize = 10;

    /**
     * Max number of retry reporting times
     */
    public int maxRetryCount = 7;

    /**
     * Report settings.
     */
    public ReportSettings reportSettings = new ReportSettings();

    /**
     * The switch used to control whether data is cached.
     */
    public boolean cacheEnabled = true;

    /**
     * The switch used to control whether data is forcibly uploaded.
     */
    public boolean forceUpload = false;

    /**
     * Region.
     */
    public String region = "";

    /**
     * Last update time
     */
    public long lastUpdateTime = 0;

    public Map<String, String> customParams;

    public String extraParams;

    /**
     * Create a copy of policyConfig.
     *
     * @param policyConfig PolicyConfig
     */
    public EventConfig(EventConfig policyConfig) {
        // Shallow copy. reportSettings and customParams stay the same objects as in the source, so
        // changing them affects both configs.
        this.reportSettings = policyConfig.reportSettings;
        this.enabled = policyConfig.enabled;
        this.backupUrl = policyConfig.backupUrl;
        this.url = policyConfig.url;
        this.serviceTag = policyConfig.serviceTag;
        this.serviceName = policyConfig.serviceName;
        this.appVersion = policyConfig.appVersion;
        this.region = policyConfig.region;
        this.debug = policyConfig.debug;
        this.maxCacheSize = policyConfig.maxCacheSize;
        this.maxRetryCount = policyConfig.maxRetryCount;
        this.realtimeEnabled = policyConfig.realtimeEnabled;
        this.cacheEnabled = policyConfig.cacheEnabled;
        this.forceUpload = policyConfig.forceUpload;
        this.customParams = policyConfig.customParams;
        this.extraParams = policyConfig.extraParams;
        this.lastUpdateTime = policyConfig.lastUpdateTime;
    }

    /**
     * Defaults turn on realtime reporting and caching, with 10 cached entries and 7 retries. The
     * url stays null until set, and onEvent treats that as unusable.
     */
    public EventConfig() {}
}
