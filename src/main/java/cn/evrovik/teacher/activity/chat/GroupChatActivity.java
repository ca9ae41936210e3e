/*
 * Runs the chat screen for one group. It keeps the visible list mMessages in step with the local
 * QunChatMessageTable, sends text, voice, image, video, location and forwarded messages, and pulls
 * missed messages from the server page by page. Each outgoing message is added to the list,
 * inserted as a table row whose ID is a millisecond time tag, and sent with that same tag.
 * onSuccessResult and onFailResult then use the tag to update the row's SENDSTATE. Voice, image
 * and video first go through an upload request, and only a successful upload triggers the real
 * send. Incoming pushes and unread pages are written to the table, and the list is rebuilt from
 * the table through myReceiverHandler.
 */
package cn.evrovik.teacher.activity.chat;

import cn.evrovik.teacher.ui.chat.utils.ChatUtil;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.RequestBaseBean;
import cn.evrovik.framework.util.FileUtils;
import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.teacher.ui.main.activity.TchMainActivity;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.ui.main.network.YBT_UpLoadFileRequest;
import cn.evrovik.teacher.ui.main.network.YBT_UpLoadFileResult;
import cn.evrovik.teacher.ui.chat.activity.ChatBaseActivity;
import cn.evrovik.teacher.ui.chat.activity.QunChatSettingActivity;
import cn.evrovik.teacher.ui.chat.network.TestYBT_SendQunMessageRequest;
import cn.evrovik.teacher.ui.chat.network.YBT_GetQunMemberRequest;
import cn.evrovik.teacher.ui.chat.network.YBT_GetQunMemberResult;
import cn.evrovik.teacher.ui.chat.adapter.ChatAdapter;
import cn.evrovik.teacher.ui.chat.bean.ChatMessageBean;
import cn.evrovik.teacher.ui.chat.bean.GetUnReadMessageBean;
import cn.evrovik.teacher.bean.MessageMainBean;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.push.bean.PushReceiveBean;
import cn.evrovik.teacher.ui.chat.bean.SendChatMessageSuccessBean;
import cn.evrovik.teacher.ui.login.bean.UserBean;
import cn.evrovik.teacher.db.MessageMainpageTable;
import cn.evrovik.teacher.ui.chat.db.QunChatMessageTable;
import cn.evrovik.teacher.fragment.message.MessageMainUtil;
import cn.evrovik.teacher.ui.chat.network.YBT_GetUnReadMessageRequest;
import cn.evrovik.teacher.util.log.YBTLog;
import cn.evrovik.teacher.util.map.MyLocationBean;
import cn.evrovik.teacher.ui.chat.db.AloneReminderUtil;
import cn.evrovik.teacher.push.igetui.PushXmlHandler;
import cn.evrovik.teacher.util.showmsg.ShowMsg;
import cn.evrovik.teacher.util.CommonUtil;
import cn.evrovik.teacher.ui.chat.utils.ChatRefreshListView;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity relies on fields from ChatBaseActivity (phoneBookItemBean, quntype, mMessages,
 * mAdapter, mClvList and the views). setDatas reads quntype and myName, which initDatas assigns
 * first.
 */
public class GroupChatActivity extends ChatBaseActivity {
    /**
     * Call id for the group member request. onStartResult shows a loading dialog only for this id,
     * and its success opens the settings screen with the returned member data.
     */
    public static final int GETQUNMEMBERID = 5;
    /**
     * Filter for the push-payload broadcast handled by MyReceiver. It is registered in initDatas
     * and unregistered in onDestroy.
     */
    private IntentFilter filter = new IntentFilter();
    /**
     * Filter for the command broadcast handled by MyReceiver2, which only refreshes the title and
     * the message list.
     */
    private IntentFilter filter2 = new IntentFilter();

    @Override
    public void initDatas() {
        // The login user's mobile number becomes the sender name on every outgoing bean and table
        // row built in this class.
        myName = UserMethod.getLoginUser().mobile;
        super.initDatas();
        // Each receiver registered here must be unregistered in onDestroy. Registering twice
        // without unregistering leaks the receiver, and unregistering one that was never
        // registered makes Android throw IllegalArgumentException.
        receiver = new MyReceiver();
        filter.addAction("com.igexin.sdk.action.UgCe4OTd3sAYb0zScRtCc9");
        registerReceiver(receiver, filter);
        // quntype and the group account id together select this group's row in the main message
        // table. quntype is also passed on to the settings screen.
        quntype = getIntent().getStringExtra("quntype");
        selectPicReturn = "2";

        receiver2 = new MyReceiver2();
        filter2.addAction("cn.zdkj.ybt.commandReceiver");
        registerReceiver(receiver2, filter2);

    }

    @Override
    public void setListener() {
        // The back button, logo and title all leave the chat for the main screen, and the right
        // button opens group settings; all are dispatched in onClick.
        super.setListener();
        bt_back.setOnClickListener(this);
        bt_right.setOnClickListener(this);
        bt_logo.setOnClickListener(this);
        tv_title.setOnClickListener(this);
    }

