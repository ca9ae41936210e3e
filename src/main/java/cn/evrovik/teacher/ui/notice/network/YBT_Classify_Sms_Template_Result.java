/*
 * Parses a classify-SMS template reply into XXT_T_S with Gson at construction time. A parse
 * exception is caught and replaced by an entity marked RESULT_ERROR with a fixed message, so no
 * exception escapes the constructor.
 */
package cn.evrovik.teacher.ui.notice.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;
import cn.evrovik.teacher.ui.notice.bean.TemplateNewBean;

import com.google.gson.Gson;

import java.util.List;

public class YBT_Classify_Sms_Template_Result extends HttpResult {

    public XXT_T_S data;

    public YBT_Classify_Sms_Template_Result(int callId, Object position, int statusCode, String content) {
        super(callId, position, statusCode, content);
        Gson gson = new Gson();
        try {
            data = gson.fromJson(content, XXT_T_S.class);
        } catch (Exception e) {
            // The fallback entity leaves data unset, so callers should check resultCode before
            // reading the list.
            data = new XXT_T_S();
            data.resultCode = XXT_T_S.RESULT_ERROR;
            data.resultMsg = "JSON解析失败";
        }
    }

    /**
     * Result codes and messages come from BaseEntity; only the template list is declared here.
     */
    public static class XXT_T_S extends BaseEntity {

        public static final int RESULT_ERROR = 0;
        public static final int RESULT_OK = 1;

        public List<TemplateNewBean> data;
    }
}
