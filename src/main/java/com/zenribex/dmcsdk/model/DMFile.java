/*
 * Describes one file or directory entry: name, path, size, timestamps, category, storage location
 * and display flags. It has helpers that format times, work out the category and find the parent
 * path. equals and hashCode depend only on mPath, so entries with the same path are equal in sets
 * and maps whatever their other fields hold. An entry with a null path equals nothing, itself
 * included. Parceling carries only size, modified time, the directory flag, name, path, uri,
 * originalPath, location and the selection flag. Every other field returns to its declared
 * default.
 */
package com.zenribex.dmcsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenribex.dmcsdk.util.DMFileTypeUtil;
import com.elnolix.cloudlibrary.network.beans.SelectableItem;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DMFile extends SelectableItem implements Parcelable {

    public String mName;            // 文件名字
    public long mSize;              // 文件大小
    public boolean isFavorite;      // 是否是收藏
    public boolean isDir;           // 是否是目录
    public int page;                // 当前页号
    public long mLastModify;        // 修改时间
    public long mAddedTime;         // 添加时间
    public String mPath;            // 文件路径
    public long duration;           // 时长
    public String mUri;             // Uri
    public String originalPath;     // originalPath
    public DMFileCategoryType mType;// 文件类型
    /**
     * Holds one of the LOCATION_* constants declared further down; new instances start as local.
     */
    public int mLocation = LOCATION_LOCAL;
    /**
     * Stored as a raw int. isSysDiskTempData() treats only 1 as true, so 0, 2 or -1 all read as
     * false.
     */
    private int isSysDiskTempData;     // 是否是系统垃圾文件 1：是  0:否
    public byte[] thumb;
    public boolean isLivePhoto = false;                         // 是否实况照片 ，默认false，非实况照片
    public boolean isDownloadNow;   // 是否正在下载
    public String publicNetUri;      // 公网uri
    public boolean isUsePublicNet = true; // 是否使用公网 ，默认true

    public DMFile() {
    }

    public DMFile(String mName, String mPath, boolean isDir, long mSize, long mLastModify) {
        this.mSize = mSize;
        this.mLastModify = mLastModify;
        this.isDir = isDir;
        this.mName = mName;
        this.mPath = mPath;
    }

    public DMFile(String mPath) {
        this.mPath = mPath;
    }

    public long getSize() {
        return mSize;
    }

    public void setSize(long mSize) {
        this.mSize = mSize;
    }

    public long getLastModify() {
        return mLastModify;
    }

    public void setLastModify(long mLastModify) {
        this.mLastModify = mLastModify;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isDir() {
        return isDir;
    }

    public void setDir(boolean isDir) {
        this.isDir = isDir;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String mPath) {
        this.mPath = mPath;
    }

    public String getUri() {
        return mUri;
    }

    public void setUri(String mUri) {
        this.mUri = mUri;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Uses a year/month/day 24-hour pattern through the overload below. For example, mLastModify 0
     * yields "--".
     */
    public synchronized String getLastModified() {
        return getLastModified("yyyy/MM/dd HH:mm:ss");
    }

    /**
     * 系统垃圾文件
     */
    public boolean isSysDiskTempData() {
        return isSysDiskTempData == 1;
    }

    public void setIsSysDiskTempData(int isSysDiskTempData) {
        this.isSysDiskTempData = isSysDiskTempData;
    }

    /**
     * 是否是实况照片
     *
     * @return isLivePhoto
     */
    public boolean isLivePhoto() {
        return isLivePhoto;
    }

    /**
     * 设置是否实况照片
     *
     * @param livePhoto 是否
     */
    public void setLivePhoto(boolean livePhoto) {
        isLivePhoto = livePhoto;
    }

    public boolean isDownloadNow() {
        return isDownloadNow;
    }

    public void setDownloadNow(boolean downloadNow) {
        isDownloadNow = downloadNow;
    }

    /**
     * 获取公网Uri
     *
     * @return 公网Uri
     */
    public String getPublicNetUri() {
        return publicNetUri;
    }

    /**
     * 设置公网Uri
     *
     * @param publicNetUri 公网Uri
     */
    public void setPublicNetUri(String publicNetUri) {
        this.publicNetUri = publicNetUri;
    }

    /**
     * 是否使用公网
     *
     * @return true=使用公网  false=非使用公网
     */
    public boolean isUsePublicNet() {
        return isUsePublicNet;
    }

    /**
     * 设置是否使用公网
     */
    public void setUsePublicNet(boolean usePublicNet) {
        isUsePublicNet = usePublicNet;
    }

    /**
     * mLastModify is read as milliseconds since the epoch, because that is how new Date(long)
     * interprets it. Zero or negative prints "--". A fresh SimpleDateFormat per call, in the
     * default locale and time zone, avoids sharing that class's non-thread-safe state. A malformed
     * pattern makes the SimpleDateFormat constructor throw IllegalArgumentException.
     */
    public synchronized String getLastModified(String pattern) {
        if (mLastModify <= 0) {
            return "--";
        } else {
            // 获取最后一次修改时间
            return new SimpleDateFormat(pattern).format(new Date(mLastModify));
        }
    }

    /**
     * Same as getLastModified but for mAddedTime. Of the constructors, only the nine-argument one
     * sets that field, so entries built by the others always return "--".
     */
    public synchronized String getAddedTime(String pattern) {
        if (mAddedTime <= 0) {
            return "--";
        } else {
            // 获取添加时间
            return new SimpleDateFormat(pattern).format(new Date(mAddedTime));
        }
    }

    /**
     * The int is used as an index into DMFileCategoryType.values(), so its meaning depends on the
     * enum's declaration order. An out-of-range value such as -1 or values().length falls back to
     * E_OTHER_CATEGORY.
     */
    public void setType(int value) {
        DMFileCategoryType[] typeArray = DMFileCategoryType.values();
        if (value >= 0 && value < typeArray.length) {
            mType = typeArray[value];
        } else {
            mType = DMFileCategoryType.E_OTHER_CATEGORY;
        }
    }

    /**
     * Worked out lazily: directories get E_DIR_CATEGORY, and files get a category computed from
     * mPath by DMFileTypeUtil. The result is cached in mType, so later changes to isDir or mPath
     * do not change it unless setType overwrites it.
     */
    public DMFileCategoryType getType() {
        if (mType == null) {
            if (isDir) {
                mType = DMFileCategoryType.E_DIR_CATEGORY;
            } else {
                mType = DMFileTypeUtil.getFileCategoryTypeByName(this.mPath);
            }
        }
        return mType;
    }

    /**
     * Strips one trailing slash, then cuts at the last slash. "/a/b/c.txt" cuts at index 4 to give
     * "/a/b". "/a/b/" becomes "/a/b" and gives "/a". "/a" finds index 0 and "a" finds -1, and both
     * give "/". A null mPath throws NullPointerException.
     */
    public String getParent() {
        int index = -1;
        if (mPath.endsWith("/")) {
            index = mPath.substring(0, mPath.length() - 1)
                    .lastIndexOf("/");
        } else {
            index = this.mPath.lastIndexOf("/");
        }
        if (index <= 0) {
            return "/";
        }
        return this.mPath.substring(0, index);
    }

    /**
     * Takes the last segment of getParent(). "/a/b/c.txt" gives "/a/b", which splits into "", "a"
     * and "b" and returns "b". A top-level entry's parent "/" splits into an empty array, so the
     * result is "".
     */
    public String getParentName() {
        String parent = getParent();
        String[] paths = parent.split("/");
        if (paths != null && paths.length > 0) {
            return paths[paths.length - 1];
        }
        return "";
    }

    /**
     * Prints a debug line with a subset of fields to standard output.
     */
    public void println() {
        System.out.println("dmFile" +
                " = mName= " + mName +
                "; isDir= " + isDir +
                "; mSize= " + mSize +
                "; mLastModify= " + mLastModify +
                "; mPath= " + mPath +
                "; mUri" + mUri +
                "; mLocation= " + mLocation +
                "; mType= " + mType +
                "; page= " + page +
                "; duration= " + duration);
    }

    @Override
    public boolean equals(Object o) {
        // Compares paths only. If either side's mPath is null the result is false, even against
        // the same object.
        if (o instanceof DMFile && this.mPath != null && ((DMFile) o).mPath != null) {
            return this.mPath.equals(((DMFile) o).mPath);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Agrees with equals: equal paths give equal hashes, and a null path hashes to 0.
        return mPath != null ? mPath.hashCode() : 0;
    }

    /**
     * Values for mLocation. Only the numbers are fixed here; callers compare against these
     * constants.
     */
    public static final int LOCATION_LOCAL = 0;
    public static final int LOCATION_UDISK = 1;
    public static final int LOCATION_NET = 2;
    public static final int LOCATION_CAMERA = 3; // 相机类型

    /**
     * Flags arrive as ints. isDir is true for any positive value, while isFavorite is true only
     * for exactly 1. So isDir 2 gives true and isFavorite 2 gives false.
     */
    protected DMFile(String mName, String mPath, String mUri, int isDir, int isFavorite, long mSize, long mLastModifytime) {
        this.mSize = mSize;
        this.mLastModify = mLastModifytime;
        this.isDir = isDir > 0 ? true : false;
        this.isFavorite = isFavorite == 1 ? true : false;
        this.mName = mName;
        this.mPath = mPath;
        this.mUri = mUri;
    }

    /**
     * Same int-to-boolean rules as the constructor above, and it also stores mAddedTime and
     * duration.
     */
    protected DMFile(String mName, String mPath, String mUri, int isDir, int isFavorite, long mSize, long mLastModifytime, long mAddedTime, long duration) {
        this.mSize = mSize;
        this.mLastModify = mLastModifytime;
        this.isDir = isDir > 0 ? true : false;
        this.isFavorite = isFavorite == 1 ? true : false;
        this.mName = mName;
        this.mPath = mPath;
        this.mUri = mUri;
        this.mAddedTime = mAddedTime;
        this.duration = duration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor below. isFavorite, page, mAddedTime,
        // duration, mType, thumb and the other flags are not written. After a round trip mType is
        // null, so getType recomputes it, and isUsePublicNet is back to true.
        dest.writeLong(this.mSize);
        dest.writeLong(this.mLastModify);
        dest.writeByte(this.isDir ? (byte) 1 : (byte) 0);
        dest.writeString(this.mName);
        dest.writeString(this.mPath);
        dest.writeString(this.mUri);
        dest.writeString(this.originalPath);
        dest.writeInt(this.mLocation);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in exactly the order writeToParcel writes; a nonzero byte means true for the directory
     * and selection flags.
     */
    protected DMFile(Parcel in) {
        this.mSize = in.readLong();
        this.mLastModify = in.readLong();
        this.isDir = in.readByte() != 0;
        this.mName = in.readString();
        this.mPath = in.readString();
        this.mUri = in.readString();
        this.originalPath = in.readString();
        this.mLocation = in.readInt();
        this.selected = in.readByte() != 0;
    }

    /**
     * Android uses this to rebuild a DMFile from a Parcel through the protected constructor, and
     * to make typed arrays, which start filled with nulls.
     */
    public static final Parcelable.Creator<DMFile> CREATOR = new Parcelable.Creator<DMFile>() {
        @Override
        public DMFile createFromParcel(Parcel source) {
            return new DMFile(source);
        }

        @Override
        public DMFile[] newArray(int size) {
            return new DMFile[size];
        }
    };
}
