/*
 * Parses the album-delete reply with Gson into a struct that holds only the result code, message
 * and verify field. When Gson throws, datas becomes a fallback struct with resultCode -1 and a
 * parse-failure message, so a thrown parse error still leaves datas set.
 */
package cn.evrovik.teacher.classzone.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class YBT_ClasszoneAlbumDelResponse extends HttpResult {
    public YBT_ClasszoneAlbumDelResponse_struct datas;

    public YBT_ClasszoneAlbumDelResponse(int callid, Object tag, int statusCode, String content) {
        super(callid, tag, statusCode, content);
        try {
            Gson gson = new Gson();
            datas = gson.fromJson(content, YBT_ClasszoneAlbumDelResponse_struct.class);
        } catch (Exception e) {
            datas = new YBT_ClasszoneAlbumDelResponse_struct();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }

    public static class YBT_ClasszoneAlbumDelResponse_struct {

        /**
         * 客戶端交互錯誤碼
         */
        public int resultCode;
        /**
         * 错误描述
         */
        public String resultMsg;


        /**
         * 要验证的数据
         */
        public String _rc;
    }
}
