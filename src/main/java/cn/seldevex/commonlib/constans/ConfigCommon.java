/*
 * Global mutable settings: a debug flag and a video size cap in megabytes and in bytes.
 */
package cn.seldevex.commonlib.constans;

public class ConfigCommon {
    public static boolean DEBUG = false;

    public static int VIDEO_CROP_MAX_SIZE_MB = 80;//单位MB
    /**
     * Set once when the class loads (80 × 1000 × 1000 = 80,000,000 bytes), so changing the MB
     * value afterwards does not update it.
     */
    public static int VIDEO_CROP_MAX_SIZE = VIDEO_CROP_MAX_SIZE_MB * 1000 * 1000;//单位字节
}
