package com.zenribex.dmcsdk.model;

/**
 * Carries a time value and a time zone, both as unparsed strings, with the error code of the call
 * that produced them. No conversion or validation happens here, so callers must parse time_value
 * and time_zone themselves.
 */
public class TimeInfo {
	int errorCode;
	String time_value;
	String time_zone;
	public TimeInfo(int errorCode, String time_value, String time_zone) {
		this.errorCode = errorCode;
		this.time_value = time_value;
		this.time_zone = time_zone;
	}
	public int getErrorCode() {
		return errorCode;
	}
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
	public String getTime_value() {
		return time_value;
	}
	public void setTime_value(String time_value) {
		this.time_value = time_value;
	}
	public String getTime_zone() {
		return time_zone;
	}
	public void setTime_zone(String time_zone) {
		this.time_zone = time_zone;
	}
	
}
