/*
 * A background Android service that works through a static queue of notice tasks, reading and
 * writing received and sent notices in local tables or fetching them over HTTP. Callers add tasks
 * with newTask, and the first onStartCommand starts one worker thread. Every 200 ms that thread
 * scans the queue under its lock. It runs READY tasks, reruns FAIL tasks while repeat stays
 * positive, and drops tasks that succeeded or ran out of tries. A database result, or a network
 * response arriving through a callback, is paired with its task in a MsgObj and posted to a
 * Handler. The Handler passes the result to the task's listener and marks the task SUCCESS.
 * Network responses also raise the stored highest notice id for their direction before being
 * posted.
 */
package cn.evrovik.teacher.activity.notice.receive.model;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.ResultInterface;
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.activity.notice.NoticeItemBean;
import cn.evrovik.teacher.activity.notice.network.YBT_GetNoticeListRequest;
import cn.evrovik.teacher.activity.notice.network.YBT_GetNoticeListResult;
import cn.evrovik.teacher.activity.notice.receive.network.YBT_GetReceiveNoticeResult;
import cn.evrovik.teacher.activity.notice.receive.network.YBT_GetReceiveNoticeSendAndReceiveRequest;
import cn.evrovik.teacher.db.LastFlushNoticeId_Table;
import cn.evrovik.teacher.db.ReceiveNotice_Table;
import cn.evrovik.teacher.db.SendNotice_Table;
import cn.evrovik.teacher.log.YBTLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * The class is both the Service and the Runnable for its own worker thread. The task list and
 * isRun are static, so every instance shares one queue and one running flag.
 */
