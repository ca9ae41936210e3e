/*
 * Runs a worker thread, started from onStartCommand, that polls a shared static task list every
 * 200 ms and carries out notice tasks. These tasks read received or sent notices from local
 * tables, write them, or request them from the server. Callers queue NoticeTask objects with
 * newTask. The loop snapshots the list under its lock, runs each READY or retryable FAIL task
 * through doTask, and drops finished ones. Database tasks finish inside doTask, while network
 * tasks stay DOING until onSuccessResult or onFailResult finds them again through the request tag
 * and sets their status. Successful network results also raise the stored highest notice id before
 * they are turned into NoticeItemBean lists and handed to the task's listener.
 */
package cn.evrovik.teacher.ui.notice.utils;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.ResultInterface;
import cn.evrovik.teacher.db.LastFlushNoticeId_Table;
import cn.evrovik.teacher.db.SendNotice_Table;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.teacher.ui.notice.bean.NoticeItemBean;
import cn.evrovik.teacher.ui.notice.db.ReceiveNotice_Table;
import cn.evrovik.teacher.ui.notice.network.YBT_GetNoticeListRequest;
import cn.evrovik.teacher.ui.notice.network.YBT_GetNoticeListResult;
import cn.evrovik.teacher.ui.notice.network.YBT_GetReceiveNoticeRequest;
import cn.evrovik.teacher.ui.notice.network.YBT_GetReceiveNoticeResult;
import cn.evrovik.teacher.util.log.YBTLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

public class NoticeModel extends JobService implements ResultInterface ,Runnable
{
	/**
	 * Call ids that onSuccessResult compares against to decide which result type to cast the reply
	 * to.
	 */
	public final int GETLISTID = 1;
	public final int GETSENDLISTID = 2;
	/**
	 * Shared between callers of newTask and the worker thread; every access in this class is
	 * synchronized on the list itself.
	 */
	private static ArrayList<NoticeTask> allTask = new ArrayList<NoticeTask>();
	/**
	 * Volatile so the worker thread sees onDestroy clearing it; onStartCommand also checks it so
	 * that it starts a second loop only after the first has stopped.
	 */
	public static volatile boolean isRun;
	static
	{
		isRun = false;
	}
	public NoticeModel()
	{
	}

	/**
	 * The task is picked up on a later pass of run, once the worker loop is running.
	 */
	public static void newTask(NoticeTask task)
	{
		synchronized (allTask)
		{
			allTask.add(task);
		}
	}
	public static class MsgObj
	{
		Object result;
		NoticeTask task;
	}

