/*
 * Handles JSON push payloads. message reads the integer pushType and rebroadcasts the raw text
 * with that type, so a receiver can process it. The private parsers turn a single chat, an
 * official-account message or a group add/remove command into a PushChatMsg and give it to every
 * listener registered with YIMMesszgeManager. When a group removal includes the current user, a
 * leave-group broadcast is sent instead.
 */
package cn.seldevex.commonlib.push;

import android.content.Intent;
import android.text.TextUtils;

import cn.seldevex.commonlib.base.BaseApplication;
import cn.seldevex.commonlib.im.YIMMesszgeManager;
import cn.seldevex.commonlib.im.interfaces.OnYIMMessageListener;
import cn.seldevex.commonlib.push.bean.PushChatMsg;
import cn.seldevex.commonlib.push.bean.PushGroupCmd;
import cn.seldevex.commonlib.push.bean.PushGroupUser;
import cn.seldevex.commonlib.receiver.BroadcastUtils;
import cn.seldevex.commonlib.receiver.ReceiverCommon;
import cn.seldevex.commonlib.util.GsonUtil;
import cn.seldevex.commonlib.util.user.UserMethod;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统一处理在线推送, 和离线推送
 */
@Deprecated
public class PushMessageAnalyze {
    private PushMessageAnalyze() {
    }

    private static PushMessageAnalyze instance;

    public static PushMessageAnalyze getInstance() {
        if (instance == null) {
            instance = new PushMessageAnalyze();
        }
        return instance;
    }

    /**
     * JSONObject throws JSONException on malformed text or a missing or non-integer pushType. The
     * exception reaches the caller, and nothing is broadcast.
     */
    public void message(String msg) throws JSONException {
        JSONObject jsonObject = new JSONObject(msg);
        int pushType = jsonObject.getInt("pushType");
        handlerPushMsg(pushType, msg);
    }
    private void handlerPushMsg(int push, String json) {
        Intent intent = new Intent();
        intent.putExtra("pushType", push);
        intent.putExtra("jsonStr", json);
        // The whole JSON string goes in the jsonStr extra and the parsed type in pushType, so the
        // receiver parses the text again.
        BroadcastUtils.sendBroadcastIntent(BaseApplication.getInstance(), ReceiverCommon.PUSH_MSG_HANDLER,intent);
    }
    /**
     * 用户普通消息推送
     *
     * @param text
     */
    private void notice(String text) {

    }
    /**
     * 单人消息
     *
     * @param msg
     */
    private void chat(String msg) {
        PushChatMsg pushChatMsg = GsonUtil.getInstance().toObject(msg, PushChatMsg.class);
        String fromUid = pushChatMsg.getFromUid();
        // Messages sent by the current user are dropped, so copies of your own chats reach no
        // listener.
        if (fromUid.equals(UserMethod.getInstance().getUserId())){
            return;
        }

        handlerMsg(pushChatMsg);
    }

