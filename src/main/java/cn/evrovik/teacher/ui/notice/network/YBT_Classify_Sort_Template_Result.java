/*
 * Parses a template sort category reply with Gson into XFV_Struct. A parse exception becomes
 * resultCode 0 with a fixed message.
 */
package cn.evrovik.teacher.ui.notice.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;
import cn.evrovik.teacher.ui.notice.bean.TemplateClassifySort;

import com.google.gson.Gson;

import java.util.List;

public class YBT_Classify_Sort_Template_Result extends HttpResult {

    public XFV_Struct data;

    public YBT_Classify_Sort_Template_Result(int callId, Object position, int statusCode, String content) {
        super(callId, position, statusCode, content);
        Gson gson = new Gson();
        try {
            data = gson.fromJson(content, XFV_Struct.class);
        } catch (Exception e) {
            // On this path data is left unset, so readers must check resultCode first.
            data = new XFV_Struct();
            data.resultCode = 0;
            data.resultMsg = "JSON解析失败";
        }
    }

    /**
     * Holds the category list; the code and message fields come from BaseEntity.
     */
    public class XFV_Struct extends BaseEntity {
        public List<TemplateClassifySort> data;
    }
}
