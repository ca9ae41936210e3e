/*
 * Display helpers for dp-to-pixel conversion and the status bar height, plus registering an
 * existing video file with the system media store so gallery apps can list it.
 */
package cn.evrovik.framework.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.TypedValue;

import java.io.File;

public class Utils {

    public static float dpToPx(Context context, float dp) {
        // Scales by display density, e.g. 16 dp at density 2.0 gives 32.0 px, returned unrounded
        // as a float.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** 状态栏高度（px），取不到时为 0 */
    public static int getStatusBarHeight(Context context) {
        // Looks up the framework's status_bar_height dimension by name; an id of 0 means it was
        // not found.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** 把已存在的视频文件登记到系统相册（媒体库） */
    public static void videoSaveToAlbum(Context context, File file) {
        if (file == null || !file.exists()) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, file.getName());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
        // The type is always recorded as video/mp4, whatever the file's real format.
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Video.Media.SIZE, file.length());
        try {
            context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The scan request is sent even if the insert failed, asking the media scanner to index
        // the file.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
