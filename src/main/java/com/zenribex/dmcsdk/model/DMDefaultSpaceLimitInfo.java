/*
 * Holds two values set together: an int spaceLimitSet and a long limitSpace. Neither is checked,
 * and no rule between them is enforced.
 */
package com.zenribex.dmcsdk.model;

public class DMDefaultSpaceLimitInfo {
    int spaceLimitSet;
    long limitSpace;

    public DMDefaultSpaceLimitInfo(int spaceLimitSet,long limitSpace){
        this.spaceLimitSet = spaceLimitSet;
        this.limitSpace = limitSpace;
    }

    public int getSpaceLimitSet() {
        return spaceLimitSet;
    }

    public void setSpaceLimitSet(int spaceLimitSet) {
        this.spaceLimitSet = spaceLimitSet;
    }

    public long getLimitSpace() {
        return limitSpace;
    }

    public void setLimitSpace(long limitSpace) {
        this.limitSpace = limitSpace;
    }
}
