/*
 * Parses a teacher class-list reply with Gson into a struct whose headmasterList holds one entry
 * per class, with unit, org, mobile, teacher name and area fields. A parse that throws produces a
 * struct with resultCode -1, a fixed parse-failure message and a null list.
 */
package cn.evrovik.teacher.ui.login.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

public class XXT_GetClassListByTeacherNumResponse extends HttpResult{
	public XXT_GetClassListByTeacherNumResponse_struct datas;
	
	public XXT_GetClassListByTeacherNumResponse(int callId, Object tag,
			int resultcode,String body) {
		super(callId, tag, resultcode, body);
		try {
			datas= new Gson().fromJson(body, XXT_GetClassListByTeacherNumResponse_struct.class);
		} catch (Exception e) {
			datas= new XXT_GetClassListByTeacherNumResponse_struct();
			datas.resultCode   =-1;
			datas.resultMsg = "JSON解析失败";
		}
	}

	public static class XXT_GetClassListByTeacherNumResponse_struct  implements Serializable {
		/**
		 * A fixed serialVersionUID keeps serialized instances readable as long as the fields stay
		 * compatible.
		 */
		private static final long serialVersionUID = 6158937365101410271L;
		public int resultCode;
		public String resultMsg;
		public String _rc;
		public String content;
		public ArrayList<HeadmasterList> headmasterList;
	}

	public static class HeadmasterList  implements Serializable {
		private static final long serialVersionUID = -6184077417975932799L;
		public String unitid;
		public String unitname;
		public String orgid;
		public String orgname;
		public String mobile;
		public String teaname;
		public String area;
		public String sub_area;
		/**
		 * Starts as false. HeadmasterList has a no-argument constructor, so Gson runs this
		 * initializer and entries whose reply lacks the key keep false.
		 */
		public boolean isChecked = false;
	}
	

}
