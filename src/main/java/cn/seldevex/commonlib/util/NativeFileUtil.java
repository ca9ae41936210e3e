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

    /** Size of a local file in bytes, 0 when it does not exist. */
    public static long getNativeFileSize(String path) {
        return FileUtils.getFileSize(path);
    }

    /** A size in bytes in the unit sizeType (FileUtils.SIZETYPE_B/KB/MB/GB), two decimals. */
    public static double FormatFileSize(long size, int sizeType) {
        return FileUtils.FormatFileSize(size, sizeType);
    }
}
