/*
 * Requests a page of unread messages and hands parsing to YBT_GetUnReadMessageResultFactory. The
 * constructor stores the paging and filter values as strings. addParams always sends pushType,
 * refId, pageSize and page, and adds fromId and groupId only when they are set.
 */
package cn.evrovik.teacher.ui.chat.network;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

public class YBT_GetUnReadMessageRequest extends HttpRequest{
	
	private String pushType;                //获取消息范围（-3、-100、如果是拉取群消息数据，则传群id）
	private String messageId;                 //作为refId发送
	private String pageSize;
	private String page;
	private String fromId;
	private String groupId;

	public YBT_GetUnReadMessageRequest(int method,String pushtype, String messageid,String pagesize,String page,String fromid, String groupid) {
		// The same API_GETUNREADMESSAGE constant passed here is also set as the URL in
		// geturlByMethod.
		super(method, Constansss.API_GETUNREADMESSAGE, "utf-8");
		pushType = pushtype;
		messageId = messageid;
		pageSize = pagesize;
		this.page = page;
		fromId = fromid;
		groupId = groupid;
		this.resultMacker = new YBT_GetUnReadMessageResultFactory();
	}
	
	@Override
	public void addParams() {
		// These four are added even when null.
		params.add("pushType",pushType); 
		params.add("refId",messageId);
		params.add("pageSize",pageSize);
		params.add("page",page);
		// A null fromId or groupId leaves that key out of the request entirely.
		if(fromId != null) {
			params.add("fromId",fromId);
		}
		if(groupId != null) {
			params.add("groupId",groupId);
		}
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_GETUNREADMESSAGE);
	}
}
