/*
 * Looks up report settings by instance tag and key: findEntry loads config, then goes from
 * instance config to event config to its reportSettings, returning null if either config is
 * missing; getValue returns that entry's serviceId, or an empty string when none is found.
 */
package com.huawei.hms.base;

public abstract class ConfigLookup {

    public static String getValue(String instanceTag, String key) {
        ReportSettings entry = findEntry(instanceTag, key);
        return entry != null ? entry.serviceId : "";
    }

    public static ReportSettings findEntry(String instanceTag, String key) {
        ConfigLoader.load();
        AnalyticsInstConfig config = ConfigLoader.getInstConfig(instanceTag);
        if (config != null) {
            EventConfig appCfg = config.getConfig(key);
            if (appCfg != null) {
                return appCfg.reportSettings;
            }
        }
        return null;
    }
}
