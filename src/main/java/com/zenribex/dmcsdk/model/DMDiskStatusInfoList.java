/*
 * Groups a disk count and a mode with the per-disk status entries. The constructor normalizes a
 * missing array into an empty list. diskNum is stored separately and is never compared with the
 * list size.
 */
package com.zenribex.dmcsdk.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DMDiskStatusInfoList {
    private int diskNum;        //磁盘个数
    private int mode;           //磁盘模式

    private List<DMDiskStatusInfo> diskStatusInfoList;

    public DMDiskStatusInfoList(int diskNum, int mode, DMDiskStatusInfo[] list) {
        this.diskNum = diskNum;
        this.mode = mode;
        // A null or empty array yields a new growable ArrayList, so the getter returns a non-null
        // list unless the setter later stores null. A non-empty array is wrapped by Arrays.asList
        // into a fixed-size view backed by that array. On that view add and remove throw
        // UnsupportedOperationException, and writes to the array show through.
        if (list != null && list.length > 0) {
            diskStatusInfoList = Arrays.asList(list);
        } else {
            diskStatusInfoList = new ArrayList<>();
        }

    }

    public int getDiskNum() {
        return diskNum;
    }

    public void setDiskNum(int diskNum) {
        this.diskNum = diskNum;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public List<DMDiskStatusInfo> getDiskStatusInfoList() {
        return diskStatusInfoList;
    }

    public void setDiskStatusInfoList(List<DMDiskStatusInfo> diskStatusInfoList) {
        this.diskStatusInfoList = diskStatusInfoList;
    }
}
