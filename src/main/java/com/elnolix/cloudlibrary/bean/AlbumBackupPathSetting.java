/*
 * Subclass of BackupPathSetting that only adds constructors, which pass the path, date and
 * optional selected flag straight to the parent.
 */
package com.elnolix.cloudlibrary.bean;

import java.io.Serializable;

public class AlbumBackupPathSetting extends BackupPathSetting implements Serializable {

    public AlbumBackupPathSetting(String path, long date) {
        super(path, date);
    }

    public AlbumBackupPathSetting(String path, long date, boolean isSelectd) {
        super(path, date, isSelectd);
    }

}
