/*
 * Opens the file picker with at most one file, in single-choice mode and with the app's picker
 * style; the choice comes back to the activity under the given request code.
 */
package cn.evrovik.teacher.util.filepicker;

import android.app.Activity;

import cn.evrovik.teacher.R;

import me.rosuh.filepicker.config.FilePickerManager;

/**
 * Desc:cn.evrovik.teacher.util.filepicker 工具类
 */
public class FilePickerUtil {

    /**
     * 选择文件
     * @param requestCode
     */
    public static void selectMimeTypeFile(Activity activity, int requestCode) {
        FilePickerManager
                .INSTANCE
                .from(activity)
                .maxSelectable(1)
                .enableSingleChoice()
                .setTheme(R.style.FilePickerStyle)
                .forResult(requestCode);
    }

}
