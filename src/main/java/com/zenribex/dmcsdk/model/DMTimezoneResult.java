/*
 * Wraps an error code with the list of time zones that goes with it.
 */
package com.zenribex.dmcsdk.model;

import java.util.Arrays;
import java.util.List;

/**
 * 时区结果
 */
public class DMTimezoneResult {

	private int errorCode;

	private List<DMTimezone> timezones;

	public DMTimezoneResult(int errorCode, DMTimezone[] timezones) {
		this.errorCode = errorCode;
		if (timezones != null) {
			// Arrays.asList gives a fixed-size list backed by the array, so add or remove throws
			// UnsupportedOperationException and later writes to the array show in the list; a null
			// array leaves timezones null.
			this.timezones = Arrays.asList(timezones);
		}
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public List<DMTimezone> getTimezones() {
		return timezones;
	}

	public void setTimezones(List<DMTimezone> timezones) {
		this.timezones = timezones;
	}

	
	
}
