/*
 * Base for requests that each carry an id: the constructor replaces the -1 default with
 * CloudSdkUtils.generateUid(), and setTaskID can override it.
 */
package com.elnolix.cloudlibrary.network.beans;

import com.elnolix.cloudlibrary.util.CloudSdkUtils;

public class Request {
    private int taskID = -1;

    public Request() {
        taskID = CloudSdkUtils.generateUid();
    }


    public int getTaskID() {
        return taskID;
    }

    public void setTaskID(int taskID) {
        this.taskID = taskID;
    }
}
