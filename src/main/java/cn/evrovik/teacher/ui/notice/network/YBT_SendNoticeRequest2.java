/*
 * Builds the form request that sends a notice or message. The constructor encrypts the text fields
 * with AesEncryptUtils and fills a YBT_SendNoticeBody2, then initDestUser turns the selected
 * school units into recipients. When the request is sent, geturlByMethod picks the endpoint and
 * addParams serializes the whole body into one URL-encoded JSON parameter plus the fixed
 * msgDirection. Responses come back through this same object's factory methods: success bodies
 * become YBT_SendNoticeResult2 and failures become HttpFailResult. datas, including msgType, must
 * be filled before initDestUser runs, because it branches on datas.msgType.
 */
package cn.evrovik.teacher.ui.notice.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.framework.util.AesEncryptUtils;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;
import cn.evrovik.teacher.ui.phonebook.bean.SchoolUnit;
import cn.evrovik.teacher.ui.phonebook.bean.StuConnector;
import cn.evrovik.teacher.ui.phonebook.bean.Student;
import cn.evrovik.teacher.ui.phonebook.bean.Teacher;

import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;

public class YBT_SendNoticeRequest2 extends HttpRequest implements ResultFactory {

    /**
     * Message type values compared against datas.msgType. Only type_ly is tested in initDestUser,
     * so any other value, including type_gg, takes the unit-list branch.
     */
    public static int type_ly = 1;
    public static int type_gg =2;
    /**
     * Sent as its own form field next to the JSON, not inside the body.
     */
    public static String msgDirection = "4";
    public YBT_SendNoticeBody2 datas;

    /**
     * @param requestCode 编号
     * @param webId webId
     * @param destList 接收者
     * @param msgType 消息类型 1：留言 2：公告
     * @param msgSrcType 消息来源类型
     * @param msgContent 消息内容
     * @param signName 签名
     * @param fileInfos 附加文件ID
     * @param sourceId 原消息id
     * @param sendDate 发送时间
     * @param destUserInfo 目标用户账号信息
     * @param orgId orgId
     */
    public YBT_SendNoticeRequest2(int requestCode, String webId, List<SchoolUnit> destList, int msgType, int msgSrcType, String msgContent, String signName, List<String> fileInfos, String sourceId, String sendDate, String destUserInfo, String orgId) {
        // Content, signature and recipient info are stored already encrypted, so the JSON built
        // later carries ciphertext for those three while the other fields go as given.
        super(requestCode, "sendNotice", "utf-8");
        datas = new YBT_SendNoticeBody2();
        datas.webId = webId;
        datas.msgType = msgType;
        datas.msgSrcType = msgSrcType;
        datas.msgContent = AesEncryptUtils.encryptMsg(msgContent);
        datas.fileIds = fileInfos;
        datas.signName = AesEncryptUtils.encryptMsg(signName);
        datas.sourceId = sourceId;
        datas.sendDate = sendDate;
        //destUserInfo加密后再传给后台。
        datas.destUserInfo = AesEncryptUtils.encryptMsg(destUserInfo);
        datas.orgId = orgId;
        // Comes after the field assignments because it reads datas.msgType set above.
        initDestUser(destList);//初始化接收者参数
        // Registers this request as its own ResultFactory, so the create*Result overrides below
        // build its responses.
        resultMacker = this;
    }

    /**
     * Same as the constructor above but without a send date. sendDate is set to an empty string,
     * so the JSON carries an empty value rather than leaving the field out.
     */
    public YBT_SendNoticeRequest2(int requestCode, String webId, List<SchoolUnit> destList, int msgType, int msgSrcType, String msgContent, String signName, List<String> fileInfos, String sourceId, String destUserInfo, String orgId) {
        super(requestCode, "sendNotice", "utf-8");
        datas = new YBT_SendNoticeBody2();
        datas.webId = webId;
        datas.msgType = msgType;
        datas.msgSrcType = msgSrcType;
        datas.msgContent = AesEncryptUtils.encryptMsg(msgContent);
        datas.fileIds = fileInfos;
        datas.signName = AesEncryptUtils.encryptMsg(signName);
        datas.sourceId = sourceId;
        datas.sendDate = "";
        //destUserInfo加密后再传给后台。
        datas.destUserInfo = AesEncryptUtils.encryptMsg(destUserInfo);
        datas.orgId = orgId;
        initDestUser(destList);//初始化接收者参数
        resultMacker = this;
    }

