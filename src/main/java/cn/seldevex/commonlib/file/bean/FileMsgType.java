/*
 * Integer codes that tag what a file is used for, such as avatar change, notice image, chat image,
 * class circle, lesson-preparation photo, class album or growth record.
 */
package cn.seldevex.commonlib.file.bean;

public class FileMsgType {
    /**
     * 更换头像
     */
    public static final int MSG_TYPE_HEAD_PIC = 0;

    /**
     * 通知图片
     */
    public static final int MSG_TYPE_NOTIFY = 1;

    /**
     * 聊天图片
     */
    public static final int MSG_TYPE_IM = 2;

    /**
     * 班级圈
     */
    public static final int MSG_TYPE_CLASSZONE = 11;
    /**
     * 用于集体备课的图片
     */
    public static final int MSG_TYPE_BASIC_PHOTO = 22;
    /**
     * 班级相册
     */
    public static final int MSG_TYPE_CLASS_ALBUM = 14;

    /**
     * 成长档案
     */
    public static final int MSG_TYPE_XLOG= 20;


}
