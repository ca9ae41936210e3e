package cn.evrovik.teacher.ui.story.network;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.base.Data;

import com.google.gson.Gson;

public class YBT_StoryCopyRightResponse extends HttpResultBase {

    /**
     * data details
     */
    public Data datas;

    public YBT_StoryCopyRightResponse(int a_method, Object a_tag, int a_statusCode,
            String a_resultStr) {
        super(a_method, a_tag, a_statusCode, a_resultStr);
        try {
            Gson gson = new Gson();
            datas = gson.fromJson(a_resultStr, Data.class);
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike the sibling results, this fallback uses setters, since Data is filled through
            // setResultCode and setResultMsg rather than through fields.
            datas = new Data();
            datas.setResultCode(-1);
            datas.setResultMsg("JSON解析失败");
        }
    }

}
