package cn.evrovik.teacher.push.igetui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.framework.util.SysUtils;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.teacher.db.AddFriend_Table;
import cn.evrovik.teacher.push.bean.PushAddfriendBackBean;
import cn.evrovik.teacher.push.bean.PushAddfriendBean;
import cn.evrovik.teacher.push.bean.PushDelfriendBean;
import cn.evrovik.teacher.push.bean.PushDirectAddfriendBean;
import cn.evrovik.teacher.push.bean.PushFirstParentsBean;
import cn.evrovik.teacher.push.bean.PushGroupAddMemberBean;
import cn.evrovik.teacher.push.bean.PushGroupReleaseBean;
import cn.evrovik.teacher.push.bean.PushNewUserBean;
import cn.evrovik.teacher.push.bean.PushReceiveBean;
import cn.evrovik.teacher.push.bean.PushUserSetBean;
import cn.evrovik.teacher.push.bean.PushgroupDataUpdateBean;
import cn.evrovik.teacher.push.bean.PushgroupDelMemberrBean;
import cn.evrovik.teacher.push.db.AddFriendDbUtil;
import cn.evrovik.teacher.service.UpdateMemberInfoService;
import cn.evrovik.teacher.ui.chat.bean.ChatMessageBean;
import cn.evrovik.teacher.ui.chat.db.ChatMessageTable;
import cn.evrovik.teacher.ui.chat.db.QinziMessageTable;
import cn.evrovik.teacher.ui.chat.db.QunChatMessageTable;
import cn.evrovik.teacher.ui.chat.utils.ChatUtil;
import cn.evrovik.teacher.ui.login.bean.UserBean;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.teacher.ui.main.activity.TchMainActivity;
import cn.evrovik.teacher.db.MessageMainpageTable;
import cn.evrovik.teacher.db.MpMainpageTable;
import cn.evrovik.teacher.ui.main.utils.ReadPhoneBookThread;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.ui.user.util.SettingUtil;
import cn.evrovik.teacher.util.DbUtils;
import cn.evrovik.teacher.view.dialog.LogoutDialog;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class PushUtil {
    /**
     * This holds the context of the most recent chat push and is overwritten on every call.
     */
    public static Context mcontext;

    private static SoundPool soundPool;
    private static int soundId;

    /**
     * Plays the reminder sound only when the voice setting is on and isNewMessageReminderInNight
     * also returns true.
     */
    public static void playVoice(Context ctxt) {
        if (SettingUtil.isNewMessageVoiceReminder(ctxt)) {// 开启状态
            if (SettingUtil.isNewMessageReminderInNight(ctxt)) {
                try {
                    if (soundPool == null) {
                        SoundPool sp = new SoundPool(10,
						AudioManager.STREAM_MUSIC, 100);
                        sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                            @Override
                            public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                                if (status == 0) {
                                    pool.play(sampleId, 0.8f, 0.8f, 1, 0, 1.0f);
                                }
                            }
                        });
                        try {
                            soundId = sp.load(ctxt.getAssets().openFd("system.mp3"), 1);
                        } catch (IOException e) {
                            sp.release();
                            throw e;
                        }
                        soundPool = sp;
                    } else {
                        // The arguments are 0.8 volume on each side, priority 1, loop 0 (play once)
                        // and normal rate 1.0.
                        soundPool.play(soundId, 0.8f, 0.8f, 1, 0, 1.0f);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Vibrates only when both the vibration setting and the night check pass.
     */
    public static void Vibrate(Context ctxt, long milliseconds) {
        if (SettingUtil.isNewMessageVibrationReminder(ctxt)) {// 开启状态
            if (SettingUtil.isNewMessageReminderInNight(ctxt)) {
                Vibrator vib = (Vibrator) ctxt
						.getSystemService(Service.VIBRATOR_SERVICE);
                vib.vibrate(milliseconds);
            }

        }
    }

    public void Vibrate(Context ctxt, long[] pattern, boolean isRepeat) {
        Vibrator vib = (Vibrator) ctxt.getSystemService(Service.VIBRATOR_SERVICE);
        // A repeat index of 1 loops from the second element of the pattern. For example, {0, 200,
        // 100, 200} repeats 200, 100, 200 indefinitely. An index of -1 plays the pattern once.
        vib.vibrate(pattern, isRepeat ? 1 : -1);
    }

    /**
     * Handles a group chat push. It stores the message unless the group chat screen is showing,
     * then inserts or updates the group's main-page row.
     */
    public static void qunChatPush(PushReceiveBean pushReceiveBean, Context mcontext) {

        PushUtil.mcontext = mcontext;

        String messageType = "";

        // Using "0".equals keeps a null group type safe. Any value other than "0", null included,
        // maps to "3".
        if ("0".equals(pushReceiveBean.getGroupType())) {
            messageType = "2";
        }else {
            messageType = "3";
        }

        String faceUrl = "";

        // Without a loaded phone book, faceUrl stays empty for this push, and a load is requested
        // asynchronously through the handler.
        if (UserMethod.getPhoneBookPtr() == null) {
            handle.sendEmptyMessage(1);
        } else {
            PhoneBookItemBean phoneBookItemBean = UserMethod.getUserItemBean(pushReceiveBean.getGroupId(), pushReceiveBean.getFromUid());
            if (phoneBookItemBean != null) {
                faceUrl = phoneBookItemBean.getFace_url();
            }
        }

        UserBean loginUser =UserMethod.getLoginUser();

        String readable = "0";

        // A message row is written here only when the group chat screen is not on top. When that
        // screen is on top, nothing is inserted here, and only the readable flag is computed.
        if (!SysUtils.isTopActivity("cn.evrovik.teacher.activity.chat.GroupChatActivity", mcontext)) {

            // The last received id is kept per account, and only on this branch.
            SharePrefUtil.saveString(mcontext, loginUser.account_id + "qun_chat_message_last_id", String.valueOf(pushReceiveBean.getId()));
            ChatUtil.insertChatProgress(mcontext,pushReceiveBean.getId(), pushReceiveBean.getGroupId(), "3");

            String from = "1";
            // Only msgSecret == 1 changes the from flag, to "3". Every other value keeps "1".
            if (pushReceiveBean.msgSecret == 1) {
                from = "3";
            }
            // Type "4" and unknown types insert no message, but still fall through to the
            // main-page update with no MESSAGE_CONTENT set.
            if (pushReceiveBean.getMsgType().equals("1")) {// 文本

                ChatUtil chatUtil = new ChatUtil();
                // Long.parseLong throws NumberFormatException on a null or non-numeric createdate.
                // The exception is not caught here and aborts the whole push.
                chatUtil.insertGroupChatMessage(mcontext, String.valueOf(System.currentTimeMillis()), pushReceiveBean.getFromUid(), pushReceiveBean.getFromUname(),
                        pushReceiveBean.getGroupId(), faceUrl, Long.parseLong(pushReceiveBean.getCreatedate()), "", "", pushReceiveBean.getMsgContent(), "TEXT",
                        "RECEIVER", from, pushReceiveBean.getId(), pushReceiveBean.getFromtype(),QunChatMessageTable.T_NAME);

            } else if (pushReceiveBean.getMsgType().equals("2")) {// 语音

                // A voice, image or video push with no file info returns early. The main-page row
                // is then not updated either.
                if (pushReceiveBean.getFileInfo() == null
                        || pushReceiveBean.getFileInfo().size() == 0) {
                    return;
                }
                ChatUtil chatUtil = new ChatUtil();
                chatUtil.insertGroupChatMessage(mcontext, String.valueOf(System.currentTimeMillis()), pushReceiveBean.getFromUid(), pushReceiveBean.getFromUname(),
                        pushReceiveBean.getGroupId(), faceUrl, Long.parseLong(pushReceiveBean.getCreatedate()),
                        pushReceiveBean.getFileInfo().get(0).fileId,
                        pushReceiveBean.getFileInfo().get(0).fileParam, pushReceiveBean.getFileInfo().get(0).fileUrl,
                        "VOICE", "RECEIVER", from, pushReceiveBean.getId(), pushReceiveBean.getFromtype(),QunChatMessageTable.T_NAME);

            } else if (pushReceiveBean.getMsgType().equals("3")) {// 图片

                if (pushReceiveBean.getFileInfo() == null
                        || pushReceiveBean.getFileInfo().size() == 0) {
                    return;
                }
                ChatUtil chatUtil = new ChatUtil();
                chatUtil.insertGroupChatMessage(mcontext, String.valueOf(System.currentTimeMillis()), pushReceiveBean.getFromUid(), pushReceiveBean.getFromUname(),
                        pushReceiveBean.getGroupId(), faceUrl, Long.parseLong(pushReceiveBean.getCreatedate()),
                        pushReceiveBean.getFileInfo().get(0).fileId,
                        pushReceiveBean.getFileInfo().get(0).fileParam, pushReceiveBean.getFileInfo().get(0).fileUrl,
                        "IMAGE", "RECEIVER", from, pushReceiveBean.getId(), pushReceiveBean.getFromtype(),QunChatMessageTable.T_NAME);

            } else if (pushReceiveBean.getMsgType().equals("4")) {// 语音通话

            } else if (pushReceiveBean.getMsgType().equals("5")) {// 地图

                ChatUtil chatUtil = new ChatUtil();
                chatUtil.insertGroupChatMessage(mcontext, String.valueOf(System.currentTimeMillis()), pushReceiveBean.getFromUid(), pushReceiveBean.getFromUname(),
                        pushReceiveBean.getGroupId(), faceUrl, Long.parseLong(pushReceiveBean.getCreatedate()), "", "", pushReceiveBean.getMsgContent(),
                        "MAP", "RECEIVER", from, pushReceiveBean.getId(), pushReceiveBean.getFromtype(),QunChatMessageTable.T_NAME);

            } else if (pushReceiveBean.getMsgType().equals("6")) {// 图文

                String transmitContent = ChatMessageBean.CONTENT_TYPE.TRANSMITFIRSTPARENTS
						.toString();
                ChatUtil chatUtil = new ChatUtil();
                chatUtil.insertGroupChatMessage(mcontext, String.valueOf(System.currentTimeMillis()), pushReceiveBean.getFromUid(), pushReceiveBean.getFromUname(),
                        pushReceiveBean.getGroupId(), faceUrl, Long.parseLong(pushReceiveBean.getCreatedate()), "", "", pushReceiveBean.getMsgContent(),
                        transmitContent, "RECEIVER", from, pushReceiveBean.getId(), pushReceiveBean.getFromtype(),QunChatMessageTable.T_NAME);

            } else if (pushReceiveBean.getMsgType().equals("7")) {// 视频
                if (pushReceiveBean.getFileInfo() == null
                        || pushReceiveBean.getFileInfo().size() == 0) {
                    return;
                }
                ChatUtil chatUtil = new ChatUtil();
                chatUtil.insertGroupChatMessage(mcontext, String.valueOf(System.currentTimeMillis()), pushReceiveBean.getFromUid(), pushReceiveBean.getFromUname(),
                        pushReceiveBean.getGroupId(), faceUrl, Long.parseLong(pushReceiveBean.getCreatedate()), "", "",
                        pushReceiveBean.getFileInfo().get(0).fileUrl,
                        "VIDEO", "RECEIVER", from, pushReceiveBean.getId(), pushReceiveBean.getFromtype(),QunChatMessageTable.T_NAME);
            }

        } else {


            // A message counts as read only if the open group chat is this same group. Any other
            // open group leaves readable as "0".
            if ( ChatUtil.getChatingMemberId("2").equals(pushReceiveBean.getGroupId())) {

                // 用户正在此界面（聊天界面）
                readable = "1";

            }else{
                readable = "0";
            }
        }
        /**
         * 更新主页面数据
         */
        int isQunExit = ChatUtil.isQUnExitInMainMessageTableAndReturnCount(pushReceiveBean.getGroupId());
        if (isQunExit < 0) {// 不存在
            ContentValues contentValues = new ContentValues();
            contentValues.put(MessageMainpageTable.MESSAGE_ID,
                    pushReceiveBean.getGroupId());
            contentValues.put(MessageMainpageTable.MESSAGE_TYPE, messageType);
            contentValues.put(MessageMainpageTable.MESSAGE_NAME,
                    pushReceiveBean.getGroupName());



            if (pushReceiveBean.getMsgType().equals("2")) {// 语音
                contentValues.put(MessageMainpageTable.MESSAGE_CONTENT, pushReceiveBean.getFromUname() + ":语音消息");
            } else if (pushReceiveBean.getMsgType().equals("3")) {// 图片
                contentValues.put(MessageMainpageTable.MESSAGE_CONTENT, pushReceiveBean.getFromUname() + ":图片消息");

            } else if (pushReceiveBean.getMsgType().equals("1")) {// 文本
                contentValues.put(MessageMainpageTable.MESSAGE_CONTENT, pushReceiveBean.getFromUname() + ":" + pushReceiveBean.getMsgContent());
            } else if (pushReceiveBean.getMsgType().equals("5")) {// 地图
                contentValues.put(MessageMainpageTable.MESSAGE_CONTENT, pushReceiveBean.getFromUname() + ":位置消息");

            } else if (pushReceiveBean.getMsgType().equals("6")) {// 图文
                contentValues.put(MessageMainpageTable.MESSAGE_CONTENT, pushReceiveBean.getFromUname() + ":图文消息");

            } else if (pushReceiveBean.getMsgType().equals("7")) {// 视频
                contentValues.put(MessageMainpageTable.MESSAGE_CONTENT, pushReceiveBean.getFromUname() + ":小视频");
            }

            contentValues.put(MessageMainpageTable.MESSAGE_SHOW, "1");
            contentValues.put(MessageMainpageTable.MESSAGE_READABLE, readable);
            contentValues.put(MessageMainpageTable.MESSAGE_TIME,
                    pushReceiveBean.getCreatedate());
            contentValues.put(MessageMainpageTable.MESSAGE_TOP, "0");
            contentValues.put(MessageMainpageTable.MESSAGE_TOP_TIME, "");
            contentValues.put(MessageMainpageTable.MESSAGE_QUN_FLAG, "1");
            contentValues.put(MessageMainpageTable.MESSAGE_SHOW, "1");
            contentValues.put(MessageMainpageTable.MESSAGE_UNREAD_COUNT,
                    1);
            DbUtils.insert("MESSAGE_MAIN_PAGE",
                    contentValues);

        } else {

            MessageMainpageTable mai = new MessageMainpageTable(mcontext);
            ContentValues contentValues1 = new ContentValues();
            contentValues1.put(MessageMainpageTable.MESSAGE_ID,
                    pushReceiveBean.getGroupId());
            contentValues1.put(MessageMainpageTable.MESSAGE_TYPE, messageType);
            contentValues1.put(MessageMainpageTable.MESSAGE_NAME,
                    pushReceiveBean.getGroupName());
            if (pushReceiveBean.getMsgType().equals("2")) {// 语音
                contentValues1.put(MessageMainpageTable.MESSAGE_CONTENT, pushReceiveBean.getFromUname() + ":语音消息");
            } else if (pushReceiveBean.getMsgType().equals("3")) {// 图片
                contentValues1.put(MessageMainpageTable.MESSAGE_CONTENT, pushReceiveBean.getFromUname() + ":图片消息");

            } else if (pushReceiveBean.getMsgType().equals("1")) {// 文本
                contentValues1.put(MessageMainpageTable.MESSAGE_CONTENT, pushReceiveBean.getFromUname() + ":" + pushReceiveBean.getMsgContent());
            } else if (pushReceiveBean.getMsgType().equals("5")) {// 地图
                contentValues1.put(MessageMainpageTable.MESSAGE_CONTENT, pushReceiveBean.getFromUname() + ":位置信息");

            } else if (pushReceiveBean.getMsgType().equals("6")) {// 图文
                contentValues1.put(MessageMainpageTable.MESSAGE_CONTENT, pushReceiveBean.getFromUname() + ":图文消息");

            } else if (pushReceiveBean.getMsgType().equals("7")) {// 视频
                contentValues1.put(MessageMainpageTable.MESSAGE_CONTENT, pushReceiveBean.getFromUname() + ":小视频");
            }
            contentValues1.put(MessageMainpageTable.MESSAGE_READABLE, readable);
            contentValues1.put(MessageMainpageTable.MESSAGE_TIME,
                    pushReceiveBean.getCreatedate());
            // Unlike the insert path, the update path stamps TOP_TIME with the current time and
            // leaves MESSAGE_TOP as it was.
            contentValues1.put(MessageMainpageTable.MESSAGE_TOP_TIME,
                    System.currentTimeMillis());
            contentValues1.put(MessageMainpageTable.MESSAGE_QUN_FLAG, "1");
            contentValues1.put(MessageMainpageTable.MESSAGE_SHOW, "1");
            contentValues1.put(MessageMainpageTable.MESSAGE_UNREAD_COUNT,
                    isQunExit + 1);
            // The match is on both MESSAGE_ID and QUN_FLAG "1", so a non-group row that shares the
            // same id is left untouched.
            mai.updateBy(contentValues1, MessageMainpageTable.MESSAGE_ID,
                    pushReceiveBean.getGroupId(),
                    MessageMainpageTable.MESSAGE_QUN_FLAG, "1");
        }
    }

    /**
     * Handles a one-to-one chat push. It keys the main-page row by sender uid, type "4" and
     * fromtype.
     */
    public static void chatPush(PushReceiveBean pushReceiveBean, Context mcontext) {

        PushUtil.mcontext = mcontext;

        UserBean loginUser =UserMethod.getLoginUser();

        String faceUrl = "";

        if (UserMethod.getPhoneBookPtr() == null) {
            handle.sendEmptyMessage(1);
        } else {
            PhoneBookItemBean phoneBookItemBean = UserMethod.getUserItemBean(pushReceiveBean.getGroupId(), pushReceiveBean.getFromUid());
            if (phoneBookItemBean != null) {
                faceUrl = phoneBookItemBean.getFace_url();
            }
        }
        String readable = "0";
        // As in qunChatPush, the message row and the last id are written only when the chat screen
        // is not on top.
        if (!SysUtils.isTopActivity("cn.evrovik.teacher.ui.chat.activity.ChatActivity", mcontext)) {

            SharePrefUtil.saveString(mcontext, loginUser.account_id+"chat_message_last_id", String.valueOf(pushReceiveBean.getId()));
            ChatUtil.insertChatProgress(mcontext,pushReceiveBean.getId(),pushReceiveBean.getFromUid(), "2");


            if (pushReceiveBean.getMsgType().equals("1")) {// 文本
                ChatUtil chatUtil = new ChatUtil();
                chatUtil.insertChatMessage(mcontext, String.valueOf(System.currentTimeMillis()),pushReceiveBean.getFromUname(), pushReceiveBean.getFromUid(), faceUrl,
                        Long.parseLong(pushReceiveBean.getCreatedate()), "", "", pushReceiveBean.getMsgContent(),
                        "TEXT", "RECEIVER", "1",pushReceiveBean.getId(), pushReceiveBean.getFromtype(),ChatMessageTable.T_NAME);
            } else if (pushReceiveBean.getMsgType().equals("2")) {// 语音

                if (pushReceiveBean.getFileInfo() == null
                        || pushReceiveBean.getFileInfo().size() == 0) {
                    return;
                }
                ChatUtil chatUtil = new ChatUtil();
                // Voice messages are stored with from "0". The other types in this method use "1".
                chatUtil.insertChatMessage(mcontext, String.valueOf(System.currentTimeMillis()),pushReceiveBean.getFromUname(), pushReceiveBean.getFromUid(), faceUrl,
                        Long.parseLong(pushReceiveBean.getCreatedate()),
                        pushReceiveBean.getFileInfo().get(0).fileId,
                        pushReceiveBean.getFileInfo().get(0).fileParam,
                        pushReceiveBean.getFileInfo().get(0).fileUrl,
                        "VOICE", "RECEIVER", "0", pushReceiveBean.getId(), pushReceiveBean.getFromtype(),ChatMessageTable.T_NAME);

            } else if (pushReceiveBean.getMsgType().equals("3")) {// 图片

                if (pushReceiveBean.getFileInfo() == null
                        || pushReceiveBean.getFileInfo().size() == 0) {
                    return;
                }
                ChatUtil chatUtil = new ChatUtil();
                chatUtil.insertChatMessage(mcontext, String.valueOf(System.currentTimeMillis()),pushReceiveBean.getFromUname(), pushReceiveBean.getFromUid(), faceUrl,
                        Long.parseLong(pushReceiveBean.getCreatedate()),
                        pushReceiveBean.getFileInfo().get(0).fileId,
                        pushReceiveBean.getFileInfo().get(0).fileParam,
                        pushReceiveBean.getFileInfo().get(0).fileUrl,
                        "IMAGE", "RECEIVER", "1", pushReceiveBean.getId(), pushReceiveBean.getFromtype(),ChatMessageTable.T_NAME);

            } else if (pushReceiveBean.getMsgType().equals("4")) {// 语音通话

            } else if (pushReceiveBean.getMsgType().equals("5")) {// 地图
                ChatUtil chatUtil = new ChatUtil();
                chatUtil.insertChatMessage(mcontext, String.valueOf(System.currentTimeMillis()),pushReceiveBean.getFromUname(), pushReceiveBean.getFromUid(), faceUrl,
                        Long.parseLong(pushReceiveBean.getCreatedate()), "", "", pushReceiveBean.getMsgContent(),
                        "MAP", "RECEIVER", "1", pushReceiveBean.getId(), pushReceiveBean.getFromtype(),ChatMessageTable.T_NAME);

            } else if (pushReceiveBean.getMsgType().equals("6")) {// 图文

                String transmitContent = ChatMessageBean.CONTENT_TYPE.TRANSMITFIRSTPARENTS
						.toString();
                ChatUtil chatUtil = new ChatUtil();
                chatUtil.insertChatMessage(mcontext, String.valueOf(System.currentTimeMillis()),pushReceiveBean.getFromUname(), pushReceiveBean.getFromUid(), faceUrl,
                        Long.parseLong(pushReceiveBean.getCreatedate()), "", "", pushReceiveBean.getMsgContent(),
                        transmitContent, "RECEIVER", "1", pushReceiveBean.getId(), pushReceiveBean.getFromtype(),ChatMessageTable.T_NAME);

            } else if (pushReceiveBean.getMsgType().equals("7")) {// 视频
                if (pushReceiveBean.getFileInfo() == null
                        || pushReceiveBean.getFileInfo().size() == 0) {
                    return;
                }
                ChatUtil chatUtil = new ChatUtil();
                chatUtil.insertChatMessage(mcontext, String.valueOf(System.currentTimeMillis()),pushReceiveBean.getFromUname(), pushReceiveBean.getFromUid(), faceUrl,
                        Long.parseLong(pushReceiveBean.getCreatedate()),
                        pushReceiveBean.getFileInfo().get(0).fileId, "",
                        pushReceiveBean.getFileInfo().get(0).fileUrl,
                        "VIDEO", "RECEIVER", "1", pushReceiveBean.getId(), pushReceiveBean.getFromtype(),ChatMessageTable.T_NAME);
            }

        } else {

            // The message is marked read only when the open chat is with this sender.
            if ( ChatUtil.getChatingMemberId("1").equals(pushReceiveBean.getFromUid())) {

                // 用户正在此界面（聊天界面）
                readable = "1";

            }else{
                readable = "0";
            }
        }
        /**
         * 更新主页面数据
         */
        int isChatExit = ChatUtil.isChatExitInMainMessageTableAndRetrunUnreadCount(pushReceiveBean.getFromUid(), "4",pushReceiveBean.getFromtype());
        if (isChatExit < 0) {// 不存在
            ContentValues contentValues = new ContentValues();
            contentValues.put(MessageMainpageTable.MESSAGE_ID,
                    pushReceiveBean.getFromUid());
            contentValues.put(MessageMainpageTable.MESSAGE_TYPE, "4");
            contentValues.put(MessageMainpageTable.MESSAGE_IMAGE,
                    faceUrl);
            contentValues.put(MessageMainpageTable.MESSAGE_NAME,
                    pushReceiveBean.getFromUname());

            contentValues.put("user_type",
                    pushReceiveBean.getFromtype());

            if (pushReceiveBean.getMsgType().equals("2")) {// 语音
                contentValues.put(MessageMainpageTable.MESSAGE_CONTENT, "语音消息");
            } else if (pushReceiveBean.getMsgType().equals("3")) {// 图片
                contentValues.put(MessageMainpageTable.MESSAGE_CONTENT, "图片消息");

            } else if (pushReceiveBean.getMsgType().equals("1")) {// 文本
                contentValues.put(MessageMainpageTable.MESSAGE_CONTENT, pushReceiveBean.getMsgContent());
            } else if (pushReceiveBean.getMsgType().equals("5")) {// 地图
                contentValues.put(MessageMainpageTable.MESSAGE_CONTENT, "位置消息");

            } else if (pushReceiveBean.getMsgType().equals("6")) {// 图文
                contentValues.put(MessageMainpageTable.MESSAGE_CONTENT, "图文消息");

            } else if (pushReceiveBean.getMsgType().equals("7")) {// 视频
                contentValues.put(MessageMainpageTable.MESSAGE_CONTENT, "小视频");
            }
            contentValues.put(MessageMainpageTable.MESSAGE_READABLE, readable);
            contentValues.put(MessageMainpageTable.MESSAGE_TIME,
                    pushReceiveBean.getCreatedate());
            contentValues.put(MessageMainpageTable.MESSAGE_TOP, "0");
            contentValues.put(MessageMainpageTable.MESSAGE_TOP_TIME, "");
            contentValues.put(MessageMainpageTable.MESSAGE_SHOW, "1");
            contentValues.put(MessageMainpageTable.MESSAGE_UNREAD_COUNT,
                    1);
            DbUtils.insert("MESSAGE_MAIN_PAGE",
                    contentValues);

        } else {

            MessageMainpageTable mai = new MessageMainpageTable(mcontext);
            ContentValues contentValues1 = new ContentValues();
            contentValues1.put(MessageMainpageTable.MESSAGE_ID,
                    pushReceiveBean.getFromUid());
            contentValues1.put(MessageMainpageTable.MESSAGE_TYPE, "4");
            // The stored avatar is only overwritten when a URL was found. An empty faceUrl, which
            // happens when the phone book is not loaded, does not clear it.
            if (faceUrl.length()>1){
                contentValues1.put(MessageMainpageTable.MESSAGE_IMAGE,
                        faceUrl);
            }
            contentValues1.put(MessageMainpageTable.MESSAGE_NAME,
                    pushReceiveBean.getFromUname());
            if (pushReceiveBean.getMsgType().equals("2")) {// 语音
                contentValues1.put(MessageMainpageTable.MESSAGE_CONTENT, "语音消息");
            } else if (pushReceiveBean.getMsgType().equals("3")) {// 图片
                contentValues1.put(MessageMainpageTable.MESSAGE_CONTENT, "图片消息");

            } else if (pushReceiveBean.getMsgType().equals("1")) {// 文本
                contentValues1.put(MessageMainpageTable.MESSAGE_CONTENT, pushReceiveBean.getMsgContent());
            } else if (pushReceiveBean.getMsgType().equals("5")) {// 地图
                contentValues1.put(MessageMainpageTable.MESSAGE_CONTENT, "位置消息");

            } else if (pushReceiveBean.getMsgType().equals("6")) {// 图文
                contentValues1.put(MessageMainpageTable.MESSAGE_CONTENT, "图文消息");

            } else if (pushReceiveBean.getMsgType().equals("7")) {// 视频
                contentValues1.put(MessageMainpageTable.MESSAGE_CONTENT, "小视频");
            }
            contentValues1.put(MessageMainpageTable.MESSAGE_READABLE, readable);
            contentValues1.put(MessageMainpageTable.MESSAGE_TIME,
                    pushReceiveBean.getCreatedate());
            contentValues1.put(MessageMainpageTable.MESSAGE_TOP_TIME,
                    System.currentTimeMillis());
            contentValues1.put(MessageMainpageTable.MESSAGE_SHOW, "1");
            contentValues1.put(MessageMainpageTable.MESSAGE_UNREAD_COUNT,
                    isChatExit + 1);
            // The update filter repeats the lookup key (id, type "4", user_type). This keeps the
            // row that was read and the row that is written the same.
            mai.updateBy(contentValues1, MessageMainpageTable.MESSAGE_ID,
                    (pushReceiveBean.getFromUid()), MessageMainpageTable.MESSAGE_TYPE, "4","user_type",pushReceiveBean.getFromtype());
        }
    }

    public class MsgType {
        public String MsgType;

    }

    // 关闭外部实体解析，解析器不支持时保持默认
    private static void disableExternalEntities(XMLReader xmlReader) {
        try {
            xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a push whose JSON carries XML in pContent. The parsed sender becomes both the
     * message row and a main-page row of type "7".
     */
    public static void pushWithXML(String pushContent, Context mcontext) {
        String pContent = "";

        Gson gson = new Gson();
        PushFirstParentsBean firstParentsBean = gson.fromJson(pushContent, PushFirstParentsBean.class);

        pContent = firstParentsBean.pContent;

        // 解析xml

        String contentType = "QINZITEXT";

        String content = "";

        String sendType = "NOTICE";
        String from = "1";
        PushXmlHandler userhandler = null;
        SAXParserFactory factory = SAXParserFactory.newInstance();
        SAXParser parser;
        try {
            parser = factory.newSAXParser();

            StringReader read = new StringReader(pContent);
            InputSource source = new InputSource(read);
            XMLReader xmlReader = parser.getXMLReader();
            disableExternalEntities(xmlReader);
            userhandler = new PushXmlHandler();
            xmlReader.setContentHandler(userhandler);
            xmlReader.parse(source);
            // A null MsgType from the handler throws NullPointerException here. Types other than
            // text, news and image keep the defaults set above: empty content, QINZITEXT and
            // NOTICE.
            if (userhandler.MsgType.equals("text")) {

                content = userhandler.Content;
                contentType = "QINZITEXT";
                sendType = "RECEIVER";

            } else if (userhandler.MsgType.equals("news")) {
                // 图文消息
                content = firstParentsBean.pContent;
                contentType = "QINZILIST";
                sendType = "NOTICE";
            } else if (userhandler.MsgType.equals("image")) {

                content = userhandler.Url;
                contentType = "IMAGE";
                sendType = "RECEIVER";
            }



            // The sender id is the mp id with a minus sign prefixed, e.g. FromMpId "12" gives
            // "-12". The same string keys both the message and the main-page row.
            String senderId = "-" + userhandler.FromMpId;

            ChatUtil chatUtil = new ChatUtil();
            chatUtil.insertFirstParentsMessage(mcontext, String.valueOf(System.currentTimeMillis()), userhandler.FromUserName,
                    senderId, senderId, "", System.currentTimeMillis(), "", "",
                    content, contentType, sendType,
                    from, firstParentsBean.pId, QinziMessageTable.T_NAME,mcontext);

            String readable = "0";
            if (!SysUtils.isTopActivity("cn.evrovik.teacher.ui.chat.activity.FirstParentHomeActivity",
					mcontext)) {


            } else {
                readable = "1";
            }

            /**
             * 更新主页面数据
             */
            int isChatExit = ChatUtil.isExitInMainMessageTableAndRetrunUnreadCount(
                    senderId, "7");
            if (isChatExit < 0) {// 不存在
                ContentValues contentValues = new ContentValues();
                contentValues.put(MessageMainpageTable.MESSAGE_ID, senderId);
                contentValues.put(MessageMainpageTable.MESSAGE_TYPE, "7");
                contentValues.put(MessageMainpageTable.MESSAGE_NAME,
                        userhandler.FromUserName);
                contentValues.put(MessageMainpageTable.MESSAGE_CONTENT,
                        firstParentsBean.title);
                contentValues.put(MessageMainpageTable.MESSAGE_READABLE, readable);
                // The row time is the local receive time, not a time taken from the push.
                contentValues.put(MessageMainpageTable.MESSAGE_TIME,
                        String.valueOf(System.currentTimeMillis()));
                contentValues.put(MessageMainpageTable.MESSAGE_TOP, "0");
                contentValues.put(MessageMainpageTable.MESSAGE_TOP_TIME, "");
                // A sender id of "-7", i.e. FromMpId "7", gets a hidden row (SHOW "0"). Every
                // other sender is shown. The update path below applies the same rule.
                if ("-7".equals(senderId)) {
                    contentValues.put(MessageMainpageTable.MESSAGE_SHOW, "0");
                } else {
                    contentValues.put(MessageMainpageTable.MESSAGE_SHOW, "1");
                }

                contentValues.put(MessageMainpageTable.MESSAGE_UNREAD_COUNT,
                        1);
                DbUtils
						.insert(MessageMainpageTable.T_NAME, contentValues);

            } else {

                MessageMainpageTable mai = new MessageMainpageTable(mcontext);
                ContentValues contentValues1 = new ContentValues();
                contentValues1.put(MessageMainpageTable.MESSAGE_ID, senderId);
                contentValues1.put(MessageMainpageTable.MESSAGE_TYPE, "7");
                contentValues1.put(MessageMainpageTable.MESSAGE_NAME,
                        userhandler.FromUserName);
                contentValues1.put(MessageMainpageTable.MESSAGE_CONTENT,
                        firstParentsBean.title);
                contentValues1.put(MessageMainpageTable.MESSAGE_READABLE, readable);
                contentValues1.put(MessageMainpageTable.MESSAGE_TIME,
                        String.valueOf(System.currentTimeMillis()));
                contentValues1.put(MessageMainpageTable.MESSAGE_TOP, "0");
                contentValues1.put(MessageMainpageTable.MESSAGE_TOP_TIME,
                        System.currentTimeMillis());
                if ("-7".equals(senderId)) {
                    contentValues1.put(MessageMainpageTable.MESSAGE_SHOW, "0");
                } else {
                    contentValues1.put(MessageMainpageTable.MESSAGE_SHOW, "1");
                }
                contentValues1.put(MessageMainpageTable.MESSAGE_UNREAD_COUNT,
                        isChatExit + 1);

                mai.updateBy(contentValues1, MessageMainpageTable.MESSAGE_ID,
                        senderId, MessageMainpageTable.MESSAGE_TYPE, "7");
            }

            /**
             * 更新主页面mpmessage
             */
            int isMpChatexit = ChatUtil.isExitInMpMessageTableAndRetrunUnreadCount(
                    userhandler.FromMpId, "7");
            MpMainpageTable mpMainpageTable = new MpMainpageTable(mcontext);
            ContentValues contentValues = new ContentValues();
            if (isMpChatexit < 0) {
                contentValues.put(MpMainpageTable.MESSAGE_UNREAD_COUNT, 1);
            } else {
                contentValues.put(MpMainpageTable.MESSAGE_UNREAD_COUNT,
                        isMpChatexit + 1);

            }
            contentValues.put(MpMainpageTable.MESSAGE_READABLE, "0");
            contentValues.put(MpMainpageTable.MESSAGE_CONTENT,
                    firstParentsBean.title);
            mpMainpageTable.updateBy(contentValues, MpMainpageTable.MESSAGE_ID,
                    userhandler.FromMpId, MpMainpageTable.MESSAGE_TYPE, "7");

        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Like pushWithXML, except that every public-account message is rolled up into one fixed
     * main-page row with id "-1" and type "7". That row's content is prefixed with the sender
     * name.
     */
    public static void pushWithXMLChat(PushReceiveBean pushReceiveBean, Context mcontext) {
        String pContent = pushReceiveBean.getMsgContent();
        // 解析xml

        String contentType = "QINZITEXT";

        String content = "";

        String sendType = "NOTICE";
        String from = "1";
        PushXmlHandler userhandler = null;
        SAXParserFactory factory = SAXParserFactory.newInstance();
        SAXParser parser;
        try {
            parser = factory.newSAXParser();

            StringReader read = new StringReader(pContent);
            InputSource source = new InputSource(read);
            XMLReader xmlReader = parser.getXMLReader();
            disableExternalEntities(xmlReader);
            userhandler = new PushXmlHandler();
            xmlReader.setContentHandler(userhandler);
            xmlReader.parse(source);
            // There is no image branch here, so image messages keep the text defaults with empty
            // content.
            if (userhandler.MsgType.equals("text")) {

                content = userhandler.Content;
                contentType = "QINZITEXT";
                sendType = "RECEIVER";

            } else if (userhandler.MsgType.equals("news")) {
                // 图文消息
                content = pushReceiveBean.getMsgContent();
                contentType = "QINZILIST";
                sendType = "NOTICE";
            }
            String readable = "0";
            if (!SysUtils.isTopActivity("cn.evrovik.teacher.ui.chat.activity.FirstParentHomeActivity",mcontext)) {
            } else {
                readable = "1";
            }

            String senderId = "-" + userhandler.FromMpId;

            ChatUtil chatUtil = new ChatUtil();
            chatUtil.insertChatMessage(mcontext, String.valueOf(System.currentTimeMillis()), userhandler.FromUserName,
                    senderId, "", System.currentTimeMillis(), "", "",
                    content, contentType, sendType,
                    from, pushReceiveBean.getId(), "", QinziMessageTable.T_NAME);


            // 应用在后台时给出通知
            if (ChatUtil.isApplicationBroughtToBackground(mcontext)
                    ) {
                NotificationManager mNotifyMgr = (NotificationManager) mcontext
						.getSystemService(mcontext.NOTIFICATION_SERVICE);
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                        mcontext);
                // 点击通知打开主界面
                Intent resultIntent = new Intent(mcontext,
						TchMainActivity.class);
                // NEW_TASK is required to start an activity from a non-activity context. CLEAR_TOP
                // reuses an existing main screen instead of stacking another one.
                resultIntent
						.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_NEW_TASK);

                // R.string.app_name serves as both the request code and the notification id. Each
                // new notification therefore replaces the previous one, and FLAG_UPDATE_CURRENT
                // refreshes the pending intent in place.
                PendingIntent resultPendingIntent = PendingIntent.getActivity(
                        mcontext, R.string.app_name, resultIntent,
						PendingIntent.FLAG_UPDATE_CURRENT);
                mBuilder.setContentIntent(resultPendingIntent);
                // 设置Notification
                mBuilder
                        // 小图标
						.setSmallIcon(R.drawable.icon_logo)
                        // 通知发生的时间
						.setWhen(System.currentTimeMillis())
                        // 点击启动intent后通知消失
						.setAutoCancel(true)
                        // 添加声音
						.setDefaults(Notification.DEFAULT_SOUND)
						.setContentTitle("学堂助手").setContentText("收到一条" + userhandler.FromUserName + "消息");
                mNotifyMgr.notify(R.string.app_name, mBuilder.build());
            }

            /**
             * 更新主页面数据
             */

            int isMainExit = ChatUtil.isExitInMainMessageTableAndRetrunUnreadCount(
                    "-1", "7");
            if (isMainExit < 0) {// 不存在
                ContentValues contentValues = new ContentValues();
                contentValues.put(MessageMainpageTable.MESSAGE_ID, "-1");
                contentValues.put(MessageMainpageTable.MESSAGE_TYPE, "7");
                contentValues.put(MessageMainpageTable.MESSAGE_NAME,
                        "公号");
                contentValues.put(MessageMainpageTable.MESSAGE_CONTENT,
                        userhandler.FromUserName + ": " + pushReceiveBean.title);
                contentValues.put(MessageMainpageTable.MESSAGE_READABLE, readable);
                contentValues.put(MessageMainpageTable.MESSAGE_TIME,
                        String.valueOf(System.currentTimeMillis()));
                contentValues.put(MessageMainpageTable.MESSAGE_TOP, "0");
                contentValues.put(MessageMainpageTable.MESSAGE_TOP_TIME, "");
                contentValues.put(MessageMainpageTable.MESSAGE_SHOW, "1");
                contentValues.put(MessageMainpageTable.MESSAGE_UNREAD_COUNT,
                        1);

                DbUtils
						.insert(MessageMainpageTable.T_NAME, contentValues);

            } else {

                MessageMainpageTable mai = new MessageMainpageTable(mcontext);
                ContentValues contentValues1 = new ContentValues();
                contentValues1.put(MessageMainpageTable.MESSAGE_ID, "-1");
                contentValues1.put(MessageMainpageTable.MESSAGE_TYPE, "7");
                contentValues1.put(MessageMainpageTable.MESSAGE_NAME,
                        "公号");
                contentValues1.put(MessageMainpageTable.MESSAGE_CONTENT,
                        userhandler.FromUserName + ": " + pushReceiveBean.title);
                contentValues1.put(MessageMainpageTable.MESSAGE_READABLE, readable);
                contentValues1.put(MessageMainpageTable.MESSAGE_TIME,
                        String.valueOf(System.currentTimeMillis()));
                contentValues1.put(MessageMainpageTable.MESSAGE_TOP, "0");
                contentValues1.put(MessageMainpageTable.MESSAGE_TOP_TIME,
                        System.currentTimeMillis());
                contentValues1.put(MessageMainpageTable.MESSAGE_SHOW, "1");


                contentValues1.put(MessageMainpageTable.MESSAGE_UNREAD_COUNT,
                        isMainExit + 1);
                // This update matches on MESSAGE_ID "-1" alone, while the lookup above also used
                // type "7".
                mai.updateBy(contentValues1, MessageMainpageTable.MESSAGE_ID,
                        "-1");
            }

            /**
             * 更新主页面mpmessage
             */
            int isMpChatexit = ChatUtil.isExitInMpMessageTableAndRetrunUnreadCount(
                    userhandler.FromMpId, "7");
            MpMainpageTable mpMainpageTable = new MpMainpageTable(mcontext);
            ContentValues contentValues = new ContentValues();
            if (isMpChatexit < 0) {
                contentValues.put(MpMainpageTable.MESSAGE_UNREAD_COUNT, 1);
            } else {
                contentValues.put(MpMainpageTable.MESSAGE_UNREAD_COUNT,
                        isMpChatexit + 1);

            }
            contentValues.put(MpMainpageTable.MESSAGE_READABLE, "0");
            contentValues.put(MpMainpageTable.MESSAGE_CONTENT,
                    pushReceiveBean.title);
            mpMainpageTable.updateBy(contentValues, MpMainpageTable.MESSAGE_ID,
                    userhandler.FromMpId, MpMainpageTable.MESSAGE_TYPE, "7");

        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void pushCommand(Context context, String data, JSONObject jsonobject) {
        String command = null;
        String pId=null;
        try {
            JSONObject cmdJsonObject = jsonobject.getJSONObject("cmd");
            command = cmdJsonObject.getString("command");
            // The value is discarded, but getString still throws when "pushAccountId" is absent.
            // Because this read comes before pId, a missing key leaves pId null and the whole
            // command is skipped.
            jsonobject.getString("pushAccountId");
            pId = jsonobject.getString("pId");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Gson gson2 = new Gson();
        // Both fields must have parsed. Any JSONException above leaves at least one of them null,
        // and then nothing at all is done for this push.
        if (command != null && pId!=null) {
            UserBean loginUser =UserMethod.getLoginUser();
            String pIdLast = SharePrefUtil.getString(context, "pId"
                    + loginUser.account_id, "0");
            // The stored pId is a per-account high-water mark. It is compared as a double, so "10"
            // beats "9" where a string compare would not. It only ever moves up, from a default of
            // "0". It does not gate handling: an older or repeated pId still runs its command
            // below. A non-numeric pId or stored value throws NumberFormatException here.
            if (Double.parseDouble(pId) > Double
                    .parseDouble(pIdLast)) {
                SharePrefUtil.saveString(context, "pId"
                                + loginUser.account_id,
                        pId);
            }
            if (command.equals("groupDataUpdate")) {
                // 圈名称更新
                PushgroupDataUpdateBean groupNamBean = gson2.fromJson(data, PushgroupDataUpdateBean.class);
                ChatUtil.updateQunInfo(context, groupNamBean.cmd.groupId,
                        groupNamBean.cmd.groupNewName);

                UserMethod.clearPhoneBookList();

            } else if (command.equals("userSet")) {
                // 用户更新
                PushUserSetBean pushUserSetBean = gson2.fromJson(data, PushUserSetBean.class);
                Intent intent = new Intent(context,
						UpdateMemberInfoService.class);
                intent.putExtra("dataj", pushUserSetBean.cmd.accountId);
                context.startService(intent);

            } else if (command.equals("groupAddMember")) {
                // 群成员加入
                PushGroupAddMemberBean GroupAddMemberBean = gson2.fromJson(data, PushGroupAddMemberBean.class);
                String messageType = "";

                if ("0".equals(GroupAddMemberBean.cmd.groupType)) {
                    messageType = "2";
                }else {
                    messageType = "3";
                }

                // A group not yet on the main page gets a row saying who created it. An existing
                // row gets a generic "new member" text instead. Both record the new member count.
                if (!ChatUtil.isQUnExitInMainMessageTable(
                        GroupAddMemberBean.cmd.groupId)) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(MessageMainpageTable.MESSAGE_ID,
                            GroupAddMemberBean.cmd.groupId);
                    contentValues.put(MessageMainpageTable.MESSAGE_TYPE, messageType);
                    contentValues.put(MessageMainpageTable.MESSAGE_NAME,
                            GroupAddMemberBean.cmd.groupName);
                    contentValues.put(MessageMainpageTable.MESSAGE_CONTENT,
                            GroupAddMemberBean.cmd.excutePersonName+"创建了群");
                    contentValues.put(MessageMainpageTable.MESSAGE_READABLE, 0);
                    contentValues.put(MessageMainpageTable.MESSAGE_TIME,
							GroupAddMemberBean.createdate);
                    contentValues.put(MessageMainpageTable.MESSAGE_TOP, "0");
                    contentValues.put(MessageMainpageTable.MESSAGE_TOP_TIME, "");
                    contentValues
							.put(MessageMainpageTable.MESSAGE_QUN_FLAG, "1");
                    contentValues.put(MessageMainpageTable.MESSAGE_SHOW, "1");
                    contentValues.put(MessageMainpageTable.MEMBERCOUNT,
							GroupAddMemberBean.cmd.memberCount);

                    DbUtils.insert("MESSAGE_MAIN_PAGE",
                            contentValues);

                } else {

                    MessageMainpageTable mai = new MessageMainpageTable(context);
                    ContentValues contentValues1 = new ContentValues();
                    contentValues1.put(MessageMainpageTable.MESSAGE_ID,
							GroupAddMemberBean.cmd.groupId);
                    contentValues1.put(MessageMainpageTable.MESSAGE_TYPE, messageType);
                    contentValues1.put(MessageMainpageTable.MESSAGE_NAME,
							GroupAddMemberBean.cmd.groupName);

                    contentValues1.put(MessageMainpageTable.MESSAGE_CONTENT,
                            "有新成员加入");
                    contentValues1.put(MessageMainpageTable.MESSAGE_READABLE, 0);
                    contentValues1.put(MessageMainpageTable.MESSAGE_TIME,
							GroupAddMemberBean.createdate);
                    contentValues1.put(MessageMainpageTable.MESSAGE_TOP, "0");
                    contentValues1.put(MessageMainpageTable.MESSAGE_TOP_TIME, "");
                    contentValues1
							.put(MessageMainpageTable.MESSAGE_QUN_FLAG, "1");
                    contentValues1.put(MessageMainpageTable.MESSAGE_SHOW, "1");
                    contentValues1.put(MessageMainpageTable.MEMBERCOUNT,
							GroupAddMemberBean.cmd.memberCount);

                    mai.updateBy(contentValues1,
							MessageMainpageTable.MESSAGE_ID,
							GroupAddMemberBean.cmd.groupId);
                }
                // Names are joined after a single leading space, each preceded by two spaces. For
                // example, members A and B give "   A  B 加入了群聊".
                String content = " ";
                for (int i = 0; i < GroupAddMemberBean.cmd.memberdata.size(); i++) {
                    content = content + "  "
							+ GroupAddMemberBean.cmd.memberdata.get(i).memberNickName;
                }
                content = content + " 加入了群聊";

                ChatUtil chatUtil = new ChatUtil();
                chatUtil.insertChatMessage(context, String.valueOf(System.currentTimeMillis()),GroupAddMemberBean.cmd.excutePersonName, GroupAddMemberBean.cmd.groupId,
                        "",
                        Long.parseLong(GroupAddMemberBean.createdate), "", "",
                        content, "ALLNOTICE", "NOTICE",
                        "2", "", "", QunChatMessageTable.T_NAME);

                // The broadcast is sent after the database writes, so receivers see the new rows.
                context.sendBroadcast(new Intent(
						"cn.evrovik.teacher.commandReceiver"));

            } else if (command.equals("groupRelease")) {
                // 群解散
                PushGroupReleaseBean groupRelease = gson2.fromJson(data, PushGroupReleaseBean.class);
                ChatUtil.releaseGroup(context, groupRelease.cmd.groupId);
                // Toast.makeText needs a thread with a Looper, so this command must be handled on
                // such a thread.
                Toast.makeText(context,
                        groupRelease.cmd.createUserName + "解散了群", Toast.LENGTH_SHORT)
                        .show();

            } else if (command.equals("groupDelMember")) {
                // 群成员 退出 或 被剔除
                PushgroupDelMemberrBean groupDelMemberrBean = gson2.fromJson(data, PushgroupDelMemberrBean.class);
                String content = " ";
                for (int i = 0; i < groupDelMemberrBean.cmd.memberdata.size(); i++) {
                    content = content + "  "
							+ groupDelMemberrBean.cmd.memberdata.get(i).memberNickName;
                    // If the logged-in user is among the removed members, the group is released
                    // locally and the method returns at once. No notice message, member count
                    // update or broadcast follows.
                    if (UserMethod.getLoginUser().account_id.equals(
							groupDelMemberrBean.cmd.memberdata.get(i).memberAccountId)) {
                        ChatUtil.releaseGroup(context,
								groupDelMemberrBean.cmd.groupId);
                        return;
                    }

                }
                // A type other than "1" or "2" leaves the notice as just the names.
                if (groupDelMemberrBean.cmd.type.equals("1")) {
                    content = content + " " + "退出了群聊";

                } else if (groupDelMemberrBean.cmd.type.equals("2")) {
                    content = content + " " + "被管理员移出了群聊";

                }
                ChatUtil chatUtil = new ChatUtil();
                chatUtil.insertGroupChatMessage(context, String.valueOf(System.currentTimeMillis()), "", groupDelMemberrBean.cmd.excutePersonName, groupDelMemberrBean.cmd.groupId,
                        "", Long.parseLong(groupDelMemberrBean.createdate), "", "",
                        content, "ALLNOTICE", "NOTICE",
                        "2", "", "0", QunChatMessageTable.T_NAME);

                /**
                 * 更新主页面
                 */

                MessageMainpageTable mai = new MessageMainpageTable(context);
                ContentValues contentValues1 = new ContentValues();

                contentValues1.put(MessageMainpageTable.MEMBERCOUNT,
						groupDelMemberrBean.cmd.memberCount);

                mai.updateBy(contentValues1, MessageMainpageTable.MESSAGE_ID,
						groupDelMemberrBean.cmd.groupId);
                context.sendBroadcast(new Intent(
						"cn.evrovik.teacher.commandReceiver"));

            } else if (command.equals("addFriendRequest")) {
                PushAddfriendBean addfriendBean = gson2.fromJson(data, PushAddfriendBean.class);
                ContentValues contentValues1 = new ContentValues();
                // The push createdate is used as the message id, so each request adds a new
                // main-page row rather than updating an earlier one.
                contentValues1.put(MessageMainpageTable.MESSAGE_ID,
						addfriendBean.createdate);// 消息id(推送的时间戳作为消息id)
                contentValues1.put(MessageMainpageTable.MESSAGE_TYPE, "21");
                contentValues1.put(MessageMainpageTable.MESSAGE_NAME,
						addfriendBean.cmd.requestAccountName);
                contentValues1.put(MessageMainpageTable.MESSAGE_CONTENT,
						addfriendBean.cmd.requestAccountName + "请求添加你为好友");
                contentValues1.put(MessageMainpageTable.MESSAGE_READABLE, 0);
                contentValues1.put(MessageMainpageTable.MESSAGE_TIME,
						addfriendBean.createdate);
                contentValues1.put(MessageMainpageTable.MESSAGE_TOP, "0");
                contentValues1.put(MessageMainpageTable.MESSAGE_TOP_TIME, "");
                contentValues1.put(MessageMainpageTable.MESSAGE_SHOW, "1");
                DbUtils.insert("MESSAGE_MAIN_PAGE",
                        contentValues1);

                ContentValues contentValues = new ContentValues();
                contentValues.put(AddFriend_Table.STATE, "5");
                contentValues.put(AddFriend_Table.ACCOUNTID,
						addfriendBean.cmd.requestAccountId);
                contentValues.put(AddFriend_Table.PHONE, "");
                contentValues.put(AddFriend_Table.NAME,
						addfriendBean.cmd.requestAccountName);
                contentValues.put(AddFriend_Table.inviteRequestId,
						addfriendBean.cmd.requestId);

                DbUtils.insert(AddFriend_Table.T_NAME,
                        contentValues);

            } else if (command.equals("addFriendAnswer")) {
                // 对方同意了好友请求
                PushAddfriendBackBean addfriendBackBean = gson2.fromJson(data, PushAddfriendBackBean.class);
                ContentValues contentValues1 = new ContentValues();
                // This always inserts a row keyed by the answerer's account id with type "4". It
                // is never an update, even if a chat row already exists.
                contentValues1.put(MessageMainpageTable.MESSAGE_ID,
						addfriendBackBean.cmd.answerAccountId);// 消息id
                contentValues1.put(MessageMainpageTable.MESSAGE_TYPE, "4");
                contentValues1.put(MessageMainpageTable.MESSAGE_NAME,
						addfriendBackBean.cmd.answerAccountName);
                contentValues1.put(MessageMainpageTable.MESSAGE_CONTENT,
                        addfriendBackBean.cmd.answerAccountName + "同意了你的好友请求");
                contentValues1.put(MessageMainpageTable.MESSAGE_READABLE, 0);
                contentValues1.put(MessageMainpageTable.MESSAGE_TIME,
						addfriendBackBean.createdate);
                contentValues1.put(MessageMainpageTable.MESSAGE_TOP, "0");
                contentValues1.put(MessageMainpageTable.MESSAGE_TOP_TIME, "");
                contentValues1.put(MessageMainpageTable.MESSAGE_SHOW, "1");
                DbUtils.insert("MESSAGE_MAIN_PAGE",
                        contentValues1);
                // The matching add-friend record is moved to state "2" by the answerer's account
                // id.
                AddFriendDbUtil.updateAddFriendState(context,
						addfriendBackBean.cmd.answerAccountId, "2");

            } else if (command.equals("addFriend")) {
                // 直接加为好友
                PushDirectAddfriendBean direcAddfriendBean = gson2.fromJson(data, PushDirectAddfriendBean.class);
                ContentValues contentValues1 = new ContentValues();
                contentValues1.put(MessageMainpageTable.MESSAGE_ID,
						direcAddfriendBean.cmd.requestAccountId);// 消息id
                contentValues1.put(MessageMainpageTable.MESSAGE_TYPE, "4");
                contentValues1.put(MessageMainpageTable.MESSAGE_NAME,
						direcAddfriendBean.cmd.requestAccountName);
                contentValues1.put(MessageMainpageTable.MESSAGE_CONTENT,
						direcAddfriendBean.cmd.requestAccountName + "添加你为好友");
                contentValues1.put(MessageMainpageTable.MESSAGE_READABLE, 0);
                contentValues1.put(MessageMainpageTable.MESSAGE_TIME,
						direcAddfriendBean.createdate);
                contentValues1.put(MessageMainpageTable.MESSAGE_TOP, "0");
                contentValues1.put(MessageMainpageTable.MESSAGE_TOP_TIME, "");
                contentValues1.put(MessageMainpageTable.MESSAGE_SHOW, "1");
                DbUtils.insert("MESSAGE_MAIN_PAGE",
                        contentValues1);

            } else if (command.equals("delFriend")) {
                PushDelfriendBean delfriendBean = gson2.fromJson(data, PushDelfriendBean.class);

            } else if (command.equals("newUser")) {


                PushNewUserBean pushNewUserBean = gson2.fromJson(data, PushNewUserBean.class);

                onNewUser(context, pushNewUserBean);


            }else if ("logout".equals(command)){

                Intent intent=new Intent(context, LogoutDialog.class);
                // NEW_TASK is required because the context here may not be an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

            }else if ("newVersion".equals(command)){


                try {
                    int  version=jsonobject.getJSONObject("cmd").getInt("version");

                    // The pushed version is saved whatever its value. The update prompt only runs
                    // when it is newer than the installed version.
                    SharePrefUtil.saveInt(context, "version",version);

                    int nowVersion= SysUtils.getVersion(context);
                    if (version>nowVersion){
                        YBTApplication.softUpate(context);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else if (command.startsWith("quan")){
                ClasszonePushUtil.handleCommand(command,data,context);
            }
        }
    }

    /**
     * Reads the phone book from the database. On finishing it posts what_readend_db, which falls
     * back to the network if the result is empty.
     */
    public static void loadPhoneBookFromDb() {
        ReadPhoneBookThread mReadPhoneBookThread = new ReadPhoneBookThread(handle, false, what_readbegin_db, what_readend_db,null);
        mReadPhoneBookThread.start();
    }

    /**
     * Reads the phone book from the network, reporting with codes 11 and 12, which the handler
     * does not act on.
     */
    public static void loadPhoneBookFromNet() {
        ReadPhoneBookThread mReadPhoneBookThread = new ReadPhoneBookThread(handle,true, what_readbegin, what_readend,null);
        mReadPhoneBookThread.start();
    }

    public static final int what_readbegin_db = 9;
    public static final int what_readend_db = 10;

    public static final int what_readbegin = 11;
    public static final int what_readend = 12;

    /**
     * This static Handler uses the no-argument constructor, so it binds to the Looper of the
     * thread that first loads PushUtil. Loading the class on a thread without a Looper throws. All
     * what codes share this Handler: 1 is sent by the push methods, and 9 to 12 come from
     * ReadPhoneBookThread, so these values must stay distinct.
     */
    public static Handler handle = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
                // Code 1 is sent by qunChatPush and chatPush when no phone book is in memory. It
                // triggers the network load so that later pushes can resolve avatars.
                case 1:
                    loadPhoneBookFromNet();
                    break;
                // When the database load ends with no phone book, or an empty one, fall back to
                // the network load. A non-empty result needs no further action.
                case what_readend_db:
                    if(UserMethod.getPhoneBookPtr()==null|| UserMethod.getPhoneBookPtr().size()<=0){
                        loadPhoneBookFromNet();
                    }
                    break;
            }
            super.handleMessage(msg);
        }

    };

    /**
     * Starts the member-info service with both the account id and the full bean. This means the
     * bean must be Serializable or Parcelable for putExtra to accept it.
     */
    public static void onNewUser(Context context, PushNewUserBean pushNewUserBean) {

        Intent intent = new Intent(context,
                UpdateMemberInfoService.class);
        intent.putExtra("dataj", pushNewUserBean.cmd.accountId);
        intent.putExtra("PushNewUserBean", pushNewUserBean);
        context.startService(intent);

    }


}
