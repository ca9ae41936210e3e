package cn.seldevex.commonlib.util;

import cn.evrovik.framework.util.FileUtils;

/**
 * Local-file checks for upload tasks.
 */
public class NativeFileUtil {

    /**
     * True for a local path, false for an empty path or an http(s) address.
     */
    public static boolean isLoaclFile(String path) {
        return FileUtils.isLoaclFile(path);
    }
}
