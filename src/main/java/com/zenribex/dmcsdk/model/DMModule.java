package com.zenribex.dmcsdk.model;

/**
 * Each constant names a device capability. Per the comments, most are reported as 0 for not
 * supported and 1 for supported.
 */
public enum  DMModule {
    TIMER_SWITCH_SUPPORT_FLAG,                //设置开关机 0-不支持 1-支持
    AUTO_POWER_ON_SUPPORT_FLAG,                //设置通电自动开机 0-不支持 1-支持
    MCU_SUPPORT_FLAG,                            //是否支持mcu 0-不支持 1-支持
    SHARE_SUPPORT_FLAG,                        //是否支持分享功能
    RESYSCLE_SUPPORT_FLAG,                    //是否支持回收站功能
    TIME_ZONE_SUPPORT_FLAG,                    //是否支持时区设置 0-不支持 1-支持
    CANCEL_USB_BACKUP_SUPPORT_FLAG,            //是否支持取消usb备份功能 0-不支持 1-支持
    GET_SMART_INFO_SUPPORT_FLAG,                //是否支持读取硬盘数据信息 0-不支持 1-支持
    LOCAL_BIND_FLAG_SUPPORT_FLAG,                //是否支持内网绑定 0-不支持 1-支持
    FACE_SUPPORT_FLAG,                            //是否支持人脸功能 0-不支持 1-支持
    FACE__EVENT_ALBUM_SUPPORT_FLAG,            //是否支持人脸事件相册功能 0-不支持 1-支持
    DATE_SCAN_SUPPORT_FLAG,                    //是否支持日期扫描功能 0-不支持 1-支持
    SHARE_GROUP_SUPPORT_FLAG,                    //是否支持共享空间 0-不支持 1-支持
    USB_IMPORT_AND_EXPORT_SUPPORT_FLAG,         //是否支持USB导入导出 0-不支持 1-支持
    COPY_AND_MOVE_PRO_SUPPORT_FLAG,
    CLOSE_FACE_AND_SET_GROUP_VISIBLE_FLAG,
}
