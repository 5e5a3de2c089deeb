/*
 * Holds one user's storage figures: space used, space allocated to that user, and the disk's total
 * and free size, all longs set together by the constructor. Values are stored as given; nothing
 * ties used to allocated or free to total.
 */
package com.zenribex.dmcsdk.model;

public class DMUserSpace {
	
	/**
	 * Unlike the other fields this one is package-private, so classes in this package can change
	 * it without setUserName.
	 */
	String userName;
	private long usedSpace;
	private long allocateSpace;
	private long diskTotalSize;
	private long diskFreeSize;
	

	
	public DMUserSpace(String userName, long usedSpace, long allocateSpace, long diskTotalSize, long diskFreeSize) {
		this.userName = userName;
		this.usedSpace = usedSpace;
		this.allocateSpace = allocateSpace;
		this.diskTotalSize = diskTotalSize;
		this.diskFreeSize = diskFreeSize;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public long getUsedSpace() {
		return usedSpace;
	}

	public void setUsedSpace(long usedSpace) {
		this.usedSpace = usedSpace;
	}

	public long getAllocateSpace() {
		return allocateSpace;
	}

	public void setAllocateSpace(long allocateSpace) {
		this.allocateSpace = allocateSpace;
	}

	public long getDiskTotalSize() {
		return diskTotalSize;
	}

	public void setDiskTotalSize(long diskTotalSize) {
		this.diskTotalSize = diskTotalSize;
	}

	public long getDiskFreeSize() {
		return diskFreeSize;
	}

	public void setDiskFreeSize(long diskFreeSize) {
		this.diskFreeSize = diskFreeSize;
	}
	
	
}
