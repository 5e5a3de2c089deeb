/*
 * Groups stateless helpers for local network addresses, OS version checks, MAC formatting and file
 * categories, plus a click throttle. Two static fields carry state between calls: seq for
 * generateUid and lastClickTime shared by canClick and resetClick. Neither field is guarded by
 * locks, so concurrent callers see ordinary unsynchronized reads and writes.
 */
package com.elnolix.cloudlibrary.util;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;

import com.zenribex.dmcsdk.model.DMFile;
import com.zenribex.dmcsdk.model.DMFileCategoryType;
import com.zenribex.dmcsdk.util.DMFileTypeUtil;
import com.zenribex.dmcsdk.util.GetBroadAddress;

import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * Cloud SDK 基础工具
 */
public class CloudSdkUtils {
    /**
     * Post-increment in generateUid means the first call returns 1, the next 2, and so on; the
     * counter restarts with each process.
     */
    public static int seq = 1;
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime;

    /**
     * 获取wifi网段广播地址
     */
    public static String getWifiBroadcastAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // DhcpInfo holds IPv4 addresses as ints whose lowest byte is the first octet, which is why
        // long2ip reads bytes from the low end.
        DhcpInfo dhcp = wifi.getDhcpInfo();
        GetBroadAddress gba = new GetBroadAddress();
        gba.setNetaddr(long2ip(dhcp.ipAddress));
        gba.setNetmask(long2ip(dhcp.netmask));
        gba.execCalc();
        Log.e("te", "netadd" + long2ip(dhcp.ipAddress) + "netmask" + long2ip(dhcp.netmask) + "brad" + gba.getNetbroadcastaddr());
        return gba.getNetbroadcastaddr();
    }

    public static String getBroadcastAddress(Context context) {
        try {
            // Requests the IPv4 stack before enumerating interfaces.
            System.setProperty("java.net.preferIPv4Stack", "true");
            Enumeration<NetworkInterface> niEnum = NetworkInterface.getNetworkInterfaces();
            while (niEnum.hasMoreElements()) {
                NetworkInterface ni = niEnum.nextElement();
                // Loopback is skipped and the first non-null broadcast on any other interface is
                // returned; IPv6 addresses have none.
                if (!ni.isLoopback()) {
                    for (InterfaceAddress interfaceAddress : ni.getInterfaceAddresses()) {
                        if (interfaceAddress.getBroadcast() != null) {
                            return interfaceAddress.getBroadcast().toString().substring(1);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            return null;
        }
        return null;
    }

    private static String long2ip(long ip) {
        StringBuffer sb = new StringBuffer();
        sb.append(String.valueOf((int) (ip & 0xff)));
        sb.append('.');
        sb.append(String.valueOf((int) ((ip >> 8) & 0xff)));
        sb.append('.');
        sb.append(String.valueOf((int) ((ip >> 16) & 0xff)));
        sb.append('.');
        sb.append(String.valueOf((int) ((ip >> 24) & 0xff)));
        return sb.toString();
    }

    public static int generateUid() {
        return seq++;
    }

    public static boolean isKitkat() {
        // Matches exactly API 19, not 19 and above.
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT;
    }

    public static boolean isAndroid5() {
        return isAtLeastVersion(Build.VERSION_CODES.LOLLIPOP);
    }

    private static boolean isAtLeastVersion(int version) {
        return Build.VERSION.SDK_INT >= version;
    }

    /**
     * Inserts a colon before each even index except 0 and the final character: "001122334455"
     * becomes "00:11:22:33:44:55"; odd-length "00112" becomes "00:112".
     */
    public static String transMac(String mac){
        StringBuilder res = new StringBuilder();
        for (int i = 0;i < mac.length(); i++){
            if(i % 2 == 0 && i != 0 && i != mac.length() - 1){
                res.append(":");
            }
            res.append(mac.charAt(i));
        }
        return res.toString();
    }

    public static DMFileCategoryType getFileType(DMFile file) {
        // Directories get the directory category regardless of name; files are classified from
        // their name only.
        if (file.isDir) {
            return DMFileCategoryType.E_DIR_CATEGORY;
        }
        return DMFileTypeUtil.getFileCategoryTypeByName(file.mName);
    }


    /**
     * lastClickTime is updated even when a click is refused, so steady rapid tapping keeps
     * blocking: taps at 0, 600 and 1200 ms leave the third refused because 1200 - 600 < 1000.
     */
    public static boolean canClick() {
        long currentTime = System.currentTimeMillis();
        boolean canClick = false;
        if ((currentTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            canClick = true;
        }
        lastClickTime = currentTime;
        return canClick;
    }

    public static void resetClick() {
        // With lastClickTime at 0 the next canClick call sees a huge gap and returns true.
        lastClickTime = 0;
    }
}
