/*
 * Describes one storage volume as a DMFile, adding total and free sizes, disk and file-system
 * types, and a set of integer disk values and identifiers. The first constructor also sets the
 * inherited name and path fields. The full constructor fills every disk field but leaves name and
 * path unset. The no-arg constructor leaves every value at its default.
 */
package com.zenribex.dmcsdk.model;

public class DMStorage extends DMFile {
    /**
     * total and free are public, and each has two accessor pairs, getTotalSize/getTotal and
     * getFreeSize/getFree, that read and write the same field.
     */
    public long total;
    public long free;
    public int diskType;
    public String fsType;
    private String dev;
    private String nickname;
    private String diskId;
    /**
     * From here down the fields are ints stored exactly as passed; nothing here maps them to
     * booleans.
     */
    private int rw;
    private int auth;
    private int isSysDisk;
    private int isExtDisk;
    private int isFormatted;
    private int isMounted;


    /**
     * Writes mName and mPath, fields inherited from DMFile. Here diskType comes before total and
     * free, while the other constructor puts total and free first.
     */
    public DMStorage(String name, String path, int diskType, long total, long free, String fsType) {
        this.total = total;
        this.free = free;
        this.mName = name;
        this.mPath = path;
        this.diskType = diskType;
        this.fsType = fsType;
    }

    /**
     * Thirteen positional arguments: total and free come first, and the last six ints are rw,
     * auth, isSysDisk, isExtDisk, isFormatted and isMounted. Many arguments share a type, so
     * swapping two of them compiles and silently mixes values.
     */
    public DMStorage(long total, long free, int diskType, String fsType, String dev, String nickname, String diskId, int rw, int auth, int isSysDisk, int isExtDisk, int isFormatted, int isMounted) {
        this.total = total;
        this.free = free;


        this.diskType = diskType;
        this.fsType = fsType;
        this.dev = dev;
        this.nickname = nickname;
        this.diskId = diskId;
        this.rw = rw;
        this.auth = auth;
        this.isSysDisk = isSysDisk;
        this.isExtDisk = isExtDisk;
        this.isFormatted = isFormatted;
        this.isMounted = isMounted;
    }

    public DMStorage(){}

    public long getTotalSize() {
        return total;
    }

    public void setTotalSize(long total) {
        this.total = total;
    }

    public long getFreeSize() {
        return free;
    }

    public void setFreeSize(long free) {
        this.free = free;
    }

    public int getDiskType() {
        return diskType;
    }

    public void setDiskType(int diskType) {
        this.diskType = diskType;
    }

    public String getFsType() {
        return fsType;
    }

    public void setFsType(String fsType) {
        this.fsType = fsType;
    }

    /**
     * A second accessor pair over total, so a value set through setTotalSize is seen here, and the
     * other way round.
     */
    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public long getFree() {
        return free;
    }

    public void setFree(long free) {
        this.free = free;
    }

    public String getDev() {
        return dev;
    }

    public void setDev(String dev) {
        this.dev = dev;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getDiskId() {
        return diskId;
    }

    public void setDiskId(String diskId) {
        this.diskId = diskId;
    }

    public int getRw() {
        return rw;
    }

    public void setRw(int rw) {
        this.rw = rw;
    }

    public int getAuth() {
        return auth;
    }

    public void setAuth(int auth) {
        this.auth = auth;
    }

    public int getIsSysDisk() {
        return isSysDisk;
    }

    public void setIsSysDisk(int isSysDisk) {
        this.isSysDisk = isSysDisk;
    }

    public int getIsExtDisk() {
        return isExtDisk;
    }

    public void setIsExtDisk(int isExtDisk) {
        this.isExtDisk = isExtDisk;
    }

    public int getIsFormatted() {
        return isFormatted;
    }

    public void setIsFormatted(int isFormatted) {
        this.isFormatted = isFormatted;
    }

    public int getIsMounted() {
        return isMounted;
    }

    public void setIsMounted(int isMounted) {
        this.isMounted = isMounted;
    }
}
