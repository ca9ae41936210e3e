/*
 * Handles class-space push messages by their msgType and turns each into local database updates,
 * broadcasts that refresh open screens, and reminder records or notifications. Some types carry
 * enough data to act on at once. Others, such as new messages, new comments and info changes,
 * start a network request whose response comes back through the ResultInterface callbacks and is
 * routed by call id in onSuccessResult. Every broadcast and preference write uses the static
 * Context set by the latest getInstance call. Album-related broadcasts go out only when the push's
 * qId equals the "classzoneId" int preference, while database changes are applied for any zone.
 */
package cn.evrovik.teacher.ui.classzone.service;

import android.content.Context;
import android.content.Intent;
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
import cn.evrovik.teacher.ui.user.util.SettingUtil;
import cn.seldevex.commonlib.receiver.BroadcastUtils;

import com.google.gson.Gson;

/**
 * 集团群空间推送处理
 */
public class  ClasszonePushUtils implements ResultInterface {

    /**
     * Created on the first getInstance call and reused afterwards, so request callbacks from
     * earlier pushes arrive at the same object.
     */
    private static ClasszonePushUtils instance;
    /**
     * Static and replaced on every getInstance call, so broadcasts, notifications and preference
     * saves from later callbacks use the most recently supplied context, not the one current when
     * the request started.
     */
    private static Context mContext;


    /**
     * Each request is built with one of these ids, and onSuccessResult switches on getCallid() to
     * pick its handler, so the values must stay distinct from each other.
     */
    private static final int CALLID_CLASSZONE_INDEX_GET = 2;
    private static final int CALLID_CLASSZONE_MSGLIST_GET = 3;
    private static final int CALLID_CLASSZONE_MSG_REPLY_GET = 7;


    /**
     * Overwrites mContext even when the instance already exists; call this before onStartPush so
     * mContext is never null when a handler broadcasts.
     */
    public static ClasszonePushUtils getInstance(Context context){
        mContext = context;
        if(instance == null){
            instance = new ClasszonePushUtils();
        }

        return instance;
    }

    /**
     * The literal is the receiver of each equals call, so a null msgType matches nothing and, like
     * any unknown type, is silently ignored.
     */
    public void onStartPush(ClasszonePushReceiveBean receiveBean) {
        String msgType = receiveBean.msgType;

        if("quanMsgAdd".equals(msgType)){       //新发动态
            doMessageAdd(receiveBean);
        }else if("quanMsgReplyAdd".equals(msgType)){//新添评论
            doCommentaryAdd(receiveBean);
        }else if("quanZanMsgAdd".equals(msgType)){  //新添点赞
            doApprovalAdd(receiveBean);
        }else if("quanMsgDel".equals(msgType)){         //删除空间动态
            doMessageDel(receiveBean);
        }else if("quanMsgReplyDel".equals(msgType)) {       //删除空间动态评论
            doReplyDel(receiveBean);
        }else if("quanZanMsgDel".equals(msgType)) {     //删除空间动态点赞
            doApprovalDel(receiveBean);
        }else if("quanInfoModi".equals(msgType)){   //修改群描述信息
            doInfoModi(receiveBean);
        }else if("quanCoverModi".equals(msgType)){   //修改封面
            doCoverModi(receiveBean);
        }else if("quanAlbumAdd".equals(msgType)){    //添加空间相册
            doAlbumAdd(receiveBean);
        }else if("quanAlbumNameModi".equals(msgType)){  //修改空间相册名称
            doAlbumNameModi(receiveBean);
        }else if("quanAlbumDel".equals(msgType)){       //删除空间相册
            doAlbumDel(receiveBean);
        }else if("quanPicMov".equals(msgType)){         //移动空间图片
            doPicsMov(receiveBean);
        }else if("quanPicDel".equals(msgType)){     //删除空间图片
            doPicsDel(receiveBean);
        }

    }

