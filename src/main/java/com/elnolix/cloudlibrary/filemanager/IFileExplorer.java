package com.elnolix.cloudlibrary.filemanager;

import com.zenribex.dmcsdk.model.DMFile;

import java.util.List;

/**
 * 文件浏览
 */

public interface IFileExplorer {

    /**
     * 获取当前目录Path
     */
    DMFile getCurrentPath();

    /**
     * 刷新资源
     */
    void reloadItems();

    /**
     * 静默刷新Items
     */
    void reloadItemsSilently();

    /**
     * 全选
     */
    void selectAll();

    /**
     * 取消全选
     */
    void unselectAll();

    /**
     * 获取选中文件
     */
    List<DMFile> getSelectedFiles();

    /**
     * 获取Item模式
     */
    int getMode();

    /**
     * 切换模式
     */
    void switchMode(int mode);

}