	private YBT_GetReceiveNoticeResult.GetReceiveNotice_body_struct getReceiveNoticeFromDb(int id)
	{
		return  null;
	}
	//获取id比firstId小的公告，按id降序排列（pageSize未使用）
	private List<NoticeItemBean> getReceiveNoticeListFromDb(int firstId,int pageSize)
	{
		ReceiveNotice_Table receiveNoticeTable = new ReceiveNotice_Table(getApplicationContext());
		String sql = "";
		if(firstId == 0)//说明要取全部
		{
			sql = "select "+ ReceiveNotice_Table.NOTIFYMSGID+","+ReceiveNotice_Table.ORG_ID+","+ReceiveNotice_Table.NOTICE_CONTENT+","+ReceiveNotice_Table.SENDACCOUNTID+" from "+ReceiveNotice_Table.T_NAME+" order by "+ReceiveNotice_Table.NOTIFYMSGID+" desc";
		}
		else
		{
			// firstId goes into the SQL as a number, so for example 120 selects ids 119 and below,
			// newest first; passing the smallest id already held continues from there.
			sql = "select "+ ReceiveNotice_Table.NOTIFYMSGID+","+ReceiveNotice_Table.ORG_ID+","+ReceiveNotice_Table.NOTICE_CONTENT+","+ReceiveNotice_Table.SENDACCOUNTID+" from "+ReceiveNotice_Table.T_NAME+" where "+ReceiveNotice_Table.NOTIFYMSGID+"<"+String.valueOf(firstId)+" order by "+ReceiveNotice_Table.NOTIFYMSGID+" desc";
		}
		Cursor cursor = receiveNoticeTable.QueryBySQL(sql);
		// When no row matches, this returns null rather than an empty list, so handleNotice
		// receives null for an empty result.
		if(cursor.getCount()>0)
		{
			List<NoticeItemBean> list = new ArrayList<NoticeItemBean>();
			// moveToFirst is needed before the do-while, because the body reads the current row
			// before moveToNext is called.
			cursor.moveToFirst();
			do
			{
				NoticeItemBean bean = new NoticeItemBean();
				bean.orgId = cursor.getString(cursor.getColumnIndex(ReceiveNotice_Table.ORG_ID));
				bean.content = cursor.getString(cursor.getColumnIndex(ReceiveNotice_Table.NOTICE_CONTENT));
				bean.NoticeMsgId = cursor.getInt(cursor.getColumnIndex(ReceiveNotice_Table.NOTIFYMSGID));
				bean.sendAccountId = cursor.getInt(cursor.getColumnIndex(ReceiveNotice_Table.SENDACCOUNTID));
				list.add(bean);
				YBTLog.d("ybt",bean.toString());
			}
			while(cursor.moveToNext());
			cursor.close();
			receiveNoticeTable.closeDb();
			return list;
		}
		cursor.close();
		receiveNoticeTable.closeDb();
		return null;
	}
	//获取id比firstId小的已发送公告，按id降序排列（pageSize未使用）
	private List<NoticeItemBean> getSendNoticeListFromDb(int firstId,int pageSize)
	{
		SendNotice_Table sendNoticeTable = new SendNotice_Table(getApplicationContext());
		String sql = "";
		if(firstId == 0)//说明要取全部
		{
			sql = "select "+ SendNotice_Table.NOTIFY_MSG_ID+","+SendNotice_Table.CONTENT+" from "+SendNotice_Table.T_NAME+" order by "+SendNotice_Table.NOTIFY_MSG_ID+" desc";
		}
		else
		{
			sql = "select "+ SendNotice_Table.NOTIFY_MSG_ID+","+SendNotice_Table.CONTENT+" from "+SendNotice_Table.T_NAME+" where "+SendNotice_Table.NOTIFY_MSG_ID+"<"+String.valueOf(firstId)+" order by "+SendNotice_Table.NOTIFY_MSG_ID+" desc";
		}
		Cursor cursor = sendNoticeTable.QueryBySQL(sql);
		// A null cursor yields null, as does an empty result below.
		if(cursor == null)
			return null;
		if(cursor.getCount()>0)
		{
			List<NoticeItemBean> list = new ArrayList<NoticeItemBean>();
			cursor.moveToFirst();
			do
			{
				NoticeItemBean bean = new NoticeItemBean();
				bean.content = cursor.getString(cursor.getColumnIndex(SendNotice_Table.CONTENT));
				bean.NoticeMsgId = cursor.getInt(cursor.getColumnIndex(SendNotice_Table.NOTIFY_MSG_ID));
				list.add(bean);
				YBTLog.d("ybt",bean.toString());
			}
			while(cursor.moveToNext());
			cursor.close();
			sendNoticeTable.closeDb();
			return list;
		}
		cursor.close();
		sendNoticeTable.closeDb();
		return null;
	}
	/**
	 * Inserts only if no row with the same NOTIFYMSGID exists, so writing the same notice twice
	 * leaves one row; a null query cursor skips the item.
	 */
	private void writeReceiveNoticeToDb(ReceiveNotice_Table receiveNoticeTable, NoticeItemBean item)
	{
		Cursor cursor = receiveNoticeTable.QueryBy(ReceiveNotice_Table.NOTIFYMSGID,item.NoticeMsgId);
		if(cursor==null)
			return;
		if (cursor.getCount()<=0)
		{
			ContentValues values = new ContentValues();
			values.put(ReceiveNotice_Table.ORG_ID,item.orgId);
			values.put(ReceiveNotice_Table.NOTICE_CONTENT,item.content);
			values.put(ReceiveNotice_Table.NOTIFYMSGID,item.NoticeMsgId);
			values.put(ReceiveNotice_Table.SENDACCOUNTID,item.sendAccountId);
			receiveNoticeTable.insert(values);
		}
		cursor.close();
	}
	/**
	 * Opens one table handle for the whole list and closes it after the loop; each item is
	 * deduplicated by writeReceiveNoticeToDb.
	 */
	private void writeReceiveNoticeListToDb(List<NoticeItemBean> list)
	{
		ReceiveNotice_Table receiveNoticeTable = new ReceiveNotice_Table(getApplicationContext());
		for(NoticeItemBean b : list)
		{
			writeReceiveNoticeToDb(receiveNoticeTable, b);
		}
		receiveNoticeTable.closeDb();
	}
	/**
	 * Same dedupe by NOTIFY_MSG_ID as the receive side, but it stores only content and id.
	 */
	private void writeSendNoticeToDb(SendNotice_Table sendNoticeTable, NoticeItemBean item)
	{
		Cursor cursor = sendNoticeTable.QueryBy(SendNotice_Table.NOTIFY_MSG_ID,item.NoticeMsgId);
		if(cursor==null)
			return;
		if (cursor.getCount()<=0)
		{
			ContentValues values = new ContentValues();
			values.put(SendNotice_Table.CONTENT,item.content);
			values.put(SendNotice_Table.NOTIFY_MSG_ID,Integer.valueOf(item.NoticeMsgId));
			sendNoticeTable.insert(values);
		}
		cursor.close();
	}
	private void writeSendNoticeListToDb(List<NoticeItemBean> list)
	{
		SendNotice_Table sendNoticeTable = new SendNotice_Table(getApplicationContext());
		for(NoticeItemBean b : list)
		{
			writeSendNoticeToDb(sendNoticeTable, b);
		}
		sendNoticeTable.closeDb();
	}
	private void GetReceiveNoticeListFromNet(int type , int fromId, int pageSize,NoticeTask task)
	{
		// The call id GETLISTID and the task set as the tag let onSuccessResult route the reply
		// and find the task again.
		YBT_GetReceiveNoticeRequest r = new YBT_GetReceiveNoticeRequest(GETLISTID ,String.valueOf(fromId),pageSize,type);
		r.setIcallback(this);
		r.setTag(task);
		r.sendRequest("post",false);
	}
	private void GetSendNoticeListFromNet(int type , int fromId, int pageSize,NoticeTask task)
	{
		// Sends the logged-in user's Web_id; the call id GETSENDLISTID routes the reply to the
		// sent-notice branch of onSuccessResult.
		YBT_GetNoticeListRequest request = new YBT_GetNoticeListRequest(GETSENDLISTID, UserMethod.getLoginUser().Web_id, String.valueOf(fromId), pageSize, 1, type);
		request.setIcallback(this);
		request.setTag(task);
		request.sendRequest("post",false);
	}
	/**
	 * Keeps the highest received notice id in the RECEIVE column of the first row of
	 * LastFlushNoticeId_Table. The SEND and RECEIVE columns share that row: whichever setter runs
	 * first inserts it, and the other then updates it.
	 */
	public void setReceiveId(YBT_GetReceiveNoticeResult result)
	{
		if(result.datas == null)
			return;
		if(result.datas.data == null)
			return;
		boolean enable = true;
		int id=0;
		LastFlushNoticeId_Table table = new LastFlushNoticeId_Table(getApplicationContext());
		Cursor cursor = table.Query();
		if(cursor.getCount()>0)
		{
			cursor.moveToFirst();
			id = cursor.getInt(cursor.getColumnIndex(LastFlushNoticeId_Table.RECEIVE));
			enable = false;
		}
		cursor.close();
		// Takes the maximum of the stored id and the result ids; for example, stored 40 with
		// results 38, 45 and 41 saves 45, and with no row the id starts at 0 and is inserted.
		for(YBT_GetReceiveNoticeResult.GetReceiveNotice_body_struct bean:result.datas.data)
		{
			if(bean.notifyMsgId>id)
			{
				id = bean.notifyMsgId;
			}
		}
		ContentValues values = new ContentValues();
		values.put(LastFlushNoticeId_Table.RECEIVE, id);
		if(enable)
		{
			table.insert(values);
		}
		else
		{
			table.update(LastFlushNoticeId_Table.RECEIVE, id);
		}
		table.closeDb();
	}
	/**
	 * Same as setReceiveId but for the SEND column; ids arrive as strings and Integer.parseInt
	 * throws NumberFormatException on non-numeric text.
	 */
	public void setSendId(YBT_GetNoticeListResult result)
	{
		if(result.datas == null || result.datas.resultDatas==null)
			return;
		boolean enable = true;
		int id=0;
		LastFlushNoticeId_Table table = new LastFlushNoticeId_Table(getApplicationContext());
		Cursor cursor = table.Query();
		if(cursor.getCount()>0)
		{
			cursor.moveToFirst();
			id = cursor.getInt(cursor.getColumnIndex(LastFlushNoticeId_Table.SEND));
			enable = false;
		}
		cursor.close();
		for(YBT_GetNoticeListResult.GetNoticeList_Notice bean:result.datas.resultDatas)
		{
			if(Integer.parseInt(bean.notifyMsgId)>id)
			{
				id = Integer.parseInt(bean.notifyMsgId);
			}
		}
		ContentValues values = new ContentValues();
		values.put(LastFlushNoticeId_Table.SEND, id);
		if(enable)
		{
			table.insert(values);
		}
		else
		{
			table.update(LastFlushNoticeId_Table.SEND, id);
		}
		table.closeDb();
	}
	@Override
	public void onStartResult(int callid, Object result)
	{
		
	}

