/*
 * Parses the relationship-info reply with Gson into a struct holding the result fields and a list
 * of relationship options, each with an id and a relationship string. If parsing throws, datas is
 * a new struct with resultCode -1, a parse-failure message and an empty relationlist.
 */
package cn.evrovik.teacher.fragment.phonebook.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class YBT_GetRelationshipInfoResponse extends HttpResult {
public static class RelationshipBean implements Serializable{
	public String id;
	public String relationship;
	/**
	 * Starts false unless the JSON sets it.
	 */
	public boolean selected = false;
}

public static class YBT_GetRelationshipInfoResponse_struct implements Serializable {

	public int resultCode;
	public String resultMsg;
	public String _rc;
	public List<RelationshipBean> relationlist = new ArrayList<RelationshipBean>();
}

public YBT_GetRelationshipInfoResponse_struct datas;
public YBT_GetRelationshipInfoResponse(int callid, Object tag, int statusCode, String content) {
	super(callid, tag, statusCode, content);

		try {
			Gson gson = new Gson();
			datas = gson.fromJson(content, YBT_GetRelationshipInfoResponse_struct.class);
		} catch (Exception e) {
			datas = new YBT_GetRelationshipInfoResponse_struct();
			datas.resultCode = -1;
			datas.resultMsg = "JSON解析失败";
		}
	
}
}
