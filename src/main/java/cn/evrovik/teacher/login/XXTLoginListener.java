package cn.evrovik.teacher.login;

import cn.evrovik.framework.net.HttpResultBase;

/**
 * XXTLogin calls onStartPre, onFinishPre, onStartLogin, then onFinishLogin; onErrorLogin can end
 * the sequence after any step.
 */
public interface XXTLoginListener{
	public void onFinishLogin(XXT_LoginResult result);
	public void onFinishPre();
	
	public void onStartPre();
	public void onStartLogin();
	public void onErrorLogin(HttpResultBase baseResult);
}
