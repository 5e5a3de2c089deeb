/*
 * Records a disk expansion as the capacity before it, the capacity added and the start time, in
 * public fields that the getters and setters also expose. The class computes nothing: capacity
 * after expansion, curDiskCapacity plus expandCapacity, is left to the caller, and there is no
 * no-argument constructor.
 */
package com.zenribex.dmcsdk.model;

import java.io.Serializable;

public class DiskExpandInfo implements Serializable {
	/**
	 * 扩容前容量
	 */
	public long curDiskCapacity;
	/**
	 * 新增容量
	 */
	public long expandCapacity;
	/**
	 * 扩容开始时间
	 */
	public long expandTime;

	public DiskExpandInfo(long curDiskCapacity, long expandCapacity, long expandTime) {
		this.curDiskCapacity = curDiskCapacity;
		this.expandCapacity = expandCapacity;
		this.expandTime = expandTime;
	}

	public long getCurDiskCapacity() {
		return curDiskCapacity;
	}

	public void setCurDiskCapacity(long curDiskCapacity) {
		this.curDiskCapacity = curDiskCapacity;
	}

	public long getExpandCapacity() {
		return expandCapacity;
	}

	public void setExpandCapacity(long expandCapacity) {
		this.expandCapacity = expandCapacity;
	}

	public long getExpandTime() {
		return expandTime;
	}

	public void setExpandTime(long expandTime) {
		this.expandTime = expandTime;
	}
}
