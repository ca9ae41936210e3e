/*
 * Parses the save-first-contact response with Gson into an XXT_SaveParentResultClass. On a parse
 * exception, datas becomes a placeholder with _rc "fail" and a resultMsg describing the failure,
 * leaving con1Id null and con1XxtFlag at 0.
 */
package cn.evrovik.teacher.fragment.phonebook;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

/**
 *  第一联系人  添加开通
 */
public class XXT_SaveParentResult extends HttpResult {

    public XXT_SaveParentResultClass datas;

    public XXT_SaveParentResult(int callId, Object tag, int httpCode, String response) {
        super(callId, tag, httpCode, response);

        try{
            Gson gson = new Gson();
            datas = gson.fromJson(response, XXT_SaveParentResultClass.class);
        } catch(Exception e){
            datas = new XXT_SaveParentResultClass();
            datas._rc = "fail";
            datas.resultMsg = "JSON解析失败";
        }
    }

    public static class XXT_SaveParentResultClass{

        public String _rc;
        public String resultMsg;
        public String con1Id;

        //        校信通开启状态:
        //        0	禁用
        //        1	开通
        //        2	同步中
        //        3	二次确认
        //        4	开通转二次确认
        //        5	同步中转二次确认
        public int con1XxtFlag;

    }
}