	@Override
	public void onSuccessResult(HttpResultBase result)
	{
			// The stored id is raised before the listener gets the list, and SUCCESS is set after
			// handleNotice, so the listener has the data before it is notified of the status
			// change.
			if (result.getCallid() == GETLISTID)//公告列表数据
			{
				YBT_GetReceiveNoticeResult r = (YBT_GetReceiveNoticeResult) result;
				setReceiveId(r);//更新最新收到公告id
				NoticeTask task = (NoticeTask) result.getTag();
				task.getFrom().handleNotice(task,initReceiveNoticeFromNetFormatToDbFormat((YBT_GetReceiveNoticeResult) result));
				task.setTaskStatus(NoticeTask.Status.SUCCESS);
			}
			else if (result.getCallid() == GETSENDLISTID)//发送公告列表
			{
				YBT_GetNoticeListResult r = (YBT_GetNoticeListResult) result;
				setSendId(r);//设置最新发送公告id
				NoticeTask task = (NoticeTask) result.getTag();
				task.getFrom().handleNotice(task,initSendNoticeFromNetFormatToDbFormat((YBT_GetNoticeListResult) result));
				task.setTaskStatus(NoticeTask.Status.SUCCESS);
			}
	}

	@Override
	public void onFailResult(HttpResultBase result)
	{
		// Marks the task FAIL; the run loop retries it on a later pass while repeat is above zero,
		// and otherwise removes it.
		NoticeTask noticeTask = (NoticeTask) result.getTag();
		noticeTask.setTaskStatus(NoticeTask.Status.FAIL);
	}
	@Override
	public void onStopResult(int callid, Object result)
	{
		
	}
	@Override
	public void run()
	{
		while(isRun)
		{
			// Copies the list into a HashSet under the lock, so doTask and listener callbacks run
			// without holding it and newTask can add tasks meanwhile; the set also merges repeated
			// references to one task.
			Set<NoticeTask> set = new HashSet<NoticeTask>();
			synchronized (allTask)
			{
				for(int i = 0;i<allTask.size();i++)
				{
					set.add(allTask.get(i));
				}
			}
			List<NoticeTask> removeList = new ArrayList<NoticeTask>();
			Iterator<NoticeTask> iterator = set.iterator();
			// The loop exits only through the NoSuchElementException thrown by iterator.next()
			// once the snapshot is used up; break AA just moves on to the next item.
			while (true)
			{
AA: 			{
					try
					{
						NoticeTask noticeTask = iterator.next();
						// SUCCESS and FAIL with no repeats left are removed, while READY and FAIL
						// with repeats left are run again. A DOING task is skipped, so a pending
						// network request is not sent twice.
						if(noticeTask.getTaskStatus()== NoticeTask.Status.SUCCESS)
						{
							removeList.add(noticeTask);
						}
						else if(noticeTask.getTaskStatus()== NoticeTask.Status.READY)
						{
							doTask(noticeTask);
						}
						else if(noticeTask.getTaskStatus()== NoticeTask.Status.FAIL&&noticeTask.repeat>0)
						{
							doTask(noticeTask);
						}
						else if(noticeTask.getTaskStatus()== NoticeTask.Status.FAIL&&noticeTask.repeat<=0)
						{
							removeList.add(noticeTask);
						}
						break AA;
					}
					catch(NoSuchElementException e)
					{
						//遍历结束
						break;
					}
				}
			}
			synchronized (allTask)
			{
				// Removal happens once per pass, after all tasks in the snapshot have been
				// visited.
				allTask.removeAll(removeList);
			}
			try
			{
				Thread.sleep(200);
			} catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * The job scheduler entry points do no work and return false; the worker is started only
	 * through onStartCommand.
	 */
	@Override
	public boolean onStartJob(JobParameters params) {
		return false;
	}

	@Override
	public boolean onStopJob(JobParameters params) {
		return false;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
	}

	@Override
	public void onDestroy()
	{
		// Clearing the flag ends the loop after its current pass; this sleep matches the loop's
		// own 200 ms pause.
		isRun = false;
		try
		{
			Thread.sleep(200);
		} catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		stopSelf();
		super.onDestroy();
	}
	//将服务器取得的原始信息 转变为数据库中的格式
	public List<NoticeItemBean> initReceiveNoticeFromNetFormatToDbFormat(YBT_GetReceiveNoticeResult result)
	{
		// Returns null if any level of the result is missing; otherwise it gives one bean per
		// server item, copying org id, message id, sender id and content.
		if(result==null)
			return null;
		if(result.datas == null)
			return null;
		if(result.datas.data==null)
			return null;
		List<NoticeItemBean> list = new ArrayList<NoticeItemBean>();
		for(YBT_GetReceiveNoticeResult.GetReceiveNotice_body_struct bean:result.datas.data)
		{
			NoticeItemBean noticeItemBean = new NoticeItemBean();
			noticeItemBean.orgId = bean.orgId;
			noticeItemBean.NoticeMsgId = bean.notifyMsgId;
			noticeItemBean.sendAccountId = bean.sendAccountId;
			noticeItemBean.content = bean.msgContent;
			list.add(noticeItemBean);
		}
		return list;
	}
	//将服务器取得的原始信息 转变为数据库中的格式
	public List<NoticeItemBean> initSendNoticeFromNetFormatToDbFormat(YBT_GetNoticeListResult result)
	{
		// Unlike the receive version, sendAccountId is left unset, and the string id goes through
		// Integer.valueOf, which throws NumberFormatException on non-numeric text.
		if(result==null)
			return null;
		if(result.datas == null)
			return null;
		if(result.datas.resultDatas==null)
			return null;
		List<NoticeItemBean> list = new ArrayList<NoticeItemBean>();
		for(YBT_GetNoticeListResult.GetNoticeList_Notice bean:result.datas.resultDatas)
		{
			NoticeItemBean noticeItemBean = new NoticeItemBean();
			noticeItemBean.orgId = bean.orgId;
			noticeItemBean.NoticeMsgId = Integer.valueOf(bean.notifyMsgId);
			noticeItemBean.content = bean.msgContent;
			list.add(noticeItemBean);
		}
		return list;
	}
	public void doTask(NoticeTask noticeTask)
	{
		if(noticeTask==null)
			return;
		// Tasks read from taskParams: "fromId" and "pageSize" for reads, "direction" as well for
		// network calls, and "noticeList" for writes.
		switch (noticeTask.getTaskId())
		{
			case NoticeTask.GetNoticeFromDb:
				YBTLog.d("http","开始执行noticemodelgetListFromDb...");
				noticeTask.setTaskStatus(NoticeTask.Status.DOING);
				// repeat counts attempts: starting at 2, the first run leaves 1 and a retry after
				// FAIL leaves 0, so a second FAIL gets the task removed.
				noticeTask.repeat --;
				HashMap dbParams = noticeTask.getTaskParams();
				// The raw map value is unboxed, so the key must hold an Integer; a missing key
				// gives null and throws NullPointerException.
				int firstId = (int) dbParams.get("fromId");
				int count = (int) dbParams.get("pageSize");
				List<NoticeItemBean> receiveList = getReceiveNoticeListFromDb(firstId,count);
				noticeTask.getFrom().handleNotice(noticeTask,receiveList);
				noticeTask.setTaskStatus(NoticeTask.Status.SUCCESS);
				break;
			case NoticeTask.GetNoticeFromNet:
				noticeTask.setTaskStatus(NoticeTask.Status.DOING);
				noticeTask.repeat --;
				HashMap p = noticeTask.getTaskParams();
				int direction = (int) p.get("direction");
				int fromId = (int) p.get("fromId");
				int pageSize = (int) p.get("pageSize");
				// The task stays DOING until the network callback sets SUCCESS or FAIL.
				GetReceiveNoticeListFromNet(direction ,fromId,pageSize,noticeTask);
				break;
			// These two ids do nothing, so the task keeps its current status.
			case NoticeTask.GetNextNoticeFromDb:
				break;
			case NoticeTask.GetNextNoticeFromNet:
				break;
			case NoticeTask.SetNoticeToDb:
				noticeTask.setTaskStatus(NoticeTask.Status.DOING);
				// repeat is not decremented here; the listener gets the string "ok" as the result
				// once the rows are written.
				List<NoticeItemBean> items = (List<NoticeItemBean>) noticeTask.getTaskParams().get("noticeList");
				writeReceiveNoticeListToDb(items);
				noticeTask.getFrom().handleNotice(noticeTask,"ok");
				noticeTask.setTaskStatus(NoticeTask.Status.SUCCESS);
				break;
			case NoticeTask.GetSendNoticeFromDb:
				noticeTask.setTaskStatus(NoticeTask.Status.DOING);
				noticeTask.repeat --;
				HashMap m = noticeTask.getTaskParams();
				int id = (int) m.get("fromId");
				int size = (int) m.get("pageSize");
				List<NoticeItemBean> l = getSendNoticeListFromDb(id,size);
				noticeTask.getFrom().handleNotice(noticeTask,l);
				noticeTask.setTaskStatus(NoticeTask.Status.SUCCESS);
				break;
			case NoticeTask.GetSendNoticeFromNet:
				noticeTask.setTaskStatus(NoticeTask.Status.DOING);
				noticeTask.repeat --;
				HashMap data = noticeTask.getTaskParams();
				int type = (int) data.get("direction");
				int Id = (int) data.get("fromId");
				int size2 = (int) data.get("pageSize");
				GetSendNoticeListFromNet(type,Id,size2,noticeTask);
				break;
			case NoticeTask.SetSendNoticeToDb:
				HashMap params = noticeTask.getTaskParams();
				List<NoticeItemBean> list1 = (List<NoticeItemBean>) params.get("noticeList");
				// The list is copied before writing, and the status moves to DOING only after the
				// write has finished.
				writeSendNoticeListToDb(new ArrayList<NoticeItemBean>(list1));
				noticeTask.setTaskStatus(NoticeTask.Status.DOING);
				noticeTask.getFrom().handleNotice(noticeTask,"ok");
				noticeTask.setTaskStatus(NoticeTask.Status.SUCCESS);
				break;
			default:
				break;
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		// Starts a thread running run() unless one is already running.
		if(!isRun)
		{
			isRun = true;
			new Thread(this).start();
		}
		
		YBTLog.d("ybt","公告接收服务启动");
		return super.onStartCommand(intent, flags, startId);
	}
}
