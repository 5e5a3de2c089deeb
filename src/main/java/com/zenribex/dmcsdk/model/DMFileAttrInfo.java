/*
 * Holds the attributes of one path: owning user id, folder and file counts, byte size,
 * last-modified time, tags and optional image details. Values come in through one of two
 * constructors and are then read or replaced field by field through the getters and setters. The
 * public constructor takes the tags as a List and stores that list by reference, leaving the image
 * info null. The private constructor takes the tags as an array and also attaches a DMImageInfo.
 */
package com.zenribex.dmcsdk.model;

import java.util.Arrays;
import java.util.List;

public class DMFileAttrInfo {
    private int mUserId;
    private int mFolderCount;
    private int mFileCount;
    private long mSize;
    private long mLastModifiedTime;
    private String mPath;
    private List<String> mTags;
    private DMImageInfo mImageInfo;

    public DMFileAttrInfo(int userId, int folderCount, int fileCount, long size, long lastModifiedTime,
                          String path, List<String> tags) {
        mUserId = userId;
        mFolderCount = folderCount;
        mFileCount = fileCount;
        mSize = size;
        mLastModifiedTime = lastModifiedTime;
        mPath = path;
        mTags = tags;
    }

    /**
     * Being private, this constructor can only be invoked from inside this class or reflectively.
     * A null tags array leaves mTags null.
     */
    private DMFileAttrInfo(int userId, int folderCount, int fileCount, long size, long lastModifiedTime,
                           String path, String[] tags, DMImageInfo imageInfo) {
        mUserId = userId;
        mFolderCount = folderCount;
        mFileCount = fileCount;
        mSize = size;
        mLastModifiedTime = lastModifiedTime;
        mPath = path;
        // Arrays.asList returns a fixed-size view backed by the array, so calling add or remove on
        // getTags() throws UnsupportedOperationException.
        if(null != tags) mTags = Arrays.asList(tags);
        mImageInfo = imageInfo;
    }

    public int getUserId() { return mUserId;}

    public void setUserId(int userId) { mUserId = userId;}

    public long getSize() { return mSize;}

    public void setSize(long size) { mSize = size;}

    public long getLastModifiedTime() { return mLastModifiedTime;}

    public void setLastModifiedTime(long lastModifiedTime) { mLastModifiedTime = lastModifiedTime;}

    public String getPath() { return mPath;}

    public void setPath(String path) { mPath = path;}

    public List<String> getTags() { return mTags;}

    public void setTags(List<String> tags) { mTags = tags;}

    public int getFoderCount() { return  mFolderCount;}

    public void setFoderCount(int folderCount) { mFolderCount = folderCount;}

    public int getFileCount() { return mFileCount;}

    public void setFileCount(int fileCount) { mFileCount = fileCount;}

    public DMImageInfo getImageInfo() { return mImageInfo;}
    public void setImageInfo(DMImageInfo imageInfo) { mImageInfo = imageInfo;}
}
