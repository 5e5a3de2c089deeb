package com.zenribex.dmcsdk.model;

/**
 * Filter for a file list query. type is a bit set (1 video, 2 picture, 4 music, 8 book), sortType
 * a DMSortType ordinal, offset and count the window in files, and size_filter -1 for no filter.
 */
public class ConditionInfo {
    int type;
    String[] suffix_array;
    int suffix_len;
    int duration;
    String date;
    int sortType;
    int offset;
    int count;
    int size_filter;

    public ConditionInfo() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String[] getSuffix_array() {
        return suffix_array;
    }

    public void setSuffix_array(String[] suffix_array) {
        this.suffix_array = suffix_array;
    }

    public int getSuffix_len() {
        return suffix_len;
    }

    public void setSuffix_len(int suffix_len) {
        this.suffix_len = suffix_len;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getSize_filter() {
        return size_filter;
    }

    public void setSize_filter(int size_filter) {
        this.size_filter = size_filter;
    }
}
