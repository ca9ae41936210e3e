/*
 * Converts the reply to a message-add call into a struct whose msgId carries the id returned for
 * the new message. Parsing happens once, in the constructor.
 */
package cn.evrovik.teacher.classzone.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

/**
 * 添加班级空间留言回复实体
 */
public class YBT_ClasszoneMsgAddResponse extends HttpResult {

	public YBT_ClasszoneMsgAddResponse_struct datas;

	public YBT_ClasszoneMsgAddResponse(int actionId, Object tag, int statusCode, String content) {
		super(actionId, tag, statusCode, content);

		try {
			Gson gson = new Gson();
			// Gson returns null for empty content without throwing, so in that case datas ends up
			// null.
			datas = gson.fromJson(content, YBT_ClasszoneMsgAddResponse_struct.class);
		} catch (Exception e) {

			// Parse errors are swallowed here without printing. The fallback has resultCode -1 and
			// a null msgId.
			datas = new YBT_ClasszoneMsgAddResponse_struct();
			datas.resultCode = -1;
			datas.resultMsg = "JSON解析失败";

		}
	}

	public static class YBT_ClasszoneMsgAddResponse_struct{
		/**错误编号*/
		public int resultCode;
		/**错误信息*/
		public String resultMsg;
		/**隐藏域之类其它参数*/
		public String _rc;
		/**班级空间留言消息Id*/
		public String msgId;
	}
}
