package cn.evrovik.teacher.ui.chat.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class YBT_GetMpListResult extends HttpResult {

	public MpResultClass messageresult;

	
	public YBT_GetMpListResult(int method, Object tag,int statusCode, String responseBody) {
		super(method, tag,statusCode, responseBody);
		try {
			Gson gson = new Gson();
			this.messageresult = gson.fromJson(responseBody,
					MpResultClass.class);
		} catch (Exception ex) {
			messageresult = new MpResultClass();
			// resultCode is a String in this result, so callers compare against "-1", not the
			// integer -1.
			messageresult.resultCode = "-1";
			messageresult.resultMsg = "JSON解析失败";
		}
	}

	/**
	 * Each entry carries the account id, its display name and a logo link, all kept as strings.
	 */
	public class MpInfo implements Serializable {//单个公众号对象
		private static final long serialVersionUID = -5683647552449142894L;
		public String mpId;
		public String mpName;
		public String logo;
	}
	
	public class MpResultClass implements Serializable{//公众号列表
		private static final long serialVersionUID = -7532997928459606343L;
		public String resultMsg;
		public String resultCode;
		public List<MpInfo> mpList;
	}
}
