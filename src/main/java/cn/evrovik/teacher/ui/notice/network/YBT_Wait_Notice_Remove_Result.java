/*
 * Parses the removal response with Gson and stores the caller's position on it. If parsing or that
 * assignment throws, the fallback struct has only a failure message, and its position stays 0
 * instead of the value passed in.
 */
package cn.evrovik.teacher.ui.notice.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;

import com.google.gson.Gson;

public class YBT_Wait_Notice_Remove_Result extends HttpResult {

    public XXT_T_S data;

    public YBT_Wait_Notice_Remove_Result(int code, Object object, int i, String s, int position) {
        super(code, object, i, s);
        try {
            Gson gson = new Gson();
            data = gson.fromJson(s, XXT_T_S.class);
            data.position = position;
        } catch (Exception e) {
            data = new XXT_T_S();
            data.resultMsg = "JSON解析失败";
        }
    }

    public static class XXT_T_S extends BaseEntity{
        public int position;
    }
}
