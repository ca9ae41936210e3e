/*
 * Wraps the school manager home response: Gson parses the raw body into a ManagerHome. Any parse
 * exception instead yields a placeholder with resultCode -1 and a parse-failure message.
 */
package cn.evrovik.teacher.ui.school.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.ui.school.bean.ManagerHome;

import com.google.gson.Gson;

public class YBT_SchoolManagerHomeResult extends HttpResult {
	public ManagerHome datas;

	public YBT_SchoolManagerHomeResult(int callid, Object tag,
                                       int statusCode, String msg) {
		super(callid, tag, statusCode, msg);
		try {
			datas = new Gson().fromJson(msg, ManagerHome.class);
		} catch (Exception e) {
			datas = new ManagerHome();
			datas.resultCode = -1;
			datas.resultMsg = "JSON解析失败";
		}
	}

}
