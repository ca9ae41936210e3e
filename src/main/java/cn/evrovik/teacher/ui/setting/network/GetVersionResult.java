/*
 * Parses the version-check body into GVR with Gson. If parsing throws, a GVR with resultCode 0, a
 * parse-failure message and a null data is used instead.
 */
package cn.evrovik.teacher.ui.setting.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.ui.setting.bean.GVR_BODY;

import com.google.gson.Gson;

public class GetVersionResult extends HttpResult {

    public GetVersionResult(int requestState, Object transParams, int httpCode, String str) {
        super(requestState, transParams, httpCode, str);
        try {
            datas = new Gson().fromJson(str, GVR.class);
        } catch (Exception e) {
            datas = new GVR();
            datas.resultMsg = "JSON解析失败";
            datas.resultCode = 0;
        }
    }
    public GVR datas;     //返回数据类

    public class GVR {

        public int resultCode;
        public String resultMsg;
        /**
         * Holds the version details, such as download URL, version code and force-update flag,
         * when the server returns them.
         */
        public GVR_BODY data;

    }
}
