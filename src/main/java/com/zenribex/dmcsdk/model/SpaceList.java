/*
 * Returns a space listing: an error code, a count, the caller's own space path and an array of
 * public spaces. Nothing in this class keeps count equal to the array's length, so the two may
 * disagree.
 */
package com.zenribex.dmcsdk.model;

public class SpaceList {
	public int errorCode;
	public int count;
	public String mySpacePath;
	private PublicSpaceInfo[] spaceInfo;
	
	public SpaceList(int errorCode, int count,String mySpacePath,PublicSpaceInfo[] spaceInfo) {
		this.errorCode = errorCode;
		this.count = count;
		this.mySpacePath = mySpacePath;
		this.spaceInfo = spaceInfo;
	}
	
	public PublicSpaceInfo[] getSpaceInfo() {
		return spaceInfo;
	}
	public void setSpaceInfo(PublicSpaceInfo[] spaceInfo) {
		this.spaceInfo = spaceInfo;
	}
	
}
