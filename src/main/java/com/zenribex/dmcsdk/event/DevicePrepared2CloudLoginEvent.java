/*
 * Event with no fields or behavior; only its type carries meaning.
 */
package com.zenribex.dmcsdk.event;

public class DevicePrepared2CloudLoginEvent {


	public DevicePrepared2CloudLoginEvent()
	{
			
	}
}
