/*
 * Wraps a single sync timestamp in a Serializable holder. The field is public, so callers can also
 * bypass the accessors.
 */
package com.zenribex.dmcsdk.model;

import java.io.Serializable;

public class DiskSyncInfo implements Serializable {
    public long dataSyncTime;

    public DiskSyncInfo(long dataSyncTime) {
        this.dataSyncTime = dataSyncTime;
    }

    public long getDataSyncTime() {
        return dataSyncTime;
    }

    public void setDataSyncTime(long dataSyncTime) {
        this.dataSyncTime = dataSyncTime;
    }
}
