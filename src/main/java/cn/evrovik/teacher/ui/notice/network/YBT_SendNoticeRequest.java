/*
 * Builds a notice send request whose JSON body names its recipients in one of two ways. The
 * constructor copies the message fields into datas, then initDestUser reads msgType. For type_ly
 * it gathers every selected member of every group as a person; for any other type it gathers the
 * unit ids of selected groups. addParams turns the whole body into one json parameter, and a
 * separate YBT_SendNoticeResultFactory builds the results.
 */
package cn.evrovik.teacher.ui.notice.network;

import cn.evrovik.teacher.bean.PhoneBookGroupBean;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.util.log.YBTLog;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 发送通知Service消息的请求
 *
 */
public class YBT_SendNoticeRequest extends HttpRequest {

    /**
     * 1--留言消息
     */
    public static int type_ly = 1;

    /**
     * 2--公告消息
     */
    public static int type_gg = 2;

    public YBT_SendNoticeBody datas;

    public YBT_SendNoticeRequest(int taskId, List<PhoneBookGroupBean> groups, String webId,
                                 String xxtMsgId, int msgType, int msgSrcType,
                                 String msgContent, String signName, List<String> fileIds,
                                 String destUserInfo) {
        super(taskId, "sendNotice","utf-8");
        datas = new YBT_SendNoticeBody();
        datas.webId = webId;
        datas.xxtMsgId = xxtMsgId;
        datas.msgType = msgType;
        datas.msgSrcType = msgSrcType;
        datas.msgContent = msgContent;
        datas.fileIds = fileIds;
        datas.signName = signName;
        datas.destUserInfo = destUserInfo;
        // Must run after msgType is set above, because initDestUser branches on it; groups must
        // not be null, since both branches iterate it.
        initDestUser(groups);
        resultMacker = new YBT_SendNoticeResultFactory();
    }

    public void initDestUser(List<PhoneBookGroupBean> groups) {
        // Any msgType other than type_ly, including type_gg, takes the unit branch, and the list
        // of the branch not taken stays null in the body.
        if (datas.msgType == type_ly) {
            datas.destPersons = new ArrayList<YBT_SendNoticePerson>();
            for (PhoneBookGroupBean group : groups) {
                YBTLog.d("ybt", group.getunitName());
                List<PhoneBookItemBean> itemlist = group.getMember_list_js();
                for (PhoneBookItemBean bean : itemlist) {
                    // Only members with selectFlag 1 are sent; for example, groups holding members
                    // flagged 1, 0 and 1 yield two persons.
                    if (bean.selectFlag == 1) {
                        YBT_SendNoticePerson person = new YBT_SendNoticePerson();
                        person.destAccountId = bean.getAccountId();
                        person.personId = bean.getConnectorId();
                        // Teachers get personType 0 and everyone else gets 2; getTeacheFlag() must
                        // not return null, since intValue() is called on it.
                        if (bean.getTeacheFlag().intValue() == PhoneBookItemBean.FLAG_TEACHER)
                            person.personType = 0;
                        else
                            person.personType = 2;

                        datas.destPersons.add(person);
                    }
                }

            }

        } else {
            datas.destUnitIds = new ArrayList<String>();
            for (PhoneBookGroupBean group : groups) {
                // Here selection is read from the group itself, not its members; for example,
                // groups flagged 1 and 0 yield one unit id.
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
        String json = gson.toJson(datas);
        // The body goes in as plain JSON under json, without URL encoding and with no other
        // parameters.
        params.add("json", json);

    }

    public class YBT_SendNoticeBody {
        public String webId;// '单位id',
        public String xxtMsgId;// '业务主键id',
        public String signName;// '签名',
        public String destUserInfo;// 接收者信息
        public int msgType;// '信息种类',
        public int msgSrcType;// '消息类型',
        public String msgContent;// '信息内容',
        public List<String> destUnitIds;
        public List<String> fileIds;
        public List<YBT_SendNoticePerson> destPersons;
    }

    public class YBT_SendNoticePerson {
        public String unitId;// '单位id',
        public String destAccountId;// '目标用户帐号id',
        public int personType;// '人员类型',
        public String personId;
    }

}
