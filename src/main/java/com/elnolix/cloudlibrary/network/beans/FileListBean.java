package com.elnolix.cloudlibrary.network.beans;

public class FileListBean {
    private String name;
    private String path;
    private long size;
    private long mtime;
    private boolean is_dir;
    private boolean is_favorites;
    private int file_type;
    private int lp_value;
    private long duration;
    private String uri;
    private long add_time;

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public long getMtime() {
        return mtime;
    }

    public boolean is_dir() {
        return is_dir;
    }

    public boolean isIs_favorites() {
        return is_favorites;
    }

    public int getFile_type() {
        return file_type;
    }

    public int getLp_value() {
        return lp_value;
    }

    public long getDuration() {
        return duration;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public long getAdd_time() {
        return add_time;
    }
}
