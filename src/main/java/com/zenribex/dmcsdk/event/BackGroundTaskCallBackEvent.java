/*
 * Carries a batch of task records as one event; the array is stored and returned by reference, and
 * stays null after the no-argument constructor.
 */
package com.zenribex.dmcsdk.event;

import com.zenribex.dmcsdk.model.CloudFileTaskInfo;

public class BackGroundTaskCallBackEvent {

	private CloudFileTaskInfo[] infos;

	public BackGroundTaskCallBackEvent()
	{
		
	}
	public BackGroundTaskCallBackEvent(CloudFileTaskInfo[] infos) {
		super();
		this.infos = infos;
	}

	public CloudFileTaskInfo[] getInfos() {
		return infos;
	}

	public void setInfos(CloudFileTaskInfo[] infos) {
		this.infos = infos;
	}

	

}
