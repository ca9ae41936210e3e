/*
 * Lazily builds one shared HttpProxyCacheServer that caches into the app temp directory, and names
 * each cached file by the MD5 of its URL.
 */
package cn.seldevex.commonlib.util;

import cn.seldevex.commonlib.base.BaseApplication;
import cn.evrovik.framework.util.Md5;

import com.danikula.videocache.HttpProxyCacheServer;
import com.danikula.videocache.file.FileNameGenerator;

import java.io.File;

public class HttpProxyCacheUtil implements FileNameGenerator {

    private static HttpProxyCacheServer proxy;

    public static HttpProxyCacheServer getProxy() {
        if (proxy == null) {
            proxy = new HttpProxyCacheServer.Builder(BaseApplication.getInstance())
                    .cacheDirectory(new File(FileUtil.getAppTempPath()))
                    .fileNameGenerator(new HttpProxyCacheUtil())
                    .build();
        }
        return proxy;
    }

    @Override
    public String generate(String url) {
        // The same URL always yields the same name, so a replayed URL reuses its cached file.
        return Md5.getMD5(url);
    }
}
