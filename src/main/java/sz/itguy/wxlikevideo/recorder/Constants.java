/*
 * Shared recording constants: three resolution levels with their numeric values, and the name
 * prefix and extension for video files.
 */
package sz.itguy.wxlikevideo.recorder;

/**
 * Recording resolution and video file name constants.
 */
public class Constants {

    public static final int RESOLUTION_LOW_VALUE = 0;
    public static final int RESOLUTION_MEDIUM_VALUE = 1;
    public static final int RESOLUTION_HIGH_VALUE = 2;
    public static final int RESOLUTION_LOW = 180;
    public static final int RESOLUTION_MEDIUM = 500;
    public static final int RESOLUTION_HIGH = 1300;
    /**
     * The leading dot makes the resulting file names hidden on Unix-like file systems.
     */
    public static final String FILE_START_NAME = ".VID_";
    public static final String VIDEO_EXTENSION = ".mp4";
}
