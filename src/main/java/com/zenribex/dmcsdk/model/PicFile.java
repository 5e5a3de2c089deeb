/*
 * Describes one local picture or video entry on top of DMFile, adding a parent id and a
 * date-grouping parent id. One constructor sets only the parent id. The other two fill in the file
 * attributes and choose the media category.
 */
package com.zenribex.dmcsdk.model;

/**
 * Every constructor sets mLocation to LOCATION_LOCAL.
 */
public class PicFile extends DMFile {
    /**
     * Starts at -1 in every instance until setDateParentId gives it a real value.
     */
    public long dateParentId = -1;
    public long parentID;
    /**
     * Assigns only the location and the parent id. Name, path, size, timestamps and type stay at
     * whatever DMFile starts them with.
     */
    public PicFile(long parentID) {
        this.mLocation = LOCATION_LOCAL;
        this.parentID = parentID;
    }

    /**
     * Always tags the file as a picture and leaves parentID at 0.
     */
    public PicFile(String mName, String mPath, boolean isDir, long mSize, long mLastModify) {
        this.mLocation = LOCATION_LOCAL;
        this.mName = mName;
        this.mPath = mPath;
        this.isDir = isDir;
        this.mSize = mSize;
        this.mLastModify = mLastModify;
        this.mType = DMFileCategoryType.E_PICTURE_CATEGORY;
    }

    public PicFile(boolean isVideo, String mName, String mPath, boolean isDir, long mSize, long mLastModify) {
        this.mLocation = LOCATION_LOCAL;
        this.mName = mName;
        this.mPath = mPath;
        this.isDir = isDir;
        this.mSize = mSize;
        this.mLastModify = mLastModify;
        // Picks the category from the flag: true gives E_VIDEO_CATEGORY and false gives
        // E_PICTURE_CATEGORY.
        if (isVideo) {
            this.mType = DMFileCategoryType.E_VIDEO_CATEGORY;
        } else {
            this.mType = DMFileCategoryType.E_PICTURE_CATEGORY;
        }
    }

    public long getDateParentId() {
        return dateParentId;
    }

    public void setDateParentId(long dateParentId) {
        this.dateParentId = dateParentId;
    }

    public long getParentID() {
        return parentID;
    }

    public void setParentID(long parentID) {
        this.parentID = parentID;
    }
}
