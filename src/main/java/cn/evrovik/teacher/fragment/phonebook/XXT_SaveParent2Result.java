/*
 * Parses the save-second-contact response with Gson into an XXT_SaveParent2ResultClass. If parsing
 * throws, datas becomes a placeholder with _rc "fail" and a parse-failure message in resultMsg, so
 * callers can branch on _rc.
 */
package cn.evrovik.teacher.fragment.phonebook;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

/**
 *  第二联系人  添加开通
 */
public class XXT_SaveParent2Result extends HttpResult {

    public XXT_SaveParent2ResultClass datas;

    public XXT_SaveParent2Result(int callId, Object tag, int httpCode, String response) {
        super(callId, tag, httpCode, response);

        try{
            Gson gson = new Gson();
            datas = gson.fromJson(response, XXT_SaveParent2ResultClass.class);
        } catch(Exception e){
            datas = new XXT_SaveParent2ResultClass();
            datas._rc = "fail";
            datas.resultMsg = "JSON解析失败";
        }
    }

    public static class XXT_SaveParent2ResultClass{
        public String _rc;
        public String con2Id;
        /*
        校信通开启状态
        ---------------------
        0	禁用
        1	开通
        2	同步中
        3	二次确认
        4	开通转二次确认
        5	同步中转二次确认
        */
        public int con2XxtFlag;
        /**
         * Filled from the server's JSON when present; in this class only the parse-failure path
         * writes it.
         */
        public String resultMsg;
    }
}