    /**
     * 删除相册内图片
     * @param receiveBean
     */
    private void doPicsDel(ClasszonePushReceiveBean receiveBean) {
        // 删除空间图片
        ClasszoneDbUtil.delPics(receiveBean.cmd.picIds);

        // 更新空间相册
        ClasszoneDbUtil.refreshAlbumInfo(receiveBean.cmd.albumIds);

        // Builds a comma list with a trailing comma, e.g. albumIds {3, 7} gives "3,7,"; a null or
        // empty array leaves "", which is still broadcast as the "albumIds" extra because only
        // null is skipped.
        String albumIdChanges = "";
        if(receiveBean.cmd.albumIds != null && receiveBean.cmd.albumIds.length > 0){
            for(int albumId : receiveBean.cmd.albumIds){
                albumIdChanges += albumId + ",";
            }
        }

        // 发送广播至空间相册界面、空间图片选择界面及图片明细界面
        // 图片被删除后，相册封面顺延，所以图片明细界面也需要刷新
        if(receiveBean.cmd.qId == SharePrefUtil.getShareIntData("classzoneId")){
            // 发送广播至空间相册界面
            sendBroadcast2ClasszoneAlbums(ClasszonePushReceiveBean.BROADCAST_MSGID_PICS_DEL, albumIdChanges);

            // 发送广播至空间图片选择界面
            sendBroadcast2ClasszoneAlbumSelect(ClasszonePushReceiveBean.BROADCAST_MSGID_PICS_DEL, albumIdChanges);

            // 发送广播至图片明细界面
            sendBroadcast2ClasszoneAlbumPicList(ClasszonePushReceiveBean.BROADCAST_MSGID_PICS_DEL, albumIdChanges);
        }
    }

    /**
     * 发送广播至空间相册界面
     * @param album
     */
    private void sendBroadcast2ClasszoneAlbums(int what, ClassAlbum album){
        // -1 and null mark the unused arguments; sendBroadcast2 leaves out extras whose albumId is
        // not positive or whose values are null.
        sendBroadcast2ClasszoneAlbums(what, null, -1, album);
    }

    /**
     * 发送广播至空间相册界面
     * @param albumIdChanges
     */
    private void sendBroadcast2ClasszoneAlbums(int what, String albumIdChanges){
        // Carries only the id list, for events that touch several albums at once.
        sendBroadcast2ClasszoneAlbums(what, albumIdChanges, -1, null);
    }

    /**
     * 发送广播至空间相册界面
     * @param albumId
     */
    private void sendBroadcast2ClasszoneAlbums(int what, int albumId){
        // Carries a single album id; because sendBroadcast2 drops ids of 0 or less, a non-positive
        // id reaches receivers with only the "what" extra.
        sendBroadcast2ClasszoneAlbums(what, null, albumId, null);
    }

    /**
     * 发送广播至空间相册界面
     * @param albumIdChanges
     * @param albumId
     */
    private void sendBroadcast2ClasszoneAlbums(int what, String albumIdChanges, int albumId, ClassAlbum classAlbum){
        Intent intent = new Intent();
        // The action string is the activity's fully qualified class name, so only receivers
        // registered for that exact action see it.
        intent.setAction(ClasszoneAlbumsActivity.class.getName());

        // All three screen-specific helpers converge here after setting their own action.
        sendBroadcast2(intent, what, albumIdChanges, albumId, classAlbum);
    }

    /**
     * 发送广播至空间图片选择界面
     * @param album
     */
    private void sendBroadcast2ClasszoneAlbumSelect(int what, ClassAlbum album){
        sendBroadcast2ClasszoneAlbumSelect(what, null, -1, album);
    }

    /**
     * 发送广播至空间图片选择界面
     * @param albumIdChanges
     */
    private void sendBroadcast2ClasszoneAlbumSelect(int what, String albumIdChanges){
        sendBroadcast2ClasszoneAlbumSelect(what, albumIdChanges, -1, null);
    }

    /**
     * 发送广播至空间图片选择界面
     * @param albumId
     */
    private void sendBroadcast2ClasszoneAlbumSelect(int what, int albumId){
        sendBroadcast2ClasszoneAlbumSelect(what, null, albumId, null);
    }

    /**
     * 发送广播至空间图片选择界面
     * @param albumIdChanges
     * @param albumId
     */
    private void sendBroadcast2ClasszoneAlbumSelect(int what, String albumIdChanges, int albumId, ClassAlbum classAlbum){
        Intent intent = new Intent();
        // Same pattern as the albums screen, with the select activity's class name as the action.
        intent.setAction(ClasszoneAlbumSelectActivity.class.getName());

        sendBroadcast2(intent, what, albumIdChanges, albumId, classAlbum);
    }

