/*
 * A serializable file description with public fields and matching getters and setters. It
 * separates the server identity (fileId, FileUrl) from the local copy (path).
 */
package cn.evrovik.teacher.bean;

import java.io.Serializable;

/**
 * A file (picture, video, voice, attachment) of a message: server id and URL, local path, type
 * (1 picture, 4 video) and size. Passed between screens as a Serializable extra.
 */
public class FileBean implements Serializable {

	/**
	 * A fixed value lets an instance passed as an extra deserialize while the field set stays
	 * unchanged.
	 */
	private static final long serialVersionUID = 1L;

	public String fileId;
	public int FileType;
	public String FileName;
	public long FileSize;
	public String FileUrl;
	public String FileParam;
	/**
	 * Local file path, kept apart from FileUrl, the server address of the same file.
	 */
	public String path;
	public String createId;
	public String VideoThumbUrl;
	public String VideoMD5;
	public String msgId;

	/**
	 * The getters and setters read and write the public fields directly, so both routes see the
	 * same values.
	 */
	public String getFileId() {
		return fileId;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public int getFileType() {
		return FileType;
	}

	public void setFileType(int fileType) {
		this.FileType = fileType;
	}

	public String getFileName() {
		return FileName;
	}

	public void setFileName(String fileName) {
		this.FileName = fileName;
	}

	public long getFileSize() {
		return FileSize;
	}

	public void setFileSize(long fileSize) {
		this.FileSize = fileSize;
	}

	public String getFileUrl() {
		return FileUrl;
	}

	public void setFileUrl(String fileUrl) {
		this.FileUrl = fileUrl;
	}

	public String getFileParam() {
		return FileParam;
	}

	public void setFileParam(String fileParam) {
		this.FileParam = fileParam;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getCreateId() {
		return createId;
	}

	public void setCreateId(String createId) {
		this.createId = createId;
	}

	public String getVideoThumbUrl() {
		return VideoThumbUrl;
	}

	public void setVideoThumbUrl(String videoThumbUrl) {
		this.VideoThumbUrl = videoThumbUrl;
	}

	public String getVideoMD5() {
		return VideoMD5;
	}

	public void setVideoMD5(String videoMD5) {
		this.VideoMD5 = videoMD5;
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}
}
