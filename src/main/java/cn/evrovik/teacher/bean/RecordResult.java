package cn.evrovik.teacher.bean;

import android.content.Intent;

/**
 * The result a video recorder screen returns: the clip's path, its first-frame picture and its
 * length in milliseconds.
 */
public class RecordResult {

    public static final String RESULT_TYPE = "result_type";
    public static final String OUTPUT_PATH = "output_path";
    public static final String VIDEO_PATH = "videoPath";
    public static final String DURATION = "duration";
    public static final String THUMBNAIL = "thumbnail";

    private final Intent data;

    public RecordResult(Intent data) {
        this.data = data;
    }

    public int getResultType() {
        return data.getIntExtra(RESULT_TYPE, 0);
    }

    /** The clip's path: output_path, or videoPath when that is missing. */
    public String getPath() {
        String path = data.getStringExtra(OUTPUT_PATH);
        return path != null ? path : data.getStringExtra(VIDEO_PATH);
    }

    public String getThumbnail() {
        return data.getStringExtra(THUMBNAIL);
    }

    public int getDuration() {
        return data.getIntExtra(DURATION, 0);
    }
}
