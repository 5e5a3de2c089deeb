/*
 * Returns the recycle-bin survive time from one query, together with that query's error code. Both
 * values are set at once by the constructor and can be changed later through the setters.
 */
package com.zenribex.dmcsdk.model;

public class RecycleSurviveTimeResult {
	private int errorCode;
	private long surviveTime;

	public RecycleSurviveTimeResult(int errorCode, long surviveTime) {
		this.errorCode = errorCode;
		this.surviveTime = surviveTime;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public long getSurviveTime() {
		return surviveTime;
	}

	public void setSurviveTime(long surviveTime) {
		this.surviveTime = surviveTime;
	}
	 
}
