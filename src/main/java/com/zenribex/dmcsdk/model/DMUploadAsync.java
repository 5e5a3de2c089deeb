/*
 * Describes one asynchronous upload as a source path, a destination DMFile and a listener. The
 * fields are set by the full constructor or by setters after the empty one.
 */
package com.zenribex.dmcsdk.model;

/**
 * 异步上传的实体
 */
public class DMUploadAsync extends Request {

	private String srcPath;
	private DMFile desPath;
	private UploadListener listener;

	/**
	 * Progress comes without a task id, and the end of the upload is reported through
	 * onUploadSuccess or through onUploadFailed with an error code. This is a separate type from
	 * DMUpload.UploadListener even though the names match.
	 */
	public interface UploadListener {
		public void onProgressChange(long uploadSize, long totalSize);

		public void onUploadSuccess();

		public void onUploadFailed(int errorCode);
	}

	public DMUploadAsync() {

	}

	public DMUploadAsync(String srcPath, DMFile desPath, UploadListener listener) {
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
