/*
 * Checked exception, so callers must catch or declare it.
 */
package com.zenribex.dmcsdk.exception;

public class DeviceNotConnectedException extends Exception {
	public DeviceNotConnectedException(){}

	public DeviceNotConnectedException(String detailMessage) {
		super(detailMessage);
	}

}
