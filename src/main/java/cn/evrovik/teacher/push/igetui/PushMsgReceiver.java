/*
 * Receives a broadcast that carries a JSON string in the jsonStr extra. If the message's pId is
 * not yet in the push table, it stores the message, passes it to PushDataAnalyze and sends the
 * noticeReceiver broadcast. All three steps use the application instance rather than the receiving
 * context.
 */
package cn.evrovik.teacher.push.igetui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.teacher.push.db.PushDbUtil;
import cn.evrovik.teacher.push.db.PushTableBean;
import cn.evrovik.teacher.push.util.PushDataAnalyze;

import com.google.gson.Gson;

/**
 * 
 * 此类已弃用
 *
 */
@Deprecated
public class PushMsgReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		intent.getIntExtra("pushType", 0);

		String jsonStr = intent.getStringExtra("jsonStr");

		sendMessage(jsonStr);

	}

	private void sendMessage(String data) {

		// push json 数据的主要部分
		PushTableBean pushTableBean = new Gson().fromJson(data,
				PushTableBean.class);

		// 先判断消息是否已存在于推送消息表

		if (!PushDbUtil.isExitInPushTable(pushTableBean.pId,
				YBTApplication.getInstance())) {
			// The insert comes before analysis, so the same pId arriving again is skipped by the
			// check above.
			PushDbUtil.insertToPushMessageTable(pushTableBean,
					YBTApplication.getInstance(), 2);
			PushDataAnalyze.analyze(YBTApplication.getInstance(), data);
			// Unlike GexinSdkMsgReceiver, the refresh broadcast goes out only for messages not
			// seen before.
			YBTApplication.getInstance().sendBroadcast(new Intent("cn.evrovik.teacher.noticeReceiver"));

		}
	}

}