    @Override
    public void setDatas() {
        super.setDatas();

        // The title shows the member count from the main message row when it is known. For
        // example, name "Class A" with memberCount 42 gives "Class A(42)"; a missing row or a null
        // count shows only the name.
        MessageMainBean bean = MessageMainUtil.selectMessageMainBean(GroupChatActivity.this, phoneBookItemBean.getAccountId(), quntype);
        if (bean != null && bean.getMemberCount() != null)
            tv_title.setText(phoneBookItemBean.getName() + "(" + bean.memberCount + ")");
        else
            tv_title.setText(phoneBookItemBean.getName());
        bt_right.setImageResource(R.drawable.qun_chatset_logo);

        //从数据库中获取记录
        mMessages.clear();
        // The last argument is the number of rows to read: pageSize (10) here. getMessageFromDb
        // and refreshReloadchatList later ask for larger counts.
        mMessages = new ChatUtil().selectQunChatMessage(phoneBookItemBean.getAccountId(), QunChatMessageTable.T_NAME, "0", String.valueOf(pageSize));
        // loadNum records how many table rows the list was last asked to hold, so each
        // pull-to-refresh can request loadNum + pageSize.
        loadNum = pageSize;
        // The adapter is created after mMessages has been replaced, so it holds this list object.
        // All later reloads clear and refill this same list instead of assigning a new one, so the
        // adapter sees every change.
        mAdapter = new ChatAdapter(mApplication, this, mMessages);
        mClvList.setAdapter(mAdapter);
        // Selecting the position after the last row scrolls to the bottom, where the newest
        // message is.
        mClvList.setSelection(mMessages.size());
        mClvList.setOnRefreshListener(orcl);

        // The anchor for server fetches comes from the chat progress stored for this group. If
        // there is none, it comes from the per-account "qun_chat_message_last_id" preference. The
        // default "0" makes getUnreadMessage return without any request.
        String LAST_ID = ChatUtil.selectChatProgressLAST_ID(phoneBookItemBean.getAccountId(), "3");

        if (LAST_ID != null)
            requestId = LAST_ID;
        else
            requestId = SharePrefUtil.getString(GroupChatActivity.this, UserMethod.getLoginUser().account_id + "qun_chat_message_last_id", "0");
        ChatUtil.saveChatingMemberId(phoneBookItemBean.getAccountId(), "2");
        // The first server fetch asks for page 1, and getUnreadMessage advances selectFromNetPage
        // to 2 for the next pull-to-refresh.
        getUnreadMessage(selectFromNetPage, phoneBookItemBean.getAccountId());
        // transmitFlag and transmitChatBean come from the base class. When they are set, the
        // forwarded message is sent as soon as the screen is filled.
        if (transmitFlag) {
            transmitMessage();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The send button of the text editor posts the typed text; the other buttons navigate.
        if (v.equals(mBtnTextDitorSend)) {
            sendTextChat();
        } else if (v.equals(bt_back) ||
                v.equals(bt_logo) || v.equals(tv_title)) {
            // FLAG_ACTIVITY_CLEAR_TOP brings an existing main activity to the front and removes
            // activities above it. The keyboard is hidden before this screen finishes.
            Intent intent = new Intent();
            intent.setClass(this, TchMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            hideKeyBoard(v);
            finish();
        } else if (v.equals(bt_right)) {
            Intent intent = new Intent(this, QunChatSettingActivity.class);
            intent.putExtra("qunid", phoneBookItemBean.getAccountId());
            intent.putExtra("qunname", phoneBookItemBean.getName());
            intent.putExtra("quntype", quntype);
            // Request code 0 lets onActivityResult react when settings returns result 1, which
            // closes this chat as well.
            startActivityForResult(intent, 0);

        }
    }

    private void sendTextChat() {
        // The text is trimmed, so input made only of whitespace sends nothing and leaves the
        // editor unchanged.
        String content = mEetTextDitorEditer.getText().toString().trim();
        // chatContent holds the preview of the most recent outgoing message. When any send
        // succeeds, onSuccessResult writes whatever it holds into the main message list.
        chatContent = content;
        if (!TextUtils.isEmpty(content)) {
            // Text longer than 5000 characters only raises an alert. The editor keeps the text so
            // the user can shorten it.
            if (content.length() > 5000) {
                ShowMsg.alertCommonText(this, "最多只能输入5000字符");
            } else {
                mEetTextDitorEditer.setText(null);
                // The send time in milliseconds becomes the tag, for example 123456789 gives
                // "123456789". It is the local row ID, the bean id and the request tag, which lets
                // the reply find its row.
                long sendtime = System.currentTimeMillis();
                String idTag = String.valueOf(sendtime);
                mMessages.add(new ChatMessageBean("" + (idTag), "nearby_people_other", sendtime,
                        "",
                        "0", content,
                        ChatMessageBean.CONTENT_TYPE.TEXT,
                        ChatMessageBean.MESSAGE_TYPE.SEND, "2", myName, UserMethod.getLoginUser().account_id, ""));
                mAdapter.notifyDataSetChanged();
                mClvList.setSelection(mMessages.size());

                // Outgoing rows are inserted with state argument "2" and an empty server id. The
                // send reply later sets SENDSTATE to "1", "0" or "-3" and fills in the server id.
                new ChatUtil().insertGroupChatMessage(this, idTag, UserMethod.getLoginUser().account_id,
                        myName, phoneBookItemBean.getAccountId(), "", System.currentTimeMillis(), "", "", content, ChatMessageBean.CONTENT_TYPE.TEXT.toString(), ChatMessageBean.MESSAGE_TYPE.SEND.toString(), "2", "", "0", QunChatMessageTable.T_NAME);
                // Message type "1" is text. The same code is read back as TEXT when unread
                // messages are parsed.
                TestYBT_SendQunMessageRequest request = new TestYBT_SendQunMessageRequest(REQUEST_CODE_CHAT_MESSAGE, phoneBookItemBean.getAccountId(),
                        content, "1", null, null, null, null);
                // Without the tag, the result handlers could not tell which table row to update.
                request.setTag(idTag);
                SendRequets(request, "post", false);
            }
        }
    }

    public void transmitMessage() {
        // The original message's server id is sent as the parent id. Each direct send resets it to
        // null afterwards, while upload results send a null parent id.
        parentId = transmitChatBean.getSERVER_ID();
        long sendtime = System.currentTimeMillis();
        String idTag = String.valueOf(sendtime);
        String content = "";
        ChatMessageBean.CONTENT_TYPE content_type = null;
        // This first switch picks the content to show and store and the preview text. The second
        // switch below decides how the message reaches the server.
        switch (transmitChatBean.getContentType()) {
            case TEXT:
                content = transmitChatBean.getContent();
                content_type = ChatMessageBean.CONTENT_TYPE.TEXT;
                chatContent = content;
                break;
            case VOICE:
                content = transmitChatBean.getContent();
                String files[] = content.split("fileId=");
                if (files.length > 1) {

                    String fileId = String.valueOf(files[1]);
                }
                content_type = ChatMessageBean.CONTENT_TYPE.VOICE;
                chatContent = "语音消息";
                break;
            case IMAGE:
                content = transmitChatBean.getContent();
                String files1[] = content.split("fileId=");
                content_type = ChatMessageBean.CONTENT_TYPE.IMAGE;
                if (files1.length > 1) {

                    String fileId = String.valueOf(files1[1]);
                }
                chatContent = "图片消息";
                break;
            case MAP:
                content = transmitChatBean.getContent();
                content_type = ChatMessageBean.CONTENT_TYPE.MAP;
                chatContent = "位置消息";
                break;
            // A QINZITEXT item is shown and stored as plain text, and is sent with type "1" like
            // any text.
            case QINZITEXT:
                content = transmitChatBean.getContent();
                content_type = ChatMessageBean.CONTENT_TYPE.TEXT;
                chatContent = content;
                break;
            // A QINZILIST item uses its transmit content, which the second switch parses as JSON,
            // and is stored as TRANSMITFIRSTPARENTS.
            case QINZILIST:
                content = transmitChatBean.getTransmitContent();
                content_type = ChatMessageBean.CONTENT_TYPE.TRANSMITFIRSTPARENTS;
                chatContent = "图文消息";
                break;
            case TRANSMITFIRSTPARENTS:
                content = transmitChatBean.getContent();
                content_type = ChatMessageBean.CONTENT_TYPE.TRANSMITFIRSTPARENTS;
                chatContent = "图文消息";
                break;
            case VIDEO:
                content = transmitChatBean.getContent();
                content_type = ChatMessageBean.CONTENT_TYPE.VIDEO;
                chatContent = "小视频";
                break;
            default:
                break;
        }
        // The voice length of the original message is kept, so a forwarded voice message shows the
        // same duration.
        mMessages.add(new ChatMessageBean("" + (idTag), "nearby_people_other", sendtime,
                "",
                transmitChatBean.getVoicetime(), content,
                content_type,
                ChatMessageBean.MESSAGE_TYPE.SEND, "2", myName, UserMethod.getLoginUser().account_id, ""));
        mAdapter.notifyDataSetChanged();
        mClvList.setSelection(mMessages.size());

        new ChatUtil().insertGroupChatMessage(this, idTag, UserMethod.getLoginUser().account_id,
                myName, phoneBookItemBean.getAccountId(), "", System.currentTimeMillis(), "", String.valueOf(transmitChatBean.getVoicetime()), content, content_type.toString(), ChatMessageBean.MESSAGE_TYPE.SEND.toString(), "2", "", "0", QunChatMessageTable.T_NAME);
        // The second switch chooses between sending at once, reusing a server file id, and
        // uploading a local file.
        switch (transmitChatBean.getContentType()) {
            case TEXT:
                TestYBT_SendQunMessageRequest request = new TestYBT_SendQunMessageRequest(REQUEST_CODE_CHAT_MESSAGE, phoneBookItemBean.getAccountId(),
                        content, "1", null, parentId, null, null);
                request.setTag(idTag);
                SendRequets(request, "post", false);
                parentId = null;
                break;
            case VOICE:
                // A received message or a server URL already has a file on the server, so only its
                // id is sent. Splitting ".../ajax/getFile?fileId=abc" on "=" gives a[1] = "abc".
                if (transmitChatBean.getMessageType().equals(ChatMessageBean.MESSAGE_TYPE.RECEIVER) || content.contains("/ajax/getFile")) {
                    String a[] = content.split("=");
                    TestYBT_SendQunMessageRequest request1 = new TestYBT_SendQunMessageRequest(REQUEST_CODE_CHAT_MESSAGE, phoneBookItemBean.getAccountId(),
                            "语音消息", "2", a[1], parentId, null, null);
                    request1.setTag(idTag);
                    SendRequets(request1, "post", false);
                    parentId = null;
                } else if (transmitChatBean.getMessageType().equals(ChatMessageBean.MESSAGE_TYPE.SEND)) {
                    // The user's own voice message stores only a file name, so the file is
                    // uploaded from the send voice directory under that name.
                    uploadVoice(CommonUtil.getSendVoicePath(), content, transmitChatBean.getVoicetime(), idTag);
                }
                break;
            case IMAGE:
                if (transmitChatBean.getMessageType().equals(ChatMessageBean.MESSAGE_TYPE.RECEIVER) || content.contains("/ajax/getFile")) {
                    String a[] = content.split("=");
                    TestYBT_SendQunMessageRequest request2 = new TestYBT_SendQunMessageRequest(REQUEST_CODE_CHAT_MESSAGE, phoneBookItemBean.getAccountId(),
                            "图片消息", "3", a[1], parentId, null, null);
                    request2.setTag(idTag);
                    SendRequets(request2, "post", false);
                    parentId = null;
                } else if (transmitChatBean.getMessageType().equals(ChatMessageBean.MESSAGE_TYPE.SEND)) {
                    // The user's own image message stores a local file path, which is uploaded.
                    // The upload result then sends type "3" with the new file id.
                    upLoadPic(content, idTag);
                }
                break;
            case MAP:
                TestYBT_SendQunMessageRequest request3 = new TestYBT_SendQunMessageRequest(REQUEST_CODE_CHAT_MESSAGE, phoneBookItemBean.getAccountId(),
                        content, "5", null, parentId, null, null);
                request3.setTag(idTag);
                SendRequets(request3, "post", false);
                parentId = null;
                break;
            case QINZITEXT:
                TestYBT_SendQunMessageRequest request5 = new TestYBT_SendQunMessageRequest(REQUEST_CODE_CHAT_MESSAGE, phoneBookItemBean.getAccountId(),
                        content, "1", null, parentId, null, null);
                request5.setTag(idTag);
                SendRequets(request5, "post", false);
                parentId = null;
                break;
            case QINZILIST:
                // The content of an article item is JSON. Its ArticleId is sent together with type
                // "6" and the extra value "1".
                Gson gson = new Gson();
                PushXmlHandler.ItemStruct item = gson.fromJson(content, PushXmlHandler.ItemStruct.class);
                TestYBT_SendQunMessageRequest request6 = new TestYBT_SendQunMessageRequest(REQUEST_CODE_CHAT_MESSAGE, phoneBookItemBean.getAccountId(),
                        content, "6", null, parentId, item.ArticleId, "1");
                request6.setTag(idTag);
                SendRequets(request6, "post", false);
                parentId = null;
                break;
            case TRANSMITFIRSTPARENTS:
                Gson gson1 = new Gson();
                PushXmlHandler.ItemStruct item1 = gson1.fromJson(content, PushXmlHandler.ItemStruct.class);
                TestYBT_SendQunMessageRequest request7 = new TestYBT_SendQunMessageRequest(REQUEST_CODE_CHAT_MESSAGE, phoneBookItemBean.getAccountId(),
                        content, "6", null, parentId, item1.ArticleId, "1");
                request7.setTag(idTag);
                SendRequets(request7, "post", false);
                parentId = null;
                break;
            case VIDEO:
                // Video follows the same rule as image: reuse the server file id when there is
                // one, otherwise upload the local file.
                if (transmitChatBean.getMessageType().equals(ChatMessageBean.MESSAGE_TYPE.RECEIVER) || content.contains("/ajax/getFile")) {
                    String a[] = content.split("=");
                    TestYBT_SendQunMessageRequest request2 = new TestYBT_SendQunMessageRequest(REQUEST_CODE_CHAT_MESSAGE, phoneBookItemBean.getAccountId(),
                            "小视频", "7", a[1], parentId, null, null);
                    request2.setTag(idTag);
                    SendRequets(request2, "post", false);
                    parentId = null;
                } else if (transmitChatBean.getMessageType().equals(ChatMessageBean.MESSAGE_TYPE.SEND)) {
                    upLoadVideo(content, idTag);
                }
                break;
            default:
                break;
        }

    }


    /**
     * The directory and the file name are joined with no separator, so path must already end with
     * one. Call id 98 routes the reply to onUpLoadVoiceResult.
     */
    public void uploadVoice(String path, String voiceName, String time, String idTag) {
        YBT_UpLoadFileRequest request = new YBT_UpLoadFileRequest(98, path + voiceName, "2", voiceName, "2", String.valueOf(time));
        request.setTag(idTag);
        SendRequets(request, "post", false);
    }

    /**
     * Call id 99 routes the reply to onUpLoadPicResult. The file name is taken from the path.
     */
    public void upLoadPic(String path, String idTag) {
        YBT_UpLoadFileRequest request = new YBT_UpLoadFileRequest(99, path, "1", FileUtils.getFileName(path), "2", "");
        request.setTag(idTag);
        SendRequets(request, "post", false);
    }

    /**
     * Call id 102 routes the reply to onUpLoadVideoResult.
     */
    public void upLoadVideo(String path, String idTag) {
        YBT_UpLoadFileRequest request = new YBT_UpLoadFileRequest(102, path, "4", FileUtils.getFileName(path), "2", "");
        request.setTag(idTag);
        SendRequets(request, "post", false);
    }

    /**
     * This runs only when the generic check in onSuccessResult did not see resultCode "0". On
     * resultCode 1 the uploaded file id is sent as a voice message (type "2") under the same tag,
     * so the reply updates the same row. Any other code sends nothing, and the row keeps its
     * state.
     */
    public void onUpLoadVoiceResult(YBT_UpLoadFileResult result) {
        if (result.datas.resultCode == 1) {
            TestYBT_SendQunMessageRequest request = new TestYBT_SendQunMessageRequest(REQUEST_CODE_CHAT_MESSAGE, phoneBookItemBean.getAccountId(),
                    "语音消息", "2", result.datas.data.fileId, null, null, null);
            request.setTag(result.getTag());
            SendRequets(request, "post", false);
        }
    }

    /**
     * Same flow as the voice case, with image type "3".
     */
    public void onUpLoadPicResult(YBT_UpLoadFileResult result) {
        if (result.datas.resultCode == 1) {
            TestYBT_SendQunMessageRequest request = new TestYBT_SendQunMessageRequest(REQUEST_CODE_CHAT_MESSAGE, phoneBookItemBean.getAccountId(),
                    "图片消息", "3", result.datas.data.fileId, null, null, null);
            request.setTag(result.getTag());
            SendRequets(request, "post", false);
        }
    }

    /**
     * Same flow as the voice case, with video type "7".
     */
    public void onUpLoadVideoResult(YBT_UpLoadFileResult result) {
        if (result.datas.resultCode == 1) {
            TestYBT_SendQunMessageRequest request = new TestYBT_SendQunMessageRequest(REQUEST_CODE_CHAT_MESSAGE, phoneBookItemBean.getAccountId(),
                    "小视频", "7", result.datas.data.fileId, null, null, null);
            request.setTag(result.getTag());
            SendRequets(request, "post", false);
        }
    }

    @Override
    protected void sendVoiceMessage(int time, String voiceName) {
        super.sendVoiceMessage(time, voiceName);
        chatContent = "语音信息";
        long sendtime = System.currentTimeMillis();
        String idTag = String.valueOf(sendtime);
        mMessages.add(new ChatMessageBean("" + (idTag), "nearby_people_other", sendtime,
                "", String.valueOf(time), voiceName,
                ChatMessageBean.CONTENT_TYPE.VOICE,
                ChatMessageBean.MESSAGE_TYPE.SEND, "2", myName, UserMethod.getLoginUser().account_id, ""));
        mAdapter.notifyDataSetChanged();
        mClvList.setSelection(mMessages.size());

        new ChatUtil().insertGroupChatMessage(this, idTag, UserMethod.getLoginUser().account_id, myName, phoneBookItemBean.getAccountId(), "", System.currentTimeMillis(), "", String.valueOf(time), voiceName, ChatMessageBean.CONTENT_TYPE.VOICE.toString(), ChatMessageBean.MESSAGE_TYPE.SEND.toString(), "2", "", "0", QunChatMessageTable.T_NAME);
        uploadVoice(CommonUtil.getSendVoicePath(), voiceName, String.valueOf(time), idTag);
    }

    @Override
    protected void sendLocation() {
        super.sendLocation();
        chatContent = "位置消息";
        // A stored Latitude of "0", which is also the default when none is saved, means there is
        // no location. In that case nothing is added or sent.
        if (!SharePrefUtil.getString(this, "Latitude", "0").equals("0")) {
            // The location is sent as the JSON form of MyLocationBean. The address falls back to a
            // fixed text when no address is stored.
            MyLocationBean local = new MyLocationBean();
            local.setLatitude(SharePrefUtil.getString(this, "Latitude", "0"));
            local.setLongitude(SharePrefUtil.getString(this, "Longitude", "0"));
            local.setAddress(SharePrefUtil.getString(this, "address", "定位失败"));
            Gson gson = new Gson();
            String localContent = gson.toJson(local);
            long sendtime = System.currentTimeMillis();
            String idTag = String.valueOf(sendtime);
            mMessages.add(new ChatMessageBean("" + (idTag), "nearby_people_other", sendtime,
                    "",
                    "0", localContent,
                    ChatMessageBean.CONTENT_TYPE.MAP,
                    ChatMessageBean.MESSAGE_TYPE.SEND, "2", myName, UserMethod.getLoginUser().account_id, ""));
            mAdapter.notifyDataSetChanged();
            mClvList.setSelection(mMessages.size());

            new ChatUtil().insertGroupChatMessage(this, idTag, UserMethod.getLoginUser().account_id, myName, phoneBookItemBean.getAccountId(), "", System.currentTimeMillis(), "", "", localContent, ChatMessageBean.CONTENT_TYPE.MAP.toString(), ChatMessageBean.MESSAGE_TYPE.SEND.toString(), "2", "", "0", QunChatMessageTable.T_NAME);
            // Location messages use type "5", which unread parsing reads back as MAP.
            TestYBT_SendQunMessageRequest request = new TestYBT_SendQunMessageRequest(REQUEST_CODE_CHAT_MESSAGE, phoneBookItemBean.getAccountId(),
                    localContent, "5", null, null, null, null);
            request.setTag(idTag);
            SendRequets(request, "post", false);
        }
    }

    /**
     * Shared by sendImage and sendVideo. It holds the path of the file most recently chosen for
     * upload.
     */
    String sendpath = null;

    @Override
    protected void sendImage(String path, boolean isOrginalImage) {
        super.sendImage(path, isOrginalImage);
        chatContent = "图片消息";
        if (isOrginalImage) {
            sendpath = path;
        } else {
            sendpath = finalPath;
        }

        if (finalPath != null) {
            long sendtime = System.currentTimeMillis();
            String idTag = String.valueOf(sendtime);
            mMessages.add(new ChatMessageBean("" + (idTag), "nearby_people_other", sendtime,
                    "",
                    "0", finalPath,
                    ChatMessageBean.CONTENT_TYPE.IMAGE,
                    ChatMessageBean.MESSAGE_TYPE.SEND, "2", myName, UserMethod.getLoginUser().account_id, ""));
            mAdapter.notifyDataSetChanged();
            mClvList.setSelection(mMessages.size());
            new ChatUtil().insertGroupChatMessage(this, idTag, UserMethod.getLoginUser().account_id, myName, phoneBookItemBean.getAccountId(), "", System.currentTimeMillis(), "", "", finalPath, ChatMessageBean.CONTENT_TYPE.IMAGE.toString(), ChatMessageBean.MESSAGE_TYPE.SEND.toString(), "2", "", "0", QunChatMessageTable.T_NAME);
            upLoadPic(sendpath, idTag);
        }
    }

    @Override
    public void sendVideo(String videoPath) {
        super.sendVideo(videoPath);
        chatContent = "小视频";
        sendpath = videoPath;

        long sendtime = System.currentTimeMillis();
        String idTag = String.valueOf(sendtime);
        mMessages.add(new ChatMessageBean("" + (idTag), "nearby_people_other", sendtime,
                "",
                "0", sendpath,
                ChatMessageBean.CONTENT_TYPE.VIDEO,
                ChatMessageBean.MESSAGE_TYPE.SEND, "2", myName, UserMethod.getLoginUser().account_id, ""));
        mAdapter.notifyDataSetChanged();
        mClvList.setSelection(mMessages.size());
        new ChatUtil().insertGroupChatMessage(this, idTag, UserMethod.getLoginUser().account_id, myName, phoneBookItemBean.getAccountId(), "", System.currentTimeMillis(), "", "", sendpath, ChatMessageBean.CONTENT_TYPE.VIDEO.toString(), ChatMessageBean.MESSAGE_TYPE.SEND.toString(), "2", "", "0", QunChatMessageTable.T_NAME);
        upLoadVideo(sendpath, idTag);
    }

    /**
     * The reply is handled in onSuccessResult: on success it opens group settings with the member
     * data, otherwise it shows an alert.
     */
    public void getQunDatas() {
        YBT_GetQunMemberRequest request = new YBT_GetQunMemberRequest(GETQUNMEMBERID, phoneBookItemBean.getAccountId());
        SendRequets(request, "post", false);
    }

    /**
     * The next server page to request. It starts at 1 and advances in getUnreadMessage before each
     * request.
     */
    private int selectFromNetPage = 1;
    private int selectFromDbPage = 1;
    /**
     * Page size used both for server pages and for each step of loading older rows from the table.
     */
    private int pageSize = 10;
    /**
     * These what codes drive uihandle: show the loading dialog, dismiss it, and show an alert
     * text.
     */
    public static final int what_showLoad = 1;
    public static final int what_dismissLoad = 2;
    public static final int what_showalert = 3;
    /**
     * Message id that server fetches are anchored to. "0" means there is none, and no server fetch
     * is made.
     */
    private String requestId = "1";
    /**
     * Total page count from the last unread reply. Starting at 1 lets the first pull-to-refresh
     * still go to the server.
     */
    private int pageCount = 1;
    private int loadNum = 0;
    private String myName;
    /**
     * Preview text for the main message list, overwritten by each send.
     */
    private String chatContent = "";

    /**
     * With requestId "0" the refresh spinner is simply stopped. Otherwise the page counter
     * advances before the request, so a failed request does not repeat the same page.
     */
    private void getUnreadMessage(int pageNum, String id) {
        if ("0".equals(requestId)) {
            mClvList.onRefreshComplete();
            return;
        }
        selectFromNetPage = selectFromNetPage + 1;
        YBT_GetUnReadMessageRequest t_Request = new YBT_GetUnReadMessageRequest(REQUEST_CODE_UNREADMESSAGE, "3", requestId, String.valueOf(pageSize), String.valueOf(pageNum), null, id);
        SendRequets(t_Request, "post", false);
    }

    /**
     * Pull-to-refresh asks the server while pages remain, for example pages 2 and 3 when pageCount
     * is 3. After that it loads older rows from the local table.
     */
    ChatRefreshListView.OnRefreshListener orcl = new ChatRefreshListView.OnRefreshListener() {

        @Override
        public void onRefresh() {
            if (selectFromNetPage <= pageCount) {
                getUnreadMessage(selectFromNetPage, phoneBookItemBean.getAccountId());
            } else {
                getMessageFromDb();
            }
        }

        // Reads loadNum + pageSize rows and refills the shared list in place. Example: with
        // loadNum 10 it asks for 20. If 20 come back, it selects row 10 and loadNum becomes 20. If
        // only 15 come back, the table is used up, so it selects row 1 and loadNum stays 10.
        private void getMessageFromDb() {
            int msgsize = mMessages.size();
            List<ChatMessageBean> dbChatList = new ChatUtil().selectQunChatMessage(phoneBookItemBean.getAccountId(), QunChatMessageTable.T_NAME, "0", String.valueOf(loadNum + pageSize));
            mMessages.clear();
            for (int j = 0; j < dbChatList.size(); j++) {
                mMessages.add(dbChatList.get(j));
            }
            mClvList.onRefreshComplete();
            mAdapter.notifyDataSetChanged();
            if (mMessages.size() < loadNum + pageSize)
                mClvList.setSelection(1);
            else {
                mClvList.setSelection(pageSize);
                loadNum = loadNum + pageSize;
            }
        }

    };

    /**
     * Created in a field initializer on the main thread, so it runs on the main looper. Network
     * callbacks post to it to show or hide the loading dialog and to show alerts.
     */
    public Handler uihandle = new Handler() {

        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case what_showLoad:
                    showLoadDialog(msg.obj.toString());
                    break;

                case what_dismissLoad:
                    DismissLoadDialog();
                    break;

                case what_showalert:
                    alertCommonText(msg.obj.toString());
                    break;
            }
            super.handleMessage(msg);
        }

    };

