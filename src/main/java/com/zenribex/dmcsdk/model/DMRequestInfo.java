/*
 * Carries two integer codes, a platform type and an OS type, set by the constructor and changed
 * through plain setters; no value is checked or mapped here.
 */
package com.zenribex.dmcsdk.model;

public class DMRequestInfo {

    private int platformType;
    private int osType;

    public DMRequestInfo(int platformType, int osType) {
        this.platformType = platformType;
        this.osType = osType;
    }

    public int getPlatformType() {
        return platformType;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }

    public int getOsType() {
        return osType;
    }

    public void setOsType(int osType) {
        this.osType = osType;
    }
}
