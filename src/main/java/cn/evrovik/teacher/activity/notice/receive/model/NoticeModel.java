/*
 * A background Android service that works through a static queue of NoticeTask objects on one
 * worker thread. Each task reads received or sent notices from local tables, writes them there, or
 * fetches them over HTTP. Callers enqueue work with newTask, and onStartCommand starts the polling
 * thread. Every 200 ms that thread runs ready tasks and failed tasks that still have retries
 * through doTask, and drops finished or exhausted ones. Database tasks finish inline and report
 * through the task's INoticeInterface.handleNotice. Network tasks finish in onSuccessResult or
 * onFailResult, which also store the highest notice id seen in LastFlushNoticeId_Table.
 */
package cn.evrovik.teacher.activity.notice.receive.model;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.IBinder;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.ResultInterface;
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.activity.notice.NoticeItemBean;
import cn.evrovik.teacher.activity.notice.network.YBT_GetNoticeListRequest;
import cn.evrovik.teacher.activity.notice.network.YBT_GetNoticeListResult;
import cn.evrovik.teacher.activity.notice.receive.network.YBT_GetReceiveNoticeRequest;
import cn.evrovik.teacher.activity.notice.receive.network.YBT_GetReceiveNoticeResult;
import cn.evrovik.teacher.db.LastFlushNoticeId_Table;
import cn.evrovik.teacher.db.ReceiveNotice_Table;
import cn.evrovik.teacher.db.SendNotice_Table;
import cn.evrovik.teacher.log.YBTLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

public class NoticeModel extends Service implements ResultInterface, Runnable {

	/**
	 * Pending tasks shared by every caller of newTask and by the worker thread. Every read and
	 * write locks on the list itself.
	 */
	private static ArrayList<NoticeTask> allTask = new ArrayList<NoticeTask>();
	/**
	 * Static so that onStartCommand, the run loop and onDestroy all see one flag. It is volatile
	 * so that a false set in onDestroy reaches the looping thread.
	 */
	public static volatile boolean isRun = false;
	
	public static class MsgObj {
		Object result;
		NoticeTask task;
	}
	
	/**
	 * Call ids are passed as the first request argument. onSuccessResult compares them with
	 * getCallid() to tell a received-list response from a sent-list response.
	 */
	public final int GETLISTID = 1;
	public final int GETSENDLISTID = 2;
	
