/*
 * Action strings for starting services; StoryUtil starts playback with LAUNCHER_PLAY_SERVICE.
 */
package cn.evrovik.teacher.ui.story.util;

public class ServiceCommon {

    //播放服务
    public static final  String LAUNCHER_PLAY_SERVICE = "com.ybt.gululu.MUSIC_SERVICE";
    //下载服务
    public static final  String LAUNCHER_DOWNLOAD_SERVICE = "com.ybt.gululu.DOWN_SERVICE";
}
