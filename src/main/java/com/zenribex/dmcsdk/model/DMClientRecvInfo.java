/*
 * Bundles a reply into four values: an integer error code, an error text, a reserved string and a
 * DMDiskHealthInfo object. The constructor stores all four as given, and the getters and setters
 * expose each one with no checks.
 */
package com.zenribex.dmcsdk.model;

public class DMClientRecvInfo {
    int errorCode;

    private String err_string;
    private String reserved;
    private DMDiskHealthInfo dmDiskHealthInfo;

    /**
     * Null strings or a null health object are stored unchanged, so readers must check them.
     */
    public DMClientRecvInfo(int errorCode, String err_string, String reserved, DMDiskHealthInfo dmDiskHealthInfo){
        this.errorCode = errorCode;
        this.err_string = err_string;
        this.reserved = reserved;
        this.dmDiskHealthInfo = dmDiskHealthInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErr_string() {
        return err_string;
    }

    public void setErr_string(String err_string) {
        this.err_string = err_string;
    }

    public String getReserved() {
        return reserved;
    }

    public void setReserved(String reserved) {
        this.reserved = reserved;
    }

    public DMDiskHealthInfo getDmDiskHealthInfo() {
        return dmDiskHealthInfo;
    }

    public void setDmDiskHealthInfo(DMDiskHealthInfo dmDiskHealthInfo) {
        this.dmDiskHealthInfo = dmDiskHealthInfo;
    }
}
