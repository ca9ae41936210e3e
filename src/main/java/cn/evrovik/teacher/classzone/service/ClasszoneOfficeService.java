/*
 * Sends class zone posts that were saved offline, one at a time, when a network is available.
 * onStartCommand starts a pass when its "type" extra is "offline_classzone_send". doOffLineSend
 * picks the oldest message that has not failed, starts an upload for each local file, and calls
 * doPicMsgAdd. doPicMsgAdd calls msgAdd once every file has a server id. The HTTP callbacks fill
 * in ids, retry uploads, update or delete the stored message, and start the next message.
 * nowWorkingTempId, the two sending flags, imgFileList and imageRetryTimes hold the state of the
 * message in progress.
 */
package cn.evrovik.teacher.classzone.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.ResultInterface;
import cn.evrovik.framework.util.FileUtils;
import cn.evrovik.framework.util.NetworkProber;
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.activity.network.YBT_UpLoadFileRequest;
import cn.evrovik.teacher.activity.network.YBT_UpLoadFileResult;
import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.classzone.activity.ClassszoneOfflineMessageActivity;
import cn.evrovik.teacher.classzone.entity.ClasszoneMessage;
import cn.evrovik.teacher.classzone.entity.ClasszonePic;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneMsgAddRequest;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneMsgAddResponse;
import cn.evrovik.teacher.classzone.push.getui.ClasszonePushReceiveBean;
import cn.evrovik.teacher.classzone.util.ClasszoneDbUtil;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ClasszoneOfficeService extends Service implements ResultInterface {
	/**
	 * Temp id of the message being sent, or null when idle. Callbacks compare it with their tag's
	 * tempId to ignore uploads that belong to an earlier message.
	 */
	private String nowWorkingTempId = null;

	private final static int CALLID_CLASSZONE_FILE_UPLOAD = 1;
	private final static int CALLID_CLASSZONE_MSG_ADD = 3;

	private ClasszoneMessage sendingMessage;

	private ArrayList<ClasszonePic> imgFileList = new ArrayList<ClasszonePic>();
	private ArrayList<String> imageList = new ArrayList<String>();
	
	/**
	 * True from the moment a message is picked until its send finishes or fails. It stops a second
	 * start command from picking another message.
	 */
	private boolean isSending = false;
	/**
	 * Set once msgAdd has posted the current message, so a late doPicMsgAdd cannot post it twice.
	 */
	private boolean isSending2 = false;
	
	/**
	 * One budget shared by all files of the current message, not one per file.
	 */
	private int imageRetryTimes = 0;
	
	private final static int CALLID_CLASSZONE_ALBUM_LIST_GET = 4;

	/**
	 * Returns null, so the service can only be started, not bound.
	 */
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		int startMode;
		Log.i("classzone_log", "ClasszoneOfficeService 服务启动");
		// Without an intent or a network, the service stops itself at once; any stored messages
		// wait for a later start.
		if (intent != null && NetworkProber.isNetworkAvailable(this)) {
			String type = intent.getStringExtra("type");
			if ("offline_classzone_comment".equals(type)) {
				doOffLineComment();
			} else if ("offline_classzone_like".equals(type)) {
				doOffLineLike();
			} else if ("offline_classzone_send".equals(type)) {
				doOffLineSend();
			}
			startMode = super.onStartCommand(intent, flags, startId);
		} else {
			stopSelf();
			startMode = super.onStartCommand(intent, flags, startId);
		}
		return startMode;
	}

	private void doOffLineComment() {
	}

	private void doOffLineLike() {
	}

	private void doOffLineSend() {
		// While a message is in flight, a new start does not pick another one; the else branch
		// only re-checks whether the current uploads are done.
		if (!isSending) {
			List<ClasszoneMessage> list = ClasszoneDbUtil
					.getOfflineClasszoneMessages(null);
			if (list.size() == 0) {
				return;
			} else {
				// 过滤掉状态是发送失败的
				Iterator<ClasszoneMessage> iterator = list.iterator();
				// Messages in state -1 were given up after their uploads ran out of retries;
				// removing them here keeps them from being resent on every pass.
				while (iterator.hasNext()) {
					ClasszoneMessage message = iterator.next();
					if (message.state == -1) {
						iterator.remove();
					}
				}
				if (list.size() == 0) {
					return;
				}
				isSending = true;
				imgFileList.clear();
				imageList.clear();
				// Resetting to 3 allows three re-uploads in total for this message, spread over
				// all its files.
				imageRetryTimes = 3;
				// Takes the first remaining message; each later one is taken by calls to
				// doOffLineSend after this one finishes.
				sendingMessage = list.get(0);
			} 
			nowWorkingTempId = sendingMessage.tempid;
				
				// A video post is sent as a single file entry, which replaces any files the
				// message already listed.
				if (sendingMessage.msg.msgVideo != null) {
					List<FileBean> files = new ArrayList<FileBean>();
					FileBean defeatBigViewfile = new FileBean();
					defeatBigViewfile.FileType = sendingMessage.msg.msgVideo.FileType;
					defeatBigViewfile.FileUrl = sendingMessage.msg.msgVideo.FileUrl;
					defeatBigViewfile.path = sendingMessage.msg.msgVideo.FileUrl;
					files.add(defeatBigViewfile);
					sendingMessage.msg.files = files;
				}
				// With no files, imgFileList stays empty and msgAdd sends an empty file-id string.
				if (sendingMessage.msg.files == null|| sendingMessage.msg.files.size() == 0) {// 纯文字
					msgAdd();
				} else {
					int size = sendingMessage.msg.files.size();
					for (int i = 0; i < size; i++) {
						FileBean file = sendingMessage.msg.files.get(i);
						// Adds each local file with a null file_id and starts its upload.
						// handleFileUploadOk fills in the id later, matching it by localPath.
						if (FileUtils.isLoaclFile(file.FileUrl)) {
							ClasszonePic defeatBigViewfile = new ClasszonePic();
							defeatBigViewfile.localPath = file.FileUrl;
							imgFileList.add(defeatBigViewfile);
							upLoadPic(file.FileUrl, "" + file.FileType);
						} else {// 已经上传成功
							ClasszonePic defeatBigViewfile = new ClasszonePic();
							// Files already on the server keep their id in the URL, so the text
							// after "fileId=" is taken as the id; a URL ending in "fileId=123"
							// gives "123".
							String[] strs = file.FileUrl.split("fileId=");
							defeatBigViewfile.localPath = file.FileUrl;
							defeatBigViewfile.file_id = strs[1];
							imgFileList.add(defeatBigViewfile);
						}
					}
					// If every file already had an id, this sends the message at once. Otherwise
					// it does nothing, and the upload callbacks call it again.
					doPicMsgAdd();
				}
		} else {
			Log.i("classzone_log", "已经有动态正在发送isSending=" + isSending);
			Log.i("classzone_log", "已经有动态正在发送isSending2=" + isSending2);
			Log.i("classzone_log", "已经有动态正在发送nowWorkingTempId=" + nowWorkingTempId);
			// Safe to repeat, because msgAdd returns early once isSending2 is set.
			doPicMsgAdd();
		}
	}

	/***
	 * 发送动态
	 */
	private void msgAdd() {
		Log.i("classzone_log", "开发发送动态msgAdd");
		// Returns without sending if this message was already posted or no message is active.
		if (isSending2 || nowWorkingTempId == null) {
			return;
		} else {
			isSending2 = true;
		}
		StringBuffer sbf = new StringBuffer();
		// Joins ids with a trailing comma, so ids 12 and 34 become "12,34,".
		if (imgFileList != null && imgFileList.size() > 0) {
			for (ClasszonePic classszonePic : imgFileList) {
				sbf.append(classszonePic.file_id).append(",");
			}
		}
		YBT_ClasszoneMsgAddRequest request = new YBT_ClasszoneMsgAddRequest(
				CALLID_CLASSZONE_MSG_ADD);
		request.setAlbumId(sendingMessage.selectedAlbumId);
		request.setContent(sendingMessage.msg.content);
		request.setFileIds(sbf.toString());
		request.setSmsCheck(sendingMessage.smsCheck);
		request.setIcallback(this);
		// A non-empty qids string takes the place of the single qid.
		if (TextUtils.isEmpty(sendingMessage.qids)) {
			request.setQid(sendingMessage.qid);
		} else {
			request.setQid(sendingMessage.qids);
		}
		request.sendRequest("post", false);
	}

	@SuppressWarnings("unused")
	private void upLoadPic(String path, String fileType) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("accountId", UserMethod.getLoginUser().account_id);
		map.put("msgType", "11");
		map.put("fileType", fileType);
		UploadFile uploadFile = new UploadFile(path, fileType);
		// The tag carries the temp id so the callback can tell whether this upload still belongs
		// to the current message.
		uploadFile.tempId = nowWorkingTempId;
		YBT_UpLoadFileRequest request = new YBT_UpLoadFileRequest(
				CALLID_CLASSZONE_FILE_UPLOAD, path, fileType,
				FileUtils.getFileName(path), "11", "");
		request.setTag(uploadFile);
		request.setIcallback(this);
		request.sendRequest("post", false);
	}

	@Override
	public void onSuccessResult(HttpResultBase result) {
		// Dispatches on the call id given when each request was built; album-list results are
		// accepted but do nothing.
		switch (result.getCallid()) {
		case CALLID_CLASSZONE_MSG_ADD:
			handleMsgAddOk(result);
			break;
		case CALLID_CLASSZONE_FILE_UPLOAD:
			handleFileUploadOk(result);
			break;
		case CALLID_CLASSZONE_ALBUM_LIST_GET:
			break;
		default:
			break;
		}

	}

	@Override
	public void onFailResult(HttpResultBase result) {
		Log.i("classzone_log", "错误");
		switch (result.getCallid()) {
		case CALLID_CLASSZONE_MSG_ADD:
			//失败的时候改成0
			ClasszoneDbUtil.updateClasszoneOfflineMessageState("0", nowWorkingTempId);
			doSendClasszoneBroadCast();
			nowWorkingTempId = null;
			isSending = false;
			isSending2 = false;
			break;
		case CALLID_CLASSZONE_FILE_UPLOAD:
			Log.i("classzone_log", " 发送失败semp.release");
			UploadFile path = (UploadFile) result.getTag();
			// A failure from an upload of an earlier message is ignored so it cannot change the
			// current message.
			if (!TextUtils.equals(path.tempId, nowWorkingTempId)) {
				break;
			}
			File file = new File(path.filePath);
			// Rather than retrying, this also clears the state so the next start can pick another
			// message.
			if (!file.exists()) {// 文件已被删除，删除这条离线动态
				ClasszoneDbUtil.deleteClasszoneOfflineMessage(nowWorkingTempId);
				doSendClasszoneBroadCast();
				nowWorkingTempId = null;
				isSending = false;
				isSending2 = false;
				return;
			}
			// Uploads the same file again and uses up one shared retry; for example, with 3 left,
			// three failures in any files bring it to 0, and the fourth failure marks the message
			// -1.
			if (imageRetryTimes > 0) {
				imageRetryTimes -- ;
				upLoadPic(path.filePath, path.fileType);
			} else {
				ClasszoneDbUtil.updateClasszoneOfflineMessageState("-1", nowWorkingTempId);
				doSendClasszoneBroadCast();
				nowWorkingTempId = null;
				isSending = false;
				isSending2 = false;
			}
			break;
		}
	}

	@Override
	public void onStartResult(int callid, Object tag) {
	}

	@Override
	public void onStopResult(int callid, Object tag) {
		// A stopped post request only clears the flags; nowWorkingTempId stays set until a later
		// message replaces it.
		switch (callid) {
		case CALLID_CLASSZONE_MSG_ADD:
			isSending = false;
			isSending2 = false;
			break;
		}
	}

	/**
	 * Tag attached to each upload request, so the callback knows which file to retry and which
	 * message it was for.
	 */
	private class UploadFile {
		String filePath;
		String fileType;
		String tempId;

		public UploadFile(String filePath, String fileType) {
			this.filePath = filePath;
			this.fileType = fileType;
		}
	}

	/*** 图片上传处理完后检查图片是否全部处理完 处理完后 请求动态添加接口 ***/
	private void doPicMsgAdd() {
		// Counts a file as done once it has a non-null file_id. An empty list counts as done, so
		// text-only posts go straight to msgAdd.
		boolean isFinish = true;
		int finishCount = 0;
		for (ClasszonePic item : imgFileList) {
			if (item.file_id == null) {
				isFinish = false;
			} else {
				finishCount++;
			}
		}
		if (isFinish) {
			msgAdd();
		}
	}

	private void handleFileUploadOk(HttpResultBase result) {
		Log.i("classzone_log", " 发送成功semp.release");
		YBT_UpLoadFileResult result2 = (YBT_UpLoadFileResult) result;
		// The upload result code is compared as the string "1", while the post result in
		// handleMsgAddOk is compared as the int 1.
		if ("1".equals(result2.datas.resultCode)) {
			UploadFile uploadFile = (UploadFile) result2.getTag();
			for (ClasszonePic classszonePic : imgFileList) {
				// Matches by path, so if one local file appears twice in a message, both entries
				// get the same id.
				if (classszonePic.localPath.equals(uploadFile.filePath)) {
					classszonePic.file_id = result2.datas.fileId;
				}
			}
			doPicMsgAdd();
		} else {// 上传失败，重试
			// Same stale-message check as in onFailResult, applied when the server answers but
			// rejects the upload.
			if (!TextUtils.equals(((UploadFile) result.getTag()).tempId, nowWorkingTempId)) {
				return;
			}
			if (imageRetryTimes > 0) {
				imageRetryTimes -- ;
				UploadFile path = (UploadFile) result.getTag();
				upLoadPic(path.filePath, path.fileType);
			} else {
				ClasszoneDbUtil.updateClasszoneOfflineMessageState("-1", nowWorkingTempId);
				doSendClasszoneBroadCast();
				nowWorkingTempId = null;
				isSending = false;
				isSending2 = false;
				// Unlike the onFailResult path, this goes straight on to the next stored message
				// after giving up.
				doOffLineSend();
			}
		}
	}

	/***
	 * 动态发送结果处理
	 * 
	 * @param result
	 */
	private void handleMsgAddOk(HttpResultBase result) {
		YBT_ClasszoneMsgAddResponse response = (YBT_ClasszoneMsgAddResponse) result;
		// On success the analytics event is counted with value 1 before the stored copy is
		// deleted.
		if (response.datas.resultCode == 1) {// 代表成功
			Map<String, String> event = new HashMap<String, String>();
			event.put("accountId", UserMethod.getLoginUser().account_id);
			MobclickAgent.onEventValue(getApplicationContext(), "classzoneSendSuccess", event, 1);
			ClasszoneDbUtil.delOfflineClasszoneMessage(nowWorkingTempId);
			Log.i("classzone_log", "nowWorkingTempId=" + nowWorkingTempId);
			isSending = false;
			isSending2 = false;
			nowWorkingTempId = null;
			// 继续发送下一条: doOffLineSend re-queries after the delete. The broadcast and stopSelf
			// happen only when it found no message left to send.
			doOffLineSend();
			if (!isSending) {
				doSendClasszoneBroadCast();
				stopSelf();
			}
		} else {
			// A rejected post is deleted outright, not kept for retry, and no broadcast is sent.
			ClasszoneDbUtil.deleteClasszoneOfflineMessage(nowWorkingTempId);
			isSending = false;
			isSending2 = false;
			nowWorkingTempId = null;
			Log.i("classzone_log", "handleMsgAddOk fail");
		}
	}

	/**
	 * Sends the same "what" code under two actions: a fixed action string and the offline-message
	 * activity's class name, so listeners registered for either one are told to refresh.
	 */
	private void doSendClasszoneBroadCast() {
		Intent intent = new Intent();
		intent.setAction("classzone_offline_send_recviver2");
		intent.putExtra("what",
				ClasszonePushReceiveBean.BROADCAST_MSGID_MESSAGE_ADD_SEND_SUCCESS);
		sendBroadcast(intent);
		Intent intent11 = new Intent();
		intent11.setAction(ClassszoneOfflineMessageActivity.class.getName());
		intent11.putExtra("what",
				ClasszonePushReceiveBean.BROADCAST_MSGID_MESSAGE_ADD_SEND_SUCCESS);		
		sendBroadcast(intent11);
	}
}
