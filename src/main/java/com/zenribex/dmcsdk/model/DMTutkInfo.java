/*
 * Holds three values, mode, nat and remoteIP, stored as passed to the constructor and changeable
 * through setters. None is validated, and remoteIP stays a plain string that is not parsed.
 */
package com.zenribex.dmcsdk.model;

public class DMTutkInfo {

	int mode;
	int nat;
	String remoteIP;
	
	
	
	public DMTutkInfo(int mode, int nat, String remoteIP) {
		this.mode = mode;
		this.nat = nat;
		this.remoteIP = remoteIP;
	}
	public int getMode() {
		return mode;
	}
	public void setMode(int mode) {
		this.mode = mode;
	}
	public int getNat() {
		return nat;
	}
	public void setNat(int nat) {
		this.nat = nat;
	}
	public String getRemoteIP() {
		return remoteIP;
	}
	public void setRemoteIP(String remoteIP) {
		this.remoteIP = remoteIP;
	}
	
	
}
