/*
 * Parses a get-code reply with Gson into its _rc, confirmCode and result fields.
 */
package cn.evrovik.teacher.fragment.phonebook.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class XXT_GetCodeResult extends HttpResult{
	public XXT_GetCodeResultClass datas;
	public XXT_GetCodeResult(int callid, Object method, int code, String content) {
		super(callid, method, code, content);
		try {
			Gson gson = new Gson();
			datas = gson.fromJson(content, XXT_GetCodeResultClass.class);
		}catch (Exception e){
			//解析异常
			datas= new XXT_GetCodeResultClass();
			// Only _rc is set on a parse failure, so confirmCode and result stay null; a null or
			// empty body leaves datas itself null.
			datas._rc = "error";
		}
	}
	public class XXT_GetCodeResultClass{
		public String _rc;
		public String confirmCode;
		public String result;
	}
}
