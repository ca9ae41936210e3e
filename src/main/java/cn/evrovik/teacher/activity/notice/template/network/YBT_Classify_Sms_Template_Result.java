/*
 * Parses a classify SMS template response with Gson. On any parse exception it substitutes a
 * struct whose _rc is "error", so callers that check for "success" take their failure branch.
 */
package cn.evrovik.teacher.activity.notice.template.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.bean.TemplateNewBean;

import com.google.gson.Gson;

import java.util.List;

public class YBT_Classify_Sms_Template_Result extends HttpResult {

	public XXT_T_S data;
	
	public YBT_Classify_Sms_Template_Result(int callid, Object tag,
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
		public static final int RESULT_OK = 1;//成功
		public static final int RESULT_ERROR = 0;//失败
		/**
		 * Filled from the JSON field of the same name; it is null if the response omits it.
		 */
		public List<TemplateNewBean> smsTemplateList;
		public int pageSize;
		public String _rc;
		public String resultMsg;
	}
}
