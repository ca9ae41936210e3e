/*
 * Serializable record of one album: its id, the circle it belongs to, creator, picture count,
 * creation date and the file of its newest picture, with public fields and no behaviour.
 */
package cn.evrovik.teacher.ui.classzone.entity;

import java.io.Serializable;

public class ClassAlbum implements Serializable {

    private static final long serialVersionUID = -7787787122990675539L;

    /**
     * 相册Id<br>
     * 0：班级本月，-1：班级本周，-2：家长本月，-3：家长本周
     */
    public int album_id;
    public String name;
    public int num;
    public String description;
    /**
     * 圈子Id
     */
    public int q_id;
    public int creator_id;
    public String createdate;
    /**
     * 1：系统生成的个性相册（班级问候、家校寄语等等），0：手动创建的相册
     */
    public int def_flag;
    /** 相册最新图片 */
    public int pic_id;
    public int file_id;
    public int fileType;
}
