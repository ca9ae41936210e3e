/*
 * Parses the hot-word list with Gson into XFV_Struct, whose hotWordList holds TemplateHotwords
 * items.
 */
package cn.evrovik.teacher.activity.notice.template;

import cn.evrovik.teacher.ui.notice.bean.TemplateHotwords;
import cn.evrovik.teacher.http.bean.HttpResult;

import com.google.gson.Gson;

import java.util.List;

public class YBT_Template_Search_Hotwords_Result extends HttpResult{
	
	public XFV_Struct data;

	public YBT_Template_Search_Hotwords_Result(int callid, Object tag,
			int httpcode, String content) {
		super(callid, tag, httpcode, content);
		// A parse exception yields an error object with _rc "error", a fixed message and a null
		// hotWordList.
		try {
			data = new Gson().fromJson(content, XFV_Struct.class);
		} catch (Exception e) {
			data = new XFV_Struct();
			data._rc = "error";
			data.resultMsg = "JSON解析失败";
		}
	}
	
	/**
	 * The fields are package-private, so only code in this package can read the list.
	 */
	public class XFV_Struct {

		String _rc;
		String resultMsg;

		List <TemplateHotwords> hotWordList;
	}
}
