/*
 * Pairs the error code of a recycle-bin listing with the array of entries it returned. The array
 * is stored and handed back by reference, not copied.
 */
package com.zenribex.dmcsdk.model;

public class RecycleFileInfoResult {
	private int errorCode;
	private RecycleFileInfo[] fileArray;

	public RecycleFileInfoResult(int errorCode, RecycleFileInfo[] fileArray) {
		this.errorCode = errorCode;
		this.fileArray = fileArray;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public RecycleFileInfo[] getFileArray() {
		return fileArray;
	}

	public void setFileArray(RecycleFileInfo[] fileArray) {
		this.fileArray = fileArray;
	}	
	
	
}
