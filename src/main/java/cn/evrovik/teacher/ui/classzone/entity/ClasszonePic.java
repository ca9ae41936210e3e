/*
 * Serializable picture in an album, tied to an album and a circle by id, holding its FileBean, a
 * status and, for pictures flagged isOffline, a local path and file id.
 */
package cn.evrovik.teacher.ui.classzone.entity;

import cn.evrovik.teacher.bean.FileBean;

import java.io.Serializable;

/**
 * 相册图片实体类
 *
 */
public class ClasszonePic implements Serializable {

    private static final long serialVersionUID = -172434639365357431L;

    public int id;
    public int albumId;
    public int qId;
    public int creatorId;
    public String createdate;
    public FileBean file;
    /** 状态（-1：删除，1：启用） */
    public int status;

    public boolean isOffline = false;
    public String localPath;
    public String fileId;
}
