/*
 * Models the reply as three lists: sendToParentUnits, managerUnits and parentPowers, where each
 * parentPowers entry carries its own teacher list. The constructor parses the body into
 * YBT_GetAuthFromYBTResponse_struct with Gson. If Gson throws, it falls back to a struct with
 * resultCode -1, a parse-failure message and null data. AuthFromYBTListener receives this struct
 * type.
 */
package cn.evrovik.teacher.ui.main.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class YBT_GetAuthFromYBTResponse extends HttpResult {
	
	public YBT_GetAuthFromYBTResponse_struct datas;
	
	public static class YBT_GetAuthFromYBTResponse_data  implements Serializable{
		/**
		 * The lists start empty, so a reply that omits one of these keys leaves an empty list
		 * rather than null.
		 */
		public List<SendToParentUnits> sendToParentUnits = new ArrayList<>();
		public List<ManagerUnits> managerUnits = new ArrayList<>();
		public List<ParentPowers> parentPowers = new ArrayList<>();
	}

	public class SendToParentUnits  implements Serializable{

		private static final long serialVersionUID = -4770093513770824524L;
		
		public String orgid;
		public String unitid;
		public String unitname;
	}

	public class ManagerUnits  implements Serializable{

		private static final long serialVersionUID = -859785455280797053L;
		
		public String orgid;
		public String unitid;
		public String unitname;
	}
	
	public class ParentPowers  implements Serializable{
		
		private static final long serialVersionUID = -3529483967979318564L;
		
		public String unitid;
		public String orgid;
		/**
		 * This is null when the reply omits teacher, since unlike the lists above it has no
		 * default.
		 */
		public List<Teacher> teacher;
	}
	public class Teacher implements Serializable{
		
		private static final long serialVersionUID = 4028427922000200543L;
		
		public String jxlxid;
		
	}
	
	public class YBT_GetAuthFromYBTResponse_struct extends BaseEntity {

		public YBT_GetAuthFromYBTResponse_data data;

	}
	/**
	 * @param method
	 * @param statusCode
	 * @param rawResponse
	 */
	public YBT_GetAuthFromYBTResponse(int method, Object tag, int statusCode, String rawResponse)
	{
		super(method, tag, statusCode, rawResponse);
		Gson gson = new Gson();
		try
		{
			// A null or empty body makes Gson return null without throwing, which leaves datas
			// null.
			datas = gson.fromJson(rawResponse, YBT_GetAuthFromYBTResponse_struct.class);
		}
		catch (Exception e)
		{
			datas = new YBT_GetAuthFromYBTResponse_struct();
			datas.resultCode = -1;
			datas.resultMsg = "JSON解析失败";
		}
	}
}
