/*
 * Sets up the Mars xlog logger. init opens an asynchronous, all-level appender writing into
 * FileUtil's xlog path, with a name prefix and an app-version tag, then installs Xlog as the Log
 * implementation. appenderClose closes the appender.
 */
package cn.seldevex.commonlib.xlog;

import cn.seldevex.commonlib.util.FileUtil;
import cn.priraren.framework.util.AppUtils;

import com.tencent.mars.xlog.Xlog;

public class XlogInit {

    public static void init() {

        String logPath = FileUtil.getXlogFilePath();

        android.util.Log.e("testxlog", "initXlog: " + logPath );
        Xlog.setConsoleLogOpen( true );
        final String nameprefix = "ybt_ps";
        Xlog.appenderOpen( Xlog.LEVEL_ALL, Xlog.AppednerModeAsync, nameprefix, logPath, "And_YBT" + AppUtils.getAppVersioCode(), 0, null );

        com.tencent.mars.xlog.Log.setLogImp( new Xlog() );
    }

    public static void appenderClose() {
        com.tencent.mars.xlog.Log.appenderClose();
    }
}
