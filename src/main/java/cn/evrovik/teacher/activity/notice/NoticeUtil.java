/*
 * Maintains the fixed message-list rows for outbox (type "9"), inbox ("10") and scheduled notices
 * ("11"), and handles each pushed notice. onReceiveNotice parses the JSON and stores the notice.
 * When the receive screen is not in front, it also posts a system notification and updates the
 * inbox row. In every case it then broadcasts the notice to this app so open lists can refresh.
 * The clear methods empty the sent and received notice tables.
 */
package cn.evrovik.teacher.activity.notice;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import androidx.core.app.NotificationCompat;

import cn.evrovik.framework.util.SysUtils;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.bean.PushNoticeBean;
import cn.evrovik.teacher.bean.UserBean;
import cn.evrovik.teacher.db.MessageMainpageTable;
import cn.evrovik.teacher.db.ReceiveNotice_Table;
import cn.evrovik.teacher.db.SendNotice_Table;
import cn.evrovik.teacher.log.YBTLog;
import cn.evrovik.teacher.ui.notice.activity.ShowReceiveNoticeActivity;
import cn.evrovik.teacher.ui.notice.bean.NoticeItemBean;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

public class NoticeUtil
{
    /**
     * One fixed notification id means each new notice notification replaces the previous one
     * instead of stacking. The field is public, static and not final, so any code can change it.
     */
    public static int Notify_notice_id = 2313;

    /**
     * Only users of type 0 or 9 get the outbox row, inserted once if missing. Other users have any
     * existing row deleted. With no logged-in user nothing happens.
     */
    public static void InsertNoticeAssistantMenu(Context ctx){
    	// The multipliers 4, 3 and 2 used for inbox, outbox and scheduled rows keep their
    	// MESSAGE_TOP_TIME values distinct when created in the same millisecond. For example,
    	// t=1000 gives 4000, 3000 and 2000.
    	long date = System.currentTimeMillis() * 3;
		UserBean loginUser = UserMethod.getLoginUser();
		if(loginUser != null){
			if(loginUser.UserType == 0 || loginUser.UserType == 9){
				MessageMainpageTable messageTable = new MessageMainpageTable(ctx);
				Cursor c = messageTable.QueryBy(MessageMainpageTable.MESSAGE_TYPE, "9");
				// An existing row is left untouched here, unlike the scheduled row, which gets its
				// name rewritten.
				if(c.getCount() <= 0){
					ContentValues values = new ContentValues();
	            	values.put("MESSAGE_TYPE","9");
	        		values.put("MESSAGE_NAME", "发件箱");
	        		values.put("MESSAGE_READABLE","1");
	        		values.put("MESSAGE_TOP","1");
	        		values.put("MESSAGE_TOP_TIME", String.valueOf(date));
	        		values.put("MESSAGE_IMAGE","http://t12.baidu.com/it/u=1460734667,1222287723&fm=56");
	        		values.put(MessageMainpageTable.MESSAGE_SHOW,"1");
	        		messageTable.insert(values);
				}
				c.close();
				messageTable.closeDb();
			}else{
				MessageMainpageTable messageTable = new MessageMainpageTable(ctx);
				messageTable.deleteBy(MessageMainpageTable.MESSAGE_TYPE, "9");
			}
		}
    }

    /**
     * Unlike the other two menu rows, the inbox row is created for every user with no type check.
     * A null cursor is treated like an empty one.
     */
    public static void InsertNoticeMenu(Context ctx){
    	long date = System.currentTimeMillis() * 4;
		MessageMainpageTable messageTable = new MessageMainpageTable(ctx);
		Cursor c = messageTable.QueryBy(MessageMainpageTable.MESSAGE_TYPE, "10");
		if(c == null || c.getCount() <= 0){
			ContentValues values = new ContentValues();
        	values.put("MESSAGE_TYPE","10");
    		values.put("MESSAGE_NAME", "收件箱");
    		values.put("MESSAGE_READABLE","1");
    		values.put("MESSAGE_TOP","1");
    		values.put("MESSAGE_TOP_TIME", String.valueOf(date));
    		values.put("MESSAGE_IMAGE","http://t12.baidu.com/it/u=1460734667,1222287723&fm=56");
    		values.put(MessageMainpageTable.MESSAGE_SHOW,"1");
    		messageTable.insert(values);
		}
		// The cursor is closed only when one was returned, then the database handle is released.
		if(c != null){
			c.close();
		}
		messageTable.closeDb();
    }

