/*
 * Describes the single video attached to a feed message through ClasszoneMsgMessage.msgVideo.
 */
package cn.evrovik.teacher.classzone.entity;

import java.io.Serializable;

public class ClasszoneMsgVideo implements Serializable {
	public String FileId;
	public int FileType;
	public String FileUrl;
	public String FileName;
	public long FileSize;
	public String ThumbUrl;
	public String Content;
	public String videoMD5;
}
