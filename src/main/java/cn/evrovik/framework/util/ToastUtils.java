/*
 * Lets any thread show a toast by posting a Message to a handler on the main looper, which shows
 * one shared Toast, replacing its text and duration so repeated calls reuse it.
 */
package cn.evrovik.framework.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import cn.priraren.framework.base.FApplication;

public class ToastUtils {

	public static Toast mToast;
	public static ToastHandle handler = new ToastHandle(Looper
			.getMainLooper());

	public static void show(String msg) {
		Message message = new Message();
		// arg1 carries the duration and obj the text for handleMessage to unpack.
		message.arg1 = Toast.LENGTH_SHORT;
		message.obj = msg;
		handler.sendMessage(message);
	}
	
	public static void show(String msg, int time) {
		Message message = new Message();
		message.arg1 = time;
		message.obj = msg;
		handler.sendMessage(message);
	}
	
	private static void normalShow(String msg, int time) {
		// Created lazily on the main thread with the application context.
		if (mToast == null) {
			mToast = Toast.makeText(FApplication.getInstance(), msg, time);
		} else {
			mToast.setText(msg);
			mToast.setDuration(time);
		}
		mToast.show();
	}

	private static class ToastHandle extends Handler {

		public ToastHandle(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {

			normalShow(((String)msg.obj),msg.arg1);
			
			super.handleMessage(msg);
		}

	}

}
