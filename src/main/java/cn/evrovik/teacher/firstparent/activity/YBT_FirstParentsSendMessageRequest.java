/*
 * Builds the HTTP request that sends a message to a user. The constructor stores the recipient id,
 * content, type and file id, and installs YBT_FirstParentsSendMessageResultFactory to turn the
 * response into a result. addParams posts those four values as toUid, msgContent, msgType and
 * fileId. geturlByMethod targets the same endpoint constant that was given to the base
 * constructor.
 */
package cn.evrovik.teacher.firstparent.activity;

import android.content.Context;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

public class YBT_FirstParentsSendMessageRequest extends HttpRequest {

	private String msgContent;
	private String msgType;
	private String toUserId;
	private String fileId;

	public YBT_FirstParentsSendMessageRequest(Context ctx, int callid,
			String toUserId, String msgContent, String msgType, String fileId) {
		super(ctx, callid, Constansss.API_SENDFIRSTPARENTS, "utf-8");
		this.msgContent = msgContent;
		this.msgType = msgType;
		this.toUserId = toUserId;
		this.fileId = fileId;
		resultMacker = new YBT_FirstParentsSendMessageResultFactory();
	}

	@Override
	public void addParams() {
		//添加请求参数
		params.add("toUid", toUserId);//发送对象id
		params.add("msgContent", msgContent);//消息内容
		params.add("msgType", msgType);//消息类型
		params.add("fileId", fileId);//文件id
		
		
	}

	@Override
	public void geturlByMethod() {//得到请求url
		setUrl(Constansss.API_SENDFIRSTPARENTS);
	}
	
	@Override
	public void addHeaders() {
		super.addHeaders();
	}

}
