package com.android.cmcc.fidc.tools;

import com.android.cmcc.fidc.sdk.VirtualNetworkConfig;

import java.math.BigInteger;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.regex.Pattern;

/**
 * Utility stateless functions related to IP addresses.
 */
public final class IpAddressUtils {

    private static final Pattern IPV4_PATTERN = Pattern.compile("(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})");
    private static final Pattern IPV4_CIDR_PATTERN = Pattern.compile("(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})/(\\d{1,2})");

    /**
     * Generate the INetAddress corresponding to netmask "/n"
     * @param addr the InetAddress to mask
     * @param maskLength the length of the netmask, ie "24" for /24
     * @return the new InetAddress
     */
    public static InetAddress getMaskedAddress(InetAddress addr, int maskLength) {
        // /0 is handled here because getSubnetAddress cannot produce it. For IPv4, Java takes an
        // int shift of 32 as 0, which would give an all-ones mask instead of zero.
        if (maskLength == 0) {
            if (addr instanceof Inet4Address) {
                try {
                    return Inet4Address.getByAddress(new byte[] {0,0,0,0});
                } catch (UnknownHostException impossible) {
                    return null;
                }
            } else if (addr instanceof Inet6Address) {
                byte [] mask = new byte[16];
                for (int i = 0; i < mask.length; ++i) {
                    mask[i] = 0;
                }
                try {
                    return Inet6Address.getByAddress(mask);
                } catch (UnknownHostException impossible) {
                    return null;
                }
            }
        }
        // For other lengths, maskLength must be between 1 and 32 for IPv4 and between 1 and 128
        // for IPv6.
        return getSubnetAddress(addr, maskLength);
    }

    /**
     * Get the subnet's address for a given address.
     * It is equivalent to doing a bitwise AND of the address with the mask for a given subnet size.
     * @param addr the address
     * @param maskLength the length of the subnet
     * @return the InetAddress with a bitmask applied
     */
    public static InetAddress getSubnetAddress(InetAddress addr, int maskLength) {
        final int addrLength = addr.getAddress().length;
        // This is the number of host bits. For example, /24 on IPv4 gives 32 - 24 = 8.
        final int prefixOnlyLength = (addrLength * 8) - maskLength;

        final byte[] initialMask = new byte[addrLength];
        for (int i = 0; i < addrLength; ++i) {
            initialMask[i] = (byte)0xff;
        }

        byte[] finalMask;
        if (addrLength == 4) {
            ByteBuffer mask = ByteBuffer.allocate(4);
            IntBuffer initialMaskBuffer = ByteBuffer.wrap(initialMask).asIntBuffer();
            // -1 keeps its ones under an arithmetic right shift, and the left shift then clears
            // the host bits. For example, /24 gives 0xFFFFFF00.
            int result = (initialMaskBuffer.get() >> prefixOnlyLength) << prefixOnlyLength;
            mask.putInt(result);
            finalMask = mask.array();
        } else {
            // Sixteen 0xff bytes form BigInteger -1, so the shifted mask is -2^n. toByteArray
            // returns the minimal signed form: /64 gives 0xFF followed by 8 zero bytes, which is 9
            // bytes.
            BigInteger initialMaskBigInt = new BigInteger(initialMask);
            finalMask = initialMaskBigInt
                    .shiftRight(prefixOnlyLength)
                    .shiftLeft(prefixOnlyLength)
                    .toByteArray();
            // fix padding for address length
            if (finalMask.length != addrLength) {
                byte[] fixedMask = new byte[addrLength];
                int paddingCounter = Math.abs(addrLength - finalMask.length);
                for (int i = 0; i < paddingCounter; ++i) {
                    // Because the mask is negative, finalMask[0] is 0xFF. Left-padding with it
                    // restores 16 bytes. For example, /128 gives a single 0xFF, which is widened
                    // to sixteen.
                    fixedMask[i] = finalMask[0];
                }
                System.arraycopy(finalMask, 0, fixedMask, paddingCounter, finalMask.length);
                finalMask = fixedMask;
            }
        }

        byte[] prefixBytes = new byte[finalMask.length];
        for (int i = 0; i < finalMask.length; ++i) {
            prefixBytes[i] = (byte) (addr.getAddress()[i] & finalMask[i]);
        }

        try {
            return InetAddress.getByAddress(prefixBytes);
        } catch (UnknownHostException impossible) {
        }

        return null;
    }

    /**
     * Transform an IPv6 address into a long holding the MAC 33:33:ff followed by
     * the last three bytes of the address.
     * @param ip The {@link InetAddress} to transform
     * @return The encoded address, or 0 if the address is not IPv6
     */
    public static long addressToLong(InetAddress ip) {
        // For example, an IPv6 address ending in 12:34:56 gives 0x3333FF123456.
        byte[] addr = ip.getAddress();
        if (addr.length != 16) {
            return 0;
        }

        byte[] buff = new byte[8];
        buff[0] = (byte)0x00;
        buff[1] = (byte)0x00;
        buff[2] = (byte)0x33;
        buff[3] = (byte)0x33;
        buff[4] = (byte)0xff;
        buff[5] = addr[13];
        buff[6] = addr[14];
        buff[7] = addr[15];

        return ByteBuffer.wrap(buff).getLong();
    }

    /**
     * This function is used to iterate through the assigned addresses
     * of the virtual network configuration and pull out the last IPv4
     * address encountered.
     * @param config the virtual network configuration
     * @return the InetSocketAddress corresponding to the last IPv4 address in the configuration
     */
    public static InetSocketAddress findIpv4Address(VirtualNetworkConfig config) {
        // The last IPv4 entry wins. Returns null if the list is null, empty or has no IPv4
        // address.
        InetSocketAddress ipv4Address = null;
        if (config.assignedAddresses() != null && config.assignedAddresses().length > 0) {
            for (InetSocketAddress address : config.assignedAddresses()) {
                if (address.getAddress() instanceof Inet4Address) {
                    ipv4Address = address;
                }
            }
        }
        return ipv4Address;
    }

    /**
     * Combines a mac address with a connection id into a 48 bit address.
     * The bytes of the mac are taken in reverse order; its lowest byte becomes the
     * top byte with the multicast bit cleared and the locally administered bit set
     * (0x52 is replaced by 0x32) and is OR-ed into the connection id, the other
     * bytes are XOR-ed in.
     * @param mac 48 bit MAC address
     * @param connectionId the unique identifier for this connection
     * @return the combined 48 bit address
     */
    public static long computeHash(long mac, long connectionId) {
        // Clears bit 0 and sets bit 1 of the MAC's lowest byte. For example, 0x0F becomes 0x0E,
        // and both 0x50 and 0x53 end up as 0x52, which is then replaced by 0x32.
        byte setLasBitFalse = (byte) ((((byte) mac) & 0xFE) | 0x02);
        if (setLasBitFalse == 0x52) {
            setLasBitFalse = 0x32;
        }

        // The cast to long sign-extends, so a top byte of 0x80 or more also sets bits 48 to 63.
        // For example, MAC 0x0A0B0C0D0E0F with connectionId 0 gives 0x0E0E0D0C0B0A.
        return ((mac >> 40) & 0xFFL)
                ^ ((connectionId | ((long) setLasBitFalse << 40))
                ^ (((mac >> 8) & 0xFFL) << 32)
                ^ (((mac >> 16) & 0xFFL) << 24)
                ^ (((mac >> 24) & 0xFFL) << 16)
                ^ (((mac >> 32) & 0xFFL) << 8));
    }

}
