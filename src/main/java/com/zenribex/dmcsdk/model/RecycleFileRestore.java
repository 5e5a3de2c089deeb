/*
 * Bundles the recycle-bin entries to restore with a progress listener. Through Request's
 * constructor, each instance also gets a task id when it is created.
 */
package com.zenribex.dmcsdk.model;

import java.util.List;

public class RecycleFileRestore extends Request{
	private List<RecycleFileInfo> paths;
	/**
	 * Has no setter, so it keeps the listener passed at construction.
	 */
	private RecycleBinProgressListener listener;
	
	public RecycleFileRestore(List<RecycleFileInfo> paths,RecycleBinProgressListener listener){
		this.paths = paths;
		this.listener = listener;
	}

	public List<RecycleFileInfo> getPaths() {
		return paths;
	}

	public void setPaths(List<RecycleFileInfo> paths) {
		this.paths = paths;
	}

	public RecycleBinProgressListener getListener() {
		return listener;
	}

	/**
	 * Declared separately from RecycleFileDelete's interface, so the two listeners are distinct
	 * types even though their single methods match.
	 */
	public interface RecycleBinProgressListener{
		public void onProgressChange(long totaolCount,long finishedCount);
	}
}
