package cn.evrovik.teacher.bean;

/**
 * 文件类型
 */
public class FileType {

	/** 图片 */
	public static final int MSG_TYPE_IMAGE = 1;
	/** 语音 */
	public static final int MSG_TYPE_AUDIO = 2;
	/** 更多 */
	public static final int MSG_TYPE_MORE = 3;
	/** 视频 */
	public static final int MSG_TYPE_VIDEO = 4;

}
