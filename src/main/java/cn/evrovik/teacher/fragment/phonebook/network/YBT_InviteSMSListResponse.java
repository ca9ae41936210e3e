/*
 * Parses the invite-message reply with Gson into YBT_UnitListResponse_struct, whose inviteMsgs
 * list holds each message's id and text. If parsing throws, datas is a new struct with resultCode
 * -1, a parse-failure message and inviteMsgs left null.
 */
package cn.evrovik.teacher.fragment.phonebook.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

public class YBT_InviteSMSListResponse extends HttpResult {
public YBT_UnitListResponse_struct datas;
public YBT_InviteSMSListResponse(int callid, Object tag, int statusCode, String content) {
		super(callid, tag, statusCode, content);
	      try {
	            Gson gson = new Gson();
	            datas = gson.fromJson(content, YBT_UnitListResponse_struct.class);
	        } catch (Exception e) {
	        	datas = new YBT_UnitListResponse_struct();
	            datas.resultCode = -1;
	            datas.resultMsg = "JSON解析失败";
	        }
	}

public static class UnitList_Unit implements Serializable{
//		id	String	消息Id
//		msg	String	消息内容
	private static final long serialVersionUID = 6523671104223319129L;
	public String id;
	public String msg;
}	

public static class YBT_UnitListResponse_struct {
	public int resultCode;
	public String resultMsg;
	public String _rc;
	public ArrayList<UnitList_Unit> inviteMsgs;
}
}
