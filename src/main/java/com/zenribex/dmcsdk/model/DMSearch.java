/*
 * Describes a search request: a list of search texts, a file-type filter, and a listener that
 * receives matching files as a list of DMFileWithTag. The list and the listener are held by
 * reference as passed, so if a caller later changes its list, the request changes too.
 */
package com.zenribex.dmcsdk.model;

import java.util.List;

public class DMSearch extends Request {

    private List<String> searchTexts;
    private DMSearch.OnSearchListener listener;
    private DMSearch.DMSearchType mFileType;
    public DMSearch(List<String> text, DMSearch.DMSearchType type, DMSearch.OnSearchListener listener) {
        this.searchTexts = text;
        this.mFileType = type;
        this.listener = listener;
    }

    public DMSearch.DMSearchType getFileType() {
        return mFileType;
    }

    public void setFileType(DMSearch.DMSearchType DMSearchType) {
        this.mFileType = DMSearchType;
    }

    public List<String> getSearchTexts() {
        return searchTexts;
    }

    public void setSearchText(List<String> searchTexts) {
        this.searchTexts = searchTexts;
    }

    public DMSearch.OnSearchListener getSearchListener() {
        return listener;
    }

    public void setSearchListener(DMSearch.OnSearchListener listener) {
        this.listener = listener;
    }



    /**
     * A single callback that receives one batch of found files; unlike the listener in
     * DMSearchAsync, it has no success or failure method.
     */
    public interface OnSearchListener {
        void onFileSearched(List<DMFileWithTag> dmFiles);
    }

    /**
     * Seven categories, including TYPE_PUBLIC. This is a separate type from
     * DMSearchAsync.DMSearchType, so values of the two enums cannot be used in place of each
     * other.
     */
    public enum DMSearchType {
        TYPE_UNKNOW,
        TYPE_VIDEO,
        TYPE_MUSIC,
        TYPE_PICTURE,
        TYPE_DOCUMENT,
        TYPE_BINARYFILES,
        TYPE_PUBLIC
    }

}