    /**
     * For users of type 0 or 9 this inserts the scheduled-notice row, or, if it already exists,
     * rewrites only its MESSAGE_NAME. Other users have the row deleted.
     */
    public static void InsertNoticeWaitMenu(Context ctx){
    	long date = System.currentTimeMillis() * 2;
		UserBean loginUser = UserMethod.getLoginUser();
		if(loginUser != null){
			if(loginUser.UserType == 0 || loginUser.UserType == 9){
				MessageMainpageTable messageTable = new MessageMainpageTable(ctx);
				Cursor c = messageTable.QueryBy(MessageMainpageTable.MESSAGE_TYPE, "11");
				if(c.getCount() <= 0){
					ContentValues values = new ContentValues();
		        	values.put("MESSAGE_TYPE","11");
		    		values.put("MESSAGE_NAME", "定时公告");
		    		values.put("MESSAGE_READABLE","1");
		    		values.put("MESSAGE_TOP","1");
		    		values.put("MESSAGE_TOP_TIME", String.valueOf(date));
		    		values.put(MessageMainpageTable.MESSAGE_SHOW,"1");
					messageTable.insert(values);
				}else{
					ContentValues values = new ContentValues();
		    		values.put("MESSAGE_NAME", "定时公告");
		    		messageTable.updateBy(values,"MESSAGE_TYPE" , "11");
				}
				c.close();
				messageTable.closeDb();
			}else{
				MessageMainpageTable messageTable = new MessageMainpageTable(ctx);
				messageTable.deleteBy(MessageMainpageTable.MESSAGE_TYPE, "11");
			}
		}
    }

