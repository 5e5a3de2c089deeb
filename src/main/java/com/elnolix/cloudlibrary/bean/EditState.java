package com.elnolix.cloudlibrary.bean;

/**
 * Four distinct int screen-mode codes, running 1 to 4, so zero matches none of them.
 */
public interface EditState {

    //正常界面
    int STATE_NORMAL = 0x00000001;
    //分享界面
    int STATE_SHARE = 0x00000002;
    //编辑状态
    int STATE_EDIT = 0x00000003;
    //标记人脸分组
    int STATE_HIDE_FACE_GROUP = 0x00000004;
}
