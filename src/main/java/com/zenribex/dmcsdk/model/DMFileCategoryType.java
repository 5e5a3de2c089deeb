package com.zenribex.dmcsdk.model;

/**
 * DMFilePage sets E_DIR_CATEGORY for directories and asks DMFileTypeUtil for every other entry.
 */
public enum DMFileCategoryType {
    E_OTHER_CATEGORY,       /** 其他类型 **/
    E_VIDEO_CATEGORY,       /** 视频类型 **/
    E_MUSIC_CATEGORY,       /** 音乐类型 **/
    E_PICTURE_CATEGORY,     /** 图片类型 **/
    E_BOOK_CATEGORY,        /** 文档类型 **/
    E_EXE_CATEGORY,         /** 软件类型 **/
    E_DIR_CATEGORY,         /** 目录类型 **/
    E_SOFTWARE_CATEGORY,    /** 安装包类型 **/
    E_ZIP_CATEGORY,         /** 压缩包类型 **/

    E_TORRENT_CATEGORY,     /** TORRENT 文件类型**/
    E_APPLICATION_CATEGORY, /** 应用类型**/
    E_DISK_CATEGORY,        /** 磁盘列表 **/
    E_MY_SPACE_CATEGORY,    /** 个人空间列表，和location = smb smb的区别: smb是网上邻居列表 **/

    /**** 应用/设置需要用到的本地常量 ****/
    E_FAVORITE,             /** 收藏夹文件列表 **/
    E_ENCRYPTION_SPACE,     /** 加密空间文件列表 **/
    E_BACKUP_FOLDER,        /** 备份文件夹列表**/
    /**** 标签 ****/
    E_TAG,                  /**< 标签 */
}
