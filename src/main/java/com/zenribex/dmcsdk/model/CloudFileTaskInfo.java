/*
 * Models one file task record with its progress: ids, status and type codes, byte and file
 * counters, timings, paths, an error log list and share details. Nested constants name the
 * strategy, status, task type, backup kind, backup switch and item type codes, and PLAFTORM
 * supplies platform ids stored as ordinals. Five constructors fill different subsets of fields,
 * and any field a constructor skips keeps its Java default, except platform, which starts at
 * ANDROID's ordinal. Setters change any field without validation.
 */
package com.zenribex.dmcsdk.model;

import com.elnolix.cloudlibrary.network.beans.SelectableItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 文件传输进度
 */
public class CloudFileTaskInfo extends SelectableItem {

	/**
	 * Strategy codes start at 1, so 0 matches none of them.
	 */
	public interface STRATEGY {
		// 覆盖
		int COVER = 1;
		// 重命名
		int RENAME = 2;
		// 跳过
		int SKIP = 3;
	}

	// 状态
	public static final int STATUS_RUNNING = 0;
	/**
	 * Together with STATUS_RUNNING, these follow the same 0–4 order as the status comment in
	 * FileBackupTaskCallBackEvent.
	 */
	public static final int STATUS_WAIT = 1;
	public static final int STATUS_STOP = 2;
	public static final int STATUS_COMPLETED = 3;
	public static final int STATUS_ERROR = 4;
	// 类型
	public static final int TASK_DOWNLOAD = 0;
	/**
	 * With TASK_DOWNLOAD these match the 0–4 task-type comment in FileBackupTaskCallBackEvent;
	 * TASK_SHARE_DOWNLOAD adds 5, which that comment does not list.
	 */
	public static final int TASK_UPLOAD = 1;
	public static final int TASK_BACKUP = 2;
	public static final int TASK_COPY = 3;
	public static final int TASK_MOVE = 4;
	public static final int TASK_SHARE_DOWNLOAD = 5;

	// 备份类型
	public static final int TYPE_BACKUP_ALBUM = 0;
	public static final int TYPE_BACKUP_WECHAT = 1;
	public static final int TYPE_BACKUP_QQ = 2;



	/**
	 * IMAGE_VIDEO's 3 equals IMAGE | VIDEO (1 | 2), and DOC and OTHER take 4 and 8, leaving 5–7
	 * unnamed; nothing in this class combines or tests these values as masks.
	 */
	public static final int TYPE_BACKUP_SWITCH_ALL = 0;
	public static final int TYPE_BACKUP_SWITCH_IMAGE = 1;
	public static final int TYPE_BACKUP_SWITCH_VIDEO = 2;
	public static final int TYPE_BACKUP_SWITCH_IMAGE_VIDEO = 3;
	public static final int TYPE_BACKUP_SWITCH_DOC = 4;
	public static final int TYPE_BACKUP_SWITCH_OTHER = 8;


	/**
	 * Several constant groups reuse 0 and other small numbers, so a raw int only has meaning
	 * together with the field it came from.
	 */
	public static final int TYPE_File = 0;
	public static final int TYPE_Folder = 1;
	public static final int TYPE_Folder_Video = 2;
	public static final int TYPE_Folder_Album = 3;
	public static final int TYPE_Folder_WeChat = 4;
	public static final int TYPE_Folder_QQ = 5;


	/**
	 * Stored as ordinal ints (ANDROID 0, OS 1), so reordering or inserting constants changes the
	 * meaning of every stored platform value.
	 */
	public static enum PLAFTORM {
		ANDROID, OS
	};

	private int err;
	private int status;
	private int taskId;
	private int type;
	private int backupTaskType;
	private int backupSwitchType;
	private boolean isEfs;
	/**
	 * Kept as an int; isDir() reports true only for exactly 1, so 2 or -1 read as not a directory.
	 */
	private int isDir;
	private int srcBucketID;
	private int desBucketID;
	private long completedBytes;
	private long total_bytes;
	private long time;
	private long recordTime;
	private long consumeTime;
	private long completedTime;

	private int completedFiles;
	private int totalFiles;
	private int samePartitionMove;
	private String uri;
	private String src_path;
	private String desPath;
	// speed
	private long speed;
	private int completed_dirs;
	private String title;
	/**
	 * Null unless the full constructor receives a non-empty array or setErrList is called, so
	 * readers of getErrList must handle null.
	 */
	private List<ErrorLog> errList;
	// 标志来源
	private String identify;
	/**
	 * The initializer runs before each constructor body, so only the full constructor replaces
	 * this 0.
	 */
	private int platform = PLAFTORM.ANDROID.ordinal();

