/*
 * Defines a service that accepts no binding, as onBind returns null.
 */
package cn.evrovik.teacher.activity.notice.send;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class SendNoticeService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	
}
