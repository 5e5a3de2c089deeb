// Stand-in for the TV end that WKControl drives: the app on a TV of the virtual network (a device,
// which can't be had here). A plain stand-in: each address answers as a TV with its own installed
// packages (the TV app itself at first), which it opens, removes, adds and cleans up after.
package com.android.cmcc.fidc.tv;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class TvEnd {
    private static final Map<String, TvEnd> TVS = new ConcurrentHashMap<>();

    private final String ip;
    private final List<String> packages = new ArrayList<>();
    private String foreground;
    private int lastKey;

    private TvEnd(String ip) {
        this.ip = ip;
        packages.add("com.android.cmcc.fidc.tv");
    }

    /** The TV at this address; null for an empty address. */
    public static TvEnd connect(String ip) {
        return ip == null || ip.isEmpty() ? null : TVS.computeIfAbsent(ip, TvEnd::new);
    }

    public String getIp() {
        return ip;
    }

    public synchronized List<String> apps() {
        return new ArrayList<>(packages);
    }

    public synchronized boolean open(String pkg) {
        if (!packages.contains(pkg)) {
            return false;
        }
        foreground = pkg;
        return true;
    }

    public synchronized boolean uninstall(String pkg) {
        return packages.remove(pkg);
    }

    /** Installs the package an APK address names (its file name less ".apk"). */
    public synchronized boolean install(String url) {
        String name = url.substring(url.lastIndexOf('/') + 1);
        if (!name.endsWith(".apk") || name.length() == 4) {
            return false;
        }
        String pkg = name.substring(0, name.length() - 4);
        if (!packages.contains(pkg)) {
            packages.add(pkg);
        }
        return true;
    }

    /** Closes the foreground app. */
    public synchronized boolean clean() {
        foreground = null;
        return true;
    }

    public synchronized void key(int keyCode) {
        lastKey = keyCode;
    }

    /** Plays a VR video address in the TV app. */
    public synchronized boolean play(String url) {
        foreground = packages.get(0);
        return url != null && !url.isEmpty();
    }

    public synchronized String foreground() {
        return foreground;
    }
}
