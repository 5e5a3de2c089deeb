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
		
		// Fields are assigned in order inside one try block. If userName is null, the exception is
		// caught and printed. userId and userType keep their values, and every later field stays 0
		// or null.
		try{
			this.userId = userId;
			this.userType = userType;
			this.userName = new String(userName.getBytes(),"utf-8");
			// A null nickName likewise leaves phoneNumber and the three space fields at their
			// defaults, while the object is still built.
			this.nickName = new String(nickName.getBytes(),"utf-8");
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
