/*
 * Integer codes for a file's media kind: image, audio, more, and video.
 */
package cn.seldevex.commonlib.file.bean;

public class FileType {

    /**
     * MSG_TYPE_IMAGE 图片
     */
    public static  final  int MSG_TYPE_IMAGE =1;


    public static  final  int MSG_TYPE_AUDIO =2;
    public static  final  int MSG_TYPE_MORE=3;
    public static  final  int MSG_TYPE_VIDEO =4;

}
