/*
 * Holds the app-wide backup state: one eager instance, a shared dispatcher, and the
 * BackupTaskSetting row loaded from the LitePal database. initConfig must run first. It passes
 * user and device ids to the native SDK, then loads or creates the settings row and copies its
 * flags into the SDK's own setting object. The static helpers read or reset that row. The start,
 * stop, verify and query methods forward to BackupDispatcher, mapping responses to error codes
 * where noted. getBackupSwitchType turns the stored flags into the sub-type bit mask that the
 * start and stop calls take.
 */
package com.elnolix.cloudlibrary.filemanager.backup;

import android.util.Log;

import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.api.DMNativeAPIs;
import com.zenribex.dmcsdk.model.CloudFileTaskInfo;
import com.elnolix.cloudlibrary.bean.AlbumBackupPathSetting;
import com.elnolix.cloudlibrary.bean.BackupTaskSetting;
import com.elnolix.cloudlibrary.bean.FileBackupPathSetting;
import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.backup.BackupTaskResponse;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.List;

import org.litepal.LitePal;
import org.reactivestreams.Publisher;

/**
 * 备份管理器
 */

public class BackupManager {

    /**
     * Created when the class loads, which also runs the constructor and so sets mDispatcher.
     */
    private static final BackupManager mBackupManager = new BackupManager();
    /**
     * Static and reassigned by every constructor call; BackupDispatcher has no fields, so a
     * replacement behaves the same.
     */
    private static BackupDispatcher mDispatcher;
    /**
     * Null until initBackupDb runs; the reset helpers and getBackupSwitchType dereference it, so
     * initConfig must have run before them.
     */
    private static BackupTaskSetting taskSetting;

    /**
     * Plain in-memory flag with no locking, read and written only through this getter and setter.
     */
    private boolean isBackuping;

    public boolean isBackuping() {
        return isBackuping;
    }

    public void setBackuping(boolean backuping) {
        isBackuping = backuping;
    }

    public BackupManager() {
        mDispatcher = new BackupDispatcher();
    }

    /**
     * Reads every stored album path row; getSelectedAlbumPathSetting finds the chosen one by its
     * isSelected column equal to 1, and the file-path pair below works the same way.
     */
    public static List<AlbumBackupPathSetting> getAlbumPathSetting() {
        return LitePal.findAll(AlbumBackupPathSetting.class);
    }

    public static AlbumBackupPathSetting getSelectedAlbumPathSetting() {
        return LitePal.where("isSelected = ?", "1").findFirst(AlbumBackupPathSetting.class);
    }

    public static List<FileBackupPathSetting> getFileBackupPathSetting() {
        return LitePal.findAll(FileBackupPathSetting.class);
    }

    public static FileBackupPathSetting getSelectedFileBackupPathSetting() {
        return LitePal.where("isSelected = ?", "1").findFirst(FileBackupPathSetting.class);
    }

    /**
     * Clears only the stored album start flag and saves the row; unlike the WeChat and QQ resets,
     * it does not write to the SDK's setting object.
     */
    public static void reSetAlbumSetting() {
        taskSetting.setStartBackupAlbum(0);
        taskSetting.save();
    }

    public static void reSetVideoSetting() {
        taskSetting.setStartBackupVideo(0);
        taskSetting.save();
    }

    /**
     * Turns off WeChat backup in two places: the stored row, saved once after all five fields are
     * zeroed, and the four sub-type flags in the SDK's setting object, so the SDK matches without
     * waiting for initBackupDb.
     */
    public static void reSetWechatSetting() {
        taskSetting.setStartBackupWechat(0);
        taskSetting.setBackWeChatPic(0);
        taskSetting.setBackWeChatVideo(0);
        taskSetting.setBackWeChatDoc(0);
        taskSetting.setBackWeChatOther(0);
        taskSetting.save();

        DMCSDK.getInstance().getBackupTaskSetting().setBackupWeChatPic(0);
        DMCSDK.getInstance().getBackupTaskSetting().setBackWeChatVideo(0);
        DMCSDK.getInstance().getBackupTaskSetting().setBackWeChatDoc(0);
        DMCSDK.getInstance().getBackupTaskSetting().setBackWeChatOther(0);
    }

    /**
     * Same as reSetWechatSetting, but for QQ: the start flag and the four sub-type flags are
     * zeroed and saved, then the four sub-type flags are zeroed in the SDK.
     */
    public static void reSetQQSetting() {
        taskSetting.setStartBackupQQ(0);
        taskSetting.setStartBackupQQ(0);
        taskSetting.setBackQQPic(0);
        taskSetting.setBackQQVideo(0);
        taskSetting.setBackQQDoc(0);
        taskSetting.setBackQQOther(0);
        taskSetting.save();
        DMCSDK.getInstance().getBackupTaskSetting().setBackupQQPic(0);
        DMCSDK.getInstance().getBackupTaskSetting().setBackQQVideo(0);
        DMCSDK.getInstance().getBackupTaskSetting().setBackQQDoc(0);
        DMCSDK.getInstance().getBackupTaskSetting().setBackQQOther(0);

    }

