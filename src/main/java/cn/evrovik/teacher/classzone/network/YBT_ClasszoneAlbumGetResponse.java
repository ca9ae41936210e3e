/*
 * Parses the album-detail reply with Gson into datas, whose quanAlubmInfo field carries the album
 * as a ClassAlbum. If parsing throws, datas becomes a fallback with resultCode -1, a parse-failure
 * message and a null album. Readers must therefore check resultCode before using quanAlubmInfo.
 */
package cn.evrovik.teacher.classzone.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.classzone.entity.ClassAlbum;

import com.google.gson.Gson;

public class YBT_ClasszoneAlbumGetResponse extends HttpResult {
    public YBT_ClasszoneAlbumGetResponse_struct datas;

    public YBT_ClasszoneAlbumGetResponse(int callid, Object tag, int statusCode, String content) {
        super(callid, tag, statusCode, content);
        try {
            Gson gson = new Gson();
            datas = gson.fromJson(content, YBT_ClasszoneAlbumGetResponse_struct.class);
        } catch (Exception e) {
            datas = new YBT_ClasszoneAlbumGetResponse_struct();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }

    public static class YBT_ClasszoneAlbumGetResponse_struct {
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

        /**
         * 相册详细信息
         */
        public ClassAlbum quanAlubmInfo;
    }
}
