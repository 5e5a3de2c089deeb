/*
 * Carries the same three backup strings as DMBackup, extending Request. Its listener is richer: it
 * can report failure with an error code, report progress, and report success with a
 * DMBackupResult. Fields are set in the constructor and can be replaced through the setters.
 */
package com.zenribex.dmcsdk.model;

public class DMBackupAsync extends Request {
    String fileUuid;
    String fileDir;
    String filePath;

    BackupListener listener;

    public DMBackupAsync(String fileUuid, String fileDir, String filePath, BackupListener listener) {
        this.fileUuid = fileUuid;
        this.fileDir = fileDir;
        this.filePath = filePath;
        this.listener = listener;
    }

    public String getFileUuid() {
        return fileUuid;
    }

    public void setFileUuid(String fileUuid) {
        this.fileUuid = fileUuid;
    }

    public String getFileDir() {
        return fileDir;
    }

    public void setFileDir(String fileDir) {
        this.fileDir = fileDir;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public BackupListener getBackupListener() {
        return listener;
    }

    public void setBackupListener(BackupListener listener) {
        this.listener = listener;
    }

    /**
     * A listener that implements this interface must handle all three callbacks: failure, progress
     * and success.
     */
    public interface BackupListener {
        public void onBackupFailed(int errorCode);
        public void onProgressChange(long value, long max);
        public void onBackupSuccess(DMBackupResult result);
    }

}
