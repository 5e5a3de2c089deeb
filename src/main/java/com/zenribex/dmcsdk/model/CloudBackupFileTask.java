/*
 * Describes one file backup entry as a Request: an identity string, paths, user and device
 * strings, a strategy code, and size, date, status, type, directory and bucket numbers. Every
 * field is public, and all but identify also have a getter and setter, so both access styles reach
 * the same storage; identify is read and written only directly. No value is checked or defaulted,
 * so each holds exactly what the constructor or a later write put there.
 */
package com.zenribex.dmcsdk.model;

public class CloudBackupFileTask extends Request {
	public String identify;
	public String srcPath;
	public String desPath;
	public String userID;
	public String deviceID;
	public int strategy;

	/**
	 * Assigns all fourteen arguments in order; the fields written after strategy are declared
	 * below this constructor, which is legal because instance fields exist before any constructor
	 * body runs.
	 */
	public CloudBackupFileTask(String identify, String srcPath, String desPath, String userID, String deviceID, int strategy, long size, long modifyDate, int taskStatus, int backupTaskType, int backupFileType, int isDir, int srcbucketID, int desBucketID) {
		this.identify = identify;
		this.srcPath = srcPath;
		this.desPath = desPath;
		this.userID = userID;
		this.deviceID = deviceID;
		this.strategy = strategy;
		this.size = size;
		this.modifyDate = modifyDate;
		this.taskStatus = taskStatus;
		this.backupTaskType = backupTaskType;
		this.backupFileType = backupFileType;
		this.isDir = isDir;
		this.srcbucketID = srcbucketID;
		this.desBucketID = desBucketID;
	}

	public long size;
	public long modifyDate;
	public int taskStatus;
	public int backupTaskType;
	public int backupFileType;
	public int isDir;
	public int srcbucketID;
	public int desBucketID;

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

	public int getBackupTaskType() {
		return backupTaskType;
	}

	public void setBackupTaskType(int backupTaskType) {
		this.backupTaskType = backupTaskType;
	}

	public int getBackupFileType() {
		return backupFileType;
	}

	public void setBackupFileType(int backupFileType) {
		this.backupFileType = backupFileType;
	}

	/**
	 * Returns the raw int rather than a boolean, so each caller decides which values count as a
	 * directory.
	 */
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
}
