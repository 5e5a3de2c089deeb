/*
 * Pairs an error code with a DMTimerSwitchInfo. The constructor stores both as given without
 * checking either, so the info may be null and errorCode should be read before using it.
 */
package com.zenribex.dmcsdk.model;

public class DMTimerSwitchInfoResult {
	int errorCode;
	DMTimerSwitchInfo timerSwitchInfo;
	
	
	public DMTimerSwitchInfoResult(int errorCode, DMTimerSwitchInfo timerSwitchInfo) {
		this.errorCode = errorCode;
		this.timerSwitchInfo = timerSwitchInfo;
	}
	
	public int getErrorCode() {
		return errorCode;
	}
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
	public DMTimerSwitchInfo getTimerSwitchInfo() {
		return timerSwitchInfo;
	}
	public void setTimerSwitchInfo(DMTimerSwitchInfo timerSwitchInfo) {
		this.timerSwitchInfo = timerSwitchInfo;
	}
	
	
	
}
