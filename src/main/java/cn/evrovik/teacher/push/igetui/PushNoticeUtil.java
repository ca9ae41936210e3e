/*
 * Builds and shows new-message notifications. The long noticeReminder overload first checks the
 * global and per-id reminder settings. It then derives a preview from the message type, picks the
 * target activity and extras from the type code, and throttles vibration and sound through the
 * shared lastVoiceTime preference. Group chats take their name and type from the main message
 * table, and parent-channel content is parsed as XML with PushXmlHandler. The short overload
 * applies the same throttle and background check to an intent the caller builds.
 */
package cn.evrovik.teacher.push.igetui;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.notification.NotificationUtils;
import cn.evrovik.teacher.push.bean.PushFirstParentsBean;
import cn.evrovik.teacher.push.bean.PushReceiveBean;
import cn.evrovik.teacher.ui.chat.activity.ChatActivity;
import cn.evrovik.teacher.ui.chat.activity.FirstParentHomeActivity;
import cn.evrovik.teacher.ui.chat.activity.FirstParentsNewsInfoActivity;
import cn.evrovik.teacher.activity.chat.GroupChatActivity;
import cn.evrovik.teacher.ui.chat.bean.ChatMessageBean;
import cn.evrovik.teacher.ui.chat.db.AloneReminderUtil;
import cn.evrovik.teacher.ui.chat.utils.ChatUtil;
import cn.evrovik.teacher.ui.main.bean.MessageMainBean;
import cn.evrovik.teacher.db.MessageMainpageTable;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.ui.user.util.SettingUtil;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class PushNoticeUtil {
	
	public static void noticeReminder(Context context,String type,PushReceiveBean pushBean,String idReceive,String sourceType,String title,String content){

		// Both the global new-message setting and the per-id setting for idReceive must allow
		// reminders. Otherwise nothing happens, not even vibration.
		if(SettingUtil.isNewMessageReminder(context)){
			if(AloneReminderUtil.reminderAloneSetInDB(context, idReceive)){
				String sTitle = "收到一条新的消息";
				Intent intent = null;
				String messageTypeMode = "";
				// Maps msgType to preview text. "1" uses the message text itself; "2", "3", "5"
				// and "6" get fixed labels; "4" and any other value leave it empty.
				if(pushBean != null){
					if("1".equals(pushBean.getMsgType())){
						messageTypeMode = pushBean.getMsgContent();
					}else if("2".equals(pushBean.getMsgType())){
						messageTypeMode = "语音消息";
					}else if("3".equals(pushBean.getMsgType())){
						messageTypeMode = "图片消息";
					}else if("4".equals(pushBean.getMsgType())){
						messageTypeMode = "";
					}else if("5".equals(pushBean.getMsgType())){
						messageTypeMode = "位置消息";
					}else if("6".equals(pushBean.getMsgType())){
						messageTypeMode = "图文消息";
					}else{
						messageTypeMode = "";
					}
				}
				// Type "2" opens a one-to-one chat. The title is sender name, colon, preview; for
				// example, an image message from sender A gives "A:图片消息".
				if("2".equals(type)){
					intent = new Intent();
					sTitle = pushBean.getFromUname()+":"+messageTypeMode;
					intent.setClass(context, ChatActivity.class);
					PhoneBookItemBean bean = new PhoneBookItemBean();
					bean.setAccountId(pushBean.getFromUid());
					// fromtype goes through Integer.parseInt, so a non-numeric value throws
					// NumberFormatException.
					bean.setTeacheFlag(Integer.parseInt(pushBean.getFromtype()));
					bean.setName(pushBean.getFromUname());
					bean.setTeacheFlag(Integer.parseInt(pushBean.getFromtype()));
					intent.putExtra("dataj", bean);
				}else if("3".equals(type)){
					intent = new Intent();
					sTitle = pushBean.getFromUname()+":"+messageTypeMode;
					intent.setClass(context, GroupChatActivity.class);
					PhoneBookItemBean bean = new PhoneBookItemBean();
					bean.setAccountId(pushBean.getGroupId());
					// When no group row matches, selectMessageTypeFromMessageMain still returns a
					// bean with an empty name and type "3", so the calls below have an object to
					// read.
					MessageMainBean bean2 = selectMessageTypeFromMessageMain(context,pushBean.getGroupId());
					bean.setName(bean2.getMessage_name());
					intent.putExtra("dataj", bean);
					intent.putExtra("quntype", bean2.getMessage_type());
				}else if("4".equals(type)){
					PushXmlHandler.ItemStruct itemStruct;
					ChatMessageBean chatBean;
					// For type "4", the JSON content is decoded and its pContent XML parsed. The
					// first item opens an article view unless parsing yields nothing or sourceType
					// is 考勤助手; in those cases the home screen opens instead.
					PushFirstParentsBean bean = new Gson().fromJson(content, PushFirstParentsBean.class);
					itemStruct = PushFirstFormat(bean);
					if(itemStruct!=null && (!"考勤助手".equals(sourceType))){
						intent = new Intent(context,FirstParentsNewsInfoActivity.class);
						chatBean = new ChatMessageBean();
						chatBean.setContentType(ChatMessageBean.CONTENT_TYPE.QINZILIST);
						// The message id is the item's FromMpId prefixed with "-", so FromMpId 42
						// gives "-42".
						chatBean.setMessageId("-" + itemStruct.FromMpId);
						chatBean.setContent(bean.pContent);
						chatBean.setName(itemStruct.FromUserName);
						itemStruct.setSourceType("1");
						intent.putExtra("dataj", itemStruct);
						intent.putExtra("transmitdata", chatBean);
					}else{
						intent = new Intent(context,FirstParentHomeActivity.class);
						PhoneBookItemBean phoneBookItemBean = new PhoneBookItemBean();
						// Only this fallback branch changes the title, to source name plus the
						// JSON title; the article branch keeps the default title.
						sTitle = sourceType+":"+bean.title;
						phoneBookItemBean.setAccountId(idReceive);
						phoneBookItemBean.setName(sourceType);
						// Here title carries a numeric type that Integer.parseInt reads, so a
						// non-numeric title throws NumberFormatException.
						phoneBookItemBean.setMpType(Integer.parseInt(title));
						intent.putExtra("dataj", phoneBookItemBean);
					}
				}else if("6".equals(type)){
					// Type "6" always opens the home screen, titled with the source name followed
					// by "消息".
					intent = new Intent(context,FirstParentHomeActivity.class);
					sTitle = sourceType + "消息";
					PhoneBookItemBean bean = new PhoneBookItemBean();
					bean.setAccountId(idReceive);
					bean.setName(sourceType);
					bean.setMpType(Integer.parseInt(title));
					intent.putExtra("dataj", bean);
				}
				
				
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// The request code is fixed and FLAG_UPDATE_CURRENT is set, so notifications for
				// the same target activity share one PendingIntent, and its extras are replaced by
				// the latest message.
				PendingIntent pendingIntent = PendingIntent.getActivity(context,
						R.string.app_name, intent,
						PendingIntent.FLAG_UPDATE_CURRENT);

				if(SettingUtil.isNewMessageVoiceReminder(context))
				{	
					// The timestamp is saved before the group check below. A suppressed group
					// alert therefore still resets the 5-second window; for example, an alert at
					// 3000 ms after the last one stays silent.
					long  lastVoiceTime = SharePrefUtil.getLong(context, "lastVoiceTime", 0);
					long tempTime = System.currentTimeMillis();
					if(tempTime-lastVoiceTime>5*1000){
						SharePrefUtil.saveLong(context, "lastVoiceTime", tempTime);
						// Group messages vibrate and play sound only if reminders are enabled for
						// that group id. Every other type only vibrates.
						if("3".equals(type)){
							if(AloneReminderUtil.reminderAloneSetInDB(context, pushBean.getGroupId()))
							{
								PushUtil.Vibrate(context,300);
								PushUtil.playVoice(context);
							}
						}else{
							PushUtil.Vibrate(context,300);
						}
						
					}
				}		
				// The notification is posted only while ChatUtil reports the app in the
				// background. In the foreground, only the vibration or sound above applies.
				if(ChatUtil.isApplicationBroughtToBackground(context))
				NotificationUtils.getInstance(context).sendNotification("优蓓通", sTitle, pendingIntent);
			}
		}

	}

	/**
	 * Each loop pass replaces bean, so the last matching group row (MESSAGE_QUN_FLAG = 1) wins.
	 * With no match, it returns a default with an empty name and type "3".
	 */
	private static MessageMainBean selectMessageTypeFromMessageMain(Context context,String messageId) {
		MessageMainpageTable messageMainpageTable = new MessageMainpageTable(context);
		// 消息id作为字符串字面量拼接，单引号转义
		Cursor cursor = messageMainpageTable.QueryBySQL("select * from "+MessageMainpageTable.T_NAME+
				" where "+MessageMainpageTable.MESSAGE_ID+" = '"+String.valueOf(messageId).replace("'", "''")+"'"+
				" and MESSAGE_QUN_FLAG = 1");
		MessageMainBean bean = null;
		while (cursor.moveToNext()) {
			bean = new MessageMainBean();
			bean.setMessage_type(cursor.getString(cursor.getColumnIndex(MessageMainpageTable.MESSAGE_TYPE)));
			bean.setMessage_name(cursor.getString(cursor.getColumnIndex(MessageMainpageTable.MESSAGE_NAME)));
		}
		if(null == bean)
		{
			bean = new MessageMainBean();
			bean.setMessage_name("");
			bean.setMessage_type("3");
		}
		if(null != cursor)
		{
			cursor.close();
		}
		return bean;
		
	}

	
	/**
	 * Posts a notification for an intent the caller builds, with the same flags, shared
	 * PendingIntent, 5-second throttle and background check. It consults neither reminder setting,
	 * only the voice setting, and it only vibrates, never plays sound.
	 */
	public static void noticeReminder(Context context,String message,String ticker,Intent intent){


		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, R.string.app_name, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		if(SettingUtil.isNewMessageVoiceReminder(context))
		{
			long  lastVoiceTime = SharePrefUtil.getLong(context, "lastVoiceTime", 0);
			long tempTime = System.currentTimeMillis();
			if(tempTime-lastVoiceTime>5*1000){
				SharePrefUtil.saveLong(context, "lastVoiceTime", tempTime);
				PushUtil.Vibrate(context,300);
			}
		}		
		if(ChatUtil.isApplicationBroughtToBackground(context))
		NotificationUtils.getInstance(context).sendNotification("优蓓通", message, pendingIntent);



	}
	
	/**
	 * Returns the first parsed item, or null when there are no items or a caught exception occurs.
	 * A null pContent makes the StringReader constructor throw NullPointerException, which is
	 * caught as well.
	 */
	private static PushXmlHandler.ItemStruct PushFirstFormat(PushFirstParentsBean mPushFirstParentsBean){
		PushXmlHandler.ItemStruct itemStruct = null;
		String yData= mPushFirstParentsBean.pContent;
		
		SAXParserFactory mSAXParserFactory=SAXParserFactory.newInstance();
		try {
			SAXParser saxParser=mSAXParserFactory.newSAXParser();
			StringReader sr=new StringReader(yData);
			XMLReader xmlReader= saxParser.getXMLReader();
			// 不解析外部实体
			xmlReader.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					// Every external entity resolves to an empty input source, so the parser never
					// opens an outside resource.
					return new InputSource(new StringReader(""));
				}
			});
			PushXmlHandler pushXmlHandler= new PushXmlHandler();
			xmlReader.setContentHandler(pushXmlHandler);
			xmlReader.parse(new InputSource(sr));
			if(pushXmlHandler.items!=null&&pushXmlHandler.items.size()>0)
			{	
				itemStruct = pushXmlHandler.items.get(0);
			}
				
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}catch (NullPointerException e) {
			e.printStackTrace();
		}
		
		return itemStruct;
	}
}
