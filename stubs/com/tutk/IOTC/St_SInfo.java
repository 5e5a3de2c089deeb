// Stand-in for TUTK's IOTC session info structure (filled by the IOTCAPIs stand-in).
package com.tutk.IOTC;

public class St_SInfo {
    public int Mode;
    public int NatType;
    public byte[] RemoteIP = new byte[0];
    public int RemotePort;
}
