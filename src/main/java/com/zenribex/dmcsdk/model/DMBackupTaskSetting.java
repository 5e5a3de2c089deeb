/*
 * Holds a serializable set of backup and transfer options, each flag stored as an int. In the
 * defaults, 1 means on and 0 means off. The three Wi-Fi and battery flags start at 1, and every
 * album, video, chat-app and background flag starts at 0. The folder lists and the target path
 * start null until set. Accessors store and return values unchanged, so no range or null checks
 * happen here.
 */
package com.zenribex.dmcsdk.model;

import java.io.Serializable;
import java.util.List;

public class DMBackupTaskSetting implements Serializable{
    /**
     * The id starts at 0 and is only changed through setId.
     */
    private int id;

    // 传输和备份都只在wifi模式下进行
    // 当仅使用wifi时： 默认为true
    // 设置传输文件 仅在使用wifi时进行
    private int transfer_wifiOnly = 1;

    // 设置文件备份 仅在使用wifi时进行
    private int backup_wifiOnly = 1;

    // 低电量时不备份  默认为true
    private int backup_powerLow = 1;

    /* 相  册 */
    // 备份文件夹路径
    private List<String> albumDirPaths;

    // 是否开始自动备份相册
    private int startBackupAlbum = 0;

    /* 视  频 */
    // 备份文件夹路径
    private List<String> videoDirPaths;

    // 是否开始自动备份视频
    private int startBackupVideo = 0;

    /* 微  信 */
    //是否自动备份微信（默认不开启的）
    private int autoBackupWechat = 0;

    /**
     * These four flags cover picture, video, document and other files for the WeChat group. They
     * follow the same 0/1 int pattern as the QQ flags below.
     */
    private int backWeChatPic = 0;
    private int backWeChatVideo = 0;
    private int backWeChatDoc = 0;
    private int backWeChatOther = 0;

    /* Q    Q */
    //是否自动备份QQ（默认不开启的）
    private int autoBackupQQ = 0;

    // 备份图片
    private int backQQPic = 0;
    // 备份视频
    private int backQQVideo = 0;
    // 备份文档
    private int backQQDoc = 0;
    // 备份其它文件
    private int backQQOther = 0;

    // 备份目标的路径
    private String backupTargetPath;

    //是否后台备份
    private int backupInBackGround = 0;



    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTransfer_wifiOnly() {
        return transfer_wifiOnly;
    }
    /**
     * Any int is accepted. A value such as 2 or -1 is kept as given, so readers should not assume
     * only 0 or 1.
     */
    public void setTransfer_wifiOnly(int transfer_wifiOnly) {
        this.transfer_wifiOnly = transfer_wifiOnly;
    }

    public int getBackup_wifiOnly() {
        return backup_wifiOnly;
    }
    public void setBackup_wifiOnly(int backup_wifiOnly) {
        this.backup_wifiOnly = backup_wifiOnly;
    }

    public int getBackup_powerLow() {
        return backup_powerLow;
    }
    public void setBackup_powerLow(int backup_powerLow) {
        this.backup_powerLow = backup_powerLow;
    }

    /**
     * The list is returned by reference and is null until setAlbumDirPaths is called, so callers
     * must handle null and can change the stored list in place.
     */
    public List<String> getAlbumDirPaths() {
        return albumDirPaths;
    }
    /**
     * The caller's list is stored without a copy, so later edits to it change this setting.
     */
    public void setAlbumDirPaths(List<String> albumDirPaths) {
        this.albumDirPaths = albumDirPaths;
    }

    public List<String> getVideoDirPaths() {
        return videoDirPaths;
    }
    /**
     * Like setAlbumDirPaths, the list is shared, not copied.
     */
    public void setVideoDirPaths(List<String> videoDirPaths) {
        this.videoDirPaths = videoDirPaths;
    }

    public int getStartBackupAlbum() {
        return startBackupAlbum;
    }
    /**
     * No check links this flag to albumDirPaths, so it can be 1 while the folder list is still
     * null.
     */
    public void setStartBackupAlbum(int startBackupAlbum) {
        this.startBackupAlbum = startBackupAlbum;
    }

    public int getStartBackupVideo() {
        return startBackupVideo;
    }
    public void setStartBackupVideo(int startBackupVideo) {
        this.startBackupVideo = startBackupVideo;
    }

    public int getAutoBackupWechat() {
        return autoBackupWechat;
    }
    /**
     * The per-type WeChat flags are kept separately from this switch, so turning this on does not
     * change them.
     */
    public void setAutoBackupWechat(int autoBackupWechat) {
        this.autoBackupWechat = autoBackupWechat;
    }

    public int getBackWeChatPic() {
        return backWeChatPic;
    }
    /**
     * Writes the backWeChatPic field, which getBackWeChatPic reads.
     */
    public void setBackupWeChatPic(int backWeChatPic) {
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

    public int getAutoBackupQQ() {
        return autoBackupQQ;
    }
    /**
     * The per-type QQ flags below are not changed by this switch.
     */
    public void setAutoBackupQQ(int autoBackupQQ) {
        this.autoBackupQQ = autoBackupQQ;
    }

    public int getBackQQPic() {
        return backQQPic;
    }
    /**
     * Writes the backQQPic field, which getBackQQPic reads.
     */
    public void setBackupQQPic(int backQQPic) {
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

    public String getBackupTargetPath() {
        return backupTargetPath;
    }
    /**
     * The path is stored as given, with null or empty allowed and no format check.
     */
    public void setBackupTargetPath(String backupTargetPath) {
        this.backupTargetPath = backupTargetPath;
    }

    public int getBackupInBackGround() {
        return backupInBackGround;
    }
    /**
     * The default of 0 stays until this setter is called.
     */
    public void setBackupInBackGround(int backupInBackGround) {
        this.backupInBackGround = backupInBackGround;
    }
}
