/*
 * Turns class-zone push payloads into local database changes, server refetches and broadcasts to
 * open screens. onStartCommand reads a ClasszonePushReceiveBean from the "bean" extra and
 * dispatches on its msgType string to one handler per event kind. Album and picture events write
 * through ClasszoneDbUtil, then notify the albums, album-select and picture-list activities, but
 * only when the event's zone id equals the "classzoneId" shared preference. Message-add, reply-add
 * and info-change events start HTTP requests whose results return through the ResultInterface
 * callbacks, which store or rebroadcast the data and then stop the service.
 */
package cn.evrovik.teacher.classzone.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.ResultInterface;
import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.teacher.ui.main.activity.TchMainActivity;
import cn.evrovik.teacher.classzone.activity.ClasszoneAlbumPicListActivity;
import cn.evrovik.teacher.classzone.activity.ClasszoneAlbumSelectActivity;
import cn.evrovik.teacher.classzone.activity.ClasszoneAlbumsActivity;
import cn.evrovik.teacher.classzone.entity.ClassAlbum;
import cn.evrovik.teacher.classzone.entity.ClasszoneMessage;
import cn.evrovik.teacher.classzone.entity.ClasszoneMsgApproval;
import cn.evrovik.teacher.classzone.entity.ClasszonePushRemind;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneIndexRequest;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneIndexResponse;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneMsgCommentaryGetRequest;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneMsgCommentaryGetResponse;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneMsgListGetRequest;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneMsgListGetResponse;
import cn.evrovik.teacher.classzone.push.getui.ClasszonePushReceiveBean;
import cn.evrovik.teacher.classzone.util.ClasszoneDbUtil;
import cn.evrovik.teacher.classzone.util.XmlUtil;
import cn.evrovik.teacher.push.igetui.PushNoticeUtil;
import cn.seldevex.commonlib.receiver.BroadcastUtils;

import com.google.gson.Gson;

/**
 * Implements ResultInterface so the requests it starts report back to this same instance; the call
 * id given to each request selects the handler in onSuccessResult.
 */
public class ClasszonePushService extends Service implements ResultInterface{

	
	/**
	 * Returns null, so the service can only be started, not bound; every push arrives through
	 * onStartCommand.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		
		return null;
	}
	
	@Override
	public void onDestroy() {

		this.stopSelf();
	}
	

	/**
	 * Handles one push per start intent. A msgType that matches no branch is ignored. The service
	 * is not stopped here; stopSelf is only reached from the HTTP result callbacks.
	 */
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i(getClass().toString(),"onStartCommand");

		// A null intent carries no push, so the default start result is returned without touching
		// any data.
		if(intent == null){
			
			return super.onStartCommand(intent, flags, startId);
		}
		else{

			// Senders must put the bean under "bean"; the log line and the dispatch below
			// dereference it without a null check.
			ClasszonePushReceiveBean info = (ClasszonePushReceiveBean) intent.getSerializableExtra("bean");
			
			Log.i(getClass().toString()," info = " + info.toString());
			
			String type = info.msgType;
			
			// The constant is on the left of equals, so a null msgType matches no branch instead
			// of throwing.
			if("quanMsgAdd".equals(type)){
				doMessageAdd(info);
			}
			else if("quanMsgReplyAdd".equals(type)){
				doCommentaryAdd(info);
			}
			else if("quanZanMsgAdd".equals(type)){
				doApprovalAdd(info);
			}
			else if("quanMsgDel".equals(type)){
				doMessageDel(info);
			}
			else if("quanMsgReplyDel".equals(type)){
				
				doReplyDel(info);
			}
			else if("quanZanMsgDel".equals(type)){
				
				doApprovalDel(info);
			}
			else if("quanInfoModi".equals(type)){
				
				doInfoModi(info);
			}
			else if("quanCoverModi".equals(type)){
				
				doCoverModi(info);
			}
			else if("quanAlbumAdd".equals(type)){
				
				doAlbumAdd(info);
			}
			else if("quanAlbumNameModi".equals(type)){
				
				doAlbumNameModi(info);
			}
			else if("quanAlbumDel".equals(type)){
				
				doAlbumDel(info);
			}
			else if("quanPicMov".equals(type)){
				
				doPicsMov(info);
			}else if("quanPicDel".equals(info.msgType)){
				
				doPicsDel(info);
			}
		}
		
