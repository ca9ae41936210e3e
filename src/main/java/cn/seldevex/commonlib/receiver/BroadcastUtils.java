/*
 * Wraps broadcast registration and sending so every call goes through the object from
 * BaseApplication.getInstance() rather than the Context argument. Each send method builds an
 * Intent carrying only an action, adds extras from a map, a single pair, a Bundle or a caller's
 * Intent, then broadcasts it application-wide.
 */
package cn.seldevex.commonlib.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import cn.seldevex.commonlib.base.BaseApplication;

import java.util.Map;

public class BroadcastUtils {

    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // Registration uses the application object, so a receiver registered here should be
        // unregistered through unregisterReceiver below, which uses the same object.
        BaseApplication.getInstance().registerReceiver(receiver, filter);
    }

    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        BaseApplication.getInstance().unregisterReceiver(receiver);
    }
    public static void sendBroadcast(Context context, String action, Map<String, String> broadcastMap){
        Intent intent = new Intent();//创建Intent对象
        intent.setAction(action);//设置Intent对象的action属性
        // A null or empty map sends the action with no extras; each entry becomes a String extra.
        if(broadcastMap != null && broadcastMap.size() > 0) {
            for (Map.Entry<String, String> pair : broadcastMap.entrySet()) {
                //把得到的键值对填充到Intent中
                intent.putExtra(pair.getKey(), pair.getValue());
            }
        }
        BaseApplication.getInstance().sendBroadcast(intent);
    }

    public static void sendBroadcastValue(Context context, String action, String key, String value) {
        Intent intent = new Intent();//创建Intent对象
        intent.setAction(action);//设置Intent对象的action属性
        intent.putExtra(key, value);
        BaseApplication.getInstance().sendBroadcast(intent);
    }

    public static void sendBroadcastBundle(Context context, String action, Bundle bundle) {
        Intent intent = new Intent();//创建Intent对象
        intent.setAction(action);//设置Intent对象的action属性
        if(bundle != null) {
            // The Bundle is nested under the fixed key "value", so receivers read it back with
            // that key.
            intent.putExtra("value", bundle);
        }
        BaseApplication.getInstance().sendBroadcast(intent);
    }

    public static void sendBroadcastIntent(Context context, String action, Intent intent) {
        // The caller's Intent is changed in place: any action it already had is overwritten.
        intent.setAction(action);//设置Intent对象的action属性
        BaseApplication.getInstance().sendBroadcast(intent);
    }

}
