/*
 * Parses the add/edit-student response with Gson into an EditStudentStruct and substitutes a
 * "fail" placeholder when parsing throws. getNotifyMessage maps the first contact's integer status
 * onto a Chinese label.
 */
package cn.evrovik.teacher.fragment.phonebook;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

/**
 *  添加学生   修改学生
 */
public class XXT_EditStudentResult extends HttpResult {

    public EditStudentStruct datas;

    public XXT_EditStudentResult(int callId, Object tag, int httpCode, String response) {
        super(callId, tag, httpCode, response);

        try{
            Gson gson = new Gson();
            datas = gson.fromJson(response, EditStudentStruct.class);
        } catch(Exception e){
            datas = new EditStudentStruct();
            datas._rc = "fail";
            datas.errorMsg = "JSON解析失败";
        }
    }

    public static class EditStudentStruct{
        String _rc;
        String errorMsg;
        String stuId;
        String con1Id;
        String con2Id;

        /**
         * Gson leaves this int at 0 when the field is missing, so an absent flag reads as 禁用 in
         * getNotifyMessage.
         */
        int con1XxtFlag;//校信通开启状态:0禁用，1开通，2同步中，3，二次确认，4，开通转二次确认，5，同步中转二次确认
        String con2XxtFlag;
    }

    /**
     * Returns null only when datas is null. Otherwise 0 to 5 give their labels, so 3 gives "二次确认",
     * and any other value, such as 7, gives "其他".
     */
    public String getNotifyMessage(){
        return datas==null?null:
                datas.con1XxtFlag==0?"禁用":
                        datas.con1XxtFlag==1?"开通":
                                datas.con1XxtFlag==2?"同步中":
                                        datas.con1XxtFlag==3?"二次确认":
                                                datas.con1XxtFlag==4?"开通转二次确认":
                                                        datas.con1XxtFlag==5?"同步中转二次确认":"其他";
    }
}
