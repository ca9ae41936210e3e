/*
 * Builds a gb2312 notice-send request from message fields and a phone book of groups. At
 * construction, initIds walks the phone book once and flattens the selected entries into one
 * comma-separated id string. addParams later posts that string with the message fields. The
 * message type decides which entries count, whole groups or single members, and which parameter
 * names carry the ids and the name.
 */
package cn.evrovik.teacher.activity.notice;

import android.content.Context;

import cn.evrovik.teacher.bean.PhoneBookGroupBean;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;
import cn.evrovik.teacher.log.YBTLog;

import java.util.List;

public class XXT_SendNoticeRequest extends HttpRequest {
	
	/**
	 * Public static but not final, these codes are the values callers pass for user type, message
	 * type and file type.
	 */
	public static String UserType_Teacher = "0";
	public static String UserType_Parent = "2";
	public static String MsgType_GG = "gg";
	public static String MsgType_LY = "cc";
	public static String FileType_YY = "1";
	public static String FileType_TP = "2";
	public static String FileType_Other = "3";

	private String fileType;
	private String fileName;
	private String fileTimeLong;
	private String content;
	private String destUserType;
	private String msgType;
	/**
	 * Starts empty so initIds can append to it. It is filled once by the constructor, and calling
	 * initIds again would append the same ids a second time.
	 */
	private String dest_ids = "";
	private String name;
	private String ggname;
	
	public XXT_SendNoticeRequest(Context ctx, int callid, String fileType,
			 String fileName, String fileTimeLong, String content,
			String destUserType, String msgType, List<PhoneBookGroupBean> phoneBook,String name) {
		super(ctx, callid, "xxt_sendNotice", "gb2312");
		this.fileName = fileName;
		this.fileType = fileType;
		this.fileTimeLong = fileTimeLong;
		this.content = content;
		this.destUserType = destUserType;
		this.msgType = msgType;
		this.name=name;
		// Must run after msgType is assigned, because initIds branches on it.
		initIds(phoneBook);
		resultMacker = new XXT_SendNoticeResultFactory();
	}
	
	public void initIds(List<PhoneBookGroupBean> phoneBook){
		// For type gg, each group with selectFlag 1 adds its unit id and its members are not read.
		// A comma follows every id, so units 11 and 12 give "11,12," with a trailing comma.
		if(msgType.equals(MsgType_GG)){
			for(PhoneBookGroupBean group:phoneBook){
				if(group.selectFlag==1){
					dest_ids += group.getunitId();
					dest_ids += ",";
				}
			}
		}else{
			// Any other type collects the connector id of each selected member in every group,
			// whatever the group's own selectFlag is.
			for(PhoneBookGroupBean group:phoneBook){
				YBTLog.d("ybt", group.getunitName());
				for(PhoneBookItemBean item:group.getMember_list_js()){
					if(item.selectFlag==1){
						YBTLog.d("ybt", item.toString());
						dest_ids += item.getConnectorId();
						dest_ids += ",";
					}
				}
			}
		}
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_XXT_SEND_NOTICE);
	}

	@Override
	public void addParams() {
		// The three file fields are sent only when non-null, while content, destUserType and
		// msgType are always added.
		if(fileType!=null)
			params.add("fileType", fileType);
		if(fileName!=null)
			params.add("fileName", fileName);
		if(fileTimeLong!=null)
			params.add("fileTimeLong", fileTimeLong);
		params.add("msgContent", content);
		// direction is fixed at "3" for every send made by this request.
		params.add("direction", "3");
		params.add("destUserType", destUserType);
		params.add("msgType", msgType);
		// Parameter names follow the type: gg sends dest_unitId and ggName, any other type sends
		// dest_id and name.
		if(msgType.equals(MsgType_GG)){
			params.add("dest_unitId", dest_ids);
			params.add("ggName", name);
		}else{
			params.add("dest_id", dest_ids);
			params.add("name", name);
		}
	}

}
