/*
 * Callback for AuthMethod, which passes the identity result body, or null on failure.
 */
package cn.evrovik.teacher.auth;

import cn.evrovik.teacher.activity.notice.network.XXT_MultildentityChooseResult;

public interface AuthListener {
	public void onAuthReturn(XXT_MultildentityChooseResult.ResultBody auth);
}