public class NoticeModelForSendAndReceive extends Service implements ResultInterface, Runnable{
    /**
     * Guarded by its own monitor in newTask and run. A task stays here from queueing until run
     * removes it on SUCCESS, or on FAIL with no repeats left.
     */
    private static List<NoticeTask> allTask = new ArrayList<>();
    /**
     * Call ids handed to each request and compared in onSuccessResult, so a received-list response
     * (1) can be told from a sent-list response (2).
     */
    public final int GETLISTID = 1;
    public final int GETSENDLISTID = 2;
    /**
     * The worker loop checks this before every pass. onStartCommand sets it before starting the
     * thread, and onDestroy clears it so the loop ends at its next check.
     */
    public static volatile boolean isRun = false;
    /**
     * Pairs a task with its result so the Handler can route the result back to that task's
     * listener.
     */
    public static class MsgObj{
        NoticeTask task;
        Object result;
    }
    /**
     * The Handler belongs to the thread that built the service, so listeners are called there
     * rather than on the worker thread. Message codes are task ids. Every branch does the same two
     * steps, and ids without a branch, such as 3 and 4, are ignored.
     */
    private Handler nhandle = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case NoticeTask.GetNoticeFromDb:{
                    MsgObj obj = (MsgObj)msg.obj;
                    // The listener gets the result before the status changes, because
                    // setTaskStatus also notifies the listener. Once SUCCESS is set, the next loop
                    // pass removes the task.
                    obj.task.getFrom().handleNotice(obj.task,obj.result);
                    obj.task.setTaskStatus(NoticeTask.Status.SUCCESS);
                    break;
                }
                case NoticeTask.GetNoticeFromNet:{
                    MsgObj obj = (MsgObj)msg.obj;
                    obj.task.getFrom().handleNotice(obj.task,obj.result);
                    obj.task.setTaskStatus(NoticeTask.Status.SUCCESS);
                    break;
                }
                case NoticeTask.SetNoticeToDb:{
                    MsgObj obj = (MsgObj)msg.obj;
                    obj.task.getFrom().handleNotice(obj.task,obj.result);
                    obj.task.setTaskStatus(NoticeTask.Status.SUCCESS);
                    break;
                }
                case NoticeTask.GetSendNoticeFromDb:{
                    MsgObj obj = (MsgObj) msg.obj;
                    obj.task.getFrom().handleNotice(obj.task,obj.result);
                    obj.task.setTaskStatus(NoticeTask.Status.SUCCESS);
                    break;
                }
                case NoticeTask.GetSendNoticeFromNet:{
                    MsgObj obj = (MsgObj) msg.obj;
                    obj.task.getFrom().handleNotice(obj.task,obj.result);
                    obj.task.setTaskStatus(NoticeTask.Status.SUCCESS);
                    break;
                }
                case NoticeTask.SetSendNoticeToDb:{
                    MsgObj obj = (MsgObj) msg.obj;
                    obj.task.getFrom().handleNotice(obj.task,obj.result);
                    obj.task.setTaskStatus(NoticeTask.Status.SUCCESS);
                    break;
                }
             }
        }
    };

    public NoticeModelForSendAndReceive() {
        super();
    }
    /**
     * Only queues the task. It runs once the worker loop is active, within about one 200 ms pass,
     * and waits here if a pass currently holds the lock.
     */
    public static void newTask(NoticeTask t){
        synchronized (allTask){
            allTask.add(t);
        }
    }
    private YBT_GetReceiveNoticeResult.GetReceiveNotice_body_struct getReceiveNoticeFromDb(int NotifyMsgId){
        return null;
    }
    /**
     * Pages backwards through stored received notices. fromId 0 starts at the newest row; any
     * other value keeps only ids strictly below it. Rows arrive newest-first and the loop stops at
     * pageSize. For example, stored ids 9,7,5,3 with fromId 7 and pageSize 2 give 5,3. The result
     * is null, not an empty list, when no row matches.
     */
    private List<NoticeItemBean> getReceiveNoticeListFromDb(int FromNotifyMsgId,int pageSize){
        List<NoticeItemBean> retlist = null;
        ReceiveNotice_Table tb = new ReceiveNotice_Table(this.getApplicationContext());
        String sql;
        if (FromNotifyMsgId == 0){
            sql = "select "+ReceiveNotice_Table.NOTIFYMSGID+","+ReceiveNotice_Table.NOTICE_CONTENT+","+ReceiveNotice_Table.SENDACCOUNTID+" from "+ReceiveNotice_Table.T_NAME+" order by "+ReceiveNotice_Table.NOTIFYMSGID+" desc";
        }else {
            sql = "select "+ReceiveNotice_Table.NOTIFYMSGID+","+ReceiveNotice_Table.NOTICE_CONTENT+","+ReceiveNotice_Table.SENDACCOUNTID+" from "+ReceiveNotice_Table.T_NAME+" where "+ReceiveNotice_Table.NOTIFYMSGID+"<"+String.valueOf(FromNotifyMsgId)+" order by "+ReceiveNotice_Table.NOTIFYMSGID+" desc";
        }
        Cursor c = tb.QueryBySQL(sql);
        if (c.getCount() > 0){
            retlist = new ArrayList<NoticeItemBean>();
            c.moveToFirst();
            do{
                NoticeItemBean item = new NoticeItemBean();
                item.content = c.getString(c.getColumnIndex(ReceiveNotice_Table.NOTICE_CONTENT));
                item.NoticeMsgId = c.getInt(c.getColumnIndex(ReceiveNotice_Table.NOTIFYMSGID));
                item.sendAccountId = c.getInt(c.getColumnIndex(ReceiveNotice_Table.SENDACCOUNTID));
                retlist.add(item);
                YBTLog.d("ybt",item.toString());
            }while(retlist.size() < pageSize && c.moveToNext());
            c.close();
            tb.closeDb();
        }else {
            c.close();
            tb.closeDb();
        }
        return retlist;
    }
    /**
     * Same paging rules as the received version, but only id and content are read, so
     * sendAccountId stays unset. It also returns null when the query gives no cursor.
     */
    private List<NoticeItemBean> getSendNoticeListFromDb(int FromNotifyMsgId,int pageSize){
        List<NoticeItemBean> retlist = null;
        SendNotice_Table tb = new SendNotice_Table(this.getApplicationContext());
        String sql;
        if (FromNotifyMsgId == 0){
            sql = "select "+SendNotice_Table.NOTIFY_MSG_ID+","+SendNotice_Table.CONTENT+" from "+SendNotice_Table.T_NAME+" order by "+SendNotice_Table.NOTIFY_MSG_ID+" desc";
        }else {
            sql = "select "+SendNotice_Table.NOTIFY_MSG_ID+","+SendNotice_Table.CONTENT+" from "+SendNotice_Table.T_NAME+" where "+SendNotice_Table.NOTIFY_MSG_ID+"<"+String.valueOf(FromNotifyMsgId)+" order by "+SendNotice_Table.NOTIFY_MSG_ID+" desc";
        }
        Cursor c = tb.QueryBySQL(sql);
        if (c != null){
            if (c.getCount() > 0){
                retlist = new ArrayList<NoticeItemBean>();
                c.moveToFirst();
                do{
                    NoticeItemBean item = new NoticeItemBean();
                    item.content = c.getString(c.getColumnIndex(SendNotice_Table.CONTENT));
                    item.NoticeMsgId = c.getInt(c.getColumnIndex(SendNotice_Table.NOTIFY_MSG_ID));
                    retlist.add(item);
                    YBTLog.d("ybt",item.toString());
                }while(retlist.size() < pageSize && c.moveToNext());
                c.close();
                tb.closeDb();
            }else {
                c.close();
                tb.closeDb();
            }
        }
        return retlist;
    }
    /**
     * Inserts only when no row with this notice id exists, so rewriting an already-stored page
     * adds no duplicates. A null lookup cursor writes nothing. The caller owns opening and closing
     * tb.
     */
    private void writeReceiveNoticeToDb(ReceiveNotice_Table tb,NoticeItemBean notice){
        Cursor c = tb.QueryBy(ReceiveNotice_Table.NOTIFYMSGID,notice.NoticeMsgId);
        if (c != null){
            if (c.getCount() <= 0){
                ContentValues values = new ContentValues();
                values.put(ReceiveNotice_Table.NOTICE_CONTENT,notice.content);
                values.put(ReceiveNotice_Table.NOTIFYMSGID,notice.NoticeMsgId);
                values.put(ReceiveNotice_Table.SENDACCOUNTID,notice.sendAccountId);
                tb.insert(values);
            }
            c.close();
        }
    }
    /**
     * Opens one table handle for the whole list and closes it once after the last row. The list
     * must not be null.
     */
    private void writeReceiveNoticeListToDb(List<NoticeItemBean> noticeList){
        ReceiveNotice_Table tb = new ReceiveNotice_Table(this.getApplicationContext());
        for(NoticeItemBean notice:noticeList){
            writeReceiveNoticeToDb(tb,notice);
        }
        tb.closeDb();
    }
    /**
     * Same duplicate check as the received writer, keyed on the sent-notice id, and it stores only
     * id and content.
     */
    private void writeSendNoticeToDb(SendNotice_Table tb,NoticeItemBean notice){
        Cursor c = tb.QueryBy(SendNotice_Table.NOTIFY_MSG_ID,notice.NoticeMsgId);
        if (c != null){
            if (c.getCount() <= 0){
                ContentValues values = new ContentValues();
                values.put(SendNotice_Table.CONTENT,notice.content);
                values.put(SendNotice_Table.NOTIFY_MSG_ID,notice.NoticeMsgId);
                tb.insert(values);
            }
            c.close();
        }
    }
    private void writeSendNoticeListToDb(List<NoticeItemBean> noticeList){
        SendNotice_Table tb = new SendNotice_Table(this.getApplicationContext());
        for(NoticeItemBean notice:noticeList){
            writeSendNoticeToDb(tb,notice);
        }
        tb.closeDb();
    }
    /**
     * Sends an asynchronous POST and returns at once. The task rides along as the request tag so
     * onSuccessResult or onFailResult can find it, and GETLISTID marks the response as a received
     * list. Until a callback arrives the task stays DOING, so run leaves it alone.
     */
    private void GetReceiveNoticeListFromNet(int direction,int FromNotifyMsgId,int pageSize,NoticeTask task){
        YBT_GetReceiveNoticeSendAndReceiveRequest request = new YBT_GetReceiveNoticeSendAndReceiveRequest(GETLISTID,String.valueOf(FromNotifyMsgId),pageSize,1,direction);
        request.setIcallback(this);
        request.setTag(task);
        request.sendRequest("post", false);
    }
    /**
     * Like the received request, but it uses GETSENDLISTID and also passes the logged-in user's
     * Web_id.
     */
    private void GetSendNoticeListFromNet(int direction,int FromNotifyMsgId,int pageSize,NoticeTask task){
        YBT_GetNoticeListRequest request = new YBT_GetNoticeListRequest(GETSENDLISTID,UserMethod.getLoginUser().Web_id,String.valueOf(FromNotifyMsgId),pageSize,1,direction);
        request.setIcallback(this);
        request.setTag(task);
        request.sendRequest("post", false);
    }
    /**
     * Keeps the highest received notice id seen so far. It starts from the stored value, or 0 when
     * the table is empty, and raises it to any larger id in the response. It then inserts a first
     * row or updates the existing one. For example, stored 40 with response ids 38,45,41 stores
     * 45, and a response holding only older ids writes 40 back unchanged.
     */
    public void setReceiveId(YBT_GetReceiveNoticeResult result){
        if (result.datas != null && result.datas.resultDatas != null){
            int dbreceid = 0;
            boolean dbisnull = true;
            LastFlushNoticeId_Table tb = new LastFlushNoticeId_Table(this.getApplicationContext());
            Cursor c = tb.Query();
            // Only the first row is read, so the table is used as a single row holding both the
            // received and sent maxima.
            if (c.getCount() > 0){
                c.moveToFirst();
                dbreceid = c.getInt(c.getColumnIndex(LastFlushNoticeId_Table.RECEIVE));
                dbisnull = false;
            }
            c.close();
            for(YBT_GetReceiveNoticeResult.GetReceiveNotice_body_struct data : result.datas.resultDatas){
                if (data.notifyMsgId > dbreceid){
                    dbreceid = data.notifyMsgId;
                }
            }
            ContentValues value = new ContentValues();
            value.put(LastFlushNoticeId_Table.RECEIVE,dbreceid);
            if (dbisnull){
                tb.insert(value);
            }else {
                tb.update(LastFlushNoticeId_Table.RECEIVE,dbreceid);
            }
            tb.closeDb();
        }
    }
    /**
     * Same high-water-mark logic for sent notices. Ids arrive as strings, so a non-numeric id
     * makes parseInt throw NumberFormatException before anything is stored.
     */
    public void setSendId(YBT_GetNoticeListResult result){
        if (result.datas != null && result.datas.resultDatas != null){
            int dbsendid = 0;
            boolean dbisnull = true;
            LastFlushNoticeId_Table tb = new LastFlushNoticeId_Table(this.getApplicationContext());
            Cursor c = tb.Query();
            if (c.getCount() > 0){
                c.moveToFirst();
                dbsendid = c.getInt(c.getColumnIndex(LastFlushNoticeId_Table.SEND));
                dbisnull = false;
            }
            c.close();
            for(YBT_GetNoticeListResult.GetNoticeList_Notice data : result.datas.resultDatas){
                int temp = Integer.parseInt(data.notifyMsgId);
                if (temp > dbsendid){
                    dbsendid = temp;
                }
            }
            ContentValues value = new ContentValues();
            value.put(LastFlushNoticeId_Table.SEND,dbsendid);
            if (dbisnull){
                tb.insert(value);
            }else {
                tb.update(LastFlushNoticeId_Table.SEND,dbsendid);
            }
            tb.closeDb();
        }
    }
    /**
     * Returning null means clients cannot bind; the service is only started.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStartResult(int callid, Object tag) {

    }

    @Override
    public void onStopResult(int callid, Object tag) {

    }

    /**
     * The stored max id is updated first. The response is then converted to a NoticeItemBean list
     * and posted under the task's id, where the listener receives it and the task becomes SUCCESS.
     * A response whose call id matches neither constant is ignored.
     */
    @Override
    public void onSuccessResult(HttpResultBase result) {
        if (result.getCallid() == GETLISTID){
            YBT_GetReceiveNoticeResult re = (YBT_GetReceiveNoticeResult)result;
            setReceiveId(re);//保存获取到的公告最大id
            NoticeTask task = (NoticeTask)result.getTag();
            Message msg = nhandle.obtainMessage();
            // For these requests the task id is GetNoticeFromNet (2) or GetSendNoticeFromNet (7),
            // which matches the Handler branches that deliver the list.
            msg.what = task.getTaskId();
            MsgObj obj = new MsgObj();
            obj.task = task;
            obj.result = initReceiveNoticeFromNetFormatToDbFormat(re);
            msg.obj = obj;
            nhandle.sendMessage(msg);
        }else if (result.getCallid() == GETSENDLISTID){
            YBT_GetNoticeListResult re = (YBT_GetNoticeListResult)result;
            setSendId(re);
            NoticeTask task = (NoticeTask)result.getTag();
            Message msg = nhandle.obtainMessage();
            msg.what = task.getTaskId();
            MsgObj obj = new MsgObj();
            obj.task = task;
            obj.result = initSendNoticeFromNetFormatToDbFormat(re);
            msg.obj = obj;
            nhandle.sendMessage(msg);
        }
    }

    /**
     * FAIL lets run retry the task while repeat is above zero. doTask decrements repeat before
     * each read, so a new task with repeat 2 runs once as READY, is retried once at repeat 1, then
     * is dropped at 0.
     */
    @Override
    public void onFailResult(HttpResultBase result) {
        NoticeTask task = (NoticeTask)result.getTag();
        task.setTaskStatus(NoticeTask.Status.FAIL);
    }

    /**
     * The list lock is held for the whole scan, so doTask calls, including synchronous database
     * reads and writes, run under it on this worker thread. Tasks in DOING match no branch and
     * wait for a later pass.
     */
    @Override
    public void run() {
        while(isRun){
            synchronized (allTask){
            Iterator<NoticeTask> iter = allTask.iterator();
            try {
                while(iter.hasNext()){
                    NoticeTask task = iter.next();
                    if (task.getTaskStatus() == NoticeTask.Status.SUCCESS){
                        iter.remove();
                    }else if(task.getTaskStatus() == NoticeTask.Status.READY){
                        doTask(task);
                    }else if (task.getTaskStatus() == NoticeTask.Status.FAIL && task.repeat > 0){
                        doTask(task);
                    }else if (task.getTaskStatus() == NoticeTask.Status.FAIL && task.repeat <= 0){
                        iter.remove();
                    }
                }
            }catch (NoSuchElementException e){
            }
            }
            // Sleeping outside the synchronized block gives newTask a window to add tasks between
            // passes.
            try{
                Thread.sleep(200);
            }catch(InterruptedException e){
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
        // Clearing the flag first lets the worker leave its loop. The following 200 ms pause
        // matches the loop's own sleep between passes.
        isRun = false;
        try{
            Thread.sleep(200);
        }catch(InterruptedException e){
            e.printStackTrace();
        }
        this.stopSelf();
        super.onDestroy();
    }
    /**
     * 获取公告列表时，接口匹配
     * */
    public List<NoticeItemBean> initReceiveNoticeFromNetFormatToDbFormat(YBT_GetReceiveNoticeResult result){
        // Copies each response entry's id, sender and content into a NoticeItemBean. The result is
        // null when the result or its data is missing, and an empty list when the data list is
        // empty.
        List<NoticeItemBean>  listret = null;
        if (result != null && result.datas != null && result.datas.resultDatas != null){
            listret = new ArrayList<>();
            for(YBT_GetReceiveNoticeResult.GetReceiveNotice_body_struct data : result.datas.resultDatas){
                NoticeItemBean item = new NoticeItemBean();
                item.NoticeMsgId = data.notifyMsgId;
                item.sendAccountId = data.sendAccountId;
                item.content = data.msgContent;
                listret.add(item);
            }
        }
        return listret;
    }
    /**
     * Same mapping for sent notices. String ids are parsed with Integer.valueOf, and sendAccountId
     * is not set.
     */
    public List<NoticeItemBean> initSendNoticeFromNetFormatToDbFormat(YBT_GetNoticeListResult result){
        List<NoticeItemBean> listret = null;
        if (result != null && result.datas != null && result.datas.resultDatas != null){
            listret = new ArrayList<>();
            for (YBT_GetNoticeListResult.GetNoticeList_Notice data : result.datas.resultDatas){
                NoticeItemBean item = new NoticeItemBean();
                item.NoticeMsgId = Integer.valueOf(data.notifyMsgId);
                item.content = data.msgContent;
                listret.add(item);
            }
        }
        return listret;
    }
    /**
     * Database tasks finish synchronously and post their result right away; network tasks only
     * start a request and wait for a callback. Read tasks decrement repeat, but the two write
     * tasks do not. An id with no case, such as 3 or 4, leaves the task READY, so every pass
     * dispatches it again.
     */
    public void doTask(NoticeTask task){
        if (task != null){
            Message msg = nhandle.obtainMessage();
            msg.what = task.getTaskId();
            switch (task.getTaskId()){
                case NoticeTask.GetNoticeFromDb:{
                    task.setTaskStatus(NoticeTask.Status.DOING);
                    task.repeat--;
                    // The map must hold fromId and pageSize, plus direction for network tasks, as
                    // Integer values. A missing key unboxes null and throws NullPointerException.
                    HashMap param = task.getTaskParams();
                    int beginId = (Integer)param.get("fromId");
                    int pageSize = (Integer)param.get("pageSize");
                    List<NoticeItemBean> noticelist = getReceiveNoticeListFromDb(beginId, pageSize);
                    MsgObj obj = new MsgObj();
                    obj.result = noticelist;
                    obj.task = task;
                    msg.obj = obj;
                    nhandle.sendMessage(msg);
                    break;
                }
                case NoticeTask.GetNoticeFromNet:{
                    task.setTaskStatus(NoticeTask.Status.DOING);
                    task.repeat--;
                    HashMap param = task.getTaskParams();
                    int beginId = (Integer)param.get("fromId");
                    int pageSize = (Integer)param.get("pageSize");
                    int direction = (Integer)param.get("direction");
                    GetReceiveNoticeListFromNet(direction,beginId,pageSize,task);
                    break;
                }
                // Writes the whole list, then posts the string "ok" as the result, so the listener
                // learns the write finished but gets no rows.
                case NoticeTask.SetNoticeToDb:{
                    task.setTaskStatus(NoticeTask.Status.DOING);
                    List<NoticeItemBean> ibean = (List<NoticeItemBean>)task.getTaskParams().get("noticeList");
                    writeReceiveNoticeListToDb(ibean);
                    MsgObj obj = new MsgObj();
                    obj.result = "ok";
                    obj.task = task;
                    msg.obj = obj;
                    nhandle.sendMessage(msg);
                    break;
                }
                case NoticeTask.GetSendNoticeFromDb:{
                    task.setTaskStatus(NoticeTask.Status.DOING);
                    task.repeat--;
                    HashMap params = task.getTaskParams();
                    int beginId = (Integer)params.get("fromId");
                    int pageSize = (Integer)params.get("pageSize");
                    List<NoticeItemBean> noticelist = getSendNoticeListFromDb(beginId,pageSize);
                    MsgObj obj = new MsgObj();
                    obj.result = noticelist;
                    obj.task = task;
                    msg.obj = obj;
                    nhandle.sendMessage(msg);
                    break;
                }
                case NoticeTask.GetSendNoticeFromNet:{
                    task.setTaskStatus(NoticeTask.Status.DOING);
                    task.repeat--;
                    HashMap param = task.getTaskParams();
                    int beginId = (Integer)param.get("fromId");
                    int pageSize = (Integer)param.get("pageSize");
                    int direction = (Integer)param.get("direction");
                    GetSendNoticeListFromNet(direction,beginId,pageSize,task);
                    break;
                }
                case NoticeTask.SetSendNoticeToDb:{
                    // Writes from a copy of the caller's list, not the list itself. This task also
                    // sets DOING only after the write, so its listener hears DOING after the rows
                    // are already stored.
                    List<NoticeItemBean> ibean = new ArrayList<>((List<NoticeItemBean>)task.getTaskParams().get("noticeList"));
                    writeSendNoticeListToDb(ibean);
                    task.setTaskStatus(NoticeTask.Status.DOING);
                    MsgObj obj = new MsgObj();
                    obj.result = "ok";
                    obj.task = task;
                    msg.obj = obj;
                    nhandle.sendMessage(msg);
                    break;
                }
            }
        }
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!isRun){
            isRun = true;
            // Only the first call starts the loop thread over the static list.
            new Thread(NoticeModelForSendAndReceive.this).start();
        }
        YBTLog.d("ybt","公告接收服务启动");
        return super.onStartCommand(intent, flags, startId);
    }
}
