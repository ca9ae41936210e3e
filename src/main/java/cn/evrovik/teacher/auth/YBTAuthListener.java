/*
 * Callback for YBTAuthMethod, which passes the identity data, or null on failure.
 */
package cn.evrovik.teacher.auth;

import cn.evrovik.teacher.activity.notice.network.YBT_MultiIdentityChooseResult;

public interface YBTAuthListener {

	public void onYBTAuthReturn(YBT_MultiIdentityChooseResult.YMCR auth);
}
