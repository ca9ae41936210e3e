package cn.seldevex.commonlib.constans;

/**
 * 服务公用类
 */
public class ServiceCommon {

    //播放服务
    public static final String LAUNCHER_PLAY_SERVICE = "com.ybt.gululu.MUSIC_SERVICE";
    //下載资源服务
    public static final String LAUNCHER_DOWNLOAD_SERVICE = "com.ybt.gululu.DOWN_SERVICE";

}