    /**
     * 发送广播至图片明细界面
     * @param albumIdChanges
     */
    private void sendBroadcast2ClasszoneAlbumPicList(int what, String albumIdChanges){
        sendBroadcast2ClasszoneAlbumPicList(what, albumIdChanges, -1, null);
    }

    /**
     * 发送广播至图片明细界面
     * @param albumId
     */
    private void sendBroadcast2ClasszoneAlbumPicList(int what, int albumId){
        sendBroadcast2ClasszoneAlbumPicList(what, null, albumId, null);
    }

    /**
     * 发送广播至图片明细界面
     * @param albumIdChanges
     * @param albumId
     */
    private void sendBroadcast2ClasszoneAlbumPicList(int what, String albumIdChanges, int albumId, ClassAlbum classAlbum){
        Intent intent = new Intent();
        intent.setAction(ClasszoneAlbumPicListActivity.class.getName());

        // The classAlbum argument is not forwarded; null is passed, so the picture list screen
        // never receives an "album" extra.
        sendBroadcast2(intent, what, albumIdChanges, albumId, null);
    }

    /**
     * 发送广播
     * @param intent
     * @param albumIdChanges
     * @param albumId
     */
    private void sendBroadcast2(Intent intent, int what, String albumIdChanges, int albumId, ClassAlbum classAlbum){
        // Always set, so receivers can branch on the event kind even when no other extra is
        // present.
        intent.putExtra("what", what);
        if(albumIdChanges != null){
            intent.putExtra("albumIds", albumIdChanges);
        }
        // A positive check, so the -1 placeholder (and 0) are left out rather than sent.
        if(albumId > 0){
            intent.putExtra("albumId", albumId);
        }
        // Parcelable or Serializable handling of ClassAlbum decides which putExtra overload
        // applies.
        if(classAlbum != null){
            intent.putExtra("album", classAlbum);
        }
        // Sent as a regular broadcast through whichever Context the last getInstance call stored.
        mContext.sendBroadcast(intent);
    }

    /**
     * 移动相册内图片至指定相册
     * @param receiveBean
     */
    private void doPicsMov(ClasszonePushReceiveBean receiveBean) {
        // 转移空间图片至指定相册
        String picIdChanges = "";
        // Same trailing-comma format as the album lists, e.g. picIds {5, 9} gives "5,9,", which
        // writePicsMovTo receives together with the destination album.
        for(int picId : receiveBean.cmd.picIds){
            picIdChanges += picId + ",";
        }
        // Moves the pictures in the local database before the albums are refreshed, so
        // refreshAlbumInfo sees the moved pictures.
        ClasszoneDbUtil.writePicsMovTo(picIdChanges, receiveBean.cmd.destAlbumId);

        // 更新空间相册（这块必须得有，因为将图片从一个相册向另一个相册移动后，原相册里面的图片被删除，导致原相册的封面图片即最新图片有所改变）
        ClasszoneDbUtil.refreshAlbumInfo(receiveBean.cmd.albumIds);

        // The destination album comes first and the source albums follow, e.g. destAlbumId 4 with
        // albumIds {2} gives "4,2,", so screens refresh both ends of the move.
        String albumIdChanges = receiveBean.cmd.destAlbumId + ",";
        if(receiveBean.cmd.albumIds != null && receiveBean.cmd.albumIds.length > 0){
            for(int albumId : receiveBean.cmd.albumIds){
                albumIdChanges += albumId + ",";
            }
        }

        // 发送广播至空间相册界面、空间图片选择界面及图片明细界面
        // 图片被移动过后，相册封面发生改变，所以图片明细界面也需要刷新
        if(receiveBean.cmd.qId == SharePrefUtil.getShareIntData("classzoneId")){
            // 发送广播至空间相册界面
            sendBroadcast2ClasszoneAlbums(ClasszonePushReceiveBean.BROADCAST_MSGID_PICS_MOV, albumIdChanges);

            // 发送广播至空间图片选择界面
            sendBroadcast2ClasszoneAlbumSelect(ClasszonePushReceiveBean.BROADCAST_MSGID_PICS_MOV, albumIdChanges);

            // 发送广播至图片明细界面
            sendBroadcast2ClasszoneAlbumPicList(ClasszonePushReceiveBean.BROADCAST_MSGID_PICS_MOV, albumIdChanges);
        }
    }

