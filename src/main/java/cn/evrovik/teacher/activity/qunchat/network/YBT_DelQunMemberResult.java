/*
 * Parses the body of a member-removal response with Gson into datas. If parsing throws, datas
 * becomes a placeholder with resultCode -1 and a parse-failure message, so on that path callers
 * still get a readable resultCode.
 */
package cn.evrovik.teacher.activity.qunchat.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

/**
 * 删除群聊成员返回实体类
 * 
 * 
 */
public class YBT_DelQunMemberResult extends HttpResult{

	public DelResultStruct datas;

	public YBT_DelQunMemberResult(int callid, Object tag, int statusCode,
			String content) {
		super(callid, tag, statusCode, content);

		try {
			Gson gson = new Gson();
			datas = gson.fromJson(content, DelResultStruct.class);
		} catch (Exception e) {
			datas = new DelResultStruct();
			datas.resultCode = -1;
			datas.resultMsg = "JSON解析失败";
		}
	}

	public class DelResultStruct {
		public String _rc;
		public int resultCode; // 结果码
		public String resultMsg; // 结果信息
		public int version;
		public String memberCount;
	}
}
