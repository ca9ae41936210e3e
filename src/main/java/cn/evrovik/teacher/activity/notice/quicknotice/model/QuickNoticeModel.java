/*
 * Sends queued notices in the background as an Android Service. onCreate starts a worker thread
 * that polls the static task list every 200 ms, and onDestroy stops it. A READY task, or a FAIL
 * task with repeat left, is marked DOING. It then either uploads its files one by one or goes
 * straight to the send request. HTTP results come back through the ResultInterface methods, routed
 * by call id. Task status is the only signal passed from these callbacks to the polling loop.
 */
package cn.evrovik.teacher.activity.notice.quicknotice.model;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.ResultInterface;
import cn.evrovik.framework.util.FileUtils;
import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.activity.network.YBT_UpLoadFileRequest;
import cn.evrovik.teacher.activity.network.YBT_UpLoadFileResult;
import cn.evrovik.teacher.activity.notice.quicknotice.network.YBT_QuickNoticeSendRequest;
import cn.evrovik.teacher.activity.notice.quicknotice.network.YBT_QuickNoticeSendResult;
import cn.evrovik.teacher.log.YBTLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class QuickNoticeModel extends Service implements ResultInterface,Runnable{
	/**
	 * Shared by every instance; newTask and the polling loop lock on this list before touching it.
	 */
	private static ArrayList<QuickNoticeTask> allTask= new ArrayList<QuickNoticeTask>();
	public final int CallId_UpLoadFile = 1;
	public final int CallId_SendYBTPre = 2;
	
	/**
	 * Static run flag, set in onCreate and cleared in onDestroy; the loop exits at its next check
	 * once it is false.
	 */
	public static boolean isRun =false;
	
	/**
	 * Only the thread stored here keeps looping, so nulling it or starting a new one ends an older
	 * loop at its next check.
	 */
	private volatile Thread workerThread;
	
	public final int Handle_UpLoadFile = 1;
	
	/**
	 * Uses the no-argument Handler constructor, so messages run on the Looper of the thread that
	 * constructed the service. Each message starts the next file upload of its task.
	 */
	public Handler sendFileHandle = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case Handle_UpLoadFile:{
					QuickNoticeTask task = (QuickNoticeTask) msg.obj;
					UpLoadFile(task);
					break;
				}
				default:
					break;
			}
			super.handleMessage(msg);
		}
		
	};
	
	public static void newTask(QuickNoticeTask task) {
		synchronized (allTask) {
			allTask.add(task);
		}
	}

	@Override
	public void onSuccessResult(HttpResultBase result) {
		if(result.getCallid() == CallId_UpLoadFile) {
			onSendFileResult((YBT_UpLoadFileResult) result);
		}else if (result.getCallid() == CallId_SendYBTPre) {
			// The saved draft key "notice_temp" plus account_id is cleared only when resultCode
			// is 1.
			if (((YBT_QuickNoticeSendResult) result).datas.resultCode == 1)
				SharePrefUtil.saveString(this, "notice_temp"+
						UserMethod.getLoginUser().account_id,	"");
			onSendYBTPreResult((YBT_QuickNoticeSendResult) result);
		}
	}

	@Override
	public void onFailResult(HttpResultBase result) {
		HttpFailResult fail = (HttpFailResult) result;
			String errmsg = fail.getError();
		QuickNoticeTask task = (QuickNoticeTask) result.getTag();
		// Every branch clears collected file ids and sets sendSer back to 0, so a retry uploads
		// from the first path again.
		if(result.getCallid() == CallId_UpLoadFile) {
			errmsg = "上传文件错误："+errmsg;
			task.resetfileIds();
			task.setSendSer(0);
			task.setErrorMsg(errmsg);
		}else if (result.getCallid() == CallId_SendYBTPre) {
			errmsg = "公告发送错误："+errmsg;
			task.resetfileIds();
			task.setSendSer(0);
			task.setErrorMsg(errmsg);
		} else {
			task.resetfileIds();
			task.setSendSer(0);
			errmsg = "发送公告未知错误";
			task.setErrorMsg(errmsg);
		}

		if(task != null)
			task.setTaskStatus(QuickNoticeTask.Status.FAIL);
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

		while (isRun && workerThread == Thread.currentThread()) {
			synchronized (allTask) {
			Iterator<QuickNoticeTask> iter = allTask.iterator();
			while(iter.hasNext()){
				QuickNoticeTask task = iter.next();
				// SUCCESS tasks are dropped and READY ones are started. FAIL ones are retried
				// while repeat is above 0 and dropped otherwise, and DOING tasks are left alone.
				// For a task with repeat 2, the first run leaves 1; after a failure it runs again,
				// leaving 0; a second failure gets it removed.
				if(task.getTaskStatus() == QuickNoticeTask.Status.SUCCESS){
					iter.remove();
				}else if(task.getTaskStatus() == QuickNoticeTask.Status.READY) {
					doTask(task);
				}else if(task.getTaskStatus() == QuickNoticeTask.Status.FAIL
						&& task.repeat>0) {
					doTask(task);
				}else if(task.getTaskStatus() == QuickNoticeTask.Status.FAIL
						&& task.repeat<=0) {
					iter.remove();
				}
			}
			}

			try {
				Thread.sleep(200L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void doTask(QuickNoticeTask task) {
		if(task != null) {
			// DOING keeps the next polling pass from starting the same task again while its
			// request is in flight.
			task.setTaskStatus(QuickNoticeTask.Status.DOING);
			task.repeat --;
			List<String> uplist = task.getNeedUpList();
			if(uplist != null && uplist.size() >0) {
				UpLoadFile(task);
			} else {
				SendToYBT(task);
			}
		}
	}
	
	public void UpLoadFile(QuickNoticeTask task) {
		String upPath = getNextValidUpPath(task);
		if(upPath == null) {
			SendToYBT(task);
		}
		else {
			// Type "1" is for pictures and "3" for other files. Type "2" is used whenever the task
			// has a voice length, which also becomes param: a voice length of 12 gives type "2"
			// and param "12".
			String fileType = "1";
			if(!FileUtils.isPic(upPath)){
				fileType =  "3";
			}
			
			String param = "0";
			if(task.getVoiceLength() > 0 ){
				param = Long.toString(task.getVoiceLength());
				fileType =  "2";
			}
			
			YBT_UpLoadFileRequest request = new YBT_UpLoadFileRequest(CallId_UpLoadFile,
					upPath,fileType,
					FileUtils.getFileName(upPath),//name
					"1",
					param);                     //voiceTime
			request.setTag(task);
			request.setIcallback(this);
			request.sendRequest("post", false);
		}
	}
	
	public void onSendFileResult(YBT_UpLoadFileResult result) {
		QuickNoticeTask task = (QuickNoticeTask) result.getTag();
		if(result.datas.resultCode.equals("1")) {
			String id = new String(result.datas.fileId);
			task.addFileIds(id);
			
			// The next upload is posted to sendFileHandle rather than called directly, so it
			// starts from the handler's thread.
			Message msg = sendFileHandle.obtainMessage();
			msg.what = Handle_UpLoadFile;
			msg.obj = task;
			sendFileHandle.sendMessage(msg);
		} else {
			task.resetfileIds();
			task.setSendSer(0);
			task.setErrorMsg("文件上传失败");
			task.setTaskStatus(QuickNoticeTask.Status.FAIL);
		}
	}
	
	public void SendToYBT(QuickNoticeTask task) {
		YBT_QuickNoticeSendRequest request = new YBT_QuickNoticeSendRequest(
				CallId_SendYBTPre,
				task.getGroupId(),
				task.getParentId(),
				task.getMsgSrcType(),
				task.getMsgContent(),
				task.getFileIds(),
				task.getTempId());
		request.setIcallback(this);
		request.setTag(task);
		request.sendRequest("post", false);
	}
	
	public void onSendYBTPreResult(YBT_QuickNoticeSendResult result) {
		QuickNoticeTask task = (QuickNoticeTask) result.getTag();
		if(result.datas.resultCode != 1) {
			task.setErrorMsg(result.datas.resultMsg);
			task.setTaskStatus(QuickNoticeTask.Status.FAIL);
		} else {
			task.YBTMsgId = result.datas.notifyMsgId;
			task.setMsgXmlContent(result.datas.msgXmlContent);
			task.setTaskStatus(QuickNoticeTask.Status.SUCCESS);
		}
	}
	
	/**
	 * sendSer is the index of the next path to look at. Paths that isVaidpath rejects are skipped.
	 * A valid path is returned and sendSer is set past it, while null means the send request
	 * should go out. With a server-file path followed by local path b and sendSer 0, the first
	 * path is skipped and b is returned with sendSer set to 2, so the next call returns null.
	 */
	public String getNextValidUpPath(QuickNoticeTask task) {
		List<String> uplist = task.getNeedUpList();
		int count = uplist.size();
		int id = task.getSendSer();
		if(id >= count) {
			return null;
		}else {
			String filePath = uplist.get(id);
			// isVaidpath is not called again once the list is exhausted
			while(!isVaidpath(task,filePath) && id < count && ++id < count) {
				filePath = uplist.get(id);
				task.setSendSer(id);
			}
			
			if(id >= count) {
				return null;
			}else {
				task.setSendSer(id+1);
				return filePath;
			}
		}
	}
	
	/**
	 * True only for a non-empty path that does not contain getFile.do. For a server path such as
	 * .../getFile.do?fileId=42, it reads the first query parameter. When that parameter's name is
	 * fileId, it adds 42 to the task's file ids and returns false, so the file is not uploaded
	 * again.
	 */
	public boolean isVaidpath(QuickNoticeTask task,String path) {
		boolean result = false;
		if (path != null && path.length()>0 ) {
			
			if(isYBTNetFile(path)) {
				String[] ary = path.split("\\?");
				if(ary != null) {
					String[] ids = ary[1].split("=");
					String cname = ids[0];
					String cvalue = ids[1];
					if(cname != null && cname.equals("fileId")) {
						if(cvalue != null) {
							task.addFileIds(cvalue);
						}
					}
				}
			}else {
				result = true;
			}
		}
		
		return result;
	}
	
	public boolean isYBTNetFile(String path) {
		if(path.contains("getFile.do")) {
			return true;
		}
		return false;
	}
	
	/**
	 * True while any task is DOING or has failed with repeat left; READY tasks are not counted.
	 */
	public static boolean hasTaskDoing() {
		boolean ret = false;
		for (QuickNoticeTask task : allTask) {
			if(task.getTaskStatus() == QuickNoticeTask.Status.DOING) {
				ret =  true;
				break;
			}
			
			if(task.getTaskStatus() == QuickNoticeTask.Status.FAIL
					&& task.repeat>0) {
				ret =  true;
				break;
			}
		}
		
		return ret;
	}

	@Override
	public void onCreate() {
		isRun = true;
		workerThread = new Thread(this);
		workerThread.start();
		YBTLog.d("ybt-service", "公告发送服务启动");
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		YBTLog.d("ybt-service", "公告发送服务结束");
		isRun = false;
		workerThread = null;
		this.stopSelf();
		super.onDestroy();
	}
}
