/*
 * Parses a page of waiting notices with Gson into XXT_T_S, whose resultDatas list holds
 * WaitNoticeBean items next to a pageSize field.
 */
package cn.evrovik.teacher.activity.notice.send;

import cn.evrovik.teacher.bean.WaitNoticeBean;
import cn.evrovik.teacher.http.bean.HttpResult;

import com.google.gson.Gson;

import java.util.List;

public class YBT_Wait_Notice_Result extends HttpResult {

	public XXT_T_S data;

	public YBT_Wait_Notice_Result(int callid, Object tag, int httpcode,
			String content) {
		super(callid, tag, httpcode, content);
		// On a parse exception, data becomes an error object with _rc "error", a fixed message and
		// no resultDatas list.
		try {
			data = new Gson().fromJson(content, XXT_T_S.class);
		} catch (Exception e) {
			data = new XXT_T_S();
			data._rc = "error";
			data.resultMsg = "JSON解析失败";
		}
	}
	
	public static   class XXT_T_S{

		public String _rc;
		
		public int resultCode;
		public String resultMsg;
		public List<WaitNoticeBean> resultDatas;
		public int pageSize;

	}
}
