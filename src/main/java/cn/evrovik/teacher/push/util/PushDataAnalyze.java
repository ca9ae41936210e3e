/*
 * Takes the JSON payload of an incoming push for the logged-in user, reads its pushType and routes
 * it to one handler per type. For the chat types 2, 3 and 6 the payload is mapped to
 * PushReceiveBean; for type 4 an XML document embedded in the payload is parsed to find the public
 * account id and user id. For these four types a per-conversation reminder id is derived and
 * recorded in the unread reminder store before dispatch. After dispatch, the same four types can
 * also raise a reminder through PushNoticeUtil when the night-reminder setting allows it, while
 * type 25 builds a survey notification here.
 */
package cn.evrovik.teacher.push.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import cn.seldevex.commonlib.notification.NotificationUtils;
import cn.seldevex.commonlib.util.sp.SharePrefUtil;
import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.teacher.push.bean.PushFirstParentsBean;
import cn.evrovik.teacher.push.bean.PushReceiveBean;
import cn.evrovik.teacher.push.bean.PushSurvey;
import cn.evrovik.teacher.push.igetui.ClasszonePushUtil;
import cn.evrovik.teacher.push.igetui.PushNoticeUtil;
import cn.evrovik.teacher.push.igetui.PushUtil;
import cn.evrovik.teacher.push.igetui.PushXmlHandler;
import cn.evrovik.teacher.ui.chat.db.AloneReminderUtil;
import cn.evrovik.teacher.ui.login.bean.UserBean;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.teacher.activity.notice.NoticeUtil;
import cn.evrovik.teacher.ui.user.util.SettingUtil;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.StringReader;
import java.util.UUID;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class PushDataAnalyze {
    /**
     * Returns at once when no user is logged in; a payload whose pushType matches no branch is
     * parsed but reaches no handler and raises no reminder.
     */
    public static void analyze(Context context, String jsonStr) {
        UserBean userBean = UserMethod.getLoginUser();
        if (userBean == null) return; // 未登录

        String pushType = null;
        PushReceiveBean pushData = null;
        // Stays "1" unless the type is 2, 3, 4 or 6, the same types that can reach noticeReminder
        // at the end.
        String reminderId = "1"; // 提醒id
        // Together with FromUserName, this is filled only from the XML of a type 4 push; for every
        // other type both reach noticeReminder as null.
        String FromMpId = null;//公众号id
        String FromUserName = null;//用户id
        JSONObject jsonObject = null;
        // Copy of pushType used by the final reminder check.
        String type = "";
        try {
            // A malformed payload or one without a pushType key makes JSONObject throw
            // JSONException, caught below with pushType still null, so the method then exits at
            // the second null check.
            jsonObject = new JSONObject(jsonStr);
            pushType = jsonObject.getString("pushType");// 推送数据中的推送类型
            if (pushType == null) return;
            type = pushType;
            if ("2".equals(pushType) || "3".equals(pushType) || "6".equals(pushType)) {// 消息
                pushData = new Gson().fromJson(jsonStr, PushReceiveBean.class);
                String fromUid = pushData.getFromUid();
                // This return leaves the whole method, so a message the user sent to themselves is
                // neither counted, dispatched nor reminded.
                if (fromUid.equals(userBean.account_id)) return;// 不接收自己发送给自己的消息

                if ("2".equals(pushType)) {// 用个人聊天
                    reminderId = pushData.getFromUid();
                } else if ("6".equals(pushType)) {//公众号聊天
                    // Example: fromUid 1001 gives reminder id 1001 for type 2 but -1001 for type
                    // 6, so a personal chat and a public account chat with the same id stay apart.
                    reminderId = "-" + pushData.getFromUid();
                } else {// 群聊天
                    // Group messages are keyed by the group id rather than by the sender.
                    reminderId = pushData.getGroupId();
                }
                AloneReminderUtil.reminderAloneSetInDB(context, reminderId);// 某群有新消息，群会话列表消息提醒数量+1

            } else if ("4".equals(pushType)) {// 公众号
                // The public account message arrives as an XML string in pContent; PushXmlHandler
                // collects the ids during the SAX parse, and its fields are read only after parse
                // returns.
                PushFirstParentsBean bean = new Gson().fromJson(jsonStr, PushFirstParentsBean.class);
                String pContent = bean.pContent;
                SAXParserFactory sf = SAXParserFactory.newInstance();
                try {
                    SAXParser sp = sf.newSAXParser();
                    StringReader sr = new StringReader(pContent);
                    InputSource is = new InputSource(sr);
                    XMLReader reader = sp.getXMLReader();
                    PushXmlHandler myXMLHandler = new PushXmlHandler();
                    reader.setContentHandler(myXMLHandler);
                    reader.parse(is);
                    FromMpId = myXMLHandler.FromMpId;// 公众号id
                    FromUserName = myXMLHandler.FromUserName;// 用户id

                } catch (ParserConfigurationException e) {
                    e.printStackTrace();
                } catch (SAXException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                reminderId = "-" + FromMpId;// 公众号会话id处理成“-id”
                AloneReminderUtil.reminderAloneSetInDB(context, reminderId);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // pushType is null here only when JSONException was thrown before it was read.
        if (pushType == null) return;

        if (pushType.equals("1")) {
            onNotice(context, jsonStr);
            System.out.println(pushData);
        } else if (pushType.equals("2")) {
            PushUtil.chatPush(pushData, context);
        } else if (pushType.equals("3")) {
            PushUtil.qunChatPush(pushData, context);
        } else if (pushType.equals("4")) {
            // The type 4 handler gets the raw string and does its own parsing rather than using
            // the ids found above.
            PushUtil.pushWithXML(jsonStr, context);
        } else if (pushType.equals("5")) {
            // The command handler receives both the raw string and the JSONObject already parsed
            // above.
            PushUtil.pushCommand(context, jsonStr, jsonObject);
        } else if (pushType.equals("6")) {
            PushUtil.pushWithXMLChat(pushData, context);
        } else if (pushType.equals("11")) {
            ClasszonePushUtil.handleMessage(jsonStr, context);
        } else if (pushType.equals("25")) {
            survey(jsonStr);
        }
        //只有2、3、4、6类型才提醒
        if (SettingUtil.isNewMessageReminderInNight(context)
                && ("2".equals(type)
                || "3".equals(type)
                || "4".equals(type)
                || "6".equals(type))) {
            // For type 4 pushData is null, so this reminder can rely only on FromUserName and
            // FromMpId; for the chat types those two are null and pushData carries the sender.
            PushNoticeUtil.noticeReminder(context,
                    pushType,
                    pushData,
                    reminderId,
                    FromUserName,
                    FromMpId,
                    jsonStr);
        }
    }


    // 公告处理
    public static void onNotice(Context context, String str) {
        NoticeUtil.onReceiveNotice(context, str);
    }

    /**
     * Builds the tap action for a survey push: the intent names only an action string, so Android
     * resolves the target activity from that action, and the notification shows the survey title
     * and push content.
     */
    private static void survey(String jsonStr) {
        PushSurvey pushSurvey = new Gson().fromJson(jsonStr, PushSurvey.class);
        SharePrefUtil.getInstance().saveSurveyNewMsgNum(1);
        Intent it = new Intent();
        //FLAG_ACTIVITY_NEW_TASK 如果设置该属性，新的Activity在新任务中开启
        //FLAG_ACTIVITY_CLEAR_TOP 如果设置，并且这个Activity已经在当前的栈中运行，
        // 那么将在它上面的所有Activity将被关闭，并且这个Intent将会传递到已经运行了的Activity（现在最顶层的Activity）
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        it.setAction("cn.seldevex.module.form.FormActivity");
        String title = pushSurvey.getSurveyTitle();
        String content = pushSurvey.getPushContent();
        // A random request code gives each survey its own PendingIntent instead of
        // FLAG_UPDATE_CURRENT updating one shared PendingIntent.
        PendingIntent contentIntent = PendingIntent.getActivity(YBTApplication.getInstance(),
                UUID.randomUUID().hashCode(), it, PendingIntent.FLAG_UPDATE_CURRENT);

        // The application instance is used because survey receives no Context.
        NotificationUtils.getInstance(YBTApplication.getInstance())
                .sendNotification(34,title,content,contentIntent);
    }

}
