/*
 * Parses an add-member response with Gson into result. If parsing throws, result gets resultCode
 * -1 and a parse-failure message, and _rc stays null.
 */
package cn.evrovik.teacher.http.bean;

import cn.evrovik.framework.net.HttpResult;
import com.google.gson.Gson;

public class YBT_AddQunMemberResult extends HttpResult {
	public Result result;
	public class Result{
		/*
		*{
		  "_rc": "ok",
		  "memberCount": "0",
		  "resultCode": 0,
		  "resultMsg": "添加成员成功"
		  "version": 1491991075//时间戳
		}
		*/

		public String _rc;
		public String memberCount; 
		public int resultCode ;
		public String resultMsg;
		public int version;
	}

	public YBT_AddQunMemberResult(int i, Object t, int rc, String content) {
		super(i, t, rc, content);

		try {

			Gson gson = new Gson();
			result = gson.fromJson(content, Result.class);
		} catch (Exception e) {
			result = new Result();
			result.resultCode = -1;
			result.resultMsg="JSON解析失败";
		}
	}

}
