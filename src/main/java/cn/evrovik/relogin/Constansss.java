/*
 * Holds the endpoint URLs for the login flow, each built by joining a scheme, a host and a path.
 */
package cn.evrovik.relogin;

public class Constansss {


	// 学信通主站
	public static String XXT_HTTP = "http://";
	public static String XXT_HOST_LOGIN = "login.xxt.cn";
	public static String XXT_HOST_JXLX = "jxlx.xxt.cn";

	// 登陆第一步
	public static String API_XXT_PRE_LOGIN = XXT_HTTP + XXT_HOST_LOGIN + "/login/ajax/loginpre.do";
	// 登陆第二步
	public static String API_XXT_LOGIN = XXT_HTTP + XXT_HOST_LOGIN + "/login/ajax/login4json.do";
	// 用户多选页面
	public static String API_XXT_USERSELECT = XXT_HTTP + XXT_HOST_LOGIN + "/login/ajax/userselect4json.do";
	// 多身份选择
	public static String API_XXT_MCHOOSE = XXT_HTTP + XXT_HOST_JXLX + "/jxlx/android/multiIdentityChoose.action";
	// 学信通 发送通知
	public static String API_XXT_SEND_NOTICE = XXT_HTTP + XXT_HOST_JXLX + "/jxlx/android/message/msgSave.action";
	// 多身份显示，用户的userid
	public static String API_XXT_MULTIDENTITY = XXT_HTTP + XXT_HOST_LOGIN + "/jxlx/android/multiIdentityChoose.action";

	public static String HTTP = "https://";

	public static String HOST = "tch.teacherapp.example";

	public static String HOST_FIRST = "dyfm.teacherapp.example";

	/**
	 * These URLs are concatenated once, when the class initializes; the fields are not final, so
	 * assigning HTTP or HOST later leaves the already-built strings unchanged.
	 */
	public static String API_APPLOGIN = HTTP + HOST + "/ajax/applogin.do";
	public static String API_LOGIN = HTTP + HOST + "/ajax/xxtticketverfy.do";
	public static String API_TEACHERRIGHT = HTTP + HOST + "/ajax/getJxlxteacherRightUnits.do";

	public static String API_GETTOKEN = HTTP + HOST + "/auth/getToken.do";;

}
