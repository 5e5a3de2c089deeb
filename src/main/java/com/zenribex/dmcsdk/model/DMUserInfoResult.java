/*
 * Wraps an error code with the list of user entries that goes with it.
 */
package com.zenribex.dmcsdk.model;

import java.util.Arrays;
import java.util.List;

public class DMUserInfoResult {

	int errorCode;
	List<DMUserInfo> userInfoList;
	
	public DMUserInfoResult(int errorCode, DMUserInfo[] infos) {
		this.errorCode = errorCode;
		if(infos!=null)
		{
			// This is a fixed-size list backed by infos, so add or remove throws and writes to the
			// array show through. A null infos leaves userInfoList null, and an empty array gives
			// an empty list.
			this.userInfoList = Arrays.asList(infos);
		}
		
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public List<DMUserInfo> getUserInfoList() {
		return userInfoList;
	}

	public void setUserInfoList(List<DMUserInfo> userInfoList) {
		this.userInfoList = userInfoList;
	}
	
	
}
