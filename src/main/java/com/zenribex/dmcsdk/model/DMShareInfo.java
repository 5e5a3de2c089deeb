/*
 * Holds one share record: id, count, expiry and creation values, a password flag and password,
 * status, name and URL, as a subclass of SelectableItem from the cloud library. The two
 * constructors differ only in whether type and share key are given; the shorter one leaves type at
 * 0 and share_key null. Both turn the integer password flag into a boolean.
 */
package com.zenribex.dmcsdk.model;

import com.elnolix.cloudlibrary.network.beans.SelectableItem;

public class DMShareInfo extends SelectableItem {
    /**
     * Fields without private can be read and written by other classes in this package without
     * going through the setters.
     */
    long shareId;
    int shareCount;
    long shareExpect;
    long shareCreateTime;
    /**
     * Set from an int argument where only 1 becomes true, so 0, 2 or -1 all give false.
     */
    boolean hasPw ;

    int shareStatus;
    String shareName;
    String shareUrl;
    String password;

    /**
     * Set only by the longer constructor or by setType; otherwise it stays 0.
     */
    private int type;

    private String share_key;


    /**
     * The argument order differs from the field order: status, count and flag first, then id,
     * expiry and creation time, then name, URL and password. The id and both times are long, so
     * swapping them compiles but mixes values. For example, passing 1 for hasPw makes isHasPw
     * return true.
     */
    public DMShareInfo(int shareStatus, int shareCount, int hasPw, long shareId, long shareExpect
            , long shareCreateTime, String shareName, String shareUrl, String password){

        this.shareId = shareId;
        this.shareCount = shareCount;
        this.shareExpect = shareExpect;
        this.shareCreateTime = shareCreateTime;
        this.hasPw = hasPw == 1;
        this.shareStatus = shareStatus;
        this.shareName = shareName;
        this.shareUrl = shareUrl;
        this.password = password;

    }

    /**
     * Makes the same assignments as the shorter constructor, plus type and share_key; when fields
     * are added, both bodies need the same change.
     */
    public DMShareInfo(int shareStatus, int shareCount, int hasPw, long shareId, long shareExpect
            , long shareCreateTime, String shareName, String shareUrl, String password,int type,String share_key){

        this.shareId = shareId;
        this.shareCount = shareCount;
        this.shareExpect = shareExpect;
        this.shareCreateTime = shareCreateTime;
        this.hasPw = hasPw == 1;
        this.shareStatus = shareStatus;
        this.shareName = shareName;
        this.shareUrl = shareUrl;
        this.password = password;

        this.type = type;
        this.share_key = share_key;
    }


    public long getShareId() {
        return shareId;
    }

    public void setShareId(long shareId) {
        this.shareId = shareId;
    }

    public long getShareExpect() {
        return shareExpect;
    }

    public void setShareExpect(long shareExpect) {
        this.shareExpect = shareExpect;
    }

    public long getShareCreateTime() {
        return shareCreateTime;
    }

    public void setShareCreateTime(long shareCreateTime) {
        this.shareCreateTime = shareCreateTime;
    }

    public boolean isHasPw() {
        return hasPw;
    }

    public void setHasPw(boolean hasPw) {
        this.hasPw = hasPw;
    }

    public int getShareStatus() {
        return shareStatus;
    }

    public void setShareStatus(int shareStatus) {
        this.shareStatus = shareStatus;
    }

    public String getShareName() {
        return shareName;
    }

    public void setShareName(String shareName) {
        this.shareName = shareName;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getShare_key() {
        return share_key;
    }

    public void setShare_key(String share_key) {
        this.share_key = share_key;
    }
}
