package com.huawei.hms.base;

/**
 * Instance's config private class.
 *
 */
public final class AnalyticsInstConfig {
    /**
     * maintConfig.
     */
    public EventConfig maintConfig;

    /**
     * operConfig.
     */
    public EventConfig operConfig;

    /**
     * preInstallConfig, for preinstall events only.
     */
    public EventConfig preInstallConfig;

    /**
     * Diffprivacy config.
     */
    public EventConfig diffPrivacyConfig;

    /**
     * Instance's config holder.
     *
     * @param type config type
     * @return config
     */
    public EventConfig getConfig(String type) {
        // Names are matched case-sensitively. An unknown name logs a warning and returns null, as
        // does a known type whose config is unset. A null type throws NullPointerException.
        EventConfig config = null;
        if (type.equals("oper")) {
            config = this.operConfig;
        } else if (type.equals("maint")) {
            config = this.maintConfig;
        } else if (type.equals("diffprivacy")) {
            config = this.diffPrivacyConfig;
        } else if (type.equals("preins")) {
            config = this.preInstallConfig;
        } else {
            Logger.warn("hmsSdk", "HiAnalyticsInstData.getConfig(type): wrong type: " + type);
        }
        return config;
    }
}
