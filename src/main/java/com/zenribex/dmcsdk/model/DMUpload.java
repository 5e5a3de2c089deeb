/*
 * Describes one upload as a source path string, a destination DMFile and a progress listener. The
 * fields are filled either by the three-argument constructor or by setters after the empty one.
 */
package com.zenribex.dmcsdk.model;

/**
 * 上传的实体
 */
public class DMUpload extends Request{

	private String srcPath;
	private DMFile desPath;
	private UploadListener listener;

	/**
	 * Reports progress as the task id plus the amount uploaded and the total size. It has no
	 * success or failure callbacks.
	 */
	public interface UploadListener {
		public void onProgressChange(int taskId, long uploadSize, long totalSize);
	}

	public DMUpload() {

	}

	public DMUpload(String srcPath, DMFile desPath, UploadListener listener) {
		this.srcPath = srcPath;
		this.desPath = desPath;
		this.listener = listener;
	}

	public DMFile getDesPath() {
		return desPath;
	}

	public void setDesPath(DMFile desPath) {
		this.desPath = desPath;
	}

	public String getSrcPath() {
		return srcPath;
	}

	public void setSrcPath(String srcPath) {
		this.srcPath = srcPath;
	}

	public UploadListener getUploadListener() {
		return listener;
	}

	public void setUploadListener(UploadListener listener) {
		this.listener = listener;
	}



}
