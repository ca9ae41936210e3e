package cn.evrovik.teacher.classzone.entity;

/**
 * 相册标签
 */
public class ClassAlbumTag {
}
