/*
 * Callback that receives the parsed YBT_GetAuthFromYBTResponse struct.
 */
package cn.evrovik.teacher.ui.main.interfaces;

import cn.evrovik.teacher.ui.main.network.YBT_GetAuthFromYBTResponse;

public interface AuthFromYBTListener {
	void onAuthReturn(YBT_GetAuthFromYBTResponse.YBT_GetAuthFromYBTResponse_struct result);
}
