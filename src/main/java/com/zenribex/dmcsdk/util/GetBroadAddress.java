package com.zenribex.dmcsdk.util;

/**
 * Works out the broadcast address of an IPv4 network from an address and its netmask, both in
 * dotted form: every host bit of the address set to 1.
 */
public class GetBroadAddress {
    private String netaddr;
    private String netmask;
    private String netbroadcastaddr;

    public void setNetaddr(String netaddr) {
        this.netaddr = netaddr;
    }

    public void setNetmask(String netmask) {
        this.netmask = netmask;
    }

    public void execCalc() {
        String[] addr = netaddr.split("\\.");
        String[] mask = netmask.split("\\.");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            if (i > 0) {
                sb.append('.');
            }
            sb.append((Integer.parseInt(addr[i]) | ~Integer.parseInt(mask[i])) & 0xff);
        }
        netbroadcastaddr = sb.toString();
    }

    public String getNetbroadcastaddr() {
        return netbroadcastaddr;
    }
}
