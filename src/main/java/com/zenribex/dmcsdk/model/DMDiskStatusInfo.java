/*
 * Describes one disk's status: device number, model, serial number, capacity, an int health status
 * and an optional temperature reading. The constructor turns an inverted temperature flag into a
 * boolean, and everything else is stored as given.
 */
package com.zenribex.dmcsdk.model;

public class DMDiskStatusInfo{

    private int devNumber;          //磁盘号
    private String devModel;        //磁盘型号
    private String serialNumber;    //磁盘序列号
    private long diskCapacity;      //磁盘容量
    private int healthStatus;       //磁盘健康状态
    /**
     * Not passed in directly; derived from the constructor's temperatureFlag.
     */
    private boolean supportTemperature;
    private int temperatureCelsius; //磁盘温度


    /**
     * temperatureFlag itself is not kept. supportTemperature is true only when the flag is exactly
     * 0, so flag 0 gives true and flag 1 or -1 gives false. temperatureCelsius is stored even when
     * supportTemperature is false, so its value alone does not show whether a reading exists.
     */
    public DMDiskStatusInfo(int devNumber, String devModel, String serialNumber, long diskCapacity, int healthStatus, int temperatureFlag,  int temperatureCelsius) {
        this.devNumber = devNumber;
        this.devModel = devModel;
        this.serialNumber = serialNumber;
        this.diskCapacity = diskCapacity;
        this.healthStatus = healthStatus;
        this.supportTemperature = temperatureFlag == 0;
        this.temperatureCelsius = temperatureCelsius;
    }

    public boolean isSupportTemperature() {
        return supportTemperature;
    }

    public void setSupportTemperature(boolean supportTemperature) {
        this.supportTemperature = supportTemperature;
    }

    public int getDevNumber() {
        return devNumber;
    }

    public void setDevNumber(int devNumber) {
        this.devNumber = devNumber;
    }

    public String getDevModel() {
        return devModel;
    }

    public void setDevModel(String devModel) {
        this.devModel = devModel;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public long getDiskCapacity() {
        return diskCapacity;
    }

    public void setDiskCapacity(long diskCapacity) {
        this.diskCapacity = diskCapacity;
    }

    public int getHealthStatus() {
        return healthStatus;
    }

    public void setHealthStatus(int healthStatus) {
        this.healthStatus = healthStatus;
    }

    public int getTemperatureCelsius() {
        return temperatureCelsius;
    }

    public void setTemperatureCelsius(int temperatureCelsius) {
        this.temperatureCelsius = temperatureCelsius;
    }
}
