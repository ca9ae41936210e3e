/*
 * Receives push SDK broadcasts and branches on the integer "action" extra. For payloads, it skips
 * any pId already in the push table; otherwise it stores the message and passes the JSON to
 * PushDataAnalyze. For a client id, it saves the id to preferences and to UserMethod, then reports
 * it through YBTApplication. A third action only logs task details. Every path that reaches the
 * end of the switch sends the noticeReceiver broadcast so listeners can refresh.
 */
package cn.evrovik.teacher.push.igetui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.teacher.push.db.PushDbUtil;
import cn.evrovik.teacher.push.db.PushTableBean;
import cn.evrovik.teacher.push.util.PushDataAnalyze;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.teacher.util.log.YBTLog;

import com.google.gson.Gson;

public class GexinSdkMsgReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		switch (bundle.getInt("action")) {
		case 10001:
			// 获取透传数据
			byte[] payload = bundle.getByteArray("payload");

			if (payload != null) {

				// new String(byte[]) decodes with the platform default charset.
				String data = new String(payload);

				Log.i("GexinSdkDemo", "Got Payload:" + data);
				// push json 数据的主要部分
				PushTableBean pushTableBean = new Gson().fromJson(data,
						PushTableBean.class);
				// 消息id已存在于消息表中则不再处理
				if (PushDbUtil
						.isExitInPushTable(pushTableBean.pId, context)) {
					// Returning here also skips the noticeReceiver broadcast at the end, so a
					// duplicate push triggers no refresh.
					return;
				}
				// The row is inserted before analysis, so a second arrival of the same pId is
				// caught by the check above even if analysis throws.
				PushDbUtil.insertToPushMessageTable(pushTableBean, context, 2);
				PushDataAnalyze.analyze(context, data);

			}

			break;
		case 10002:
			// 获取ClientID(CID)
			String cid = bundle.getString("clientid");
			// A null or "0" client id ends the call: nothing is saved, reported or broadcast.
			if (cid == null || "0".equals(cid)) {
				return;
			}
			SharePrefUtil.saveString(context, "clientid", cid);
			YBTLog.i("GetuiClient", "clientid:" + cid);
			// The previous static value is logged before it is replaced, so this line shows the
			// old id.
			Log.i("GetuiClient", "UserMethod.gt_clientId=" + UserMethod.gt_clientId);
			UserMethod.gt_clientId = cid;
			Log.i("GetuiClient",

			"YBTApplication.SendClientId(context)  getui");
			Log.i("GetuiClient", "usermethod=" + UserMethod.getLoginUser().account_id
					+ "");

			// Runs only after the new id is stored both in preferences and in
			// UserMethod.gt_clientId.
			YBTApplication.SendClientId(context);

			break;
		case 10006:
			String appid = bundle.getString("appid");
			String taskid = bundle.getString("taskid");
			String actionid = bundle.getString("actionid");
			String result = bundle.getString("result");
			// These task fields are only logged and never stored.
			long timestamp = bundle.getLong("timestamp");
			YBTLog.d("GexinSdkDemo", "appid:" + appid);
			YBTLog.d("GexinSdkDemo", "taskid:" + taskid);
			YBTLog.d("GexinSdkDemo", "actionid:" + actionid);
			YBTLog.d("GexinSdkDemo", "result:" + result);
			YBTLog.d("GexinSdkDemo", "timestamp:" + timestamp);
			break;
		default:
			break;
		}

		context.sendBroadcast(new Intent("cn.evrovik.teacher.noticeReceiver"));

	}

	/**
	 * 推送时播放声音和震动
	 * 
	 * @param context
	 */
	private void playVoiceAndVibrate(Context context) {
		// Sound and vibration fire at most once per 5000 ms, tracked by the lastVoiceTime
		// preference that PushNoticeUtil also uses. For example, last=10000 and now=14000 gives
		// 4000, which is not above 5000, so nothing plays and the timestamp stays unchanged.
		long lastVoiceTime = SharePrefUtil.getLong(context, "lastVoiceTime", 0);
		long tempTime = System.currentTimeMillis();
		if (tempTime - lastVoiceTime > 5 * 1000) {
			SharePrefUtil.saveLong(context, "lastVoiceTime", tempTime);
			PushUtil.playVoice(context);
			PushUtil.Vibrate(context, 300);
		}
	}

}
