/*
 * Describes an asynchronous search request with search texts, a file-type filter and a listener.
 * Each is stored by reference through the constructor or the setters.
 */
package com.zenribex.dmcsdk.model;

import java.util.List;

public class DMSearchAsync extends Request {

    private List<String> searchTexts;
    private OnSearchListener listener;
    private DMSearchType mFileType;
    public DMSearchAsync(List<String> text, DMSearchType type, OnSearchListener listener) {
        this.searchTexts = text;
        this.mFileType = type;
        this.listener = listener;
    }

    public DMSearchType getFileType() {
        return mFileType;
    }

    public void setFileType(DMSearchType DMSearchType) {
        this.mFileType = DMSearchType;
    }

    public List<String> getSearchTexts() {
        return searchTexts;
    }

    public void setSearchText(List<String> searchTexts) {
        this.searchTexts = searchTexts;
    }

    public OnSearchListener getSearchListener() {
        return listener;
    }

    public void setSearchListener(OnSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Six categories, without the TYPE_PUBLIC value found in DMSearch.DMSearchType. It is a type
     * of its own, so values of the two enums are not interchangeable.
     */
    public enum DMSearchType {
        TYPE_UNKNOW,
        TYPE_VIDEO,
        TYPE_MUSIC,
        TYPE_PICTURE,
        TYPE_DOCUMENT,
        TYPE_BINARYFILES
    }

    /**
     * Has three callbacks: onFileSearched receives batches of found files, onSearchSuccess carries
     * no data, and onSearchFailed receives an integer error code.
     */
    public interface OnSearchListener {
        void onSearchSuccess();

        void onFileSearched(List<DMFileWithTag> dmFiles);

        void onSearchFailed(int errorCode);
    }
}
