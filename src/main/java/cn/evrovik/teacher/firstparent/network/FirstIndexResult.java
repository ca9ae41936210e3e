/*
 * Holds a successful index-list reply with its raw body copied into jsonStr; nothing is parsed
 * here.
 */
package cn.evrovik.teacher.firstparent.network;

import cn.evrovik.framework.net.HttpResult;

public class FirstIndexResult extends HttpResult{

	private String jsonStr;
	public FirstIndexResult(int callid, Object tag, int statusCode,
			String content) {
		super(callid, tag, statusCode, content);
		jsonStr=content;
	}

	public void analysisData(String context) {


	}

	public String getJsonStr() {
		return jsonStr;
	}

	public void setJsonStr(String jsonStr) {
		this.jsonStr = jsonStr;
	}

}
