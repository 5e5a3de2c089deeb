/*
 * Holds device system information: a name, a file-system string, a boot time as a long, and CPU
 * and RAM rates as doubles. All are set by one constructor and can be changed through plain
 * setters. Nothing converts units or checks ranges, so values read back exactly as passed in.
 */
package com.zenribex.dmcsdk.model;

public class ZenriBexInfo {

    private String deviceName;
    private String fileSystem;
    private long bootTime;
    private double cpuRate;
    private double ramRate;

    public ZenriBexInfo(String deviceName, String fileSystem, long bootTime, double cpuRate, double ramRate) {
        this.deviceName = deviceName;
        this.fileSystem = fileSystem;
        this.bootTime = bootTime;
        this.cpuRate = cpuRate;
        this.ramRate = ramRate;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getFileSystem() {
        return fileSystem;
    }

    public void setFileSystem(String fileSystem) {
        this.fileSystem = fileSystem;
    }

    public long getBootTime() {
        return bootTime;
    }

    public void setBootTime(long bootTime) {
        this.bootTime = bootTime;
    }

    public double getCpuRate() {
        return cpuRate;
    }

    public void setCpuRate(double cpuRate) {
        this.cpuRate = cpuRate;
    }

    public double getRamRate() {
        return ramRate;
    }

    public void setRamRate(double ramRate) {
        this.ramRate = ramRate;
    }
}
