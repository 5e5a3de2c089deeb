/*
 * Stack of BrowserRecord entries kept in an ArrayList, one per browsed level, with the newest at
 * the end. Callers push a record when entering a DMFile and pop it when going back, and can read
 * the top record, its path or the whole list in between.
 */
package com.elnolix.cloudlibrary.bean;

import com.zenribex.dmcsdk.model.DMFile;

import java.util.ArrayList;
import java.util.List;

public class BrowserStack {
  /**
   * The reference is final, but getStackTrace hands out this live list, so changes made through it
   * alter the stack.
   */
  private final  ArrayList<BrowserRecord> mUdiskStackTrace = new ArrayList<>();

    public void addBrowserRecord(DMFile path, int selection) {
        BrowserRecord record = new BrowserRecord();
        record.mPath = path;
        record.mSelection = selection;
        mUdiskStackTrace.add(record);
    }

    /**
     * Also fills the paging fields and the file list; the shorter overload leaves offset,
     * currentPage and totalPage at 0 and the list null.
     */
    public void addBrowserRecord(DMFile path, int selection, int offset, int currentPage, int totalPage, List<DMFile> list) {
        BrowserRecord record = new BrowserRecord();
        record.mPath = path;
        record.mSelection = selection;
        record.mOffset = offset;
        record.mCurrentPage = currentPage;
        record.mTotalPage = totalPage;
        record.mFileList = list;
        mUdiskStackTrace.add(record);
    }

    /**
     * Returns null when the stack is empty.
     */
    public BrowserRecord removeLastBrowserRecord() {
        if (mUdiskStackTrace.size() > 0) {
            return mUdiskStackTrace.remove(mUdiskStackTrace.size() - 1);
        }
        return null;
    }

    /**
     * Removes the record just below the top and leaves the top in place. It needs at least two
     * records, else returns null; for example, [A, B, C] becomes [A, C] and B is returned.
     */
    public BrowserRecord removeUpBrowserRecord() {
        if (mUdiskStackTrace.size() > 1) {
            return mUdiskStackTrace.remove(mUdiskStackTrace.size() - 2);
        }
        return null;
    }

    /**
     * Returns null when the stack is empty or the top record is null.
     */
    public DMFile getLastBrowserRecordPath() {
        BrowserRecord record;
        DMFile file = null;
        if (mUdiskStackTrace.size() > 0) {
            record = mUdiskStackTrace.get(mUdiskStackTrace.size() - 1);
            if (record != null) {
                file = record.mPath;
            }
        }
        return file;
    }

    public BrowserRecord getLastBrowserRecord() {
        if (mUdiskStackTrace.size() > 0) {
            return mUdiskStackTrace.get(mUdiskStackTrace.size() - 1);
        }
        return null;
    }

    public void clearAllBrowserRecord() {
        mUdiskStackTrace.clear();
    }

    public int size() {
        return mUdiskStackTrace.size();
    }

    public List<BrowserRecord> getStackTrace() {
        return mUdiskStackTrace;
    }
}
