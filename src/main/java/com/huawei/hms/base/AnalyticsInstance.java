package com.huawei.hms.base;

/**
 * hiAnalytics instance.
 *
 */
public final class AnalyticsInstance {
    /**
     * Contains various configuration items of an instance.
     */
    public AnalyticsInstConfig instConfig;

    /**
     * Instance's tag.
     */
    public String tag;

    /**
     * Creates an instance with the given tag and registers its config.
     *
     * @param tag instance's tag
     */
    public AnalyticsInstance(String tag) {
        this.tag = tag;
        instConfig = new AnalyticsInstConfig();
        // The config is registered under the tag inside the constructor, so it is in place before
        // the instance is returned.
        SdkStateHolder.getInstance();
        SdkStateHolder.register(this.tag, instConfig);
    }
}
