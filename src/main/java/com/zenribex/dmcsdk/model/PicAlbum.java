/*
 * Groups PicFile entries under one album, together with its name, path, folder type, selection
 * flag and a parent hash. The list is held by reference, so adding or removing files through
 * getList changes the album itself. Callers may flip the selection flag either through the public
 * field or through setSelected.
 */
package com.zenribex.dmcsdk.model;

import java.util.List;

/**
 * 照片相册
 */
public class PicAlbum {
    public List<PicFile> list;//照片列表
    /**
     * 文件夹类型
     */
    private int folderType;
    /**
     * 相册/照片名称
     */
    private String name;
    /**
     * 相册/照片完整路径
     */
    private String path;
    /**
     * 是否被选中
     */
    public boolean selected;
    /**
     * Package-private, so code in this package may set it without calling setParentHash.
     */
    long parentHash;

    /**
     * Does not assign folderType, so albums built through this constructor report folder type 0
     * until setFolderType is called.
     */
    public PicAlbum(long parentHash, String name, String path, boolean selected, List<PicFile> list) {
        this.parentHash = parentHash;
        this.name = name;
        this.path = path;
        this.selected = selected;
        // Stores the caller's list itself rather than a copy, and a null list is kept as null.
        this.list = list;
    }

    public PicAlbum(long parentHash, String name, String path, int folderType, boolean selected, List<PicFile> list) {
        this.parentHash = parentHash;
        this.name = name;
        this.path = path;
        this.folderType = folderType;
        this.selected = selected;
        this.list = list;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getFolderType() {
        return folderType;
    }

    public void setFolderType(int folderType) {
        this.folderType = folderType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List<PicFile> getList() {
        return list;
    }

    public void setList(List<PicFile> list) {
        this.list = list;
    }

    public long getParentHash() {
        return parentHash;
    }

    public void setParentHash(long parentHash) {
        this.parentHash = parentHash;
    }
}
