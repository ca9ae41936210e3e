/*
 * Stores and reads the session id through SharePrefUtil under the key "session", and holds shared
 * HTTP constants such as method names, timeouts and the retry count. setSessionTofile writes the
 * value that getSessionFromFile and getSession later read back.
 */
package cn.evrovik.teacher.http;

import android.content.Context;

import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.teacher.util.SharePrefUtil;

public class HttpUtil {

    public static final String HTTP_GET = "get";
    public static final String HTTP_POST = "post";

    public static final String Key_Session = "session";

    //////////////////////////////////////
    private final static int DEFAULT_MAX_CONNECTIONS = 10;
    /**
     * 1000 * 30 = 30000 ms, i.e. 30 seconds.
     */
    private static final int DEFAULT_SOCKET_TIMEOUT = 1000 * 30;
    /**
     * 1024 * 8 = 8192 bytes.
     */
    private final static int DEFAULT_SOCKET_BUFFER_SIZE = 1024 * 8;
    private static int maxConnections = DEFAULT_MAX_CONNECTIONS;
    private static int socketTimeout = DEFAULT_SOCKET_TIMEOUT;
    //////////////////////////////////////
    public static int HTTP_TIME_OUT = 7000;

    public static int HTTP_RETRIES = 3;
    private static boolean bInit = false;

    /**
     * The domain argument is not used, so every domain gets the same session, read through the
     * application instance.
     */
    public static String getSession(String domain) {
        return getSessionFromFile(YBTApplication.getInstance());
    }


    /**
     * 取出SessionId
     *
     * @param ctx
     * @return
     */
    public static String getSessionFromFile(Context ctx) {
        // An empty string is passed as the default for when no session has been saved.
        return SharePrefUtil.getString(ctx, Key_Session, "");
    }

    /**
     * 记录SessionId
     *
     * @param ctx
     * @param s
     */
    public static void setSessionTofile(Context ctx, String s) {
        SharePrefUtil.saveString(ctx, Key_Session, s);
    }
}
