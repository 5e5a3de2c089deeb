/*
 * Describes one transfer request as a Request, with paths, user and device strings, a strategy
 * code, a size and date, and status, error, type, directory and bucket numbers. Four constructors
 * fill different subsets and the rest keep Java defaults, except platformType, which starts at
 * ANDROID's ordinal and is switched to OS only by the constructor that takes identify first. Some
 * fields are public and others private, but each has a getter and setter, and none is validated.
 */
package com.zenribex.dmcsdk.model;

public class CloudTransferFileTask extends Request {

	public String identify;
	public String srcPath;
	public String desPath;
	public String userID;
	public String deviceID;
	public int strategy;

	public long size;
	public long modifyDate;
	/**
	 * errCode and isEfs are set only through setters; taskStatus comes only from the four-argument
	 * constructor and otherwise stays 0.
	 */
	private int taskStatus;
	private int errCode;
	private int taskType;
	private int isDir;
	private int srcbucketID;
	private int desBucketID;
	private boolean isEfs;
	/**
	 * The initializer runs before each constructor body, so ANDROID's ordinal (0) stands unless
	 * the identify-first constructor or setPlatformType replaces it.
	 */
	private int platformType = CloudFileTaskInfo.PLAFTORM.ANDROID.ordinal();


	/**
	 * Sets only the path and directory flag; identify stays null here, unlike in the
	 * eleven-argument constructor.
	 */
	public CloudTransferFileTask(String srcPath,int isDir)
	{
		this.srcPath = srcPath;
		this.isDir = isDir;
	}

	/**
	 * Carries the source, type, status and source bucket only; desPath and desBucketID stay null
	 * and 0.
	 */
	public CloudTransferFileTask(String srcPath, int taskType,int taskStatus,int srcbucketID)
	{
		this.srcPath = srcPath;
		this.taskType = taskType;
		this.taskStatus = taskStatus;
		this.srcbucketID = srcbucketID;
	}

	/**
	 * Assigns the eleven arguments in order; taskStatus and errCode stay 0, and identify is set to
	 * an empty string, so this constructor never leaves it null.
	 */
	public CloudTransferFileTask(String srcPath, String desPath, String userID, String deviceID, int strategy, int taskType, int isDir, long size, long modifyDate, int srcbucketID, int desBucketID) {
		this.srcPath = srcPath;
		this.desPath = desPath;
		this.userID = userID;
		this.deviceID = deviceID;
		this.strategy = strategy;
		this.taskType = taskType;
		this.isDir = isDir;
		this.size = size;
		this.modifyDate = modifyDate;
		this.srcbucketID = srcbucketID;
		this.desBucketID = desBucketID;
		this.identify = "";
	}

	/**
	 * 用于添加OS之间的传输任务,不需要目录总大小
	 *
	 * @param identify
	 * @param srcPath
	 * @param desPath
	 * @param userID
	 * @param deviceID
	 * @param strategy
	 * @param taskType
	 * @param isDir
	 */
	public CloudTransferFileTask(String identify, String srcPath, String desPath, String userID, String deviceID, int strategy, int taskType,int isDir) {
		this.identify = identify;
		this.srcPath = srcPath;
		this.desPath = desPath;
		this.userID = userID;
		this.deviceID = deviceID;
		this.strategy = strategy;
		this.taskType = taskType;
		this.isDir = isDir;
		// Overrides the field initializer with OS's ordinal (1); size, modifyDate and both bucket
		// ids stay 0 in this variant.
		this.platformType = CloudFileTaskInfo.PLAFTORM.OS.ordinal();
	}


	public String getSrcPath() {
		return srcPath;
	}

	public void setSrcPath(String srcPath) {
		this.srcPath = srcPath;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public long getModifyDate() {
		return modifyDate;
	}

	public void setModifyDate(long modifyDate) {
		this.modifyDate = modifyDate;
	}

	public int getTaskStatus() {
		return taskStatus;
	}

	public void setTaskStatus(int taskStatus) {
		this.taskStatus = taskStatus;
	}

	public int getTaskType() {
		return taskType;
	}

	public void setTaskType(int taskType) {
		this.taskType = taskType;
	}

	public int getIsDir() {
		return isDir;
	}
	public void setIsDir(int isDir) {
		this.isDir = isDir;
	}
	public int getSrcbucketID() {
		return srcbucketID;
	}

	public void setSrcbucketID(int srcbucketID) {
		this.srcbucketID = srcbucketID;
	}

	public int getDesBucketID() {
		return desBucketID;
	}

	public void setDesBucketID(int desBucketID) {
		this.desBucketID = desBucketID;
	}

	public String getDesPath() {
		return desPath;
	}

	public void setDesPath(String desPath) {
		this.desPath = desPath;
	}

	public String getDeviceID() {
		return deviceID;
	}

	public void setDeviceID(String deviceID) {
		this.deviceID = deviceID;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public int getStrategy() {
		return strategy;
	}

	public void setStrategy(int strategy) {
		this.strategy = strategy;
	}

	public int getErrCode() {
		return errCode;
	}

	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}

	public boolean isEfs() {
		return isEfs;
	}

	public void setEfs(boolean isEfs) {
		this.isEfs = isEfs;
	}

	public int getPlatformType() {
		return platformType;
	}

	public void setPlatformType(int platformType) {
		this.platformType = platformType;
	}

	public String getIdentify() {
		return identify;
	}

	public void setIdentify(String identify) {
		this.identify = identify;
	}

}
