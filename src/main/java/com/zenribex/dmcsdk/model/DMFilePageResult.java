/*
 * Pairs an integer error code with a DMFilePage, so a listing call can return both its outcome and
 * its page in one object.
 */
package com.zenribex.dmcsdk.model;

public class DMFilePageResult {
    int errorCode;
    DMFilePage filePage;

    public DMFilePageResult(int code, DMFilePage page) {
        errorCode = code;
        filePage = page;
    }

    public int getErrorCode() { return errorCode; }
    public void setErrorCode(int code) { errorCode = code; }
    public DMFilePage getFilePage() { return filePage; }
    public void setFilePage(DMFilePage page) { filePage = page; }
}