    private MyReceiver2 receiver2 = null;
    private MyReceiver receiver = null;

    /**
     * what 0 reloads the list with room for one new row. what 1 ends the refresh spinner and
     * reloads with the number of fetched messages stored under "dataj".
     */
    private Handler myReceiverHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    refreshchatList();
                    break;
                case 1:
                    mClvList.onRefreshComplete();
                    refreshReloadchatList(msg.getData().getInt("dataj"));
                    break;

            }
        }
    };

    @Override
    public void onSuccessResult(HttpResultBase result) {
        super.onSuccessResult(result);
        if (result.getCallid() == REQUEST_CODE_CHAT_MESSAGE || result.getCallid() == 98 || result.getCallid() == 99 || result.getCallid() == 102) {
            Gson gson = new Gson();
            RequestBaseBean item = gson.fromJson(result.content, RequestBaseBean.class);
            if (item.getResultCode().equals("0")) {
                new QunChatMessageTable(GroupChatActivity.this).updateBy("SENDSTATE", "0", "ID", result.getTag().toString());
                myReceiverHandler.sendEmptyMessage(0);
                return;
            }
        }
        UserBean loginUser = UserMethod.getLoginUser();
        // Send reply. On "1" the server id becomes the new last id for later fetches, and the row
        // gets state "1", the server time, the server id and the first file id. The main list then
        // shows chatContent.
        if (result.getCallid() == REQUEST_CODE_CHAT_MESSAGE) {
            Gson gson = new Gson();
            SendChatMessageSuccessBean bean = gson.fromJson(result.content, SendChatMessageSuccessBean.class);
            if ("1".equals(bean.getResultCode())) {
                SharePrefUtil.saveString(GroupChatActivity.this, loginUser.account_id + "qun_chat_message_last_id", bean.getResultMap().getId());
                ContentValues contentValues = new ContentValues();
                contentValues.put(QunChatMessageTable.SENDSTATE, "1");
                contentValues.put(QunChatMessageTable.TIME, bean.getResultMap().getCreatedate());
                contentValues.put(QunChatMessageTable.SERVER_ID, bean.getResultMap().getId());
                if (bean.getResultMap().fileInfo != null) {
                    contentValues.put(QunChatMessageTable.FILEID, bean.getResultMap().fileInfo.get(0).fileId);
                }
                new QunChatMessageTable(GroupChatActivity.this).updateBy(contentValues, "ID", result.getTag().toString());
                ChatUtil.updateMessageMain(phoneBookItemBean.getAccountId(), quntype, "", chatContent, "1", String.valueOf(System.currentTimeMillis()), "0", "", "", "1", "");
                myReceiverHandler.sendEmptyMessage(0);
            } else if ("-3".equals(bean.getResultCode())) {
                ContentValues contentValues = new ContentValues();
                contentValues.put(QunChatMessageTable.SENDSTATE, "-3");
                new QunChatMessageTable(GroupChatActivity.this).updateBy(contentValues, "ID", result.getTag().toString());
                alertCommonText(bean.getResultMsg());
                myReceiverHandler.sendEmptyMessage(0);
            } else if ("-1".equals(bean.getResultCode())) {
                ContentValues contentValues = new ContentValues();
                contentValues.put(QunChatMessageTable.SENDSTATE, "0");
                new QunChatMessageTable(GroupChatActivity.this).updateBy(contentValues, "ID", result.getTag().toString());
                myReceiverHandler.sendEmptyMessage(0);
                alertFailText("消息未能到达！");
            } else {
                ContentValues contentValues = new ContentValues();
                contentValues.put(QunChatMessageTable.SENDSTATE, "0");
                new QunChatMessageTable(GroupChatActivity.this).updateBy(contentValues, "ID", result.getTag().toString());
                myReceiverHandler.sendEmptyMessage(0);
            }

        } else if (result.getCallid() == REQUEST_CODE_UNREADMESSAGE) {
            Gson gson = new Gson();
            GetUnReadMessageBean info = gson.fromJson(result.content, GetUnReadMessageBean.class);
            if (info.getResultCode().equals("1")) {
                pageCount = Integer.parseInt(info.getTotalPage());
                if (pageCount == 0) {
                    mClvList.onRefreshComplete();
                    return;
                }
                // The walk goes from the last entry to the first. The break ends it at the first
                // id already in the table, so entries at lower indexes are never stored.
                for (int i = info.getResultList().size() - 1; i >= 0; i--) {
                    GetUnReadMessageBean.UnReadMessageBean bean = info.getResultList().get(i);
                    if (ChatUtil.isExitInChatTable(bean.getId(), QunChatMessageTable.T_NAME))
                        break;
                    // The saved last id only grows. For example, a saved "120" and a message "125"
                    // save "125" and record chat progress. A message "110" changes nothing. Both
                    // ids must parse as long values.
                    String s = SharePrefUtil.getString(GroupChatActivity.this, UserMethod.getLoginUser().account_id + "qun_chat_message_last_id", "0");
                    if (Long.parseLong(s) < Long.parseLong(bean.getId())) {
                        SharePrefUtil.saveString(GroupChatActivity.this, UserMethod.getLoginUser().account_id + "qun_chat_message_last_id", bean.getId());
                        ChatUtil.insertChatProgress(GroupChatActivity.this, bean.getId(), phoneBookItemBean.getAccountId(), "3");
                    }
                    String fileId = "";
                    String content = "";
                    String typeContent = "";
                    String fileParam = "";
                    String type = "TEXT";
                    String state = "1";
                    String image = "";
                    // Without a loaded phone book, the base handler gets message 1 and the avatar
                    // stays empty. Otherwise the sender's face URL is looked up by group and
                    // sender id.
                    if (UserMethod.getPhoneBookPtr() == null) {
                        handle.sendEmptyMessage(1);
                    } else {
                        PhoneBookItemBean phoneBookItemBean = UserMethod.getUserItemBean(bean.getGroup_id(), bean.getFromid());
                        if (phoneBookItemBean != null)
                            image = phoneBookItemBean.getFace_url();
                    }

                    // Server type codes map to stored types: "1" TEXT, "2" VOICE, "3" IMAGE, "7"
                    // VIDEO, "5" MAP, "6" TRANSMITFIRSTPARENTS. Voice and image entries without
                    // file info are skipped. An unknown code keeps TEXT with empty content.
                    if (bean.getType().equals("1")) {
                        content = bean.getContent();
                        typeContent = content;
                        fileParam = "";
                        type = "TEXT";

                    } else if (bean.getType().equals("2")) {
                        if (bean.getFileInfo() == null || bean.getFileInfo().size() == 0)
                            continue;
                        content = bean.getFileInfo().get(0).fileUrl;
                        fileId = bean.getFileInfo().get(0).fileId;
                        typeContent = "语音消息";
                        fileParam = bean.getFileInfo().get(0).fileParam;
                        type = "VOICE";
                    } else if (bean.getType().equals("3")) {
                        if (bean.getFileInfo() == null || bean.getFileInfo().size() == 0)
                            continue;
                        content = bean.getFileInfo().get(0).fileUrl;
                        fileId = bean.getFileInfo().get(0).fileId;
                        typeContent = "图片消息";
                        fileParam = bean.getFileInfo().get(0).fileParam;
                        type = "IMAGE";

                    } else if (bean.getType().equals("7")) {
                        content = bean.getFileInfo().get(0).fileUrl;
                        fileId = bean.getFileInfo().get(0).fileId;
                        typeContent = "小视频";
                        fileParam = "";
                        type = "VIDEO";

                    } else if (bean.getType().equals("5")) {
                        content = bean.getContent();
                        typeContent = content;
                        fileParam = "";
                        type = "MAP";
                    } else if (bean.getType().equals("6")) {
                        content = bean.getContent();
                        typeContent = content;
                        fileParam = "";
                        type = ChatMessageBean.CONTENT_TYPE.TRANSMITFIRSTPARENTS.toString();
                    }

                    String messageType;
                    // A message whose sender is the login user is stored as SEND. Every other
                    // sender gives RECEIVER.
                    if (bean.getFromid().equals(loginUser.account_id)) {
                        messageType = "SEND";
                    } else {
                        messageType = "RECEIVER";
                    }
                    // The local ID is the current time in milliseconds. The server id goes into
                    // its own column, and the createdate string must parse as a long.
                    new ChatUtil().insertGroupChatMessage(GroupChatActivity.this, String.valueOf(System.currentTimeMillis()), bean.getFromid(), bean.getFromuname(), bean.getGroup_id(), image, Long.parseLong(bean.getCreatedate()), fileId, fileParam, content, type, messageType, state, bean.getId(), bean.getFromtype(), QunChatMessageTable.T_NAME);
                    ChatUtil.updateQunMessageMain(bean.getGroup_id(), "", "", typeContent, "1", bean.getCreatedate(), "", "", "", "1", "");
                }
                // The count sent is the size of the whole result list, skipped entries included.
                // refreshReloadchatList adds it to the current list size.
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putInt("dataj", info.getResultList().size());
                message.what = 1;
                message.setData(bundle);
                myReceiverHandler.sendMessage(message);
            }
        }

        //获取群资料
        else if (result.getCallid() == GETQUNMEMBERID) {
            // Group member reply. On success, settings opens with the group id, name, manager id,
            // member data and quntype. On failure, an alert with the server message is posted.
            YBT_GetQunMemberResult re = (YBT_GetQunMemberResult) result;
            if (re.datas.resultCode == 1) {
                Intent intent = new Intent(this, QunChatSettingActivity.class);
                intent.putExtra("qunid", phoneBookItemBean.getAccountId());
                intent.putExtra("qunname", phoneBookItemBean.getName());
                intent.putExtra("qunManagerId", re.getManagerId());
                intent.putExtra("datas", re.datas);
                intent.putExtra("quntype", quntype);
                startActivityForResult(intent, 0);
            } else {
                Message msg = uihandle.obtainMessage(what_showalert);
                msg.obj = "获取群资料失败" + re.datas.resultMsg;
                uihandle.sendMessage(msg);
            }
        } else if (result.getCallid() == 99) {
            onUpLoadPicResult((YBT_UpLoadFileResult) result);
        } else if (result.getCallid() == 98) {
            onUpLoadVoiceResult((YBT_UpLoadFileResult) result);
        } else if (result.getCallid() == 102) {
            onUpLoadVideoResult((YBT_UpLoadFileResult) result);
        }
    }

    @Override
    public void onFailResult(HttpResultBase result) {
        super.onFailResult(result);
        if (result.getCallid() == REQUEST_CODE_CHAT_MESSAGE || result.getCallid() == 98 || result.getCallid() == 99 || result.getCallid() == 102) {
            new QunChatMessageTable(GroupChatActivity.this).updateBy("SENDSTATE", "0", "ID", result.getTag().toString());
            myReceiverHandler.sendEmptyMessage(0);
        } else if (result.getCallid() == REQUEST_CODE_UNREADMESSAGE) {
            mClvList.onRefreshComplete();
        }
        else {
            Message msg = uihandle.obtainMessage(what_showalert);
            msg.obj = result.content;
            uihandle.sendMessage(msg);
        }
    }

    @Override
    public void onStartResult(int callid, Object tag) {
        // The loading dialog appears only for the member request, while onStopResult dismisses for
        // every call id.
        if (callid == GETQUNMEMBERID) {
            Message msg = uihandle.obtainMessage(what_showLoad);
            msg.obj = "资料获取中";
            uihandle.sendMessage(msg);
        }
        super.onStartResult(callid, tag);
    }

    @Override
    public void onStopResult(int callid, Object tag) {
        uihandle.sendEmptyMessage(what_dismissLoad);
        super.onStopResult(callid, tag);
    }

    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only action 10001 carries a payload. Other actions, and a null payload, are ignored.
            Bundle bundle = intent.getExtras();
            switch (bundle.getInt("action")) {
                case 10001:
                    byte[] payload = bundle.getByteArray("payload");
                    if (payload != null) {
                        String data = new String(payload);
                        YBTLog.d("GexinSdkDemo", "Got Payload:" + data);
                        PushReceiveBean info = null;
                        try {
                            // Only pushType "2" or "3" continues, and messages sent by the login
                            // user are dropped. Malformed JSON is logged and ignored.
                            JSONObject json = new JSONObject(data);
                            String pushType = json.getString("pushType");
                            if (pushType.equals("2") || pushType.equals("3")) {
                                Gson gson = new Gson();
                                info = gson.fromJson(data, PushReceiveBean.class);
                                if (info.getFromUid().equals(UserMethod.getLoginUser().account_id)) {
                                    return;
                                }
                            } else {
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }
                        String type = "TEXT";
                        String state = "0";


                        String image = "";
                        // The avatar lookup works the same way as for unread messages: message 1
                        // to the base handler when there is no phone book, otherwise the sender's
                        // face URL.
                        if (UserMethod.getPhoneBookPtr() == null) {
                            handle.sendEmptyMessage(1);
                        } else {
                            PhoneBookItemBean phoneBookItemBean = UserMethod.getUserItemBean(info.getGroupId(), info.getFromUid());
                            if (phoneBookItemBean != null)
                                image = phoneBookItemBean.getFace_url();
                        }
                        // A pushType "3" message is inserted only while this activity is on top.
                        // Voice rows get state "0" and the other types "1". The list reload is
                        // posted 400 ms later whether or not anything was inserted.
                        if (info.getPushType().equals("3")) {
                            if (BaseActivity.isTopActivity("cn.evrovik.teacher.activity.chat.GroupChatActivity", GroupChatActivity.this)) {
                                if (info.getMsgType().equals("1")) {
                                    type = "TEXT";
                                    state = "1";
                                    new ChatUtil().insertGroupChatMessage(GroupChatActivity.this, String.valueOf(System.currentTimeMillis()), info.getFromUid(), info.getFromUname(), info.getGroupId(), image, Long.parseLong(info.getCreatedate()), "", "", info.getMsgContent(), type, "RECEIVER", state, info.getId(), info.getFromtype(), QunChatMessageTable.T_NAME);
                                } else if (info.getMsgType().equals("2")) {
                                    // A voice or image push without file info is dropped, and no
                                    // list reload is posted for it.
                                    if (info.getFileInfo() == null || info.getFileInfo().size() == 0)
                                        return;
                                    type = "VOICE";
                                    state = "0";
                                    new ChatUtil().insertGroupChatMessage(GroupChatActivity.this, String.valueOf(System.currentTimeMillis()), info.getFromUid(), info.getFromUname(), info.getGroupId(), image, Long.parseLong(info.getCreatedate()), info.getFileInfo().get(0).fileId, info.getFileInfo().get(0).fileParam, info.getFileInfo().get(0).fileUrl, type, "RECEIVER", state, info.getId(), info.getFromtype(), QunChatMessageTable.T_NAME);
                                } else if (info.getMsgType().equals("3")) {
                                    if (info.getFileInfo() == null || info.getFileInfo().size() == 0)
                                        return;
                                    type = "IMAGE";
                                    state = "1";
                                    new ChatUtil().insertGroupChatMessage(GroupChatActivity.this, String.valueOf(System.currentTimeMillis()), info.getFromUid(), info.getFromUname(), info.getGroupId(), image, Long.parseLong(info.getCreatedate()), info.getFileInfo().get(0).fileId, info.getFileInfo().get(0).fileParam, info.getFileInfo().get(0).fileUrl, type, "RECEIVER", state, info.getId(), info.getFromtype(), QunChatMessageTable.T_NAME);
                                } else if (info.getMsgType().equals("5")) {
                                    type = "MAP";
                                    state = "1";
                                    new ChatUtil().insertGroupChatMessage(GroupChatActivity.this, String.valueOf(System.currentTimeMillis()), info.getFromUid(), info.getFromUname(), info.getGroupId(), image, Long.parseLong(info.getCreatedate()), "", "", info.getMsgContent(), type, "RECEIVER", state, info.getId(), info.getFromtype(), QunChatMessageTable.T_NAME);
                                } else if (info.getMsgType().equals("6")) {
                                    type = ChatMessageBean.CONTENT_TYPE.TRANSMITFIRSTPARENTS.toString();
                                    state = "1";
                                    new ChatUtil().insertGroupChatMessage(GroupChatActivity.this, String.valueOf(System.currentTimeMillis()), info.getFromUid(), info.getFromUname(), info.getGroupId(), image, Long.parseLong(info.getCreatedate()), "", "", info.getMsgContent(), type, "RECEIVER", state, info.getId(), info.getFromtype(), QunChatMessageTable.T_NAME);
                                } else if (info.getMsgType().equals("7")) {
                                    type = "VIDEO";
                                    state = "1";
                                    new ChatUtil().insertGroupChatMessage(GroupChatActivity.this, String.valueOf(System.currentTimeMillis()), info.getFromUid(), info.getFromUname(), info.getGroupId(), image, Long.parseLong(info.getCreatedate()), info.getFileInfo().get(0).fileId, info.getFileInfo().get(0).fileParam, info.getFileInfo().get(0).fileUrl, type, "RECEIVER", state, info.getId(), info.getFromtype(), QunChatMessageTable.T_NAME);
                                }
                            }
                            myReceiverHandler.sendEmptyMessageDelayed(0, 400);
                        } else if (info.getPushType().equals("4")) {
                            myReceiverHandler.sendEmptyMessageDelayed(0, 500);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (ChatUtil.isReadableInMainMessageTable(phoneBookItemBean.getAccountId(), quntype)) {
            refreshchatList();
            ChatUtil.updateReadableStateToOne(phoneBookItemBean.getAccountId());
        }
        MessageMainBean bean = MessageMainUtil.selectMessageMainBean(
                GroupChatActivity.this, phoneBookItemBean.getAccountId(), quntype);
        if (bean != null && bean.getMemberCount() != null)
            tv_title.setText(phoneBookItemBean.getName() + "(" + bean.memberCount + ")");
        else
            tv_title.setText(phoneBookItemBean.getName());


    }

    @Override
    protected void refreshList() {
        super.refreshList();
        myReceiverHandler.sendEmptyMessage(0);
    }

    /**
     * Reloads the shown rows plus the newly fetched ones. For example, 10 shown and 10 fetched
     * give loadNum 20 and a 20-row read, refilled into the list the adapter holds.
     */
    private void refreshReloadchatList(int size) {
        loadNum = mMessages.size() + size;
        List<ChatMessageBean> refreshReloadchatList = new ChatUtil().selectQunChatMessage(phoneBookItemBean.getAccountId(), QunChatMessageTable.T_NAME, "0", String.valueOf(loadNum));
        mMessages.clear();
        for (int i = 0; i < refreshReloadchatList.size(); i++) {
            mMessages.add(refreshReloadchatList.get(i));
        }
        mAdapter.notifyDataSetChanged();
    }

    private void refreshchatList() {
        // Asks for one row more than is shown, so a single new message fits. For example, 15 shown
        // gives a 16-row read. The view jumps to the bottom only when the selected position is
        // within 5 rows of the end.
        List<ChatMessageBean> refreshchatList = new ChatUtil().selectQunChatMessage(phoneBookItemBean.getAccountId(), QunChatMessageTable.T_NAME, "0", String.valueOf(mMessages.size() + 1));
        mMessages.clear();
        for (int i = 0; i < refreshchatList.size(); i++) {
            mMessages.add(refreshchatList.get(i));
        }
        mAdapter.notifyDataSetChanged();
        if (mClvList.getSelectedItemPosition() + 5 > mMessages.size())
            mClvList.setSelection(mMessages.size());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Another screen sets the "clearmessage" preference to "1". Here it is reset to "0" and
        // only the in-memory list is emptied.
        if ("1".equals(SharePrefUtil.getString(GroupChatActivity.this, "clearmessage", "0"))) {
            SharePrefUtil.saveString(GroupChatActivity.this, "clearmessage", "0");
            mMessages.clear();
            mAdapter.notifyDataSetChanged();
        }
        // A group rename from settings is applied to the bean and the title, and then both
        // preference values are reset.
        if ("1".equals(SharePrefUtil.getShareStringData("updatequnname"))) {
            phoneBookItemBean.setName(SharePrefUtil.getShareStringData("updatequnnamevalue"));
            tv_title.setText(SharePrefUtil.getShareStringData("updatequnnamevalue"));
            SharePrefUtil.saveString(this, "updatequnname", "0");
            SharePrefUtil.saveString(this, "updatequnnamevalue", "");
        }
        // The miandarao_laba_icon is hidden when AloneReminderUtil finds this group set in the
        // database, and shown otherwise.
        if (AloneReminderUtil.reminderAloneSetInDB(GroupChatActivity.this, phoneBookItemBean.getAccountId())) {
            miandarao_laba_icon.setVisibility(View.GONE);
        } else {
            miandarao_laba_icon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Both receivers are unregistered before super.onDestroy. The group's main list row then
        // gets an unread count of 0 and the trimmed editor text as its draft; an empty editor
        // stores an empty draft.
        unregisterReceiver(receiver);
        unregisterReceiver(receiver2);
        MessageMainpageTable db = new MessageMainpageTable(this);
        ContentValues contentValues = new ContentValues();
        contentValues.put(MessageMainpageTable.MESSAGE_UNREAD_COUNT, 0);
        db.updateBy(contentValues, "MESSAGE_ID", phoneBookItemBean.getAccountId(), "MESSAGE_TYPE", quntype);
        String content = mEetTextDitorEditer.getText().toString().trim();
        ContentValues contentValues1 = new ContentValues();
        contentValues1.put(MessageMainpageTable.MESSAGE_DRAFT, content);
        db.updateBy(contentValues1, "MESSAGE_ID", phoneBookItemBean.getAccountId(), "MESSAGE_TYPE", quntype);
        super.onDestroy();
    }

    /**
     * Any command broadcast refreshes the title member count and reloads the list. The intent's
     * contents are not read.
     */
    private class MyReceiver2 extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            MessageMainBean bean = MessageMainUtil.selectMessageMainBean(
                    GroupChatActivity.this, phoneBookItemBean.getAccountId(), quntype);
            if (bean != null && bean.getMemberCount() != null)
                tv_title.setText(phoneBookItemBean.getName() + "(" + bean.memberCount + ")");
            else
                tv_title.setText(phoneBookItemBean.getName());
            myReceiverHandler.sendEmptyMessage(0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Settings returning result 1 passes result 1 on to the caller, clears the cached phone
        // book list and closes this chat.
        if (requestCode == 0 && resultCode == 1) {
            setResult(1);
            UserMethod.clearPhoneBookList();
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
