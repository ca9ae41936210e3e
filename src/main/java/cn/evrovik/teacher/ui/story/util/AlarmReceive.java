/*
 * Handles the alarm that AlarmUtils.sendMusicTime schedules. It calls GllPlayService.timeFinish on
 * every receipt and, for the send message only, saves timing type 0 with time 0L.
 */
package cn.evrovik.teacher.ui.story.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.evrovik.teacher.ui.story.service.GllPlayService;
import cn.evrovik.teacher.util.SharePrefUtil;

public class AlarmReceive extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		GllPlayService.timeFinish();
		String msg = intent.getStringExtra("msg");
		if("send".equals(msg)){
			SharePrefUtil.saveGllPlayTimingType(context,0,0L);
		}
		Log.e("----", "onReceive: "+msg);
	}
}
