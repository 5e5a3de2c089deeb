/*
 * Android helpers for finding a broadcast address, handing out sequence ids, checking the platform
 * version, formatting MAC strings and choosing a file's category. The Wi-Fi route reads DHCP data,
 * formats it with long2ip and hands it to GetBroadAddress. The other route scans the network
 * interfaces directly.
 */
package com.zenribex.dmcsdk.util;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;

import com.zenribex.dmcsdk.model.DMFile;
import com.zenribex.dmcsdk.model.DMFileCategoryType;

import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class DMSDKUtils {
    /**
     * Shared counter behind generateUid; it holds the next value to be handed out.
     */
    public static int seq = 1;
    public static  String getWifiBroadcastAddress(Context context){
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        // Both setters must run before execCalc, and getNetbroadcastaddr is read only after it.
        GetBroadAddress getBroadAddress = new GetBroadAddress();
        getBroadAddress.setNetaddr(long2ip(dhcpInfo.ipAddress));
        getBroadAddress.setNetmask(long2ip(dhcpInfo.netmask));
        getBroadAddress.execCalc();
        Log.e("te","netadd"+long2ip(dhcpInfo.ipAddress)+"netmask"+long2ip(dhcpInfo.netmask)+"brad"+getBroadAddress.getNetbroadcastaddr());
        return getBroadAddress.getNetbroadcastaddr();
    }
    public static String getBroadcastAddress(Context mContext) {
        try {
            // Sets a JVM-wide property that stays in effect for the rest of the process.
            System.setProperty("java.net.preferIPv4Stack", "true");
            for (Enumeration< NetworkInterface > niEnum = NetworkInterface.getNetworkInterfaces(); niEnum.hasMoreElements();) {
                NetworkInterface ni = niEnum.nextElement();
                if (!ni.isLoopback()) {
                    for (InterfaceAddress interfaceAddress : ni.getInterfaceAddresses()) {
                        if (interfaceAddress.getBroadcast() != null) {
                            // The first non-loopback interface with a broadcast address wins. With
                            // no host name, InetAddress.toString() starts with a slash, which
                            // substring(1) drops. Any exception, or no match, gives null.
                            return interfaceAddress.getBroadcast().toString().substring(1);
                        }
                    }
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }
    /**
     * Reads the lowest byte as the first octet, the order DhcpInfo uses: 0x0101A8C0 gives
     * 192.168.1.1. A negative int widened to long still gives the right octets, because each byte
     * is masked with 0xff.
     */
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

        // Returns the value, then increments it: 1, 2, 3 and so on. After Integer.MAX_VALUE it
        // wraps to negative numbers.
        return seq++;
    }

    public static boolean isKitkat() {
        // True only on API 19 exactly, unlike isAndroid5, which accepts that level or any later
        // one.
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT;
    }

    public static boolean isAndroid5() {
        return isAtLeastVersion(Build.VERSION_CODES.LOLLIPOP);
    }

    private static boolean isAtLeastVersion(int versionCode) {

        return Build.VERSION.SDK_INT >= versionCode;
    }
    public static String transMac(String mac){
        String tmacAdd = "";
        for(int i =0;i<mac.length();i++){
            // A colon goes before every even index except the first and the last: "001122334455"
            // becomes "00:11:22:33:44:55", while odd-length "abcde" becomes "ab:cde" because index
            // 4 is the last.
            if(i%2 ==0&&i!=0&&i!=mac.length()-1){
                tmacAdd +=":";
            }
            tmacAdd+=mac.charAt(i);
        }
        return tmacAdd;
    }
    public static DMFileCategoryType getFileType(DMFile file){
        // The directory flag wins over any extension, so a folder named "a.mp4" is still a
        // directory.
        if (file.isDir){
            return DMFileCategoryType.E_DIR_CATEGORY;
        }
        return DMFileTypeUtil.getFileCategoryTypeByName(file.mName);
    }
}