    /**
     * 删除空间相册
     * @param receiveBean
     */
    private void doAlbumDel(ClasszonePushReceiveBean receiveBean) {
        // 从数据库中删除该相册
        ClasszoneDbUtil.delAlbum(receiveBean.cmd.albumId);

        // The album row is already deleted above for any zone; only the refresh broadcasts are
        // limited to the zone currently shown.
        if(receiveBean.cmd.qId == SharePrefUtil.getShareIntData("classzoneId")){
            // 发送广播至空间相册
            sendBroadcast2ClasszoneAlbums(ClasszonePushReceiveBean.BROADCAST_MSGID_ALBUM_DEL, receiveBean.cmd.albumId);

            // 发送广播至空间相册选择
            sendBroadcast2ClasszoneAlbumSelect(ClasszonePushReceiveBean.BROADCAST_MSGID_ALBUM_DEL, receiveBean.cmd.albumId);

            // 发送广播至图片明细界面
            sendBroadcast2ClasszoneAlbumPicList(ClasszonePushReceiveBean.BROADCAST_MSGID_ALBUM_DEL, receiveBean.cmd.albumId);
        }
    }

    /**
     * 修改空间相册名称
     * @param receiveBean
     */
    private void doAlbumNameModi(ClasszonePushReceiveBean receiveBean) {
        // The existing row supplies num and creator_id, which the rename push does not carry; if
        // the album is not stored locally, nothing is written or broadcast.
        ClassAlbum albumModi = ClasszoneDbUtil.getClassAlbum(receiveBean.cmd.albumId);
        // 更新该相册内容
        if(albumModi != null){
            ClassAlbum album = new ClassAlbum();
            album.album_id = receiveBean.cmd.albumId;
            album.q_id = receiveBean.cmd.qId;
            album.num = albumModi.num;
            album.name = receiveBean.cmd.albumName;
            album.description = receiveBean.cmd.description;
            // Fixed at 1, the same value doAlbumAdd writes.
            album.def_flag = 1;
            album.createdate = receiveBean.cmd.createDate;
            album.creator_id = albumModi.creator_id;

            // Writes the rebuilt object in place of the stored one, so fields not copied above are
            // taken from the push, not from albumModi.
            ClasszoneDbUtil.writeAlbum(album);

            if(receiveBean.cmd.qId == SharePrefUtil.getShareIntData("classzoneId")){
                // 发送广播提示相册内容改变，触发界面刷新
                sendBroadcast2ClasszoneAlbums(ClasszonePushReceiveBean.BROADCAST_MSGID_ALBUM_NAME_MODI, album);

                // 同样发送广播至空间相册选择界面
                sendBroadcast2ClasszoneAlbumSelect(ClasszonePushReceiveBean.BROADCAST_MSGID_ALBUM_NAME_MODI, album);
            }
        }
    }

    /**
     * 新添空间相册
     * @param receiveBean
     */
    private void doAlbumAdd(ClasszonePushReceiveBean receiveBean) {

        // The new album is assembled entirely from push fields; no cover or picture data is set.
        ClassAlbum album = new ClassAlbum();
        album.album_id = receiveBean.cmd.albumId;
        album.q_id = receiveBean.cmd.qId;
        // A new album starts with num 0, and its creator is the pushing account rather than a cmd
        // field.
        album.num = 0;
        album.name = receiveBean.cmd.albumName;
        album.description = receiveBean.cmd.description;
        album.def_flag = 1;
        album.createdate = receiveBean.cmd.createDate;
        album.creator_id = receiveBean.personAccountId;
        // 处理相册封面等相关内容（此处暂不处理）

        ClasszoneDbUtil.writeAlbum(album);

        // The event code is the literal 910 instead of a named constant; receivers must match that
        // value. The picture list screen is not notified of additions.
        if(receiveBean.cmd.qId == SharePrefUtil.getShareIntData("classzoneId")) {
            // 发送广播提示触发界面刷新
            sendBroadcast2ClasszoneAlbums(910, album);

            // 同样发送广播至空间相册选择界面
            sendBroadcast2ClasszoneAlbumSelect(910, album);
        }
    }

