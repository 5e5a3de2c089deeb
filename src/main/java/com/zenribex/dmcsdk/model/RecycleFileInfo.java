package com.zenribex.dmcsdk.model;

import com.elnolix.cloudlibrary.network.beans.SelectableItem;

/**
 * One entry of the recycle bin. dtime (deletion time) is in seconds, mtime in milliseconds;
 * file_type 1 is a video and 3 a picture.
 */
public class RecycleFileInfo extends SelectableItem {
    String name;
    String original_path;
    long dtime;
    long size;
    int file_type;
    long mtime;
    int is_dir;
    String path;
    String uri;

    public RecycleFileInfo(String name, String original_path, long dtime, long size, int file_type, long mtime, int is_dir, String path, String uri) {
        this.name = name;
        this.original_path = original_path;
        this.dtime = dtime;
        this.size = size;
        this.file_type = file_type;
        this.mtime = mtime;
        this.is_dir = is_dir;
        this.path = path;
        this.uri = uri;
    }

    public String getName() {
        return name;
    }

    public String getOriginal_path() {
        return original_path;
    }

    public long getDtime() {
        return dtime;
    }

    public long getSize() {
        return size;
    }

    public int getFile_type() {
        return file_type;
    }

    public long getMtime() {
        return mtime;
    }

    public boolean isDir() {
        return is_dir != 0;
    }

    public String getPath() {
        return path;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