    /**
     * For a message (msgType equals type_ly), it adds one destPersons entry per parent of each
     * marked student and one per marked teacher, across every unit, without looking at the units'
     * own marks, and leaves destUnitIds empty. For any other type, it only collects the ids of
     * marked units and leaves destPersons unset. Example: a unit with two marked students having
     * two parents each, plus one marked teacher, yields five entries. destList must not be null,
     * or the for-each throws.
     */
    public void initDestUser(List<SchoolUnit> destList){
        if(datas.msgType == type_ly){
            datas.destPersons = new ArrayList<>();
            YBT_SendNoticePerson destUser = null;
            // Created empty here so the message branch still sends an empty unit list.
            datas.destUnitIds = new ArrayList<>();
            for (SchoolUnit schoolUnit : destList) { //遍历班级
                List<Student> stus = schoolUnit.getUnitPersons();
                List<Teacher> teas = schoolUnit.getUnitTeachers();
                if(stus != null){
                    for (Student student : stus) { // 遍历班级下的学生列表
                        if(student.getIsMark() == 1) { //如果这个学生被选中
                            List<StuConnector> cons = student.getConnectors();
                            // A marked student with no connector list adds nobody.
                            if(cons != null){
                                for (StuConnector con : cons) { //遍历这个学生的所有家长
                                    destUser = new YBT_SendNoticePerson();
                                    destUser.unitId = schoolUnit.getUnitId();
                                    destUser.destAccountId = con.getConnectorAccountId();
                                    destUser.personId = con.getConnectorId();
                                    // 2 marks a parent recipient; teachers below use 0.
                                    destUser.personType = 2;
                                    datas.destPersons.add(destUser);
                                }
                            }
                        }
                    }
                }
                if(teas != null){
                    for (Teacher teacher : teas) { //遍历班级下的老师

                        if(teacher.getIsMark() == 1) { //如果这个老师被选中
                            destUser = new YBT_SendNoticePerson();
                            destUser.unitId = schoolUnit.getUnitId();
                            destUser.destAccountId = teacher.getTeacherAccountId();
                            destUser.personId = teacher.getTeacherId();
                            destUser.personType = 0;
                            datas.destPersons.add(destUser);
                        }

                    }
                }
            }
        }else {
            // destPersons is not assigned in this branch and stays null.
            datas.destUnitIds = new ArrayList<>();
            for (SchoolUnit schoolUnit : destList) { //遍历班级
                // Only units marked with 1 are sent; every other mark value is skipped.
                if(schoolUnit.getIsMark() == 1){
                    datas.destUnitIds.add(schoolUnit.getUnitId());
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
        String jsonStr = gson.toJson(datas);
        // The JSON string is URL-encoded with the one-argument URLEncoder.encode, which uses the
        // platform default charset, before it is placed in the form.
        params.add("json", URLEncoder.encode(jsonStr));
        params.add("msgDirection", msgDirection);
    }

    @Override
    public HttpResultBase createSuccessResult(int tag, Object object, int statusCode, Headers headers, String json) {
        // Success bodies are parsed by YBT_SendNoticeResult2; the headers are not passed on.
        YBT_SendNoticeResult2 result = new YBT_SendNoticeResult2(tag, object, statusCode, json);
        return result;
    }

    @Override
    public HttpResultBase createFailResult(int tag, Object object, int errorCode, Headers headers, Throwable throwable, String msg) {
        // The headers and throwable are kept on the HttpFailResult so the failure handler can
        // inspect them.
        HttpFailResult result = new HttpFailResult(tag, object, errorCode, msg);
        result.headers = headers;
        result.error = throwable;

        return result;
    }

    /**
     * 发送消息数据
     */
    public class YBT_SendNoticeBody2{
        public String webId; // 学校网站ID
        public int msgType;	// 消息类型 1 留言 2 公告
        public int msgSrcType; // 消息来源类型
        public String msgContent; // 消息内容（加密）
        public List<String> fileIds; // 附加文件ID列表
        public String signName; // 签名（加密）
        public String sourceId; // 原消息id
        /**
         * Empty string when built with the constructor that takes no date.
         */
        public String sendDate;
        public List<String> destUnitIds; // 目标接收单位id列表
        public List<YBT_SendNoticePerson> destPersons;// 目标用户列表(留言时才有)
        public String destUserInfo; //目标用户账号信息（加密）
        public String orgId;
    }

    /**
     * One recipient in destPersons, filled only in the message branch of initDestUser.
     */
    public class YBT_SendNoticePerson{
        public String unitId; // 单位id
        public String destAccountId; // 目标用户账号ID
        public String personId;	// 目标用户ID
        public int personType; // 0，老师 2，家长
    }
}
