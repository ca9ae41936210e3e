/*
 * Builds the YBT send-notice request. The constructor fills one body object and turns the selected
 * phone-book entries into person or unit targets. addParams then sends the whole body as a single
 * Gson JSON string in the "json" parameter. The choice between persons and units depends only on
 * whether msgType equals type_ly.
 */
package cn.evrovik.teacher.activity.notice.network;

import cn.evrovik.teacher.bean.PhoneBookGroupBean;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;
import cn.evrovik.teacher.log.YBTLog;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class YBT_SendNoticeRequest extends HttpRequest{
    /**
     * Created with the request and filled by the constructor; addParams serializes its state at
     * the time it runs.
     */
    public YBT_SendNoticeBody datas = new YBT_SendNoticeBody();

    /**
     * These type values are public static and not final, so reassigning them changes how
     * initDestUser picks its branch.
     */
    public static int type_gg = 2;
    public static int type_ly = 1;

    public class YBT_SendNoticeBody {
        public String webId;
        public String xxtMsgId;
        public int    msgType;
        public int     msgSrcType;
        public String msgContent;
        public List<String> fileIds;
        public List<String> destUnitIds;
        public List<YBT_SendNoticePerson> destPersons;
        public String signName;
        public String destUserInfo;
    }

    public class YBT_SendNoticePerson {
        public String personId;
        public String destAccountId;
        public int personType;
    }

    public YBT_SendNoticeRequest(int callid, List<PhoneBookGroupBean> phoneBook, String webId,
                                 String xxtMsgId, int msgType, int msgSourceType,String msgContent,
                                 String signName,List<String> fileIds,String destUserInfo) {
        super(callid, "sendNotice","utf-8");
        datas.webId     = webId;
        datas.xxtMsgId  = xxtMsgId;
        datas.msgType   = msgType;
        datas.msgSrcType= msgSourceType;
        datas.msgContent = msgContent;
        datas.fileIds   = fileIds;
        datas.signName = signName;
        datas.destUserInfo = destUserInfo;
        // initDestUser reads datas.msgType, so it runs after the scalar fields are copied in.
        initDestUser(phoneBook);
        resultMacker = new YBT_SendNoticeResultFactory();
    }

    /**
     * Replaces the target list on each call, so calling it again rebuilds the list instead of
     * adding to it. Exactly one of destPersons and destUnitIds is created; the other stays null.
     */
    public void initDestUser(List<PhoneBookGroupBean> phoneBook){
        // S1: 发表留言还是公告
        if(datas.msgType == type_ly){
            // For type_ly, every group is scanned and each member with selectFlag 1 becomes a
            // person, whatever its group's flag is.
            datas.destPersons = new ArrayList<YBT_SendNoticePerson>();
            for(PhoneBookGroupBean group:phoneBook){
                YBTLog.d("ybt",group.getunitName());
                for(PhoneBookItemBean item: group.getMember_list_js()){
                    if(item.selectFlag==1){
                        YBT_SendNoticePerson person = new YBT_SendNoticePerson();
                        person.destAccountId = item.getAccountId();
                        person.personId = item.getConnectorId();
                        // personType is 0 for members flagged as teachers and 2 for all others.
                        // Example: one selected teacher gives destPersons [{personId,
                        // destAccountId, personType 0}].
                        if(item.getTeacheFlag() == PhoneBookItemBean.FLAG_TEACHER ){
                            person.personType = 0;
                        }else{
                            person.personType = 2;//家长
                        }
                        // 加入到数组
                        datas.destPersons.add(person);
                    }
                }
            }
        }else{
            // Any msgType other than type_ly, not only type_gg, collects the unit ids of the
            // selected groups.
            datas.destUnitIds = new ArrayList<String>();
            for(PhoneBookGroupBean group:phoneBook){//S1:遍历数据
                if(group.selectFlag==1){//S1-1:被选中
                    datas.destUnitIds.add( group.getunitId());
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
        // By default Gson leaves out null fields, so the JSON carries only the target list that
        // initDestUser created.
        Gson gson = new Gson();
        String jsonbody = gson.toJson(datas);
        params.add("json", jsonbody);
    }
}
