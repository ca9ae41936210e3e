/*
 * Parses the delete-student response body with Gson into a DelResultStruct. If parsing throws,
 * datas becomes a placeholder whose _rc is "error" and whose errorMsg reports the parse failure,
 * so datas is set after any parse exception.
 */
package cn.evrovik.teacher.fragment.phonebook;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class XXT_DelStudentResult extends HttpResult {

    public DelResultStruct datas;

    public XXT_DelStudentResult(int callId, Object tag, int httpCode, String response) {
        super(callId, tag, httpCode, response);

        try{
            Gson gson = new Gson();
            datas = gson.fromJson(response, DelResultStruct.class);
        } catch(Exception e){
            datas = new DelResultStruct();
            datas._rc = "error";
            datas.errorMsg = "JSON解析失败";
        }
    }

    public class DelResultStruct{

        public String _rc;
        String errorMsg;
    }

}