    /**
     * 修改群封面
     * @param receiveBean
     */
    private void doCoverModi(ClasszonePushReceiveBean receiveBean) {
        Log.i(getClass().toString(), "doCoverModi");
        // The database cover is updated for any zone; the preference and broadcast below apply
        // only when the pushed zone is the current one.
        ClasszoneDbUtil.updateClasszoneCover(receiveBean.cmd.qId, receiveBean.cmd.fileId);
        if(SharePrefUtil.getShareIntData("classzoneId") == receiveBean.cmd.qId){
            //保存到sharedmap
            SharePrefUtil.setShareIntData("classzone_coverPicId", receiveBean.cmd.fileId);
            // Sent with a null extras intent; receivers re-read "classzone_coverPicId" from
            // preferences.
            BroadcastUtils.sendBroadcast(mContext, "classzone_update_unit_coverpic_id2", null);
        }
    }

    /**
     * 动态的修改信息
     * @param receiveBean
     */
    private void doInfoModi(ClasszonePushReceiveBean receiveBean) {
        Log.i(getClass().toString(), "doInfoModi");
        //请求 getIndex 接口，获取控制字段

        YBT_ClasszoneIndexRequest request = new YBT_ClasszoneIndexRequest(CALLID_CLASSZONE_INDEX_GET);
        // Registering this object routes the response to onSuccessResult with
        // CALLID_CLASSZONE_INDEX_GET, which calls handleIndexGetOk; the push itself carries no new
        // field values.
        request.setIcallback(this);
        request.sendRequest("post", false);
    }

    /**
     * 删点赞
     */
    private void doApprovalDel(ClasszonePushReceiveBean receiveBean) {
        Log.i(getClass().toString(), "doApprovalDel");

        // Only ids from cmd are copied; delete pushes carry their data under cmd, while add pushes
        // use the bean's top-level fields.
        ClasszoneMsgApproval approval = new ClasszoneMsgApproval();
        approval.zanId = receiveBean.cmd.zanId;
        approval.msgId = receiveBean.cmd.msgId;
        approval.qId = receiveBean.cmd.qId;

        Gson gson = new Gson();
        String json = gson.toJson(approval);

        Intent intent = new Intent();
        intent.putExtra("approvaldel", json);
        // Sent without a qId check, so receivers decide whether the deleted like belongs to the
        // zone they show.
        BroadcastUtils.sendBroadcastIntent(mContext, "classzone_approval_delete_recviver2", intent);
    }

    /**
     * 删评
     */
    private void doReplyDel(ClasszonePushReceiveBean receiveBean) {
        Log.i(getClass().toString(), "doReplyDel");
        Gson gson = new Gson();
        // The whole push bean, cmd included, is serialized so receivers can read whichever ids
        // they need.
        String json = gson.toJson(receiveBean);

        Intent intent = new Intent();
        intent.putExtra("receivebeandel", json);
        BroadcastUtils.sendBroadcastIntent(mContext, "classzone_comment_delete2", intent);


    }

