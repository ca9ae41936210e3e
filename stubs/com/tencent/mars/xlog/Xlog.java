// Stand-in for Tencent Mars xlog: writes to android.util.Log when the console is open, and appends
// plain text lines to a daily file in the directory given to appenderOpen until appenderClose.
package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Xlog implements Log.LogImp {
    public static final int LEVEL_ALL = 0;
    public static final int AppednerModeAsync = 0;

    private static final int LEVEL_INFO = 2;
    private static final Object LOCK = new Object();
    private static boolean consoleOpen;
    private static int level = LEVEL_ALL;
    private static File dir;
    private static String filePrefix;

    public static void setConsoleLogOpen(boolean open) {
        consoleOpen = open;
    }

    /**
     * Opens the file appender. Lines at or above level go to dir/&lt;prefix&gt;_&lt;name&gt;_yyyyMMdd.log;
     * mode, the day count and the key are accepted but this appender writes plain text at once.
     */
    public static void appenderOpen(int level, int mode, String prefix, String dir, String name, int days, String key) {
        synchronized (LOCK) {
            Xlog.level = level;
            Xlog.dir = dir == null ? null : new File(dir);
            Xlog.filePrefix = (prefix == null ? "" : prefix + "_") + (name == null ? "" : name);
            if (Xlog.dir != null && !Xlog.dir.isDirectory() && !Xlog.dir.mkdirs()) {
                android.util.Log.w("Xlog", "cannot create log dir " + dir);
            }
        }
    }

    @Override
    public void logI(String tag, String msg) {
        if (consoleOpen) {
            android.util.Log.i(tag, String.valueOf(msg));
        }
        write("I", LEVEL_INFO, tag, msg);
    }

    @Override
    public void appenderClose() {
        synchronized (LOCK) {
            dir = null;
        }
    }

    private static void write(String mark, int msgLevel, String tag, String msg) {
        synchronized (LOCK) {
            if (dir == null || msgLevel < level) {
                return;
            }
            Date now = new Date();
            String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(now);
            File file = new File(dir, filePrefix + "_" + day + ".log");
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(now);
            try (Writer out = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8)) {
                out.write("[" + mark + "][" + time + "][" + tag + "][" + msg + "\n");
            } catch (IOException e) {
                android.util.Log.w("Xlog", "cannot write " + file, e);
            }
        }
    }
}
