package cn.evrovik.teacher.util.log;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Keeps a cache folder (the log files) small: when it grows past its limit, or the card runs low,
 * the oldest files go first.
 */
public class CacheUtils {

    /** Largest size of a cache folder, in MB. */
    private static final int CACHE_SIZE_MB = 10;
    /** Free space on the card below which the folder is trimmed, in MB. */
    private static final int FREE_SD_SPACE_NEEDED_MB = 50;

    /** Free space of the external storage, in MB. */
    public static int freeSpaceOnSd() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return (int) (stat.getAvailableBytes() / (1024 * 1024));
    }

    /**
     * Deletes the oldest 40% of the files in dirPath when they hold more than the limit or the
     * card is low on space.
     * @return whether anything was checked (false when the folder has no files)
     */
    public boolean removeCache(String dirPath) {
        File[] files = new File(dirPath).listFiles();
        if (files == null || files.length == 0) {
            return false;
        }
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        if (total > CACHE_SIZE_MB * 1024L * 1024L || freeSpaceOnSd() < FREE_SD_SPACE_NEEDED_MB) {
            Arrays.sort(files, Comparator.comparingLong(File::lastModified));
            int remove = (int) (0.4 * files.length + 1);
            for (int i = 0; i < remove && i < files.length; i++) {
                files[i].delete();
            }
        }
        return true;
    }
}