    public static BackupManager getManager() {
        return mBackupManager;
    }

    /**
     * Order matters: the identity and strategy go to the native SDK before the settings row is
     * loaded and mirrored, and the settings-dependent methods below need this to have run.
     */
    public void initConfig(String userId, String deviceId) {
        DMNativeAPIs.getInstance().nativeSetUserID(userId);
        DMNativeAPIs.getInstance().nativeSetDeviceID(deviceId);
        DMNativeAPIs.getInstance().nativeSetBackupStrategy(2);
        DMNativeAPIs.getInstance().nativeSetReadBackupChildListCallback();
        //初始化备份设置表
        initBackupDb();
    }

    private void initBackupDb() {
        // Takes the first stored row; if none exists, a default row is created and saved, so later
        // saves update a persisted record.
        taskSetting = LitePal.findFirst(BackupTaskSetting.class);
        if (taskSetting == null) {
            taskSetting = new BackupTaskSetting();
            taskSetting.save();
        }
        // Copies the persisted values into the SDK setting: album, video, the WeChat flags, the
        // QQ flags and the dir paths.
        DMCSDK.getInstance().getBackupTaskSetting().setStartBackupAlbum(taskSetting.getStartBackupAlbum());
        DMCSDK.getInstance().getBackupTaskSetting().setStartBackupVideo(taskSetting.getStartBackupVideo());

        DMCSDK.getInstance().getBackupTaskSetting().setBackupWeChatPic(taskSetting.getBackWeChatPic());
        DMCSDK.getInstance().getBackupTaskSetting().setBackWeChatVideo(taskSetting.getBackWeChatVideo());
        DMCSDK.getInstance().getBackupTaskSetting().setBackWeChatDoc(taskSetting.getBackWeChatDoc());
        DMCSDK.getInstance().getBackupTaskSetting().setBackWeChatOther(taskSetting.getBackWeChatOther());

        DMCSDK.getInstance().getBackupTaskSetting().setBackupQQPic(taskSetting.getBackQQPic());
        DMCSDK.getInstance().getBackupTaskSetting().setBackQQVideo(taskSetting.getBackQQVideo());
        DMCSDK.getInstance().getBackupTaskSetting().setBackQQDoc(taskSetting.getBackQQDoc());
        DMCSDK.getInstance().getBackupTaskSetting().setBackQQOther(taskSetting.getBackQQOther());

        DMCSDK.getInstance().getBackupTaskSetting().setAlbumDirPaths(taskSetting.getAlbumDirPaths());
        DMCSDK.getInstance().getBackupTaskSetting().setVideoDirPaths(taskSetting.getVideoDirPaths());

    }

    /**
     * Returns null before initConfig; startBackupFile and startSyncBackupFile check for that,
     * while the other static helpers read the field directly.
     */
    public static BackupTaskSetting getBackupTaskSetting() {
        return taskSetting;
    }


    /**
     * Forwards to the dispatcher, which picks the HTTP or native route.
     */
    public Flowable<Integer> setBackupByPhoneID(String targetPath, String phoneID) {
        return mDispatcher.setBackupByPhoneID(targetPath, phoneID);
    }


    public Flowable<Integer> verifyBackup(String targetPath, String phoneID) {
        return mDispatcher.verifyBackup(targetPath, phoneID);
    }


    /**
     * 开始备份
     *
     * @param type           备份类型，0相册，1微信，2QQ
     * @param switchType     开启备份的子类型，bit0(图片)、bit1(视频)、bit2(文档)、bit3(其他)，可以随意组合
     * @param switchFlagPath 备份子路径
     */
    public Flowable<Integer> startBackupFile(int type, int switchType, String switchFlagPath) {
        // Without the loaded settings row, -1 is emitted; no request is sent and no flag is saved.
        if (taskSetting == null) {
            Log.d("initDataBase", " dataBase : NULL");
            return Flowable.just(-1);
        }
        //标记用户已启动备份
        BackupManager.getBackupTaskSetting().setUserHadStartBackup(true).save();
        // After these two saves the row records a user start and clears any earlier manual stop.
        // This happens before the request is sent, so the flags stay set even if the request
        // fails.
        BackupManager.getBackupTaskSetting().setUserManualStopBackup(false).save();
        // The HTTP response is reduced to its error code for the caller.
        return mDispatcher.startBackup(type, switchType, switchFlagPath).flatMap(new Function<BaseResponse, Publisher<Integer>>() {
            @Override
            public Publisher<Integer> apply(BaseResponse baseResponse) throws Exception {
                return Flowable.just(baseResponse.getErrorCode());
            }
        });
    }

