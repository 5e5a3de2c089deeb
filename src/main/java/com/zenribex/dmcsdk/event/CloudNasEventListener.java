/*
 * Single-method listener interface; implementers supply the onTokenInvalid handler.
 */
package com.zenribex.dmcsdk.event;

public interface CloudNasEventListener {
	
	void onTokenInvalid();
}
