/*
 * Shared HTTP settings: a request timeout of 30 * 1000 = 30000 ms, two log tag names, and a
 * mutable debug switch that starts out false.
 */
package cn.evrovik.teacher.http.okHttp;

public class Constants {

    // 请求超时时间，单位毫秒
    public static final int REQ_TIMEOUT = 30 * 1000;

    public static boolean DEBUG;

    public static final String HTTP_LOG     = "http-log";
    public static final String HTTP_LOG_NET = "http-net";

}
