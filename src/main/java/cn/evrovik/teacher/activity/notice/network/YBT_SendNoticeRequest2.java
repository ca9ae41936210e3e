/*
 * Builds the "sendNotice" request. Both constructors copy the notice fields into datas, then call
 * initDestUser to turn the selected phone-book groups and members into recipient lists. addParams
 * serializes the whole body with Gson into one "json" form parameter and adds msgDirection, and
 * geturlByMethod targets API_SENDNOTICE. The request is its own result factory, so a response
 * becomes either a YBT_SendNoticeResult2 or an HttpFailResult. initDestUser branches on
 * datas.msgType, so msgType must be assigned before it runs.
 */
package cn.evrovik.teacher.activity.notice.network;

import android.text.TextUtils;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.bean.PhoneBookGroupBean;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;
import cn.evrovik.teacher.log.YBTLog;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;

public class YBT_SendNoticeRequest2 extends HttpRequest implements ResultFactory {
    /**
     * A msgType equal to type_ly takes the per-person recipient path in initDestUser. Any other
     * value, type_gg included, only collects unit ids.
     */
    public static int type_ly = 1;//留言
    public static int type_gg = 2;//公告
    /**
     * Sent unchanged as the "msgDirection" form parameter on every request; static, so it is
     * shared by all instances.
     */
    public static String msgDirection = "4";
    /**
     * Serialized whole by addParams, so each field name here becomes a JSON key in the request
     * body.
     */
    public YBT_SendNoticeBody2 datas = new YBT_SendNoticeBody2();


    /**
     * This overload takes an explicit send date. The other fields are copied first, so msgType is
     * already set when initDestUser reads it.
     */
    public YBT_SendNoticeRequest2(int callid, String webId, List<PhoneBookGroupBean> user_groups, int msgType, int msgSrcType, String msgContent, String signName, List<String> fileIds,
                                  String sourceId, String sendDate, String destUserInfo) {
        super(callid, "sendNotice", "utf-8");
        this.datas.webId = webId;
        this.datas.msgType = msgType;
        this.datas.msgSrcType = msgSrcType;
        this.datas.msgContent = msgContent;
        this.datas.fileIds = fileIds;
        this.datas.signName = signName;
        this.datas.sourceId = sourceId;
        this.datas.sendDate = sendDate;
        this.datas.destUserInfo = destUserInfo;
        initDestUser(user_groups);
        // Registers this object as the factory that turns the HTTP response into a result object.
        resultMacker = this;
    }

    public YBT_SendNoticeRequest2(int callid, String webId, List<PhoneBookGroupBean> user_groups, int msgType, int msgSrcType, String msgContent, String signName, List<String> fileIds,
                                   String sourceId, String destUserInfo) {
        super(callid, "sendNotice", "utf-8");
        this.datas.webId = webId;
        this.datas.msgType = msgType;
        this.datas.msgSrcType = msgSrcType;
        this.datas.msgContent = msgContent;
        this.datas.fileIds = fileIds;
        this.datas.signName = signName;
        this.datas.sourceId = sourceId;
        // An empty string rather than null keeps the key in the JSON, because Gson omits null
        // fields by default.
        this.datas.sendDate = "";
        this.datas.destUserInfo = destUserInfo;
        initDestUser(user_groups);
        resultMacker = this;
    }

    /**
     * For type_ly, every member with selectFlag 1 becomes a person, and every group with a nonzero
     * selectFlag adds its unit id. For other types, only groups with selectFlag exactly 1 add
     * their id, and destPersons stays null, so Gson leaves it out. A null list throws
     * NullPointerException.
     */
    public void initDestUser(List<PhoneBookGroupBean> data) {
        if (this.datas.msgType == type_ly) {
            this.datas.destPersons = new ArrayList<YBT_SendNoticePerson>();
            for (PhoneBookGroupBean class_member : data) {
                YBTLog.d("ybt", class_member.getunitName());//unitName
                for (PhoneBookItemBean member_item : class_member.getMember_list_js()) {
                    // selectFlag 1: selected
                    if (member_item.selectFlag == 1) {
                        YBT_SendNoticePerson person = new YBT_SendNoticePerson();
                        // A blank account or connector id is sent as "0" instead of null or empty.
                        person.destAccountId = TextUtils.isEmpty(member_item.getAccountId()) ? "0" : member_item.getAccountId();
                        person.personId = TextUtils.isEmpty(member_item.getConnectorId()) ? "0" : member_item.getConnectorId();
                        // Teachers get personType 0 and everyone else gets 2. For example, a
                        // selected member that is not a teacher is sent as type 2.
                        if (member_item.getTeacheFlag() == PhoneBookItemBean.FLAG_TEACHER) {
                            person.personType = 0;
                        } else {
                            person.personType = 2;
                        }
                        this.datas.destPersons.add(person);
                    }
                }
            }
            this.datas.destUnitIds = new ArrayList<String>();
            for (PhoneBookGroupBean class_member : data) {
                // selectFlag 0: nothing selected in the group
                if (class_member.selectFlag != 0) {
                    this.datas.destUnitIds.add(class_member.getunitId());
                }
            }
        } else {
            this.datas.destUnitIds = new ArrayList<String>();
            for (PhoneBookGroupBean class_member : data) {
                if (class_member.selectFlag == 1) {
                    this.datas.destUnitIds.add(class_member.getunitId());
                }
            }
        }
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.API_SENDNOTICE);
    }

    @Override
    public void addParams() {
        Gson gson = new Gson();
        String jsonbody = gson.toJson(this.datas);
        // The entire body travels as a single JSON string in the "json" field rather than as
        // separate form fields.
        params.add("json", jsonbody);
        params.add("msgDirection", msgDirection);
    }

    @Override
    public HttpResultBase createSuccessResult(int callId, Object tag, int code, Headers headers, String content) {
        // Success content is parsed into the variant whose notifyMsgId is a String.
        return new YBT_SendNoticeResult2(callId, tag, code, content);
    }

    @Override
    public HttpResultBase createFailResult(int callId, Object tag, int code, Headers headers, Throwable error, String content) {
        // Failures keep the status code, body, headers and throwable together for the caller.
        HttpFailResult result = new HttpFailResult(callId, tag, code, content);
        result.headers = headers;
        result.error = error;
        return result;
    }

    /**
     * One recipient entry in destPersons; personType is 0 for teachers and 2 otherwise.
     */
    public class YBT_SendNoticePerson {
        public String destAccountId;
        public int personType;
        public String personId;
    }

    public class YBT_SendNoticeBody2 {
        public String webId;
        public int msgType;
        public int msgSrcType;
        public String msgContent;
        public List<String> fileIds;
        public String signName;
        public String sourceId;
        public List<String> destUnitIds;//班级id字串
        public String sendDate;//预定时间
        public String destUserInfo;
        public List<YBT_SendNoticePerson> destPersons;
    }
}
