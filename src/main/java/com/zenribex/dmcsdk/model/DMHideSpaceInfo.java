/*
 * Pairs a user name with a bucket id. Unlike DMFileRecord, which holds bucketId as an int, this
 * type keeps it as a long.
 */
package com.zenribex.dmcsdk.model;

public class DMHideSpaceInfo {
    String userName;
    long bucketId;

    public DMHideSpaceInfo(String userName, long bucketId) {
        this.userName = userName;
        this.bucketId = bucketId;
    }

    public String getUserName() { return userName;}
    public void setUserName(String name) { userName = name;}

    public long getBucketId() { return bucketId;}
    public void setBucketId(long id) { bucketId = id;}
}
