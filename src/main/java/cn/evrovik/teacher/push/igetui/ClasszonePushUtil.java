/*
 * Turns a JSON push payload into a ClasszonePushReceiveBean with Gson and hands it to the
 * ClasszonePushUtils singleton. handleMessage drops messages from the current account, while
 * handleCommand copies the command name into msgType before forwarding.
 */
package cn.evrovik.teacher.push.igetui;

import android.content.Context;
import android.util.Log;

import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.teacher.ui.classzone.bean.ClasszonePushReceiveBean;
import cn.evrovik.teacher.ui.classzone.service.ClasszonePushUtils;

import com.google.gson.Gson;

public class ClasszonePushUtil {
	public static void handleMessage(String data, Context context){
		Log.i("ClasszonePushUtil", "handleMessage : data = "+data);
		ClasszonePushReceiveBean receiveBean = new Gson().fromJson(data, ClasszonePushReceiveBean.class);
		// pushAccountId is compared with the int saved under classzone_ybtAccountId, so a push
		// sent by this same account is ignored. A null result from Gson is not forwarded either.
		if(receiveBean!=null&&receiveBean.pushAccountId==SharePrefUtil.getShareIntData("classzone_ybtAccountId")){
			return;
		}else{
			if(receiveBean!=null){
				ClasszonePushUtils.getInstance(context).onStartPush(receiveBean);
			}
		}
	}
	public static void handleCommand(String command, String data, Context context){
		Log.i("ClasszonePushUtil", "handleCommand : data = "+data);
		ClasszonePushReceiveBean receiveBean = new Gson().fromJson(data, ClasszonePushReceiveBean.class);
		// msgType is overwritten with cmd.command, so the downstream handling keys on the command
		// name instead of the original message type.
		receiveBean.msgType = receiveBean.cmd.command;
		ClasszonePushUtils.getInstance(context).onStartPush(receiveBean);
	}
}