    /**
     * 开始备份
     *
     * @param type           备份类型，0相册，1微信，2QQ
     * @param switchType     开启备份的子类型，bit0(图片)、bit1(视频)、bit2(文档)、bit3(其他)，可以随意组合
     * @param switchFlagPath 备份子路径
     */
    public void startSyncBackupFile(int type, int switchType, String switchFlagPath) {
        // Same guard as startBackupFile, but since nothing is returned, the missing row is only
        // logged.
        if (taskSetting == null) {
            Log.d("initDataBase", " dataBase : NULL");
            return;
        }
        //标记用户已启动备份
        BackupManager.getBackupTaskSetting().setUserHadStartBackup(true).save();
        BackupManager.getBackupTaskSetting().setUserManualStopBackup(false).save();

        // The dispatcher only logs the result; callers get no status.
        mDispatcher.startSyncBackup(type, switchType, switchFlagPath);
    }

    /**
     * 停止备份
     *
     * @param type       备份类型，0相册，1微信，2QQ
     * @param switchType 备份子类型，bit0(图片)、bit1(视频)、bit2(文档)、bit3(其他)，可组合
     */
    public Flowable<BaseResponse> stopTypeBackupFile(int type, int switchType) {
        // Returns the HTTP response unmapped; the flags saved by the start methods are left
        // unchanged.
        return mDispatcher.stopTypeBackup(type, switchType);
    }

    /**
     * 获取备份记录
     */
    public Flowable<BackupTaskResponse> getCloudBackupTask() {
        return mDispatcher.getCloudBackupTask();
    }

    /**
     * 根据类型清除类型下的子备份记录
     */
    public Flowable<Integer> clearBackupTaskRecord(int type, int switchType) {
        return mDispatcher.clearCloudBackupRecord(type, switchType);
    }

    /**
     * 检测备份类型
     * 相册：bit0(图片)、bit1(视频)；微信/QQ：bit0(图片)、bit1(视频)、bit2(文档)、bit3(其他)
     */
    public static int getBackupSwitchType(int type) {
        // Builds the mask from stored flags, where a flag counts only when it equals 1. Example:
        // WeChat enabled with pic 1, video 0, doc 1 and other 0 gives IMAGE | DOC. If the WeChat
        // start flag is not 1, the sub-flags are ignored and 0 is returned. Types other than the
        // three checked also give 0.
        int switchType = 0;
        // Album picks one of three constants by assignment rather than OR, so both flags off
        // leaves 0. Example: album 1 and video 1 gives TYPE_BACKUP_SWITCH_IMAGE_VIDEO.
        if (type == CloudFileTaskInfo.TYPE_BACKUP_ALBUM) {
            if (taskSetting.getStartBackupAlbum() == 1
                    && taskSetting.getStartBackupVideo() != 1) {
                switchType = CloudFileTaskInfo.TYPE_BACKUP_SWITCH_IMAGE;
            } else if (taskSetting.getStartBackupAlbum() != 1
                    && taskSetting.getStartBackupVideo() == 1) {
                switchType = CloudFileTaskInfo.TYPE_BACKUP_SWITCH_VIDEO;
            } else if (taskSetting.getStartBackupAlbum() == 1
                    && taskSetting.getStartBackupVideo() == 1) {
                switchType = CloudFileTaskInfo.TYPE_BACKUP_SWITCH_IMAGE_VIDEO;
            }
        }
        if (type == CloudFileTaskInfo.TYPE_BACKUP_WECHAT) {
            if (taskSetting.getStartBackupWechat() == 1) {
                if (taskSetting.getBackWeChatPic() == 1) {
                    switchType |= CloudFileTaskInfo.TYPE_BACKUP_SWITCH_IMAGE;
                }
                if (taskSetting.getBackWeChatVideo() == 1) {
                    switchType |= CloudFileTaskInfo.TYPE_BACKUP_SWITCH_VIDEO;
                }
                if (taskSetting.getBackWeChatDoc() == 1) {
                    switchType |= CloudFileTaskInfo.TYPE_BACKUP_SWITCH_DOC;
                }

                if (taskSetting.getBackWeChatOther() == 1) {
                    switchType |= CloudFileTaskInfo.TYPE_BACKUP_SWITCH_OTHER;
                }
            }
        }
        // Same rule as WeChat, read from the QQ flags.
        if (type == CloudFileTaskInfo.TYPE_BACKUP_QQ) {
            if (taskSetting.getStartBackupQQ() == 1) {
                if (taskSetting.getBackQQPic() == 1) {
                    switchType |= CloudFileTaskInfo.TYPE_BACKUP_SWITCH_IMAGE;
                }
                if (taskSetting.getBackQQVideo() == 1) {
                    switchType |= CloudFileTaskInfo.TYPE_BACKUP_SWITCH_VIDEO;
                }
                if (taskSetting.getBackQQDoc() == 1) {
                    switchType |= CloudFileTaskInfo.TYPE_BACKUP_SWITCH_DOC;
                }

                if (taskSetting.getBackQQOther() == 1) {
                    switchType |= CloudFileTaskInfo.TYPE_BACKUP_SWITCH_OTHER;
                }
            }
        }
        return switchType;
    }
}
