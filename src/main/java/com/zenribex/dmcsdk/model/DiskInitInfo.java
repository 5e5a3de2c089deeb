package com.zenribex.dmcsdk.model;

import java.io.Serializable;

/**
 * Held by the serializable DMDeviceStatusInfo; the app reads none of its members.
 */
public class DiskInitInfo implements Serializable {
}
