/*
 * Builds the identity-choice request, posting a web id, a user name and an encoded password, with
 * the response parsed by XXT_MultildentityChooseResultFactory. The password uses the crypt type
 * and key that the last pre-login stored in CommonData, so a pre-login must have parsed first for
 * the hash to use the current key. The base request is given the gb2312 charset.
 */
package cn.evrovik.relogin.network;

import cn.seldevex.commonlib.util.Base64;
import cn.evrovik.framework.util.SHA1JSCompatible;
import cn.evrovik.relogin.CommonData;
import cn.evrovik.relogin.Constansss;
import cn.evrovik.relogin.request.BaseHttpRequest;

public class XXT_MultiIdentityChooseRequestBase extends BaseHttpRequest {

	private String Webid;

	private String Username;

	private String Password;


	/**
	 * 多身份选择界面
	 * 
	 * @param callid
	 * @param Webid
	 * @param Username
	 * @param Password
	 */
	public XXT_MultiIdentityChooseRequestBase(int callid, String Webid,
			String Username, String Password) {
		super(callid, null, "gb2312");
		resultMacker = new XXT_MultildentityChooseResultFactory();
		this.Username = Username;
		this.Webid = Webid;
		this.Password = Password;
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_XXT_MCHOOSE);
	}

	@Override
	public void addParams() {
		String passwordEncode = "";
		// Only an exact "A" selects the SHA-1 form. A null cryptType takes the Base64 branch here,
		// whereas XXT_LoginRequestBase treats null as SHA-1.
		if ("A".equals(CommonData.cryptType)) {
			passwordEncode = SHA1JSCompatible.encrypt(SHA1JSCompatible
					.encrypt(Password) + CommonData.key);
		} else {
			passwordEncode = Base64.encode(Base64.encode(Password)
					+ CommonData.key);
		}
		params.add("webId", Webid);
		params.add("userName", Username);
		params.add("password", passwordEncode);

	}

}
