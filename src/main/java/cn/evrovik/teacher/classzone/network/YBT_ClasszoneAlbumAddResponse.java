/*
 * Parses the JSON body of the album-add call with Gson into datas, which holds the result code,
 * message, verify field and the new album id. If parsing throws, datas becomes a struct with
 * resultCode -1 and a parse-failure message, so readers can test resultCode instead of catching.
 */
package cn.evrovik.teacher.classzone.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class YBT_ClasszoneAlbumAddResponse extends HttpResult {
    public YBT_ClasszoneAlbumAddResponse_struct datas;

    public YBT_ClasszoneAlbumAddResponse(int callid, Object tag, int statusCode, String content) {
        super(callid, tag, statusCode, content);
        try {
            Gson gson = new Gson();
            datas = gson.fromJson(content, YBT_ClasszoneAlbumAddResponse_struct.class);
        } catch (Exception e) {
            datas = new YBT_ClasszoneAlbumAddResponse_struct();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }

    public static class YBT_ClasszoneAlbumAddResponse_struct {

        /**
         * 客戶端交互錯誤碼
         */
        public int resultCode;
        /**
         * 错误描述
         */
        public String resultMsg;

        /**
         * 相册ID
         */
        public int albumId;

        /**
         * 要验证的数据
         */
        public String _rc;
    }
}
