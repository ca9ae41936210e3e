/*
 * Parses a hot-word page with Gson into a list of TemplateHotwords. On a parse exception it
 * substitutes a struct with resultCode 1 and a failure message, so callers tell failure apart by
 * that code rather than by an exception.
 */
package cn.evrovik.teacher.ui.notice.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;
import cn.evrovik.teacher.ui.notice.bean.TemplateHotwords;

import com.google.gson.Gson;

import java.util.List;

public class YBT_Template_Search_Hotwords_Result extends HttpResult {

    public XFV_Struct data;

    public YBT_Template_Search_Hotwords_Result(int code, Object object, int i, String s) {
        super(code, object, i, s);
        try {
            Gson gson = new Gson();
            data = gson.fromJson(s, XFV_Struct.class);
        } catch (Exception e) {
            data = new XFV_Struct();
            data.resultCode = 1;
            data.resultMsg = "JSON解析失败";
        }
    }

    public class XFV_Struct extends BaseEntity{
        public List<TemplateHotwords> data;
    }
}
