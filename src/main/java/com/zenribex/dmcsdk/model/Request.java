/*
 * Base class for requests. It gives each new instance a task id drawn from DMSDKUtils.generateUid.
 */
package com.zenribex.dmcsdk.model;

import com.zenribex.dmcsdk.util.DMSDKUtils;

public class Request {
	/**请求任务id*/
	private int taskID = -1;

	public Request() {
		super();
		// Replaces the initial -1, so -1 shows up only if setTaskID writes it back.
		this.taskID = DMSDKUtils.generateUid();
	}

	public int getTaskID() {
		return taskID;
	}

	public void setTaskID(int taskID) {
		this.taskID = taskID;
	}
}
