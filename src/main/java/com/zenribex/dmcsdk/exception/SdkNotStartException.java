/*
 * Checked exception with optional message; callers must catch or declare it.
 */
package com.zenribex.dmcsdk.exception;

public class SdkNotStartException extends Exception {

	public SdkNotStartException(){}

	public SdkNotStartException(String detailMessage) {
		super(detailMessage);
	}
}
