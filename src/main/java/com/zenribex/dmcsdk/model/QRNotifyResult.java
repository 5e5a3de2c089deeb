/*
 * Carries the error code and the notify result of a single QR notification call as two plain
 * integer fields, set together once in the constructor.
 */
package com.zenribex.dmcsdk.model;

public class QRNotifyResult {
	private int errorCode;
	private int notifyResult;
	
	public QRNotifyResult(int errorCode, int notifyResult) {
		this.errorCode = errorCode;
		this.notifyResult = notifyResult;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getNotifyResult() {
		return notifyResult;
	}

	public void setNotifyResult(int notifyResult) {
		this.notifyResult = notifyResult;
	}
	
	
}
