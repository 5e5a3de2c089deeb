/*
 * Bundles a request to run a device operation, named by a DeviceStatus value, with a listener for
 * progress, failure and success. Optional disk identifiers can be attached as well. The
 * two-argument constructor leaves diskDev, diskID and diskNickname null. The five-argument one
 * fills them, and the setters can change any field after construction.
 */
package com.zenribex.dmcsdk.model;

public class DMDeviceExec extends Request {

    private DeviceExecListener listener;
    private DeviceStatus mDeviceStatus;
    private String diskDev;
    private String diskID;
    private String diskNickname;

    public DMDeviceExec(DeviceStatus mDeviceStatus, DeviceExecListener listener) {
        this.mDeviceStatus = mDeviceStatus;
        this.listener = listener;
    }

    public DMDeviceExec(DeviceStatus mDeviceStatus, String diskDev, String diskID, String diskNickname, DeviceExecListener listener) {
        this.mDeviceStatus = mDeviceStatus;
        this.diskDev = diskDev;
        this.diskID = diskID;
        this.diskNickname = diskNickname;
        this.listener = listener;
    }

    public DeviceStatus getmDeviceStatus() {
        return mDeviceStatus;
    }

    public void setmDeviceStatus(DeviceStatus mDeviceStatus) {
        this.mDeviceStatus = mDeviceStatus;
    }

    public DeviceExecListener getListener() {
        return listener;
    }

    public void setListener(DeviceExecListener listener) {
        this.listener = listener;
    }

    public String getDiskDev() {
        return diskDev;
    }

    public void setDiskDev(String diskDev) {
        this.diskDev = diskDev;
    }

    public String getDiskID() {
        return diskID;
    }

    public void setDiskID(String diskID) {
        this.diskID = diskID;
    }

    public String getDiskNickname() {
        return diskNickname;
    }

    public void setDiskNickname(String diskNickname) {
        this.diskNickname = diskNickname;
    }

    /**
     * Callbacks for the operation: progress as a processed amount followed by a total, failure
     * with an int error code, or success with no data. onProgressChange takes processed first and
     * total second, the reverse of the download listeners' order.
     */
    public interface DeviceExecListener {
        void onProgressChange(long size, long tatal_size);

        void onExecFailed(int errorCode);

        void onExecSuccess();
    }
}