		return super.onStartCommand(intent, flags, startId);

	}
	
	/**
	 * Deletes the pictures and recounts the affected albums for any zone, then tells the screens
	 * only if the zone is the current one. Album ids are joined with a trailing comma, e.g. {4, 9}
	 * gives "4,9,".
	 */
	private void doPicsDel(ClasszonePushReceiveBean info) {
		ClasszoneDbUtil.delPics(info.cmd.picIds);
		
		ClasszoneDbUtil.refreshAlbumInfo(info.cmd.albumIds);
		
		String albumIds = "";
		// With null or empty albumIds the string stays "", which is non-null and is still sent as
		// the albumIds extra.
		if(info.cmd.albumIds != null && info.cmd.albumIds.length > 0){
			for(int albumId : info.cmd.albumIds){
				albumIds += albumId+",";
				
			}
		}
		
		if(info.cmd.qId == SharePrefUtil.getShareIntData("classzoneId")){
			sendBroadcast2ClasszoneAlbums(ClasszonePushReceiveBean.BROADCAST_MSGID_PICS_DEL,albumIds);
			sendBroadcast2ClasszoneAlbumSelect(ClasszonePushReceiveBean.BROADCAST_MSGID_PICS_DEL,albumIds);
			sendBroadcast2ClasszoneAlbumPicList(ClasszonePushReceiveBean.BROADCAST_MSGID_PICS_DEL,albumIds);
		}	
	}

	/**
	 * Each short overload fills its unused arguments with null or -1, so sendBroadcast2 leaves
	 * those extras out.
	 */
	private void sendBroadcast2ClasszoneAlbums(int what,ClassAlbum album){
		sendBroadcast2ClasszoneAlbums(what,null,-1,album);
	}
	
	private void sendBroadcast2ClasszoneAlbums(int what,String albumIds){
		sendBroadcast2ClasszoneAlbums(what,albumIds,-1,null);
	}
	
	private void sendBroadcast2ClasszoneAlbums(int what,int albumId){
		sendBroadcast2ClasszoneAlbums(what,null,albumId,null);
	}
	
	/**
	 * The action is the activity's fully qualified class name, so only receivers registered under
	 * that name get the event.
	 */
	private void sendBroadcast2ClasszoneAlbums(int what,String albumIds,int albumId,ClassAlbum album){
		Intent intent = new Intent();
		intent.setAction(ClasszoneAlbumsActivity.class.getName());
		sendBroadcast2(intent,what,albumIds,albumId,album);
	}
	
	private void sendBroadcast2ClasszoneAlbumSelect(int what,ClassAlbum album){
		sendBroadcast2ClasszoneAlbumSelect(what,null,-1,album);
	}
	
	private void sendBroadcast2ClasszoneAlbumSelect(int what,String albumIds){
		sendBroadcast2ClasszoneAlbumSelect(what,albumIds,-1,null);
	}
	
	private void sendBroadcast2ClasszoneAlbumSelect(int what,int albumId){
		sendBroadcast2ClasszoneAlbumSelect(what,null,albumId,null);
	}
	
	private void sendBroadcast2ClasszoneAlbumSelect(int what,String albumIds,int albumId,ClassAlbum album){
		Intent intent = new Intent();
		intent.setAction(ClasszoneAlbumSelectActivity.class.getName());
		sendBroadcast2(intent,what,albumIds,albumId,album);
	}

	private void sendBroadcast2ClasszoneAlbumPicList(int what,String albumIds){
		sendBroadcast2ClasszoneAlbumPicList(what,albumIds,-1,null);
	}
	
	private void sendBroadcast2ClasszoneAlbumPicList(int what,int albumId){
		sendBroadcast2ClasszoneAlbumPicList(what,null,albumId,null);
	}
	
	/**
	 * The album argument is not forwarded; the picture-list screen receives only what, albumIds
	 * and albumId.
	 */
	private void sendBroadcast2ClasszoneAlbumPicList(int what,String albumIds,int albumId,ClassAlbum album){
		Intent intent = new Intent();
		intent.setAction(ClasszoneAlbumPicListActivity.class.getName());
		sendBroadcast2(intent,what,albumIds,albumId,null);
	}
	
	/**
	 * what is always sent; albumIds only when non-null, albumId only when positive (so -1 and 0
	 * are dropped), album only when non-null. Example: sendBroadcast2ClasszoneAlbums(what, 7)
	 * yields the extras what and albumId=7.
	 */
	private void sendBroadcast2(Intent intent,int what,String albumIds,int albumId,ClassAlbum album){
		intent.putExtra("what",what);
		if(albumIds != null){intent.putExtra("albumIds",albumIds);}
		if(albumId > 0){intent.putExtra("albumId",albumId);}
		if(album != null){intent.putExtra("album",album);}
		sendBroadcast(intent);
	}

	/**
	 * 图片移动处理
	 * @param info
	 */
	private void doPicsMov(ClasszonePushReceiveBean info) {
		
		// Joins the moved picture ids as "3,5," for writePicsMovTo. picIds is iterated without a
		// null check, so a move push must carry it.
		String ids ="";
		for (int id : info.cmd.picIds) {
			ids += id+",";
		}
		
		ClasszoneDbUtil.writePicsMovTo(ids,info.cmd.destAlbumId);
		
		// Recounts the source albums after their pictures have been reassigned.
		ClasszoneDbUtil.refreshAlbumInfo(info.cmd.albumIds);
		
		
		// The destination album leads the list, so destAlbumId 8 with albumIds {2, 3} gives
		// "8,2,3,". Receivers can then refresh both ends of the move.
		String albumIds = info.cmd.destAlbumId+",";
		if(info.cmd.albumIds != null && info.cmd.albumIds.length > 0){
			for(int albumId : info.cmd.albumIds){
				albumIds += albumId+",";
			}
		}
		
		
		if(info.cmd.qId == SharePrefUtil.getShareIntData("classzoneId")){
			sendBroadcast2ClasszoneAlbums(ClasszonePushReceiveBean.BROADCAST_MSGID_PICS_MOV, albumIds);
			sendBroadcast2ClasszoneAlbumSelect(ClasszonePushReceiveBean.BROADCAST_MSGID_PICS_MOV, albumIds);
			sendBroadcast2ClasszoneAlbumPicList(ClasszonePushReceiveBean.BROADCAST_MSGID_PICS_MOV, albumIds);
		}
			
	}

	/**
	 * Removes the local album row for any zone; only the current zone's screens receive the id,
	 * and an id of 0 or less is dropped from the extras.
	 */
	private void doAlbumDel(ClasszonePushReceiveBean info) {
		
		
		ClasszoneDbUtil.delAlbum(info.cmd.albumId);
		
		if(info.cmd.qId == SharePrefUtil.getShareIntData("classzoneId")){
			
			sendBroadcast2ClasszoneAlbums(ClasszonePushReceiveBean.BROADCAST_MSGID_ALBUM_DEL,info.cmd.albumId);
			sendBroadcast2ClasszoneAlbumSelect(ClasszonePushReceiveBean.BROADCAST_MSGID_ALBUM_DEL,info.cmd.albumId);
			sendBroadcast2ClasszoneAlbumPicList(ClasszonePushReceiveBean.BROADCAST_MSGID_ALBUM_DEL,info.cmd.albumId);
		}
	}

	/**
	 * Rebuilds the album from the push plus the stored row: num and creator_id come from the
	 * stored album, name, description and createdate from the push, and def_flag is forced to 1.
	 * Without a stored album nothing is written or broadcast. Only the albums and album-select
	 * screens are told.
	 */
	private void doAlbumNameModi(ClasszonePushReceiveBean info) {
		ClassAlbum old = ClasszoneDbUtil.getClassAlbum(info.cmd.albumId);
		
		if(old != null){
			ClassAlbum album = new ClassAlbum();
			album.album_id =info.cmd.albumId;
			album.q_id = info.cmd.qId;
			album.num = old.num;
			album.name = info.cmd.albumName;
			album.description = info.cmd.description;
			album.def_flag = 1;
			album.createdate = info.cmd.createDate;
			album.creator_id = old.creator_id;
			
			ClasszoneDbUtil.writeAlbum(album);
			
			if(info.cmd.qId == SharePrefUtil.getShareIntData("classzoneId")){
				sendBroadcast2ClasszoneAlbums(ClasszonePushReceiveBean.BROADCAST_MSGID_ALBUM_NAME_MODI,album);
				sendBroadcast2ClasszoneAlbumSelect(ClasszonePushReceiveBean.BROADCAST_MSGID_ALBUM_NAME_MODI,album);
			}
		}
	}

	/**
	 * Stores a new album with zero pictures, attributed to the pushing account. Only the albums
	 * and album-select screens receive it, with the album object as extra.
	 */
	private void doAlbumAdd(ClasszonePushReceiveBean info) {
		
		ClassAlbum album = new ClassAlbum();
		album.album_id =info.cmd.albumId;
		album.q_id = info.cmd.qId;
		album.num = 0;
		album.name = info.cmd.albumName;
		album.description = info.cmd.description;
		album.def_flag = 1;
		album.createdate = info.cmd.createDate;
		album.creator_id = info.personAccountId;

		
		ClasszoneDbUtil.writeAlbum(album);
		
		if(info.cmd.qId == SharePrefUtil.getShareIntData("classzoneId")){
			sendBroadcast2ClasszoneAlbums(910,album);
			sendBroadcast2ClasszoneAlbumSelect(910,album);
		}
	}

	/**
	 * The stored cover is updated for any zone. The cached cover id and the refresh broadcast are
	 * changed only when the push concerns the current zone.
	 */
	private void doCoverModi(ClasszonePushReceiveBean info) {
		Log.i(getClass().toString(),"doCoverModi");
		
		ClasszoneDbUtil.updateClasszoneCover(info.cmd.qId, info.cmd.fileId);
		//发广播
		
		if(SharePrefUtil.getShareIntData("classzoneId") == info.cmd.qId){
			SharePrefUtil.setShareIntData("classzone_coverPicId", info.cmd.fileId);
			BroadcastUtils.sendBroadcast(getApplicationContext(), "classzone_update_unit_coverpic_id2",null);
		}
		
		
	}

	/**
	 * Uses no field of the push. The index request is sent without an id, and handleIndexGetOk
	 * learns which zone changed from the response's quanInfo.qid.
	 */
	private void doInfoModi(ClasszonePushReceiveBean info) {
		Log.i(getClass().toString(),"doInfoModi");
		
		YBT_ClasszoneIndexRequest mRequest = new YBT_ClasszoneIndexRequest(CALLID_CLASSZONE_INDEX_GET);
		mRequest.setIcallback(this);
		mRequest.sendRequest("post", false);
	}

	/**
	 * Reads the ids from info.cmd, whereas doApprovalAdd reads top-level bean fields. Nothing is
	 * written locally and there is no zone check; receivers get the approval as JSON under
	 * "approvaldel".
	 */
	private void doApprovalDel(ClasszonePushReceiveBean info) {
		Log.i(getClass().toString(),"doApprovalDel");
		
		ClasszoneMsgApproval approval = new ClasszoneMsgApproval();
		approval.zanId = info.cmd.zanId;
		approval.msgId = info.cmd.msgId;
		approval.qid = info.cmd.qId;
		Gson gson = new Gson();
		String approvaljson = gson.toJson(approval);
		Intent intent2Reciver = new Intent();
		intent2Reciver.putExtra("approvaldel", approvaljson);
		BroadcastUtils.sendBroadcastIntent(getApplicationContext(), 
				"classzone_approval_delete_recviver2", 
				intent2Reciver);
	}

	/**
	 * Serializes the whole bean, so receivers of "receivebeandel" must parse the
	 * ClasszonePushReceiveBean JSON shape.
	 */
	private void doReplyDel(ClasszonePushReceiveBean info) {
		Log.i(getClass().toString(),"doReplyDel");
		
		Gson gsonreceiver = new Gson();
		String receiverjson = gsonreceiver.toJson(info);
		Intent intent1Reciver = new Intent();
		intent1Reciver.putExtra("receivebeandel", receiverjson);
		BroadcastUtils.sendBroadcastIntent(getApplicationContext(), 
				"classzone_comment_delete2", 
				intent1Reciver);
	}

	/**
	 * The bean goes to the message screens only for the current zone, but picture deletion and
	 * album recounts run for any zone. When albumIds is empty, no album screen is notified.
	 */
	private void doMessageDel(ClasszonePushReceiveBean info) {
		Log.i(getClass().toString(),"doMessageDel");

		Log.i(getClass().toString(),"info = " + info.toString());
		if(info.cmd.qId == SharePrefUtil.getShareIntData("classzoneId"))
		{
			Gson gsonreceiver = new Gson();
			String receiverjson = gsonreceiver.toJson(info);
			Intent intentReciver = new Intent();
			intentReciver.putExtra("receivebean", receiverjson);
			BroadcastUtils.sendBroadcastIntent(getApplicationContext(), 
					"classzone_delete_msg_recviver2", 
					intentReciver);
		}
		
		if(info.cmd.picIds != null && info.cmd.picIds.length >0 ){
			ClasszoneDbUtil.delPics(info.cmd.picIds);
		}
		
		if(info.cmd.albumIds != null && info.cmd.albumIds.length >0 ){
			
			//刷新相册表
			ClasszoneDbUtil.refreshAlbumInfo(info.cmd.albumIds);
			
			String albumIds = "";
			for(int albumId : info.cmd.albumIds){
				albumIds += albumId+",";
			}
			
			if(info.cmd.qId == SharePrefUtil.getShareIntData("classzoneId")){
				sendBroadcast2ClasszoneAlbums(ClasszonePushReceiveBean.BROADCAST_MSGID_MESSAGE_DEL, albumIds);
				sendBroadcast2ClasszoneAlbumSelect(ClasszonePushReceiveBean.BROADCAST_MSGID_MESSAGE_DEL, albumIds);
				sendBroadcast2ClasszoneAlbumPicList(ClasszonePushReceiveBean.BROADCAST_MSGID_MESSAGE_DEL, albumIds);
			}
		}
		
	}

	/**
	 * Built from top-level bean fields and always broadcast. A remind row is stored only when
	 * isRemind is 1; unlike a new message, no system notification is posted.
	 */
	private void doApprovalAdd(ClasszonePushReceiveBean info) {
		Log.i(getClass().toString(),"doApprovalAdd");
		
		
		ClasszoneMsgApproval approval = new ClasszoneMsgApproval();
		approval.zanId = info.zanId;
		approval.msgId = info.msgId;
		approval.qid = info.qId;
		approval.createdate = info.getCreatedate();
		approval.creatorId = info.personAccountId;
		approval.personName = info.personName;
		
		
		
		Gson gson = new Gson();
		String approvaljson = gson.toJson(approval);
		Intent intent2Reciver = new Intent();
		intent2Reciver.putExtra("approval", approvaljson);
		
		BroadcastUtils.sendBroadcastIntent(getApplicationContext(), 
				"classzone_approval_add_recviver2", 
				intent2Reciver);
		


		if(info.isRemind == 1){
			addClasszoneRemind(info);
		}
	
		
	}

	/**
	 * The push carries only the reply id, so the full reply is fetched and broadcast later in
	 * handleMsgReplyGetOK. The remind row is written at once, without waiting for that response.
	 */
	private void doCommentaryAdd(ClasszonePushReceiveBean info) {
		Log.i(getClass().toString(),"doCommentaryAdd");
		
		YBT_ClasszoneMsgCommentaryGetRequest mRequest = new YBT_ClasszoneMsgCommentaryGetRequest(CALLID_CLASSZONE_MSG_REPLY_GET);
		mRequest.setReplyId(info.replyId);
		mRequest.setIcallback(this);
		mRequest.sendRequest("post", false);

		if(info.isRemind == 1){
			// add remind
			addClasszoneRemind(info);
		}
	}

	/**
	 * Fetches the first page of the zone's messages. When the zone already has stored messages
	 * (maxid > 0), that id is sent as the reference id; otherwise the request goes without one.
	 */
	private void doMessageAdd(ClasszonePushReceiveBean info) {
		Log.i(getClass().toString(),"doMessageAdd");
		
		int qid = info.qId;
		int maxid = ClasszoneDbUtil.getMaxClassZoneMessageId(qid);
		
		YBT_ClasszoneMsgListGetRequest mRequest = new YBT_ClasszoneMsgListGetRequest(CALLID_CLASSZONE_MSGLIST_GET);
		mRequest.setQid(qid);
		mRequest.setPage(1);
		mRequest.setDirection(1);
		if(maxid > 0){
			mRequest.setRefMsgId(maxid);
		}
		mRequest.setIcallback(this);;
		mRequest.sendRequest("post",false);

		// Stored as text, e.g. account 123 is saved as "123".
		SharePrefUtil.saveString(getApplicationContext(), "ClasszonePushAccountId", info.pushAccountId+"");
		
		
		// Album screens are told only for a message attached to an album (albumId > 0) in the
		// current zone.
		if(info.albumId > 0 && info.qId == SharePrefUtil.getShareIntData("classzoneId")){
			sendBroadcast2ClasszoneAlbums(ClasszonePushReceiveBean.BROADCAST_MSGID_MESSAGE_ADD, info.albumId);
			sendBroadcast2ClasszoneAlbumSelect(ClasszonePushReceiveBean.BROADCAST_MSGID_MESSAGE_ADD, info.albumId);
			sendBroadcast2ClasszoneAlbumPicList(ClasszonePushReceiveBean.BROADCAST_MSGID_MESSAGE_ADD, info.albumId);
		}
		
		// Unlike approvals and replies, a new message with isRemind 1 also posts a system
		// notification, through doClasszoneIndexRemind.
		if(info.isRemind == 1){
			// add remind
			
			
			doClasszoneIndexRemind(info);
		}
	}
	
	/**
	 * Copies the push fields one to one into a remind row; callers decide when to call it based on
	 * isRemind.
	 */
	private void addClasszoneRemind(ClasszonePushReceiveBean info){
		Log.i("chopin","写入提醒信息");
		ClasszonePushRemind remind = new ClasszonePushRemind();
		remind.q_id = info.qId;
		remind.msgType = info.msgType;
		remind.msgId = info.msgId;
		remind.replyId = info.replyId;
		remind.zanId = info.zanId;
		remind.album_id = info.albumId ;
		remind.unit_id = info.unitId;
		remind.create_date = info.createdate;
		remind.push_account_id = info.pushAccountId;
		remind.isRemind = info.isRemind;
		remind.pushContent = info.pushContent;
		
		ClasszoneDbUtil.addPushRemind(remind);
	}
		
	/**
	 * Saves the unit id to preferences and stores the remind row before posting the notification.
	 * Tapping the notification opens TchMainActivity with the zone id in "intentQid".
	 */
	private void doClasszoneIndexRemind(ClasszonePushReceiveBean info){
		SharePrefUtil.setShareIntData("classzoneUnitId", info.unitId);

		Intent intento = new Intent();
		intento.setClass(ClasszonePushService.this, TchMainActivity.class);
		intento.putExtra("intentQid", info.qId);
		
		
		addClasszoneRemind(info);
		
		PushNoticeUtil.noticeReminder(ClasszonePushService.this, info.pushContent, 
				info.personAccountId+"", intento);
	}
	
	/**
	 * 相关接口回调部分
	 */
	
	private static final int CALLID_CLASSZONE_INDEX_GET = 2;
	/**
	 * Call ids tag each request so onSuccessResult can route its response; they must stay
	 * distinct.
	 */
	private static final int CALLID_CLASSZONE_MSGLIST_GET = 3;
	private static final int CALLID_CLASSZONE_MSG_REPLY_GET = 7;
	
	@Override
	public void onStartResult(int callid, Object tag) {}
	
	/**
	 * Routes by call id. Every result, whether handled or not, ends in stopSelf().
	 */
	@Override
	public void onSuccessResult(HttpResultBase result) {
		Log.i(getClass().toString(),"onSuccessResult with "+result.getCallid());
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
		
		this.stopSelf();
		
	}

	/**
	 * Only commentFlag and qid are copied into a fresh ClasszoneInfo, so these are the only values
	 * passed to updateClasszoneIndex. The cached commentFlag preference changes only for the
	 * current zone. A resultCode other than 1 is just logged.
	 */
	private void handleIndexGetOk(HttpResultBase result) {
		Log.i(getClass().toString(),"handleIndexGetOk");
		
		YBT_ClasszoneIndexResponse response = (YBT_ClasszoneIndexResponse) result;
		
		if(response.datas.resultCode == 1){
			Log.i(getClass().toString(),"response.datas.quanInfo.commentFlag = "+response.datas.quanInfo.commentFlag);
			
			YBT_ClasszoneIndexResponse.ClasszoneInfo quanInfo = new YBT_ClasszoneIndexResponse.ClasszoneInfo();
			quanInfo.commentFlag = response.datas.quanInfo.commentFlag;
			quanInfo.qid = response.datas.quanInfo.qid;
			
			ClasszoneDbUtil.updateClasszoneIndex(quanInfo);	
			
			if(quanInfo.qid == SharePrefUtil.getShareIntData("classzoneId")){
				SharePrefUtil.setShareIntData("classzone_commentFlag", response.datas.quanInfo.commentFlag);
			}
			
		}
		else{
			Log.e(getClass().toString(),response.datas.resultMsg);
		}
	}

	/**
	 * The fetched reply is rebroadcast as JSON under "comment", with no zone check and no local
	 * write.
	 */
	private void handleMsgReplyGetOK(HttpResultBase result) {
		Log.i(getClass().toString(),"handleMsgReplyGetOK");
		
		YBT_ClasszoneMsgCommentaryGetResponse response = (YBT_ClasszoneMsgCommentaryGetResponse) result;
		
		if(response.datas.resultCode == 1){
			
			
			Gson gson = new Gson();
			String commentJson = gson.toJson(response.datas.reply);
			Intent intent = new Intent();
			intent.putExtra("comment", commentJson);
			BroadcastUtils.sendBroadcastIntent(getApplicationContext(), 
					"classzone_comment_add_recviver2", 
					intent);

		}
		else{
			Log.e(getClass().toString(),response.datas.resultMsg);
		}
	}
	
	/**
	 * Each message has its XML content parsed in place before it is written. The zone id here
	 * comes from ClasszoneDbUtil.getClasszone_qun_id rather than from shared preferences. The
	 * refresh broadcast goes out whenever that id matches, even if the list was empty.
	 */
	private void handleMsgListGetOk(HttpResultBase result){
		
		Log.e(getClass().toString(),"handleMsgListGetOk  ");
		
		YBT_ClasszoneMsgListGetResponse response = (YBT_ClasszoneMsgListGetResponse) result;
		if (response.datas.resultCode == 1) {
			if(response.datas.resultList != null && response.datas.resultList.size() > 0){
				Log.e(getClass().toString(),"list.size() = "+response.datas.resultList.size());
				for(ClasszoneMessage classzoneMessage:response.datas.resultList){
					
					XmlUtil.parseClasszoneMessage(classzoneMessage);
					
					ClasszoneDbUtil.writeClasszoneMessage(classzoneMessage);
				}
			}
					
			
			int qunid1 = ClasszoneDbUtil.getClasszone_qun_id("classzoneId");
			int qunid2 = response.datas.qid;
			if(qunid1 == qunid2){
				BroadcastUtils.sendBroadcast(getApplicationContext(), "classzone_offline_send_recviver2",null);
			}
			
		}
	}


	/**
	 * A failed request is not retried; local data stays as it was and the service stops.
	 */
	@Override
	public void onFailResult(HttpResultBase result) {
		this.stopSelf();
	}


	@Override
	public void onStopResult(int callid, Object tag) {}

	

}
