/*
 * Holds one progress report for a file task: an error code, source and destination paths, backup,
 * type and status codes, a task id, and progress counters with a speed. The constructor takes the
 * same thirteen values, in the same order and of the same types, as FileTransferCallBackEvent's
 * constructor, so one argument list fits either. Every field can be changed through a setter, and
 * no value is range-checked, so a status outside 0–4 is stored as given.
 */
package com.zenribex.dmcsdk.event;

public class FileBackupTaskCallBackEvent {
	private int error;
	private String srcPath;
	private String desPath;

	private int mBackupType;
	private int mTaskType;//0:downfile 1:upfile 2:backuptask 3:copy 4:move
	private int mTaskStatus;//0:running 1:wait 2:stop 3:completed 4:error
	private int   mTaskID;

	/**
	 * mTotal and mAlready pair as a total and an amount done; nothing keeps mAlready at or below
	 * mTotal.
	 */
	private long mTotal;
	private long mAlready;
	private int mAlreadySize;
	private int mAlreadyDirSize;
	private int mTotalSize;
	private long speed;

	/**
	 * Arguments map one to one onto fields; mTotal and mAlready are adjacent longs and the three
	 * counts after them are adjacent ints, so swapping neighbours of the same type still compiles.
	 */
	public FileBackupTaskCallBackEvent(int error, String srcPath, String desPath, int mBackupType, int mTaskType, int mTaskStatus, int mTaskID, long mTotal, long mAlready, int mAlreadySize, int mAlreadyDirSize, int mTotalSize, long speed) {
		this.error = error;
		this.srcPath = srcPath;
		this.desPath = desPath;
		this.mBackupType = mBackupType;
		this.mTaskType = mTaskType;
		this.mTaskStatus = mTaskStatus;
		this.mTaskID = mTaskID;
		this.mTotal = mTotal;
		this.mAlready = mAlready;
		this.mAlreadySize = mAlreadySize;
		this.mAlreadyDirSize = mAlreadyDirSize;
		this.mTotalSize = mTotalSize;
		this.speed = speed;
	}

	public int getError() {
		return error;
	}

	public String getSrcPath() {
		return srcPath;
	}

	public String getDesPath() {
		return desPath;
	}

	public int getBackupType() {
		return mBackupType;
	}

	public int getTaskType() {
		return mTaskType;
	}

	public int getTaskStatus() {
		return mTaskStatus;
	}

	public int getTaskID() {
		return mTaskID;
	}

	public long getTotal() {
		return mTotal;
	}

	public long getAlready() {
		return mAlready;
	}

	public int getAlreadySize() {
		return mAlreadySize;
	}

	public int getAlreadyDirSize() {
		return mAlreadyDirSize;
	}

	public int getTotalSize() {
		return mTotalSize;
	}

	public long getSpeed() {
		return speed;
	}

	public void setError(int error) {
		this.error = error;
	}

	public void setSrcPath(String srcPath) {
		this.srcPath = srcPath;
	}

	public void setDesPath(String desPath) {
		this.desPath = desPath;
	}

	public void setBackupType(int mBackupType) {
		this.mBackupType = mBackupType;
	}

	public void setTaskType(int mTaskType) {
		this.mTaskType = mTaskType;
	}

	public void setTaskStatus(int mTaskStatus) {
		this.mTaskStatus = mTaskStatus;
	}

	public void setTaskID(int mTaskID) {
		this.mTaskID = mTaskID;
	}

	public void setTotal(long mTotal) {
		this.mTotal = mTotal;
	}

	public void setAlready(long mAlready) {
		this.mAlready = mAlready;
	}

	public void setAlreadySize(int mAlreadySize) {
		this.mAlreadySize = mAlreadySize;
	}

	public void setAlreadyDirSize(int mAlreadyDirSize) {
		this.mAlreadyDirSize = mAlreadyDirSize;
	}

	public void setTotalSize(int mTotalSize) {
		this.mTotalSize = mTotalSize;
	}

	public void setSpeed(long speed) {
		this.speed = speed;
	}
}
