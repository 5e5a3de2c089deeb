/*
 * Holds one page of shares: the entries, a page count and a total count. All are public fields,
 * and count and totalCount also have getters, but files has no accessor.
 */
package com.zenribex.dmcsdk.model;

import java.util.Arrays;
import java.util.List;

public class DMSharePage {
    public List<DMShareInfo> files;
    public int count;
    public int totalCount;

    public DMSharePage(){

    }

    /**
     * Stores the list exactly as passed, so a null or empty list stays that way.
     */
    public DMSharePage(int count, int total_cnt, List<DMShareInfo> shares){
        this.count = count;
        this.totalCount = total_cnt;
        this.files = shares;
    }

    /**
     * A null or empty array leaves files null rather than an empty list. Otherwise files is a
     * fixed-size list backed by the array, so writing an element through the list also changes the
     * array.
     */
    public DMSharePage(int count, int total_cnt, DMShareInfo[] shares){
        this.count = count;
        this.totalCount = total_cnt;
        if(null != shares && shares.length > 0) {
            this.files = Arrays.asList(shares);
        }
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
