/*
 * Parses a delete reply body into DelResultStruct with Gson.
 */
package cn.evrovik.teacher.fragment.phonebook;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class XXT_DelParentResult extends HttpResult {

	public DelResultStruct datas;

	public XXT_DelParentResult(int callid, Object tag, int statusCode,String content) {
		super(callid, tag, statusCode, content);
		try {
			datas=new Gson().fromJson(content, DelResultStruct.class);
		} catch (Exception e) {
			datas=new DelResultStruct();
			datas._rc="error";
			datas.errorMsg="JSON解析失败";
		}
	}
	public class DelResultStruct {
		public String _rc;
		String errorMsg;
	}
}
