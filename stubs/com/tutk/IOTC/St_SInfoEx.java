// Stand-in for TUTK's extended IOTC session info structure (filled by the IOTCAPIs stand-in).
package com.tutk.IOTC;

public class St_SInfoEx {
    public int Mode;
    public int RemoteNatType;
    public byte[] RemoteIP = new byte[0];
    public int RemotePort;
    public int IOTCVersion;
}
