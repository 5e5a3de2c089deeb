/*
 * Backup options persisted through LitePal: lists of album and video directory paths, plus int
 * switches for starting each backup kind, choosing file kinds per source, and network, battery and
 * background rules. Every int switch starts at 0 except backup_powerLow, which starts at 1. Two
 * boolean fields record whether the user started a backup or stopped one manually, and their
 * setters return this so calls can be chained.
 */
package com.elnolix.cloudlibrary.bean;

import java.io.Serializable;
import java.util.List;

import org.litepal.crud.LitePalSupport;

public class BackupTaskSetting extends LitePalSupport implements Serializable {

    /**
     * Stays 0 until setId is called.
     */
    private int id;
    //备份相册的路径
    private List<String> albumDirPaths;
    //备份视频的路径
    private List<String> videoDirPaths;
    //是否开始备份图片
    private int startBackupAlbum = 0;
    //是否开始备份视频
    private int startBackupVideo = 0;
    // 是否开始备份微信文件
    private int startBackupWechat = 0;

    //是否开始备份QQ文件
    private int startBackupQQ = 0;

    //备份微信 的文件类型：图片/视频/文档/其他
    private int backWeChatPic = 0;
    /**
     * These three work like backWeChatPic for the other listed file kinds, and each starts at 0.
     */
    private int backWeChatVideo = 0;
    private int backWeChatDoc = 0;
    private int backWeChatOther = 0;

    //备份QQ 的文件类型：图片/视频/文档/其他
    private int backQQPic = 0;
    /**
     * These three work like backQQPic for the other listed file kinds, and each starts at 0.
     */
    private int backQQVideo = 0;
    private int backQQDoc = 0;
    private int backQQOther = 0;

    //是否只在wifi下传输
    private int transfer_wifiOnly = 0;
    //是否只在wifi下备份
    private int backup_wifiOnly = 0;
    //电量不足时是否备份
    private int backup_powerLow = 1;

    //是否后台备份
    private int backupInBackGround = 0;
    /**
     * Package-private rather than private like the other fields, and false by default. Its setter
     * returns this, so setting.setUserHadStartBackup(true).setUserManualStopBackup(false) sets
     * both flags in one chain.
     */
    boolean isUserHadStartBackup;
    /**
     * Package-private and false until setUserManualStopBackup is called.
     */
    boolean isUserManualStopBackup;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The getter and setter names keep the field's underscore, and the setter parameter
     * transfer_wifi_only writes the field transfer_wifiOnly.
     */
    public int getTransfer_wifiOnly() {
        return transfer_wifiOnly;
    }

    public void setTransfer_wifiOnly(int transfer_wifi_only) {
        this.transfer_wifiOnly = transfer_wifi_only;
    }

    public int getBackup_wifiOnly() {
        return backup_wifiOnly;
    }

    public void setBackup_wifiOnly(int backup_wifi_only) {
        this.backup_wifiOnly = backup_wifi_only;
    }

    /**
     * A new object returns 1 here unless setBackup_powerLow changes it; every other int switch in
     * this class starts at 0.
     */
    public int getBackup_powerLow() {
        return backup_powerLow;
    }

    public void setBackup_powerLow(int backup_power_low) {
        this.backup_powerLow = backup_power_low;
    }

    /**
     * Returns the stored list itself, which is null until setAlbumDirPaths is called.
     */
    public List<String> getAlbumDirPaths() {
        return albumDirPaths;
    }

    public void setAlbumDirPaths(List<String> albumDirPaths) {
        this.albumDirPaths = albumDirPaths;
    }

    /**
     * Returns the stored list itself, which is null until setVideoDirPaths is called.
     */
    public List<String> getVideoDirPaths() {
        return videoDirPaths;
    }

    public void setVideoDirPaths(List<String> videoDirPaths) {
        this.videoDirPaths = videoDirPaths;
    }

    public int getStartBackupAlbum() {
        return startBackupAlbum;
    }

    public void setStartBackupAlbum(int startBackupAlbum) {
        this.startBackupAlbum = startBackupAlbum;
    }

    public int getStartBackupVideo() {
        return startBackupVideo;
    }

    public void setStartBackupVideo(int startBackupVideo) {
        this.startBackupVideo = startBackupVideo;
    }

    public int getStartBackupWechat() {
        return startBackupWechat;
    }

    public void setStartBackupWechat(int startBackupWechat) {
        this.startBackupWechat = startBackupWechat;
    }

    public int getBackWeChatPic() {
        return backWeChatPic;
    }

    public void setBackWeChatPic(int backWeChatPic) {
        this.backWeChatPic = backWeChatPic;
    }

    public int getBackWeChatVideo() {
        return backWeChatVideo;
    }

    public void setBackWeChatVideo(int backWeChatVideo) {
        this.backWeChatVideo = backWeChatVideo;
    }

    public int getBackWeChatDoc() {
        return backWeChatDoc;
    }

    public void setBackWeChatDoc(int backWeChatDoc) {
        this.backWeChatDoc = backWeChatDoc;
    }

    public int getBackWeChatOther() {
        return backWeChatOther;
    }

    public void setBackWeChatOther(int backWeChatOther) {
        this.backWeChatOther = backWeChatOther;
    }

    public int getStartBackupQQ() {
        return startBackupQQ;
    }

    public void setStartBackupQQ(int startBackupQQ) {
        this.startBackupQQ = startBackupQQ;
    }

    public int getBackQQPic() {
        return backQQPic;
    }

    public void setBackQQPic(int backQQPic) {
        this.backQQPic = backQQPic;
    }

    public int getBackQQVideo() {
        return backQQVideo;
    }

    public void setBackQQVideo(int backQQVideo) {
        this.backQQVideo = backQQVideo;
    }

    public int getBackQQDoc() {
        return backQQDoc;
    }

    public void setBackQQDoc(int backQQDoc) {
        this.backQQDoc = backQQDoc;
    }

    public int getBackQQOther() {
        return backQQOther;
    }

    public void setBackQQOther(int backQQOther) {
        this.backQQOther = backQQOther;
    }

    /**
     * Starts at 0, like the other switches except backup_powerLow.
     */
    public int getBackupInBackGround() {
        return backupInBackGround;
    }

    public void setBackupInBackGround(int backupInBackGround) {
        this.backupInBackGround = backupInBackGround;
    }


    public boolean isUserHadStartBackup() {
        return isUserHadStartBackup;
    }

    public BackupTaskSetting setUserHadStartBackup(boolean userHadStartBackup) {
        isUserHadStartBackup = userHadStartBackup;
        return this;
    }

    public boolean isUserManualStopBackup() {
        return isUserManualStopBackup;
    }

    public BackupTaskSetting setUserManualStopBackup(boolean userManualStopBackup) {
        isUserManualStopBackup = userManualStopBackup;
        return this;
    }
}
