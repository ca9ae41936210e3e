/*
 * Handles classzone push payloads that arrive as a serialized ClasszonePushReceiveBean under the
 * "bean" extra, and dispatches on msgType to a handler that updates the local classzone database,
 * shared preferences and open screens. Deletion, move and album handlers work locally and send
 * broadcasts. Message, comment and info handlers send network requests whose answers come back
 * through the ResultInterface callbacks, routed by call id. Most broadcasts fire only when the
 * push's qId equals the "classzoneId" int preference, while database changes apply to any
 * classzone. Pushes with isRemind equal to 1 are also stored as remind rows, and new messages also
 * raise a notification.
 */
package cn.evrovik.teacher.ui.classzone.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.ResultInterface;
import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.teacher.push.igetui.PushNoticeUtil;
import cn.evrovik.teacher.ui.classzone.activity.ClasszoneAlbumPicListActivity;
import cn.evrovik.teacher.ui.classzone.activity.ClasszoneAlbumSelectActivity;
import cn.evrovik.teacher.ui.classzone.activity.ClasszoneAlbumsActivity;
import cn.evrovik.teacher.ui.classzone.bean.ClasszonePushReceiveBean;
import cn.evrovik.teacher.ui.classzone.entity.ClassAlbum;
import cn.evrovik.teacher.ui.classzone.entity.ClasszoneMessage;
import cn.evrovik.teacher.ui.classzone.entity.ClasszoneMsgApproval;
import cn.evrovik.teacher.ui.classzone.entity.ClasszonePushRemind;
import cn.evrovik.teacher.ui.classzone.network.YBT_ClasszoneIndexRequest;
import cn.evrovik.teacher.ui.classzone.network.YBT_ClasszoneIndexResponse;
import cn.evrovik.teacher.ui.classzone.network.YBT_ClasszoneMsgCommentaryGetRequest;
import cn.evrovik.teacher.ui.classzone.network.YBT_ClasszoneMsgCommentaryGetResponse;
import cn.evrovik.teacher.ui.classzone.network.YBT_ClasszoneMsgListGetRequest;
import cn.evrovik.teacher.ui.classzone.network.YBT_ClasszoneMsgListGetResponse;
import cn.evrovik.teacher.ui.classzone.util.ClasszoneDbUtil;
import cn.evrovik.teacher.ui.classzone.util.XmlUtil;
import cn.evrovik.teacher.ui.main.activity.TchMainActivity;
import cn.seldevex.commonlib.receiver.BroadcastUtils;

import com.google.gson.Gson;

/**
 * A started service that is also the callback for its own requests, so every request it sends
 * reports back to onSuccessResult or onFailResult here.
 */
public class ClasszonePushService extends Service implements ResultInterface{

