/*
 * Reports each backup id's progress, success, failure code, and pause code with time.
 */
package com.elnolix.cloudlibrary.filemanager.backup;

/**
 * 备份回调
 */

public interface BackupCallBack {


    void onProgress(int backupId, long value);

    void onSucess(int backupId);

    void onFailed(int backupId, int errorCode);

    void onPause(int backupId, int errorCode, long time);
}
