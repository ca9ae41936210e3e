package cn.evrovik.teacher.fragment.message.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the "my info" request in the shape the older personal-info screen reads:
 * resultCode, resultMsg and basicData (nick name, sex, birthday, head image, teacher name and
 * the names of the schools taught in).
 */
public class YBT_GetMyInfoResult extends HttpResult {

	public MessageResultClass messageresult;

	public YBT_GetMyInfoResult(int callBackId, Object tag, int status, String value) {
		super(callBackId, tag, status, value);
		try {
			messageresult = new Gson().fromJson(value, MessageResultClass.class);
		} catch (Exception e) {
			messageresult = new MessageResultClass();
			messageresult.resultCode = "-1";
			messageresult.resultMsg = "获取个人信息时数据解析失败";
		}
	}

	public class MessageResultClass implements Serializable {
		private static final long serialVersionUID = 1L;
		public String resultCode;
		public String resultMsg;
		public BasicData basicData;
	}

	public static class BasicData implements Serializable {
		private static final long serialVersionUID = 1L;
		public String nickName;
		public String sex;
		public String birthday;
		public String imageUrl;
		public String teacherName;
		public List<String> teachOrgNames;

		public void setNickName(String nickName) {
			this.nickName = nickName;
		}
	}
}
