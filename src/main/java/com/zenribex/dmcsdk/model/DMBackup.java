/*
 * Carries one backup request, extending Request. It holds three strings, fileUuid, fileDir and
 * filePath, plus a listener for progress callbacks. All four are set in the constructor and can be
 * swapped later through the setters.
 */
package com.zenribex.dmcsdk.model;

public class DMBackup extends Request {
    String fileUuid;
    String fileDir;
    String filePath;

    BackupListener listener;

    /**
     * None of the arguments is checked, so a null listener is stored as is.
     */
    public DMBackup(String fileUuid, String fileDir, String filePath, BackupListener listener) {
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
     * The single callback reports progress as a value against a max, tagged with an int id. Its
     * meaning is left to the caller that invokes it.
     */
    public interface BackupListener {
        public void onProgressChange(int id, long value, long max);
    }

}
