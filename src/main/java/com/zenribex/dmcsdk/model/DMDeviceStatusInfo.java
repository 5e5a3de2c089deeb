/*
 * Snapshot of a device's current state: a DeviceStatus plus optional detail objects for disk init,
 * disk sync, disk expansion and OTA. Each detail field is stored as passed and may be null. Being
 * Serializable, the whole object can be serialized only if every non-null field's type is
 * serializable too.
 */
package com.zenribex.dmcsdk.model;

import java.io.Serializable;

public class DMDeviceStatusInfo implements Serializable {
    DeviceStatus status;
    DiskInitInfo initInfo;
    DiskSyncInfo syncInfo;
    DiskExpandInfo expandInfo;
    DMOtaInfo otaInfo;

    /**
     * The status arrives as a raw int and is converted once here through
     * DeviceStatus.getStatusByValue, while setStatus takes the enum directly. What an unmatched
     * int turns into is decided by that method.
     */
    public DMDeviceStatusInfo(int status, DiskInitInfo initInfo, DiskSyncInfo syncInfo, DiskExpandInfo expandInfo, DMOtaInfo otaInfo) {
        this.status = DeviceStatus.getStatusByValue(status);
        this.initInfo = initInfo;
        this.syncInfo = syncInfo;
        this.expandInfo = expandInfo;
        this.otaInfo = otaInfo;
    }

    public DeviceStatus getStatus() {
        return status;
    }

    public void setStatus(DeviceStatus status) {
        this.status = status;
    }

    public DiskInitInfo getInitInfo() {
        return initInfo;
    }

    public void setInitInfo(DiskInitInfo initInfo) {
        this.initInfo = initInfo;
    }

    public DiskSyncInfo getSyncInfo() {
        return syncInfo;
    }

    public void setSyncInfo(DiskSyncInfo syncInfo) {
        this.syncInfo = syncInfo;
    }

    public DiskExpandInfo getExpandInfo() {
        return expandInfo;
    }

    public void setExpandInfo(DiskExpandInfo expandInfo) {
        this.expandInfo = expandInfo;
    }

    public DMOtaInfo getOtaInfo() {
        return otaInfo;
    }

    public void setOtaInfo(DMOtaInfo otaInfo) {
        this.otaInfo = otaInfo;
    }
}
