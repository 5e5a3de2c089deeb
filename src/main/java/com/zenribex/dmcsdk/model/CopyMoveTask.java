/*
 * Holds the inputs for one request on a set of files: a display title, a target folder path, an
 * integer task type, an integer rule for name clashes, and an array of file tasks. It extends
 * Request. The constructor fills every field, and the getters and setters read or replace them
 * with no checks.
 */
package com.zenribex.dmcsdk.model;

public class CopyMoveTask extends Request {
    private String title;   // 显示的名称
    private String desPath;   // 目标文件夹路径
    private int taskType;   // 任务类型
    private int strategy;   // 操作时遇到重名的文件，需要知道如何处理
    private CloudTransferFileTask[] files;   // 文件

    /**
     * The files array is kept by reference, not copied, so later writes into the caller's array
     * show up here. A null title, path or array is stored as given.
     */
    public CopyMoveTask(String title, String desPath, int taskType, int strategy, CloudTransferFileTask[] files) {
        this.title = title;
        this.desPath = desPath;
        this.taskType = taskType;
        this.strategy = strategy;
        this.files = files;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesPath() {
        return desPath;
    }

    public void setDesPath(String desPath) {
        this.desPath = desPath;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public int getStrategy() {
        return strategy;
    }

    public void setStrategy(int strategy) {
        this.strategy = strategy;
    }

    public CloudTransferFileTask[] getFiles() {
        return files;
    }

    public void setFiles(CloudTransferFileTask[] files) {
        this.files = files;
    }
}
