/*
 * Parses a template search page with Gson. On any parse exception it returns a struct with _rc
 * "error" and a fixed message, which the search screen shows through its failure branch.
 */
package cn.evrovik.teacher.activity.notice.template.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.bean.TemplateNewBean;

import com.google.gson.Gson;

import java.util.List;

public class YBT_Template_Search_Content_Result extends HttpResult {

	public XFV_Struct data;
	
	public YBT_Template_Search_Content_Result(int callid, Object tag,
			int statusCode, String rawJsonResponse) {
		super(callid, tag, statusCode, rawJsonResponse);
		try {
			data = new Gson().fromJson(rawJsonResponse,XFV_Struct.class);
		} catch (Exception e) {
			data = new XFV_Struct();
			data._rc = "error";
			data.resultMsg = "JSON解析失败";
		}
	}

	public class XFV_Struct {
		public String _rc;
		public String resultMsg;
		public int pageSize;
		/**
		 * The search screen treats a list shorter than its page size as the last page.
		 */
		public List<TemplateNewBean> smsTemplateList;
	}
}
