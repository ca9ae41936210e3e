/*
 * Sends the xxt_user_select request with the given wid and a session cookie.
 * XXT_UserSelectResultFactory then reads cookies out of the reply's headers.
 */
package cn.evrovik.teacher.activity.network;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

public class XXT_UserSelectRequest extends HttpRequest {

	private int webid;
	private String JSESSION;
	public XXT_UserSelectRequest(int callid,int webid,String JSESSION) {
		super(callid, "xxt_user_select","UTF-8");
		this.webid=webid;
		this.JSESSION=JSESSION;
		resultMacker=new XXT_UserSelectResultFactory();
	}
	
	@Override
	public void geturlByMethod() {
		// The constructor sets the method to xxt_user_select, so this branch is taken unless the
		// method is changed; otherwise the base class picks the URL.
		if(getMethod().equals("xxt_user_select")){
			setUrl(Constansss.API_XXT_USERSELECT);
		}else{
		  super.geturlByMethod();
		}
	}

	@Override
	public void addParams() {
		// wid is sent as plain decimal text, for example 1024 becomes "1024".
		params.put("wid", String.format("%d", webid));
		params.put("charset", "UTF-8");
	}
	
	@Override
	public void addHeaders() {
		headers.put("Referer", "http://teacher.example/");
		// The session id travels as JSESSIONID in the Cookie header.
		headers.put("Cookie", "JSESSIONID="+JSESSION);
	}

}
