// Stand-in for Tencent Mars xlog: static logging front end. Messages go to the installed LogImp
// (Xlog), or to android.util.Log while none is installed.
package com.tencent.mars.xlog;

public class Log {
    private static volatile LogImp logImp;

    public interface LogImp {
        void logI(String tag, String msg);

        void appenderClose();
    }

    public static void setLogImp(LogImp imp) {
        logImp = imp;
    }

    public static void appenderClose() {
        LogImp imp = logImp;
        if (imp != null) {
            imp.appenderClose();
        }
    }

    public static void i(String tag, String msg) {
        LogImp imp = logImp;
        if (imp != null) {
            imp.logI(tag, msg);
        } else {
            android.util.Log.i(tag, String.valueOf(msg));
        }
    }
}
