/*
 * Pairs a path with an int directory flag; with no getters, its values are read only by
 * reflection.
 */
package com.elnolix.cloudlibrary.network.beans.transfer;

public class AddTaskInfo {
    private String path;
    private int is_dir;

    public AddTaskInfo (String path, int is_dir) {
        this.path = path;
        this.is_dir = is_dir;
    }
}
