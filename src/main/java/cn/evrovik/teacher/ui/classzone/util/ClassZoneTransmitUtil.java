/*
 * Turns a list of share units into a pick list and forwards a chat message to the class zone the
 * user picks. dealTransToClassZone fills classmap from the response, keyed by the listed names,
 * and shows those names in an item dialog whose selection comes back through dialoghandler.
 * dealDialogResult looks the chosen name up in classmap, saves that unit's qid under "classzoneId"
 * in shared preferences and starts the activity that matches the message's content type. Only
 * dealTransToClassZone fills classmap, so it must run before any dialog result is handled.
 */
package cn.evrovik.teacher.ui.classzone.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.teacher.ui.chat.bean.ChatMessageBean;
import cn.evrovik.teacher.ui.classzone.activity.ClasszoneMsgNewActivity;
import cn.evrovik.teacher.ui.classzone.activity.ClasszoneShareActivity;
import cn.evrovik.teacher.ui.classzone.network.YBT_ClasszoneGetShareUnitListResponse;
import cn.evrovik.teacher.view.dialog.AlertDialogForItems;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassZoneTransmitUtil {
	private Activity mContext;
	/**
	 * Rebuilt on each dealTransToClassZone call; its keys are exactly the strings shown in the
	 * dialog, suffixes included.
	 */
	Map<String, YBT_ClasszoneGetShareUnitListResponse.UnitList> classmap = null;
	private ChatMessageBean transmitBean;

	public ClassZoneTransmitUtil(Activity pContext, ChatMessageBean bean) {
		this.mContext = pContext;
		this.transmitBean = bean;
	}

	public void dealTransToClassZone(YBT_ClasszoneGetShareUnitListResponse.YBT_ClasszoneGetShareUnitResponse_struct resdata) {
		List<YBT_ClasszoneGetShareUnitListResponse.UnitList> list = resdata.data;
		List<String> keys = new ArrayList<String>();
		// Keyed by the listed name: if two units share a unit_name, the later ones are listed with
		// a numbered suffix so each entry maps to its own unit.
		classmap = new HashMap<String, YBT_ClasszoneGetShareUnitListResponse.UnitList>();
		for ( int i=0;i<list.size();i++ ) {
			String name = list.get(i).unit_name;
			// n restarts at 2 for each unit. Three units named A are listed as A, A (2) and A (3):
			// the third tries A, then A (2), finds both taken and stops at A (3).
			int n = 2;
			while ( classmap.containsKey(name) ) {
				name = list.get(i).unit_name + " (" + n++ + ")";
			}
			keys.add(name);
			classmap.put(name, list.get(i));
		}
		// keys keeps response order, so the dialog lists the units in the order the response gave
		// them.
		String[] strArr = new String[keys.size()];
		keys.toArray(strArr);
		if ( mContext != null ) {
			new AlertDialogForItems(dialoghandler, strArr, "提示").showDialog(mContext);
		}
	}

	/**
	 * Built during construction without a Looper argument, so it runs on the looper of the thread
	 * that constructs this object.
	 */
	private Handler dialoghandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			String dataj = null;
			switch (msg.what) {
			// What 1 carries a selection, and its "dataj" string is one of the classmap keys;
			// other codes are ignored.
			case 1:
				Bundle b = msg.getData();
				dataj = b.getString("dataj");
				dealDialogResult(dataj);
				break;
			default:
				break;
			}
		};
	};

	private void dealDialogResult(String dataj) {
		YBT_ClasszoneGetShareUnitListResponse.UnitList singleuser = classmap.get(dataj);
		// TEXT, IMAGE and VIDEO open the new-message screen; TRANSMITFIRSTPARENTS and QINZILIST
		// open the share screen; any other content type starts nothing.
		if ( transmitBean.getContentType().equals(ChatMessageBean.CONTENT_TYPE.TEXT) || transmitBean.getContentType().equals(ChatMessageBean.CONTENT_TYPE.IMAGE) || 
				transmitBean.getContentType().equals(ChatMessageBean.CONTENT_TYPE.VIDEO) ) {
			Intent intent = new Intent(mContext,ClasszoneMsgNewActivity.class);
			intent.putExtra("transmitBean", transmitBean);
			// qid arrives as text and is stored as an int before the activity starts.
			SharePrefUtil.saveInt(mContext,"classzoneId", Integer.parseInt(singleuser.qid));
			mContext.startActivity(intent);
		}else if ( transmitBean.getContentType().equals(ChatMessageBean.CONTENT_TYPE.TRANSMITFIRSTPARENTS) ) {
			Intent intent = new Intent(mContext,ClasszoneShareActivity.class);
			intent.putExtra("transmitBean", transmitBean);
			SharePrefUtil.saveInt(mContext,"classzoneId", Integer.parseInt(singleuser.qid));
			mContext.startActivity(intent);
		}else if ( transmitBean.getContentType().equals(ChatMessageBean.CONTENT_TYPE.QINZILIST) ){
			Intent intent = new Intent(mContext,ClasszoneShareActivity.class);
			// Changes the caller's bean: its content is replaced by its transmit content before
			// the bean goes into the intent.
			transmitBean.setContent(transmitBean.getTransmitContent());
			intent.putExtra("transmitBean", transmitBean);
			SharePrefUtil.saveInt(mContext,"classzoneId", Integer.parseInt(singleuser.qid));
			mContext.startActivity(intent);
		}
	}
}
