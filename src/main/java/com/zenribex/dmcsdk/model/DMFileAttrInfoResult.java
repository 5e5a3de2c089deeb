/*
 * Pairs an integer error code with a DMFileAttrInfo, so one object carries both the outcome and
 * the attributes. Both fields stay package-visible and mutable.
 */
package com.zenribex.dmcsdk.model;

public class DMFileAttrInfoResult {
    int errorCode;
    DMFileAttrInfo attrInfo;

    public DMFileAttrInfoResult(int code, DMFileAttrInfo info) {
        errorCode = code;
        attrInfo = info;
    }

    public int getErrorCode() { return errorCode; }
    public void setErrorCode(int code) { errorCode = code; }
    public DMFileAttrInfo getAttrInfo() { return attrInfo; }
    public void setAttrInfo(DMFileAttrInfo info) { attrInfo = info; }
}
