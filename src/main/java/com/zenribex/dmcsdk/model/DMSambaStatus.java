/*
 * Holds a Samba status reply as four ints: an error code and three enable values for Samba, public
 * access and nobody access. Each value is kept as the raw int rather than converted to a boolean.
 */
package com.zenribex.dmcsdk.model;

public class DMSambaStatus {

    private int errorCode;
    private int sambaEnable ;
    private int publicAccessEnable;
    private int nobodyAccessEnable;

    /**
     * Leaves all four fields at 0, to be filled in later through the setters.
     */
    public DMSambaStatus() {
    }

    /**
     * The fourth parameter, forbiddenAccessEnable, is stored in nobodyAccessEnable, so the
     * argument order is error code, Samba, public, nobody.
     */
    public DMSambaStatus(int errorCode, int sambaEnable, int publicAccessEnable, int forbiddenAccessEnable ) {
        this.errorCode = errorCode;
        this.sambaEnable = sambaEnable;
        this.publicAccessEnable = publicAccessEnable;
        this.nobodyAccessEnable = forbiddenAccessEnable;
    }

    public int getPublicAccessEnable() {
        return publicAccessEnable;
    }

    public void setPublicAccessEnable(int publicAccessEnable) {
        this.publicAccessEnable = publicAccessEnable;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getSambaEnable() {
        return sambaEnable;
    }

    public void setSambaEnable(int sambaEnable) {
        this.sambaEnable = sambaEnable;
    }

    public int getNobodyAccessEnable() {
        return nobodyAccessEnable;
    }

    public void setNobodyAccessEnable(int forbiddenAccessEnable) {
        this.nobodyAccessEnable = forbiddenAccessEnable;
    }
}