    /**
     * 删除动态
     * @param receiveBean
     */
    private void doMessageDel(ClasszonePushReceiveBean receiveBean) {
        Log.i(getClass().toString(), "doMessageDel");
        Log.i(getClass().toString(), "info = " + receiveBean.toString());
        // The message-list broadcast depends on the current zone, but the picture and album
        // cleanup below runs for any zone.
        if(receiveBean.cmd.qId == SharePrefUtil.getShareIntData("classzoneId")){
            Gson gson = new Gson();
            String json = gson.toJson(receiveBean);

            Intent intent = new Intent();
            intent.putExtra("receivebean", json);
            BroadcastUtils.sendBroadcastIntent(mContext, "classzone_delete_msg_recviver2", intent);
        }

        // 删除空间图片
        if(receiveBean.cmd.picIds != null && receiveBean.cmd.picIds.length > 0){
            // Guarded so a delete of a message without pictures does not touch the picture table.
            ClasszoneDbUtil.delPics(receiveBean.cmd.picIds);
        }

        // 更新空间相册
        if(receiveBean.cmd.albumIds != null && receiveBean.cmd.albumIds.length > 0){
            // Album refresh and the album-screen broadcasts happen only when the deleted message
            // listed albums.
            ClasszoneDbUtil.refreshAlbumInfo(receiveBean.cmd.albumIds);

            // Same trailing-comma format as the other handlers, e.g. {1, 6} gives "1,6,".
            String albumIdChanges = "";
            for(int albumId : receiveBean.cmd.albumIds){
                albumIdChanges += albumId + ",";
            }

            // 发送广播至空间相册界面、空间图片选择界面及图片明细界面
            if(receiveBean.cmd.qId == SharePrefUtil.getShareIntData("classzoneId")){
                // 发送广播至空间相册界面
                sendBroadcast2ClasszoneAlbums(ClasszonePushReceiveBean.BROADCAST_MSGID_MESSAGE_DEL, albumIdChanges);

                // 发送广播至空间图片选择界面
                sendBroadcast2ClasszoneAlbumSelect(ClasszonePushReceiveBean.BROADCAST_MSGID_MESSAGE_DEL, albumIdChanges);

                // 发送广播至图片明细界面
                sendBroadcast2ClasszoneAlbumPicList(ClasszonePushReceiveBean.BROADCAST_MSGID_MESSAGE_DEL, albumIdChanges);
            }
        }

    }

    /**
     * 新添点赞
     * @param receiveBean
     */
    private void doApprovalAdd(ClasszonePushReceiveBean receiveBean) {
        Log.i(getClass().toString(), "doApprovalAdd");

        ClasszoneMsgApproval approval = new ClasszoneMsgApproval();
        // Add pushes read the top-level bean fields, not cmd, unlike doApprovalDel.
        approval.zanId = receiveBean.zanId;
        approval.msgId = receiveBean.msgId;
        approval.qId = receiveBean.qId;
        approval.createdate = receiveBean.getCreatedate();
        approval.creatorId = receiveBean.personAccountId;
        approval.personName = receiveBean.personName;

        Gson gson = new Gson();
        String json = gson.toJson(approval);

        Intent intent = new Intent();
        intent.putExtra("approval", json);
        // Like the delete case, this broadcast is not filtered by the current zone.
        BroadcastUtils.sendBroadcastIntent(mContext, "classzone_approval_add_recviver2", intent);

        // Only a reminder record is stored; unlike doMessageAdd, no system notification is shown.
        if(receiveBean.isRemind == 1){
            addClasszoneRemind(receiveBean);
        }
    }

    /**
     * 添加评论
     * @param receiveBean
     */
    private void doCommentaryAdd(ClasszonePushReceiveBean receiveBean) {
        Log.i(getClass().toString(), "doCommentaryAdd");
        // The push carries only the reply id; the full comment is fetched, and handleMsgReplyGetOK
        // broadcasts it once the response arrives.
        YBT_ClasszoneMsgCommentaryGetRequest request = new YBT_ClasszoneMsgCommentaryGetRequest(CALLID_CLASSZONE_MSG_REPLY_GET);
        request.setReplyId(receiveBean.replyId);
        request.setIcallback(this);
        request.sendRequest("post", false);

        // The reminder is stored right away, before and regardless of whether the comment request
        // succeeds.
        if(receiveBean.isRemind == 1){
            addClasszoneRemind(receiveBean);
        }
    }

