/*
 * Public-field snapshot of one browsing level: a DMFile path, selection, offset, page counters and
 * a file list.
 */
package com.elnolix.cloudlibrary.bean;

import com.zenribex.dmcsdk.model.DMFile;

import java.util.List;

public class BrowserRecord {
    public int mSelection = 0;
    public DMFile mPath;
    public int mOffset = 0;
    public int mCurrentPage;
    public int mTotalPage = 0;
    public List<DMFile> mFileList;
}
