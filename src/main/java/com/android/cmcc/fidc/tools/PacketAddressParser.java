package com.android.cmcc.fidc.tools;

import com.debug.log.DebugLog;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;

public final class PacketAddressParser {

    /**
     * packet must start with a complete IP header, or arraycopy throws. Returns null for any
     * version other than 4 or 6.
     */
    public static InetAddress parseSourceAddress(byte[] packet) {
        // The version is the high nibble of byte 0. Bytes of 0x80 and above shift to a negative
        // value and fall through to "unknown".
        byte ipVersion = (byte)(packet[0] >> 4);
        if (ipVersion == 4) {
            byte[] addrBytes = new byte[4];
            // The IPv4 source address is at bytes 12 to 15.
            System.arraycopy(packet, 12, addrBytes, 0, 4);
            // Use InetAddress.getByAddress(byte[]) to create an InetAddress for IPv4
            try {
                // getByAddress only rejects wrong lengths, and this array is always 4 or 16 bytes
                // long.
                return InetAddress.getByAddress(addrBytes);
            } catch (UnknownHostException e) {
                // Handle the exception for IPv4 address creation failure
                DebugLog.e("Error creating InetAddress: " + e.getMessage());
            }
        } else if (ipVersion == 6) {
            byte[] addrBytes = new byte[16];
            // The IPv6 source address is at bytes 8 to 23.
            System.arraycopy(packet, 8, addrBytes, 0, 16);
            // Use InetAddress.getByAddress(byte[]) to create an InetAddress for IPv6
            try {
                return InetAddress.getByAddress(addrBytes);
            } catch (UnknownHostException e) {
                // Handle the exception for IPv6 address creation failure
                DebugLog.e("Error creating InetAddress: " + e.getMessage());
            }
        } else {
            // Unknown IP version
            DebugLog.e("Unknown IP version");
        }
        return null;
    }

    /**
     * Reads 8 bytes at offset 10 as a big-endian long. packet needs at least 18 bytes.
     */
    public static long parseIdLong(byte[] packet) {
        byte[] idBytes = new byte[8];
        System.arraycopy(packet, 10, idBytes, 0, 8);
        return ByteBuffer.wrap(idBytes).getLong();
    }

    public static InetAddress parseDestinationAddress(byte[] packet) {
        byte ipVersion = (byte) (packet[0] >> 4);
        if (ipVersion == 4) {
            byte[] addrBytes = new byte[4];
            // The IPv4 destination address is at bytes 16 to 19.
            System.arraycopy(packet, 16, addrBytes, 0, 4);
            // Use InetAddress.getByAddress(byte[]) to create an InetAddress for IPv4
            try {
                return InetAddress.getByAddress(addrBytes);
            } catch (UnknownHostException e) {
                // Handle the exception for IPv4 address creation failure
                DebugLog.e("Error creating InetAddress: " + e.getMessage());
            }
        } else if (ipVersion == 6) {
            byte[] addrBytes = new byte[16];
            // The IPv6 destination address is at bytes 24 to 39.
            System.arraycopy(packet, 24, addrBytes, 0, 16);
            // Use InetAddress.getByAddress(byte[]) to create an InetAddress for IPv6
            try {
                return InetAddress.getByAddress(addrBytes);
            } catch (UnknownHostException e) {
                // Handle the exception for IPv6 address creation failure
                DebugLog.e("Error creating InetAddress: " + e.getMessage());
            }
        } else {
            // Unknown IP version
            DebugLog.e("Unknown IP version");
        }
        return null;
    }

}