    /**
     * 添加信息
     * @param receiveBean
     */
    private void doMessageAdd(ClasszonePushReceiveBean receiveBean) {
        Log.i(getClass().toString(), "doMessageAdd");
        // Add pushes take qId from the bean's top level, not from cmd.
        int qId = receiveBean.qId;
        //取得当前最大信息id
        int refMsgId = ClasszoneDbUtil.getMaxClassZoneMessageId(qId);

        // Fetches the first page in direction 1, anchored at the newest stored message id, so the
        // server can return what is newer than the local copy.
        YBT_ClasszoneMsgListGetRequest request = new YBT_ClasszoneMsgListGetRequest(CALLID_CLASSZONE_MSGLIST_GET);
        request.setQid(qId);    //群id
        request.setPage(1);
        request.setDirection(1);//1：上翻  2：下翻
        // When the lookup gives 0 or less, no reference id is set and the request falls back to
        // the server's default for page 1.
        if(refMsgId > 0){
            request.setRefMsgId(refMsgId);
        }
        request.setIcallback(this);
        request.sendRequest("post", false);

        // Stored as a string preference, separate from the int preferences used elsewhere in this
        // class.
        SharePrefUtil.saveString(mContext, "ClasszonePushAccountId", String.valueOf(receiveBean.pushAccountId));

        // 相册id > 0，发送广播至相册界面
        if(receiveBean.albumId > 0 && receiveBean.qId == SharePrefUtil.getShareIntData("classzoneId")){
            // 发送广播至空间相册界面
            sendBroadcast2ClasszoneAlbums(ClasszonePushReceiveBean.BROADCAST_MSGID_MESSAGE_ADD, receiveBean.albumId);

            // 发送广播至空间相册选择界面
            sendBroadcast2ClasszoneAlbumSelect(ClasszonePushReceiveBean.BROADCAST_MSGID_MESSAGE_ADD, receiveBean.albumId);

            // 发送广播至图片明细界面
            sendBroadcast2ClasszoneAlbumPicList(ClasszonePushReceiveBean.BROADCAST_MSGID_MESSAGE_ADD, receiveBean.albumId);
        }

        //写入提醒并通知
        if(receiveBean.isRemind == 1){
            // doClasszoneIndexRemind writes the reminder itself and may also show a notification,
            // so addClasszoneRemind is not called separately here.
            doClasszoneIndexRemind(receiveBean);
        }
    }

    /**
     * Copies the push fields into a reminder row; shared by message, comment and like additions,
     * and called only when isRemind is 1.
     */
    private void addClasszoneRemind(ClasszonePushReceiveBean receiveBean) {
        //通知记录
        Log.i("chopin", "写入提醒信息");
        ClasszonePushRemind item = new ClasszonePushRemind();

        item.q_id = receiveBean.qId;
        item.msgType = receiveBean.msgType;
        item.msgId = receiveBean.msgId;
        item.replyId = receiveBean.replyId;
        item.zanId = receiveBean.zanId;
        item.album_id = receiveBean.albumId;
        item.unit_id = receiveBean.unitId;
        // Reads the createdate field directly, whereas doApprovalAdd uses getCreatedate().
        item.create_date = receiveBean.createdate;
        item.push_account_id = receiveBean.pushAccountId;
        item.isRemind = receiveBean.isRemind;
        item.pushContent = receiveBean.pushContent;

        ClasszoneDbUtil.addPushRemind(item);
    }

    /**
     * ClasszoneIndex 提醒
     */
    private void doClasszoneIndexRemind(ClasszonePushReceiveBean receiveBean){
        // Saves the unit id before the notification is built; the intent opens TchMainActivity
        // with the zone id in "intentQid".
        SharePrefUtil.setShareIntData("classzoneUnitId", receiveBean.unitId);
        Intent intent = new Intent();
        intent.setClass(mContext, TchMainActivity.class);
        intent.putExtra("intentQid",receiveBean.qId);
        // The reminder row is written whether or not the user setting allows notifications.
        addClasszoneRemind(receiveBean);

        // Only the notification is gated by the reminder setting; personAccountId is passed as a
        // string.
        if(SettingUtil.isClasszoneReminder(mContext)){
            PushNoticeUtil.noticeReminder(mContext, receiveBean.pushContent, receiveBean.personAccountId+"", intent);
        }

    }

    /**
     * Request start is not used for any progress display.
     */
    @Override
    public void onStartResult(int src, Object obj) {

    }

    @Override
    public void onSuccessResult(HttpResultBase object) {
        Log.i(getClass().toString(), "onSuccessResult with " + object.getCallid());
        // Call ids not listed fall through and are ignored.
        switch (object.getCallid()){
            case CALLID_CLASSZONE_INDEX_GET:
                handleIndexGetOk(object);
                break;
            case CALLID_CLASSZONE_MSGLIST_GET:  //加载新增信息（服务器）
                handleMsgListGetOk(object);
                break;
            case CALLID_CLASSZONE_MSG_REPLY_GET:
                handleMsgReplyGetOK(object);
                break;
        }
    }

