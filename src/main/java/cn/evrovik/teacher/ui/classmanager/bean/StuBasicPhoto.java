package cn.evrovik.teacher.ui.classmanager.bean;

import java.io.Serializable;

/**
 * A student's basic (ID) photo as the server reports it: the picture's file id, its review
 * state (picFlag), whether a face was found (faceFlag, 1 = yes) and when it was taken.
 */
public class StuBasicPhoto implements Serializable {

	private static final long serialVersionUID = 1L;

	private int picFlag;
	private String picFileId;
	private int faceFlag;
	private String createtime;

	public int getPicFlag() {
		return picFlag;
	}

	public String getPicFileId() {
		return picFileId;
	}

	public int getFaceFlag() {
		return faceFlag;
	}

	public String getCreatetime() {
		return createtime;
	}
}
