package com.zenribex.dmcsdk.model;

import java.io.Serializable;

/**
 * A firmware update offer. status 1 means a newer version is available.
 */
public class DMOtaInfo implements Serializable {
    public int status;
    public boolean force;
    public String name;
    public String description;
    public long size;
    public String version;

    public DMOtaInfo() {
    }

    public boolean isForce() {
        return force;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getVersion() {
        return version;
    }
}
