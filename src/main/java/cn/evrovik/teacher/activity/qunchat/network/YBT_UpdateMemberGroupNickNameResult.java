/*
 * Gson-parses the nickname-update response into datas, and a parse exception gives a placeholder
 * with resultCode -1. resultCode is an int, so it stays 0 when the JSON omits it.
 */
package cn.evrovik.teacher.activity.qunchat.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

/**
 * 修改群成员群昵称返回实体类
 * 
 *
 */
public class YBT_UpdateMemberGroupNickNameResult extends HttpResult{

	public ResultStruct datas;

	public YBT_UpdateMemberGroupNickNameResult(int callid, Object tag, int statusCode,
											   String content) {
		super(callid, tag, statusCode, content);

		try {
			Gson gson = new Gson();
			datas = gson.fromJson(content, ResultStruct.class);
		} catch (Exception e) {
			datas = new ResultStruct();
			datas.resultCode = -1;
			datas.resultMsg = "JSON解析失败";
		}
	}

	public class ResultStruct {
		public String _rc;
		public int resultCode; // 结果码
		public String resultMsg; // 结果信息
	}
}
