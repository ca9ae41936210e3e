/*
 * Starts a service by passing the given intent to Context.startService.
 */
package cn.evrovik.teacher.notification;

import android.content.Context;
import android.content.Intent;

public class ServiceStartUtil {

    public static void startService(Context context, Intent intent){
        context.startService(intent);
    }
}
