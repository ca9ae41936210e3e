/*
 * Parses a response body that lists a user's groups into nested structs with Gson, so callers read
 * the result code, message and group list from qunlist.
 */
package cn.evrovik.teacher.http.bean;

import com.google.gson.Gson;

import java.util.List;

public class YBT_GetUserGroupResult extends HttpResult {

	public Group_list_Struct qunlist;
	public class Group_list_Struct
	{
		public int resultCode;
		public String resultMsg;
		public List<Qun_Struct> qunDatas;
	}
	public class Qun_Struct{
		public String qunId;
		public String qunName;
		public String qunImageUrl;//群logo
		public String memberCount;
		public String qunManagerId;
		public int qunType ;//群类型
		public int version;//群成员版本号
	}

	public YBT_GetUserGroupResult(int callid, Object tag, int statusCode, String content) {
		super(callid, tag, statusCode, content);
		try {
			Gson gson = new Gson();
			// Any parse exception replaces qunlist with a struct whose resultCode is -1, so
			// callers can test the code instead of catching anything.
			qunlist = gson.fromJson(content,
					Group_list_Struct.class);
		} catch (Exception e) {
			qunlist = new Group_list_Struct();
			qunlist.resultCode = -1;
			qunlist.resultMsg = "JSON解析失败";
		}
	}

}
