/*
 * Builds the HTTP request that sends a notice. Both constructors copy the caller's arguments into
 * a YBT_SendNoticeBody2, then initDestUser fills the recipient lists from the selected phone-book
 * groups and members. The base-request overrides geturlByMethod and addParams set the endpoint and
 * serialise the whole body with Gson into one json parameter, sent alongside msgDirection. The
 * instance is also its own ResultFactory: a success becomes a YBT_SendNoticeResult2, and a failure
 * becomes an HttpFailResult with the headers and error attached.
 */
package cn.evrovik.teacher.activity.notice;

import android.content.Context;

import cn.evrovik.teacher.bean.PhoneBookGroupBean;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.teacher.http.bean.HttpRequest;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.log.YBTLog;

import com.google.gson.Gson;
import okhttp3.Headers;

import java.util.ArrayList;
import java.util.List;

public class YBT_SendNoticeRequest2 extends HttpRequest implements ResultFactory {
    /**
     * Payload that addParams serialises whole. Its field names become the JSON keys, and with
     * Gson's default settings a field left null (destPersons in the group-send branch) is omitted.
     */
    public YBT_SendNoticeBody2 datas = new YBT_SendNoticeBody2();
    /**
     * Sent as its own form parameter next to json on every send request.
     */
    public static String msgDirection = "4";
    /**
     * The msgType value that selects the per-person branch in initDestUser; any other msgType,
     * type_gg included, takes the unit-only branch.
     */
    public static int type_ly = 1;
    public static int type_gg = 2;

    public YBT_SendNoticeRequest2(Context ctx,
                                  int callid,
                                  String webid,
                                  List<PhoneBookGroupBean> destPersons,
                                  int msgType,
                                  int msgSourceType,
                                  String msgContent,
                                  String signName,
                                  List<String> fileIds,
                                  String sourceId,
                                  String sendTime,
                                  String destUserInfo) {
        super(ctx, callid, "sendNotice", "utf-8");

        datas.webId = webid;
        datas.msgType = msgType;
        datas.msgSrcType = msgSourceType;
        datas.msgContent = msgContent;
        datas.fileIds = fileIds;
        datas.signName = signName;
        datas.sourceId = sourceId;
        datas.sendDate = sendTime;
        datas.destUserInfo = destUserInfo;

        // Must run after msgType is assigned, since it branches on datas.msgType; a null
        // destPersons list makes its loops throw NullPointerException.
        initDestUser(destPersons);

        // The request serves as its own result factory through the inherited resultMacker field.
        resultMacker = this;

    }

    /**
     * Same as the first constructor but without a send time.
     */
    public YBT_SendNoticeRequest2(Context ctx,
                                  int callid,
                                  String webid,
                                  List<PhoneBookGroupBean> destPersons,
                                  int msgType,
                                  int msgSourceType,
                                  String msgContent,
                                  String signName,
                                  List<String> fileIds,
                                  String sourceId,
                                  String destUserInfo) {
        super(ctx, callid, "sendNotice", "utf-8");

        datas.webId = webid;
        datas.msgType = msgType;
        datas.msgSrcType = msgSourceType;
        datas.msgContent = msgContent;
        datas.fileIds = fileIds;
        datas.signName = signName;
        datas.sourceId = sourceId;
        // An empty string rather than null, so the JSON carries "sendDate":"" instead of dropping
        // the key.
        datas.sendDate = "";
        datas.destUserInfo = destUserInfo;

        initDestUser(destPersons);

        resultMacker = this;

    }

    /**
     * Replaces destUnitIds (and destPersons in the per-person branch) on every call, so calling it
     * again discards earlier picks. Example: groups with selectFlag 1, 0 and 2 give destUnitIds of
     * the first and third groups when msgType is type_ly, but only the first group otherwise.
     */
    public void initDestUser(List<PhoneBookGroupBean> destPersons) {
        if (datas.msgType == type_ly) {
            //发送留言
            datas.destPersons = new ArrayList<YBT_SendNoticePerson>();
            for (PhoneBookGroupBean group : destPersons) {
                YBTLog.d("ybt",group.getunitName());
                for (PhoneBookItemBean item : group.getMember_list_js()) {
                    // Only members whose flag is exactly 1 become recipients; each recipient
                    // carries its account id, its connector id as personId, and a type.
                    if (item.selectFlag == 1) {
                        YBT_SendNoticePerson person = new YBT_SendNoticePerson();
                        person.destAccountId = item.getAccountId();
                        person.personId = item.getConnectorId();
                        // Teachers map to personType 0 and everyone else to 2.
                        if (item.getTeacheFlag().intValue()==PhoneBookItemBean.FLAG_TEACHER){
                            person.personType = 0;
                        }else {
                            person.personType = 2;
                        }
                        datas.destPersons.add(person);
                    }
                }
            }

            datas.destUnitIds = new ArrayList<String>();
            for (PhoneBookGroupBean group : destPersons) {
                // Any non-zero flag counts here, unlike the member check above and the group-send
                // branch below, which both require exactly 1.
                if (group.selectFlag!=0){
                    datas.destUnitIds.add(group.getunitId());
                }
            }

        } else {
            //发送群发
            datas.destUnitIds = new ArrayList<String>();

            // Group send lists units only; destPersons stays null and is left out of the JSON.
            for (PhoneBookGroupBean group : destPersons) {
                if (group.selectFlag == 1) {
                    datas.destUnitIds.add(group.getunitId());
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
        // Serialising here rather than in the constructor means changes made to datas after
        // construction still reach the server.
        String jsonbody = gson.toJson(datas);
        params.add("json", jsonbody);

        params.add("msgDirection", msgDirection);
    }

    @Override
    public HttpResultBase createSuccessResult(int callid, Object tag, int statusCode, Headers headers, String content) {
        return new YBT_SendNoticeResult2(callid, tag, statusCode, content);
    }

    @Override
    public HttpResultBase createFailResult(int callid, Object tag, int statusCode, Headers headers, Throwable error, String content) {
        // The failure keeps the status, raw body, response headers and thrown error for the
        // caller.
        HttpFailResult result = new HttpFailResult(callid, tag, statusCode, content);
        result.headers = headers;
        result.error = error;
        return result;
    }

    /**
     * Wire shape of the send payload; every field is written by the constructors or by
     * initDestUser.
     */
    public class YBT_SendNoticeBody2 {
        public String webId;
        public List<YBT_SendNoticePerson> destPersons;
        public List<String> destUnitIds;
        public int msgType;
        public int msgSrcType;
        public String msgContent;
        public List<String> fileIds;
        public String signName;
        public String sourceId;
        public String sendDate;
        public String destUserInfo;
    }

    /**
     * One recipient entry, built only in the per-person branch of initDestUser.
     */
    public class YBT_SendNoticePerson {
        public String destAccountId;
        public String personId;
        public int personType;
    }
}
