/*
 * Describes one file attached to a feed message, where FileType 1 marks an image and the video
 * fields carry its name, size, thumbnail and MD5.
 */
package cn.evrovik.teacher.classzone.entity;

import java.io.Serializable;

public class ClasszoneMsgMessageFile implements Serializable {
    private static final long serialVersionUID = 2303549629709745008L;

    public String FileId;
    /**
     * 1:图片
     */
    public int FileType;
    /**
     * 图片路径
     */
    public String FileUrl;
    /**
     * 缩略图
     */
    public String FileParam;
    public String FileName;//视频名称
    public long FileSize;//视频大小
    public String VideoThumbUrl;//视频缩略图
    public String VideoMD5;//视频md5
}
