/*
 * Holds compile-time constants shared across the library: numeric error codes, preference file and
 * key names, view-mode values for file lists, and string tags for transfer kinds. Because they are
 * static final primitives and strings, the compiler copies their values into every caller, so
 * changing one means recompiling each class that uses it. Numeric codes are compared by value, so
 * two constants must not share a number unless they are meant to be treated alike. String keys
 * become stored preference names, so renaming one loses access to values already saved under the
 * old string.
 */
package com.elnolix.cloudlibrary.util;

/**
 * 1、常量声明
 * 2、常量使用
 */
public class CloudConstant {
    /**
     * 共享数量过多 不予共享
     */
    public static final int DM_ERROR_SAHRE_TOO_MANY = 41053;

    /**
     * 版本过低
     */
    public static final int DM_ERROR_LOW_VERSION = 16000;

    /**
     * 固件升级中
     */
    public static final int DM_ERROR_FW_UPDATING = 10285;

    /**
     * 需要强制升级
     */
    public static final int DM_ERROR_NEED_TO_FORCE_UPDATE = 10284;

    /**
     * 系统盘已卸载
     */
    public static final int DM_ERROR_DEVICE_SYS_DISK_UMOUNTED = 30006;
    /**
     * 系统盘不允许操作
     */
    public static final int DM_ERROR_DEVICE_SYS_DISK_NOT_ALLOWED = 30010;
    /**
     * 缺失系统盘
     */
    public static final int DM_ERROR_DEVICE_SYS_DISK_LOST = 30005;
    /**
     * 系统盘只读
     */
    public static final int DM_ERROR_DEVICE_SYS_DISK_READ_ONLY = 30008;
    /**
     * 磁盘空间不足
     */
    public static final int DM_ERROR_DISK_SIZE_NOT_ENOUGH = 30002;

    /**
     * Preference name strings; their values are what gets persisted, so they must stay stable
     * across releases.
     */
    public static final String SP_DEFAULT = "DEFAULT";

    public static final String SP_UPDATE = "APP_FW_UPDATE";

    /**
     * Entry key name, separate from the file-level names above.
     */
    public static final String TAG_FW_UPDATE_VERSION = "FW_UPDATE_VERSION";


    /**
     * 进入/退出 filechild界面者,文件备份的引导页面图第一次是否展示
     */
    public static final String TAG_HAD_OPEN_FILE_BACKUP = "HAD_FILE_BACKUP";

    /**
     * 进入/退出 相册备份的引导页面图第一次是否展示
     */
    public static final String TAG_HAD_OPEN_ALBUM_BACKUP = "HAD_ALBUM_BACKUP";

    /**
     * album video play size
     */
    public static final int VIDEO_PLAY_SIZE = 51;


    //---------------------------File类型------------------------------
    /**
     * 文件列表展示
     */
    public static final int SORT_VIEW_LIST = 0;
    /**
     * 文件网格展示
     */
    public static final int SORT_VIEW_GRID = 1;

    /**
     * 上次显示的列表页
     * 值：GRID LIST
     */
    public static final String TAG_RECENT_SHOWN = "RECENT_SHOWN";

    /**
     * 任务中心显示备份的数量
     */
    public static final String TAG_TASK_TIP_BACKUP = "TASK_TIP_BACKUP";
    /**
     * 任务中心显示传输的数量
     */
    public static final String TAG_TASK_TIP_DOWNLOAD = "TASK_TIP_DOWNLOAD";

    /**
     * Share-download counterpart of the other task-center count keys; its value must differ from
     * theirs so the counts do not overwrite each other.
     */
    public static final String TAG_TASK_TIP_SHAREDOWNLOAD = "TASK_TIP_SHAREDOWNLOAD";
    /**
     * 任务中心显示复制移动的数量
     */
    public static final String TAG_TASK_TIP_COPYMV = "TASK_TIP_COPYMV";

    /**
     * only wifi backup or not
     */
    public static final String TAG_BACKUP_WIFI_ONLY = "BACKUP_WIFI_ONLY";

    /**
     * backup power setting
     */
    public static final String TAG_BACKUP_POWER = "BACKUP_POWER";
    /**
     * only wifi transfer or not
     */
    public static final String TAG_TRANSFER_WIFI_ONLY = "TRANSFER_WIFI_ONLY";


    /**
     * Three distinct transmission kind values; code that compares them uses equals on these exact
     * strings.
     */
    public static final String BACKUP_TRANSMISSION = "BACKUP";

    public static final String BACKGROUND_TRANSMISSION = "BACKGROUND";

    public static final String UPLOAD_TRANSMISSION = "UPLOAD";


    /**
     * Key under which a transmission kind is stored; its value "TRANSMISSION_TYPE" differs from
     * the kind values themselves.
     */
    public static final String TAG_TRANSMISSION = "TRANSMISSION_TYPE";
}