    /**
     * Parse failures and a null payload end here silently, after logging. Otherwise the notice is
     * always stored and always broadcast. The notification and inbox update happen only when
     * ShowReceiveNoticeActivity is not on top.
     */
    public static void onReceiveNotice(Context ctx,final String data){
        PushNoticeBean notice = null;
        String errorPrefix = "公告json解析错误";
        try
        {
            Gson gson = new Gson();
            // Gson returns null for a null input, and that case is caught by the null check below
            // along with the parse errors.
            notice = gson.fromJson(data, PushNoticeBean.class);
        }
        catch (JsonSyntaxException e)
        {
            YBTLog.d("ybt", "" + errorPrefix + "(JsonSyntaxException)" + e.getMessage());
        }
        catch (JsonParseException e)
        {
            YBTLog.d("ybt", "" + errorPrefix + "(JsonParseException)" + e.getMessage());
        }
        catch (Exception ee)
        {
            YBTLog.d("ybt", "" + errorPrefix + "(Exception)" + ee.getMessage());
        }
        if (notice == null) {
            return;
        }

        String logMsg = String.format("收到公告:ID=[%d],fromid=[%d],pushType=[%d],msgType=[%d],title=[%s],noticeContent=[%s]",
                notice.getId(),
                notice.getFromUid(),
                notice.getPushType(),
                notice.getMsgType(),
                notice.getTitle(),
                notice.getNoticeContent());
        YBTLog.d("ybt",logMsg);

        // The notice row is inserted before the on-top check, so it is saved whether or not a
        // notification is shown.
        ReceiveNotice_Table tb = new ReceiveNotice_Table(ctx);
        ContentValues value = new ContentValues();
        value.put(ReceiveNotice_Table.NOTIFYMSGID, notice.getId());
        value.put(ReceiveNotice_Table.SENDACCOUNTID, notice.getFromUid());
        value.put(ReceiveNotice_Table.NOTICE_CONTENT, notice.getNoticeContent());
        tb.insert(value);

        boolean bIsOnTop = false;
        // The title doubles as the inbox preview text and the broadcast "title" extra, with a
        // default when it is null or empty.
        String dbcontent = notice.getTitle();
        if (null == dbcontent || dbcontent.length() <= 0)
            dbcontent = "一条新公告";

        // When the receive screen is already showing, no system notification is posted and the
        // inbox row's unread count is not touched. bIsOnTop is later sent as the "read" extra.
        if (SysUtils.isTopActivity(ShowReceiveNoticeActivity.class.getName(), ctx)){
            bIsOnTop = true;
        }
        else{
            String content = "收到一条新的公告";
            if(notice.getTitle() != null && notice.getTitle().length() > 0) {
                content = "新公告:" + notice.getTitle();
            }
            NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx);
            long when = System.currentTimeMillis();

            Intent intent = new Intent(ctx, ShowReceiveNoticeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // A constant request code with FLAG_UPDATE_CURRENT reuses one PendingIntent and
            // refreshes its extras instead of creating a new one per notice.
            final PendingIntent resultPendingIntent = PendingIntent.getActivity(ctx, R.string.app_name, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            builder.setContentIntent(resultPendingIntent).setSmallIcon(R.drawable.icon_logo).setWhen(when).setAutoCancel(true).setDefaults(Notification.DEFAULT_SOUND).
                    setContentTitle("优蓓通").setContentText(content);
            nm.notify(Notify_notice_id, builder.build());

            // add "收件箱" on top of message list
            long date = System.currentTimeMillis() * 4;
            MessageMainpageTable messageTable = new MessageMainpageTable(ctx);
            Cursor c = messageTable.QueryBy(MessageMainpageTable.MESSAGE_TYPE, "10");
            // Only an existing inbox row is updated. If InsertNoticeMenu never created one, the
            // unread count is not stored anywhere.
            if (c.getCount() > 0) {
                c.moveToFirst();
                int unread = c.getInt(c.getColumnIndex(MessageMainpageTable.MESSAGE_UNREAD_COUNT));
                ContentValues values = new ContentValues();
                values.put("MESSAGE_TYPE", "10");
                values.put("MESSAGE_NAME", "收件箱");
                values.put("MESSAGE_CONTENT", dbcontent);
                values.put("MESSAGE_READABLE", "0");
                values.put("MESSAGE_TIME", System.currentTimeMillis());
                values.put("MESSAGE_TOP", "1");
                values.put("MESSAGE_TOP_TIME", String.valueOf(date));
                // The unread count is incremented from the stored value, for example 3 becomes 4,
                // and the row is marked unread through MESSAGE_READABLE "0".
                values.put(MessageMainpageTable.MESSAGE_UNREAD_COUNT, unread + 1);
                messageTable.updateBy(values, MessageMainpageTable.MESSAGE_TYPE, "10");
            }
            c.close();
            messageTable.closeDb();
        }

        //broadcast to refresh receiver notice list
        Intent intent = new Intent();
        intent.setAction("cn.evrovik.teacher.android.intent.action.NOTICE_RECEIVER");
        // setPackage limits delivery to receivers inside this app.
        intent.setPackage(ctx.getPackageName());

        NoticeItemBean item = new NoticeItemBean();
        item.content = notice.getNoticeContent();
        item.NoticeMsgId = notice.getId();
        item.sendAccountId = notice.getFromUid();

        intent.putExtra("notice", item);
        intent.putExtra("title", dbcontent);
        // The value is true only when ShowReceiveNoticeActivity was on top, the case where no
        // notification was posted.
        intent.putExtra("read", bIsOnTop);

        ctx.sendBroadcast(intent);
    }

    /**
     * Deletes every row of the sent-notice table.
     */
    public static void clearSendNotice(Context context) {
        SendNotice_Table db = new SendNotice_Table(context);
        db.deleteAll(SendNotice_Table.T_NAME);
    }

    /**
     * Deletes every row of the received-notice table.
     */
    public static void clearReceiveNotice(Context context) {
        ReceiveNotice_Table db = new ReceiveNotice_Table(context);
        db.deleteAll(ReceiveNotice_Table.T_NAME);
    }
}
