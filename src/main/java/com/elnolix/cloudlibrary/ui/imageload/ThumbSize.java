package com.elnolix.cloudlibrary.ui.imageload;

/**
 * MyGlideUrl and UrlSwitchDataFetcher compare ordinals, so reordering constants changes the stored
 * size types.
 */
public enum ThumbSize {

    TYPE_ORIGIN,//原始图
    TYPE_SMALL,//小图
    TYPE_MIDIAN,//中图
    TYPE_HEIC;//图片类型

}
