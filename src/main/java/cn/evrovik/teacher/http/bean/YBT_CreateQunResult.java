/*
 * Parses a create-group response, which includes the new qunId, with Gson into result. If parsing
 * throws, result gets _rc "fail", resultCode -1 and a parse-failure message, and qunId stays null.
 */
package cn.evrovik.teacher.http.bean;

import com.google.gson.Gson;

public class YBT_CreateQunResult extends HttpResult {
	public Result result;
	public class Result{
		/*
		*{
		  "_rc": "ok",
		  "memberCount": "0",
		  "qunId": "277C41456319139D2DC03DF6B7E60A5A",
		  "resultCode": 0,
		  "resultMsg": "创建群成功",
		  "version": 1491991135//时间戳
		}
		*/

		public String _rc;
		public String memberCount; 
		public String qunId;
		public int resultCode ;
		public String resultMsg;
		public int version;
	}

	public YBT_CreateQunResult(int i, Object t, int rc, String content) {
		super(i, t, rc, content);

		try {

			Gson gson = new Gson();
			result = gson.fromJson(content, Result.class);
		} catch (Exception e) {
			result = new Result();
			result._rc="fail";
			result.resultCode = -1;
			result.resultMsg="JSON解析失败";
		}
	}

}
