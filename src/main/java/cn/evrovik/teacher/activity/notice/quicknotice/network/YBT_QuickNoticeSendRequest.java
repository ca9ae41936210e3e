/*
 * Sends one quick notice. The constructor fills a body holding the content, source type, group,
 * parent and file ids. When the parameters are built, Gson turns the body into JSON sent as
 * "json", together with msgDirection. tempId never leaves the device: it is handed to
 * YBT_QuickNoticeSendResult, which copies it into the parsed reply.
 */
package cn.evrovik.teacher.activity.notice.quicknotice.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import com.google.gson.Gson;

import java.util.List;

import okhttp3.Headers;

public class YBT_QuickNoticeSendRequest extends HttpRequest implements ResultFactory {
	
    public YBT_SendQuickNoticeBody datas = new YBT_SendQuickNoticeBody();//内容
	/**
	 * Public, static and not final, so one assignment changes the direction sent by every later
	 * request.
	 */
	public static String msgDirection = "4";
	public long tempId;

	public YBT_QuickNoticeSendRequest(int callid,String groupId, String parentId, int msgSrcType, String msgContent, List<String> fileIds,long tempId) {
		super(callid, null, "utf-8");
		
		datas.msgSrcType = msgSrcType;
		datas.msgContent = msgContent;
		// Keeps the caller's list by reference. Changes made to it before the parameters are built
		// still appear in the JSON.
		datas.fileIds = fileIds;
		datas.groupId = groupId;
		datas.parentId = parentId;
		this.tempId = tempId;
		
		resultMacker = this;
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.METHOD_QUICK_NOTICE_GROUP_SEND);
	}

	@Override
	public void addParams() {
		
		Gson gson = new Gson();
		// Field names of YBT_SendQuickNoticeBody become the JSON keys. By Gson's default, fields
		// that are null are left out.
		String jsonbody = gson.toJson(datas);//对象转json
		params.add("json",jsonbody );
		params.add("msgDirection",msgDirection );
	}

	@Override
	public HttpResultBase createSuccessResult(int id, Object tag, int statusCode, Headers headers, String content) {
		// Passes tempId along so the parsed reply carries the same temporary id as this request.
		return new YBT_QuickNoticeSendResult(id,tag, statusCode, content,tempId);
	}

	@Override
	public HttpResultBase createFailResult(int id, Object tag, int statusCode, Headers headers, Throwable error, String content) {
		HttpFailResult result = new HttpFailResult(id, tag, statusCode, content);
		result.headers = headers;
		result.error = error;
		return result;
	}
	

	public class YBT_SendQuickNoticeBody{

		public int msgSrcType;
		public String msgContent;//发送内容
		public List<String> fileIds;
		public String groupId;
		public String parentId;
	}
	public class YBT_SendNoticePerson{
		public String personId;
		public String destAccountId;
		public int personType;
	}
	
}
