/*
 * Pairs an integer error code with an int value named enable. Any int is kept, not only 0 or 1.
 */
package com.zenribex.dmcsdk.model;

public class DMBooleanResult {
    int errorCode;
    public int enable;

    public DMBooleanResult(int errorCode, int enable){
        this.errorCode = errorCode;
        this.enable = enable;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }
}
