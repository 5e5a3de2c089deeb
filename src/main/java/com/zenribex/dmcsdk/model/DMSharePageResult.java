/*
 * Pairs an integer error code with a DMSharePage, both set by the constructor and replaceable
 * through setters; nothing here checks the code or whether the page is null.
 */
package com.zenribex.dmcsdk.model;

public class DMSharePageResult {

    int errorCode;
    DMSharePage sharePage;

    public DMSharePageResult(int errorCode,  DMSharePage sharePage){
        this.errorCode = errorCode;
        this.sharePage = sharePage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public DMSharePage getSharePage() {
        return sharePage;
    }

    public void setSharePage(DMSharePage sharePage) {
        this.sharePage = sharePage;
    }
}
