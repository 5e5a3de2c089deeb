/*
 * Packs the thirteen values of a transfer callback into one CloudFileTaskInfo keyed by the task
 * id.
 */
package com.zenribex.dmcsdk.event;

import com.zenribex.dmcsdk.model.CloudFileTaskInfo;

public class FileTransferCallBackEvent {

	private final CloudFileTaskInfo taskInfo;

	public FileTransferCallBackEvent(int err, String srcPath, String desPath,
	                                 int backupTaskType, int type,
	                                 int status, int taskId, long total_bytes,
	                                 long completedBytes, int completedFiles, int completedDirs,
	                                 int totalFiles, long speed)
	{
		// Only the id goes through the constructor and the rest are applied by setters; fields
		// with no argument here keep their defaults, such as platform at PLAFTORM.ANDROID's
		// ordinal and errList at null.
		taskInfo = new CloudFileTaskInfo(taskId);
		taskInfo.setErr(err);
		taskInfo.setSrc_path(srcPath);
		taskInfo.setDesPath(desPath);
		taskInfo.setBackupTaskType(backupTaskType);
		taskInfo.setType(type);
		taskInfo.setStatus(status);
		taskInfo.setTotal_bytes(total_bytes);
		taskInfo.setTotalFiles(totalFiles);
		taskInfo.setCompletedBytes(completedBytes);
		taskInfo.setCompletedFiles(completedFiles);
		taskInfo.setCompletedDirs(completedDirs);
		taskInfo.setSpeed(speed);
	}

	// 获取 taskinfo
	public CloudFileTaskInfo getTaskInfo() {
		// The reference is final but the object is mutable, so a receiver's changes reach every
		// holder of this event.
		return taskInfo;
	}
}
