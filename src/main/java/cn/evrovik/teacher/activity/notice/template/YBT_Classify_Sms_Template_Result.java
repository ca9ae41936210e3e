/*
 * Parses a page of classified templates with Gson into XXT_T_S, which exposes smsTemplateList and
 * pageSize; a parse exception yields an error object instead.
 */
package cn.evrovik.teacher.activity.notice.template;

import cn.evrovik.teacher.bean.TemplateNewBean;
import cn.evrovik.teacher.http.bean.HttpResult;

import com.google.gson.Gson;

import java.util.List;

public class YBT_Classify_Sms_Template_Result extends HttpResult {

	public XXT_T_S data;

	public YBT_Classify_Sms_Template_Result(int callid, Object tag,
			int httpcode, String content) {
		super(callid, tag, httpcode, content);
		try {
			data = new Gson().fromJson(content, XXT_T_S.class);
		} catch (Exception e) {
			data = new XXT_T_S();
			data._rc = "error";
			data.resultMsg = "JSON解析失败";
		}
	}
	
	public static class XXT_T_S{
		
		/**
		 * These are static constants, which Gson skips by default, so the reply never fills them.
		 * _rc has no modifier, so it is readable only inside this package.
		 */
		public static final int RESULT_ERROR = 0;
		public static final int RESULT_OK = 1;

		String _rc;
		
		public String resultMsg;
		public int pageSize;
		
		public List <TemplateNewBean> smsTemplateList;


	}
}
