/*
 * Serializable description of one file attached to a post: its URL, id, name, size and type code,
 * plus type-specific extras such as image width and height, a video cover and a video MD5.
 */
package cn.evrovik.teacher.ui.classzone.entity;

import java.io.Serializable;

public class ClasszoneMsgMessageFile implements Serializable {

	private static final long serialVersionUID = 2303549629709745008L;

	public String FileUrl; // 文件下载地址
	public String FileId; // 文件Id
	public String FileName; // 文件名称
	public long FileSize; // 文件大小，单位为Byte(字节)，如果是文本转语音，则单位为”秒”
	public int FileType; // 文件类型，1=图片，2=音频（文本转语音）
							// 3=视频，4=文档，5=表格，6=演示文稿
	public String FileParam; // 文件附加参数，当前定义的格式， 图片：宽,高

	/** 
	 * 视频封面 
	 */
	public String VideoThumbUrl;
	/**
 	* 视频文件的MD5值，仅当FileType值为3时有效，其他类型可不传
 	*/
	public String VideoMD5;
}
