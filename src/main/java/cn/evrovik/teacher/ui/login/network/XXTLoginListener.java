/*
 * Receives XXTLogin's progress in order: pre-login start and finish, login start, then either
 * onFinishLogin or onErrorLogin.
 */
package cn.evrovik.teacher.ui.login.network;

import cn.evrovik.framework.net.HttpResultBase;

public interface XXTLoginListener {
	void onStartPre();
	void onFinishPre();
	void onStartLogin();
	void onFinishLogin(XXT_LoginResult loginResult);
	void onErrorLogin(HttpResultBase arg);
}
