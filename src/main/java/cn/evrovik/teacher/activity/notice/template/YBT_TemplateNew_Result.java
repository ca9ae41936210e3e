/*
 * Parses a page of new templates with Gson into XXT_T_S, which carries the template list, the page
 * size, and the server's _rc and message.
 */
package cn.evrovik.teacher.activity.notice.template;

import cn.evrovik.teacher.bean.TemplateNewBean;
import cn.evrovik.teacher.http.bean.HttpResult;

import com.google.gson.Gson;

import java.util.List;

public class YBT_TemplateNew_Result extends HttpResult {

	public XXT_T_S data;

	public YBT_TemplateNew_Result(int callid, Object tag, int httpcode,
			String content) {
		super(callid, tag, httpcode, content);
		try {
			// A parse exception replaces data with an error object: _rc "error", a fixed message,
			// pageSize 0 and no template list.
			data = new Gson().fromJson(content, XXT_T_S.class);
		} catch (Exception e) {
			data = new XXT_T_S();
			data._rc = "error";
			data.resultMsg = "JSON解析失败";
		}
	}
	
	public static   class XXT_T_S{

		public String _rc;

		public int pageSize;
		public String resultMsg;
		
		public List <TemplateNewBean> smsTemplateList;

	}
}
