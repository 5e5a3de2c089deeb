/*
 * Pairs an integer error code with an album page. Both are set in the constructor, and no link
 * between the code and a null page is enforced here.
 */
package com.zenribex.dmcsdk.model;

public class DMAlbumPageResult {
    int errorCode;
    DMAlbumPage albumPage;

    public DMAlbumPageResult(int errorCode,DMAlbumPage albumPage){
        this.errorCode = errorCode;
        this.albumPage = albumPage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public DMAlbumPage getAlbumPage() {
        return albumPage;
    }

    public void setAlbumPage(DMAlbumPage albumPage) {
        this.albumPage = albumPage;
    }

}
