package cn.evrovik.teacher.login;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import cn.evrovik.teacher.login.network.YBT_SessionKeepRequest;

/**
 * Keeps the login session alive after an automatic login (AutoLoginService starts it): while it
 * runs it sends the session-keep request at once and then every KEEP_INTERVAL.
 */
public class SessionKeepService extends Service {

	private static final long KEEP_INTERVAL = 5 * 60 * 1000;
	private static final int CALLID_SESSION_KEEP = 1;

	private final Handler handler = new Handler(Looper.getMainLooper());

	private final Runnable keep = new Runnable() {
		@Override
		public void run() {
			new YBT_SessionKeepRequest(CALLID_SESSION_KEEP).sendRequest("post", false);
			handler.postDelayed(this, KEEP_INTERVAL);
		}
	};

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A second start restarts the timer instead of adding another one.
		handler.removeCallbacks(keep);
		handler.post(keep);
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(keep);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
