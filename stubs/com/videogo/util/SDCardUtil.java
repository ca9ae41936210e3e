// Stand-in for EZOpenSDK utilities: state and free space of external storage.
package com.videogo.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class SDCardUtil {
    public static boolean isSDCardUseable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Free bytes on external storage, 0 when it is not mounted. */
    public static long getSDCardRemainSize() {
        if (!isSDCardUseable()) {
            return 0L;
        }
        File root = Environment.getExternalStorageDirectory();
        try {
            return new StatFs(root.getPath()).getAvailableBytes();
        } catch (IllegalArgumentException e) {
            return root.getUsableSpace();
        }
    }
}
