/*
 * Holds one class-space album as plain public fields: its id, name, owning quan, cover picture and
 * file ids, picture count, description, creator, creation time and the default-album flag. Gson
 * fills it from the album get and album list responses.
 */
package cn.evrovik.teacher.classzone.entity;

import java.io.Serializable;

/**
 * 信息流-班级空间-相册
 */
public class ClassAlbum implements Serializable {

    /**
     * 相册ID
     */
    public int album_id;

    /**
     * 相册名称
     */
    public String name;

    /**
     * Quan ID
     */
    public int q_id;

    /**
     * 封面PIC ID
     */
    public int pic_id;

    /**
     * 封面FILE ID
     */
    public int file_id;

    /**
     * 相册中图片数量
     */
    public int num;

    /**
     * 描述
     */
    public String description;

    /**
     * 创建人
     */
    public int creator_id;

    /**
     * 创建时间
     */
    public String createdate;

    /**
     * 是否是系统相册（默认相册）
     */
    public int def_flag;

    private static final long serialVersionUID = -7787787122990675539L;

}
