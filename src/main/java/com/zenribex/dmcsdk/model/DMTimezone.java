/*
 * Holds one time zone entry as two strings, the zone time and its city. Both are stored as passed
 * in and can be changed through setters, with no format parsed or checked.
 */
package com.zenribex.dmcsdk.model;

/**
 * 时区
 */
public class DMTimezone {

	// 时区
	private String zoneTime;

	// 城市
	private String city;

	public DMTimezone(String zoneTime, String city) {
		this.zoneTime = zoneTime;
		this.city = city;
	}

	public String getZoneTime() {
		return zoneTime;
	}

	public void setZoneTime(String zoneTime) {
		this.zoneTime = zoneTime;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}


}
