/*
 * Parses the token endpoint's JSON body into ResultStruct, whose fields must match the reply's
 * keys. When Gson throws, datas becomes a ResultStruct with resultCode "-1", a parse-failure
 * message and a null userToken.
 */
package cn.evrovik.teacher.firstparent.activity;

import cn.evrovik.teacher.http.bean.HttpResult;

import com.google.gson.Gson;

public class YBT_QinziTokenResult extends HttpResult {

	public ResultStruct datas;//返回的结果

	public YBT_QinziTokenResult(int callid, Object tag, int statusCode,
			String content) {
		super(callid, tag, statusCode, content);
		try {
			Gson gson = new Gson();//解析json数据
			datas = gson.fromJson(content, ResultStruct.class);
		} catch (Exception e) {
			this.datas=new ResultStruct();
			this.datas.resultCode="-1";
			this.datas.resultMsg="JSON解析失败";
		}
	}

	public static class ResultStruct {//内部域要跟返回的json数据域一致
		public String resultCode;
		public String resultMsg;
		public String userToken;
	}
}
