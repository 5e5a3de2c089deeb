/*
 * Backup path record persisted through LitePal, with an id, a relative path, separate wechatPath
 * and qqPath values, a date and a selected flag. The setters store values as given. The getters
 * for path, wechatPath and qqPath build absolute paths by prefixing the root from
 * FileOperationHelper, and a stored value equal to that root is returned unchanged so the root is
 * not added twice. The wechatPath and qqPath getters read string resources through the CloudSdk
 * app context, so that context must be available when they are called.
 */
package com.elnolix.cloudlibrary.bean;

import android.util.Log;

import com.elnolix.cloudlibrary.CloudSdk;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.util.AndroidConfig;

import java.io.File;
import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class BackupPathSetting extends LitePalSupport implements Serializable {
    private int id;
    private String path;
    private String wechatPath;
    private String qqPath;
    private long date;
    private boolean isSelected;

    public BackupPathSetting(String path, long date) {
        Log.d("BackupPathSetting", "album 111 : " + path);
        this.path = path;
        this.date = date;
    }

    public BackupPathSetting(String path, long date, boolean isSelected) {
        Log.d("BackupPathSetting", "album 222 : " + path);
        this.path = path;
        this.date = date;
        this.isSelected = isSelected;
    }

    /**
     * path stays null with this constructor, so getPath returns the empty string for such an
     * object.
     */
    public BackupPathSetting(String weChatPath, String qqPath, long date, boolean isSelected) {
        this.wechatPath = weChatPath;
        this.qqPath = qqPath;
        this.date = date;
        this.isSelected = isSelected;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * With root R and path "DCIM", this returns R + separator + "DCIM". A null path gives "".
     */
    public String getPath() {
        if (path!=null){
            if (path.equals(FileOperationHelper.getInstance().getMySpaceRootPath())) {
                return path;
            }
            return FileOperationHelper.getInstance().getMySpaceRootPath() + File.separator + path;
        }
        return "";

    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * When the field is null, a default folder is built by formatting the
     * DL_File_Backup_Source_Path resource with the phone model. Root, that folder and the
     * DL_Wechat_Backup resource are then joined with separators. A non-null relative value is
     * joined the same way, while a value equal to the root comes back alone, without the
     * DL_Wechat_Backup part.
     */
    public String getWechatPath() {
        if (wechatPath == null) {
            String wechatPath = String.format(CloudSdk.getInstance().getAppContext().getString(R.string.DL_File_Backup_Source_Path), AndroidConfig.getPhoneModel());
            return FileOperationHelper.getInstance().getMySpaceRootPath() + File.separator + wechatPath + File.separator + CloudSdk.getInstance().getAppContext().getString(R.string.DL_Wechat_Backup);
        }
        if (wechatPath.equals(FileOperationHelper.getInstance().getMySpaceRootPath())) {
            return wechatPath;
        }
        return FileOperationHelper.getInstance().getMySpaceRootPath() + File.separator + wechatPath + File.separator + CloudSdk.getInstance().getAppContext().getString(R.string.DL_Wechat_Backup);
    }

    public void setWechatPath(String wechatPath) {
        this.wechatPath = wechatPath;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }


    /**
     * Works like getWechatPath, but with the DL_QQ_Backup resource as the last path part.
     */
    public String getQqPath() {
        if (qqPath == null) {
            String qqPath = String.format(CloudSdk.getInstance().getAppContext().getString(R.string.DL_File_Backup_Source_Path), AndroidConfig.getPhoneModel());
            return FileOperationHelper.getInstance().getMySpaceRootPath() + File.separator + qqPath + File.separator + CloudSdk.getInstance().getAppContext().getString(R.string.DL_QQ_Backup);
        }
        if (qqPath.equals(FileOperationHelper.getInstance().getMySpaceRootPath())) {
            return qqPath;
        }
        return FileOperationHelper.getInstance().getMySpaceRootPath() + File.separator + qqPath + File.separator + CloudSdk.getInstance().getAppContext().getString(R.string.DL_QQ_Backup);
    }

    public void setQqPath(String qqPath) {
        this.qqPath = qqPath;
    }
}
