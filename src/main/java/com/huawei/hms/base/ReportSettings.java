package com.huawei.hms.base;

/**
 * Policy control.
 */
public final class ReportSettings {
    /**
     * Plain holder with public mutable fields. Each boolean is false until set.
     */
    public String serviceId;

    public String channel;

    /**
     * Instance's tag.
     */
    public String tagName;

    /**
     * Instance's version.
     */
    public String version;

    /**
     * The switch used to control whether data is collected.
     */
    public boolean collectEnabled;

    /**
     * The switch used to control whether data is uploaded.
     */
    public boolean uploadEnabled;

    /**
     * The switch used to control whether data is encrypted.
     */
    public boolean encrypted;

    /**
     * The switch used to control whether log is debug.
     */
    public boolean debugEnabled;
}
