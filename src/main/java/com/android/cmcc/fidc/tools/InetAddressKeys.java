/*
 * Packs an IPv4 or IPv6 address into a long built from eight big-endian bytes. The first two bytes
 * are zero, a marker comes next, and the last bytes come from the address. An address of any other
 * type, or null, gives 0.
 */
package com.android.cmcc.fidc.tools;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.nio.ByteBuffer;

public final class InetAddressKeys {
    public static final InetAddressKeys INSTANCE = new InetAddressKeys();

    private InetAddressKeys() {

    }

    /**
     * For IPv4 the key drops the first address byte and clears the top bit of the second. For IPv6
     * only the last four of the sixteen bytes are kept, so addresses that differ only in earlier
     * bytes map to the same key.
     */
    public static long toLongKey(InetAddress inetAddress){

        if (inetAddress instanceof Inet4Address) {
            byte[] addr = inetAddress.getAddress();
            byte[] buff = new byte[8];
            buff[0] = 0x00;  // prefix with zeros
            buff[1] = 0x00;
            buff[2] = (byte) 0x01;
            buff[3] = (byte) 0x00;
            buff[4] = (byte) '^';
            buff[5] = (byte) (0x7f & addr[1]);  // Get rid of msb
            buff[6] = addr[2];
            buff[7] = addr[3];

            // ByteBuffer reads big-endian by default, so buff[0] becomes the most significant byte
            // of the long.
            return ByteBuffer.wrap(buff).getLong();

        }else if(inetAddress instanceof Inet6Address){
            byte[] addr = inetAddress.getAddress();
            byte[] buff = new byte[8];
            buff[0] = 0x00;  // prefix with zeros
            buff[1] = 0x00;
            buff[2] = (byte) '3';
            buff[3] = (byte) '3';
            // ipv6 grabs lower 4 bytes and tacks on at end of
            buff[4] = addr[12];  // unique ip to mac address
            buff[5] = addr[13];
            buff[6] = addr[14];
            buff[7] = addr[15];

            return ByteBuffer.wrap(buff).getLong();
        }

        return 0L;

    }

}
