/*
 * Receives the outcomes of the login chains: start, ticket-based success, app login success, and
 * failure.
 */
package cn.evrovik.teacher.login;

import cn.evrovik.framework.net.HttpFailResult;

public interface AllLoginListener {
	void onStartLogin();
	void onSuccessLogin(YBT_LoginResult result);
	void onErrorLogin(HttpFailResult result);
	/**
	 * App登录成功回调接口
	 */
	void onAppSuccessLogin(YBT_AppLoginResponse result);
}
