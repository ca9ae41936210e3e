/*
 * Parses template search results with Gson into XFV_Struct, which holds smsTemplateList, pageSize,
 * resultMsg and _rc.
 */
package cn.evrovik.teacher.activity.notice.template;

import cn.evrovik.teacher.bean.TemplateNewBean;
import cn.evrovik.teacher.http.bean.HttpResult;

import com.google.gson.Gson;

import java.util.List;

public class YBT_Template_Search_Content_Result extends HttpResult{
	
	public XFV_Struct data;

	public YBT_Template_Search_Content_Result(int callid, Object tag,
			int httpcode, String content) {
		super(callid, tag, httpcode, content);
		// A parse exception leaves an error object with _rc "error", a fixed message and a null
		// smsTemplateList.
		try {
			data = new Gson().fromJson(content, XFV_Struct.class);
		} catch (Exception e) {
			data = new XFV_Struct();
			data._rc = "error";
			data.resultMsg = "JSON解析失败";
		}
	}
	
	public class XFV_Struct {
				
		public String _rc;

		public int pageSize;
		public String resultMsg;
		
		public List <TemplateNewBean> smsTemplateList;

	}

}
