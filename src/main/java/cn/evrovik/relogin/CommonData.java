/*
 * Static fields shared by the login requests: pre-login stores the crypt type, key and session id
 * here so later requests can read them.
 */
package cn.evrovik.relogin;

public class CommonData {

	public static String cryptType = null;
	public static String key = null;
	
	
	public static String JESSIONID = null;
	public static String XXT_TICKET = null;
	
	public static String Key_webId = "login_webid";

}
