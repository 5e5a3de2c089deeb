/*
 * Describes a transfer item: a folder flag, the parent DMFile and a list of DMFile entries that
 * belong to it.
 */
package com.zenribex.dmcsdk.model;

import java.util.List;

/**
 * 递归的文件
 */

public class DMTransfer {

    private boolean isFolder;
    private DMFile parent;
    private List<DMFile> recursionFile;


    /**
     * Stores the list reference itself, so later changes the caller makes to that list show
     * through getRecursionFile. Nothing checks that the list is empty or null when isFolder is
     * false.
     */
    public DMTransfer(boolean isFolder, DMFile parent, List<DMFile> recursionFile) {
        this.isFolder = isFolder;
        this.parent = parent;
        this.recursionFile = recursionFile;
    }

    public boolean isFolder() {
        return isFolder;
    }

    public void setFolder(boolean folder) {
        isFolder = folder;
    }

    public DMFile getParent() {
        return parent;
    }

    public void setParent(DMFile parent) {
        this.parent = parent;
    }

    public List<DMFile> getRecursionFile() {
        return recursionFile;
    }

    public void setRecursionFile(List<DMFile> recursionFile) {
        this.recursionFile = recursionFile;
    }
}
