/*
 * Parses the classification list with Gson into XFV_Struct, whose sortList holds
 * TemplateClassifySort items.
 */
package cn.evrovik.teacher.activity.notice.template;

import cn.evrovik.teacher.ui.notice.bean.TemplateClassifySort;
import cn.evrovik.teacher.http.bean.HttpResult;

import com.google.gson.Gson;

import java.util.List;

public class YBT_Classify_Sort_Template_Result extends HttpResult{

	public XFV_Struct data;

	public YBT_Classify_Sort_Template_Result(int callid, Object tag,
			int httpcode, String content) {
		super(callid, tag, httpcode, content);
		// On any parse exception, the fallback object has _rc "error", a fixed message and a null
		// sortList.
		try {
			data = new Gson().fromJson(content, XFV_Struct.class);
		} catch (Exception e) {
			data = new XFV_Struct();
			data._rc = "error";
			data.resultMsg = "JSON解析失败";
		}
	}

	/**
	 * The fields are package-private, so code outside this package cannot read sortList directly.
	 */
	public class XFV_Struct {

		String _rc;
        String resultMsg;

        List <TemplateClassifySort> sortList;
	}
}
