/*
 * Shared HTTP settings: request timeouts in milliseconds, two log tag strings and a mutable global
 * debug flag.
 */
package cn.evrovik.framework.net.okHttp;

public class Constants {

    /**
     * 超时时间
     */
    public static final int REQ_TIMEOUT = 30 * 1000;
    /**
     * 60000 ms, double the plain request timeout.
     */
    public static final int REQ_FILE_TIMEOUT = 60 * 1000;

    public static final String HTTP_LOG = "http-log";
    public static final String HTTP_LOG_NET = "http-net";
    /**
     * Debug设置
     */
    public static boolean DEBUG = Boolean.parseBoolean("true");
}
