/*
 * Describes one album and the files to show for it: its count, total size, date, name, path,
 * hidden flag and a list of DMFile entries. The public constructor stores ready values. The
 * private constructor takes the hidden flag as an int and a raw DMFile array. It turns each entry
 * into a list item and fills in its location and type on the way. The fields are public, so
 * callers can read or write them directly as well as through the getters and setters.
 */
package com.zenribex.dmcsdk.model;

import com.zenribex.dmcsdk.util.DMFileTypeUtil;

import java.util.ArrayList;
import java.util.List;

public class DMAlbumInfo {
    public int page;

    public int mCount;
    public long mSize;
    public long mDate;
    public String mName;
    public String mPath;
    public boolean mHidden;
    public List<DMFile> mShowFiles;

    public DMAlbumInfo() {
    }

    /**
     * The list is stored by reference, so the caller and this object share the same list.
     */
    public DMAlbumInfo(int mCount, boolean mHidden, long mSize, long mDate,
                       String mName, String mPath, List<DMFile> showFileList) {
        this.mCount = mCount;
        this.mHidden = mHidden;
        this.mSize = mSize;
        this.mDate = mDate;
        this.mName = mName;
        this.mPath = mPath;
        this.mShowFiles = showFileList;
    }

    /**
     * Hidden arrives as an int and any value above zero counts as hidden. For example, 1 gives
     * true, while 0 and -1 both give false.
     */
    private DMAlbumInfo(int mCount, int mHidden, long mSize, long mDate,
                        String mName, String mPath, DMFile[] mFils) {
        this.mCount = mCount;
        this.mSize = mSize;
        this.mDate = mDate;
        this.mName = mName;
        this.mPath = mPath;
        this.mHidden = mHidden > 0;

        // A null or empty array leaves mShowFiles null, not an empty list, so readers of
        // getShowFiles must handle null.
        if (mFils != null && mFils.length > 0) {
            this.mShowFiles = new ArrayList<>();
            for (DMFile file : mFils) {
                // Each file object is changed in place before it is added. Its location is set and
                // its type is derived again from its name.
                file.mLocation = DMFile.LOCATION_UDISK;
                file.mType = DMFileTypeUtil.getFileCategoryTypeByName(file.mName);
                this.mShowFiles.add(file);
            }
        }
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int mCount) {
        this.mCount = mCount;
    }

    public long getSize() {
        return mSize;
    }

    public void setSize(long mSize) {
        this.mSize = mSize;
    }

    public long getDate() {
        return mDate;
    }

    public void setDate(long mDate) {
        this.mDate = mDate;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public boolean isHidden() {
        return mHidden;
    }

    public void setHidden(boolean mHidden) {
        this.mHidden = mHidden;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String mPath) {
        this.mPath = mPath;
    }

    /**
     * Returns null when no files were given, or when the private constructor got a null or empty
     * array.
     */
    public List<DMFile> getShowFiles() {
        return mShowFiles;
    }

    public void setShowFiles(List<DMFile> mShowFiles) {
        this.mShowFiles = mShowFiles;
    }
}
