/*
 * A broadcast receiver whose onReceive is empty, so any broadcast delivered to it is ignored.
 */
package cn.evrovik.teacher.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class TestReceiver extends BroadcastReceiver {

    public TestReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }

}
