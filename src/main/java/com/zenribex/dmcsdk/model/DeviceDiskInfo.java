/*
 * Carries one disk's file system name, a health status code, a temperature and a capacity. Values
 * are stored unchecked, and this class gives no meaning to the status codes and no units for
 * temperature or capacity.
 */
package com.zenribex.dmcsdk.model;

public class DeviceDiskInfo {
    private String fileSys;
    private int diskHealthyStatus;
    private int diskTemperature;
    private long diskCapacity;

    /**
     * Leaves fileSys null and the three numbers at 0 until setters run, so a 0 may mean the value
     * was never set rather than a real reading.
     */
    public DeviceDiskInfo() {
    }

    public DeviceDiskInfo(String fileSys, int diskHealthyStatus, int diskTemperature, long diskCapacity) {
        this.fileSys=fileSys;
        this.diskHealthyStatus=diskHealthyStatus;
        this.diskTemperature=diskTemperature;
        this.diskCapacity=diskCapacity;
    }

    public String getFileSys() {
        return fileSys;
    }

    public void setFileSys(String fileSys) {
        this.fileSys = fileSys;
    }

    public int getDiskHealthyStatus() {
        return diskHealthyStatus;
    }

    public void setDiskHealthyStatus(int diskHealthyStatus) {
        this.diskHealthyStatus = diskHealthyStatus;
    }

    public int getDiskTemperature() {
        return diskTemperature;
    }

    public void setDiskTemperature(int diskTemperature) {
        this.diskTemperature = diskTemperature;
    }

    public long getDiskCapacity() {
        return diskCapacity;
    }

    public void setDiskCapacity(long diskCapacity) {
        this.diskCapacity = diskCapacity;
    }
}