    /**
     * mp消息
     *
     * @param msg mp消息数据
     */
    private void mpChat(String msg) {
        try {
            // Null or empty input is ignored. A missing key below throws JSONException, which is
            // printed, and the message is dropped.
            if (msg != null && !TextUtils.isEmpty(msg)) {
                JSONObject jsonObject = new JSONObject(msg);
                long createDate = jsonObject.getLong("createdate");
                String srcMsgId = jsonObject.getString("srcMsgId");

                String pContent = jsonObject.getString("pContent");
                String title = jsonObject.getString("title");
                PushChatMsg pChatMsg = new PushChatMsg();
                pChatMsg.setId(srcMsgId);
                pChatMsg.setCreatedate(createDate);
                pChatMsg.setMsgContent(pContent);
                // Type 4 marks an official-account message for listeners; command uses 5 for group
                // commands.
                pChatMsg.setPushType(4);
                pChatMsg.setTitle(title);
                handlerMsg(pChatMsg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 群聊指令
     *
     * @param msg
     */
    private void command(String msg) {
        try {
            if (msg != null && !TextUtils.isEmpty(msg)) {
                JSONObject jsonObject = new JSONObject(msg);
                long createDate = jsonObject.getLong("createdate");
                String cmd = jsonObject.getString("cmd");
                String pId = jsonObject.getString("pId");

                // The cmd field is itself a JSON string. It is parsed here for its command, then
                // mapped to PushGroupCmd.
                JSONObject cmdjson = new JSONObject(cmd);
                String command = cmdjson.getString("command");

                // Only groupAddMember and groupDelMember are handled; any other command is dropped
                // without notice.
                if (isGroupCommand(command)) {
                    //解析群指令
                    PushGroupCmd pushGroupCmd = GsonUtil.getInstance().toObject(cmd, PushGroupCmd.class);
                    if (pushGroupCmd == null) return;
                    PushChatMsg pChatMsg = new PushChatMsg();
                    pChatMsg.setGroupId(pushGroupCmd.getGroupId());
                    pChatMsg.setGroupName(pushGroupCmd.getGroupName());
                    pChatMsg.setGroupType(pushGroupCmd.getGroupType());
                    pChatMsg.setPushType(5);
                    pChatMsg.setCommand(pushGroupCmd.getCommand());
                    pChatMsg.setCreatedate(createDate);
                    pChatMsg.setType(pushGroupCmd.getType());
                    pChatMsg.setId(pId);
                    // type 1 主动退群  2 被踢出群
                    List<PushGroupUser> memberdata = pushGroupCmd.getMemberdata();
                    // Set when the current user's id is among the listed members; it decides the
                    // removal case below.
                    boolean isthismember = false;
                    if (memberdata != null) {
                        StringBuilder sb = new StringBuilder();
                        for (PushGroupUser user : memberdata) {
                            // Each nickname is followed by a space, so members A and B give "A B "
                            // and the content "A B 加入了群聊".
                            sb.append(
                                    String.format("%s ",
                                    user.getMemberNickName()));
                            if (user.getMemberAccountId().equals(UserMethod.getInstance().getUserId())) {
                                isthismember = true;
                            }
                        }
                        if ("groupAddMember".equals(pChatMsg.getCommand())){
                            pChatMsg.setMsgContent(String.format("%s加入了群聊", sb.toString()));
                        }else if ("groupDelMember".equals(pChatMsg.getCommand())){
                            // Handling of your own removal ends here: a leave-group broadcast
                            // carrying the groupId goes out, and listeners get no message.
                            if (isthismember) { // 自己被移出群时, 通知退出该群
                                BroadcastUtils.sendBroadcastValue(BaseApplication.getInstance(), ReceiverCommon.CHAT_RECEIVER_LOGOUT_GROUP, "groupId", pChatMsg.getGroupId());
                                return;
                            }
                            // Type 1 means the member left and 2 means an admin removed them; any
                            // other type leaves the content unset.
                            if (pChatMsg.getType() == 1) {
                                pChatMsg.setMsgContent(String.format("%s退出了群聊", sb.toString()));
                            } else if (pChatMsg.getType() == 2) {
                                pChatMsg.setMsgContent(String.format("%s被管理员移除了群聊", sb.toString()));
                            }
                        }
                    }
                   // Also reached when memberdata is null; the message then has no content text.
                   handlerMsg(pChatMsg);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 消息在线推送和离线推送(单人、群、群指令、公众号)统一处理、回调
     *
     * @param msg 1
     */
    private void handlerMsg(PushChatMsg msg) {
        // Listeners are called in queue order on the calling thread, and null entries are skipped.
        List<OnYIMMessageListener> queue = YIMMesszgeManager.getIstance().getMessageQueue();
        for (OnYIMMessageListener imMessageListener : queue) {
            if (imMessageListener != null) {
                imMessageListener.onMessageReceived(msg);
            }
        }
    }

    /**
     * 判断是否是群指令  groupAddMember  groupDelMember
     *
     * @param command
     * @return
     */
    private boolean isGroupCommand(String command) {
        return "groupAddMember".equals(command) || "groupDelMember".equals(command);
    }
}