	//share
	String shareTaskId;
	/**
	 * These fields, along with shareTaskId, are filled only by the share-task constructor;
	 * shareKey, sharePath and shareName have getters but no setters.
	 */
	private String shareKey;
	private String sharePath;
	private String shareName;
	private long addTime;
	private String userId;
	private String curFile;
	private long curFileTotalBytes;
	private long curFileCompletedBytes;
	private int muiltFiles;

	@SuppressWarnings("unused")
	public CloudFileTaskInfo(int taskId) {
		// Every other field keeps its default; FileTransferCallBackEvent fills the rest through
		// setters after this.
		this.taskId = taskId;
	}

	//shareTask
	public CloudFileTaskInfo(String shareTaskId, String shareKey, String sharePath, String uri, String src_path, String shareName, String title, int isDir, int type, long total_bytes, long completedBytes, int status, long speed) {
		// taskId is not set and stays 0, so every share task built here has the same id;
		// shareTaskId is the string id this constructor fills.
		this.shareTaskId = shareTaskId;
		this.shareKey = shareKey;
		this.sharePath = sharePath;
		this.uri = uri;
		this.src_path = src_path;
		this.shareName = shareName;
		this.title = title;
		this.isDir = isDir;
		this.type = type;
		this.total_bytes = total_bytes;
		this.completedBytes = completedBytes;
		this.status = status;
		this.speed = speed;
	}

	public CloudFileTaskInfo(int err, int status, int taskId, int type,
	                         int backupTaskType, int backupSwitchType, int isEfs, int isDir, int srcBucketID, int desBucketID, long completedBytes, long total_bytes, long time, long recordTime,
	                         long consumeTime,
	                         long completedTime, int completedFiles, int totalFiles,
	                         int samePartitionMove, int platform, String uri, String src_path, String desPath, long speed, String title, String identify, int completed_dirs, ErrorLog[] errlogs) {
		super();
		this.err = err;
		this.status = status;
		this.taskId = taskId;
		this.type = type;
		this.backupTaskType = backupTaskType;
		this.backupSwitchType = backupSwitchType;
		// Any positive int gives true: 1 or 2 become true, while 0 or -1 become false.
		this.isEfs = isEfs > 0;
		this.isDir = isDir;
		this.srcBucketID = srcBucketID;
		this.desBucketID = desBucketID;
		this.completedBytes = completedBytes;
		this.total_bytes = total_bytes;
		this.time = time;
		this.recordTime = recordTime;
		this.consumeTime = consumeTime;
		this.completedTime = completedTime;
		this.completedFiles = completedFiles;
		this.totalFiles = totalFiles;
		this.samePartitionMove = samePartitionMove;
		this.uri = uri;
		this.src_path = src_path;
		this.desPath = desPath;
		this.speed = speed;
		this.title = title;
		this.identify = identify;
		this.platform = platform;
		this.completed_dirs = completed_dirs;
		// A null or empty array leaves errList null rather than empty; otherwise the elements are
		// copied into a new ArrayList, so later writes to the array do not reach the list, though
		// the ErrorLog objects themselves are shared.
		if (errlogs != null && errlogs.length > 0) {
			this.errList = new ArrayList<ErrorLog>();
			errList.addAll(Arrays.asList(errlogs));
		}
	}

	@SuppressWarnings("unused")
	public CloudFileTaskInfo(int err, int status, int taskId, int type,
	                         int backupTaskType,int backupSwitchType, int isDir, int srcBucketID, int desBucketID, long completedBytes, long total_bytes, long time, long recordTime,
	                         int completedFiles, int totalFiles,String src_path, String desPath, long speed) {
		// Leaves isEfs false, leaves consumeTime, completedTime, samePartitionMove, uri, title,
		// identify and completed_dirs at their defaults, and keeps platform at ANDROID's ordinal.
		super();
		this.err = err;
		this.status = status;
		this.taskId = taskId;
		this.type = type;
		this.backupTaskType = backupTaskType;
		this.backupSwitchType = backupSwitchType;
		this.isDir = isDir;
		this.srcBucketID = srcBucketID;
		this.desBucketID = desBucketID;
		this.completedBytes = completedBytes;
		this.total_bytes = total_bytes;
		this.time = time;
		this.recordTime = recordTime;
		this.completedFiles = completedFiles;
		this.totalFiles = totalFiles;
		this.src_path = src_path;
		this.desPath = desPath;
		this.speed = speed;
	}

