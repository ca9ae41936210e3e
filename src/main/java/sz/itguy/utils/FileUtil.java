/*
 * Two storage helpers: a check that external storage is mounted, and a delete that treats a
 * missing file as success.
 */
package sz.itguy.utils;

import android.os.Environment;

import java.io.File;

public class FileUtil {

    /** 外部存储是否已挂载可写 */
    public static boolean isSDCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** 删除文件，成功或文件本不存在时返回 true */
    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        // A missing file returns true without calling delete; otherwise the result is delete's
        // own.
        return !file.exists() || file.delete();
    }
}
