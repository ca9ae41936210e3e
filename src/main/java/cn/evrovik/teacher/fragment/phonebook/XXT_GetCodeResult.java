/*
 * Parses the code response with Gson into an XXT_GetCodeResultClass. When parsing throws, a
 * placeholder with _rc "error" replaces it, and result and confirmCode stay null.
 */
package cn.evrovik.teacher.fragment.phonebook;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

/**
 * 获取开通类验证码。
 * */
public class XXT_GetCodeResult extends HttpResult {

    public XXT_GetCodeResultClass datas;

    public XXT_GetCodeResult(int callId, Object tag, int httpCode, String response) {
        super(callId, tag, httpCode, response);

        try{
            Gson gson = new Gson();
            datas = gson.fromJson(response, XXT_GetCodeResultClass.class);
        } catch(Exception e){
            datas = new XXT_GetCodeResultClass();
            datas._rc = "error";
        }
    }

    public class XXT_GetCodeResultClass{

        public String _rc;
        public String result;
        /**
         * Package-private, unlike _rc and result, so only code in this package can read it
         * directly.
         */
        String confirmCode;
    }
}
