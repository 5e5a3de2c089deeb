/*
 * Pairs an error code with a DMUserSpace, both stored unchecked, so userSpace may be null and
 * errorCode should be read first.
 */
package com.zenribex.dmcsdk.model;

public class DMUserSpaceResult {

	int errorCode;
	DMUserSpace userSpace;
	
	
	public DMUserSpaceResult(int errorCode, DMUserSpace userSpace) {
		this.errorCode = errorCode;
		this.userSpace = userSpace;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public DMUserSpace getUserSpace() {
		return userSpace;
	}

	public void setUserSpace(DMUserSpace userSpace) {
		this.userSpace = userSpace;
	}
	
	
}
