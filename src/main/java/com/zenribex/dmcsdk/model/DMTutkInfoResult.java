/*
 * Pairs an error code with a DMTutkInfo, both stored unchecked. tutkInfo can be null, so errorCode
 * should be checked before reading it.
 */
package com.zenribex.dmcsdk.model;

public class DMTutkInfoResult {
	int errorCode;
	DMTutkInfo tutkInfo;
	
	
	public DMTutkInfoResult(int errorCode, DMTutkInfo tutkInfo) {
		this.errorCode = errorCode;
		this.tutkInfo = tutkInfo;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public DMTutkInfo getTutkInfo() {
		return tutkInfo;
	}

	public void setTutkInfo(DMTutkInfo tutkInfo) {
		this.tutkInfo = tutkInfo;
	}
	
	
	
}
