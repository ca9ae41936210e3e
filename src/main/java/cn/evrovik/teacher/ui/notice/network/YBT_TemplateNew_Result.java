/*
 * Parses a template page with Gson into a list of TemplateNewBean. On a parse exception it builds
 * an empty struct with only a failure message; resultCode is not set there, so it keeps whatever
 * default BaseEntity gives it.
 */
package cn.evrovik.teacher.ui.notice.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;
import cn.evrovik.teacher.ui.notice.bean.TemplateNewBean;

import com.google.gson.Gson;

import java.util.List;

public class YBT_TemplateNew_Result extends HttpResult {

    public XXT_T_S data;

    public YBT_TemplateNew_Result(int tag, Object host, int statusCode, String response) {
        super(tag, host, statusCode, response);
        try {
            Gson gson = new Gson();
            data = gson.fromJson(response, XXT_T_S.class);
        } catch (Exception e) {
            data = new XXT_T_S();
            data.resultMsg = "JSON解析失败";
        }
    }

    public static class XXT_T_S extends BaseEntity{
        public List<TemplateNewBean> data;
    }
}