    private void handleIndexGetOk(HttpResultBase object) {
        Log.i(getClass().toString(), "handleIndexGetOk");
        // The cast depends on the call id matching the request type that produced this response.
        YBT_ClasszoneIndexResponse response = (YBT_ClasszoneIndexResponse)object;

        // A resultCode of 1 is the success path; any other code only logs resultMsg, and nothing
        // is updated.
        if(response.datas.resultCode == 1){
            YBT_ClasszoneIndexResponse.ClasszoneIndexData data = response.datas.data;
            Log.i(getClass().toString(),"response.datas.quanInfo.commentFlag = " + data.quanInfo.commentFlag);
            //更新控制字段
            YBT_ClasszoneIndexResponse.ClasszoneInfo info = new YBT_ClasszoneIndexResponse.ClasszoneInfo();
            // Only qid and commentFlag are copied into a fresh info object, so
            // updateClasszoneIndex is given just the control field and zone id.
            info.qid = data.quanInfo.qid;
            info.commentFlag = data.quanInfo.commentFlag;
            ClasszoneDbUtil.updateClasszoneIndex(info);
            // The preference copy of commentFlag is kept in sync only for the zone currently
            // shown.
            if(info.qid == SharePrefUtil.getShareIntData("classzoneId")){
                SharePrefUtil.setShareIntData("classzone_commentFlag", data.quanInfo.commentFlag);
            }
        }else{
            Log.e(getClass().toString(), response.datas.resultMsg);
        }
    }

    private void handleMsgReplyGetOK(HttpResultBase object) {
        Log.i(getClass().toString(), "handleMsgReplyGetOK");
        YBT_ClasszoneMsgCommentaryGetResponse response = (YBT_ClasszoneMsgCommentaryGetResponse)object;
        if(response.datas.resultCode == 1){
            //用于刷新ui
            Gson gson = new Gson();
            // The fetched comment data is sent as JSON, not as the raw response object.
            String json = gson.toJson(response.datas.data);
            Intent intent = new Intent();
            intent.putExtra("comment", json);
            // Sent for any zone; receivers must check which message the comment belongs to.
            BroadcastUtils.sendBroadcastIntent(mContext, "classzone_comment_add_recviver2", intent);
        }else{
            Log.e(getClass().toString(), response.datas.resultMsg);
        }
    }

    /**
     * 处理修改信息  删除 与新增后的列表
     * @param object
     */
    private void handleMsgListGetOk(HttpResultBase object) {
        Log.e(getClass().toString(), "handleMsgListGetOk  ");

        YBT_ClasszoneMsgListGetResponse response = (YBT_ClasszoneMsgListGetResponse)object;

        if( response.datas.resultCode == 1){
            // A null or empty list skips the writes, but the offline-screen broadcast below can
            // still fire.
            if(response.datas.data.resultList != null && response.datas.data.resultList.size() > 0){
                Log.e(getClass().toString(), "list.size() = " + response.datas.data.resultList.size());

                for(ClasszoneMessage msg : response.datas.data.resultList){
                    // Each message is parsed before it is written, so the stored row includes the
                    // parsed fields.
                    XmlUtil.parseClasszoneMessage(msg);
                    ClasszoneDbUtil.writeClasszoneMessage(msg);
                }
            }

            // The zone id comes from ClasszoneDbUtil here instead of SharePrefUtil as in the other
            // handlers, and is compared with the qid echoed in the response.
            int qId = ClasszoneDbUtil.getClasszone_qun_id("classzoneId");
            if(qId == response.datas.qid){
                //请求成功后在广播通知离线界面
                BroadcastUtils.sendBroadcast(mContext, "classzone_offline_send_recviver2", null);
            }

        }
    }

    /**
     * Request stop is not acted upon.
     */
    @Override
    public void onStopResult(int src, Object obj) {

    }

    /**
     * Failed requests are dropped: no retry, log or broadcast, so screens waiting on a fetched
     * comment or message list get nothing.
     */
    @Override
    public void onFailResult(HttpResultBase object) {

    }

}
