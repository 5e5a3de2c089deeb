package com.elnolix.cloudlibrary.bean;

import org.litepal.crud.LitePalSupport;

/**
 * A search keyword kept with LitePal, with when it was last searched.
 */
public class SearchHistory extends LitePalSupport {
    private String searchContent;
    private long searchTime;

    public String getSearchContent() {
        return searchContent;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    public long getSearchTime() {
        return searchTime;
    }

    public void setSearchTime(long searchTime) {
        this.searchTime = searchTime;
    }
}
