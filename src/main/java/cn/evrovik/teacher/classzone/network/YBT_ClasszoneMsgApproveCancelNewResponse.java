/*
 * Parses the reply to a like removal and stamps onto it the position and zanId that the request
 * carried. The handler thus gets them alongside resultCode.
 */
package cn.evrovik.teacher.classzone.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

/**
 * 删除班级留言点赞回复实体
 */
public class YBT_ClasszoneMsgApproveCancelNewResponse extends HttpResult{

	public YBT_ClasszoneMsgApproveCancelResponse_struct datas;

	public YBT_ClasszoneMsgApproveCancelNewResponse(int actionId, Object tag, int statusCode, String content, int position,int zanId) {
		super(actionId, tag, statusCode, content);

		try {
			Gson gson = new Gson();
			datas = gson.fromJson(content, YBT_ClasszoneMsgApproveCancelResponse_struct.class);
			// If Gson returns null, for example for empty content, this assignment throws a
			// NullPointerException and the catch below supplies the fallback.
			datas.position = position;
			datas.zanId = zanId;
		} catch (Exception e) {

			// The fallback leaves position and zanId at 0, because only the parsed path copies
			// them in.
			datas = new YBT_ClasszoneMsgApproveCancelResponse_struct();
			datas.resultCode = -1;
			datas.resultMsg = "JSON解析失败";

		}
	}

	public static class YBT_ClasszoneMsgApproveCancelResponse_struct{
		/**错误编号*/
		public int resultCode;
		/**错误信息*/
		public String resultMsg;
		/**隐藏域之类其它参数*/
		public String _rc;

		public int position;//用于删除点赞成功后，返回的消息信息。
		public int zanId;
	}
}
