/*
 * Sends the chosen authFlag string to the private-auth setting endpoint. Results are built by a
 * separate YBT_FriendConfirmResultFactory.
 */
package cn.evrovik.teacher.ui.setting.network;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

public class YBT_FriendConfirmRequest extends HttpRequest{
	
	private String authFlag;
	
	public YBT_FriendConfirmRequest(int requestState,String authflag) {
		super(requestState, Constansss.API_SETPRIVATEAUTH, "utf-8");
		authFlag=authflag;
		// The factory is a separate object here, not the request itself.
		resultMacker=new YBT_FriendConfirmResultFactory();
	}
	
	@Override
	public void addParams() {
		params.add("authFlag",authFlag);
	}
	
	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_SETPRIVATEAUTH);
	}
	
	
	

}
