/*
 * Builds a utf-8 notice-send request whose whole payload is one JSON string. The constructor
 * copies its arguments into a body object, then calls initDestUser. That method reads the phone
 * book selection into a person list or a unit-id list, depending on the message type. addParams
 * serializes the body with Gson into a single json parameter.
 */
package cn.evrovik.teacher.activity.notice;

import android.content.Context;

import cn.evrovik.teacher.bean.PhoneBookGroupBean;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;
import cn.evrovik.teacher.log.YBTLog;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class YBT_SendNoticeRequest extends HttpRequest{


	/**
	 * Public and mutable, so changes made before addParams runs end up in the sent JSON.
	 */
	public YBT_SendNoticeBody datas = new YBT_SendNoticeBody();
	/**
	 * Message type codes: type_ly (1) builds a person list in initDestUser, and any other value
	 * builds a unit list.
	 */
	public static int type_ly = 1;
	public static int type_gg = 2;

	public YBT_SendNoticeRequest(Context ctx, int callid, List<PhoneBookGroupBean> phoneBook, String webId, String xxtMsgId, int msgType, 
			int msgSourceType, String msgContent, String signName, List<String> fileIds, String destUserInfo) {
		super(ctx, callid, "sendNotice", "utf-8");
		this.datas.webId = webId;
		this.datas.xxtMsgId = xxtMsgId;
		this.datas.msgType = msgType;
		this.datas.msgSrcType = msgSourceType;
		this.datas.msgContent = msgContent;
		this.datas.fileIds = fileIds;
		this.datas.signName = signName;
		this.datas.destUserInfo = destUserInfo;
		// Must follow the msgType assignment, because initDestUser branches on it.
		initDestUser(phoneBook);
		resultMacker = new YBT_SendNoticeResultFactory();
	}
	
	public void initDestUser(List<PhoneBookGroupBean> phoneBook){
		if(this.datas.msgType==type_ly){
			// Only destPersons is created for this type and destUnitIds stays null. Gson skips
			// null fields by default, so the JSON carries just one of the two lists.
			this.datas.destPersons = new ArrayList<YBT_SendNoticeRequest.YBT_SendNoticePerson>();
			for(PhoneBookGroupBean group:phoneBook){
				YBTLog.d("ybt", group.getunitName());
				for(PhoneBookItemBean item:group.getMember_list_js()){
					if(item.selectFlag==1){
						YBT_SendNoticePerson person = new YBT_SendNoticePerson();
						person.destAccountId = item.getAccountId();
						person.personId = item.getConnectorId();
						// person type: 0 for teachers, 2 for parents
						if(item.getTeacheFlag().intValue() == PhoneBookItemBean.FLAG_TEACHER)
							person.personType = 0;
						else
							person.personType = 2;
						this.datas.destPersons.add(person);
					}
				}
			}
		}else{
			// Any other type adds the unit id of each group with selectFlag 1, and member
			// selections are ignored.
			this.datas.destUnitIds = new ArrayList<String>();
			for(PhoneBookGroupBean group:phoneBook){
				if(group.selectFlag==1){
					this.datas.destUnitIds.add(group.getunitId());
				}
			}
		}
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_SENDNOTICE);
	}

	@Override
	public void addParams() {
		Gson gson = new Gson();
		// A body with destUnitIds "11" and "12" serializes to an object containing
		// "destUnitIds":["11","12"] and no destPersons key.
		String jsonbody = gson.toJson(datas);
		params.add("json", jsonbody);
	}
	
	public class YBT_SendNoticeBody{
		public String webId;
		public String xxtMsgId;
		public int msgType;
		public int msgSrcType;
		public String msgContent;
		public String destUserInfo;
		public List<String> fileIds;
		public String signName;
		public List<String> destUnitIds;
		public List<YBT_SendNoticePerson> destPersons;
	}
	
	public class YBT_SendNoticePerson{
		public String destAccountId;
		public String personId;
		public int personType;	
	}

}
