/*
 * Schedules and cancels a one-shot wall-clock alarm that delivers an AlarmReceive broadcast. Both
 * methods build a PendingIntent with request code 0 for the same component, and extras are ignored
 * when pending intents are matched, so the cancel matches the scheduled alarm even though its msg
 * extra differs.
 */
package cn.evrovik.teacher.ui.story.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import cn.evrovik.teacher.ui.story.service.GllPlayService;

public class AlarmUtils {


	public static AlarmManager getAlarmManager(Context context){
		AlarmManager m_AlarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		return m_AlarmManager;
	}


	/**
	 * time is a delay in milliseconds added to the current wall clock, and RTC_WAKEUP wakes the
	 * device; for example, 600000 fires ten minutes later.
	 */
	public static void sendMusicTime(final Context context, int time){
		GllPlayService.setCountTime();
		AlarmManager alarmManager = getAlarmManager(context);

		Intent intent = new Intent(context, AlarmReceive.class);
		intent.putExtra("msg", "send");
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, 0);

		alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + time, pi);

	}

	public static void cancleMusicTime(final Context context) {
		if(context==null){
			return;
		}
		AlarmManager alarmManager = getAlarmManager(context);

		Intent intent = new Intent(context, AlarmReceive.class);
		intent.putExtra("msg", "cancle");
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, 0);

		alarmManager.cancel(pi);
	}
}
