/*
 * Pairs an error code with a DMUsbBackupInfo, both stored unchecked, so usbBackupInfo may be null
 * and errorCode should be read first.
 */
package com.zenribex.dmcsdk.model;

public class DMUsbBackupInfoResult {

	int errorCode;
	DMUsbBackupInfo usbBackupInfo;
	
	
	public DMUsbBackupInfoResult(int errorCode, DMUsbBackupInfo usbBackupInfo) {
		this.errorCode = errorCode;
		this.usbBackupInfo = usbBackupInfo;
	}
	
	public int getErrorCode() {
		return errorCode;
	}
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
	public DMUsbBackupInfo getUsbBackupInfo() {
		return usbBackupInfo;
	}
	public void setUsbBackupInfo(DMUsbBackupInfo usbBackupInfo) {
		this.usbBackupInfo = usbBackupInfo;
	}
	
	
	
	
}
