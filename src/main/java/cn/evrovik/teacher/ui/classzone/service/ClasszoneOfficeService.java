/*
 * Uploads class-zone posts that were saved offline, one at a time. It reads pending messages from
 * the local database, uploads any attached local files, then sends an add-message request listing
 * the returned file ids. Upload and add requests report back through the ResultInterface
 * callbacks, which are told apart by call id and, for uploads, by the temp id carried in an
 * UploadFile tag. The fields nowWorkingTempId, isSending, isSending2, imgFileList and
 * imageRetryTimes hold the state of the message in flight and are reset whenever it ends. After a
 * successful add the next stored message is started, and the service stops itself once none is
 * left to send.
 */
package cn.evrovik.teacher.ui.classzone.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.ResultInterface;
import cn.evrovik.framework.util.FileUtils;
import cn.evrovik.framework.util.NetworkProber;
import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.ui.classzone.activity.ClassszoneOfflineMessageActivity;
import cn.evrovik.teacher.ui.classzone.bean.ClasszonePushReceiveBean;
import cn.evrovik.teacher.ui.classzone.entity.ClasszoneMessage;
import cn.evrovik.teacher.ui.classzone.entity.ClasszonePic;
import cn.evrovik.teacher.ui.classzone.network.YBT_ClasszoneMsgAddRequest;
import cn.evrovik.teacher.ui.classzone.network.YBT_ClasszoneMsgAddResponse;
import cn.evrovik.teacher.ui.classzone.util.ClasszoneDbUtil;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.teacher.ui.main.network.YBT_UpLoadFileRequest;
import cn.evrovik.teacher.ui.main.network.YBT_UpLoadFileResult;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ClasszoneOfficeService extends Service implements ResultInterface {

    /**
     * Call ids tag each request so that onSuccessResult, onFailResult and onStopResult can route
     * its result; the album-list id only reaches empty cases here.
     */
    private static final int CALLID_CLASSZONE_FILE_UPLOAD=1;
    private static final int CALLID_CLASSZONE_MSG_ADD=3;
    private static final int CALLID_CLASSZONE_ALBUM_LIST_GET=4;

    /**
     * The tempid of the message now being sent, or null when there is none. msgAdd refuses to send
     * while it is null, and upload failures whose tag carries a different temp id are ignored.
     */
    private String nowWorkingTempId=null;

    private ClasszoneMessage sendingMessage;
    /**
     * 本条微天地记录了多少附件 , 目前只有文件全部上传完成后 , 记录中的 fileid 才会被填充 ;
     */
    private ArrayList<ClasszonePic> imgFileList=new ArrayList<ClasszonePic>();

    private ArrayList<String> imageList=new ArrayList<String>();

    /**
     * True from the moment doOffLineSend picks a message until that message finishes. While it is
     * true, a new send command only re-checks whether uploads are complete instead of loading
     * another message.
     */
    private boolean isSending=false;


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
    /**
     * Set once the add request has been issued. This stops further doPicMsgAdd calls (one per
     * finished upload, or one from a repeated start command) from posting the same message twice.
     */
    private boolean isSending2=false;
    /**
     * The re-upload budget for the whole message, not per file: doOffLineSend sets it to 3 and all
     * the message's files share it. For example, two files that each fail twice need four retries,
     * so the fourth failure marks the message -1.
     */
    private int imageRetryTimes=0;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("chopin", "ClasszoneOfficeService 服务启动");

        // A null intent, or no network, stops the service without touching the database, so stored
        // messages wait for the next start.
        if(intent != null){
            if(!NetworkProber.isNetworkAvailable(this)){
                this.stopSelf();
                return super.onStartCommand(intent, flags, startId);
            }
            String type=intent.getStringExtra("type");
            // Only the send type does any work; the comment and like handlers are empty, and an
            // unknown type does nothing.
            if("offline_classzone_comment".equals(type)){
                doOffLineComment();
            }else if("offline_classzone_like".equals(type)){
                doOffLineLike();
            }else if("offline_classzone_send".equals(type)){
                doOffLineSend();
            }
        }else{
            this.stopSelf();
        }
        return super.onStartCommand(intent, flags, startId);
    }
    private void doOffLineComment(){

    }
    private void doOffLineLike(){

    }
    private void  doOffLineSend(){
        if(isSending==false){
            //从数据库获取未发送的微天地消息
            List<ClasszoneMessage> offlineClasszoneMessages = ClasszoneDbUtil.getOfflineClasszoneMessages(null);
            // An empty result returns with isSending still false. When reached from
            // handleMsgAddOk, that makes the caller stop the service.
            if(offlineClasszoneMessages.size()==0){
                return;
            }
            Iterator<ClasszoneMessage> iterator = offlineClasszoneMessages.iterator();
            while (iterator.hasNext()) {
                // State -1 is what this service writes after upload retries run out, so those
                // failed messages are skipped rather than retried on every pass.
                if(iterator.next().state==-1){
                    iterator.remove();
                }
            }
            if(offlineClasszoneMessages.size()==0){
                return;
            }
            isSending=true;
            imgFileList.clear();
            imageList.clear();
            imageRetryTimes=3;
            // 重置图片尝试发送次数
            sendingMessage=offlineClasszoneMessages.get(0);
            nowWorkingTempId=sendingMessage.tempid;

            // A video is turned into a one-entry file list that replaces any existing files, with
            // FileUrl used as both url and path, so it goes through the same upload path as
            // pictures.
            if(null != sendingMessage.msg.msgVideo){
            	List<FileBean> fileBeans = new ArrayList<FileBean>();
            	FileBean bean = new FileBean();
            	bean.FileType=sendingMessage.msg.msgVideo.FileType;
            	bean.FileUrl = sendingMessage.msg.msgVideo.FileUrl;
            	bean.path = sendingMessage.msg.msgVideo.FileUrl;
            	fileBeans.add(bean);
            	sendingMessage.msg.files=fileBeans;
            }

            // With no attachments, the add request is sent at once with an empty file-id string.
            if(sendingMessage.msg.files==null || sendingMessage.msg.files.size()==0){
                msgAdd();
            }else{
                // 没有上传成功 , fileids 中是 fileid,fileid. 这种. 而没有附件是"".
                int size=sendingMessage.msg.files.size();
                //把有缓存id的图片填充到集合中
                for(int i=0;i<size;i++){
                    FileBean bean=sendingMessage.msg.files.get(i);
                    // An id saved by an earlier successful upload is reused, so a retried message
                    // does not upload that file again.
                    if(!TextUtils.isEmpty(bean.fileId)){
                        //有缓存id的图片
                        ClasszonePic pic=new ClasszonePic();
                        pic.localPath=bean.FileUrl;
                        pic.fileId=bean.fileId;
                        imgFileList.add(pic);
                    }else{
                        // Local files start uploading now. Their pic stays without a fileId until
                        // handleFileUploadOk fills it, which keeps doPicMsgAdd from sending early.
                        if(FileUtils.isLoaclFile(bean.FileUrl)){
                            //没有缓存id的图片
                            ClasszonePic pic=new ClasszonePic();
                            pic.localPath=bean.FileUrl;
                            imgFileList.add(pic);
                            upLoadPic(bean.FileUrl,bean.FileType+"");
                        }else{
                            ClasszonePic pic=new ClasszonePic();
                            // A non-local URL already names its server file, so the text after
                            // fileId= is taken as the id; for example, a URL ending in fileId=abc
                            // gives abc.
                            String[] strs=bean.FileUrl.split("fileId=");
                            pic.localPath=bean.FileUrl;
                            pic.fileId=strs[1];
                            imgFileList.add(pic);

                        }
                    }
                }
                // Sends right away only if every entry already has an id; otherwise the upload
                // callback that fills the last id will call it.
                doPicMsgAdd();
            }

        }else{
            // A repeated send command while a message is in flight only re-checks for finished
            // uploads, and the isSending2 guard in msgAdd prevents a second post.
            doPicMsgAdd();
        }

    }
    private void msgAdd(){

        Log.i("chopin", "开发发送动态msgAdd");
        if(isSending2){
            return;
        }
        if(nowWorkingTempId == null){
            return;
        }
        isSending2=true;
        StringBuffer buffer=new StringBuffer();
        // File ids are joined with a trailing comma, so ids a and b give "a,b,", and no pictures
        // gives an empty string.
        if(imgFileList!=null&&imgFileList.size()>0){
            for (ClasszonePic classzonePic : imgFileList) {
                buffer.append(classzonePic.fileId);
                buffer.append(",");
            }
        }

        YBT_ClasszoneMsgAddRequest addRequest=new YBT_ClasszoneMsgAddRequest(CALLID_CLASSZONE_MSG_ADD);
        addRequest.setAlbumId(sendingMessage.selectedAlbumId);
        addRequest.setContent(sendingMessage.msg.content);
        addRequest.setFileIds(buffer.toString());
        addRequest.setSmsCheck(sendingMessage.smsCheck);
        addRequest.setIcallback(this);
        // qids takes precedence over qid whenever it is not empty.
        if(TextUtils.isEmpty(sendingMessage.qids)){
        	addRequest.setQid(sendingMessage.qid);
        }else{
        	addRequest.setQid(sendingMessage.qids);
        }
        addRequest.sendRequest("post", false);
    }
    private void  upLoadPic(String imgPath, String type){
        Map<String, String> map=new HashMap<>();
        map.put("accountId",UserMethod.getLoginUser().account_id);
        map.put("msgType","11");
        map.put("fileType",type);

        // The tag carries the path, type and current temp id back to the callbacks. They need
        // these to retry the same file and to recognise results that belong to a message that has
        // already ended.
        UploadFile file=new UploadFile(imgPath,type);
        file.tempId=nowWorkingTempId;

        YBT_UpLoadFileRequest uploadRequest=new YBT_UpLoadFileRequest(CALLID_CLASSZONE_FILE_UPLOAD,imgPath,type,FileUtils.getFileName(imgPath),"11","");
        uploadRequest.setTag(file);
        uploadRequest.setIcallback(this);
        uploadRequest.sendRequest("post", false);
    }

    @Override
    public void onStartResult(int callId, Object jsonObject) {

    }

    @Override
    public void onSuccessResult(HttpResultBase httpResul) {
        int callId = httpResul.getCallid();
        switch (callId) {
            case CALLID_CLASSZONE_FILE_UPLOAD:
                handleFileUploadOk(httpResul);
                break;
            case CALLID_CLASSZONE_MSG_ADD:
                handleMsgAddOk(httpResul);
                break;
            case CALLID_CLASSZONE_ALBUM_LIST_GET:
                break;
        }
    }

    @Override
    public void onFailResult(HttpResultBase httpResul) {
        Log.i("chopin", "错误");
        int callId = httpResul.getCallid();
        switch (callId) {
            case CALLID_CLASSZONE_FILE_UPLOAD:
                Log.i("chopin", " 发送失败semp.release");
                UploadFile uploadFileEntity= (UploadFile) httpResul.getTag();
                // An upload failure from a message that has already ended is dropped, so it cannot
                // change the current message.
                if(!TextUtils.equals(uploadFileEntity.tempId, nowWorkingTempId)){
                    break;
                }
                File file = new File(uploadFileEntity.filePath);
                // A local file that has vanished can never be uploaded, so the message is deleted
                // instead of retried.
                if(!file.exists()){
                    ClasszoneDbUtil.deleteClasszoneOfflineMessage(nowWorkingTempId);
                    doSendClasszoneBroadCast();
                    nowWorkingTempId=null;
                    isSending=false;
                    isSending2=false;
                }else{
                    if(imageRetryTimes>0){
                        imageRetryTimes--;
                        upLoadPic(uploadFileEntity.filePath,uploadFileEntity.fileType);
                    }else{
                        // Marking state -1 makes doOffLineSend skip this message from now on.
                        ClasszoneDbUtil.updateClasszoneOfflineMessageState("-1", nowWorkingTempId);
                        doSendClasszoneBroadCast();
                        nowWorkingTempId=null;
                        isSending=false;
                        isSending2=false;
                    }
                }
                break;
            case CALLID_CLASSZONE_MSG_ADD:
                // A failed add request sets the message back to state 0 and ends this run; it is
                // not retried here.
                ClasszoneDbUtil.updateClasszoneOfflineMessageState("0", nowWorkingTempId);
                doSendClasszoneBroadCast();
                nowWorkingTempId=null;
                isSending=false;
                isSending2=false;
                break;
            case CALLID_CLASSZONE_ALBUM_LIST_GET:
                break;
        }

    }

    @Override
    public void onStopResult(int callId, Object jsonObject) {
        // A stopped add request clears both flags, leaving nowWorkingTempId and the stored message
        // as they were.
        switch (callId) {
            case CALLID_CLASSZONE_FILE_UPLOAD:
                break;
            case CALLID_CLASSZONE_MSG_ADD:
                isSending=false;
                isSending2=false;
                break;
            case CALLID_CLASSZONE_ALBUM_LIST_GET:
                break;
        }
    }
    private void handleMsgAddOk(HttpResultBase httpResul) {

        YBT_ClasszoneMsgAddResponse addResponse= (YBT_ClasszoneMsgAddResponse) httpResul;
        // A resultCode of 1 is taken as success; any other code deletes the stored message without
        // sending a broadcast.
        if(addResponse.datas.resultCode==1){
            Map<String, String> map=new HashMap<>();
            map.put("accountId", UserMethod.getLoginUser().account_id);
            // Records one classzoneSendSuccess analytics event tagged with the account id.
            MobclickAgent.onEventValue(getApplicationContext(), "classzoneSendSuccess", map, 1);
            ClasszoneDbUtil.delOfflineClasszoneMessage(nowWorkingTempId);

            Log.i("chopin","nowWorkingTempId="+nowWorkingTempId);
            // The flags and temp id must be cleared before doOffLineSend runs, or it would see
            // isSending as true and not load the next message.
            isSending=false;
            isSending2=false;
            nowWorkingTempId=null;
            // doOffLineSend re-queries after the delete and goes on with the next message. The
            // service stops when it found none left to send (nothing stored, or only failed ones).
            doOffLineSend();
            if(!isSending){
                doSendClasszoneBroadCast();
                ClasszoneOfficeService.this.stopSelf();
            }
        }else{
            ClasszoneDbUtil.deleteClasszoneOfflineMessage(nowWorkingTempId);
            isSending=false;
            isSending2=false;
            nowWorkingTempId=null;
            Log.i("chopin","handleMsgAddOk fail");

        }
    }
    private void  doSendClasszoneBroadCast(){
        // Both broadcasts carry the same what value: one uses a fixed action name, and the other
        // uses the offline-message activity's class name as its action.
        Intent intent2 = new Intent();
        intent2.setAction("classzone_offline_send_recviver2");
        intent2.putExtra("what", ClasszonePushReceiveBean.BROADCAST_MSGID_MESSAGE_ADD_SEND_SUCCESS);
        sendBroadcast(intent2);
        Intent intent3 = new Intent();
        intent3.setAction(ClassszoneOfflineMessageActivity.class.getName());
        intent3.putExtra("what", ClasszonePushReceiveBean.BROADCAST_MSGID_MESSAGE_ADD_SEND_SUCCESS);
        sendBroadcast(intent3);
    }

    private void handleFileUploadOk(HttpResultBase httpResul) {
        Log.i("chopin", " 发送成功semp.release");
        YBT_UpLoadFileResult uploadResult=(YBT_UpLoadFileResult) httpResul;
        if(1==uploadResult.datas.resultCode){
            // 根据上传的本地文件路径 , 找到对应的路径 ;
            UploadFile uploadFileEntity= (UploadFile) uploadResult.getTag();
            // Only type 1 uploads have their new id written to the database by path, which lets a
            // later retry reuse it at the cached-id check in doOffLineSend.
            if(TextUtils.equals("1", uploadFileEntity.fileType)){
                ClasszoneDbUtil.updateClasszoneOfflineFileId(uploadResult.datas.data.fileId, uploadFileEntity.filePath);
            }
            // Every pic with this local path receives the id, including duplicate entries of the
            // same file.
            for (ClasszonePic pic : imgFileList) {
                if(pic.localPath.equals(uploadFileEntity.filePath)){
                    pic.fileId=uploadResult.datas.data.fileId;
                }
            }
            // Each successful upload re-checks the list, and only the upload that fills the last
            // missing id sends the message.
            doPicMsgAdd();
        }else{
            // A result code other than 1 is handled like a failure in onFailResult, except that
            // when retries run out, the next stored message is started at once.
            UploadFile uploadFileEntity= (UploadFile) httpResul.getTag();
            if(!TextUtils.equals(uploadFileEntity.tempId, nowWorkingTempId)){
                return;
            }
            File file = new File(uploadFileEntity.filePath);
            if(!file.exists()){
                ClasszoneDbUtil.deleteClasszoneOfflineMessage(nowWorkingTempId);
                doSendClasszoneBroadCast();
                nowWorkingTempId=null;
                isSending=false;
                isSending2=false;
            }else{
                if(imageRetryTimes>0){
                    imageRetryTimes--;
                    upLoadPic(uploadFileEntity.filePath,uploadFileEntity.fileType);
                }else{
                    ClasszoneDbUtil.updateClasszoneOfflineMessageState("-1", nowWorkingTempId);
                    doSendClasszoneBroadCast();
                    nowWorkingTempId=null;
                    isSending=false;
                    isSending2=false;
                    doOffLineSend();
                }
            }
        }
    }

    private void doPicMsgAdd(){
        // An empty list counts as finished, so a message without attachments goes straight to
        // msgAdd.
        boolean isUploadFinished=true;
        for (ClasszonePic imgUrl : imgFileList) {
            if(TextUtils.isEmpty(imgUrl.fileId)){
                isUploadFinished=false;
            }
        }
        if(isUploadFinished){
            msgAdd();
        }
    }

    /**
     * The tag attached to each upload request; upLoadPic sets tempId after construction.
     */
    private class UploadFile{
        String filePath;
        String fileType;
        String tempId;
        public UploadFile(String filePath, String fileType) {
            super();
            this.filePath = filePath;
            this.fileType = fileType;
        }
    }

}
