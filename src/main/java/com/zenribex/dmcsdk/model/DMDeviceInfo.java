package com.zenribex.dmcsdk.model;

import java.io.Serializable;

/**
 * The device's model, network settings and capacity, in bytes. Serializable, since DMDevice holds
 * it.
 */
public class DMDeviceInfo implements Serializable {
    String model;
    String modelName;
    String ip;
    String mac;
    String mask;
    String mcu;
    String dns1;
    String dns2;
    String gateway;
    long totalCapacity;
    long availableCapacity;

    public DMDeviceInfo() {
    }

    public DMDeviceInfo(String model, String modelName, String ip, String mac, String mask, String mcu, String dns1, String dns2, String gateway, long totalCapacity, long availableCapacity) {
        this.model = model;
        this.modelName = modelName;
        this.ip = ip;
        this.mac = mac;
        this.mask = mask;
        this.mcu = mcu;
        this.dns1 = dns1;
        this.dns2 = dns2;
        this.gateway = gateway;
        this.totalCapacity = totalCapacity;
        this.availableCapacity = availableCapacity;
    }

    public String getModelName() {
        return modelName;
    }

    public String getIp() {
        return ip;
    }

    public String getMac() {
        return mac;
    }

    public String getMask() {
        return mask;
    }

    public String getDns1() {
        return dns1;
    }

    public String getDns2() {
        return dns2;
    }

    public String getGateway() {
        return gateway;
    }

    public long getTotalCapacity() {
        return totalCapacity;
    }

    public long getAvailableCapacity() {
        return availableCapacity;
    }
}