	public CloudFileTaskInfo(int type, int backupTaskType,int backupSwitchType, int desBucketID, String desPath) {
		// Sets only the destination and type codes; taskId, status and the counters stay 0, and 0
		// is also STATUS_RUNNING and TASK_DOWNLOAD among the constants above.
		super();
		this.type = type;
		this.backupTaskType = backupTaskType;
		this.backupSwitchType = backupSwitchType;
		this.desBucketID = desBucketID;
		this.desPath = desPath;
	}

	public int getErr() {
		return err;
	}

	public void setErr(int err) {
		this.err = err;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getTaskId() {
		return taskId;
	}

	public void setTaskId(int taskId) {
		this.taskId = taskId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getBackupTaskType() {
		return backupTaskType;
	}

	public void setBackupTaskType(int backupTaskType) {
		this.backupTaskType = backupTaskType;
	}

	public int getBackupSwitchType() {
		return backupSwitchType;
	}

	public void setBackupSwitchType(int backupSwitchType) {
		this.backupSwitchType = backupSwitchType;
	}

	/**
	 * Reads the same field as isEfs().
	 */
	public boolean is_efs_task() {
		return isEfs;
	}

	public void setEfs(boolean isEfs) {
		this.isEfs = isEfs;
	}

	public boolean isDir() {
		return isDir == 1;
	}

	public void setIsDir(int isDir) {
		this.isDir = isDir;
	}

	public int getSrcBucketID() {
		return srcBucketID;
	}

	public void setSrcBucketID(int srcBucketID) {
		this.srcBucketID = srcBucketID;
	}

	public int getDesBucketID() {
		return desBucketID;
	}

	public void setDesBucketID(int desBucketID) {
		this.desBucketID = desBucketID;
	}

	public long getCompletedBytes() {
		return completedBytes;
	}

	public void setCompletedBytes(long completedBytes) {
		this.completedBytes = completedBytes;
	}

	public long getTotal_bytes() {
		return total_bytes;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public long getRecordTime() {
		return recordTime;
	}

	public void setRecordTime(long recordTime) {
		this.recordTime = recordTime;
	}

	public long getConsumeTime() {
		return consumeTime;
	}

	public void setConsumeTime(long consumeTime) {
		this.consumeTime = consumeTime;
	}

	public void setTotal_bytes(long total_bytes) {
		this.total_bytes = total_bytes;
	}

	public int getCompletedFiles() {
		return completedFiles;
	}

	public void setCompletedFiles(int completedFiles) {
		this.completedFiles = completedFiles;
	}

	public int getTotalFiles() {
		return totalFiles;
	}

	public void setTotalFiles(int totalFiles) {
		this.totalFiles = totalFiles;
	}

	public int getSamePartitionMove() {
		return samePartitionMove;
	}

	public void setSamePartitionMove(int samePartitionMove) {
		this.samePartitionMove = samePartitionMove;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public String getSrc_path() {
		return src_path;
	}

	public void setSrc_path(String src_path) {
		this.src_path = src_path;
	}

	public String getDesPath() {
		return desPath;
	}

	public void setDesPath(String desPath) {
		this.desPath = desPath;
	}

	public long getSpeed() {
		return speed;
	}

	public void setSpeed(long speed) {
		this.speed = speed;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getCompletedDirs() {
		return completed_dirs;
	}

	public void setCompletedDirs(int completed_dirs) {
		this.completed_dirs = completed_dirs;
	}

	public List<ErrorLog> getErrList() {
		// Returns the stored list itself, or null; changes made through it alter this task's log.
		return errList;
	}

	public void setErrList(List<ErrorLog> errList) {
		// Stores the given reference without copying, so the caller and this object share one
		// list.
		this.errList = errList;
	}

	public boolean isEfs() {
		return isEfs;
	}

	public String getShareTaskId() {
		return shareTaskId;
	}

	public void setShareTaskId(String shareTaskId) {
		this.shareTaskId = shareTaskId;
	}

	public String getShareKey() {
		return shareKey;
	}

	public String getSharePath() {
		return sharePath;
	}

	public String getShareName() {
		return shareName;
	}

	public int getPlatform() {
		// Returns a PLAFTORM ordinal, not the enum; PLAFTORM.values()[getPlatform()] recovers the
		// enum only while the value is 0 or 1.
		return platform;
	}

	public void setPlatform(int platform) {
		this.platform = platform;
	}

	public String getIdentify() {
		return identify;
	}

	public void setIdentify(String identify) {
		this.identify = identify;
	}

	public long getCompletedTime() {
		return completedTime;
	}

	public void setCompletedTime(long completedTime) {
		this.completedTime = completedTime;
	}
}