	/**
	 * Each outgoing request is tagged with one of these call ids and onSuccessResult switches on
	 * them, so the three values must stay distinct.
	 */
	private static final int CALLID_CLASSZONE_INDEX_GET       = 2;
	private static final int CALLID_CLASSZONE_MSGLIST_GET     = 3;
	private static final int CALLID_CLASSZONE_MSG_REPLY_GET   = 7;

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means no client can bind, so the service is reached only through start
		// intents.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i(getClass().toString(), "onStartCommand");
		// The system passes a null intent when it restarts a sticky service, and then there is no
		// payload to handle.
		if (intent == null) {
			return super.onStartCommand(intent, flags, startId);
		}
		ClasszonePushReceiveBean info = (ClasszonePushReceiveBean) intent.getSerializableExtra("bean");
		Log.i(getClass().toString(), " info = " + info.toString());
		// A msgType that matches none of the strings below falls through every branch and the push
		// is ignored.
		String msgType = info.msgType;
		if ("quanMsgAdd".equals(msgType)) {
			doMessageAdd(info);
		} else if ("quanMsgReplyAdd".equals(msgType)) {
			doCommentaryAdd(info);
		} else if ("quanZanMsgAdd".equals(msgType)) {
			doApprovalAdd(info);
		} else if ("quanMsgDel".equals(msgType)) {
			doMessageDel(info);
		} else if ("quanMsgReplyDel".equals(msgType)) {
			doReplyDel(info);
		} else if ("quanZanMsgDel".equals(msgType)) {
			doApprovalDel(info);
		} else if ("quanInfoModi".equals(msgType)) {
			doInfoModi(info);
		} else if ("quanCoverModi".equals(msgType)) {
			doCoverModi(info);
		} else if ("quanAlbumAdd".equals(msgType)) {
			doAlbumAdd(info);
		} else if ("quanAlbumNameModi".equals(msgType)) {
			doAlbumNameModi(info);
		} else if ("quanAlbumDel".equals(msgType)) {
			doAlbumDel(info);
		} else if ("quanPicMov".equals(msgType)) {
			doPicsMov(info);
		} else if ("quanPicDel".equals(msgType)) {
			doPicsDel(info);
		}
		return super.onStartCommand(intent, flags, startId);
	}

	/** 
	 * 处理删除照片推送
	 */
	private void doPicsDel(ClasszonePushReceiveBean info) {
		ClasszoneDbUtil.delPics(info.cmd.picIds);
		ClasszoneDbUtil.refreshAlbumInfo(info.cmd.albumIds);
		// Album ids are joined with a trailing comma, so {4, 9} becomes "4,9,", and a null or
		// empty array leaves the string empty.
		String albumIds = "";
		if (info.cmd.albumIds != null && info.cmd.albumIds.length > 0) {
			for (int id : info.cmd.albumIds) {
				albumIds += id + ",";
			}
		}
		// Pictures are deleted for any classzone, but the three album screens are told only when
		// the push is for the classzone currently stored as "classzoneId".
		if (info.cmd.qId == SharePrefUtil.getShareIntData("classzoneId")) {
			sendBroadcast2ClasszoneAlbums(ClasszonePushReceiveBean.BROADCAST_MSGID_PICS_DEL, albumIds);
			sendBroadcast2ClasszoneAlbumSelect(ClasszonePushReceiveBean.BROADCAST_MSGID_PICS_DEL, albumIds);
			sendBroadcast2ClasszoneAlbumPicList(ClasszonePushReceiveBean.BROADCAST_MSGID_PICS_DEL, albumIds);
		}
	}

	/**
	 * These overloads fill the unused arguments with null or -1, which sendBroadcast2 treats as
	 * absent and leaves out of the intent.
	 */
	private void sendBroadcast2ClasszoneAlbums(int what, ClassAlbum classAlbum) {
		sendBroadcast2ClasszoneAlbums(what, null, -1, classAlbum);
	}

	private void sendBroadcast2ClasszoneAlbums(int what, String albumIds) {
		sendBroadcast2ClasszoneAlbums(what, albumIds, -1, null);
	}

	private void sendBroadcast2ClasszoneAlbums(int what, int albumId) {
		sendBroadcast2ClasszoneAlbums(what, null, albumId, null);
	}

	/**
	 * The action string is the activity's class name, so a receiver must register for exactly that
	 * name to get these updates.
	 */
	private void sendBroadcast2ClasszoneAlbums(int what, String albumIds, int albumId, ClassAlbum classAlbum) {
		Intent intent = new Intent();
		intent.setAction(ClasszoneAlbumsActivity.class.getName());
		sendBroadcast2(intent, what, albumIds, albumId, classAlbum);
	}

	private void sendBroadcast2ClasszoneAlbumSelect(int what, ClassAlbum classAlbum) {
		sendBroadcast2ClasszoneAlbumSelect(what, null, -1, classAlbum);
	}

	private void sendBroadcast2ClasszoneAlbumSelect(int what, String albumIds) {
		sendBroadcast2ClasszoneAlbumSelect(what, albumIds, -1, null);
	}

	private void sendBroadcast2ClasszoneAlbumSelect(int what, int albumId) {
		sendBroadcast2ClasszoneAlbumSelect(what, null, albumId, null);
	}

	private void sendBroadcast2ClasszoneAlbumSelect(int what, String albumIds, int albumId, ClassAlbum classAlbum) {
		Intent intent = new Intent();
		intent.setAction(ClasszoneAlbumSelectActivity.class.getName());
		sendBroadcast2(intent, what, albumIds, albumId, classAlbum);
	}

	private void sendBroadcast2ClasszoneAlbumPicList(int what, String albumIds) {
		sendBroadcast2ClasszoneAlbumPicList(what, albumIds, -1, null);
	}

	private void sendBroadcast2ClasszoneAlbumPicList(int what, int albumId) {
		sendBroadcast2ClasszoneAlbumPicList(what, null, albumId, null);
	}

	private void sendBroadcast2ClasszoneAlbumPicList(int what, String albumIds, int albumId, ClassAlbum classAlbum) {
		Intent intent = new Intent();
		intent.setAction(ClasszoneAlbumPicListActivity.class.getName());
		// Only the what code and the ids reach the picture list screen, because null is passed in
		// place of the album object.
		sendBroadcast2(intent, what, albumIds, albumId, null);
	}

	/**
	 * "what" is always put. "albumIds" is put only when non-null, "albumId" only when positive, so
	 * -1 and 0 both leave it out, and "album" only when non-null. Receivers must check whether
	 * each extra is present.
	 */
	private void sendBroadcast2(Intent intent, int what, String albumIds, int albumId, ClassAlbum classAlbum) {
		intent.putExtra("what", what);
		if (albumIds != null) {
			intent.putExtra("albumIds", albumIds);
		}
		if (albumId > 0) {
			intent.putExtra("albumId", albumId);
		}
		if (classAlbum != null) {
			intent.putExtra("album", classAlbum);
		}
		sendBroadcast(intent);
	}

	/** 
	 * 处理照片移动推送
	 */
	private void doPicsMov(ClasszonePushReceiveBean info) {
		String picIds = "";
		for (int id : info.cmd.picIds) {
			picIds += id + ",";
		}
		// Picture ids are joined the same way, so {3, 5} gives "3,5," and all of them are written
		// as moved to destAlbumId.
		ClasszoneDbUtil.writePicsMovTo(picIds, info.cmd.destAlbumId);
		ClasszoneDbUtil.refreshAlbumInfo(info.cmd.albumIds);
		// The destination album is listed first, so destAlbumId 7 with source albumIds {4} gives
		// "7,4,", and screens refresh both the target and the source albums.
		String albumIds = info.cmd.destAlbumId + ",";
		if (info.cmd.albumIds != null && info.cmd.albumIds.length > 0) {
			for (int id : info.cmd.albumIds) {
				albumIds += id + ",";
			}
		}
		if (info.cmd.qId == SharePrefUtil.getShareIntData("classzoneId")) {
			sendBroadcast2ClasszoneAlbums(ClasszonePushReceiveBean.BROADCAST_MSGID_PICS_MOV, albumIds);
			sendBroadcast2ClasszoneAlbumSelect(ClasszonePushReceiveBean.BROADCAST_MSGID_PICS_MOV, albumIds);
			sendBroadcast2ClasszoneAlbumPicList(ClasszonePushReceiveBean.BROADCAST_MSGID_PICS_MOV, albumIds);
		}
	}

	/** 
	 * 处理相册删除推送
	 */
	private void doAlbumDel(ClasszonePushReceiveBean info) {
		// The album row is deleted whatever the classzone, and the screens get the single album id
		// rather than a joined list.
		ClasszoneDbUtil.delAlbum(info.cmd.albumId);
		if (info.cmd.qId == SharePrefUtil.getShareIntData("classzoneId")) {
			sendBroadcast2ClasszoneAlbums(ClasszonePushReceiveBean.BROADCAST_MSGID_ALBUM_DEL, info.cmd.albumId);
			sendBroadcast2ClasszoneAlbumSelect(ClasszonePushReceiveBean.BROADCAST_MSGID_ALBUM_DEL, info.cmd.albumId);
			sendBroadcast2ClasszoneAlbumPicList(ClasszonePushReceiveBean.BROADCAST_MSGID_ALBUM_DEL, info.cmd.albumId);
		}
	}

	/** 
	 * 处理相册名称修改推送
	 */
	private void doAlbumNameModi(ClasszonePushReceiveBean info) {
		// Only albums already stored locally are renamed, and an unknown albumId is skipped with
		// no broadcast. The stored num and creator_id are kept, name, description and createDate
		// come from the push, def_flag is set to 1, and the picture list screen is not notified.
		ClassAlbum classAlbum = ClasszoneDbUtil.getClassAlbum(info.cmd.albumId);
		if (classAlbum != null) {
			ClassAlbum album = new ClassAlbum();
			album.album_id = info.cmd.albumId;
			album.q_id = info.cmd.qId;
			album.num = classAlbum.num;
			album.name = info.cmd.albumName;
			album.description = info.cmd.description;
			album.def_flag = 1;
			album.createdate = info.cmd.createDate;
			album.creator_id = classAlbum.creator_id;
			ClasszoneDbUtil.writeAlbum(album);
			if (info.cmd.qId == SharePrefUtil.getShareIntData("classzoneId")) {
				sendBroadcast2ClasszoneAlbums(ClasszonePushReceiveBean.BROADCAST_MSGID_ALBUM_NAME_MODI, album);
				sendBroadcast2ClasszoneAlbumSelect(ClasszonePushReceiveBean.BROADCAST_MSGID_ALBUM_NAME_MODI, album);
			}
		}
	}

	/** 
	 * 处理新增相册推送
	 */
	private void doAlbumAdd(ClasszonePushReceiveBean info) {
		// A new album starts with num 0, and the pushing account's personAccountId is recorded as
		// its creator.
		ClassAlbum album = new ClassAlbum();
		album.album_id = info.cmd.albumId;
		album.q_id = info.cmd.qId;
		album.num = 0;
		album.name = info.cmd.albumName;
		album.description = info.cmd.description;
		album.def_flag = 1;
		album.createdate = info.cmd.createDate;
		album.creator_id = info.personAccountId;
		ClasszoneDbUtil.writeAlbum(album);
		if (info.cmd.qId == SharePrefUtil.getShareIntData("classzoneId")) {
			sendBroadcast2ClasszoneAlbums(910, album);
			sendBroadcast2ClasszoneAlbumSelect(910, album);
		}
	}

	/** 
	 * 处理班级圈封面更新推送
	 */
	private void doCoverModi(ClasszonePushReceiveBean info) {
		Log.i(getClass().toString(), "doCoverModi");
		// The cover file id is stored for any classzone. The "classzone_coverPicId" preference and
		// the broadcast change only for the current one, so that preference always follows the
		// classzone in view.
		ClasszoneDbUtil.updateClasszoneCover(info.cmd.qId, info.cmd.fileId);
		if (SharePrefUtil.getShareIntData("classzoneId") == info.cmd.qId) {
			SharePrefUtil.setShareIntData("classzone_coverPicId", info.cmd.fileId);
			BroadcastUtils.sendBroadcast(this.getApplicationContext(), "classzone_update_unit_coverpic_id2", null);
		}
	}


	/** 
	 * 处理班级圈状态更新推送
	 */
	private void doInfoModi(ClasszonePushReceiveBean info) {
		Log.i(getClass().toString(), "doInfoModi");
		// The push content is not used here. The classzone index is fetched again, and the result
		// is stored in handleIndexGetOk.
		YBT_ClasszoneIndexRequest request = new YBT_ClasszoneIndexRequest(CALLID_CLASSZONE_INDEX_GET);
		request.setIcallback(this);
		request.sendRequest("post", false);
	}

	/** 
	 * 处理赞 删除消息推送
	 */
	private void doApprovalDel(ClasszonePushReceiveBean info) {
		Log.i(getClass().toString(), "doApprovalDel");
		ClasszoneMsgApproval approval = new ClasszoneMsgApproval();
		// Ids are read from info.cmd, while doApprovalAdd reads the bean's top-level fields, so
		// the two push types carry their ids in different places. This broadcast is sent for any
		// qId, with no check against the current classzone.
		approval.zanId = info.cmd.zanId;
		approval.msgId = info.cmd.msgId;
		approval.qId = info.cmd.qId;
		String approvaldel = new Gson().toJson(approval);
		Intent intent = new Intent();
		intent.putExtra("approvaldel", approvaldel);
		BroadcastUtils.sendBroadcastIntent(this.getApplicationContext(), "classzone_approval_delete_recviver2", intent);
	}

	/** 
	 * 处理评论删除推送
	 */
	private void doReplyDel(ClasszonePushReceiveBean info) {
		Log.i(getClass().toString(), "doReplyDel");
		// The whole bean is serialized to JSON, so the receiver of "classzone_comment_delete2"
		// parses the full push, not just ids.
		String receivebeandel = new Gson().toJson(info);
		Intent intent = new Intent();
		intent.putExtra("receivebeandel", receivebeandel);
		BroadcastUtils.sendBroadcastIntent(this.getApplicationContext(), "classzone_comment_delete2", intent);
	}

	/** 
	 * 处理消息删除推送
	 */
	private void doMessageDel(ClasszonePushReceiveBean info) {
		Log.i(getClass().toString(), "doMessageDel");
		Log.i(getClass().toString(), "info = " + info.toString());
		// The delete broadcast goes only to the current classzone. Picture deletion and album
		// refresh that follow run for any classzone, each only when its array is non-empty.
		if (info.cmd.qId == SharePrefUtil.getShareIntData("classzoneId")) {
			String receivebean = new Gson().toJson(info);
			Intent intent = new Intent();
			intent.putExtra("receivebean", receivebean);
			BroadcastUtils.sendBroadcastIntent(this.getApplicationContext(), "classzone_delete_msg_recviver2", intent);
		}
		if (info.cmd.picIds != null && info.cmd.picIds.length > 0) {
			ClasszoneDbUtil.delPics(info.cmd.picIds);
		}
		if (info.cmd.albumIds != null && info.cmd.albumIds.length > 0) {
			ClasszoneDbUtil.refreshAlbumInfo(info.cmd.albumIds);
			String albumIds = "";
			for (int id : info.cmd.albumIds) {
				albumIds += id + ",";
			}
			if (info.cmd.qId == SharePrefUtil.getShareIntData("classzoneId")) {
				sendBroadcast2ClasszoneAlbums(ClasszonePushReceiveBean.BROADCAST_MSGID_MESSAGE_DEL, albumIds);
				sendBroadcast2ClasszoneAlbumSelect(ClasszonePushReceiveBean.BROADCAST_MSGID_MESSAGE_DEL, albumIds);
				sendBroadcast2ClasszoneAlbumPicList(ClasszonePushReceiveBean.BROADCAST_MSGID_MESSAGE_DEL, albumIds);
			}
		}
	}

	/**
	 * 赞添加推送处理
	 */
	private void doApprovalAdd(ClasszonePushReceiveBean info) {
		Log.i(getClass().toString(), "doApprovalAdd");
		ClasszoneMsgApproval approval = new ClasszoneMsgApproval();
		// The approval is built from the bean's top-level fields and broadcast whatever isRemind
		// is, while a remind row is written only when isRemind is 1.
		approval.zanId = info.zanId;
		approval.msgId = info.msgId;
		approval.qId = info.qId;
		approval.createdate = info.getCreatedate();
		approval.creatorId = info.personAccountId;
		approval.personName = info.personName;
		String value = new Gson().toJson(approval);
		Intent intent = new Intent();
		intent.putExtra("approval", value);
		BroadcastUtils.sendBroadcastIntent(getApplicationContext(), "classzone_approval_add_recviver2", intent);
		if (info.isRemind == 1) {
			addClasszoneRemind(info);
		}
	}

	private void doCommentaryAdd(ClasszonePushReceiveBean info) {
		Log.i(getClass().toString(), "doCommentaryAdd");
		// The comment is fetched by replyId and is broadcast later from handleMsgReplyGetOK. The
		// remind row below is written at once, before any response arrives.
		YBT_ClasszoneMsgCommentaryGetRequest request = new YBT_ClasszoneMsgCommentaryGetRequest(CALLID_CLASSZONE_MSG_REPLY_GET);
		request.setReplyId(info.replyId);
		request.setIcallback(this);
		request.sendRequest("post", false);
		if (info.isRemind == 1) {
			addClasszoneRemind(info);
		}
	}

	private void doMessageAdd(ClasszonePushReceiveBean info) {
		Log.i(getClass().toString(), "doMessageAdd");
		// 拉取消息列表 然后 发秘需要提醒的消息
		int qid = info.qId;
		// The newest locally stored message id for this classzone becomes the reference for the
		// list request. When it is 0 or less, as with nothing stored, no reference id is set.
		int refMsgId = ClasszoneDbUtil.getMaxClassZoneMessageId(qid);
		YBT_ClasszoneMsgListGetRequest request = new YBT_ClasszoneMsgListGetRequest(CALLID_CLASSZONE_MSGLIST_GET);
		request.setQid(qid);
		request.setPage(1);
		request.setDirection(1);
		if (refMsgId > 0) {
			request.setRefMsgId(refMsgId);
		}
		request.setIcallback(this);
		request.sendRequest("post", false);
		// pushAccountId is saved as a string under "ClasszonePushAccountId" whether or not the
		// list request succeeds.
		SharePrefUtil.saveString(getApplicationContext(), "ClasszonePushAccountId", String.valueOf(info.pushAccountId));

		// 添加相册通知推送
		if (info.albumId > 0 && info.qId == SharePrefUtil.getShareIntData("classzoneId")) {
			// Album screens are notified with a single album id only when the new message names an
			// album (albumId greater than 0) and belongs to the current classzone.
			sendBroadcast2ClasszoneAlbums(ClasszonePushReceiveBean.BROADCAST_MSGID_MESSAGE_ADD, info.albumId);
			sendBroadcast2ClasszoneAlbumSelect(ClasszonePushReceiveBean.BROADCAST_MSGID_MESSAGE_ADD, info.albumId);
			sendBroadcast2ClasszoneAlbumPicList(ClasszonePushReceiveBean.BROADCAST_MSGID_MESSAGE_ADD, info.albumId);
		}
		//是否需要提醒
		if (info.isRemind == 1) {
			doClasszoneIndexRemind(info);
		}
	}

	/**
	 * 添加到数据库 方便后面通知
	 */
	private void addClasszoneRemind(ClasszonePushReceiveBean info) {
		Log.i("chopin", "写入提醒信息");
		// Copies the push fields into a ClasszonePushRemind row. It is called for comment and
		// approval adds, and through doClasszoneIndexRemind for new messages.
		ClasszonePushRemind remind = new ClasszonePushRemind();
		remind.q_id = info.qId;
		remind.msgType = info.msgType;
		remind.msgId = info.msgId;
		remind.replyId = info.replyId;
		remind.zanId = info.zanId;
		remind.album_id = info.albumId;
		remind.unit_id = info.unitId;
		remind.create_date = info.createdate;
		remind.push_account_id = info.pushAccountId;
		remind.isRemind = info.isRemind;
		remind.pushContent = info.pushContent;
		ClasszoneDbUtil.addPushRemind(remind);
	}

	/** 
	 * 处理班级圈通知推送
	 */
	private void doClasszoneIndexRemind(ClasszonePushReceiveBean info) {
		// Stores unitId, builds an intent to TchMainActivity carrying the classzone id as
		// "intentQid", writes the remind row, and then posts the notification with personAccountId
		// passed as a string.
		SharePrefUtil.setShareIntData("classzoneUnitId", info.unitId);
		Intent intent = new Intent();
		intent.setClass(this, TchMainActivity.class);
		intent.putExtra("intentQid", info.qId); //跳转班级圈
		addClasszoneRemind(info);
		PushNoticeUtil.noticeReminder(this, info.pushContent, info.personAccountId + "", intent);
	}

	@Override
	public void onStartResult(int callId, Object result) {
	}
	@Override
	public void onSuccessResult(HttpResultBase result) {
		Log.i(getClass().toString(), "onSuccessResult with "+result.getCallid());

		// Whatever the call id, including unknown ones, a success ends in stopSelf once its
		// handler returns, and onFailResult stops the service too.
		switch (result.getCallid()) {
		case CALLID_CLASSZONE_INDEX_GET:
			handleIndexGetOk(result);
			break;
		case CALLID_CLASSZONE_MSGLIST_GET:
			handleMsgListGetOk(result);
			break;
		case CALLID_CLASSZONE_MSG_REPLY_GET:
			handleMsgReplyGetOK(result);
			break;
		default:
			break;
		}
		stopSelf();
	}

	private void handleIndexGetOk(HttpResultBase result) {
		Log.i(getClass().toString(), "handleIndexGetOk");
		YBT_ClasszoneIndexResponse response = (YBT_ClasszoneIndexResponse)result;
		// A resultCode of 1 means success, and anything else only logs resultMsg. Only commentFlag
		// and qid are copied into a fresh ClasszoneInfo before the database update, and the
		// "classzone_commentFlag" preference changes only for the current classzone.
		if (response.datas.resultCode == 1) {
			Log.i(getClass().toString(), "response.datas.quanInfo.commentFlag = " + response.datas.data.quanInfo.commentFlag);
			YBT_ClasszoneIndexResponse.ClasszoneInfo info = new YBT_ClasszoneIndexResponse.ClasszoneInfo();
			info.commentFlag = response.datas.data.quanInfo.commentFlag;
			info.qid = response.datas.data.quanInfo.qid;
			ClasszoneDbUtil.updateClasszoneIndex(info);
			if (info.qid == SharePrefUtil.getShareIntData("classzoneId")) {
				SharePrefUtil.setShareIntData("classzone_commentFlag", response.datas.data.quanInfo.commentFlag);
			}
		} else {
			Log.e(getClass().toString(), response.datas.resultMsg);
		}
	}

	private void handleMsgReplyGetOK(HttpResultBase result) {
		Log.i(getClass().toString(), "handleMsgReplyGetOK");
		YBT_ClasszoneMsgCommentaryGetResponse response = (YBT_ClasszoneMsgCommentaryGetResponse)result;
		if (response.datas.resultCode == 1) {
			// The returned comment data is serialized to JSON and sent as the "comment" extra, and
			// a non-1 resultCode sends nothing.
			String comment = new Gson().toJson(response.datas.data);
			Intent intent = new Intent();
			intent.putExtra("comment", comment);
			BroadcastUtils.sendBroadcastIntent(this.getApplicationContext(), "classzone_comment_add_recviver2", intent);
		} else {
			Log.e(getClass().toString(), response.datas.resultMsg);
		}
	}

	private void handleMsgListGetOk(HttpResultBase result) {
		Log.e(getClass().toString(), "handleMsgListGetOk  ");
		YBT_ClasszoneMsgListGetResponse response = (YBT_ClasszoneMsgListGetResponse)result;
		if (response.datas.resultCode == 1) {
			// Each returned message goes through XmlUtil.parseClasszoneMessage before it is
			// written, and a null or empty list writes nothing.
			if (response.datas.data.resultList != null && response.datas.data.resultList.size() > 0) {
				Log.e(getClass().toString(), "list.size() = " + response.datas.data.resultList.size());
				for (ClasszoneMessage message : response.datas.data.resultList) {
					XmlUtil.parseClasszoneMessage(message);
					ClasszoneDbUtil.writeClasszoneMessage(message);
				}
			}
			// This broadcast runs even when the list was empty, whenever the response qid matches
			// the classzone id read through ClasszoneDbUtil rather than SharePrefUtil.
			if (ClasszoneDbUtil.getClasszone_qun_id("classzoneId") == response.datas.qid) {
				BroadcastUtils.sendBroadcast(getApplicationContext(), "classzone_offline_send_recviver2", null);
			}
		}
	}

	@Override
	public void onFailResult(HttpResultBase result) {
		// A failed request stops the service with no retry and no broadcast, so the pending remind
		// rows and notifications already written stay in place.
		this.stopSelf();
	}

	@Override
	public void onStopResult(int callId, Object result) {
	}

	@Override
	public void onDestroy() {
		stopSelf();
	}
}
