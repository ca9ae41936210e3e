/*
 * Lazily builds one shared HttpProxyCacheServer that caches into ToolUtils.getTempPath and names
 * its files with GllCacheNameMD5. These are the same directory and names that nativeFileCheckMD5
 * inspects before queueing a download.
 */
package cn.evrovik.teacher.ui.story.util;

import cn.evrovik.teacher.base.YBTApplication;

import com.danikula.videocache.HttpProxyCacheServer;

import java.io.File;

public class HttpProxyCacheUtil {

    private static HttpProxyCacheServer proxy;

    public static HttpProxyCacheServer getProxy() {
        if (proxy==null){
            proxy = new HttpProxyCacheServer.Builder(YBTApplication.getInstance())
                    .cacheDirectory(new File(ToolUtils.getTempPath()))
                    .fileNameGenerator(new GllCacheNameMD5())
                    .build();
        }
        return proxy;
    }
}
