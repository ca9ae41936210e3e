/*
 * Parses a version-check response with Gson into datas, whose versionData holds the download URL,
 * version code and name and the forceUpdate flag. If parsing throws, datas is replaced by an
 * object with _rc "fail", resultCode 0, a parse-failure message and no versionData.
 */
package cn.evrovik.teacher.http.bean;

import com.google.gson.Gson;

/**
 * 取得服务器最新的版本的结果。
 */
public class GetVersionResult extends HttpResult {
    ///////////////////////////
    //接口专属字段
    public GVR datas;

    public class GVR {
        public String _rc;
        public int resultCode;
        public String resultMsg;
        public GVR_BODY versionData;
    }

    public class GVR_BODY {
        public String content;
        public String createdate;
        public String downUrl;
        public int forceUpdate;
        public int versionCode;
        public String versionName;
    }
    ///////////////////////////

    public GetVersionResult(int i, Object t, int rc, String content) {
        super(i, t, rc, content);

        try {

            Gson gson = new Gson();
            datas = gson.fromJson(content, GVR.class);

        } catch (Exception e) {
            datas = new GVR();
            datas._rc = "fail";
            datas.resultMsg = "JSON解析失败";
            datas.resultCode = 0;
        }
    }

}
