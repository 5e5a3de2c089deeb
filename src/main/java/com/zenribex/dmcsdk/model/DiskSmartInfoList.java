/*
 * Pairs an error code with the array of per-disk results so that both can be returned together
 * from one call.
 */
package com.zenribex.dmcsdk.model;

public class DiskSmartInfoList {
	int errorCode;
	DiskSmartInfo[] infos;
	
	public DiskSmartInfoList(int errorCode, DiskSmartInfo[] infos) {
		this.errorCode = errorCode;
		// Keeps the caller's array reference as given, so later changes to that array show through
		// getInfos.
		this.infos = infos;
	}
	public int getErrorCode() {
		return errorCode;
	}
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
	public DiskSmartInfo[] getInfos() {
		return infos;
	}
	public void setInfos(DiskSmartInfo[] infos) {
		this.infos = infos;
	}
	
}
