/*
 * Parses an edit-student reply with Gson into EditStudentStruct and offers getNotifyMessage to
 * label the first contact's flag.
 */
package cn.evrovik.teacher.fragment.phonebook.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

/**
 * 新小通讯录：编辑学生结果
 * ***/
public class XXT_EditStudentResult extends HttpResult {
    public EditStudentStruct datas;

    public XXT_EditStudentResult(int callid, Object method, int code, String content) {
        super(callid, method, code, content);
        try{
            Gson gson = new Gson();
            datas = gson.fromJson(content,EditStudentStruct.class);
        }catch (Exception e){
            datas = new EditStudentStruct();
            // The parse-failure marker here is "fail", not the "error" set by the other phonebook
            // results, so checks on _rc must accept it.
            datas._rc = "fail";
            datas.errorMsg = "JSON解析失败";
        }
    }

    /**
     * Walks a ternary chain on con1XxtFlag: 0 to 5 each get a fixed label, so 3 returns "二次确认",
     * any other value such as 7 returns "其他", and a null datas returns null.
     */
    public String getNotifyMessage(){
        return datas == null ? null : datas.con1XxtFlag == 0 ? "禁用" :
                datas.con1XxtFlag == 1 ? "开通" :
                datas.con1XxtFlag == 2 ? "同步中" :
                datas.con1XxtFlag == 3 ? "二次确认" :
                datas.con1XxtFlag == 4 ? "开通转二次确认" :
                datas.con1XxtFlag == 5 ? "同步中转二次确认" : "其他";
    }

    public static class EditStudentStruct{
        public String _rc;
        public String stuId;
        public String con1Id;
        public String con2Id;
        public String errorMsg;

        public String con2XxtFlag;
        /**
         * When absent from the JSON it stays 0, which getNotifyMessage reports as "禁用".
         */
        public int    con1XxtFlag;
    }
}
