/*
 * Pairs an integer error code with a bind code string, both set through the constructor.
 */
package com.zenribex.dmcsdk.model;

public class DMBindCodeResult {
    int errorCode;
    public String bindCode;

    /**
     * The second argument, named enable, is stored into bindCode.
     */
    public DMBindCodeResult(int errorCode, String enable){
        this.errorCode = errorCode;
        this.bindCode = enable;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getBindCode() {
        return bindCode;
    }

    public void setBindCode(String bindCode) {
        this.bindCode = bindCode;
    }
}
