/*
 * Carries disk health figures: a total disk count, an illcount value and an array of device
 * numbers. The array reference is stored and returned as is, not copied, so a change made through
 * it is seen by every holder. The constructor does not check that illcount matches the array
 * length.
 */
package com.zenribex.dmcsdk.model;

public class DMDiskHealthInfo{

    private int diskNum;
    private int illcount;
    private int[] illdevNum;

    public DMDiskHealthInfo(int diskNum, int illcount, int[] illdevNum) {
        this.diskNum = diskNum;
        this.illcount = illcount;
        this.illdevNum = illdevNum;
    }

    public int getDiskNum() {
        return diskNum;
    }

    public void setDiskNum(int diskNum) {
        this.diskNum = diskNum;
    }

    public int getIllcount() {
        return illcount;
    }

    public void setIllcount(int illcount) {
        this.illcount = illcount;
    }

    public int[] getIlldevNum() {
        return illdevNum;
    }

    public void setIlldevNum(int[] illdevNum) {
        this.illdevNum = illdevNum;
    }
}
