/*
 * Holds one picture inside a class-space album, linked to its album and quan by id, with a local
 * file path and an offline flag that starts false.
 */
package cn.evrovik.teacher.classzone.entity;

import java.io.Serializable;

/**
 * 信息流-班级空间-相册-图片
 */
public class ClasszonePic implements Serializable {

    /**
     * ID
     */
    public int id;

    /**
     * ALBUM ID
     */
    public int album_id;

    /**
     * Quan ID
     */
    public int q_id;

    /**
     * 图片文件ID
     */
    public String file_id;

    /**
     * 本地图片地址
     */
    public String localPath;


    /**
     * 创建人
     */
    public int creator_id;


    /**
     * 创建时间
     */
    public String createdate;
    /**
     * 图片是否已转换（离线状态）
     */
    public boolean isOffline = false;
    private static final long serialVersionUID = -172434639365357431L;

}
