/*
 * Pairs an integer error code with a shared bind URL string. Both are stored as given, with no
 * check of the code or the URL's form.
 */
package com.zenribex.dmcsdk.model;

public class DMSharedBindUrlResult {
 int errorCode;
 String sharedBindUrl;

    public DMSharedBindUrlResult(int errorCode, String sharedBindUrl) {
        this.errorCode = errorCode;
        this.sharedBindUrl = sharedBindUrl;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getSharedBindUrl() {
        return sharedBindUrl;
    }

    public void setSharedBindUrl(String sharedBindUrl) {
        this.sharedBindUrl = sharedBindUrl;
    }
}
