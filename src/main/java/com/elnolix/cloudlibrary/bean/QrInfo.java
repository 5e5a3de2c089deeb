package com.elnolix.cloudlibrary.bean;

/**
 * What a device's QR code tells: its type, MAC and bc code.
 */
public class QrInfo {
    private String deviceType;
    private String deviceMac;
    private String bcCode;

    public QrInfo(String deviceType, String deviceMac, String bcCode) {
        this.deviceType = deviceType;
        this.deviceMac = deviceMac;
        this.bcCode = bcCode;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public String getBcCode() {
        return bcCode;
    }
}
