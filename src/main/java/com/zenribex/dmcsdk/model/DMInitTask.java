/*
 * A request pairing a DeviceStatus with a listener that receives progress as a total size and a
 * current size.
 */
package com.zenribex.dmcsdk.model;

public class DMInitTask extends Request {
    private DeviceStatus deviceStatus;
    private InitProgressListener listener;

    /**
     * Leaves deviceStatus and listener null until setDeviceStatus and setListener are called.
     */
    public DMInitTask() {

    }
    public DMInitTask(DeviceStatus status, InitProgressListener listener) {
        deviceStatus = status;
        this.listener = listener;
    }

    public DeviceStatus getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(DeviceStatus deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public InitProgressListener getListener() {
        return listener;
    }

    public void setListener(InitProgressListener listener) {
        this.listener = listener;
    }

    public interface InitProgressListener {
        /**
         * Progress arrives as two raw longs, so the receiver computes any fraction itself; for
         * example, 512 of 2048 is 25 percent.
         */
        void onProgressChange(long totalSize, long currentSize);
    }
}
