/*
 * Runs notice sending as an Android service: onCreate starts a worker thread that every 200 ms
 * scans the shared static task list, dropping finished tasks and starting ready or retryable
 * failed ones. A started task first uploads its pending files one at a time, and each upload reply
 * queues the next upload through a handler. Once no uploadable path remains, it posts the notice
 * with the collected file ids. Network replies arrive through ResultInterface with the task
 * carried as the request tag and the call id choosing the handler. The status recorded on the task
 * drives both the next scan and the creator's callback.
 */
package cn.evrovik.teacher.activity.notice.send.model;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.ResultInterface;
import cn.evrovik.framework.util.FileUtils;
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.activity.network.YBT_UpLoadFileRequest;
import cn.evrovik.teacher.activity.network.YBT_UpLoadFileResult;
import cn.evrovik.teacher.activity.notice.network.XXT_SendNoticeRequest;
import cn.evrovik.teacher.activity.notice.network.YBT_SendNoticeRequest2;
import cn.evrovik.teacher.activity.notice.network.YBT_SendNoticeResult2;
import cn.evrovik.teacher.activity.notice.send.model.NoticeTask.Status;
import cn.evrovik.teacher.bean.PhoneBookGroupBean;
import cn.evrovik.teacher.db.PhoneBookGroup_table;
import cn.evrovik.teacher.log.YBTLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NoticeModel extends Service implements ResultInterface, Runnable {

	/**
	 * Call ids let the result callbacks tell upload replies from notice replies; this class sends
	 * requests only with ids 1 and 2.
	 */
	public final int CallId_UpLoadFile = 1;
	public final int CallId_SendYBTPre = 2;
	public final int CallId_SendXXT = 3;
	public final int CallId_SendYBTConfirm = 4;

	public final int Handle_UpLoadFile = 1;

	/**
	 * Shared by newTask, the worker loop and hasTaskDoing; every access locks on the list itself,
	 * since tasks may be added from other threads while the worker iterates.
	 */
	private static ArrayList<NoticeTask> allTask = new ArrayList<NoticeTask>();
	/**
	 * The loop in run needs both the static isRun and the per-instance volatile running to be
	 * true, and onDestroy clears both.
	 */
	public static boolean isRun = false;
	private volatile boolean running = false;

	/**
	 * The worker picks the task up on a later scan only while its status is READY, so its creator
	 * callback must be set before adding it.
	 */
	public static void newTask(NoticeTask task){
		synchronized(allTask){
			allTask.add(task);
		}
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onSuccessResult(HttpResultBase result) {
		if(result.getCallid()==CallId_UpLoadFile){
			onSendFileResult((YBT_UpLoadFileResult)result);
		}
		else if(result.getCallid()==CallId_SendYBTPre){
			onSendYBTPreResult((YBT_SendNoticeResult2)result);
		}
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onFailResult(HttpResultBase result) {
		HttpFailResult fail = (HttpFailResult)result;
		String errmsg = fail.getError();
		NoticeTask task  = (NoticeTask) result.getTag();

		// Each branch clears uploaded ids and rewinds sendSer to 0, so a retry uploads every file
		// again from the first one; only the message differs.
		if(result.getCallid()==CallId_UpLoadFile){
			errmsg = "上传文件错误："+errmsg;
			task.resetfileIds();
			task.setSendSer(0);
			task.setErrorMsg(errmsg);
		}
		else if(result.getCallid()==CallId_SendYBTPre){
			errmsg = "公告发送错误："+errmsg;
			task.resetfileIds();
			task.setSendSer(0);
			task.setErrorMsg(errmsg);
		}
		else{
			task.resetfileIds();
			task.setSendSer(0);
			errmsg = "发送公告未知错误";
			task.setErrorMsg(errmsg);
		}

		if(task!=null){
			task.setTaskStatus(Status.FAIL);
		}
	}

	@Override
	public void onStartResult(int callid, Object tag) {
	}

	@Override
	public void onStopResult(int callid, Object tag) {
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void run() {
		while(isRun && running){
			synchronized(allTask){
			Iterator<NoticeTask> iter = allTask.iterator();
			NoticeTask task = null;
			// Removal goes through the iterator so the list can shrink during the pass; DOING
			// tasks are left alone until a reply changes their status.
			while(iter!=null && iter.hasNext()){
				task = iter.next();

				if(task.getTaskStatus()==Status.SUCCESS){
					iter.remove();
				}
				else if(task.getTaskStatus()==Status.READY){//准备任务
					doTask(task);
				}
				else if(task.getTaskStatus()==Status.FAIL && task.repeat>0){//失败任务
					doTask(task);
				}
				else if(task.getTaskStatus()==Status.FAIL && task.repeat<=0){
					iter.remove();
				}
			}
			}

			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	public void doTask(NoticeTask task){
		if(task!=null){
			// Status goes to DOING before repeat drops, which lets setTaskStatus recognise the
			// first attempt by repeat still equalling config_repeatNum.
			task.setTaskStatus(Status.DOING);
			task.repeat--;

			List<String> uplist = task.getNeedUpList();
			if(uplist!=null && uplist.size()>0){
				UpLoadFile(task);
			}
			else{
				SendToYBT(task);
			}
		}
	}

	/**
	 * Called once per file: each successful upload returns through onSendFileResult and the
	 * handler, which calls this again until getNextValidUpPath runs out and the notice is sent.
	 */
	public void UpLoadFile(NoticeTask task){
		String upPath = getNextValidUpPath(task);
		if(upPath==null){
			SendToYBT(task);
		}
		else{
			// Type 1 for pictures and 3 for other files; a positive voice length overrides both
			// with type 2 and passes the length as the parameter, for every file of the task.
			String fileType = "1";
			if(!FileUtils.isPic(upPath))
				fileType = "3";

			String param = "0";
			if(task.getVoiceLength()>0){
				param = Long.toString(task.getVoiceLength());
				fileType = "2";
			}
			YBT_UpLoadFileRequest request = new YBT_UpLoadFileRequest(
					CallId_UpLoadFile, upPath,
					fileType, FileUtils.getFileName(upPath),
					"1",param);
			request.setTag(task);
			request.setIcallback(this);
			request.sendRequest("post",false);
		}
	}

	/**
	 * Built with the no-argument constructor, so it uses the looper of the thread that constructs
	 * the service, and the next upload starts there rather than inside the upload callback.
	 */
	public Handler sendFileHandle = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Handle_UpLoadFile:
				NoticeTask task = (NoticeTask)msg.obj;
				UpLoadFile(task);
				break;
			}
			super.handleMessage(msg);
		}
	};

	public void onSendFileResult(YBT_UpLoadFileResult result){
		NoticeTask task = (NoticeTask)result.getTag();
		// Result code "1" counts as success; the returned id is appended, so SendToYBT later sends
		// ids in upload order.
		if("1".equals(result.datas.resultCode)){
			String id = new String(result.datas.fileId);
			task.addFileIds(id);
			Message msg = sendFileHandle.obtainMessage();
			msg.what = Handle_UpLoadFile;
			msg.obj = task;
			sendFileHandle.sendMessage(msg);
		}
		else{
			task.resetfileIds();
			task.setSendSer(0);
			task.setErrorMsg("文件上传失败");
			task.setTaskStatus(Status.FAIL);
		}
	}

	public void SendToYBT(NoticeTask task){
		YBT_SendNoticeRequest2 request = new YBT_SendNoticeRequest2(
				CallId_SendYBTPre,UserMethod.getLoginUser().Web_id,
				task.getPhoneBook(),task.type,
				task.getMsgSrcType(),task.getMsgContent(),
				task.getSingName(),task.getFileIds(),
				task.getSourceId(),task.getSendTime(),task.getShowGroupName());
		request.setIcallback(this);
		request.setTag(task);
		request.sendRequest("post",false);
	}

	public void onSendYBTPreResult(YBT_SendNoticeResult2 result){
		NoticeTask task = (NoticeTask)result.getTag();
		// Any code other than 1 fails the task with the server message; on success the server's
		// notice id is kept on the task before SUCCESS lets the worker drop it.
		if(result.datas.resultCode!=1){
			task.setErrorMsg(result.datas.resultMsg);
			task.setTaskStatus(Status.FAIL);
		}
		else{
			task.YBTMsgId = result.datas.notifyMsgId;
			task.setTaskStatus(Status.SUCCESS);
		}
	}

	/**
	 * The first selected group of class or unit type decides: class gives the parent type and unit
	 * the teacher type; other groups are skipped, and with no match the parent type is returned.
	 */
	public String getDestUserType(NoticeTask task){
		List<PhoneBookGroupBean> phoneBook = task.getPhoneBook();

		String destUserType = XXT_SendNoticeRequest.UserType_Parent;

		for(PhoneBookGroupBean group:phoneBook){
			if(group.selectFlag == 0)continue;
			if(group.getGroup_type() == PhoneBookGroup_table.GROUP_CLASS){
				destUserType = XXT_SendNoticeRequest.UserType_Parent;
				break;
			}
			else if(group.getGroup_type() == PhoneBookGroup_table.GROUP_UNIT){
				destUserType = XXT_SendNoticeRequest.UserType_Teacher;
				break;
			}
		}
		return destUserType;
	}

	/**
	 * Returns the next path at or after sendSer that isVaidpath accepts and moves sendSer past it,
	 * or null. Example: [server link with fileId=7, local file] and sendSer 0: the link is
	 * rejected with id 7 added, the local file is accepted and sendSer becomes 2; the next call
	 * sees 2 not below 2 and returns null.
	 */
	public String getNextValidUpPath(NoticeTask task){
		String filePath = null;
		List<String> uplist = task.getNeedUpList();
		int count = uplist.size();
		int id = task.getSendSer();

		if(id<count){
			filePath = uplist.get(id);

			while(id<count && !isVaidpath(task,filePath)){
				id++;

				if(id<count){
					filePath = uplist.get(id);
					task.setSendSer(id);
				}
			}

			if(id<count){
				task.setSendSer(id+1);
			}
			else {
				filePath = null;
			}
		}

		return filePath;
	}

	/**
	 * Null or empty paths are rejected and local paths accepted; a server link containing
	 * getFile.do is rejected after its fileId value is added to the task's ids, so a stored file
	 * is reused, not uploaded.
	 */
	public boolean isVaidpath(NoticeTask task,String path){
		boolean ret = false;

		if(path!=null && path.length()>0){
			if(isYBTNetFile(path)){//是网络文件
				String[] ary = path.split("\\?");

				if(ary!=null && ary.length>1){ // fileId=...
					String[] ids = ary[1].split("=");
					String cname = ids[0];
					String cvalue = ids[1];

					if(cname!=null && cname.equals("fileId") && cvalue!=null){
						task.addFileIds(cvalue);
					}
				}
			}
			else{
				ret = true;
			}
		}

		return ret;
	}

	public boolean isYBTNetFile(String path){
		return path.contains("getFile.do");
	}

	/**
	 * Finished or exhausted tasks count as idle even before the worker removes them.
	 */
	public static boolean hasTaskDoing(){
		boolean ret = false;
		synchronized(allTask){
		for(NoticeTask task:allTask){
			if(task.getTaskStatus()==Status.DOING){
				ret = true;
				break;
			}
			else if(task.getTaskStatus()==Status.FAIL && task.repeat>0){
				ret = true;
				break;
			}
		}
		}
		return ret;
	}

	@Override
	public void onCreate() {

		running = true;
		NoticeModel.isRun = true;
		// The loop ends once onDestroy clears the flags, after at most one more 200 ms pause.
		new Thread(NoticeModel.this).start();
		YBTLog.d("ybt-service", "公告发送服务启动");
		super.onCreate();
	}

	@Override
	public void onDestroy() {

		YBTLog.d("ybt-service", "公告发送服务结束");
		running = false;
		NoticeModel.isRun = false;
		this.stopSelf();
		super.onDestroy();
	}




}
