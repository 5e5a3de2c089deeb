/*
 * Reports the progress of an initialization task as a task id, an event kind, a percentage and a
 * message, which are all set together by the constructor.
 */
package com.zenribex.dmcsdk.model;

public class InitTaskStatus {
	
	int taskId;//初始化操作的id
	InitTaskEvent event;//事件类型
	int percent;//初始化当前进度
	String msg;//提示消息
	
	/**
	 * The three event kinds cover failure, in-progress and success, so a caller can switch on
	 * getEvent to tell whether percent is still moving.
	 */
	public static enum InitTaskEvent{
		Event_failed,Event_proceeding,Event_success
	}

	public InitTaskStatus(int taskId, InitTaskEvent event, int percent,String msg) {
		this.taskId = taskId;
		this.event = event;
		this.percent = percent;
		this.msg = msg;
	}

	public int getTaskId() {
		return taskId;
	}

	public void setTaskId(int taskId) {
		this.taskId = taskId;
	}

	public InitTaskEvent getEvent() {
		return event;
	}

	public void setEvent(InitTaskEvent event) {
		this.event = event;
	}

	public int getPercent() {
		return percent;
	}

	public void setPercent(int percent) {
		this.percent = percent;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
	
}
