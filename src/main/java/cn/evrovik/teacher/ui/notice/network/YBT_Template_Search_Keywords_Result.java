/*
 * Parses keyword suggestions with Gson into a list of TemplateKeywords, exposed through the field
 * datas. Any parse exception yields a struct with resultCode -1 and a failure message.
 */
package cn.evrovik.teacher.ui.notice.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;
import cn.evrovik.teacher.ui.notice.bean.TemplateKeywords;

import com.google.gson.Gson;

import java.util.List;

public class YBT_Template_Search_Keywords_Result extends HttpResult {

    public XFV_Struct datas;

    public YBT_Template_Search_Keywords_Result(int tag, Object host, int statusCode, String response) {
        super(tag, host, statusCode, response);

        try {
            Gson gson = new Gson();
            // Gson returns null for an empty response without throwing, so datas may be null after
            // this.
            datas = gson.fromJson(response, XFV_Struct.class);
        } catch (Exception e) {
            datas = new XFV_Struct();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }

    public class XFV_Struct extends BaseEntity {
        public List<TemplateKeywords> data;
    }
}
