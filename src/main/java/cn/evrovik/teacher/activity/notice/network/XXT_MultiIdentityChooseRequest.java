/*
 * Builds the XXT identity-choose request from a web id, user name and password. The password is
 * encoded before it is sent, and the encoding depends on the crypt type that UserMethod reports.
 */
package cn.evrovik.teacher.activity.notice.network;

import cn.seldevex.commonlib.util.Base64;
import cn.evrovik.framework.util.SHA1JSCompatible;
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

public class XXT_MultiIdentityChooseRequest extends HttpRequest {
	//接口有的参数
	private String Username;
	private String Webid;
	private String Password;
	
	public XXT_MultiIdentityChooseRequest(int callid,String Webid,
			String Username,String password) {
		super(callid, "multiIdentityChoose","gb2312");
		resultMacker = new XXT_MultildentityChooseResultFactory();
		this.Username=Username;
		this.Webid=Webid;
		this.Password=password;
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_XXT_MCHOOSE);
	}

	@Override
	public void addParams() {
		
		params.add("webId", Webid);
		// the encoded value is sent in place of the raw password
		String encodedPassword;
		// With crypt type "A" the value is SHA1(SHA1(password) + key); with any other type it is
		// Base64(Base64(password) + key). UserMethod.key is appended in both cases.
		if(UserMethod.getCrypttype().equals("A")){
			encodedPassword = SHA1JSCompatible.encrypt(SHA1JSCompatible.encrypt(Password) + UserMethod.key);
		}else{
			encodedPassword = Base64.encode(Base64.encode(Password) + UserMethod.key);
		}
		params.add("userName", Username);
		params.add("password", encodedPassword);
	}
}
