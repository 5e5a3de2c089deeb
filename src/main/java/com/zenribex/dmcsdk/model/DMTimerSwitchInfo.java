/*
 * Holds a timer switch setting as two ints, time and once, set by the constructor and replaceable
 * through setters, with no range or unit checked.
 */
package com.zenribex.dmcsdk.model;

public class DMTimerSwitchInfo {
	
	int time;
	int once;
	
	public DMTimerSwitchInfo(int time, int once) {
		this.time = time;
		this.once = once;
	}

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public int getOnce() {
		return once;
	}

	public void setOnce(int once) {
		this.once = once;
	}
	

}
