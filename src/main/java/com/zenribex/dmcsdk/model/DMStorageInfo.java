/*
 * Collects the storages reported for a device, with mount status, disk status, repair value and
 * error code. The array constructors mark each storage as a directory by setting its inherited
 * isDir flag before adding it, while the list constructor copies entries as they are. In all three
 * storage constructors, a null or empty input leaves storages null.
 */
package com.zenribex.dmcsdk.model;

import java.util.ArrayList;
import java.util.List;

public class DMStorageInfo {
    /**
     * Disk status codes run from 0 to 5.
     */
    public static final int CODE_DISK_STATUS_UNINIT = 0;
    public static final int CODE_DISK_STATUS_INITING = 1;
    public static final int CODE_DISK_STATUS_MOUNTING = 2;
    public static final int CODE_DISK_STATUS_INIT_FAIL = 3;
    public static final int CODE_DISK_STATUS_MOUNTED = 4;
    public static final int CODE_DISK_STATUS_MOUNT_FAIL = 5;

    public List<DMStorage> storages;
    /**
     * Defaults are mountStatus -1, diskStatus CODE_DISK_STATUS_MOUNTED (4) and diskRepair 0. The
     * error-code and storage-only constructors keep these values, and only the single-int
     * constructor sets errorCode, which otherwise stays 0.
     */
    public int mountStatus = -1;
    public int diskStatus = CODE_DISK_STATUS_MOUNTED;
    public int diskRepair = 0;

    public int errorCode;


    public DMStorageInfo(int error_code) {
        this.errorCode = error_code;
    }

    public DMStorageInfo(int code, int diskStatus, int diskRepair, DMStorage[] disks){
        this.mountStatus = code;
        this.diskStatus = diskStatus;
        this.diskRepair = diskRepair;

        if(null != disks && disks.length > 0){
            storages = new ArrayList<>();
            for(DMStorage storage : disks){
                // Changes the caller's objects in place, so the same DMStorage instances used
                // elsewhere also report isDir true. A null element in the array throws
                // NullPointerException here.
                storage.isDir = true;
                storages.add(storage);
            }
        }
    }

    public DMStorageInfo(DMStorage[] disks) {
        if(null != disks && disks.length > 0){
            storages = new ArrayList<>();
            for(DMStorage storage : disks){
                storage.isDir = true;
                storages.add(storage);
            }
        }
    }


    public DMStorageInfo(List<DMStorage> disks) {
        if(null != disks && disks.size() > 0){
            storages = new ArrayList<>();
            // Copies the entries into a new list but leaves isDir as each storage already had it.
            storages.addAll(disks);
        }

    }

    public int getMountStatus() {
        return mountStatus;
    }

    public void setMountStatus(int mountStatus) {
        this.mountStatus = mountStatus;
    }

    public List<DMStorage> getStorages() {
        return storages;
    }

    public void setStorages(List<DMStorage> storages) {
        this.storages = storages;
    }
}
