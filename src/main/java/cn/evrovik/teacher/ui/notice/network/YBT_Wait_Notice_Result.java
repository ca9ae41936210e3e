/*
 * Parses a page of waiting notices with Gson into a list of WaitNoticeBean. A parse exception
 * leaves a struct carrying only a failure message; this fallback does not set resultCode.
 */
package cn.evrovik.teacher.ui.notice.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;
import cn.evrovik.teacher.ui.notice.bean.WaitNoticeBean;

import com.google.gson.Gson;

import java.util.List;

public class YBT_Wait_Notice_Result extends HttpResult {

    public XXT_T_S data;

    public YBT_Wait_Notice_Result(int code, Object object, int i, String s) {
        super(code, object, i, s);
        try {
            Gson gson = new Gson();
            data = gson.fromJson(s, XXT_T_S.class);
        } catch (Exception e) {
            data = new XXT_T_S();
            data.resultMsg = "JSON解析失败";
        }
    }

    public static class XXT_T_S extends BaseEntity{
        public List<WaitNoticeBean> data;
    }
}
