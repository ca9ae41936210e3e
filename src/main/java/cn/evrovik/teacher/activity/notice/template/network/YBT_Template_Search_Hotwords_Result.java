/*
 * Parses a hot-word search response with Gson into data. If parsing throws, data becomes a struct
 * whose _rc is "error" and whose message reports the JSON failure, so callers get a result object
 * instead of an exception.
 */
package cn.evrovik.teacher.activity.notice.template.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.ui.notice.bean.TemplateHotwords;

import com.google.gson.Gson;

import java.util.List;

public class YBT_Template_Search_Hotwords_Result extends HttpResult {

	public class XFV_Struct {
		public String _rc;
		public String resultMsg;
		public List<TemplateHotwords> hotWordList;
	}
	
	public XFV_Struct data;
	
	public YBT_Template_Search_Hotwords_Result(int callid, Object tag, int statusCode, String content) {
		super(callid, tag, statusCode, content);
		try {
			data = new Gson().fromJson(content, XFV_Struct.class);
		} catch (Exception e) {
			data = new XFV_Struct();
			data._rc = "error";
			data.resultMsg = "JSON解析失败";
		}
	}

}
