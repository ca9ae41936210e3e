/*
 * Serializable video attachment of a post: file id, type, URL, name, size, caption text, thumbnail
 * URL and MD5.
 */
package cn.evrovik.teacher.ui.classzone.entity;

import java.io.Serializable;

public class ClasszoneMsgVideo implements Serializable{

	public String FileId;
	public int FileType;
	public String FileUrl;
	public String FileName;
	public long FileSize;
	public String Content;
	public String ThumbUrl;
	/** 视频文件的MD5值，仅当FileType值为3时有效，其他类型可不传 */
	public String videoMD5;
}