	/**
	 * The task is only queued here. The worker thread picks it up on its next pass, within about
	 * 200 ms, and acts on it according to its status.
	 */
	public static void newTask(NoticeTask task) {
		synchronized (allTask) {
			allTask.add(task);
		}
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private YBT_GetReceiveNoticeResult.GetReceiveNotice_body_struct getReceiveNoticeFromDb(int NotifyMsgId) {
		YBT_GetReceiveNoticeResult.GetReceiveNotice_body_struct noticeBody = null;
		return noticeBody;
	}
	
	/**
	 * Pages through received notices, newest first. A FromNotifyMsgId of 0 starts at the newest
	 * row; any other value keeps only ids strictly below it. For example, with stored ids 9,7,5,3,
	 * fromId 7 and pageSize 2, it returns 5 and 3. It returns null rather than an empty list when
	 * no row matches.
	 */
	private List<NoticeItemBean> getReceiveNoticeListFromDb(int FromNotifyMsgId, int pageSize) {
		ReceiveNotice_Table tb = new ReceiveNotice_Table(getApplicationContext());
		String sql = "";
		if(FromNotifyMsgId == 0) {
			sql = "select " + ReceiveNotice_Table.NOTIFYMSGID + "," + ReceiveNotice_Table.NOTICE_CONTENT + "," + ReceiveNotice_Table.SENDACCOUNTID + " from " 
					+ ReceiveNotice_Table.T_NAME + " order by " + ReceiveNotice_Table.NOTIFYMSGID + " desc";
		} else {
			sql = "select " + ReceiveNotice_Table.NOTIFYMSGID + "," + ReceiveNotice_Table.NOTICE_CONTENT + "," + ReceiveNotice_Table.SENDACCOUNTID + " from " 
					+ ReceiveNotice_Table.T_NAME + " where " + ReceiveNotice_Table.NOTIFYMSGID + "<" + String.valueOf(FromNotifyMsgId) 
					+ " order by " + ReceiveNotice_Table.NOTIFYMSGID + " desc";
		}
		Cursor c = tb.QueryBySQL(sql);
		if(c.getCount() > 0) {
			List<NoticeItemBean> list = new ArrayList<>();
			c.moveToFirst();
			do {
				NoticeItemBean item = new NoticeItemBean();
				item.content = c.getString(c.getColumnIndex(ReceiveNotice_Table.NOTICE_CONTENT));
				item.NoticeMsgId = c.getInt(c.getColumnIndex(ReceiveNotice_Table.NOTIFYMSGID));
				item.sendAccountId = c.getInt(c.getColumnIndex(ReceiveNotice_Table.SENDACCOUNTID));
				list.add(item);
				YBTLog.d("ybt", item.toString());
			} while(list.size() < pageSize && c.moveToNext());
			c.close();
			tb.closeDb();
			return list;
		}
		c.close();
		tb.closeDb();
		return null;
	}
	
	/**
	 * Same paging rules as the received list, but this table has no sender id. A null cursor also
	 * yields null.
	 */
	private List<NoticeItemBean> getSendNoticeListFromDb(int FromNotifyMsgId, int pageSize) {
		List<NoticeItemBean> retlist = null;
		SendNotice_Table tb = new SendNotice_Table(getApplicationContext());
		String sql = "";
		if(FromNotifyMsgId == 0) {
			sql = "select " + SendNotice_Table.NOTIFY_MSG_ID + "," + SendNotice_Table.CONTENT + " from " 
					+ SendNotice_Table.T_NAME + " order by " + SendNotice_Table.NOTIFY_MSG_ID + " desc";
		} else {
			sql = "select " + SendNotice_Table.NOTIFY_MSG_ID + "," + SendNotice_Table.CONTENT + " from " 
					+ SendNotice_Table.T_NAME + " where " + SendNotice_Table.NOTIFY_MSG_ID + "<" + String.valueOf(FromNotifyMsgId) 
					+ " order by " + SendNotice_Table.NOTIFY_MSG_ID + " desc";
		}
		Cursor c = tb.QueryBySQL(sql);
		if(c != null) {
			if(c.getCount() > 0) {
				retlist = new ArrayList<>();
				c.moveToFirst();
				do {
					NoticeItemBean item = new NoticeItemBean();
					item.content = c.getString(c.getColumnIndex(SendNotice_Table.CONTENT));
					item.NoticeMsgId = c.getInt(c.getColumnIndex(SendNotice_Table.NOTIFY_MSG_ID));
					retlist.add(item);
					YBTLog.d("ybt", item.toString());
				} while(retlist.size() < pageSize && c.moveToNext());
				c.close();
				tb.closeDb();
			} else {
				c.close();
				tb.closeDb();
			}
		}
		
		return retlist;
	}
	
	/**
	 * Inserts only when no row has the same message id, so refetching an overlapping page adds no
	 * duplicates. The caller owns tb and closes it.
	 */
	private void writeReceiveNoticeToDb(ReceiveNotice_Table tb, NoticeItemBean notice) {
		Cursor c = tb.QueryBy(ReceiveNotice_Table.NOTIFYMSGID, notice.NoticeMsgId);
		if(c != null) {
			if(c.getCount() <= 0) {
				ContentValues values = new ContentValues();
				values.put(ReceiveNotice_Table.NOTICE_CONTENT, notice.content);
				values.put(ReceiveNotice_Table.NOTIFYMSGID, notice.NoticeMsgId);
				values.put(ReceiveNotice_Table.SENDACCOUNTID, notice.sendAccountId);
				tb.insert(values);
			} 
			c.close();
		}
	}
	
	/**
	 * One table handle serves every insert in the list and is closed once at the end.
	 */
	private void writeReceiveNoticeListToDb(List<NoticeItemBean> noticeList) {
		ReceiveNotice_Table tb = new ReceiveNotice_Table(getApplicationContext());
		for(NoticeItemBean notice : noticeList) {
			writeReceiveNoticeToDb(tb, notice);
		}
		tb.closeDb();
	}
	
	private void writeSendNoticeToDb(SendNotice_Table tb, NoticeItemBean notice) {
		Cursor c = tb.QueryBy(SendNotice_Table.NOTIFY_MSG_ID, notice.NoticeMsgId);
		if(c != null) {
			if(c.getCount() <= 0) {
				ContentValues values = new ContentValues();
				values.put(SendNotice_Table.CONTENT, notice.content);
				values.put(SendNotice_Table.NOTIFY_MSG_ID, notice.NoticeMsgId);
				tb.insert(values);
			} 
			c.close();
		}
	}

	private void writeSendNoticeListToDb(List<NoticeItemBean> noticeList) {
		SendNotice_Table tb = new SendNotice_Table(getApplicationContext());
		for(NoticeItemBean notice : noticeList) {
			writeSendNoticeToDb(tb, notice);
		}
		tb.closeDb();
	}
	
	
	/**
	 * Call id 1 makes onSuccessResult treat the reply as a received list. The task is the tag, so
	 * the callback can find it. The call returns before any reply arrives, so the task stays DOING
	 * until a callback changes it.
	 */
	private void GetReceiveNoticeListFromNet(int direction, int FromNotifyMsgId, int pageSize, NoticeTask task) {
		YBT_GetReceiveNoticeRequest request = new YBT_GetReceiveNoticeRequest(1, String.valueOf(FromNotifyMsgId), pageSize
				, 1, direction);
		request.setIcallback(this);
		request.setTag(task);
		request.sendRequest("post", false);
	}

	/**
	 * Call id 2 routes the reply to the sent-list branch. The request also carries the logged-in
	 * user's Web_id.
	 */
	private void GetSendNoticeListFromNet(int direction, int FromNotifyMsgId, int pageSize, NoticeTask task) {
		YBT_GetNoticeListRequest request = new YBT_GetNoticeListRequest(2, UserMethod.getLoginUser().Web_id , 
				String.valueOf(FromNotifyMsgId), pageSize, 1, direction);
		request.setIcallback(this);
		request.setTag(task);
		request.sendRequest("post", false);
	}

	/**
	 * Keeps a running maximum of received ids. It starts from the stored RECEIVE value, or 0 when
	 * the table has no row, raises it to the largest notifyMsgId in the response, and then inserts
	 * or updates. For example, stored 40 and response ids 38 and 45 store 45; the value never goes
	 * down.
	 */
	public void setReceiveId(YBT_GetReceiveNoticeResult result) {
		if(result.datas != null) {
			if(result.datas.resultDatas != null) {
				int dbreceid = 0;
				boolean dbisnull = true;
				LastFlushNoticeId_Table tb = new LastFlushNoticeId_Table(getApplicationContext());
				Cursor c = tb.Query();
				if(c.getCount() > 0) {
					c.moveToFirst();
					dbreceid =  c.getInt(c.getColumnIndex(LastFlushNoticeId_Table.RECEIVE));
					dbisnull = false;
				} 
				c.close();
				int temp;
				for(YBT_GetReceiveNoticeResult.GetReceiveNotice_body_struct data : result.datas.resultDatas) {
					temp = data.notifyMsgId;
					if(temp>dbreceid) {
						dbreceid = temp;
					}
				}
				ContentValues value = new ContentValues();
				value.put(LastFlushNoticeId_Table.RECEIVE, dbreceid);
				if(dbisnull) {
					tb.insert(value);
				} else {
					tb.update(LastFlushNoticeId_Table.RECEIVE, dbreceid);
				}
				tb.closeDb();
			}
		}
	}
	
	/**
	 * Same running maximum for sent ids. These ids arrive as strings, so a non-numeric id makes
	 * Integer.parseInt throw NumberFormatException.
	 */
	public void setSendId(YBT_GetNoticeListResult result) {
		if(result.datas != null && result.datas.resultDatas != null) {
			int dbsendid = 0;
			boolean dbisnull = true;
			LastFlushNoticeId_Table tb = new LastFlushNoticeId_Table(getApplicationContext());
			Cursor c = tb.Query();
			if(c.getCount() > 0) {
				c.moveToFirst();
				dbsendid = c.getInt(c.getColumnIndex(LastFlushNoticeId_Table.SEND));
				dbisnull = false;
			}
			c.close();
			int temp;
			for(YBT_GetNoticeListResult.GetNoticeList_Notice data : result.datas.resultDatas) {
				temp = Integer.parseInt(data.notifyMsgId);
				if(temp>dbsendid) {
					dbsendid = temp;
				}
			}
			ContentValues value = new ContentValues();
			value.put(LastFlushNoticeId_Table.SEND, dbsendid);
			if(dbisnull) {
				tb.insert(value);
			} else {
				tb.update(LastFlushNoticeId_Table.SEND, dbsendid);
			}
			tb.closeDb();
		}
	}
	
	@Override
	public void onSuccessResult(HttpResultBase result) {
		if(result.getCallid() == GETLISTID) {						//接受网络得到返回的消息
			YBT_GetReceiveNoticeResult re = (YBT_GetReceiveNoticeResult)result;
			setReceiveId(re);
			NoticeTask task = (NoticeTask) result.getTag();
			task.getFrom().handleNotice(task, initReceiveNoticeFromNetFormatToDbFormat(re));
			task.setTaskStatus(NoticeTask.Status.SUCCESS);
		} else if(result.getCallid() == GETSENDLISTID) {
			YBT_GetNoticeListResult re = (YBT_GetNoticeListResult)result;
			setSendId(re);
			NoticeTask task = (NoticeTask) result.getTag();
			task.getFrom().handleNotice(task, initSendNoticeFromNetFormatToDbFormat(re));
			task.setTaskStatus(NoticeTask.Status.SUCCESS);
		}
		
	}

	@Override
	public void onFailResult(HttpResultBase result) {
		NoticeTask task = (NoticeTask) result.getTag();
		task.setTaskStatus(NoticeTask.Status.FAIL);
	}
	
	@Override
	public void onStartResult(int callid, Object tag) {
		
	}
	
	@Override
	public void onStopResult(int callid, Object tag) {
		
	}

	@Override
	public void run() {
		// Each pass works on a copy taken under the lock, so doTask runs without holding it and
		// newTask is never blocked by slow database or network work. The HashSet also merges a
		// task queued twice into a single entry.
		while(isRun) {
			Set<NoticeTask> userSet = new HashSet<NoticeTask>();
			synchronized (allTask) {
				for (int i = 0; i < allTask.size(); i++) {
				       userSet.add(allTask.get(i));
				}
			}
			List<NoticeTask> delList = new ArrayList<NoticeTask>();
			try  
			{ 
			       Iterator<NoticeTask> iter = userSet.iterator();
			       int j = 0;  
			       while(iter.hasNext()) 
			       {  
					   NoticeTask task = iter.next();
					   // SUCCESS tasks are removed and READY tasks are run. FAIL tasks are retried
					   // while repeat is above 0 and dropped once it is not. DOING tasks are
					   // skipped until a callback moves them on. The read and network cases of
					   // doTask decrement repeat on every run, so repeat counts total attempts:
					   // with repeat 2, a first failure leaves 1 and triggers one retry, and a
					   // second failure leaves 0 and removes the task.
					   if(task.getTaskStatus() == NoticeTask.Status.SUCCESS) {
						   delList.add(task);
					   } else if(task.getTaskStatus() == NoticeTask.Status.READY) {
						    doTask(task);
					   } else if(task.getTaskStatus() == NoticeTask.Status.FAIL && task.repeat > 0) {
						   doTask(task);
					   } else if(task.getTaskStatus() == NoticeTask.Status.FAIL && task.repeat <= 0) {
						   delList.add(task);
					   }
					   j++;  
		        } 
		   }
			catch(NoSuchElementException nse){    
			       }  
			   // Finished tasks are removed from both the pass copy and, under the lock, the
			   // shared queue.
			   userSet.removeAll(delList);
			   synchronized (allTask) {
				   allTask.removeAll(delList);
			   }
			   try {
					// Sets the 200 ms polling interval. It also bounds how quickly a new task or a
					// cleared isRun takes effect.
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
		   }
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		// Clearing the flag ends the loop after its current pass. The 200 ms sleep matches one
		// poll interval so that the thread can notice the change.
		isRun = false;
		try {
			Thread.sleep(200);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		this.stopSelf();
		super.onDestroy();
	}
	
	/**
	 * Maps the response's id, sender and content onto NoticeItemBean. It returns null if result,
	 * datas or resultDatas is null, and an empty list for an empty response.
	 */
	public List<NoticeItemBean> initReceiveNoticeFromNetFormatToDbFormat(YBT_GetReceiveNoticeResult result) {
		List<NoticeItemBean> listret = null;
		if(result != null)  {
			if(result.datas != null) {
				if(result.datas.resultDatas != null) {
					listret = new ArrayList<>();
					for(YBT_GetReceiveNoticeResult.GetReceiveNotice_body_struct data : result.datas.resultDatas) {
						NoticeItemBean item = new NoticeItemBean();
						item.NoticeMsgId = data.notifyMsgId;
						item.sendAccountId = data.sendAccountId;
						item.content = data.msgContent;
						listret.add(item);
					}
				}
			}
		}
		return listret;
	}
	
	/**
	 * The string notifyMsgId is converted with Integer.valueOf, so a non-numeric id throws
	 * NumberFormatException.
	 */
	public List<NoticeItemBean> initSendNoticeFromNetFormatToDbFormat(YBT_GetNoticeListResult result) {
		List<NoticeItemBean> listret = null;
		if(result != null)  {
			if(result.datas != null) {
				if(result.datas.resultDatas != null) {
					listret = new ArrayList<>();
					for(YBT_GetNoticeListResult.GetNoticeList_Notice data : result.datas.resultDatas) {
						NoticeItemBean item = new NoticeItemBean();
						item.NoticeMsgId = Integer.valueOf(data.notifyMsgId);
						item.content = data.msgContent;
						listret.add(item);
					}
				}
			}
		}
		return listret;
	}
	
	/**
	 * Dispatches on the task id. Parameters come from getTaskParams under the keys fromId,
	 * pageSize, direction and noticeList. A missing numeric key fails on the int unboxing cast.
	 * Database cases finish on this thread and call handleNotice before setting SUCCESS. Network
	 * cases leave the task DOING for the HTTP callbacks.
	 */
	public void doTask(final NoticeTask task) {
		if(task == null) {
			return;
		}
		switch(task.getTaskId()) {
			case NoticeTask.GetNoticeFromDb:				//receive notice list from db
				YBTLog.d("http", "开始执行noticemodelgetListFromDb...");
				task.setTaskStatus(NoticeTask.Status.DOING);
				task.repeat--;
				HashMap<String, Object> param = task.getTaskParams();
				int beginId = (int)param.get("fromId");
				int pageSize = (int)param.get("pageSize");
				List<NoticeItemBean> noticelist = getReceiveNoticeListFromDb(beginId, pageSize);
				task.getFrom().handleNotice(task, noticelist);
				task.setTaskStatus(NoticeTask.Status.SUCCESS);
				break;
			case NoticeTask.GetNoticeFromNet:				//receive notice list from net
				task.setTaskStatus(NoticeTask.Status.DOING);
				task.repeat--;
				HashMap<String, Object> param2 = task.getTaskParams();
				int beginId2 = (int)param2.get("fromId");
				int pageSize2 = (int)param2.get("pageSize");
				int direction = (int)param2.get("direction");
				GetReceiveNoticeListFromNet(direction, beginId2, pageSize2, task);
				break;
			// Write tasks do not decrement repeat, because they reach SUCCESS within this same
			// call.
			case NoticeTask.SetNoticeToDb:				//write receive notice list to db
				task.setTaskStatus(NoticeTask.Status.DOING);
				List<NoticeItemBean> ibean = (List<NoticeItemBean>) task.getTaskParams().get("noticeList");
				writeReceiveNoticeListToDb(ibean);
				task.getFrom().handleNotice(task, "ok");
				task.setTaskStatus(NoticeTask.Status.SUCCESS);
				break;
			case NoticeTask.GetSendNoticeFromDb:				//send notice list from db
				task.setTaskStatus(NoticeTask.Status.DOING);
				task.repeat--;
				HashMap<String, Object> params = task.getTaskParams();
				int beginIds = (int)params.get("fromId");
				int pageSizes = (int)params.get("pageSize");
				List<NoticeItemBean> noticelists = getSendNoticeListFromDb(beginIds, pageSizes);
				task.getFrom().handleNotice(task, noticelists);
				task.setTaskStatus(NoticeTask.Status.SUCCESS);
				break;
			case NoticeTask.GetSendNoticeFromNet:				//send notice list from net
				task.setTaskStatus(NoticeTask.Status.DOING);
				task.repeat--;
				HashMap<String, Object> param3 = task.getTaskParams();
				int beginId3 = (int)param3.get("fromId");
				int pageSize3 = (int)param3.get("pageSize");
				int direction2 = (int)param3.get("direction");
				GetSendNoticeListFromNet(direction2, beginId3, pageSize3, task);
				break;
			case NoticeTask.SetSendNoticeToDb:				//write send notice list to db
				// The list is copied first, so the caller's list is not iterated directly while
				// the rows are written.
				List<NoticeItemBean> ibean2 = new ArrayList<NoticeItemBean>((List<NoticeItemBean>) task.getTaskParams().get("noticeList"));
				writeSendNoticeListToDb(ibean2);
				task.setTaskStatus(NoticeTask.Status.DOING);
				task.getFrom().handleNotice(task, "ok");
				task.setTaskStatus(NoticeTask.Status.SUCCESS);
				break;
		}
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A worker thread is launched only when none is running; it drains the static queue.
		if(!NoticeModel.isRun) {
			NoticeModel.isRun = true;
			new Thread(this).start();
		}
		YBTLog.d("ybt", "公告接收服务启动");
		return super.onStartCommand(intent, flags, startId);
	}
	
}
