package com.zenribex.dmcsdk.model;

public class DMUserSpaceInfo {

	int userId;
	int userType;
	String userName;
	String nickName;
	String phoneNumber;
	long usedSpace;
	long limitSpace;
	int spaceLimitSet;
	
	public DMUserSpaceInfo(int userId, int userType, String userName, String nickName, String phoneNumber,
			long usedSpace, long limitSpace, int spaceLimitSet) {
		super();
		
		// Fields are assigned in order inside one try block. A null userName is kept as null and
		// the remaining fields are still assigned.
		try{
			this.userId = userId;
			this.userType = userType;
			this.userName = userName == null ? null : new String(userName.getBytes(),"utf-8");
			// A null nickName is likewise kept as null, and phoneNumber and the three space fields
			// are still assigned.
			this.nickName = nickName == null ? null : new String(nickName.getBytes(),"utf-8");
			this.phoneNumber = phoneNumber;
			this.usedSpace = usedSpace;
			this.limitSpace = limitSpace;
			this.spaceLimitSet = spaceLimitSet;
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		
	}
	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public int getUserType() {
		return userType;
	}
	public void setUserType(int userType) {
		this.userType = userType;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public long getUsedSpace() {
		return usedSpace;
	}
	public void setUsedSpace(long usedSpace) {
		this.usedSpace = usedSpace;
	}
	public long getLimitSpace() {
		return limitSpace;
	}
	public void setLimitSpace(long limitSpace) {
		this.limitSpace = limitSpace;
	}
	public int getSpaceLimitSet() {
		return spaceLimitSet;
	}
	public void setSpaceLimitSet(int spaceLimitSet) {
		this.spaceLimitSet = spaceLimitSet;
	}
	public String getPhoneNumber() {
		return phoneNumber;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	
}
