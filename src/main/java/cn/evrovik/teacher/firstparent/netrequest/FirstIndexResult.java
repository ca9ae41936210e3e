/*
 * Keeps the raw response body of the index list call as jsonStr, copied from content in the
 * constructor; analysisData has an empty body.
 */
package cn.evrovik.teacher.firstparent.netrequest;

import cn.evrovik.framework.net.HttpResult;

public class FirstIndexResult extends HttpResult {
	private String jsonStr;
	public FirstIndexResult(int callid, Object tag, int statusCode,
			String content) {
		super(callid, tag, statusCode, content);
		jsonStr = content;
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
