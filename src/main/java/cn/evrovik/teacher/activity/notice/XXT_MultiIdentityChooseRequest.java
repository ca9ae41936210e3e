/*
 * Builds the gb2312 identity-choice request from a web id, user name and password given at
 * construction. When addParams runs, it sends the password encoded twice with UserMethod.key
 * appended between the passes. The stored crypt type picks the algorithm.
 */
package cn.evrovik.teacher.activity.notice;

import android.content.Context;

import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;
import cn.seldevex.commonlib.util.Base64;
import cn.evrovik.framework.util.SHA1JSCompatible;

public class XXT_MultiIdentityChooseRequest extends HttpRequest{
	private String Webid;
	private String Username;
	private String Password;

	public XXT_MultiIdentityChooseRequest(Context ctx, int callid,String Webid,String Username,String Password) {
		super(ctx, callid, "multiIdentityChoose", "gb2312");
		resultMacker = new XXT_MultildentityChooseResultFactory();
		this.Username=Username;
		this.Webid=Webid;
		this.Password=Password;
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_XXT_MCHOOSE);
	}

	@Override
	public void addParams() {
		params.add("webId", Webid);
		String crypttype = UserMethod.getCrypttype();
		// the password is sent in the encrypted form selected by the crypt type
		String encryptedPassword;
		// Only the exact, case-sensitive string "A" selects SHA-1; every other crypt type value
		// uses Base64.
		if(crypttype.equals("A")){
			// Computed as encrypt(encrypt(password) + key), so the key is mixed in only before the
			// outer pass.
			encryptedPassword = SHA1JSCompatible.encrypt(SHA1JSCompatible.encrypt(Password) + UserMethod.key);
		}else{
			encryptedPassword = Base64.encode(Base64.encode(Password) + UserMethod.key);
		}
		params.add("userName", Username);
		params.add("password", encryptedPassword);
	}
}
