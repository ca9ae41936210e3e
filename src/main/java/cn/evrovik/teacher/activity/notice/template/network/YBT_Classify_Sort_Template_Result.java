/*
 * Parses the sort list response with Gson. A parse exception yields a struct with _rc "error" and
 * a fixed message instead of a null data field.
 */
package cn.evrovik.teacher.activity.notice.template.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.ui.notice.bean.TemplateClassifySort;

import com.google.gson.Gson;

import java.util.List;

public class YBT_Classify_Sort_Template_Result extends HttpResult {

	public XFV_Struct data;
	
	public YBT_Classify_Sort_Template_Result(int callid, Object tag,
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
		/**
		 * Null when the JSON has no sortList field, so callers should check it before iterating.
		 */
		public List<TemplateClassifySort> sortList;
	}
}
