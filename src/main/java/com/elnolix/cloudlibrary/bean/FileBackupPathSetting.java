/*
 * Serializable subtype of BackupPathSetting that hands its four arguments to the parent
 * constructor and adds nothing.
 */
package com.elnolix.cloudlibrary.bean;

import java.io.Serializable;

public class FileBackupPathSetting extends BackupPathSetting implements Serializable {

    public FileBackupPathSetting(String name, String pathList, long memberId, boolean isInit) {
        super(name, pathList, memberId, isInit);
    }

}
