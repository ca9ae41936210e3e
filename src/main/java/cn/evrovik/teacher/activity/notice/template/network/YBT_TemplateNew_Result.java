/*
 * Parses a new-template page with Gson, falling back to a struct with _rc "error" and a fixed
 * message when parsing throws.
 */
package cn.evrovik.teacher.activity.notice.template.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.bean.TemplateNewBean;

import com.google.gson.Gson;

import java.util.List;

public class YBT_TemplateNew_Result extends HttpResult {

	public XXT_T_S data;
	
	public YBT_TemplateNew_Result(int callid, Object tag,
			int statusCode, String rawJsonResponse) {
		super(callid, tag, statusCode, rawJsonResponse);
		try {
			data = new Gson().fromJson(rawJsonResponse,XXT_T_S.class);
		} catch (Exception e) {
			data = new XXT_T_S();
			data._rc = "error";
			data.resultMsg = "JSON解析失败";
		}
	}
	public static class XXT_T_S{
		public List<TemplateNewBean> smsTemplateList;
		/**
		 * Read from the JSON as is; it is separate from the page size that was sent in the
		 * request.
		 */
		public int pageSize;
		public String _rc;
		public String resultMsg;
	}
}
