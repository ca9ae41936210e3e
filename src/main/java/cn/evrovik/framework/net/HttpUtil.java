/*
 * Reads the stored session in one of two ways: a string saved in shared preferences under the key
 * "session", or the JSESSIONID cookie for one domain from the persistent cookie store.
 */
package cn.evrovik.framework.net;

import android.content.Context;

import cn.evrovik.framework.net.okHttp.PersistentCookieStore;
import cn.evrovik.framework.util.SharePrefUtil;
import cn.priraren.framework.base.FApplication;

import java.util.List;

import okhttp3.Cookie;

public class HttpUtil {

	public static int HTTP_RETRIES = 3;
	public static int HTTP_TIME_OUT = 7000;
	private static int maxConnections = 30;
	private static int socketTimeout = 12000;
	private static final int DEFAULT_MAX_CONNECTIONS = 30;
	private static final int DEFAULT_SOCKET_TIMEOUT = 12 * 1000;
	private static final int DEFAULT_SOCKET_BUFFER_SIZE = 8192;

	private static boolean bInit = false;

	public static final String HTTP_GET = "get";
	public static final String HTTP_POST = "post";

	/**
	 * 存放Session
	 */
	public static final String Key_Session = "session";

	/**
	 * 获得保存到文件的 会话Session
	 * 
	 * @方法名 getSessionFromFile
	 * @return String
	 */
	public static String getSessionFromFile(Context context) {
		// Returns an empty string when nothing has been saved.
		return SharePrefUtil.getString(context, Key_Session, "");
	}

	/**
	 * 获取指定域名下的 JSESSIONID Cookie
	 * 
	 * @方法名 getSession
	 * @return Cookie
	 */
	public static Cookie getSession(String name) {
		PersistentCookieStore cookieStore = new PersistentCookieStore(FApplication.getInstance());
		List<Cookie> cookiesList = cookieStore.getCookies();

		// The cookie's domain must equal name exactly; a JSESSIONID for any other host is skipped,
		// and null is returned when none matches.
		for (Cookie cl : cookiesList) {
			if ("JSESSIONID".equals(cl.name())) {
				if(name.equals(cl.domain()))
					return cl;
			}
		}
		return null;
	}
}
